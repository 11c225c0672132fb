/*
 * Binds LetterFruitDetailActivity's WebView field and back-button click, and clears both on
 * unbind.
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

public class LetterFruitDetailActivity_ViewBinding implements Unbinder {
  private LetterFruitDetailActivity target;

  /**
   * Held so that unbind can detach the back button's listener, because the activity keeps no
   * reference to it.
   */
  private View view2131165295;

  @UiThread
  public LetterFruitDetailActivity_ViewBinding(LetterFruitDetailActivity target) {
    // The search begins at the decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterFruitDetailActivity_ViewBinding(final LetterFruitDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if mWebView is missing or is of another view type, naming the field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    view2131165295 = view;
    // The debouncing listener drops rapid repeat clicks.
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
    LetterFruitDetailActivity target = this.target;
    // Nulling target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    view2131165295.setOnClickListener(null);
    view2131165295 = null;
  }
}
