/*
 * Finds the required swipe refresh layout and list view in the fragment's root view and assigns
 * them to its fields; unbind nulls those fields and throws IllegalStateException if it is called a
 * second time.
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

public class ChatFriendFragment_ViewBinding implements Unbinder {
  private ChatFriendFragment target;

  @UiThread
  public ChatFriendFragment_ViewBinding(ChatFriendFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFriendFragment target = this.target;
    // The target is nulled right after this check, which is what makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}
