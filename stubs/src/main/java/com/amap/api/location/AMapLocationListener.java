// Stand-in for AMap's AMapLocationListener: receives the AMapLocationClient's reports, not the real
// SDK.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
