/*
 * Wires ContactWeActivity's back button to onButtonClick and removes that listener again on
 * unbind.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class ContactWeActivity_ViewBinding implements Unbinder {
  private ContactWeActivity target;

  /**
   * Kept so that unbind can remove the back button's listener, because the activity holds no field
   * for this view.
   */
  private View view2131165295;

  @UiThread
  public ContactWeActivity_ViewBinding(ContactWeActivity target) {
    // The lookup starts from the window's decor view, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactWeActivity_ViewBinding(final ContactWeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no leftImageView, and the message names the method that required
    // it.
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    view2131165295 = view;
    // The debouncing listener ignores repeat taps that come in quick succession.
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
    // Clearing target first means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131165295.setOnClickListener(null);
    view2131165295 = null;
  }
}
