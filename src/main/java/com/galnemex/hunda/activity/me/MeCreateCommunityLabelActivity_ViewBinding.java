/*
 * Binds the views of MeCreateCommunityLabelActivity from a root view; the one-argument constructor
 * uses the window's decor view. The list and empty-state views are looked up by id and stored in
 * the activity's fields, and back-arrow clicks are routed to onButtonClick. unbind reverses this
 * by nulling those fields and removing the listener. Because target is cleared on the first call,
 * a second call throws IllegalStateException.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class MeCreateCommunityLabelActivity_ViewBinding implements Unbinder {
  private MeCreateCommunityLabelActivity target;

  /**
   * Kept so unbind can remove the click listener, since the activity holds no field for this view.
   */
  private View leftImageView;

  @UiThread
  public MeCreateCommunityLabelActivity_ViewBinding(MeCreateCommunityLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeCreateCommunityLabelActivity_ViewBinding(final MeCreateCommunityLabelActivity target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
    target.mNoDataDesc = Utils.findRequiredView(source, R.id.mNoDataDesc, "field 'mNoDataDesc'");
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    leftImageView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick.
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
    MeCreateCommunityLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNoDataDesc = null;

    leftImageView.setOnClickListener(null);
    leftImageView = null;
  }
}
