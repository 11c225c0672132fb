/*
 * Binds the community label detail screen's views into fields of a CommunityLabelDetailActivity
 * and routes clicks on eight views to that activity's single onButtonClick(View) handler. The
 * constructor finds each view under a root and assigns it to the activity. For clickable views it
 * also keeps the view in a private field here, so unbind can detach the listener later. unbind
 * must run exactly once: it nulls the activity's fields, removes the listeners and marks this
 * object as cleared.
 */
package com.galnemex.hunda.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class CommunityLabelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private CommunityLabelDetailActivity target;

  /**
   * These eight fields each hold a view that received a click listener and are kept only so unbind
   * can clear that listener.
   */
  private View createCommunityLabelButtonView;

  private View otherCreatNoJoineCommunityLabelView;

  private View otherCreatCommunityLabelApplyForCertificationView;

  private View otherCreatCommunityLabelDeleteView;

  private View otherCreatCommunityLabelHidView;

  private View leftImageView;

  private View mUserItemRootView;

  private View mShareButtonView;

  /**
   * Uses the window's decor view as the lookup root, so every id below may sit anywhere in the
   * activity's window hierarchy.
   */
  @UiThread
  public CommunityLabelDetailActivity_ViewBinding(CommunityLabelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first failure. The Butter Knife Utils helpers throw
   * IllegalStateException, naming the field or method from the description string, when an id is
   * absent under source or the view has another type. So a layout that drops or retypes any of
   * these ids fails here on creation.
   */
  @UiThread
  public CommunityLabelDetailActivity_ViewBinding(final CommunityLabelDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
    target.mCommunityLabelName = Utils.findRequiredViewAsType(source, R.id.mCommunityLabelName, "field 'mCommunityLabelName'", TextView.class);
    target.mCommunityLabelIntro = Utils.findRequiredViewAsType(source, R.id.mCommunityLabelIntro, "field 'mCommunityLabelIntro'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, cast for the
    // activity's field and stored locally for unbind.
    view = Utils.findRequiredView(source, R.id.mCreateCommunityLabelButton, "field 'mCreateCommunityLabelButton' and method 'onButtonClick'");
    target.mCreateCommunityLabelButton = Utils.castView(view, R.id.mCreateCommunityLabelButton, "field 'mCreateCommunityLabelButton'", TextView.class);
    createCommunityLabelButtonView = view;
    // Every listener calls the same onButtonClick, so that method must tell views apart by p0's
    // id; the debouncing listener suppresses a rapid repeat click so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherCreatNoJoineCommunityLabel, "field 'otherCreatNoJoineCommunityLabel' and method 'onButtonClick'");
    target.otherCreatNoJoineCommunityLabel = Utils.castView(view, R.id.otherCreatNoJoineCommunityLabel, "field 'otherCreatNoJoineCommunityLabel'", TextView.class);
    otherCreatNoJoineCommunityLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // This layout is bound only as a field and gets no click listener, so it has no private
    // counterpart to clear.
    target.otherCreatJoineCommunityLabelLayout = Utils.findRequiredViewAsType(source, R.id.otherCreatJoineCommunityLabelLayout, "field 'otherCreatJoineCommunityLabelLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.otherCreatCommunityLabelApplyForCertification, "field 'otherCreatCommunityLabelApplyForCertification' and method 'onButtonClick'");
    target.otherCreatCommunityLabelApplyForCertification = Utils.castView(view, R.id.otherCreatCommunityLabelApplyForCertification, "field 'otherCreatCommunityLabelApplyForCertification'", TextView.class);
    otherCreatCommunityLabelApplyForCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherCreatCommunityLabelDelete, "field 'otherCreatCommunityLabelDelete' and method 'onButtonClick'");
    target.otherCreatCommunityLabelDelete = Utils.castView(view, R.id.otherCreatCommunityLabelDelete, "field 'otherCreatCommunityLabelDelete'", TextView.class);
    otherCreatCommunityLabelDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherCreatCommunityLabelHid, "field 'otherCreatCommunityLabelHid' and method 'onButtonClick'");
    target.otherCreatCommunityLabelHid = Utils.castView(view, R.id.otherCreatCommunityLabelHid, "field 'otherCreatCommunityLabelHid'", TextView.class);
    otherCreatCommunityLabelHidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.userScore = Utils.findRequiredViewAsType(source, R.id.userScore, "field 'userScore'", TextView.class);
    // Bound without a cast, so the activity's field must be declared as View for this assignment
    // to compile.
    target.mActivityDescLayout = Utils.findRequiredView(source, R.id.mActivityDescLayout, "field 'mActivityDescLayout'");
    target.mActivityStartTime = Utils.findRequiredViewAsType(source, R.id.mActivityStartTime, "field 'mActivityStartTime'", TextView.class);
    target.mActivityStopTime = Utils.findRequiredViewAsType(source, R.id.mActivityStopTime, "field 'mActivityStopTime'", TextView.class);
    target.mActivityAddress = Utils.findRequiredViewAsType(source, R.id.mActivityAddress, "field 'mActivityAddress'", TextView.class);
    // These three ids are click targets only: the activity has no field for them, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    leftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mUserItemRootView, "method 'onButtonClick'");
    mUserItemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareButton, "method 'onButtonClick'");
    mShareButtonView = view;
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
    CommunityLabelDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these view fields sees null.
    target.mGridView = null;
    target.mCommunityLabelName = null;
    target.mCommunityLabelIntro = null;
    target.mCreateCommunityLabelButton = null;
    target.otherCreatNoJoineCommunityLabel = null;
    target.otherCreatJoineCommunityLabelLayout = null;
    target.otherCreatCommunityLabelApplyForCertification = null;
    target.otherCreatCommunityLabelDelete = null;
    target.otherCreatCommunityLabelHid = null;
    target.userAvatar = null;
    target.nickName = null;
    target.userScore = null;
    target.mActivityDescLayout = null;
    target.mActivityStartTime = null;
    target.mActivityStopTime = null;
    target.mActivityAddress = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener holds the activity and would otherwise keep it reachable from the view.
    createCommunityLabelButtonView.setOnClickListener(null);
    createCommunityLabelButtonView = null;
    otherCreatNoJoineCommunityLabelView.setOnClickListener(null);
    otherCreatNoJoineCommunityLabelView = null;
    otherCreatCommunityLabelApplyForCertificationView.setOnClickListener(null);
    otherCreatCommunityLabelApplyForCertificationView = null;
    otherCreatCommunityLabelDeleteView.setOnClickListener(null);
    otherCreatCommunityLabelDeleteView = null;
    otherCreatCommunityLabelHidView.setOnClickListener(null);
    otherCreatCommunityLabelHidView = null;
    leftImageView.setOnClickListener(null);
    leftImageView = null;
    mUserItemRootView.setOnClickListener(null);
    mUserItemRootView = null;
    mShareButtonView.setOnClickListener(null);
    mShareButtonView = null;
  }
}
