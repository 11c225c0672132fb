/*
 * Connects LoginActivity's two input fields and four buttons to views found under a root view.
 * Every button click is routed to onButtonClick through a debouncing listener. unbind reverses
 * this by clearing the fields and removing each listener, and it may be called only once.
 */
package com.galnemex.hunda.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Button references are kept only so unbind can remove their listeners.
   */
  private View loginButtonView;
  private View weChatLoginView;
  private View registerButtonView;
  private View forgetPasswordButtonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or not an EditText; the description string names the field in
    // that error.
    target.mInutPhone = Utils.findRequiredViewAsType(source, R.id.mInutPhone, "field 'mInutPhone'", EditText.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.mInputPwd, "field 'mInputPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mLoginButton, "method 'onButtonClick'");
    loginButtonView = view;
    // The debouncing listener drops a second click arriving in quick succession, so a double tap
    // does not start two token requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWeChatLogin, "method 'onButtonClick'");
    weChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRegisterButton, "method 'onButtonClick'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mForgetPasswordButton, "method 'onButtonClick'");
    forgetPasswordButtonView = view;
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
    LoginActivity target = this.target;
    // target is cleared before the views, so a second unbind hits this check instead of clearing
    // things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInutPhone = null;
    target.mInputPwd = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    weChatLoginView.setOnClickListener(null);
    weChatLoginView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    forgetPasswordButtonView.setOnClickListener(null);
    forgetPasswordButtonView = null;
  }
}
