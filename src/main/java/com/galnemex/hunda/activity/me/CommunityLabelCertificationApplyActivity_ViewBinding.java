/*
 * Binds the WebView field and the back-button click for CommunityLabelCertificationApplyActivity,
 * and clears both on unbind.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class CommunityLabelCertificationApplyActivity_ViewBinding implements Unbinder {
  private CommunityLabelCertificationApplyActivity target;

  /**
   * Holds the back button so that unbind can detach its listener, because the activity keeps no
   * reference to it.
   */
  private View view2131165295;

  @UiThread
  public CommunityLabelCertificationApplyActivity_ViewBinding(
      CommunityLabelCertificationApplyActivity target) {
    // The search starts from the decor view, which contains the entire activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityLabelCertificationApplyActivity_ViewBinding(
      final CommunityLabelCertificationApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if mWebView is missing or is not a WebView, and the message quotes the field name.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    view2131165295 = view;
    // The debouncing listener drops rapid repeat clicks before it calls onButtonClick.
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
    CommunityLabelCertificationApplyActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    view2131165295.setOnClickListener(null);
    view2131165295 = null;
  }
}
