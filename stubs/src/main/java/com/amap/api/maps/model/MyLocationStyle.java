// Stand-in for AMap's MyLocationStyle: plain settings of the my-location layer. The stand-in map
// draws no own-position dot, it only reports fixes. Not the real SDK.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private int myLocationType;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }
}
