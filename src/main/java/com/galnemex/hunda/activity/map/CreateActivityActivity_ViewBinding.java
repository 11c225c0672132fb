/*
 * Binds the create-activity form's views into a CreateActivityActivity and sends clicks on twelve
 * views to its onButtonClick(View). Some views become typed fields only (the text inputs and the
 * location image), some are both fields and click targets, and three are click targets only. Each
 * clickable view is also remembered here so unbind can remove its listener. unbind clears the
 * activity's fields and those listeners and may be called just once.
 */
package com.galnemex.hunda.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class CreateActivityActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; becomes null in unbind, so a later call can tell the bindings are
   * gone.
   */
  private CreateActivityActivity target;

  /**
   * The twelve private views below are each stored right after their listener is attached and are
   * read only by unbind.
   */
  private View mFreeActivityButtonView;

  private View mPayActivityButtonView;

  private View mSelectNameView;

  private View mSelectPhoneView;

  private View mSelectIdCardView;

  private View mSelectCompanyView;

  private View mSelectPositionView;

  private View mActivityStartTimeView;

  private View mActivityStopTimeView;

  private View leftImageView;

  private View mCreateActivityView;

  private View mSearchActivityAddressView;

  /**
   * Delegates with the activity's decor view as root, so ids are searched across the whole window,
   * not just the content area.
   */
  @UiThread
  public CreateActivityActivity_ViewBinding(CreateActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the missing field or method if its id is not
   * found under source or the view is not of the requested class. Renaming or removing one of
   * these ids in the layout therefore fails when this constructor runs, not on the first click.
   */
  @UiThread
  public CreateActivityActivity_ViewBinding(final CreateActivityActivity target, View source) {
    this.target = target;

    View view;
    // Pattern used for each field that is also clickable: find as View, cast to TextView for the
    // activity's field, keep the uncast view here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.mFreeActivityButton, "field 'mFreeActivityButton' and method 'onButtonClick'");
    target.mFreeActivityButton = Utils.castView(view, R.id.mFreeActivityButton, "field 'mFreeActivityButton'", TextView.class);
    mFreeActivityButtonView = view;
    // Every listener forwards to the one onButtonClick, which has to branch on p0's id;
    // DebouncingOnClickListener drops a quick repeated tap so the handler is not run twice for one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPayActivityButton, "field 'mPayActivityButton' and method 'onButtonClick'");
    target.mPayActivityButton = Utils.castView(view, R.id.mPayActivityButton, "field 'mPayActivityButton'", TextView.class);
    mPayActivityButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // mActivityPriceTitle and payPriceDesc are fetched without a type, so their activity fields
    // must be typed as View.
    target.mActivityPriceTitle = Utils.findRequiredView(source, R.id.mActivityPriceTitle, "field 'mActivityPriceTitle'");
    // Input fields bound without listeners; their contents are read by the activity, not by this
    // class.
    target.mInputPrice = Utils.findRequiredViewAsType(source, R.id.mInputPrice, "field 'mInputPrice'", EditText.class);
    target.payPriceDesc = Utils.findRequiredView(source, R.id.payPriceDesc, "field 'payPriceDesc'");
    target.mInputActivityAddress = Utils.findRequiredViewAsType(source, R.id.mInputActivityAddress, "field 'mInputActivityAddress'", EditText.class);
    target.mActivityLocationImage = Utils.findRequiredViewAsType(source, R.id.mActivityLocationImage, "field 'mActivityLocationImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mSelectName, "field 'mSelectName' and method 'onButtonClick'");
    target.mSelectName = Utils.castView(view, R.id.mSelectName, "field 'mSelectName'", TextView.class);
    mSelectNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSelectPhone, "field 'mSelectPhone' and method 'onButtonClick'");
    target.mSelectPhone = Utils.castView(view, R.id.mSelectPhone, "field 'mSelectPhone'", TextView.class);
    mSelectPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSelectIdCard, "field 'mSelectIdCard' and method 'onButtonClick'");
    target.mSelectIdCard = Utils.castView(view, R.id.mSelectIdCard, "field 'mSelectIdCard'", TextView.class);
    mSelectIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSelectCompany, "field 'mSelectCompany' and method 'onButtonClick'");
    target.mSelectCompany = Utils.castView(view, R.id.mSelectCompany, "field 'mSelectCompany'", TextView.class);
    mSelectCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSelectPosition, "field 'mSelectPosition' and method 'onButtonClick'");
    target.mSelectPosition = Utils.castView(view, R.id.mSelectPosition, "field 'mSelectPosition'", TextView.class);
    mSelectPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mActivityName = Utils.findRequiredViewAsType(source, R.id.mActivityName, "field 'mActivityName'", EditText.class);
    // The start and stop time views are clickable TextViews, so they follow the
    // field-plus-listener pattern rather than being plain inputs.
    view = Utils.findRequiredView(source, R.id.mActivityStartTime, "field 'mActivityStartTime' and method 'onButtonClick'");
    target.mActivityStartTime = Utils.castView(view, R.id.mActivityStartTime, "field 'mActivityStartTime'", TextView.class);
    mActivityStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActivityStopTime, "field 'mActivityStopTime' and method 'onButtonClick'");
    target.mActivityStopTime = Utils.castView(view, R.id.mActivityStopTime, "field 'mActivityStopTime'", TextView.class);
    mActivityStopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mInputIntro = Utils.findRequiredViewAsType(source, R.id.mInputIntro, "field 'mInputIntro'", EditText.class);
    target.mIntroLenght = Utils.findRequiredViewAsType(source, R.id.mIntroLenght, "field 'mIntroLenght'", TextView.class);
    // leftImageView, mCreateActivity and mSearchActivityAddress have no activity field; they exist
    // here only to receive clicks.
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    leftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCreateActivity, "method 'onButtonClick'");
    mCreateActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearchActivityAddress, "method 'onButtonClick'");
    mSearchActivityAddressView = view;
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
    CreateActivityActivity target = this.target;
    // Throws on the second call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there but not here
    // would keep its view alive after unbind.
    target.mFreeActivityButton = null;
    target.mPayActivityButton = null;
    target.mActivityPriceTitle = null;
    target.mInputPrice = null;
    target.payPriceDesc = null;
    target.mInputActivityAddress = null;
    target.mActivityLocationImage = null;
    target.mSelectName = null;
    target.mSelectPhone = null;
    target.mSelectIdCard = null;
    target.mSelectCompany = null;
    target.mSelectPosition = null;
    target.mActivityName = null;
    target.mActivityStartTime = null;
    target.mActivityStopTime = null;
    target.mInputIntro = null;
    target.mIntroLenght = null;

    // Listeners are detached view by view, because each anonymous listener captures the activity
    // and would otherwise keep it referenced from the view tree.
    mFreeActivityButtonView.setOnClickListener(null);
    mFreeActivityButtonView = null;
    mPayActivityButtonView.setOnClickListener(null);
    mPayActivityButtonView = null;
    mSelectNameView.setOnClickListener(null);
    mSelectNameView = null;
    mSelectPhoneView.setOnClickListener(null);
    mSelectPhoneView = null;
    mSelectIdCardView.setOnClickListener(null);
    mSelectIdCardView = null;
    mSelectCompanyView.setOnClickListener(null);
    mSelectCompanyView = null;
    mSelectPositionView.setOnClickListener(null);
    mSelectPositionView = null;
    mActivityStartTimeView.setOnClickListener(null);
    mActivityStartTimeView = null;
    mActivityStopTimeView.setOnClickListener(null);
    mActivityStopTimeView = null;
    leftImageView.setOnClickListener(null);
    leftImageView = null;
    mCreateActivityView.setOnClickListener(null);
    mCreateActivityView = null;
    mSearchActivityAddressView.setOnClickListener(null);
    mSearchActivityAddressView = null;
  }
}
