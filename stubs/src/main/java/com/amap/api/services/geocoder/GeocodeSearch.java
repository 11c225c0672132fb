// Stand-in for AMap's geocoding service: hands the query on to android.location.Geocoder and
// delivers the result to OnGeocodeSearchListener.onGeocodeSearched on the main looper, never
// within the call. Code CODE_SUCCESS (1000) with the matches (maybe none), or CODE_FAILED with an
// empty list when the Geocoder is absent or fails. Not the real SDK.
//
// Under Robolectric (API 33+) the lookup goes through Geocoder's listener form, which
// ShadowGeocoder answers with its setFromLocation(...) list; then idle the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    static final int CODE_SUCCESS = 1000;
    static final int CODE_FAILED = 1900;
    private static final int MAX_RESULTS = 5;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        if (!Geocoder.isPresent()) {
            deliver(query, null);
            return;
        }
        final Geocoder geocoder = new Geocoder(context);
        // The city is folded into the search text here; the real GeocodeQuery's city limits the
        // search to that city.
        final String name = TextUtils.isEmpty(query.city) ? query.locationName : query.city + " " + query.locationName;
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(query, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    deliver(query, null);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses;
                    try {
                        addresses = geocoder.getFromLocationName(name, MAX_RESULTS);
                    } catch (IOException | IllegalArgumentException e) {
                        addresses = null;
                    }
                    deliver(query, addresses);
                }
            }).start();
        }
    }

    /** Posts the result to the main looper; null addresses mean the lookup failed. */
    private void deliver(final GeocodeQuery query, List<Address> addresses) {
        final int code = addresses == null ? CODE_FAILED : CODE_SUCCESS;
        final List<GeocodeAddress> matches = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                if (address.hasLatitude() && address.hasLongitude()) {
                    matches.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude()), format(address, query)));
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(matches), code);
                }
            }
        });
    }

    private static String format(Address address, GeocodeQuery query) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(address.getAddressLine(i));
        }
        if (text.length() > 0) {
            return text.toString();
        }
        return address.getFeatureName() != null ? address.getFeatureName() : query.locationName;
    }
}
