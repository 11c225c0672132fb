/*
 * Asks whether to create a label that a search did not find. onCreate reads the name from the
 * "communityLabelName" argument. onCreateView shows it inside the prompt and wires the two
 * buttons. Cancel only closes the dialog. Create passes the same name to the optional listener and
 * then closes the dialog.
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

import com.galnemex.hunda.R;

/**
 * 没有搜到标签时，确认是否创建该标签
 */
public class CreateCommunityLabelConfirmDialog extends DialogFragment {
    /**
     * Read once in onCreate. It is both shown in the prompt and handed back to the create listener
     * unchanged.
     */
    private String communityLabelName = null; // 要创建的标签名称
    private OnClickCreateButtonListener onClickCreateButtonListener = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            communityLabelName = getArguments().getString("communityLabelName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The prompt wraps the name in 【】. For example, "Go" gives 没有找到【Go】标签，是否创建？
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_community_label_confirm, container, false);
        ((TextView) rootView.findViewById(R.id.mPromptInformation)).setText("没有找到【" + communityLabelName + "】标签，是否创建？");
        rootView.findViewById(R.id.mCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.mCreateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. The dialog closes whether or not one is set, so the
                // button always ends the dialog.
                if (onClickCreateButtonListener != null) {
                    onClickCreateButtonListener.onClickCreateButton(communityLabelName);
                }
                dismiss();
            }
        });
        return rootView;
    }

    public interface OnClickCreateButtonListener {
        //点击创建
        void onClickCreateButton(String communityLabelName);
    }

    public void setOnClickCreateButtonListener(OnClickCreateButtonListener onClickCreateButtonListener) {
        this.onClickCreateButtonListener = onClickCreateButtonListener;
    }
}
