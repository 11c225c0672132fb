// Stand-in for AMap's Inner_3dMap_location: the Location the stand-in my-location layer reports,
// an android.location.Location plus an address. Not the real SDK.
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {

    private final String address;

    /**
     * Stand-in internal: a copy of the fix with its address (empty when unknown).
     */
    public Inner_3dMap_location(Location fix, String address) {
        super(fix);
        this.address = address == null ? "" : address;
    }

    public String getAddress() {
        return address;
    }
}
