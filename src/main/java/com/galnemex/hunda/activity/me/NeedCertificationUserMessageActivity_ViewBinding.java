/*
 * Binds the activity's views and click handlers and later releases them, implementing
 * ButterKnife's Unbinder. The constructor looks up each required view by id in a source view tree,
 * stores it in the matching activity field, and attaches debouncing listeners that forward five
 * views' clicks to onButtonClick. The binder keeps its own references to those five clickable
 * views so unbind can detach their listeners after clearing every activity field. unbind works
 * once; a second call throws.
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
import com.galnemex.hunda.widget.FlowLayout;

public class NeedCertificationUserMessageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null to mark the bindings as cleared.
   */
  private NeedCertificationUserMessageActivity target;

  /**
   * These references exist only so unbind can remove the listeners. leftImageView and the two
   * decision buttons have no field in the activity at all.
   */
  private View mAvatarView;
  private View mLetterFruitView;
  private View leftImageView;
  private View mNoThroughView;
  private View mThroughView;

  @UiThread
  public NeedCertificationUserMessageActivity_ViewBinding(NeedCertificationUserMessageActivity target) {
    // Using the window's decor view as the root makes the lookups cover both the title layout and
    // the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeedCertificationUserMessageActivity_ViewBinding(final NeedCertificationUserMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type. The layout and the field types must therefore agree.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    View view;
    // The avatar needs both a field and a click, so the view is looked up once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.mAvatar, "field 'mAvatar' and method 'onButtonClick'");
    target.mAvatar = Utils.castView(view, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    mAvatarView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.usreNickName = Utils.findRequiredViewAsType(source, R.id.usreNickName, "field 'usreNickName'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLetterFruit, "field 'mLetterFruit' and method 'onButtonClick'");
    target.mLetterFruit = Utils.castView(view, R.id.mLetterFruit, "field 'mLetterFruit'", TextView.class);
    mLetterFruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mNote = Utils.findRequiredViewAsType(source, R.id.mNote, "field 'mNote'", TextView.class);
    target.mNoteLayout = Utils.findRequiredView(source, R.id.mNoteLayout, "field 'mNoteLayout'");
    target.mJoinConditionLayout = Utils.findRequiredView(source, R.id.mJoinConditionLayout, "field 'mJoinConditionLayout'");
    target.mJoinConditionNameTitle = Utils.findRequiredViewAsType(source, R.id.mJoinConditionNameTitle, "field 'mJoinConditionNameTitle'", TextView.class);
    target.mJoinConditionNameValue = Utils.findRequiredViewAsType(source, R.id.mJoinConditionNameValue, "field 'mJoinConditionNameValue'", TextView.class);
    target.mJoinConditionNameLine = Utils.findRequiredView(source, R.id.mJoinConditionNameLine, "field 'mJoinConditionNameLine'");
    target.mJoinConditionPhoneTitle = Utils.findRequiredViewAsType(source, R.id.mJoinConditionPhoneTitle, "field 'mJoinConditionPhoneTitle'", TextView.class);
    target.mJoinConditionPhoneValue = Utils.findRequiredViewAsType(source, R.id.mJoinConditionPhoneValue, "field 'mJoinConditionPhoneValue'", TextView.class);
    target.mJoinConditionPhoneLine = Utils.findRequiredView(source, R.id.mJoinConditionPhoneLine, "field 'mJoinConditionPhoneLine'");
    target.mCompanyTitle = Utils.findRequiredViewAsType(source, R.id.mCompanyTitle, "field 'mCompanyTitle'", TextView.class);
    target.mCompanyValue = Utils.findRequiredViewAsType(source, R.id.mCompanyValue, "field 'mCompanyValue'", TextView.class);
    target.mCompanyLine = Utils.findRequiredView(source, R.id.mCompanyLine, "field 'mCompanyLine'");
    target.mPositionTitle = Utils.findRequiredViewAsType(source, R.id.mPositionTitle, "field 'mPositionTitle'", TextView.class);
    target.mPositionValue = Utils.findRequiredViewAsType(source, R.id.mPositionValue, "field 'mPositionValue'", TextView.class);
    target.mPositionLine = Utils.findRequiredView(source, R.id.mPositionLine, "field 'mPositionLine'");
    target.mJoinConditionIdCardTitle = Utils.findRequiredViewAsType(source, R.id.mJoinConditionIdCardTitle, "field 'mJoinConditionIdCardTitle'", TextView.class);
    target.mJoinConditionIdCardValue = Utils.findRequiredViewAsType(source, R.id.mJoinConditionIdCardValue, "field 'mJoinConditionIdCardValue'", TextView.class);
    target.mJoinPriceTV = Utils.findRequiredViewAsType(source, R.id.mJoinPriceTV, "field 'mJoinPriceTV'", TextView.class);
    target.mButtonLayout = Utils.findRequiredView(source, R.id.mButtonLayout, "field 'mButtonLayout'");
    target.user_mGgrade = Utils.findRequiredViewAsType(source, R.id.user_mGgrade, "field 'user_mGgrade'", TextView.class);
    // leftImageView is looked up only to attach its click; the activity closes the page from it.
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    leftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNoThrough, "method 'onButtonClick'");
    mNoThroughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mThrough, "method 'onButtonClick'");
    mThroughView = view;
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
    NeedCertificationUserMessageActivity target = this.target;
    // A second unbind throws IllegalStateException instead of running on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks these bindings as used up.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any code that reaches them
    // afterwards sees null.
    target.mFlowLayout = null;
    target.mAvatar = null;
    target.usreNickName = null;
    target.mUserName = null;
    target.mCreateTime = null;
    target.mLetterFruit = null;
    target.mNote = null;
    target.mNoteLayout = null;
    target.mJoinConditionLayout = null;
    target.mJoinConditionNameTitle = null;
    target.mJoinConditionNameValue = null;
    target.mJoinConditionNameLine = null;
    target.mJoinConditionPhoneTitle = null;
    target.mJoinConditionPhoneValue = null;
    target.mJoinConditionPhoneLine = null;
    target.mCompanyTitle = null;
    target.mCompanyValue = null;
    target.mCompanyLine = null;
    target.mPositionTitle = null;
    target.mPositionValue = null;
    target.mPositionLine = null;
    target.mJoinConditionIdCardTitle = null;
    target.mJoinConditionIdCardValue = null;
    target.mJoinPriceTV = null;
    target.mButtonLayout = null;
    target.user_mGgrade = null;

    // Removing each listener drops its captured reference to target, so the views no longer point
    // back at the activity.
    mAvatarView.setOnClickListener(null);
    mAvatarView = null;
    mLetterFruitView.setOnClickListener(null);
    mLetterFruitView = null;
    leftImageView.setOnClickListener(null);
    leftImageView = null;
    mNoThroughView.setOnClickListener(null);
    mNoThroughView = null;
    mThroughView.setOnClickListener(null);
    mThroughView = null;
  }
}
