/*
 * Confirms that an activity was created, shows a prompt text passed in the arguments, and reports
 * the invitation button click to a listener with the tagId from the same arguments. Arguments are
 * read in onCreate, the text is placed in onCreateView, and the dialog dismisses itself after the
 * click whether or not a listener is set.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;

/**
 * 创建活动成功对话框。
 */
public class CreateActivitySuccessDialog extends DialogFragment {

    private OnClickInvitationButtonListener onClickInvitationButtonListener = null;

    /**
     * Both come from the arguments bundle with no default, so either may be null; tagId is passed
     * back to the listener unchanged.
     */
    private String tagId = null;
    private String promptInformation = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getString("tagId");
            promptInformation = bundle.getString("promptInformation");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_activity_success, container, false);
        // Binding here only wires the invitation click; the prompt view is found by id just below.
        ButterKnife.bind(this, root);

        TextView mPromptInformation = root.findViewById(R.id.mPromptInformation);
        // A null promptInformation leaves the text view empty.
        mPromptInformation.setText(promptInformation);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window wraps its content in both directions; the transparent background lets the
        // layout's own shape show.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Only the invitation button is bound, so the switch has a single case.
     */
    @OnClick({R.id.mInvitationButton})
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.mInvitationButton:
                // The listener runs before dismiss, so it receives tagId while the dialog is still
                // attached.
                if (onClickInvitationButtonListener != null) {
                    onClickInvitationButtonListener.onClickInvitationButton(tagId);
                }
                CreateActivitySuccessDialog.this.dismiss();
                break;
        }
    }

    /**
     * 邀请好友参加活动按钮点击监听。
     */
    public interface OnClickInvitationButtonListener {

        /**
         * 邀请好友按钮点击触发。
         *
         * @param tagId 标签id。
         */
        void onClickInvitationButton(String tagId);
    }

    /**
     * 设置邀请好友参加活动按钮点击监听。
     *
     * @param onClickInvitationButtonListener 邀请好友活动点击监听。
     */
    public void setOnClickInvitationButtonListener(OnClickInvitationButtonListener onClickInvitationButtonListener) {
        // The listener is read only at click time, so it can be set any time before the user taps.
        this.onClickInvitationButtonListener = onClickInvitationButtonListener;
    }
}
