/*
 * Asks the user to confirm inviting an unregistered contact. Butter Knife binds both buttons of
 * the layout to onButtonClick. The send button reports the "position" argument to the optional
 * listener. Either button then closes the dialog.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;

/**
 * 邀请未注册的联系人注册：确定后把 arguments 里的 position 交给监听发送邀请
 */
public class InvitationFriendRegisterDialog extends DialogFragment {

    private OnClickSendInvitationListener onClickSendInvitationListener = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_invitation_friend_register, container, false);
        // This bind is what routes both buttons' clicks to onButtonClick.
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick({R.id.mCancelButton, R.id.mSendButton})
    public void onButtonClick(View v) {
        // Only the send button reaches the listener. If there are no arguments, or no "position"
        // key, the position reported is 0.
        if (v.getId() == R.id.mSendButton && onClickSendInvitationListener != null) {
            onClickSendInvitationListener.onClickSendInvitation(getArguments() == null ? 0 : getArguments().getInt("position"));
        }
        dismiss();
    }

    public void setOnClickSendInvitationListener(OnClickSendInvitationListener onClickSendInvitationListener) {
        this.onClickSendInvitationListener = onClickSendInvitationListener;
    }

    public interface OnClickSendInvitationListener {
        void onClickSendInvitation(int position);
    }
}
