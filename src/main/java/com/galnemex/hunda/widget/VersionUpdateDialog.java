/*
 * Dialog that tells the user a new version exists and hands a link to a listener when the update
 * button is pressed. onCreate reads the version, status, url and remark from the fragment
 * arguments. onCreateView then decides from status whether the dialog can be dismissed, and sets a
 * fixed prompt text. The button handler passes url to OnClickUpdateButtonListener, if one is set,
 * and dismisses the dialog.
 */
package com.galnemex.hunda.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;

public class VersionUpdateDialog extends DialogFragment {

    private String version = null;//版本号
    /**
     * Remains 0 when the arguments lack "status", since Bundle.getInt returns 0 for a missing key.
     */
    private int status = 0;//更新的状态
    private String url = null;//跳转链接
    private String updataRemark = null;//备注
    private OnClickUpdateButtonListener onClickUpdateButtonListener = null;//马上更新回调

    /**
     * 更新提示信息文本视图
     */
    @BindView(R.id.mPromptInformation)
    TextView mPromptInformation = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every value keeps its default, so the listener would receive a null
        // url.
        Bundle bundle = getArguments();
        if (bundle != null) {
            version = bundle.getString("version");
            status = bundle.getInt("status");
            url = bundle.getString("url");
            updataRemark = bundle.getString("updataRemark");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_version_update, container, false);
        ButterKnife.bind(this, view);

        // Status 2 makes the dialog non-cancelable, so back and outside taps do not close it and
        // only the update button does. Every other value, the default 0 included, allows
        // cancelling.
        if (status == 2) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }

        mPromptInformation.setText("发现新版本，快去更新吧~");
        return view;
    }
    @OnClick({ R.id.mVersionUpdatenButton })
    public void onButtonClick(View view) {
        switch (view.getId()) {
            // The dialog is dismissed even when no listener is set; in that case the click does
            // nothing else.
            case R.id.mVersionUpdatenButton://点击更新按钮
                //url为跳转链接
                if (onClickUpdateButtonListener != null){
                    onClickUpdateButtonListener.onClickUpdateButton(url);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnClickUpdateButtonListener(OnClickUpdateButtonListener mOnClickUpdateButtonListener) {
        this.onClickUpdateButtonListener = mOnClickUpdateButtonListener;
    }

    /**
     * Receives the url from the arguments, which may be null.
     */
    public interface OnClickUpdateButtonListener{
        void onClickUpdateButton(String url);
    }
}
