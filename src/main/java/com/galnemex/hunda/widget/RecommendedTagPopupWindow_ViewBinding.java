/*
 * Connects RecommendedTagPopupWindow to its view. The constructor sets the target's two FlowLayout
 * fields and sends clicks on the close and over buttons to the target's onButtonClick through
 * debouncing listeners. unbind undoes all of this once.
 */
package com.galnemex.hunda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class RecommendedTagPopupWindow_ViewBinding implements Unbinder {
  private RecommendedTagPopupWindow target;

  /**
   * Holds the close button view so unbind can remove its click listener.
   */
  private View view2131165400;

  /**
   * Holds the over button view so unbind can remove its click listener.
   */
  private View view2131165401;

  @UiThread
  public RecommendedTagPopupWindow_ViewBinding(final RecommendedTagPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a FlowLayout.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    target.mAddTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.mAddTagFlowLayout, "field 'mAddTagFlowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.mCloseButton, "method 'onButtonClick'");
    view2131165400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOverButton, "method 'onButtonClick'");
    view2131165401 = view;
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
    // The target is copied to a local and the field is cleared first, so a second unbind throws
    // while this one can still reset the target's fields.
    RecommendedTagPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.mAddTagFlowLayout = null;

    view2131165400.setOnClickListener(null);
    view2131165400 = null;
    view2131165401.setOnClickListener(null);
    view2131165401 = null;
  }
}
