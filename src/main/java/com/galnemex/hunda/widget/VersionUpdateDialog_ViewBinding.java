/*
 * Binds a VersionUpdateDialog's views. The constructor looks up the prompt TextView and the update
 * button in the source view, and routes the button's clicks to onButtonClick. unbind clears the
 * field and the listener, and it may run only once.
 */
package com.galnemex.hunda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class VersionUpdateDialog_ViewBinding implements Unbinder {
  private VersionUpdateDialog target;

  private View versionUpdateButton;

  @UiThread
  public VersionUpdateDialog_ViewBinding(VersionUpdateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a TextView, and the quoted
    // text names the field in that error.
    target.mPromptInformation = Utils.findRequiredViewAsType(source, R.id.mPromptInformation, "field 'mPromptInformation'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mVersionUpdatenButton, "method 'onButtonClick'");
    // The button is kept so that unbind can detach its listener later.
    versionUpdateButton = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so onButtonClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionUpdateDialog target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromptInformation = null;

    versionUpdateButton.setOnClickListener(null);
    versionUpdateButton = null;
  }
}
