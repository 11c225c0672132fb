// Stand-in for AMap's BitmapDescriptor: remembers the drawable resource of a marker icon, not the
// real SDK.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Drawable resource id of the icon. Stand-in internal: MapView uses it to show the marker.
     */
    public int getResourceId() {
        return resourceId;
    }
}
