// Stand-in for AMap's AMapLocation: an android.location.Location plus an error code (0 = success),
// error text and address, as AMapLocationClient reports it. Not the real SDK.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String address = "";

    /** A successful fix: a copy of the given location. */
    AMapLocation(Location fix) {
        super(fix);
    }

    /** A failed fix: lies at 0,0 and carries a non-zero error code. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(String address) {
        this.address = address == null ? "" : address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }
}
