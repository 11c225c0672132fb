/*
 * Wires ModifyNickNameActivity's input field and its two click targets, back and modify, to the
 * layout. Both clicks go through a debouncing listener to onButtonClick. unbind undoes the wiring
 * and may run only once.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  /**
   * The back view is kept so unbind can clear its listener; the next field does the same for the
   * modify button.
   */
  private View view2131165295;

  private View view2131165477;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    // Looks ids up under the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameActivity_ViewBinding(final ModifyNickNameActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText.
    target.mInputNickName = Utils.findRequiredViewAsType(source, R.id.mInputNickName, "field 'mInputNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    view2131165295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mModifyButton, "method 'onButtonClick'");
    view2131165477 = view;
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
    ModifyNickNameActivity target = this.target;
    // A repeated unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputNickName = null;

    // The listeners hold the activity, so they are removed from the views before the references
    // are dropped.
    view2131165295.setOnClickListener(null);
    view2131165295 = null;
    view2131165477.setOnClickListener(null);
    view2131165477 = null;
  }
}
