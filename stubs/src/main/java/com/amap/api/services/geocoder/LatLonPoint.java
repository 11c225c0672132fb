// Stand-in for AMap's LatLonPoint: the coordinates of a GeocodeAddress, not the real SDK.
package com.amap.api.services.geocoder;

public final class LatLonPoint {

    private final double latitude;
    private final double longitude;

    /**
     * Package-private in this stub; the real LatLonPoint's constructor is public.
     */
    LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
