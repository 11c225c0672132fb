// Stand-in for AMap's AMapLocationClientOption: the few settings AMapLocationClient honours (one
// report or many, latest known fix first, address lookup). Not the real SDK.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /**
     * Never read here; AMap's enum also has Battery_Saving and Device_Sensors.
     */
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean onceLocationLatest;
    boolean needAddress = true;

    public void setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
    }

    /** true: report one fix (or one failure), then stop. false: report every fix until destroyed. */
    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }

    /** With once: answer at once with the last known fix when there is one. */
    public void setOnceLocationLatest(boolean latest) {
        this.onceLocationLatest = latest;
    }

    /** Fill AMapLocation.getAddress() through android.location.Geocoder. */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
