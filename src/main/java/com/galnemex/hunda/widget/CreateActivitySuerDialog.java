/*
 * Asks the user to confirm creating an activity. The confirm button notifies a listener, which
 * takes no arguments, and then closes; the cancel button only closes. The window is 275 dp wide,
 * wraps its height and has a transparent background.
 */
package com.galnemex.hunda.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.util.DensityUtils;

/**
 * 创建活动确认对话框。
 */
public class CreateActivitySuerDialog extends DialogFragment {

    /**
     * Optional; when it is null the confirm button still dismisses without any callback.
     */
    private OnClickCreateActivitySuerListener onClickCreateActivitySuerListener = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_activity_suer, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sized in onStart so the values apply to the window being shown; the width is fixed in dp
        // and does not follow the screen width.
        getDialog().getWindow().setLayout(DensityUtils.dip2px(getActivity(), 275), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Cancel only dismisses, while confirm calls the listener first.
     */
    @OnClick({R.id.mSendButton, R.id.mCancelButton})
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.mCancelButton:
                CreateActivitySuerDialog.this.dismiss();
                break;
            case R.id.mSendButton:
                // A missing listener skips only the callback; the dismiss below runs in either
                // case.
                if (onClickCreateActivitySuerListener != null) {
                    onClickCreateActivitySuerListener.onCreateActivitySuer();
                }
                CreateActivitySuerDialog.this.dismiss();
                break;
        }
    }

    /**
     * 创建活动点击确认时监听。
     */
    public interface OnClickCreateActivitySuerListener {

        /**
         * 点击创建活动确认时触发调用。
         */
        void onCreateActivitySuer();
    }

    /**
     * 设置创建活动点击确认时监听。
     *
     * @param onClickCreateActivitySuerListener 创建活动确认监听。
     */
    public void setOnClickCreateActivitySuerListener(OnClickCreateActivitySuerListener onClickCreateActivitySuerListener) {
        this.onClickCreateActivitySuerListener = onClickCreateActivitySuerListener;
    }
}
