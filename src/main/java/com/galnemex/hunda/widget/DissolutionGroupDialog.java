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

import com.galnemex.hunda.R;

/**
 * 解散社群标签的确认框：确定时通知监听，两个按钮都关闭对话框
 */
public class DissolutionGroupDialog extends DialogFragment {
    private OnClickSuerDisolutionListener onClickSuerDisolutionListener = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_prompt_box, container, false);
        ((TextView) rootView.findViewById(R.id.mContent)).setText("解散后标签和社群将被删除，确定解散吗？");
        TextView leftTextView = (TextView) rootView.findViewById(R.id.leftTextView);
        TextView rightTextView = (TextView) rootView.findViewById(R.id.rightTextView);
        leftTextView.setText("取消");
        rightTextView.setText("确定解散");
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickSuerDisolutionListener != null) {
                    onClickSuerDisolutionListener.onClickSuerDisolution();
                }
                dismiss();
            }
        });
        return rootView;
    }

    public interface OnClickSuerDisolutionListener {
        void onClickSuerDisolution();
    }

    public void setOnClickSuerDisolutionListener(OnClickSuerDisolutionListener onClickSuerDisolutionListener) {
        this.onClickSuerDisolutionListener = onClickSuerDisolutionListener;
    }
}
