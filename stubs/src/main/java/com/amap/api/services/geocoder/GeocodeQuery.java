// Stand-in for AMap's GeocodeQuery: the place name to look up and an optional city (null = any),
// not the real SDK.
package com.amap.api.services.geocoder;

public final class GeocodeQuery {

    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
