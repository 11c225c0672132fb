/*
 * Binds the map fragment's views into its fields and routes seven clickable views to the single
 * onButtonClick method, which must tell them apart by view id. Each clickable view is also kept in
 * a private field so that unbind can detach its listener. The search, create-activity and write
 * buttons have only these private fields and no field on the fragment. unbind nulls the fragment's
 * fields, then removes and drops the listeners, and it can run only once.
 */
package com.galnemex.hunda.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.galnemex.hunda.R;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;
  /**
   * Views that carry click listeners, kept so that unbind can remove them.
   */
  private View view_leftImageView;
  private View view_rightImageView;
  private View view_mAirBubblesButton;
  private View view_mHidAirBubblesButton;
  private View view_mSearchButton;
  private View view_mCreateActivityButton;
  private View view_mAirBubblesWriteButton;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    // Local reused for each clickable view between lookup and listener setup.
    View view;
    view = Utils.findRequiredView(source, R.id.leftImageView, "field 'leftImageView' and method 'onButtonClick'");
    // castView checks that the found view is an ImageView and throws with the given description if
    // it is not.
    target.leftImageView = Utils.castView(view, R.id.leftImageView, "field 'leftImageView'", ImageView.class);
    view_leftImageView = view;
    // ButterKnife's DebouncingOnClickListener suppresses repeat clicks that come in quick
    // succession, so a double tap calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // titleTextView is bound without a click handler.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView' and method 'onButtonClick'");
    target.rightImageView = Utils.castView(view, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
    view_rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // The map view's layout id is mMapView, but the fragment field is named mapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mapView'", MapView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
    target.mInputSearchCondition = Utils.findRequiredViewAsType(source, R.id.mInputSearchCondition, "field 'mInputSearchCondition'", EditText.class);
    // Views bound without a type argument are stored as plain View.
    target.mCreateNearbyMessageLayout = Utils.findRequiredView(source, R.id.mCreateNearbyMessageLayout, "field 'mCreateNearbyMessageLayout'");
    target.mInputNearbyMessage = Utils.findRequiredViewAsType(source, R.id.mInputNearbyMessage, "field 'mInputNearbyMessage'", EditText.class);
    // The field named limit is bound to the map_limit id.
    target.limit = Utils.findRequiredViewAsType(source, R.id.map_limit, "field 'limit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mAirBubblesButton, "field 'mAirBubblesButton' and method 'onButtonClick'");
    // mAirBubblesButton is both a fragment field and a click target, so it is stored twice and
    // unbind clears both.
    target.mAirBubblesButton = view;
    view_mAirBubblesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mAirBubblesList = Utils.findRequiredViewAsType(source, R.id.mAirBubblesList, "field 'mAirBubblesList'", RecyclerView.class);
    target.mAirBubblesListLayout = Utils.findRequiredView(source, R.id.mAirBubblesListLayout, "field 'mAirBubblesListLayout'");
    view = Utils.findRequiredView(source, R.id.mHidAirBubblesButton, "field 'mHidAirBubblesButton' and method 'onButtonClick'");
    target.mHidAirBubblesButton = view;
    view_mHidAirBubblesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // The search button has no fragment field; its description names only the method.
    view = Utils.findRequiredView(source, R.id.mSearchButton, "method 'onButtonClick'");
    view_mSearchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCreateActivityButton, "method 'onButtonClick'");
    view_mCreateActivityButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAirBubblesWriteButton, "method 'onButtonClick'");
    view_mAirBubblesWriteButton = view;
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
    MapFragment target = this.target;
    // A second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first; after that, the clickable views are reachable only
    // through the private fields below.
    target.leftImageView = null;
    target.titleTextView = null;
    target.rightImageView = null;
    target.mapView = null;
    target.mListView = null;
    target.mInputSearchCondition = null;
    target.mCreateNearbyMessageLayout = null;
    target.mInputNearbyMessage = null;
    target.limit = null;
    target.mAirBubblesButton = null;
    target.mAirBubblesList = null;
    target.mAirBubblesListLayout = null;
    target.mHidAirBubblesButton = null;

    // Each listener is removed so that the views no longer hold the fragment through their click
    // handlers.
    view_leftImageView.setOnClickListener(null);
    view_leftImageView = null;
    view_rightImageView.setOnClickListener(null);
    view_rightImageView = null;
    view_mAirBubblesButton.setOnClickListener(null);
    view_mAirBubblesButton = null;
    view_mHidAirBubblesButton.setOnClickListener(null);
    view_mHidAirBubblesButton = null;
    view_mSearchButton.setOnClickListener(null);
    view_mSearchButton = null;
    view_mCreateActivityButton.setOnClickListener(null);
    view_mCreateActivityButton = null;
    view_mAirBubblesWriteButton.setOnClickListener(null);
    view_mAirBubblesWriteButton = null;
  }
}
