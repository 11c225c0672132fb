/*
 * Binds RegisterActivity's register-form views to its fields and sends clicks on four views to its
 * onButtonClick, then undoes all of it in unbind. The constructor finds each required view by id
 * under the source root and casts the ones the activity keeps as fields. It attaches a debouncing
 * click listener to each clickable view and keeps a reference to that view here so unbind can
 * detach the listener later. unbind clears the activity fields and listeners and may run only
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.galnemex.hunda.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View mGetVerificationCodeView;

  private View mAgreedButtonView;

  /**
   * The login button and the agreement text have no field in the activity, so these references are
   * the only handle unbind has for clearing their listeners.
   */
  private View mLoginButtonView;

  private View magreementTVView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the id lookups search the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.mGetVerificationCode, "field 'mGetVerificationCode' and method 'onButtonClick'");
    target.mGetVerificationCode = Utils.castView(view, R.id.mGetVerificationCode, "field 'mGetVerificationCode'", TextView.class);
    mGetVerificationCodeView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps reaches
    // onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // The four input fields have no click handler, so they are only assigned and no view reference
    // is kept for unbind.
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.mInputPhone, "field 'mInputPhone'", EditText.class);
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.mInputCode, "field 'mInputCode'", EditText.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.mInputPwd, "field 'mInputPwd'", EditText.class);
    target.mInputREPwd = Utils.findRequiredViewAsType(source, R.id.mInputREPwd, "field 'mInputREPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mAgreedButton, "field 'mAgreedButton' and method 'onButtonClick'");
    target.mAgreedButton = Utils.castView(view, R.id.mAgreedButton, "field 'mAgreedButton'", TextView.class);
    mAgreedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLoginButton, "method 'onButtonClick'");
    mLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.magreementTV, "method 'onButtonClick'");
    magreementTVView = view;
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
    // A local copy is taken before the field is nulled, so the activity's fields can still be
    // cleared below.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetVerificationCode = null;
    target.mInputPhone = null;
    target.mInputCode = null;
    target.mInputPwd = null;
    target.mInputREPwd = null;
    target.mAgreedButton = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable after unbind.
    mGetVerificationCodeView.setOnClickListener(null);
    mGetVerificationCodeView = null;
    mAgreedButtonView.setOnClickListener(null);
    mAgreedButtonView = null;
    mLoginButtonView.setOnClickListener(null);
    mLoginButtonView = null;
    magreementTVView.setOnClickListener(null);
    magreementTVView = null;
  }
}
