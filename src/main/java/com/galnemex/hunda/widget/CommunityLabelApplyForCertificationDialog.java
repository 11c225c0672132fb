/*
 * Shows an application form for certification under a community label. Arguments read in onCreate
 * decide which identity fields and which price and payment rows onCreateView reveals. The send
 * button checks only the visible fields and hands them to a listener, which must be set before the
 * click; with no listener the send path skips every check and just closes. Checked fields travel
 * as a JSON array of name/value objects, together with the reason text, the charge flag, the
 * chosen payment mode and the price. Both closing paths unbind the views through mUnbinder before
 * dismissing, so the bound view fields are null afterwards.
 */
package com.galnemex.hunda.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.util.CoreUtil;
import com.galnemex.hunda.util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子标签申请审核。
 */
public class CommunityLabelApplyForCertificationDialog extends DialogFragment {

    /**
     * Both constants are used only as values of payMode and reach the listener unchanged as
     * payMethod.
     */
    private static final int ALI_PAY = 0;// 支付宝支付。
    private static final int WE_CHAT_PAY = 1;// 微信支付。

    /**
     * Divider shown above the first optional section; onCreateView also reads its visibility to
     * learn whether a condition section is already shown.
     */
    @BindView(R.id.mBigLine)
    View mBigLine = null;

    /**
     * Second divider, shown only when both a condition section and the price section appear.
     */
    @BindView(R.id.mPriceLine)
    View mPriceLine = null;

    @BindView(R.id.mPriceValueLayout)
    View mPriceValueLayout = null;

    @BindView(R.id.mPriceValue)
    TextView mPriceValue = null;

    @BindView(R.id.mPriceDesc)
    View mPriceDesc = null;

    @BindView(R.id.mPayModeLayout)
    View mPayModeLayout = null;

    @BindView(R.id.mSelectAliPayMark)
    ImageView mSelectAliPayMark = null;

    @BindView(R.id.mSelectWeChatPayMark)
    ImageView mSelectWeChatPayMark = null;

    /**
     * Starts as WE_CHAT_PAY and is sent even when needCharge is not 1; only the two pay-row clicks
     * change it.
     */
    private int payMode = WE_CHAT_PAY;

    @BindView(R.id.mInputDesc)
    EditText mInputDesc = null;

    @BindView(R.id.mNameTitle)
    TextView mNameTitle = null;

    @BindView(R.id.mNameInput)
    EditText mNameInput = null;

    @BindView(R.id.mPhoneTitle)
    TextView mPhoneTitle = null;

    @BindView(R.id.mPhoneInput)
    EditText mPhoneInput = null;

    @BindView(R.id.mCompanyTitle)
    TextView mCompanyTitle = null;

    @BindView(R.id.mCompanyInput)
    EditText mCompanyInput = null;

    @BindView(R.id.mPositionTitle)
    TextView mPositionTitle = null;

    @BindView(R.id.mPositionInput)
    EditText mPositionInput = null;

    @BindView(R.id.mIdCardTitle)
    TextView mIdCardTitle = null;

    @BindView(R.id.mIdCardInput)
    EditText mIdCardInput = null;

    /**
     * Receives the checked form and may stay null, in which case the send button just closes the
     * dialog.
     */
    private OnClickCertificationListener onClickCertificationListener = null;

    /**
     * Comma-separated list of required field labels; stays null when the dialog gets no arguments
     * bundle.
     */
    private String condition = null;// 信息要求。
    /**
     * Only the value 1 reveals the price and payment rows; any other value leaves them as
     * inflated.
     */
    private int needCharge = 0;// 是否需要收费。
    private String joinPrice = null;// 入圈费用。
    /**
     * Set in onCreateView; each close path calls unbind once, because a second unbind throws
     * IllegalStateException.
     */
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys fall back to an empty string or 0; without a bundle the strings stay null,
        // which the later TextUtils.isEmpty checks treat like empty.
        if (getArguments() != null) {
            condition = getArguments().getString("condition", "");
            needCharge = getArguments().getInt("needCharge", 0);
            joinPrice = getArguments().getString("joinPrice", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so it
        // happens here and not in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_community_label_apply_for_certification, container, false);
         // Binding fills every @BindView field and wires the four click targets to onButtonClick;
         // the fields are null before this call and after unbind.
         mUnbinder = ButterKnife.bind(this, rootView);

        // Each comma-separated token must match a label exactly: "姓名,电话" reveals the name and
        // phone rows, while a token with a leading space such as " 电话" matches no case and is
        // ignored. mBigLine is shown for any non-empty condition, even when no token matches.
        if (!TextUtils.isEmpty(condition)) {
            mBigLine.setVisibility(View.VISIBLE);
            String[] con = condition.split(",");
            for (String s : con) {
                switch (s) {
                    case "姓名":
                        mNameTitle.setVisibility(View.VISIBLE);
                        mNameInput.setVisibility(View.VISIBLE);
                        break;
                    case "电话":
                        mPhoneTitle.setVisibility(View.VISIBLE);
                        mPhoneInput.setVisibility(View.VISIBLE);
                        break;
                    case "公司":
                        mCompanyTitle.setVisibility(View.VISIBLE);
                        mCompanyInput.setVisibility(View.VISIBLE);
                        break;
                    case "职务":
                        mPositionTitle.setVisibility(View.VISIBLE);
                        mPositionInput.setVisibility(View.VISIBLE);
                        break;
                    case "身份证号":
                        mIdCardTitle.setVisibility(View.VISIBLE);
                        mIdCardInput.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // The visibility of mBigLine tells whether a condition section exists: with conditions it
        // is already shown and mPriceLine separates the price block; without them mBigLine itself
        // becomes the only divider.
        if (needCharge == 1) {
            if (mBigLine.getVisibility() == View.VISIBLE) {
                mPriceLine.setVisibility(View.VISIBLE);
            } else {
                mBigLine.setVisibility(View.VISIBLE);
            }
            mPriceValueLayout.setVisibility(View.VISIBLE);
            mPriceValue.setVisibility(View.VISIBLE);
            // Shows the price string as given, or nothing when it is null or empty; no formatting
            // or currency sign is added.
            mPriceValue.setText(TextUtils.isEmpty(joinPrice) ? "" : joinPrice);
            mPriceDesc.setVisibility(View.VISIBLE);
            mPayModeLayout.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Width is the screen width less 34 dp on each side (68/2 dp, doubled); the height wraps the
     * content. The transparent background lets the layout's own shape show.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The divide 68/2 is integer arithmetic and gives exactly 34; if dip2px turned 34 dp into
        // 102 px on a 1080 px wide screen, the window would be 1080 - 2 * 102 = 876 px wide.
        getDialog().getWindow().setLayout((AppApplication.getAppApplication().getScreenWidth()-DensityUtils.dip2px(getActivity(), 68/2)*2), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @OnClick({R.id.mCancel, R.id.mSendButton, R.id.mSelectAliPayLayout, R.id.mSelectWeChatPayLayout})
    public void onButtonClick(View v) {
        // One handler serves all four bound clicks; the view id picks the branch.
        switch (v.getId()) {
            case R.id.mCancel:
                // Unbinding before dismiss nulls the bound view fields; nothing later in this
                // branch touches them.
                mUnbinder.unbind();
                CommunityLabelApplyForCertificationDialog.this.dismiss();
                break;
            case R.id.mSendButton:
                // Checks and the callback run only when a listener is set. In every other case the
                // dialog is unbound and dismissed after the try block, unless a failed check
                // returns early and keeps it open.
                if (onClickCertificationListener != null) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        // The reason text is required whatever the condition says; both the raw
                        // text and its trimmed form are tested, so input of only spaces counts as
                        // empty.
                        if (TextUtils.isEmpty(mInputDesc.getText()) || TextUtils.isEmpty(mInputDesc.getText().toString().trim())) {
                            // getActivity() returns null once the fragment is detached, so the
                            // application context is used for the toast instead.
                            Toast.makeText(getActivity() == null ? AppApplication.getAppApplication() : getActivity(), "请先输入认证理由。", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Field checks run in a fixed order (name, phone, company, position, ID
                        // number) and only for rows made visible in onCreateView. The first
                        // failing row shows its toast and returns, dropping the partly built array
                        // so the user can correct the input and send again.
                        if (mNameInput.getVisibility() == View.VISIBLE) {// 输入姓名。
                            if (TextUtils.isEmpty(mNameInput.getText()) || TextUtils.isEmpty(mNameInput.getText().toString().trim())) {
                                Toast.makeText(getActivity() == null ? AppApplication.getAppApplication() : getActivity(), "请先输入姓名。", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONObject nameItem = new JSONObject();
                            nameItem.put("name", "姓名");
                            // Each entry stores the same label used in condition as name and the
                            // trimmed input as value, for example {"name":"姓名","value":"<trimmed
                            // input>"}.
                            nameItem.put("value", mNameInput.getText().toString().trim());
                            jsonArray.put(nameItem);
                        }

                        if (mPhoneInput.getVisibility() == View.VISIBLE) {// 输入电话。
                            if (TextUtils.isEmpty(mPhoneInput.getText()) || TextUtils.isEmpty(mPhoneInput.getText().toString().trim())) {
                                Toast.makeText(getActivity() == null ? AppApplication.getAppApplication() : getActivity(), "请先输入手机号。", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // CoreUtil.isPhone runs only after the empty check, so an empty field
                            // gets the missing-input toast rather than the format toast.
                            if (!CoreUtil.isPhone(mPhoneInput.getText().toString().trim())) {
                                Toast.makeText(getActivity() == null ? AppApplication.getAppApplication() : getActivity(), "手机号输入错误。", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONObject phoneItem = new JSONObject();
                            phoneItem.put("name", "电话");
                            phoneItem.put("value", mPhoneInput.getText().toString().trim());
                            jsonArray.put(phoneItem);
                        }

                        if (mCompanyInput.getVisibility() == View.VISIBLE) {// 输入公司。
                            if (TextUtils.isEmpty(mCompanyInput.getText()) || TextUtils.isEmpty(mCompanyInput.getText().toString().trim())) {
                                Toast.makeText(getActivity() == null ? AppApplication.getAppApplication() : getActivity(), "请先输入公司。", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONObject companyItem = new JSONObject();
                            companyItem.put("name", "公司");
                            companyItem.put("value", mCompanyInput.getText().toString().trim());
                            jsonArray.put(companyItem);
                        }

                        if (mPositionInput.getVisibility() == View.VISIBLE) {// 输入职务。
                            if (TextUtils.isEmpty(mPositionInput.getText()) || TextUtils.isEmpty(mPositionInput.getText().toString().trim())) {
                                Toast.makeText(getActivity() == null ? AppApplication.getAppApplication() : getActivity(), "请先输入职务。", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONObject positionItem = new JSONObject();
                            positionItem.put("name", "职务");
                            positionItem.put("value", mPositionInput.getText().toString().trim());
                            jsonArray.put(positionItem);
                        }

                        if (mIdCardInput.getVisibility() == View.VISIBLE) {// 输入身份证号。
                            if (TextUtils.isEmpty(mIdCardInput.getText()) || TextUtils.isEmpty(mIdCardInput.getText().toString().trim())) {
                                Toast.makeText(getActivity() == null ? AppApplication.getAppApplication() : getActivity(), "请先输入身份证号。", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Same two-step check as the phone row, with CoreUtil.isCardId
                            // deciding the format.
                            if (!CoreUtil.isCardId(mIdCardInput.getText().toString().trim())) {
                                Toast.makeText(getActivity() == null ? AppApplication.getAppApplication() : getActivity(), "身份证号码输入错误。", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONObject idCardItem = new JSONObject();
                            idCardItem.put("name", "身份证号");
                            idCardItem.put("value", mIdCardInput.getText().toString().trim());
                            jsonArray.put(idCardItem);
                        }

                        // Because an empty reason already returned above, desc always holds the
                        // trimmed reason by the time it is passed on.
                        String desc = null;
                        if (!TextUtils.isEmpty(mInputDesc.getText()) && !TextUtils.isEmpty(mInputDesc.getText().toString().trim())) {
                            desc = mInputDesc.getText().toString().trim();
                        }
                        // An empty array is sent as null rather than "[]", so a form with no
                        // condition rows yields json == null; payMode and joinPrice are passed
                        // even when needCharge is not 1.
                        onClickCertificationListener.onClickCertification(desc, jsonArray.length() > 0 ? jsonArray.toString() : null, needCharge, payMode, joinPrice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mUnbinder.unbind();
                CommunityLabelApplyForCertificationDialog.this.dismiss();
                break;
            case R.id.mSelectAliPayLayout:// 支付宝支付。
                // Clicking the already selected mode returns before any UI work; otherwise the
                // mode flips and the marks are redrawn.
                if (payMode == ALI_PAY) {
                    return;
                }
                payMode = ALI_PAY;
                seitchPayModeUI();
                break;
            case R.id.mSelectWeChatPayLayout:// 微信支付。
                if (payMode == WE_CHAT_PAY) {
                    return;
                }
                payMode = WE_CHAT_PAY;
                seitchPayModeUI();
                break;
        }
    }

    /**
     * 选择或取消支付方式UI更改。
     */
    private void seitchPayModeUI() {
        // Exactly one mark gets the selected icon. Until the first switch the marks keep their
        // initial images, because only the two pay-row clicks call this method.
        if (payMode == WE_CHAT_PAY) {
            mSelectWeChatPayMark.setImageResource(R.drawable.pay_select_icon);
            mSelectAliPayMark.setImageResource(R.drawable.pay_nuselect_icon);
        } else {
            mSelectWeChatPayMark.setImageResource(R.drawable.pay_nuselect_icon);
            mSelectAliPayMark.setImageResource(R.drawable.pay_select_icon);
        }
    }

    /**
     * 点击认证按钮监听。
     */
    public interface OnClickCertificationListener {

        /**
         * 点击认证按钮时触发。
         *
         * @param desc      认证描述。
         * @param json      认证信息。
         * @param needPay   是否需要支付。
         * @param payMethod 支付方式。
         * @param price 支付费用。
         */
        void onClickCertification(String desc, String json, int needPay, int payMethod, String price);
    }

    /**
     * 设置申请认证监听。
     *
     * @param onClickCertificationListener 申请认证监听。
     */
    public void setOnClickCertificationListener(OnClickCertificationListener onClickCertificationListener) {
        // The listener is read only when the send button is clicked, so it can be set before or
        // after the dialog is shown.
        this.onClickCertificationListener = onClickCertificationListener;
    }
}
