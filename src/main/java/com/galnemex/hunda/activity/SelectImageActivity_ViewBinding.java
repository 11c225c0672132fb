/*
 * Connects SelectImageActivity's title, Complete text and image grid to its fields, and sends
 * clicks on the Complete text and the back icon to its onButtonClick. unbind nulls those fields,
 * detaches both listeners and may run only once.
 */
package com.galnemex.hunda.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  private View rightTextViewView;

  private View leftImageViewView;

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    // The decor view serves as the root, so the ids are looked up across the whole window, title
    // bar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageActivity_ViewBinding(final SelectImageActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    // The Complete text is both stored in a field and made clickable, so its view is kept here as
    // well for unbind.
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'rightTextView' and method 'onButtonClick'");
    target.rightTextView = Utils.castView(view, R.id.rightTextView, "field 'rightTextView'", TextView.class);
    rightTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
    // The back icon has no activity field and is only wired to onButtonClick.
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    leftImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy is needed because target is nulled before the activity's fields are cleared.
    SelectImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.rightTextView = null;
    target.mListView = null;

    // Both anonymous listeners hold the activity, so they are detached from the views here.
    rightTextViewView.setOnClickListener(null);
    rightTextViewView = null;
    leftImageViewView.setOnClickListener(null);
    leftImageViewView = null;
  }
}
