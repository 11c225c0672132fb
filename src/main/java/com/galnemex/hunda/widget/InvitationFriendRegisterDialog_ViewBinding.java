/*
 * Wires the cancel and send buttons of the invitation dialog's view tree to its onButtonClick
 * method through debounced click listeners, and keeps each button so unbind can detach them.
 * Create one binding per inflated view, and call unbind exactly once when that view goes.
 */
package com.galnemex.hunda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class InvitationFriendRegisterDialog_ViewBinding implements Unbinder {
  private InvitationFriendRegisterDialog target;

  private View mCancelButtonView;

  private View mSendButtonView;

  @UiThread
  public InvitationFriendRegisterDialog_ViewBinding(final InvitationFriendRegisterDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the string names the binding in
    // that error message.
    view = Utils.findRequiredView(source, R.id.mCancelButton, "method 'onButtonClick'");
    mCancelButtonView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSendButton, "method 'onButtonClick'");
    mSendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails loudly here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mCancelButtonView.setOnClickListener(null);
    mCancelButtonView = null;
    mSendButtonView.setOnClickListener(null);
    mSendButtonView = null;
  }
}
