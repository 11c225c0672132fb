/*
 * Attaches ModifySexActivity's three view fields and four click targets to the layout, and removes
 * them again in unbind. The done text is both a field and a click target, so it is found once,
 * cast to TextView and given a listener. The two check-mark images are fields only. The back view
 * and both option layouts are click targets only. Every listener debounces taps and forwards them
 * to onButtonClick.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class ModifySexActivity_ViewBinding implements Unbinder {
  private ModifySexActivity target;

  /**
   * Each of the four view fields keeps one clicked view so unbind can detach its listener.
   */
  private View view2131165603;

  private View view2131165295;

  private View view2131165467;

  private View view2131165415;

  @UiThread
  public ModifySexActivity_ViewBinding(ModifySexActivity target) {
    // Uses the window's decor view as the lookup root, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySexActivity_ViewBinding(final ModifySexActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the described name if the id is absent, or, in castView, if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'rightTextView' and method 'onButtonClick'");
    target.rightTextView = Utils.castView(view, R.id.rightTextView, "field 'rightTextView'", TextView.class);
    view2131165603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mManSelect = Utils.findRequiredViewAsType(source, R.id.mManSelect, "field 'mManSelect'", ImageView.class);
    target.mGirlSelect = Utils.findRequiredViewAsType(source, R.id.mGirlSelect, "field 'mGirlSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    view2131165295 = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mManLayout, "method 'onButtonClick'");
    view2131165467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mGirlLayout, "method 'onButtonClick'");
    view2131165415 = view;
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
    ModifySexActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTextView = null;
    target.mManSelect = null;
    target.mGirlSelect = null;

    // The listeners capture the activity, so they are cleared before the view references are
    // dropped.
    view2131165603.setOnClickListener(null);
    view2131165603 = null;
    view2131165295.setOnClickListener(null);
    view2131165295 = null;
    view2131165467.setOnClickListener(null);
    view2131165467 = null;
    view2131165415.setOnClickListener(null);
    view2131165415 = null;
  }
}
