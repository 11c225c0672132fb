/*
 * Binds ShopActivity's views and clicks in ButterKnife's generated style. The constructor looks up
 * five typed views plus the come button by id and assigns them to the activity's fields. It routes
 * clicks on mComeButton and leftImageView to onButtonClick through debouncing listeners. The two
 * clicked views are kept here so that unbind can remove their listeners. unbind clears every
 * assigned field and listener and may run only once; a second call throws.
 */
package com.galnemex.hunda.activity.map;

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

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ShopActivity target;

  private View leftImageViewView;

  private View mComeButtonView;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // Searches from the window's decor view, so the content view must already be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail if the id is absent or has another type; the quoted text
    // names the field in that error.
    target.mTopImage = Utils.findRequiredViewAsType(source, R.id.mTopImage, "field 'mTopImage'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.mShopName, "field 'mShopName'", TextView.class);
    target.mShopIntro = Utils.findRequiredViewAsType(source, R.id.mShopIntro, "field 'mShopIntro'", TextView.class);
    target.mShopPosition = Utils.findRequiredViewAsType(source, R.id.mShopPosition, "field 'mShopPosition'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    // Found once as a plain View because it is both a field and a click source; it is then cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.mComeButton, "field 'mComeButton' and method 'onButtonClick'");
    target.mComeButton = Utils.castView(view, R.id.mComeButton, "field 'mComeButton'", TextView.class);
    mComeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // Only gets a listener; no field on the activity holds this view.
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    leftImageViewView = view;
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
    ShopActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopImage = null;
    target.mShopName = null;
    target.mShopIntro = null;
    target.mShopPosition = null;
    target.mFlowLayout = null;
    target.mComeButton = null;

    mComeButtonView.setOnClickListener(null);
    mComeButtonView = null;
    leftImageViewView.setOnClickListener(null);
    leftImageViewView = null;
  }
}
