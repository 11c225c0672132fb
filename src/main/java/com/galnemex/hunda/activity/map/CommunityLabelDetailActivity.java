/*
 * Shows one community label: its name, intro, creator, optional activity block and member grid,
 * plus actions to hide or show the label, join, quit, share, and apply for certification, paying
 * through WeChat or Alipay when the label charges. Every network call passes a request-tag string,
 * and onResponse dispatches each reply by that tag. The detail reply fills the screen and then
 * requests the member list. Join, quit, hide and certification replies re-run the detail query so
 * the buttons follow server state. Alipay results return through mHandler from a worker thread and
 * WeChat success arrives as a local broadcast; onDestroy unregisters, drops queued results and
 * cancels every tagged request.
 */
package com.galnemex.hunda.activity.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.adapter.CommunityLabelMemberGridAdapter;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.CommunityLabelMemberBean;
import com.galnemex.hunda.bean.CommuntityLabelConditionBean;
import com.galnemex.hunda.bean.CommuntityLabelMessageBean;
import com.galnemex.hunda.bean.PayResult;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.CommuntityLabelProvider;
import com.galnemex.hunda.share.ShareContent;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.util.PageJumpHelp;
import com.galnemex.hunda.widget.CommunityLabelApplyForCertificationDialog;
import com.galnemex.hunda.widget.ShareDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 社区详情
 */
public class CommunityLabelDetailActivity extends AppBaseActivity {
    //查看社区详情
    private static final String QUERY_COMMUNTITY_LABEL_MESSAGE = "queryCommuntityLabelMessage";
    //获取标签上的用户列表
    private static final String REQUEST_QUERY_TAG_JOIN_USER_LIST = "queryTagJoinUserList";
    //标签加入
    private static final String REQUEST_ATTACH_TAG = "attachTag";
    //标签退出
    private static final String REQUEST_QUIT_TAG = "quitTag";
    //标签隐藏
    private static final String REQUEST_HID_TAG = "hidTag";
    //申请认证
    private static final String REQUEST_COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION = "communityLabelApplyForCertification";
    //加入社群付费
    private static final String REQUEST_JOIN_PAY_TAG = "joinPayTag";
    @BindView(R.id.mGridView)
    GridView mGridView = null;
    /**
     * Filled only by the member-list reply, which clears it first; grid taps read members back
     * from it by position.
     */
    private CommunityLabelMemberGridAdapter mAdapter = null;

    @BindView(R.id.mCommunityLabelName)
    TextView mCommunityLabelName = null;
    @BindView(R.id.mCommunityLabelIntro)
    TextView mCommunityLabelIntro = null;

    /**
     * Visible only when the current user created the label; its text and click both toggle the
     * label's hidden state.
     */
    @BindView(R.id.mCreateCommunityLabelButton)
    TextView mCreateCommunityLabelButton = null;
    /**
     * Shown to non-creators who have not joined; clicking it sends the attach request.
     */
    @BindView(R.id.otherCreatNoJoineCommunityLabel)
    TextView otherCreatNoJoineCommunityLabel = null;
    /**
     * Shown instead of the join button to non-creators who have already joined.
     */
    @BindView(R.id.otherCreatJoineCommunityLabelLayout)
    FrameLayout otherCreatJoineCommunityLabelLayout = null;
    @BindView(R.id.otherCreatCommunityLabelApplyForCertification)
    TextView otherCreatCommunityLabelApplyForCertification = null;
    @BindView(R.id.otherCreatCommunityLabelDelete)
    TextView otherCreatCommunityLabelDelete = null;
    @BindView(R.id.otherCreatCommunityLabelHid)
    TextView otherCreatCommunityLabelHid = null;
    @BindView(R.id.userAvatar)
    ImageView userAvatar = null;
    @BindView(R.id.nickName)
    TextView nickName = null;
    @BindView(R.id.userScore)
    TextView userScore = null;
    @BindView(R.id.mActivityDescLayout)
    View mActivityDescLayout = null;

    @BindView(R.id.mActivityStartTime)
    TextView mActivityStartTime = null;
    @BindView(R.id.mActivityStopTime)
    TextView mActivityStopTime = null;
    @BindView(R.id.mActivityAddress)
    TextView mActivityAddress = null;

    /**
     * Label id from the "labelId" extra (0 when absent), sent as a decimal string in every
     * request.
     */
    private long communityLabelId = 0;
    private CommuntityLabelProvider mProvider = null;

    /**
     * Null until the first detail reply arrives; click handlers and the hide toggle read it, and
     * exceptions from reading it early go to exception().
     */
    private CommuntityLabelMessageBean labelMessageBean = null;
    private WXPaySuccessBroadcastReceiver broadcastReceiver = null;
    /**
     * The only message type mHandler acts on; it marks an Alipay result posted from the payment
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built with the no-argument Handler constructor while the activity is created, so it is tied
     * to that thread's Looper and its toasts run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the result map returned by PayTask.payV2 in aliPay; this branch treats
            // status "9000" as success, and any other status is shown in the failure toast.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Toast.makeText(CommunityLabelDetailActivity.this, "已付费进群", Toast.LENGTH_SHORT).show();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    Toast.makeText(CommunityLabelDetailActivity.this, "支付失败:" + resultStatus, Toast.LENGTH_SHORT).show();

                }
            }
        }
    };

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_community_label_detail;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    public void initPageData() {
        super.initPageData();
        // A missing extra leaves the id at 0, which is then sent as "0".
        communityLabelId = getIntent().getLongExtra("labelId", 0);
    }

    @Override
    public void initViewFromXML() {
        // Binding must come first because the grid and text views used below are injected here.
        mUnbinder = ButterKnife.bind(this);
        mProvider = new CommuntityLabelProvider(this, this);
        mAdapter = new CommunityLabelMemberGridAdapter(this, R.layout.list_item_community_label_member);
        mGridView.setAdapter(mAdapter);
        // The detail query's onEnd case dismisses this loading indicator.
        showLoading();
        queryCommuntityLabelMessage();
        broadcastReceiver = new WXPaySuccessBroadcastReceiver();
        // The action string must match the one the WeChat payment result sender broadcasts;
        // onDestroy unregisters this same receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.galnemex.hunda.wexin.pay.success"));
    }

    /**
     * 查看社区详情
     */
    private void queryCommuntityLabelMessage() {
        try {
            mProvider.queryCommuntityLabelMessage(QUERY_COMMUNTITY_LABEL_MESSAGE, communityLabelId + "");
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityLabelMemberBean memberBean = mAdapter.getItem(position);

                // Tapping your own entry in the grid does nothing; any other member opens
                // UserDetailActivity with that member's uuid.
                if (memberBean.getUuid().equals(AppUserInfo.getInstance().getUuid())) {
                    return;
                }
                startUserDetailActivity(memberBean.getUuid());
            }
        });
    }

    private void startUserDetailActivity(String uuid) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
    }

    /**
     * Every listed view id routes here; the whole switch sits in a try so any failure goes to
     * exception() instead of crashing.
     */
    @OnClick({R.id.leftImageView, R.id.mShareButton, R.id.mCreateCommunityLabelButton,
            R.id.otherCreatCommunityLabelHid, R.id.otherCreatNoJoineCommunityLabel,
            R.id.otherCreatCommunityLabelApplyForCertification, R.id.otherCreatCommunityLabelDelete,
            R.id.mUserItemRootView})
    public void onButtonClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.leftImageView:
                    finish();
                    break;
                case R.id.otherCreatCommunityLabelHid:
                // The creator's button and the non-creator hide button share one toggle. Like the
                // other actions except back and the creator's profile, it runs only when
                // AppUserInfo.isBindPhoe(this) returns true.
                case R.id.mCreateCommunityLabelButton:
                    if (AppUserInfo.getInstance().isBindPhoe(this)) {
                        hidOrShowTag();
                    }
                    break;
                case R.id.mShareButton:
                    if (AppUserInfo.getInstance().isBindPhoe(this)) {
                        ShareDialog communityLabelShareDialog = new ShareDialog();
                        Bundle bundle = new Bundle();
                        // The share dialog receives the label id as a string under "tagId"; its
                        // dismiss listener does nothing.
                        bundle.putString("tagId", communityLabelId + "");
                        communityLabelShareDialog.setArguments(bundle);
                        communityLabelShareDialog.setOnDismissListener(new ShareDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        communityLabelShareDialog.show(getSupportFragmentManager(), "shareDialog");
                    }
                    break;
                case R.id.mUserItemRootView:
                    // The creator's profile opens only after details have loaded and the creator
                    // has a non-empty uuid that differs from the current user's.
                    if (labelMessageBean == null) {
                        return;
                    }
                    if (labelMessageBean.getUser() == null || TextUtils.isEmpty(labelMessageBean.getUser().getUuid())
                            || labelMessageBean.getUser().getUuid().equals(AppUserInfo.getInstance().getUuid())) {
                        return;
                    }
                    startUserDetailActivity(labelMessageBean.getUser().getUuid());
                    break;
                case R.id.otherCreatNoJoineCommunityLabel:
                    if (AppUserInfo.getInstance().isBindPhoe(this)) {
                        // A successful attach reply shows the chat-up success dialog and reloads
                        // the details.
                        mProvider.attachTag(REQUEST_ATTACH_TAG, communityLabelId + "");
                    }
                    break;
                case R.id.otherCreatCommunityLabelApplyForCertification:
                    if (AppUserInfo.getInstance().isBindPhoe(this)) {
                        CommunityLabelApplyForCertificationDialog communityLabelApplyForCertificationDialog = new CommunityLabelApplyForCertificationDialog();
                        StringBuffer stringBuffer = new StringBuffer();
                        // Join-rule names are joined with commas, e.g. rules named "A" and "B"
                        // become "A,B"; a null or empty list yields "".
                        List<CommuntityLabelConditionBean> joinRules = labelMessageBean.getTag().getJoin_rules();
                        if (joinRules != null && !joinRules.isEmpty()) {
                            for (int i = 0; i < joinRules.size(); i++) {
                                if (i > 0) {
                                    stringBuffer.append(",");
                                }
                                stringBuffer.append(joinRules.get(i).getName());
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("condition", stringBuffer.toString());
                        // The dialog gets the label's needCharge and joinPrice and reports the
                        // user's choices back through the listener below.
                        bundle.putInt("needCharge", labelMessageBean.getTag().getNeedCharge());
                        bundle.putString("joinPrice", labelMessageBean.getTag().getJoin_price());
                        communityLabelApplyForCertificationDialog.setArguments(bundle);
                        communityLabelApplyForCertificationDialog.setOnClickCertificationListener(new CommunityLabelApplyForCertificationDialog.OnClickCertificationListener() {
                            @Override
                            public void onClickCertification(String applyForMessageBase64, String reason, int needCharge, int payType, String joinPrice) {
                                try {
                                    showLoading();
                                    // needCharge 0 sends a plain certification request. Any other
                                    // value sends joinPayTag with channel "weixin" when payType is
                                    // 1 and "alipay" otherwise, and its reply is handled in the
                                    // REQUEST_JOIN_PAY_TAG case.
                                    if (needCharge == 0) {
                                        mProvider.communityLabelApplyForCertification(REQUEST_COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION, communityLabelId + "", applyForMessageBase64, reason);
                                    } else {
                                        mProvider.joinPayTag(REQUEST_JOIN_PAY_TAG, communityLabelId + "",
                                                applyForMessageBase64, reason, payType == 1 ? "weixin" : "alipay");
                                    }
                                } catch (Exception e) {
                                    exception(e);
                                }
                            }
                        });
                        communityLabelApplyForCertificationDialog.show(getSupportFragmentManager(), "communityLabelApplyForCertificationDialog");
                    }
                    break;
                case R.id.otherCreatCommunityLabelDelete:
                    if (AppUserInfo.getInstance().isBindPhoe(this)) {
                        // Quits the label; the reply reloads the details so the join button
                        // reappears.
                        mProvider.quitTag(REQUEST_QUIT_TAG, communityLabelId + "");
                    }
                    break;

            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * 隐藏标签
     */
    private void hidOrShowTag() {
        try {
            int hidValue = 0;
            // Inverts the hide flag: 0 requests 1, and any other value (e.g. 1) requests 0. The
            // reloaded details then update the button text.
            if (labelMessageBean.getHide() == 0) {
                hidValue = 1;
            }
            mProvider.hidTag(REQUEST_HID_TAG, communityLabelId + "", hidValue);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String tag, Object response) {
        try {
            switch (tag) {
                case QUERY_COMMUNTITY_LABEL_MESSAGE:
                    // The provider is expected to have parsed this tag's reply into the bean.
                    labelMessageBean = (CommuntityLabelMessageBean) response;
                    setTextById(R.id.titleTextView, labelMessageBean.getTag().getName());
                    mCommunityLabelName.setText(labelMessageBean.getTag().getName());
                    mCommunityLabelIntro.setText(labelMessageBean.getTag().getIntro());

                    // Creators see only the toggle button, labelled "展示标签" when hide is 1 and
                    // "隐藏标签" otherwise. Non-creators see either the join button or the joined
                    // layout, depending on isAttached().
                    if (labelMessageBean.isUserCreatedTag()) {
                        if (labelMessageBean.getHide() == 1) {
                            mCreateCommunityLabelButton.setText("展示标签");
                        } else {
                            mCreateCommunityLabelButton.setText("隐藏标签");
                        }
                        mCreateCommunityLabelButton.setVisibility(View.VISIBLE);
                        otherCreatNoJoineCommunityLabel.setVisibility(View.GONE);
                        otherCreatJoineCommunityLabelLayout.setVisibility(View.GONE);
                    } else {
                        mCreateCommunityLabelButton.setVisibility(View.GONE);
                        if (labelMessageBean.isAttached()) {
                            otherCreatNoJoineCommunityLabel.setVisibility(View.GONE);
                            otherCreatJoineCommunityLabelLayout.setVisibility(View.VISIBLE);
                        } else {
                            otherCreatNoJoineCommunityLabel.setVisibility(View.VISIBLE);
                            otherCreatJoineCommunityLabelLayout.setVisibility(View.GONE);
                        }
                        if (labelMessageBean.getHide() == 1) {
                            otherCreatCommunityLabelHid.setText("展示标签");
                        } else {
                            otherCreatCommunityLabelHid.setText("隐藏标签");
                        }

                        //查看是否认证过
                        if(labelMessageBean.getUserJoinedTag()==1){
                            // The certification button is hidden when getUserJoinedTag() returns 1
                            // and shown for any other value.
                            otherCreatCommunityLabelApplyForCertification.setVisibility(View.GONE);
                        }else{
                            otherCreatCommunityLabelApplyForCertification.setVisibility(View.VISIBLE);
                        }
                    }
                    GlideImageLoaderUtils.loadImage(this, userAvatar, labelMessageBean.getUser().getAvatar(),
                            R.drawable.user_avatar_default_icon, R.drawable.user_avatar_default_icon);

                    nickName.setText(TextUtils.isEmpty(labelMessageBean.getUser().getNickname()) ? "" : labelMessageBean.getUser().getNickname());

                    userScore.setText("信果：" + labelMessageBean.getUser().getScore());

                    // The activity block appears only when the tag carries an activity; empty
                    // fields print just their label prefix.
                    if (labelMessageBean.getTag() != null && labelMessageBean.getTag().getActivity() != null) {
                        mActivityDescLayout.setVisibility(View.VISIBLE);
                        mActivityStartTime.setText("活动时间：" + (TextUtils.isEmpty(labelMessageBean.getTag().getActivity().getActivitytime()) ? "" : labelMessageBean.getTag().getActivity().getActivitytime()));
                        mActivityStopTime.setText("报名截止时间：" + (TextUtils.isEmpty(labelMessageBean.getTag().getActivity().getReg_endtime()) ? "" : labelMessageBean.getTag().getActivity().getReg_endtime()));
                        mActivityAddress.setText("活动地址：" + (TextUtils.isEmpty(labelMessageBean.getTag().getActivity().getAddress()) ? "" : labelMessageBean.getTag().getActivity().getAddress()));
                    } else {
                        mActivityDescLayout.setVisibility(View.GONE);
                    }


                    // The member list is requested only after a successful detail reply, so the
                    // grid always loads second and reloads along with every detail refresh.
                    mProvider.queryTagJoinUserList(REQUEST_QUERY_TAG_JOIN_USER_LIST, communityLabelId + "");
                    break;
                case REQUEST_QUERY_TAG_JOIN_USER_LIST:
                    // Clearing first makes each reply replace the grid rather than append; a null
                    // or empty list leaves it empty.
                    mAdapter.clear();
                    if (response != null) {
                        List<CommunityLabelMemberBean> resultList = (List<CommunityLabelMemberBean>) response;
                        if (resultList != null && !resultList.isEmpty()) {
                            mAdapter.addAll(resultList);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_ATTACH_TAG:
                    PageJumpHelp.jumpChatUpSuccessDialog("3", getSupportFragmentManager(), null);
                    queryCommuntityLabelMessage();
                    break;
                case REQUEST_COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION:
                    queryCommuntityLabelMessage();
                    showToast("申请成功");
                    break;
                case REQUEST_JOIN_PAY_TAG:
                    // The pay reply's text is parsed as JSON, and "paychannel" picks the payment
                    // path; any other channel value does nothing.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String paychannel = jsonObject.getString("paychannel");
                    if (paychannel.equals("weixin")) {
                        wxPay(jsonObject);
                    } else if (paychannel.equals("alipay")) {
                        aliPay(jsonObject.getString("orderstring"));
                    }
                    break;
                case REQUEST_QUIT_TAG:
                    // Quit and hide replies carry nothing used here; both only reload the details.
                    queryCommuntityLabelMessage();
                    break;
                case REQUEST_HID_TAG:
                    queryCommuntityLabelMessage();
                    break;

            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onEnd(String requestTag) {
        super.onEnd(requestTag);
        // Dismisses the loading shown before the detail, certification and pay requests; other
        // tags finish without touching it.
        switch (requestTag) {
            case QUERY_COMMUNTITY_LABEL_MESSAGE:
            case REQUEST_COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION:
            case REQUEST_JOIN_PAY_TAG:
                dismissLoading();
                break;
        }
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void aliPay(final String orderInfo) {
        // PayTask.payV2 blocks until the payment finishes, so it runs on a new thread and posts
        // its result map to mHandler for the UI thread.
        Runnable  payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CommunityLabelDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = mHandler.obtainMessage(SDK_PAY_FLAG, result);
                mHandler.sendMessage(msg);
            }
        };
        /**
         * 在子线程中调用
         */
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds the WeChat PayReq from the pay reply: partner and prepay ids from the top level, and
     * the rest from the JSON string under "bizpackage". A missing key throws, which onResponse
     * passes to exception().
     */
    private void wxPay(JSONObject jsonObject) throws Exception {
        showToast("启动微信支付。");
        PayReq request = new PayReq();
        //参数请查看服务端进行填写
        String bizPackge = jsonObject.getString("bizpackage");
        JSONObject bizPackgeJson = new JSONObject(bizPackge);
        request.partnerId = jsonObject.getString("mchid");
        request.prepayId = jsonObject.getString("prepay_id");
        request.appId = bizPackgeJson.getString("appId");
        request.packageValue = bizPackgeJson.getString("package");
        request.nonceStr = bizPackgeJson.getString("nonceStr");
        request.timeStamp = bizPackgeJson.getString("timeStamp");
        request.sign = "afad";
        // When sendReq returns false, the toast depends on whether the WeChat app is installed.
        if (!ShareContent.getInstance().getWxapi().sendReq(request)) {
            if (!ShareContent.getInstance().getWxapi().isWXAppInstalled()) {
                showToast("您没有安装微信客户端，请先下载最新版微信客服端。");
            } else {
                showToast("微信验证失败，请重试或者切换支付方式。");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Pairs with the registration in initViewFromXML.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // Drops a queued Alipay result so its toast is not shown after destruction.
        mHandler.removeMessages(SDK_PAY_FLAG);
        // Cancels requests by the same tag strings used to send them, covering all seven request
        // types.
        OkHttpClientManager.getInstance().cancel(QUERY_COMMUNTITY_LABEL_MESSAGE, REQUEST_QUERY_TAG_JOIN_USER_LIST,
                REQUEST_ATTACH_TAG, REQUEST_QUIT_TAG, REQUEST_HID_TAG, REQUEST_COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION,
                REQUEST_JOIN_PAY_TAG);
    }

    /**
     * An inner class so it can call the activity's showToast; it only shows a toast and does not
     * reload the details.
     */
    class WXPaySuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            showToast("已付费进群");
        }
    }

}
