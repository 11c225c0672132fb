/*
 * ButterKnife binding for ChatControlPanel. The constructor finds the mSelectImage view in the
 * source view and routes its debounced clicks to target.onButtonClick. unbind detaches that
 * listener and clears target, so the binding cannot be reused.
 */
package com.galnemex.hunda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class ChatControlPanel_ViewBinding implements Unbinder {
  private ChatControlPanel target;

  private View mSelectImageView;

  @UiThread
  public ChatControlPanel_ViewBinding(ChatControlPanel target) {
    this(target, target);
  }

  @UiThread
  public ChatControlPanel_ViewBinding(final ChatControlPanel target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the method, if the layout has no
    // mSelectImage.
    view = Utils.findRequiredView(source, R.id.mSelectImage, "method 'onButtonClick'");
    mSelectImageView = view;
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
    ChatControlPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second unbind fail the check above.
    this.target = null;

    mSelectImageView.setOnClickListener(null);
    mSelectImageView = null;
  }
}
