// Stand-in for AMap's map object: keeps the markers (shown by MapView as clickable views), the
// circle and the camera position, and runs the my-location layer on AMapLocationClient, i.e. on
// Android's LocationManager. Not the real SDK.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CircleOptions circle;
    private CameraPosition cameraPosition;
    private MyLocationStyle myLocationStyle;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private AMapLocationClient locationClient;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Kept but never applied: AMap takes the location type and interval from it, while here the
     * layer always reports every fix.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * Turns the my-location layer on or off. On: fixes from LocationManager (see AMapLocationClient)
     * go to the OnMyLocationChangeListener as an Inner_3dMap_location carrying the Geocoder address;
     * when no fix can be had, it gets a location at 0,0. The first report is posted to the main
     * looper, so a listener set right after this call still receives it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && locationClient == null) {
            locationClient = new AMapLocationClient(mapView.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A failed AMapLocation lies at 0,0, so it is passed on as it is.
                    if (myLocationChangeListener != null) {
                        myLocationChangeListener.onMyLocationChange(new Inner_3dMap_location(location, location.getAddress()));
                    }
                }
            });
            locationClient.startLocation();
        } else if (!enabled && locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.addMarkerView(marker);
        return marker;
    }

    public void addCircle(CircleOptions options) {
        this.circle = options;
    }

    /**
     * Only stored; nothing is drawn, so nothing moves.
     */
    public void moveCamera(CameraUpdate update) {
        this.cameraPosition = update.position;
    }

    /**
     * Removes all markers (and their views) and the circle. The my-location layer is no marker
     * here, so the flag changes nothing.
     */
    public void clear(boolean keepMyLocation) {
        markers.clear();
        circle = null;
        mapView.removeMarkerViews();
    }

    void onMarkerViewClick(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    void destroy() {
        setMyLocationEnabled(false);
        clear(false);
    }
}
