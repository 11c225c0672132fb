/*
 * Connects SignInDialog's annotated view fields and its click handler to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each view by ID and stores it in
 * the matching field of the dialog. It then installs a click listener on the close button that
 * forwards to onButtonClick. unbind reverses all of this once, clearing the fields and the
 * listener so the views no longer refer to the dialog and the dialog no longer holds the views.
 */
package com.galnemex.hunda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class SignInDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SignInDialog target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View closeButtonView;

  /**
   * Must run on the main thread, since it reads and changes views.
   */
  @UiThread
  public SignInDialog_ViewBinding(final SignInDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks the ID or holds a
    // view of another type, so the layout and the fields must stay in step.
    target.mSignInDay = Utils.findRequiredViewAsType(source, R.id.mSignInDay, "field 'mSignInDay'", TextView.class);
    target.mGetImageOne = Utils.findRequiredViewAsType(source, R.id.mGetImageOne, "field 'mGetImageOne'", ImageView.class);
    target.mGetDayTVOne = Utils.findRequiredViewAsType(source, R.id.mGetDayTVOne, "field 'mGetDayTVOne'", TextView.class);
    target.mAlreadyGetOne = Utils.findRequiredViewAsType(source, R.id.mAlreadyGetOne, "field 'mAlreadyGetOne'", TextView.class);
    target.mGetImageTwo = Utils.findRequiredViewAsType(source, R.id.mGetImageTwo, "field 'mGetImageTwo'", ImageView.class);
    target.mGetDayTVTwo = Utils.findRequiredViewAsType(source, R.id.mGetDayTVTwo, "field 'mGetDayTVTwo'", TextView.class);
    target.mAlreadyGetTwo = Utils.findRequiredViewAsType(source, R.id.mAlreadyGetTwo, "field 'mAlreadyGetTwo'", TextView.class);
    target.mGetImageThree = Utils.findRequiredViewAsType(source, R.id.mGetImageThree, "field 'mGetImageThree'", ImageView.class);
    target.mGetDayTVThree = Utils.findRequiredViewAsType(source, R.id.mGetDayTVThree, "field 'mGetDayTVThree'", TextView.class);
    target.mAlreadyGetThree = Utils.findRequiredViewAsType(source, R.id.mAlreadyGetThree, "field 'mAlreadyGetThree'", TextView.class);
    target.mGetImageFour = Utils.findRequiredViewAsType(source, R.id.mGetImageFour, "field 'mGetImageFour'", ImageView.class);
    target.mGetDayTVFour = Utils.findRequiredViewAsType(source, R.id.mGetDayTVFour, "field 'mGetDayTVFour'", TextView.class);
    target.mAlreadyGetFour = Utils.findRequiredViewAsType(source, R.id.mAlreadyGetFour, "field 'mAlreadyGetFour'", TextView.class);
    target.mGetImageFive = Utils.findRequiredViewAsType(source, R.id.mGetImageFive, "field 'mGetImageFive'", ImageView.class);
    target.mGetDayTVFive = Utils.findRequiredViewAsType(source, R.id.mGetDayTVFive, "field 'mGetDayTVFive'", TextView.class);
    target.mAlreadyGetFive = Utils.findRequiredViewAsType(source, R.id.mAlreadyGetFive, "field 'mAlreadyGetFive'", TextView.class);
    target.mGetImageSix = Utils.findRequiredViewAsType(source, R.id.mGetImageSix, "field 'mGetImageSix'", ImageView.class);
    target.mGetDayTVSix = Utils.findRequiredViewAsType(source, R.id.mGetDayTVSix, "field 'mGetDayTVSix'", TextView.class);
    target.mAlreadyGetSix = Utils.findRequiredViewAsType(source, R.id.mAlreadyGetSix, "field 'mAlreadyGetSix'", TextView.class);
    target.mGetImageSeven = Utils.findRequiredViewAsType(source, R.id.mGetImageSeven, "field 'mGetImageSeven'", ImageView.class);
    target.mGetDayTVSeven = Utils.findRequiredViewAsType(source, R.id.mGetDayTVSeven, "field 'mGetDayTVSeven'", TextView.class);
    target.mAlreadyGetSeven = Utils.findRequiredViewAsType(source, R.id.mAlreadyGetSeven, "field 'mAlreadyGetSeven'", TextView.class);
    // The description names the method, so a missing close button is reported against
    // onButtonClick.
    view = Utils.findRequiredView(source, R.id.mCloseButton, "method 'onButtonClick'");
    closeButtonView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onButtonClick only once.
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
    SignInDialog target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the dialog object lives on.
    target.mSignInDay = null;
    target.mGetImageOne = null;
    target.mGetDayTVOne = null;
    target.mAlreadyGetOne = null;
    target.mGetImageTwo = null;
    target.mGetDayTVTwo = null;
    target.mAlreadyGetTwo = null;
    target.mGetImageThree = null;
    target.mGetDayTVThree = null;
    target.mAlreadyGetThree = null;
    target.mGetImageFour = null;
    target.mGetDayTVFour = null;
    target.mAlreadyGetFour = null;
    target.mGetImageFive = null;
    target.mGetDayTVFive = null;
    target.mAlreadyGetFive = null;
    target.mGetImageSix = null;
    target.mGetDayTVSix = null;
    target.mAlreadyGetSix = null;
    target.mGetImageSeven = null;
    target.mGetDayTVSeven = null;
    target.mAlreadyGetSeven = null;

    // Removing the listener drops the view's reference, through the anonymous listener, back to
    // the dialog.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
