// Stand-in for AMap's RegeocodeResult: only the type of OnGeocodeSearchListener's reverse-geocode
// callback; the stand-in offers no reverse search, so none is ever delivered. Not the real SDK.
package com.amap.api.services.geocoder;

public final class RegeocodeResult {

    private RegeocodeResult() {
    }
}
