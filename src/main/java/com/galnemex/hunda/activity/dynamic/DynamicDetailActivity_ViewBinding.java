/*
 * Links DynamicDetailActivity's annotated view fields and its back-button handler to views found
 * in a view tree. The constructor looks up each id in the source view and assigns the result to
 * the activity's field. unbind clears those fields and the listener, and it may run only once per
 * instance.
 */
package com.galnemex.hunda.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;
import com.galnemex.hunda.widget.FlowLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  private View view2131165295;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // This form binds against the window's decor view, so the content layout must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong class throws instead of leaving
    // the field null.
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.mContentLayout, "field 'mContentLayout'", LinearLayout.class);
    target.mTags = Utils.findRequiredViewAsType(source, R.id.mTags, "field 'mTags'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    view2131165295 = view;
    // The debouncing listener drops clicks that arrive in quick succession, then passes the click
    // on to onButtonClick.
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
    DynamicDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mContentLayout = null;
    target.mTags = null;
    target.mTime = null;
    target.mFlowLayout = null;

    // Removing the listener drops its reference to the activity.
    view2131165295.setOnClickListener(null);
    view2131165295 = null;
  }
}
