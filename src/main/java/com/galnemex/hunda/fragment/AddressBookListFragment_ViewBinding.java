/*
 * Looks up the fragment's required dialog text view, side bar and list view in the given root view
 * and stores them in its fields; unbind nulls those fields again and may run only once per
 * binding.
 */
package com.galnemex.hunda.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;
import com.galnemex.hunda.widget.SideBar;

public class AddressBookListFragment_ViewBinding implements Unbinder {
  private AddressBookListFragment target;

  @UiThread
  public AddressBookListFragment_ViewBinding(AddressBookListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.mSideBar, "field 'mSideBar'", SideBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookListFragment target = this.target;
    // The target is nulled below, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog = null;
    target.mSideBar = null;
    target.mListView = null;
  }
}
