/*
 * Attaches the forget-password screen's views and click handling to the activity. The constructor
 * finds each view in the given root and stores it in the activity's fields. Clicks on both the
 * code button and the confirm button go to onButtonClick, which tells them apart by view id.
 * unbind reverses all of this and may be called only once.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View mGetVerificationCodeView;

  private View mSuerButtonView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so the views must already be in the layout when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.mInputPhone, "field 'mInputPhone'", EditText.class);
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.mInputCode, "field 'mInputCode'", EditText.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.mInputPwd, "field 'mInputPwd'", EditText.class);
    target.mInputREPwd = Utils.findRequiredViewAsType(source, R.id.mInputREPwd, "field 'mInputREPwd'", EditText.class);
    // One lookup serves both the field and the click listener; the description text appears in the
    // error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.mGetVerificationCode, "field 'mGetVerificationCode' and method 'onButtonClick'");
    target.mGetVerificationCode = Utils.castView(view, R.id.mGetVerificationCode, "field 'mGetVerificationCode'", TextView.class);
    mGetVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSuerButton, "method 'onButtonClick'");
    // The confirm button is held only here, so its listener can be detached later; the activity
    // has no field for it.
    mSuerButtonView = view;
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
    ForgetPasswordActivity target = this.target;
    // A second call fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputPhone = null;
    target.mInputCode = null;
    target.mInputPwd = null;
    target.mInputREPwd = null;
    target.mGetVerificationCode = null;

    mGetVerificationCodeView.setOnClickListener(null);
    mGetVerificationCodeView = null;
    mSuerButtonView.setOnClickListener(null);
    mSuerButtonView = null;
  }
}
