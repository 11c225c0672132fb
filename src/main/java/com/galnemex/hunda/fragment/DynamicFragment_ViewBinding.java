/*
 * Binds the refresh layout and the list view from a source view into the fragment's fields, and
 * clears them again in unbind under ButterKnife's Unbinder contract.
 */
package com.galnemex.hunda.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, so the layout must
    // contain both views.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}
