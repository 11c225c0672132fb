/*
 * Connects CreateActivitySuerDialog to its layout. The constructor looks up the send and cancel
 * buttons by id and gives both a debouncing click listener that forwards to the target's
 * onButtonClick. It keeps the two views so unbind can detach the listeners later.
 */
package com.galnemex.hunda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class CreateActivitySuerDialog_ViewBinding implements Unbinder {
  private CreateActivitySuerDialog target;

  private View mSendButtonView;

  private View mCancelButtonView;

  @UiThread
  public CreateActivitySuerDialog_ViewBinding(final CreateActivitySuerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message passed here names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.mSendButton, "method 'onButtonClick'");
    mSendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCancelButton, "method 'onButtonClick'");
    mCancelButtonView = view;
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
    // Bindings can be cleared only once. A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mSendButtonView.setOnClickListener(null);
    mSendButtonView = null;
    mCancelButtonView.setOnClickListener(null);
    mCancelButtonView = null;
  }
}
