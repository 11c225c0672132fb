/*
 * Drives a list with a header. The header shows a community label's name, intro and action
 * buttons, and each row shows one applicant's name, avatar, optional note and review status. Every
 * button click goes to one optional listener held in a field and set through the setter. Each
 * click handler reads that field at click time, so a listener set after binding still gets events,
 * and clicks do nothing while it is null. The header layout id reaches the base class through the
 * three-argument constructor, and getHeadView binds the header data.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.CommuntityLabelMessageBean;
import com.galnemex.hunda.bean.MeCreateCommunityLabelDetailBean;
import com.galnemex.hunda.util.GlideImageLoaderUtils;

public class MeCreateCommunityLabelDetailAdapter extends AppBaseRecyclerListAdapter<MeCreateCommunityLabelDetailBean> {



    /**
     * Callbacks the host implements. The row button passes its position, and the header buttons
     * pass either nothing or the label bean captured when the header was bound.
     */
    public interface OnClickMeCreateCommunityLabelDetailItemButtonListener {

        void onClickLookNeedCertificationUserButton(int position);//查看审核用户未通过的信息

        void onClickAlreadyCertificationButton();//点击已认证用户

        void onSendTagDynamicButton();//点击发布社群动态

        void onClickModifyCommunityLabelIntro(CommuntityLabelMessageBean bean);//点击修改社群标签介绍

        void onClickShare(CommuntityLabelMessageBean bean);//点击分享

    }

    /**
     * Starts null and can be replaced at any time; a replacement takes effect on the next click.
     */
    private OnClickMeCreateCommunityLabelDetailItemButtonListener onClickMeCreateCommunityLabelDetailItemButtonListener=null;

    public MeCreateCommunityLabelDetailAdapter(Context context, int layoutId, int topLayoutId) {
        super(context, layoutId, topLayoutId);
    }

    @Override
    protected void getView(RecyclerViewHoler holer, MeCreateCommunityLabelDetailBean bean, int position) throws Exception {

        // Expects the bean to carry a user. A null user throws here, and the exception leaves this
        // method, which declares throws Exception.
        holer.setText(R.id.userName,bean.getUser().getNickname());

        //显示一个字符串特征的小提示文字
        TextView mNote=(TextView)holer.getView(R.id.mNote);//一个字符串特征的小提示文字
        // Visibility is set in both branches so a reused row does not keep the previous
        // applicant's note.
        if (!TextUtils.isEmpty(bean.getNote())){
            mNote.setVisibility(View.VISIBLE);
            mNote.setText(bean.getNote());
        }else {
            mNote.setVisibility(View.GONE);
        }


        //设置头像
        ImageView userAvatar=(ImageView)holer.getView(R.id.userAvatar);
        GlideImageLoaderUtils.loadImage(mContext,userAvatar,bean.getUser().getAvatar(),R.drawable.user_avatar_default_icon,R.drawable.user_avatar_default_icon);

        TextView mLookNeedCertificationUserButton=(TextView)holer.getView(R.id.mLookNeedCertificationUserButton);//查看未审核用户的按钮

        // The result string picks the state: "not_ensured" is pending, "refused" is rejected, and
        // anything else, including null, is shown as passed. Calling equals on the literal keeps a
        // null result from throwing.
        if ("not_ensured".equals(bean.getResult())){
            //待审核
            holer.setGone(R.id.mAlreadyCertificationStatus);//隐藏已认证状态的文字提示

            //显示未审核用户的查看按钮
            mLookNeedCertificationUserButton.setVisibility(View.VISIBLE);
            // The click listener is attached only in the pending case. In the other two cases the
            // button is gone, so a listener left from an earlier bind cannot be clicked.
            mLookNeedCertificationUserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onClickMeCreateCommunityLabelDetailItemButtonListener !=null){
                        // Passes the position this row had when it was bound.
                        onClickMeCreateCommunityLabelDetailItemButtonListener.onClickLookNeedCertificationUserButton(position);
                    }

                }
            });

        }else if ("refused".equals(bean.getResult())){
            //已拒绝
            holer.setVisible(R.id.mAlreadyCertificationStatus).setText(R.id.mAlreadyCertificationStatus,"已拒绝");//已认证状态的文字提示
            mLookNeedCertificationUserButton.setVisibility(View.GONE);//隐藏未审核用户的查看按钮

        }else {
            //已通过
            holer.setVisible(R.id.mAlreadyCertificationStatus).setText(R.id.mAlreadyCertificationStatus,"已通过");//已认证状态的文字提示
            mLookNeedCertificationUserButton.setVisibility(View.GONE);//隐藏未审核用户的查看按钮
        }
    }



    @Override
    protected void getHeadView(RecyclerViewHoler holer, Object data) {
        // Lets the base class do its own header binding before the label fields are filled.
        super.getHeadView(holer, data);

        try {

            // The header data must be this bean type with a label bean inside. A failed cast or a
            // missing tag throws, goes to exception() instead of leaving this method, and leaves
            // the rest of the header unbound.
            final MeCreateCommunityLabelDetailBean bean=(MeCreateCommunityLabelDetailBean)data;
            final CommuntityLabelMessageBean communtityLabelMessageBean=bean.getLabelBean();
            //显示标签名称和介绍
            holer.setText(R.id.mCommunityLabelName,communtityLabelMessageBean.getTag().getName()).setText(R.id.mCommunityLabelIntro,communtityLabelMessageBean.getTag().getIntro());

            //让TextView支持点击长按操作
            TextView mCommunityLabelIntro=(TextView)holer.getView(R.id.mCommunityLabelIntro);
            // Makes the intro selectable, so it can be long-pressed to select and copy text.
            mCommunityLabelIntro.setTextIsSelectable(true);

            //设置按钮的显示文字
            TextView mSendTagDynamicButton=(TextView)holer.getView(R.id.mSendTagDynamicButton);//发布标签动态的按钮
            // Certified 1 means certified and 2 means waiting, and any other value counts as not
            // certified. Whatever the label says, the button always calls onSendTagDynamicButton.
            if (bean.getLabelBean().getTag().getCertified()==1){
                //已认证,显示发布社群动态
                mSendTagDynamicButton.setText("发布社群动态");
            }else if (bean.getLabelBean().getTag().getCertified()==2){
                //待认证
                mSendTagDynamicButton.setText("提交认证信息");
            }else {
                //未认证
                mSendTagDynamicButton.setText("申请认证");
            }

            mSendTagDynamicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickMeCreateCommunityLabelDetailItemButtonListener !=null){
                        onClickMeCreateCommunityLabelDetailItemButtonListener.onSendTagDynamicButton();
                    }
                }
            });

            //已认证用户的点击事件
            View mAlreadyCertificationButton=holer.getView(R.id.mAlreadyCertificationButton);//点击已认证用户头像

            mAlreadyCertificationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickMeCreateCommunityLabelDetailItemButtonListener != null){
                        onClickMeCreateCommunityLabelDetailItemButtonListener.onClickAlreadyCertificationButton();
                    }
                }
            });

            //社群介绍的右侧分享按钮的点击
            View mShareButton=holer.getView(R.id.mShareButton);//分享
            mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickMeCreateCommunityLabelDetailItemButtonListener!=null){
                        // Passes the label bean from the most recent header bind.
                        onClickMeCreateCommunityLabelDetailItemButtonListener.onClickShare(communtityLabelMessageBean);
                    }
                }
            });

            //点击编辑，修改标签的介绍
            View mModifyCommunityLabelIntro=holer.getView(R.id.mModifyCommunityLabelIntro);//修改社群标签介绍
            mModifyCommunityLabelIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickMeCreateCommunityLabelDetailItemButtonListener!=null){
                        onClickMeCreateCommunityLabelDetailItemButtonListener.onClickModifyCommunityLabelIntro(communtityLabelMessageBean);
                    }
                }
            });

        } catch (Exception e) {
            exception(e);
        }
    }

    public OnClickMeCreateCommunityLabelDetailItemButtonListener getOnClickMeCreateCommunityLabelDetailItemButtonListener() {
        return onClickMeCreateCommunityLabelDetailItemButtonListener;
    }

    public void setOnClickMeCreateCommunityLabelDetailItemButtonListener(OnClickMeCreateCommunityLabelDetailItemButtonListener onClickMeCreateCommunityLabelDetailItemButtonListener) {
        this.onClickMeCreateCommunityLabelDetailItemButtonListener = onClickMeCreateCommunityLabelDetailItemButtonListener;
    }
}
