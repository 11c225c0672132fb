/*
 * Shows one community label the user created as a header row built from the label's info, followed
 * by paged join requests. It also offers actions to rename, share, dissolve, certify and review
 * members. initViewFromXML uses the tagId read by initPageData, so initPageData must run first; it
 * then requests the label info and, when flagged, clears the unread status. queryData fetches the
 * current page of join requests, and the scroll listener calls it again when the list reaches its
 * end. Replies come back through onResponse keyed by request name and update labelMessageBean,
 * headBean, page and count, which the button callbacks read. Both back paths go through
 * closeActivity, which returns the label's name and intro to the caller.
 */
package com.galnemex.hunda.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.adapter.AppBaseRecyclerListAdapter;
import com.galnemex.hunda.adapter.MeCreateCommunityLabelDetailAdapter;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.CommuntityLabelMessageBean;
import com.galnemex.hunda.bean.MeCreateCommunityLabelDetailBaseBean;
import com.galnemex.hunda.bean.MeCreateCommunityLabelDetailBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.CommuntityLabelProvider;
import com.galnemex.hunda.httpProvider.MeCommunityLabelProvider;
import com.galnemex.hunda.util.PageJumpHelp;
import com.galnemex.hunda.widget.DissolutionGroupDialog;
import com.galnemex.hunda.widget.ModifyMeCreateCommunityLabelDialog;
import com.galnemex.hunda.widget.ShareDialog;

import java.util.List;

/**
 * <br>Description:我创建的社群标签详情
 */

public class MeCreateCommunityLabelDetailActivity extends AppBaseActivity implements MeCreateCommunityLabelDetailAdapter.OnClickMeCreateCommunityLabelDetailItemButtonListener {

    @BindView(R.id.mListView)
    RecyclerView mListView = null;
    @BindView(R.id.mDissolutionGroup)
    TextView mDissolutionGroup = null;

    /**
     * Holds headBean, marked as the top item, at position 0 once the label info has arrived,
     * followed by the join-request rows; positions given to the listeners index into this combined
     * list.
     */
    private MeCreateCommunityLabelDetailAdapter mAdapter = null;

    /**
     * Starts at 1 and goes up after every join-request reply; a page-1 reply rebuilds the list
     * from scratch.
     */
    private int page = 1; // 列表页码
    private static final int PAGE_SIZE = 30; // 列表分页大小
    /**
     * Replaced by each join-request reply and compared with the row count minus the header to
     * decide whether another page exists.
     */
    private int count = 0; // 服务器记录的总记录数量
    private int lastVisibleItem = 0;// 最后显示的item的position

    /**
     * onResponse and onEnd dispatch on these keys, and onDestroy cancels by them.
     */
    private static final String REQUEST_GET_JOIN_REQUEST_LIST = "getJoinRequestList";// 获取加入社群请求
    private static final String REQUEST_EDIT_TAG = "editTag";//编辑标签
    private static final String REQUEST_DELETE_TAG = "deleteTag";//解散标签
    private static final String REQUEST_CERTIFY_TAG = "certifyTag";//认证社群标签

    private static final String QUERY_COMMUNTITY_LABEL_MESSAGE = "queryMeCommuntityLabelMessage";//社群标签
    private CommuntityLabelProvider mProvider = null;

    private static final String UPDATE_TAG_UNREAD_STATUS = "updateTagUnreadStatus";//更新标签未读状态

    /**
     * Matched in onActivityResult for replies from the member-review screen.
     */
    private static final int REQUEST_CERTIFICATION_USER = 0x01;

    /**
     * Kept so that a page-1 reload can put the header back after clearing the adapter.
     */
    private MeCreateCommunityLabelDetailBean headBean = null;

    private MeCommunityLabelProvider labelProvider = null;

    private long tagId = 0;//标签id
    private boolean isUnread = false;//是否有新消息
    /**
     * Null until the label-info reply arrives; while null, the dissolve button does nothing and
     * closeActivity sets no result.
     */
    private CommuntityLabelMessageBean labelMessageBean = null;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_me_create_community_label_detail;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    public void initPageData() {
        super.initPageData();
        // tagId falls back to 0 and isUnread to false when the extras are missing.
        tagId = getIntent().getLongExtra("tagId", 0);
        isUnread = getIntent().getBooleanExtra("isUnread", false);
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);

        labelProvider = new MeCommunityLabelProvider(this, this);
        mProvider = new CommuntityLabelProvider(this, this);

        mListView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new MeCreateCommunityLabelDetailAdapter(this, R.layout.list_item_me_create_community_label_detail, R.layout.list_item_head_me_create_community_label_detail);
        mAdapter.setOnClickMeCreateCommunityLabelDetailItemButtonListener(this);

        mListView.setAdapter(mAdapter);

        // Stays up until onEnd sees the label-info request finish; join-request replies do not
        // dismiss it.
        showLoading();
        try {
            mProvider.queryCommuntityLabelMessage(QUERY_COMMUNTITY_LABEL_MESSAGE, "" + tagId);

            // The unread status is cleared only when the list screen passed the flag as set; its
            // reply has no case in onResponse.
            if (isUnread) {
                mProvider.updateTagUnreadStatus(UPDATE_TAG_UNREAD_STATUS, "" + tagId);
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动到底部,自动加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && count > mAdapter.getItemCount() - 1) {
                    queryData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager set in initViewFromXML.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        mAdapter.setOnItemClickListener(new AppBaseRecyclerListAdapter.OnItemClickListener<MeCreateCommunityLabelDetailBean>() {
            @Override
            public void onClick(View view, MeCreateCommunityLabelDetailBean data, int position) {
                // Taps on the header row, or on requests whose result is not_ensured or refused,
                // are ignored. Other rows open the member screen without asking for a result,
                // unlike onClickLookNeedCertificationUserButton.
                if (data == null) return;
                if (data.isTopItem()) return;
                if ("not_ensured".equals(data.getResult()) || "refused".equals(data.getResult())) {//未确认或已拒绝的请求不跳转
                    return;
                }
                MeCreateCommunityLabelDetailBean item = mAdapter.getItem(position);
                Intent intent = new Intent(MeCreateCommunityLabelDetailActivity.this , NeedCertificationUserMessageActivity.class);
                intent.putExtra("resultBean" , item);
                intent.putExtra("userName" , item.getUser().getNickname());
                intent.putExtra("position" , position);
                startActivity(intent);
            }
        });

    }

    @Override
    public void queryData() {
        super.queryData();

        try {
            // Requests the current value of page: the first page at the start, the next one when
            // the list scrolls to its end.
            labelProvider.getJoinRequestList(REQUEST_GET_JOIN_REQUEST_LIST, "" + tagId, page, PAGE_SIZE);
        } catch (Exception e) {
            exception(e);
        }

    }

    @OnClick({R.id.leftImageView, R.id.mDissolutionGroup})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftImageView:
                closeActivity();
                break;
            case R.id.mDissolutionGroup:
                // Ignored until label info has loaded, and once the tag has status 8, the value
                // this class sets after a delete reply, so the dialog is not shown again.
                if (labelMessageBean == null || (labelMessageBean.getTag() != null && labelMessageBean.getTag().getStatus() == 8)) {
                    return;
                }
                DissolutionGroupDialog dialog = new DissolutionGroupDialog();
                dialog.setOnClickSuerDisolutionListener(new DissolutionGroupDialog.OnClickSuerDisolutionListener() {
                    @Override
                    public void onClickSuerDisolution() {
                        try {
                            // Sent only from the dialog's confirm callback; the reply then marks
                            // the tag locally.
                            labelProvider.deleteTag(REQUEST_DELETE_TAG, labelMessageBean.getTag().getId());
                        } catch (Exception e) {
                            exception(e);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "dissolutionGroupDialog");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consumed here so the back key goes through closeActivity and returns a result
            // instead of the default finish.
            case KeyEvent.KEYCODE_BACK://返回键
                closeActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns RESULT_OK with the label's current name and intro, which may have been edited here,
     * plus the "position" extra this activity was started with (-1 if absent), so the caller can
     * update that row. Without label info no result is set, so the caller gets Android's default
     * RESULT_CANCELED.
     */
    private void closeActivity() {
        Intent intent = new Intent();
        if (labelMessageBean != null) {
            intent.putExtra("name", labelMessageBean.getTag().getName());
            intent.putExtra("intro", labelMessageBean.getTag().getIntro());
            intent.putExtra("position", getIntent().getIntExtra("position", -1));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onResponse(String methodId, Object response) {
        try {
            switch (methodId) {
                case QUERY_COMMUNTITY_LABEL_MESSAGE:
                    labelMessageBean = (CommuntityLabelMessageBean) response;

                    setTextById(R.id.titleTextView, labelMessageBean.getTag().getName());

                    // Shows the dissolving text when the server already reports status 8, the same
                    // value the REQUEST_DELETE_TAG reply sets.
                    if (labelMessageBean.getTag() != null && labelMessageBean.getTag().getStatus() == 8) {
                        mDissolutionGroup.setText("标签解散中...");
                    }

                    headBean = new MeCreateCommunityLabelDetailBean();
                    headBean.setLabelBean(labelMessageBean);
                    headBean.setTopItem(true);
                    // The two replies can arrive in either order. If the join requests came first,
                    // the header is inserted at 0 above them; if this comes first, it is appended
                    // to the empty list, and the later page-1 join reply clears the list and
                    // re-adds headBean itself.
                    if (mAdapter.getItemCount() <= 0) {
                        mAdapter.add(headBean);
                    } else {
                        mAdapter.add(0, headBean);
                    }

                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_GET_JOIN_REQUEST_LIST:
                    // Page 1 rebuilds the list: clear, then the header if label info has already
                    // arrived. Later pages only append.
                    if (page == 1) {
                        mAdapter.clear();
                        if (headBean != null) {
                            mAdapter.add(headBean);
                        }
                    }
                    if (response != null) {
                        MeCreateCommunityLabelDetailBaseBean bean = (MeCreateCommunityLabelDetailBaseBean) response;
                        // Drives the load-more check in the scroll listener.
                        count = bean.getCount();
                        List<MeCreateCommunityLabelDetailBean> rows = bean.getRows();
                        if (rows != null && !rows.isEmpty()) {
                            mAdapter.addAll(rows);
                        }

                    }
                    // Advanced even when the reply is null or has no rows, so the next load asks
                    // for the following page.
                    page++;
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_EDIT_TAG:
                    // The edit reply is a name/intro pair: an empty name keeps the old one, while
                    // the intro is taken as given, even if empty.
                    String[] names = (String[]) response;
                    if (!TextUtils.isEmpty(names[0])) {
                        labelMessageBean.getTag().setName(names[0]);
                    }
                    labelMessageBean.getTag().setIntro(names[1]);
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_DELETE_TAG:
                    // Set locally so further taps on the dissolve button are ignored.
                    labelMessageBean.getTag().setStatus(8);
                    mDissolutionGroup.setText("标签解散中...");
                    break;
                case REQUEST_CERTIFY_TAG:
                    // Sets the certified value that onSendTagDynamicButton treats as an
                    // application already submitted, then opens the application screen and closes
                    // this one.
                    headBean.getLabelBean().getTag().setCertified(2);
                    mAdapter.notifyDataSetChanged();
                    showToast("认证申请提交成功。");
                    //跳转到认证申请界面
                    startActivity(new Intent(this , CommunityLabelCertificationApplyActivity.class));
                    finish();
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onEnd(String methodId) {
        super.onEnd(methodId);
        switch (methodId) {
            case QUERY_COMMUNTITY_LABEL_MESSAGE:
                // Only the label-info request dismisses the loading shown in initViewFromXML.
                dismissLoading();
                break;
        }
    }

    @Override
    public void onClickShare(CommuntityLabelMessageBean labelBean) {
        // Does nothing unless isBindPhoe returns true; the dialog gets the tag id as a string
        // under "tagId".
        if (AppUserInfo.getInstance().isBindPhoe(this)) {
            ShareDialog dialog = new ShareDialog();
            Bundle bundle = new Bundle();
            bundle.putString("tagId", "" + labelBean.getTag().getId());
            dialog.setArguments(bundle);
            dialog.setOnDismissListener(new ShareDialog.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            dialog.show(getSupportFragmentManager(), "shareDialog");
        }
    }

    @Override
    public void onClickModifyCommunityLabelIntro(final CommuntityLabelMessageBean labelBean) {
        if (AppUserInfo.getInstance().isBindPhoe(this)) {
            ModifyMeCreateCommunityLabelDialog dialog = new ModifyMeCreateCommunityLabelDialog();
            Bundle bundle = new Bundle();
            bundle.putString("oldName", labelBean.getTag().getName());
            bundle.putString("oldIntro", labelBean.getTag().getIntro());
            bundle.putInt("certified", labelBean.getTag().getCertified());
            dialog.setArguments(bundle);
            dialog.setOnClickModifyCommunityLabelIntroButtonListener(new ModifyMeCreateCommunityLabelDialog.OnClickModifyCommunityLabelIntroButtonListener() {
                @Override
                public void onModifyCommunityLabelIntro(String name, String intro) {
                    try {
                        labelProvider.editTag(REQUEST_EDIT_TAG, "" + labelBean.getTag().getId(), name, intro);
                    } catch (Exception e) {
                        exception(e);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "modifyMeCreateCommunityLabelDialog");
        }
    }

    @Override
    public void onClickAlreadyCertificationButton() {
        Intent intent = new Intent(this, AlreadyCertificationMembersActivity.class);
        // Passed as the raw id value under "tagId", not as a string as in the share dialog.
        intent.putExtra("tagId", labelMessageBean.getTag().getId());
        startActivity(intent);
    }

    @Override
    public void onClickLookNeedCertificationUserButton(int position) {
        MeCreateCommunityLabelDetailBean data = mAdapter.getItem(position);
        Intent intent = new Intent(this, NeedCertificationUserMessageActivity.class);
        intent.putExtra("resultBean", data);
        intent.putExtra("userName", data.getUser().getNickname());
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CERTIFICATION_USER);
    }

    @Override
    public void onSendTagDynamicButton() {
        try {
            // Three outcomes depend on certified. A value of 2 opens the certification-application
            // screen without the phone check. A value of 1 opens the post screen with the group
            // id. Any other value sends a certify request, whose reply sets 2.
            if (labelMessageBean.getTag().getCertified() == 2) {
                //跳转到认证申请界面
                startActivity(new Intent(this , CommunityLabelCertificationApplyActivity.class));
                return;
            }
            if (AppUserInfo.getInstance().isBindPhoe(this)) {
                if (labelMessageBean.getTag().getCertified() == 1) {
                    Intent intent = new Intent(this, SendTagDynamicActivity.class);
                    intent.putExtra("groupId", "" + labelMessageBean.getGroup_id());
                    startActivity(intent);
                } else {
                    labelProvider.certifyTag(REQUEST_CERTIFY_TAG, labelMessageBean.getTag().getId());
                }
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; the member screen sends back its review result and
        // the position it was given.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CERTIFICATION_USER:
                    String result = data.getStringExtra("result");
                    int position = data.getIntExtra("position", -1);
                    // With a missing position (-1) the row is not updated, but the dialog below is
                    // still shown.
                    if (position >= 0) {
                        MeCreateCommunityLabelDetailBean item = mAdapter.getItem(position);
                        item.setResult(result);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Results other than refused and agreed pass null tips to the dialog helper.
                    String tips = null;
                    if ("refused".equals(result)) {//拒绝
                        tips = "1";
                    } else if ("agreed".equals(result)) {//同意
                        tips = "4";
                    }
                    PageJumpHelp.jumpChatUpSuccessDialog(tips, getSupportFragmentManager(), null);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels requests still pending under these keys once the views are unbound.
        OkHttpClientManager.getInstance().cancel(QUERY_COMMUNTITY_LABEL_MESSAGE, REQUEST_GET_JOIN_REQUEST_LIST, REQUEST_EDIT_TAG, REQUEST_DELETE_TAG, REQUEST_CERTIFY_TAG);
    }
}
