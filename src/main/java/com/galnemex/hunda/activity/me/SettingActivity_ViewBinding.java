/*
 * Connects SettingActivity's annotated fields to views in its layout and routes clicks on nine
 * views to its onButtonClick. The constructor looks up each id in a source view, stores the cast
 * result in the activity's fields, and keeps its own references to the clickable views. unbind
 * later nulls those fields, detaches the listeners and marks itself cleared. The activity holds
 * the returned Unbinder and must call unbind once, in onDestroy; after that, every bound view
 * field on the activity is null.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These references are kept apart from the target's fields so unbind can detach listeners,
   * including those on leftImageView and the layout rows that have no field.
   */
  private View mExitLoginButtonClickView;

  private View leftImageViewClickView;

  private View mAvatarLayoutClickView;

  private View mNickNameLayoutClickView;

  private View mSexLayoutClickView;

  private View mDateOfBirthLayoutClickView;

  private View mBindPhoneLayoutClickView;

  private View mBindWEChatLayoutClickView;

  private View mVersionUpdateLayoutClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the layout has
    // been placed in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the layout lacks the id or holds a view of another
    // type, rather than leaving a null field behind.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    target.mNickNameTV = Utils.findRequiredViewAsType(source, R.id.mNickNameTV, "field 'mNickNameTV'", TextView.class);
    // The logout button is both a field and a click source, so it is fetched once, cast for the
    // field, and kept as a view for unbind.
    view = Utils.findRequiredView(source, R.id.mExitLoginButton, "field 'mExitLoginButton' and method 'onButtonClick'");
    target.mExitLoginButton = Utils.castView(view, R.id.mExitLoginButton, "field 'mExitLoginButton'", TextView.class);
    mExitLoginButtonClickView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // processed, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.mSexTV = Utils.findRequiredViewAsType(source, R.id.mSexTV, "field 'mSexTV'", TextView.class);
    target.mDateOfBirthTV = Utils.findRequiredViewAsType(source, R.id.mDateOfBirthTV, "field 'mDateOfBirthTV'", TextView.class);
    target.mBindPhoneTV = Utils.findRequiredViewAsType(source, R.id.mBindPhoneTV, "field 'mBindPhoneTV'", TextView.class);
    target.mBindWEChatTV = Utils.findRequiredViewAsType(source, R.id.mBindWEChatTV, "field 'mBindWEChatTV'", TextView.class);
    // carshButton is bound only as a plain View; the activity sets its listener itself.
    target.carshButton = Utils.findRequiredView(source, R.id.carshButton, "field 'carshButton'");
    // Views bound only for clicks have no field on the activity; the stored reference is their
    // only handle here.
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    leftImageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAvatarLayout, "method 'onButtonClick'");
    mAvatarLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNickNameLayout, "method 'onButtonClick'");
    mNickNameLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSexLayout, "method 'onButtonClick'");
    mSexLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDateOfBirthLayout, "method 'onButtonClick'");
    mDateOfBirthLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBindPhoneLayout, "method 'onButtonClick'");
    mBindPhoneLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBindWEChatLayout, "method 'onButtonClick'");
    mBindWEChatLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVersionUpdateLayout, "method 'onButtonClick'");
    mVersionUpdateLayoutClickView = view;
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
    SettingActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mNickNameTV = null;
    target.mExitLoginButton = null;
    target.userName = null;
    target.mSexTV = null;
    target.mDateOfBirthTV = null;
    target.mBindPhoneTV = null;
    target.mBindWEChatTV = null;
    target.carshButton = null;

    // Removing each listener stops the view from keeping the anonymous listener, and through it
    // the activity, reachable.
    mExitLoginButtonClickView.setOnClickListener(null);
    mExitLoginButtonClickView = null;
    leftImageViewClickView.setOnClickListener(null);
    leftImageViewClickView = null;
    mAvatarLayoutClickView.setOnClickListener(null);
    mAvatarLayoutClickView = null;
    mNickNameLayoutClickView.setOnClickListener(null);
    mNickNameLayoutClickView = null;
    mSexLayoutClickView.setOnClickListener(null);
    mSexLayoutClickView = null;
    mDateOfBirthLayoutClickView.setOnClickListener(null);
    mDateOfBirthLayoutClickView = null;
    mBindPhoneLayoutClickView.setOnClickListener(null);
    mBindPhoneLayoutClickView = null;
    mBindWEChatLayoutClickView.setOnClickListener(null);
    mBindWEChatLayoutClickView = null;
    mVersionUpdateLayoutClickView.setOnClickListener(null);
    mVersionUpdateLayoutClickView = null;
  }
}
