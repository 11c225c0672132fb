/*
 * Shows a titleless prompt with a message and two buttons, and reports which button was pressed.
 * onCreate reads the message and the two button texts from the arguments. onCreateView requires a
 * non-empty message and wires each button to call the listener, if one is set, and then dismiss.
 * The listener lives in a field set through setOnClickPromptBoxButtonListener.
 */
package com.galnemex.hunda.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnemex.hunda.R;

public class PromptBoxDialog extends DialogFragment {
    private String content = null; // 显示内容
    private String leftButton = null; // 左边是按钮文字
    private String rightButton = null; // 右边是按钮文字
    private OnClickPromptBoxButtonListener onClickPromptBoxButtonListener = null; // 监听事件

    public PromptBoxDialog() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            content = bundle.getString("content");
            leftButton = bundle.getString("leftButton");
            rightButton = bundle.getString("rightButton");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Empty or missing content throws and view creation fails. The button texts may be null;
        // TextView.setText(null) then leaves them blank.
        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("弹出框的提示内容不能为空。");
        }

        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_prompt_box, container, false);
        TextView contentTV = (TextView) rootView.findViewById(R.id.mContent);
        TextView leftTextView = (TextView) rootView.findViewById(R.id.leftTextView);
        TextView rightTextView = (TextView) rootView.findViewById(R.id.rightTextView);
        contentTV.setText(content);
        leftTextView.setText(leftButton);
        rightTextView.setText(rightButton);
        // The listener is called before dismiss. Both buttons close the dialog whether or not a
        // listener is set.
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPromptBoxButtonListener != null) {
                    onClickPromptBoxButtonListener.onClickLeftButton();
                }
                dismiss();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPromptBoxButtonListener != null) {
                    onClickPromptBoxButtonListener.onClickRightButton();
                }
                dismiss();
            }
        });
        return rootView;
    }


    /**
     * 点击按钮的监听事件
     */
    public interface OnClickPromptBoxButtonListener {
        void onClickLeftButton();

        void onClickRightButton();
    }

    /**
     * Clicks read this field when they happen, so setting it before or after show both take
     * effect.
     */
    public void setOnClickPromptBoxButtonListener(OnClickPromptBoxButtonListener onClickPromptBoxButtonListener) {
        this.onClickPromptBoxButtonListener = onClickPromptBoxButtonListener;
    }
}
