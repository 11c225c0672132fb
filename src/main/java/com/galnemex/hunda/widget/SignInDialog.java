/*
 * Shows a seven-day sign-in dialog that sends a sign-in request as soon as its view is built, then
 * redraws the seven reward slots from the count that comes back. onCreateView inflates the layout
 * and lets ButterKnife fill the view fields through SignInDialog_ViewBinding. It then starts the
 * request through SignInProvider, with this dialog as its RequestListener. The provider reports
 * back through onResponse or onError: onResponse tells any OnSignInListener and marks the claimed
 * days, while onError only shows a toast. Because the request begins while the view is being
 * created, set the success listener before the dialog is shown.
 */
package com.galnemex.hunda.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.httpProvider.SignInProvider;
import com.galnemex.hunda.listener.RequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fragment that is also its own request callback, so the provider's results land directly on the
 * bound views.
 */
public class SignInDialog extends DialogFragment implements RequestListener {

    /**
     * Tag sent with the request and passed back to every callback; none of the callbacks checks
     * it, since this dialog makes only one request.
     */
    private static final String REQUEST_SIGN_IN = "signIn";
    /**
     * Created in onCreateView with the host activity and this dialog as listener, so a new
     * provider is made each time the view is rebuilt.
     */
    private SignInProvider signInProvider = null;
    /**
     * Stays null until setOnSignInListener is called, and onResponse then skips the callback.
     */
    private OnSignInListener onSignInListener = null;//签到成功回调
    /**
     *签到天数文本视图
     */
    @BindView(R.id.mSignInDay)
    TextView mSignInDay;
    /**
     *签到一天图片
     */
    @BindView(R.id.mGetImageOne)
    ImageView mGetImageOne;
    /**
     *签到一天文本视图
     */
    @BindView(R.id.mGetDayTVOne)
    TextView mGetDayTVOne;
    /**
     *签到一天领取文本视图
     */
    @BindView(R.id.mAlreadyGetOne)
    TextView mAlreadyGetOne;
    /**
     * 签到两天图片
     */
    @BindView(R.id.mGetImageTwo)
    ImageView mGetImageTwo;
    /**
     * 签到两天文本视图
     */
    @BindView(R.id.mGetDayTVTwo)
    TextView mGetDayTVTwo;
    /**
     * 签到两天领取文本视图
     */
    @BindView(R.id.mAlreadyGetTwo)
    TextView mAlreadyGetTwo;
    /**
     * 签到三天图片
     */
    @BindView(R.id.mGetImageThree)
    ImageView mGetImageThree;
    /**
     * 签到三天文本视图
     */
    @BindView(R.id.mGetDayTVThree)
    TextView mGetDayTVThree;
    /**
     * 签到三天领取文本视图
     */
    @BindView(R.id.mAlreadyGetThree)
    TextView mAlreadyGetThree;
    /**
     * 签到四天图片
     */
    @BindView(R.id.mGetImageFour)
    ImageView mGetImageFour;
    /**
     * 签到四天文本视图
     */
    @BindView(R.id.mGetDayTVFour)
    TextView mGetDayTVFour;
    /**
     * 签到四天领取文本视图
     */
    @BindView(R.id.mAlreadyGetFour)
    TextView mAlreadyGetFour;
    /**
     * 签到五天图片
     */
    @BindView(R.id.mGetImageFive)
    ImageView mGetImageFive;
    /**
     * 签到五天文本视图
     */
    @BindView(R.id.mGetDayTVFive)
    TextView mGetDayTVFive;
    /**
     * 签到五天领取文本视图
     */
    @BindView(R.id.mAlreadyGetFive)
    TextView mAlreadyGetFive;
    /**
     * 签到六天图片
     */
    @BindView(R.id.mGetImageSix)
    ImageView mGetImageSix;
    /**
     * 签到六天文本视图
     */
    @BindView(R.id.mGetDayTVSix)
    TextView mGetDayTVSix;
    /**
     * 签到六天领取文本视图
     */
    @BindView(R.id.mAlreadyGetSix)
    TextView mAlreadyGetSix;
    /**
     * 签到七天图片
     */
    @BindView(R.id.mGetImageSeven)
    ImageView mGetImageSeven;
    /**
     * 签到七天文本视图
     */
    @BindView(R.id.mGetDayTVSeven)
    TextView mGetDayTVSeven;
    /**
     * 签到七天领取文本视图
     */
    @BindView(R.id.mAlreadyGetSeven)
    TextView mAlreadyGetSeven;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is installed, which
        // happens after this method returns, so this call has to stay ahead of that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // attachToRoot is false because the fragment adds the returned view to the dialog itself.
        View view=LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_sign_in,container,false);
        // Binding has to follow inflation and come before the request starts, so every field is
        // filled before onResponse can touch it.
        ButterKnife.bind(this,view);

        signInProvider = new SignInProvider(getActivity(), this);
        // A failure thrown while starting the request is only logged, and the dialog still opens
        // with the layout's initial slot state.
        try {
            signInProvider.signIn(REQUEST_SIGN_IN);//请求数据
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists. It sizes the window to the layout's own wrap-content
        // size and replaces the default window background with a transparent one, so only the
        // inflated layout draws.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Only the close button is wired to this handler by the binding class, and closing fires no
     * listener.
     */
    @OnClick({ R.id.mCloseButton})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.mCloseButton://关闭弹框
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * No progress state is shown while the request runs, so this hook and onEnd are left empty.
     */
    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onResponse(String tag, Object response) {
        // The provider's response must be an Integer, or this cast fails. The shown count is one
        // more than that value, so a response of 2 displays 3 and selects case 3 below.
        int day = (int) response;
        int chineseDay = day + 1;
        mSignInDay.setText("" + chineseDay);//显示签到几天了

        // Created for each response; the "MM.dd" pattern prints month and day in the device's
        // default time zone, so 3 April becomes 04.03.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");//设置日期格式
        long timeMillis = System.currentTimeMillis();

        // The listener is told of success before the slots are redrawn, and on every response
        // whatever the count is.
        if (onSignInListener != null){
            onSignInListener.onSignInSuccess();
        }

        // For a count n from 1 to 7, slots one to n swap their day label for the claimed image,
        // and slots two to n get the claimed text. Each later slot k shows today plus k minus n
        // days. With n = 3 on 30 March, slots four to seven read 03.31, 04.01, 04.02 and 04.03.
        switch (chineseDay){
            case 1:
                mGetImageOne.setVisibility(View.VISIBLE);
                mGetDayTVOne.setVisibility(View.GONE);
                // One day is 86,400,000 ms. The largest offset used, six days, is 518,400,000 and
                // still fits in an int, so the product is exact before it is added to the long
                // timestamp.
                mAlreadyGetTwo.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000)))));
                mAlreadyGetThree.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 2)))));
                mAlreadyGetFour.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 3)))));
                mAlreadyGetFive.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 4)))));
                mAlreadyGetSix.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 5)))));
                mAlreadyGetSeven.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 6)))));
                break;
            case 2:
                mGetImageOne.setVisibility(View.VISIBLE);
                mGetDayTVOne.setVisibility(View.GONE);
                mGetImageTwo.setVisibility(View.VISIBLE);
                mGetDayTVTwo.setVisibility(View.GONE);
                mAlreadyGetTwo.setText("已领取");
                mAlreadyGetThree.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000)))));
                mAlreadyGetFour.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 2)))));
                mAlreadyGetFive.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 3)))));
                mAlreadyGetSix.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 4)))));
                mAlreadyGetSeven.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 5)))));
                break;
            case 3:
                mGetImageOne.setVisibility(View.VISIBLE);
                mGetDayTVOne.setVisibility(View.GONE);
                mGetImageTwo.setVisibility(View.VISIBLE);
                mGetDayTVTwo.setVisibility(View.GONE);
                mGetImageThree.setVisibility(View.VISIBLE);
                mGetDayTVThree.setVisibility(View.GONE);
                mAlreadyGetTwo.setText("已领取");
                mAlreadyGetThree.setText("已领取");
                mAlreadyGetFour.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000)))));
                mAlreadyGetFive.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 2)))));
                mAlreadyGetSix.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 3)))));
                mAlreadyGetSeven.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 4)))));
                break;
            case 4:
                mGetImageOne.setVisibility(View.VISIBLE);
                mGetDayTVOne.setVisibility(View.GONE);
                mGetImageTwo.setVisibility(View.VISIBLE);
                mGetDayTVTwo.setVisibility(View.GONE);
                mGetImageThree.setVisibility(View.VISIBLE);
                mGetDayTVThree.setVisibility(View.GONE);
                mGetImageFour.setVisibility(View.VISIBLE);
                mGetDayTVFour.setVisibility(View.GONE);
                mAlreadyGetTwo.setText("已领取");
                mAlreadyGetThree.setText("已领取");
                mAlreadyGetFour.setText("已领取");
                mAlreadyGetFive.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000)))));
                mAlreadyGetSix.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 2)))));
                mAlreadyGetSeven.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 3)))));
                break;
            case 5:
                mGetImageOne.setVisibility(View.VISIBLE);
                mGetDayTVOne.setVisibility(View.GONE);
                mGetImageTwo.setVisibility(View.VISIBLE);
                mGetDayTVTwo.setVisibility(View.GONE);
                mGetImageThree.setVisibility(View.VISIBLE);
                mGetDayTVThree.setVisibility(View.GONE);
                mGetImageFour.setVisibility(View.VISIBLE);
                mGetDayTVFour.setVisibility(View.GONE);
                mGetImageFive.setVisibility(View.VISIBLE);
                mGetDayTVFive.setVisibility(View.GONE);
                mAlreadyGetTwo.setText("已领取");
                mAlreadyGetThree.setText("已领取");
                mAlreadyGetFour.setText("已领取");
                mAlreadyGetFive.setText("已领取");
                mAlreadyGetSix.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000)))));
                mAlreadyGetSeven.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000 * 2)))));
                break;
            case 6:
                mGetImageOne.setVisibility(View.VISIBLE);
                mGetDayTVOne.setVisibility(View.GONE);
                mGetImageTwo.setVisibility(View.VISIBLE);
                mGetDayTVTwo.setVisibility(View.GONE);
                mGetImageThree.setVisibility(View.VISIBLE);
                mGetDayTVThree.setVisibility(View.GONE);
                mGetImageFour.setVisibility(View.VISIBLE);
                mGetDayTVFour.setVisibility(View.GONE);
                mGetImageFive.setVisibility(View.VISIBLE);
                mGetDayTVFive.setVisibility(View.GONE);
                mGetImageSix.setVisibility(View.VISIBLE);
                mGetDayTVSix.setVisibility(View.GONE);
                mAlreadyGetTwo.setText("已领取");
                mAlreadyGetThree.setText("已领取");
                mAlreadyGetFour.setText("已领取");
                mAlreadyGetFive.setText("已领取");
                mAlreadyGetSix.setText("已领取");
                mAlreadyGetSeven.setText((dateFormat.format(new Date(timeMillis + (24 * 60 * 60 * 1000)))));
                break;
            // A full week: all seven slots are marked and no future dates remain.
            case 7:
                mGetImageOne.setVisibility(View.VISIBLE);
                mGetDayTVOne.setVisibility(View.GONE);
                mGetImageTwo.setVisibility(View.VISIBLE);
                mGetDayTVTwo.setVisibility(View.GONE);
                mGetImageThree.setVisibility(View.VISIBLE);
                mGetDayTVThree.setVisibility(View.GONE);
                mGetImageFour.setVisibility(View.VISIBLE);
                mGetDayTVFour.setVisibility(View.GONE);
                mGetImageFive.setVisibility(View.VISIBLE);
                mGetDayTVFive.setVisibility(View.GONE);
                mGetImageSix.setVisibility(View.VISIBLE);
                mGetDayTVSix.setVisibility(View.GONE);
                mGetImageSeven.setVisibility(View.VISIBLE);
                mGetDayTVSeven.setVisibility(View.GONE);
                mAlreadyGetTwo.setText("已领取");
                mAlreadyGetThree.setText("已领取");
                mAlreadyGetFour.setText("已领取");
                mAlreadyGetFive.setText("已领取");
                mAlreadyGetSix.setText("已领取");
                mAlreadyGetSeven.setText("已领取");
                break;
            // Any count outside 1 to 7 lands here and marks all seven slots as claimed. That
            // covers 8 or more, and also 0 or below from a negative response.
            default:
                mGetImageOne.setVisibility(View.VISIBLE);
                mGetDayTVOne.setVisibility(View.GONE);
                mGetImageTwo.setVisibility(View.VISIBLE);
                mGetDayTVTwo.setVisibility(View.GONE);
                mGetImageThree.setVisibility(View.VISIBLE);
                mGetDayTVThree.setVisibility(View.GONE);
                mGetImageFour.setVisibility(View.VISIBLE);
                mGetDayTVFour.setVisibility(View.GONE);
                mGetImageFive.setVisibility(View.VISIBLE);
                mGetDayTVFive.setVisibility(View.GONE);
                mGetImageSix.setVisibility(View.VISIBLE);
                mGetDayTVSix.setVisibility(View.GONE);
                mGetImageSeven.setVisibility(View.VISIBLE);
                mGetDayTVSeven.setVisibility(View.GONE);
                mAlreadyGetTwo.setText("已领取");
                mAlreadyGetThree.setText("已领取");
                mAlreadyGetFour.setText("已领取");
                mAlreadyGetFive.setText("已领取");
                mAlreadyGetSix.setText("已领取");
                mAlreadyGetSeven.setText("已领取");
        }
    }

    @Override
    public void onEnd(String tag) {

    }

    /**
     * Only the error message is shown. When the fragment is detached and getActivity() returns
     * null, the application context is used so the toast can still be made.
     */
    @Override
    public void onError(String tag, String errorCode, String errorMessage, String error) {
        Toast.makeText((getActivity() == null)? AppApplication.getAppApplication():getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces any earlier listener, and passing null turns the success callback off.
     */
    public void setOnSignInListener(OnSignInListener onSignInListener){
        this.onSignInListener = onSignInListener;
    }

    /**
     * Fired from onResponse each time a sign-in count arrives, before the slots update.
     */
    public interface OnSignInListener{
        void onSignInSuccess();
    }
}
