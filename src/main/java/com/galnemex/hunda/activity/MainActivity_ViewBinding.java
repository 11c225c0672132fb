/*
 * Binds MainActivity's view fields to views found under a root view and routes clicks on five of
 * those views to target.onButtonClick; unbind undoes both. The constructors must run on the UI
 * thread and do all lookups at once, storing each view on the activity or, for click-only views,
 * in this object. Five of the views are also kept in the numbered fields so unbind can later
 * detach their listeners. unbind may run once: it clears target first, so a second call throws.
 */
package com.galnemex.hunda.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;
import com.galnemex.hunda.widget.ScrollViewPager;

/**
 * Holds the activity until unbind; a null value marks the bindings as cleared.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These five fields keep the views that were given click listeners, so unbind can detach each
   * one; other bound views are held only by the activity.
   */
  private View view2131165397;

  private View view2131165470;

  private View view2131165317;

  private View view2131165388;

  private View view2131165474;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so every id may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or, for the typed calls, if the view has
    // another class; the quoted text names the field or method in that error.
    target.mMapIV = Utils.findRequiredViewAsType(source, R.id.mMapIV, "field 'mMapIV'", ImageView.class);
    target.mMapTV = Utils.findRequiredViewAsType(source, R.id.mMapTV, "field 'mMapTV'", TextView.class);
    target.mAddressBookIV = Utils.findRequiredViewAsType(source, R.id.mAddressBookIV, "field 'mAddressBookIV'", ImageView.class);
    target.mAddressBookTV = Utils.findRequiredViewAsType(source, R.id.mAddressBookTV, "field 'mAddressBookTV'", TextView.class);
    target.mDynamicIV = Utils.findRequiredViewAsType(source, R.id.mDynamicIV, "field 'mDynamicIV'", ImageView.class);
    target.mDynamicTV = Utils.findRequiredViewAsType(source, R.id.mDynamicTV, "field 'mDynamicTV'", TextView.class);
    target.mMeIV = Utils.findRequiredViewAsType(source, R.id.mMeIV, "field 'mMeIV'", ImageView.class);
    target.mMeTV = Utils.findRequiredViewAsType(source, R.id.mMeTV, "field 'mMeTV'", TextView.class);
    target.mUnreadMessageMark_person = Utils.findRequiredViewAsType(source, R.id.mUnreadMessageMark_person, "field 'mUnreadMessageMark_person'", TextView.class);
    target.mBottomLayout = Utils.findRequiredView(source, R.id.mBottomLayout, "field 'mBottomLayout'");
    // mGesturesBg is both stored on the activity and made clickable, so the same view is also kept
    // here for listener removal.
    view = Utils.findRequiredView(source, R.id.mGesturesBg, "field 'mGesturesBg' and method 'onButtonClick'");
    target.mGesturesBg = view;
    view2131165397 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one is released, so a
    // fast double tap reaches onButtonClick once; the tapped view is passed on so onButtonClick
    // can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.searchGesturesLayout = Utils.findRequiredView(source, R.id.searchGesturesLayout, "field 'searchGesturesLayout'");
    target.addFriendGesturesLayout = Utils.findRequiredView(source, R.id.addFriendGesturesLayout, "field 'addFriendGesturesLayout'");
    target.nearbyGesturesLayout = Utils.findRequiredView(source, R.id.nearbyGesturesLayout, "field 'nearbyGesturesLayout'");
    target.sendActivityLayout = Utils.findRequiredView(source, R.id.sendActivityLayout, "field 'sendActivityLayout'");
    target.mUnreadMessageMark = Utils.findRequiredView(source, R.id.mUnreadMessageMark, "field 'mUnreadMessageMark'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ScrollViewPager.class);
    // The four tab layouts are looked up only for their click handlers and are not assigned to
    // activity fields.
    view = Utils.findRequiredView(source, R.id.mMapLayout, "method 'onButtonClick'");
    view2131165470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddressBookLayout, "method 'onButtonClick'");
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDynamicLayout, "method 'onButtonClick'");
    view2131165388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMeLayout, "method 'onButtonClick'");
    view2131165474 = view;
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
    MainActivity target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so a failure later in this method still leaves the
    // binder marked as cleared.
    this.target = null;

    // Nulling the activity's fields drops its references to views of the layout being torn down.
    target.mMapIV = null;
    target.mMapTV = null;
    target.mAddressBookIV = null;
    target.mAddressBookTV = null;
    target.mDynamicIV = null;
    target.mDynamicTV = null;
    target.mMeIV = null;
    target.mMeTV = null;
    target.mUnreadMessageMark_person = null;
    target.mBottomLayout = null;
    target.mGesturesBg = null;
    target.searchGesturesLayout = null;
    target.addFriendGesturesLayout = null;
    target.nearbyGesturesLayout = null;
    target.sendActivityLayout = null;
    target.mUnreadMessageMark = null;
    target.mViewPager = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which each
    // capture the activity.
    view2131165397.setOnClickListener(null);
    view2131165397 = null;
    view2131165470.setOnClickListener(null);
    view2131165470 = null;
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165388.setOnClickListener(null);
    view2131165388 = null;
    view2131165474.setOnClickListener(null);
    view2131165474 = null;
  }
}
