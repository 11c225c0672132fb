/*
 * Shows a community label's activity details and lets the user apply to join, either free or after
 * paying through WeChat or Alipay. The labelId from the intent drives a details query. Its answer
 * in onResponse fills the views, builds a static map image and stores labelMessageBean, which the
 * apply button needs before it opens the sign-up dialog. The dialog's choice sends either a free
 * application or a pay-to-join request. Alipay's result and a local broadcast for WeChat success
 * both reach mHandler on the main thread. Every successful path shows the success dialog and then
 * replaces this screen with CommunityLabelDetailActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.CommuntityLabelConditionBean;
import com.galnemex.hunda.bean.CommuntityLabelMessageBean;
import com.galnemex.hunda.bean.PayResult;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.CommuntityLabelProvider;
import com.galnemex.hunda.share.ShareContent;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.util.PageJumpHelp;
import com.galnemex.hunda.widget.ActivitySignUpReasonDialog;
import com.galnemex.hunda.widget.ChatUpSuccessDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApplyForRegistrationActivity extends AppBaseActivity {
    /**
     * Request tags route answers in onResponse, and onDestroy cancels all three by tag.
     */
    private static final String QUERY_COMMUNTITY_LABEL_MESSAGE = "applyQueryCommuntityLabelMessage";
    private static final String REQUEST_COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION = "communityLabelApplyForCertification";
    /**
     * Message codes for mHandler: one carries an Alipay result, the other signals WeChat success.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_PAY_SUCCESS_FLAG = 2;
    private static final String REQUEST_JOIN_PAY_TAG = "joinPayTag";
    /**
     * Stays 0 when the intent has no "labelId", and is then sent as "0".
     */
    private long labelId = 0L;
    private CommuntityLabelProvider mProvider = null;
    /**
     * Null until the details query answers. The apply button does nothing while this bean or its
     * tag is null.
     */
    private CommuntityLabelMessageBean labelMessageBean = null;

    @BindView(R.id.mActivityName)
    TextView mActivityName = null;

    @BindView(R.id.mActivityStartTime)
    TextView mActivityStartTime = null;

    @BindView(R.id.mActivityStopTime)
    TextView mActivityStopTime = null;

    @BindView(R.id.mActivityIntro)
    TextView mActivityIntro = null;

    @BindView(R.id.mActivityAddress)
    TextView mActivityAddress = null;

    @BindView(R.id.mAddressMap)
    ImageView mAddressMap = null;

    /**
     * Registered in initViewFromXML and unregistered in onDestroy, so it only hears broadcasts
     * while this activity exists.
     */
    private WXPaySuccessBroadcastReceiver broadcastReceiver = null;

    @Override
    public void initPageData() {
        super.initPageData();
        labelId = getIntent().getLongExtra("labelId", 0);
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        mProvider = new CommuntityLabelProvider(this, this);
        broadcastReceiver = new WXPaySuccessBroadcastReceiver();
        // WeChat payment success reaches this screen only through this local broadcast action,
        // which the receiver turns into WX_PAY_SUCCESS_FLAG.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.galnemex.hunda.wexin.pay.success"));
    }

    @Override
    public void queryData() {
        super.queryData();
        try{
            // Errors raised while sending go to exception. The answer arrives in onResponse under
            // this tag.
            mProvider.queryCommuntityLabelMessage(QUERY_COMMUNTITY_LABEL_MESSAGE, labelId + "");
        }catch (Exception e){
            exception(e);
        }
    }

    @Override
    public void onResponse(String tag, Object resultObject) {
        try {
            switch (tag) {
                case QUERY_COMMUNTITY_LABEL_MESSAGE:
                    labelMessageBean = (CommuntityLabelMessageBean)resultObject;
                    // A missing tag or activity object shows empty text instead of throwing, and
                    // each field below is guarded the same way.
                    setTextById(R.id.titleTextView, labelMessageBean.getTag() == null ? "" : labelMessageBean.getTag().getName());
                    mActivityName.setText(labelMessageBean.getTag() == null ? "" : labelMessageBean.getTag().getName());
                    mActivityStartTime.setText("活动时间：" + ((labelMessageBean.getTag() == null
                            || labelMessageBean.getTag().getActivity() == null) ? "" : labelMessageBean.getTag().getActivity().getActivitytime()));
                    mActivityStopTime.setText("报名截止时间：" + ((labelMessageBean.getTag() == null
                            || labelMessageBean.getTag().getActivity() == null) ? "" : labelMessageBean.getTag().getActivity().getReg_endtime()));
                    mActivityIntro.setText((labelMessageBean.getTag() == null || TextUtils.isEmpty(labelMessageBean.getTag().getIntro())) ? "" : labelMessageBean.getTag().getIntro());
                    mActivityAddress.setText((labelMessageBean.getTag() == null || labelMessageBean.getTag().getActivity() == null) ? "" : labelMessageBean.getTag().getActivity().getAddress());
                    // loadLocationImage catches its own errors, so a missing tag or activity only
                    // leaves the map empty.
                    loadLocationImage();
                    break;
                case REQUEST_JOIN_PAY_TAG:
                    JSONObject jsonObject = new JSONObject(resultObject.toString());
                    // Only "weixin" and "alipay" start a payment. Any other channel falls through
                    // with no payment started.
                    String payChannel = jsonObject.getString("paychannel");
                    if(payChannel.equals("weixin")){
                        wxPay(jsonObject);
                    }else {
                        if (payChannel.equals("alipay")) {
                            aliPay(jsonObject.getString("orderstring"));
                        }
                    }
                    break;
                case REQUEST_COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION:
                    // A free application was accepted, so the flow goes straight to the success
                    // dialog.
                    success();
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Shows the success dialog with type "3", and moves to the label detail page only once that
     * dialog is dismissed.
     */
    private void success(){
        PageJumpHelp.jumpChatUpSuccessDialog("3", getSupportFragmentManager(), new ChatUpSuccessDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                jumpDetail();
            }
        });
    }

    private void jumpDetail(){
        Intent intent = new Intent(this, CommunityLabelDetailActivity.class);
        intent.putExtra("labelId", labelId);
        startActivity(intent);
        // Finishing after startActivity means pressing back on the detail page does not return to
        // this form.
        finish();
    }

    @Override
    public void onEnd(String tag) {
        super.onEnd(tag);
        // Each request sent from the sign-up dialog first calls showLoading. This hides the
        // loading indicator whenever a request ends.
        dismissLoading();
    }

    /**
     * Created together with the activity on the main thread, so handleMessage runs there even for
     * the Alipay result posted from the worker thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2, and PayResult reads the status out of
                    // it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("已付费进群");
                        success();
                    } else {
                        // Any other status is shown raw in the toast, and the screen stays open.
                        showToast("支付失败:" + resultStatus);
                    }
                    break;
                }
                case WX_PAY_SUCCESS_FLAG: {
                    showToast("已付费进群");
                    success();
                    break;
                }
            }
        }
    };

    private void aliPay(final String orderInfo){
        // The worker posts payV2's result back as an SDK_PAY_FLAG message, so the result is
        // handled on the main thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ApplyForRegistrationActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = mHandler.obtainMessage(SDK_PAY_FLAG, result);
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Fields come from two levels: mchid and prepay_id from the top object, the rest from
     * bizpackage, a JSON string parsed on its own. A missing key throws JSONException up to the
     * catch in onResponse.
     */
    private void wxPay(JSONObject jsonObject) throws Exception{
        showToast("启动微信支付。");
        PayReq request = new PayReq();
        String bizpackage = jsonObject.getString("bizpackage");
        JSONObject bizpackageObject = new JSONObject(bizpackage);
        request.partnerId = jsonObject.getString("mchid");
        request.prepayId= jsonObject.getString("prepay_id");
        request.appId		= bizpackageObject.getString("appId");
        request.packageValue = bizpackageObject.getString("package");
        request.nonceStr	= bizpackageObject.getString("nonceStr");
        request.timeStamp	= bizpackageObject.getString("timeStamp");
        request.sign = "afad";
        // When sendReq reports failure, the installed check picks which of two messages to show.
        if(!ShareContent.getInstance().getWxapi().sendReq(request)){
            if(!ShareContent.getInstance().getWxapi().isWXAppInstalled()){
                showToast("您没有安装微信客户端，请先下载最新版微信客服端。");
            }else {
                showToast("微信验证失败，请重试或者切换支付方式。");
            }
        }
    }

    @OnClick({R.id.leftImageView, R.id.mApplyFor})
    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.leftImageView:
                finish();
                break;
            case R.id.mApplyFor:
                // Nothing to apply for until the label's query has answered with its tag.
                if(labelMessageBean != null && labelMessageBean.getTag() != null && AppUserInfo.getInstance().isBindPhoe(this)) {
                    ActivitySignUpReasonDialog activitySignUpReasonDialog = new ActivitySignUpReasonDialog();
                    // Join rule names are joined with commas and no trailing comma, so rules A, B
                    // and C give "A,B,C", and no rules give an empty string.
                    StringBuffer stringBuffer = new StringBuffer();
                    List<CommuntityLabelConditionBean> conditionBeans = labelMessageBean.getTag().getJoin_rules();
                    if (conditionBeans != null && !conditionBeans.isEmpty()) {
                        for (int i = 0; i < conditionBeans.size(); i++) {
                            if (i > 0) {
                                stringBuffer.append(",");
                            }
                            stringBuffer.append(conditionBeans.get(i).getName());
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("condition", stringBuffer.toString());
                    bundle.putInt("needCharge", labelMessageBean.getTag().getNeedCharge());
                    bundle.putInt("needCharge", labelMessageBean.getTag().getNeedCharge());
                    bundle.putString("joinPrice", labelMessageBean.getTag().getJoin_price());
                    activitySignUpReasonDialog.setArguments(bundle);
                    activitySignUpReasonDialog.setOnClickCertificationListener(new ActivitySignUpReasonDialog.OnClickCertificationListener() {
                        @Override
                        public void onClickCertification(String reason, String name, final int payType, final int channel, String type) {
                            try {
                                // Shown before the request is sent and hidden again in onEnd.
                                showLoading();
                                if(payType == 0) {
                                    mProvider.communityLabelApplyForCertification(REQUEST_COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION, labelId + "", reason, name);
                                }else{
                                    mProvider.joinPayTag(REQUEST_JOIN_PAY_TAG, labelId + "", reason, name, channel == 1 ? "weixin" : "alipay");
                                }
                            } catch (Exception e) {
                                exception(e);
                            }
                        }
                    });
                    activitySignUpReasonDialog.show(getSupportFragmentManager(), "communityLabelApplyForCertificationDialog");
                }
                break;
        }
    }

    /**
     * Builds a static map image URL centred on the activity's longitude and latitude, with one
     * marker at the same point, sized to fit the card. Any exception, such as a missing tag or
     * activity, is printed and leaves the image empty.
     */
    private void loadLocationImage(){
        try{
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("http://restapi.amap.com/v3/staticmap?");
            stringBuffer.append("location=").append(labelMessageBean.getTag().getActivity().getLng()).append(",")
                    .append(labelMessageBean.getTag().getActivity().getLat());
            stringBuffer.append("&zoom=10&");//缩放级别
            stringBuffer.append("size=");
            // Width is the screen width minus 2 × 34 dp minus another 28 dp. For example, where 34
            // dp is 102 px and 28 dp is 84 px, a 1080 px screen gives 1080 − 204 − 84 = 792.
            // Widths above 1024 are sent as 1022, and the height is 78 dp.
            int width = AppApplication.getAppApplication().getScreenWidth() - DensityUtils.dip2px(ApplyForRegistrationActivity.this, 34) * 2;
            width = width - DensityUtils.dip2px(ApplyForRegistrationActivity.this, 28);
            stringBuffer.append(width > 1024 ? 1022 : width).append("*").append(DensityUtils.dip2px(ApplyForRegistrationActivity.this, 78));
            stringBuffer.append("&markers=mid,,A:");
            stringBuffer.append(labelMessageBean.getTag().getActivity().getLng()).append(",")
                    .append(labelMessageBean.getTag().getActivity().getLat());
            stringBuffer.append("&key=").append("YOUR_AMAP_API_KEY");
            GlideImageLoaderUtils.loadImage(ApplyForRegistrationActivity.this, mAddressMap, stringBuffer.toString());
        }catch(Exception e){
            e.printStackTrace();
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
        // Cancels any request still pending under the three tags.
        OkHttpClientManager.getInstance().cancel(QUERY_COMMUNTITY_LABEL_MESSAGE, REQUEST_COMMUNITY_LABEL_APPLY_FOR_CERTIFICATION, REQUEST_JOIN_PAY_TAG);
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_apply_for_registration;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    /**
     * An inner class so it can reach mHandler. It ignores the intent's contents and only signals
     * WeChat success.
     */
    class WXPaySuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Going through the handler sends WeChat success down the same toast-and-success path
            // as a successful Alipay result.
            mHandler.sendEmptyMessage(WX_PAY_SUCCESS_FLAG);
        }
    }
}
