// Stand-in for AMap's map view: a FrameLayout that draws no map; each marker added to its AMap is
// shown as a small clickable ImageView (tag = the Marker) in a centred row, and a click calls the
// AMap's OnMarkerClickListener with that Marker. Not the real SDK.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private final LinearLayout markerRow;
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        markerRow = new LinearLayout(context);
        markerRow.setOrientation(LinearLayout.HORIZONTAL);
        markerRow.setGravity(Gravity.CENTER_VERTICAL);
        scroll.addView(markerRow);
        addView(scroll, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        map = new AMap(this);
    }

    /**
     * Empty in this stub, as are the other lifecycle calls; the real MapView builds its map in
     * onCreate and needs each call passed on.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Stops the my-location layer and removes all markers.
     */
    public void onDestroy() {
        map.destroy();
    }

    void addMarkerView(final Marker marker) {
        ImageView view = new ImageView(getContext());
        if (marker.getIcon() != null) {
            view.setImageResource(marker.getIcon().getResourceId());
        }
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTag(marker);
        view.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMarkerViewClick(marker);
            }
        });
        markerRow.addView(view);
    }

    void removeMarkerViews() {
        markerRow.removeAllViews();
    }
}
