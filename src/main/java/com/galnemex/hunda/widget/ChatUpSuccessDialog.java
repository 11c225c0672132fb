/*
 * Shows a title-less notice after an operation. onCreate reads the optional "tips" argument, and
 * onCreateView builds the layout and picks the prompt text from that value. The confirm button
 * only closes the dialog. However the dialog is closed, onDismiss then calls the listener set
 * through setOnDismissListener, if there is one.
 */
package com.galnemex.hunda.widget;

import android.content.DialogInterface;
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

/**
 * 操作成功后获得信果的提示; tips 为获得的信果数，为空时只提示成功
 */
public class ChatUpSuccessDialog extends DialogFragment {
    private String tips = null;
    private OnDismissListener onDismissListener = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tips = getArguments().getString("tips");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar from the dialog's window. This has to happen before the dialog
        // gets its content, which is why it is done here, while the view is still being built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The prompt is chosen from tips. A null or empty value shows the plain success text. A
        // value such as "5" shows the congratulation naming 5 信果.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_chat_up_success, container, false);
        ((TextView) rootView.findViewById(R.id.mPromptInformation)).setText(TextUtils.isEmpty(tips) ? "操作成功" : "恭喜您，获得" + tips + "个信果");
        rootView.findViewById(R.id.mSuerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Runs on every dismissal, whether from the confirm button, back or touching outside. The
     * listener runs after the fragment's own dismiss handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
