/*
 * ButterKnife view binding for ApplyForRegistrationActivity. The constructor assigns six views
 * under the given root to the activity's fields and routes clicks on the back and apply views to
 * onButtonClick. Unbind clears those fields, removes both click listeners and can run only once.
 */
package com.galnemex.hunda.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class ApplyForRegistrationActivity_ViewBinding implements Unbinder {
  private ApplyForRegistrationActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View leftImageViewView;

  private View mApplyForView;

  @UiThread
  public ApplyForRegistrationActivity_ViewBinding(ApplyForRegistrationActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForRegistrationActivity_ViewBinding(final ApplyForRegistrationActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout, and the message names
    // the field.
    target.mActivityName = Utils.findRequiredViewAsType(source, R.id.mActivityName, "field 'mActivityName'", TextView.class);
    target.mActivityStartTime = Utils.findRequiredViewAsType(source, R.id.mActivityStartTime, "field 'mActivityStartTime'", TextView.class);
    target.mActivityStopTime = Utils.findRequiredViewAsType(source, R.id.mActivityStopTime, "field 'mActivityStopTime'", TextView.class);
    target.mActivityIntro = Utils.findRequiredViewAsType(source, R.id.mActivityIntro, "field 'mActivityIntro'", TextView.class);
    target.mActivityAddress = Utils.findRequiredViewAsType(source, R.id.mActivityAddress, "field 'mActivityAddress'", TextView.class);
    target.mAddressMap = Utils.findRequiredViewAsType(source, R.id.mAddressMap, "field 'mAddressMap'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    leftImageViewView = view;
    // The debouncing listener ignores a second click that comes before the first one has been
    // handled, so onButtonClick is not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mApplyFor, "method 'onButtonClick'");
    mApplyForView = view;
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
    ApplyForRegistrationActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityName = null;
    target.mActivityStartTime = null;
    target.mActivityStopTime = null;
    target.mActivityIntro = null;
    target.mActivityAddress = null;
    target.mAddressMap = null;

    // The listeners are removed so the views no longer hold references to the activity.
    leftImageViewView.setOnClickListener(null);
    leftImageViewView = null;
    mApplyForView.setOnClickListener(null);
    mApplyForView = null;
  }
}
