/*
 * Binds the views of MeCreateCommunityLabelDetailActivity from a root view, which is the window's
 * decor view when none is given. The list is looked up and stored in the activity's field. The
 * dissolve button is looked up once, cast to TextView for its field and also given a click
 * listener, while the back arrow only gets a listener. Both clicks go to onButtonClick, which
 * tells them apart by view id. unbind clears the fields and both listeners, and a second call
 * throws IllegalStateException because target is nulled on the first.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class MeCreateCommunityLabelDetailActivity_ViewBinding implements Unbinder {
  private MeCreateCommunityLabelDetailActivity target;

  /**
   * The same view stored in target.mDissolutionGroup, kept here so unbind can still remove its
   * listener after that field is nulled.
   */
  private View dissolutionGroupView;

  private View leftImageView;

  @UiThread
  public MeCreateCommunityLabelDetailActivity_ViewBinding(
      MeCreateCommunityLabelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeCreateCommunityLabelDetailActivity_ViewBinding(
      final MeCreateCommunityLabelDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mDissolutionGroup, "field 'mDissolutionGroup' and method 'onButtonClick'");
    // castView fails with an exception if the view found under this id is not a TextView.
    target.mDissolutionGroup = Utils.castView(view, R.id.mDissolutionGroup, "field 'mDissolutionGroup'", TextView.class);
    dissolutionGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    leftImageView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap on back closes
    // the screen only once.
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
    MeCreateCommunityLabelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mDissolutionGroup = null;

    dissolutionGroupView.setOnClickListener(null);
    dissolutionGroupView = null;
    leftImageView.setOnClickListener(null);
    leftImageView = null;
  }
}
