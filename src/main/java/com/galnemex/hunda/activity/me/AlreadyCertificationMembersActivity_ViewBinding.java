/*
 * Finds the list, the empty-message view and the back button for
 * AlreadyCertificationMembersActivity. It writes the first two into the activity's fields and
 * routes back clicks to onButtonClick. unbind reverses all of it.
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

public class AlreadyCertificationMembersActivity_ViewBinding implements Unbinder {
  private AlreadyCertificationMembersActivity target;

  /**
   * Kept only so that unbind can remove the back button's listener.
   */
  private View view2131165295;

  @UiThread
  public AlreadyCertificationMembersActivity_ViewBinding(AlreadyCertificationMembersActivity target) {
    // The search starts at the decor view, which contains the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyCertificationMembersActivity_ViewBinding(final AlreadyCertificationMembersActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if mListView is missing or is not a RecyclerView, and the message quotes the field
    // name.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
    target.mNoDataDesc = Utils.findRequiredView(source, R.id.mNoDataDesc, "field 'mNoDataDesc'");
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    view2131165295 = view;
    // The debouncing listener ignores rapid repeat taps before it calls onButtonClick.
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
    // The target is copied to a local before the field is cleared, so the activity's views can
    // still be nulled here while a second call throws.
    AlreadyCertificationMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNoDataDesc = null;

    view2131165295.setOnClickListener(null);
    view2131165295 = null;
  }
}
