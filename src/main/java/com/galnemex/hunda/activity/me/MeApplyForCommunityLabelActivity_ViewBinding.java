/*
 * Finds the list, the empty-message view and the back button for MeApplyForCommunityLabelActivity.
 * It stores the first two in the activity and sends back clicks to onButtonClick. unbind undoes
 * each of these steps.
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

public class MeApplyForCommunityLabelActivity_ViewBinding implements Unbinder {
  private MeApplyForCommunityLabelActivity target;

  /**
   * Kept only so that unbind can take the click listener off the back button.
   */
  private View view2131165295;

  @UiThread
  public MeApplyForCommunityLabelActivity_ViewBinding(MeApplyForCommunityLabelActivity target) {
    // The lookup starts at the decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeApplyForCommunityLabelActivity_ViewBinding(final MeApplyForCommunityLabelActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if mListView is absent or is not a RecyclerView, and the message quotes the field
    // name.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
    target.mNoDataDesc = Utils.findRequiredView(source, R.id.mNoDataDesc, "field 'mNoDataDesc'");
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    view2131165295 = view;
    // The debouncing listener drops quick repeat taps before it calls onButtonClick.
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
    // The target is copied to a local before the field is nulled, so its views can still be
    // cleared here while any later unbind throws.
    MeApplyForCommunityLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNoDataDesc = null;

    view2131165295.setOnClickListener(null);
    view2131165295 = null;
  }
}
