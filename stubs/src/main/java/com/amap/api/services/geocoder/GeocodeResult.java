// Stand-in for AMap's GeocodeResult: the matches of a forward geocode (never null, maybe empty),
// not the real SDK.
package com.amap.api.services.geocoder;

import java.util.List;

public final class GeocodeResult {

    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
