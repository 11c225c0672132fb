/*
 * Binds the views of a MeFragment layout to the fragment's fields and routes clicks on eleven of
 * those views to its onButtonClick method. The constructor looks up each view in source by id and
 * stores it in the fragment. For each clickable view it also keeps a private reference and
 * installs a debounced listener. unbind reverses both steps: it nulls the fragment's view fields,
 * detaches every listener and drops the target. It may therefore be called only once per binding,
 * and only after the constructor.
 */
package com.galnemex.hunda.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;
import com.heaven7.android.dragflowlayout.DragFlowLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it, and unbind's null
   * check on this field detects a second call.
   */
  private MeFragment target;

  /**
   * Each ...ClickView field holds a view that received a click listener, so unbind can remove the
   * listener even from views that have no field on the fragment.
   */
  private View mInvitationButtonClickView;

  private View mApplyForCommunityLabelButtonClickView;

  private View mLetterFruitClickView;

  private View mAboutAppButtonClickView;

  private View mContactWeButtonClickView;

  private View mSettingButtonClickView;

  private View mAvatarClickView;

  private View mCreateCommunityLabelButtonClickView;

  private View mGradeClickView;

  private View mSignInOrGetMoreLetterFruitClickView;

  private View mCommunityLabelCertificationApplyForButtonClickView;

  /**
   * Must run on the main thread; source is the root view that is searched for every id.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the same found instance is cast into the fragment field,
    // remembered in a ClickView field and given the listener.
    View view;
    // findRequiredView throws an exception that names the given description when the id is missing
    // from source, so every id here must exist in the layout. findRequiredViewAsType and castView
    // also check the view's class.
    target.leftImageView = Utils.findRequiredView(source, R.id.leftImageView, "field 'leftImageView'");
    target.mUnreadMessageMark_person = Utils.findRequiredViewAsType(source, R.id.mUnreadMessageMark_person, "field 'mUnreadMessageMark_person'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", DragFlowLayout.class);
    // The avatar is both an ImageView field and a click source, so it is found once, cast for the
    // field, and then wired with the listener.
    view = Utils.findRequiredView(source, R.id.mAvatar, "field 'mAvatar' and method 'onButtonClick'");
    target.mAvatar = Utils.castView(view, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    mAvatarClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a fast double tap runs onButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the single handler can tell which of the eleven views
        // was pressed.
        target.onButtonClick(p0);
      }
    });
    target.usreNickName = Utils.findRequiredViewAsType(source, R.id.usreNickName, "field 'usreNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLetterFruit, "field 'mLetterFruit' and method 'onButtonClick'");
    target.mLetterFruit = Utils.castView(view, R.id.mLetterFruit, "field 'mLetterFruit'", TextView.class);
    mLetterFruitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mGrade, "field 'mGrade' and method 'onButtonClick'");
    target.mGrade = Utils.castView(view, R.id.mGrade, "field 'mGrade'", TextView.class);
    mGradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSignInOrGetMoreLetterFruit, "field 'mSignInOrGetMoreLetterFruit' and method 'onButtonClick'");
    target.mSignInOrGetMoreLetterFruit = Utils.castView(view, R.id.mSignInOrGetMoreLetterFruit, "field 'mSignInOrGetMoreLetterFruit'", TextView.class);
    mSignInOrGetMoreLetterFruitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // From here on, the views exist only to be clicked: the fragment gets no field for them, only
    // the listener.
    view = Utils.findRequiredView(source, R.id.mInvitationButton, "method 'onButtonClick'");
    mInvitationButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mApplyForCommunityLabelButton, "method 'onButtonClick'");
    mApplyForCommunityLabelButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAboutAppButton, "method 'onButtonClick'");
    mAboutAppButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mContactWeButton, "method 'onButtonClick'");
    mContactWeButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSettingButton, "method 'onButtonClick'");
    mSettingButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCreateCommunityLabelButton, "method 'onButtonClick'");
    mCreateCommunityLabelButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCommunityLabelCertificationApplyForButton, "method 'onButtonClick'");
    mCommunityLabelCertificationApplyForButtonClickView = view;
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
    // Copying target and then nulling the field makes a second unbind throw instead of touching a
    // fragment that was already cleared.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to the
    // old views.
    target.leftImageView = null;
    target.mUnreadMessageMark_person = null;
    target.mSwipeRefreshLayout = null;
    target.titleTextView = null;
    target.mFlowLayout = null;
    target.mAvatar = null;
    target.usreNickName = null;
    target.mLetterFruit = null;
    target.userName = null;
    target.mCreateTime = null;
    target.mGrade = null;
    target.mSignInOrGetMoreLetterFruit = null;

    // Each listener's inner class captures target, so detaching it stops the views from
    // referencing the fragment after unbind.
    mInvitationButtonClickView.setOnClickListener(null);
    mInvitationButtonClickView = null;
    mApplyForCommunityLabelButtonClickView.setOnClickListener(null);
    mApplyForCommunityLabelButtonClickView = null;
    mLetterFruitClickView.setOnClickListener(null);
    mLetterFruitClickView = null;
    mAboutAppButtonClickView.setOnClickListener(null);
    mAboutAppButtonClickView = null;
    mContactWeButtonClickView.setOnClickListener(null);
    mContactWeButtonClickView = null;
    mSettingButtonClickView.setOnClickListener(null);
    mSettingButtonClickView = null;
    mAvatarClickView.setOnClickListener(null);
    mAvatarClickView = null;
    mCreateCommunityLabelButtonClickView.setOnClickListener(null);
    mCreateCommunityLabelButtonClickView = null;
    mGradeClickView.setOnClickListener(null);
    mGradeClickView = null;
    mSignInOrGetMoreLetterFruitClickView.setOnClickListener(null);
    mSignInOrGetMoreLetterFruitClickView = null;
    mCommunityLabelCertificationApplyForButtonClickView.setOnClickListener(null);
    mCommunityLabelCertificationApplyForButtonClickView = null;
  }
}
