// Stand-in for AMap's location client: takes its fixes from Android's LocationManager (GPS and
// network providers) and its addresses from android.location.Geocoder, and reports them as
// AMapLocation to the AMapLocationListener on the main looper. Not the real SDK.
//
// startLocation posts to the main looper: the last known fix is reported first (in once mode only
// when onceLocationLatest is set); then every update is reported (once mode: only the first). If
// no provider can be asked (none, or no permission) an AMapLocation with error code
// ERROR_NO_PROVIDER is reported; if no fix comes within FIX_TIMEOUT_MS, one with
// ERROR_NO_FIX (failed reports lie at 0,0). Under Robolectric a test gives the fix as GPS would:
// shadowOf(locationManager).setLastKnownLocation(GPS_PROVIDER, loc) before, or
// shadowOf(locationManager).simulateLocation(loc) after; then idles the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    static final long FIX_TIMEOUT_MS = 10000;
    /**
     * AMap reports a missing permission as error code 12; this stub gives 1 for that, the same as
     * for no provider.
     */
    static final int ERROR_NO_PROVIDER = 1;
    static final int ERROR_NO_FIX = 2;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener updates;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fail(ERROR_NO_FIX, "no location fix within " + FIX_TIMEOUT_MS + " ms");
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stop();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                begin();
            }
        });
    }

    public void onDestroy() {
        stop();
        listener = null;
    }

    private void begin() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            fail(ERROR_NO_PROVIDER, "no LocationManager");
            return;
        }
        // With onceLocationLatest the cached last fix is answered at once; AMap's option instead
        // waits up to 3 s for its most accurate fix.
        if (!option.onceLocation || option.onceLocationLatest) {
            Location last = lastKnown(manager);
            if (last != null) {
                report(last);
                if (option.onceLocation) {
                    return;
                }
            }
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                report(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        boolean asked = false;
        for (String provider : PROVIDERS) {
            try {
                if (manager.getAllProviders().contains(provider)) {
                    // Zero time and distance pass on every provider update; AMap's continuous mode
                    // reports once per interval, 2000 ms by default.
                    manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
                    asked = true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: try the next one.
            }
        }
        if (!asked) {
            fail(ERROR_NO_PROVIDER, "no location provider or no location permission");
            return;
        }
        mainHandler.postDelayed(timeout, FIX_TIMEOUT_MS);
    }

    private static Location lastKnown(LocationManager manager) {
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider.
            }
        }
        return best;
    }

    private void report(Location fix) {
        mainHandler.removeCallbacks(timeout);
        AMapLocation location = new AMapLocation(fix);
        if (option.needAddress) {
            location.setAddress(addressOf(fix));
        }
        if (option.onceLocation) {
            stop();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private void fail(int errorCode, String errorInfo) {
        if (option.onceLocation) {
            stop();
        }
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(errorCode, errorInfo));
        }
    }

    private void stop() {
        mainHandler.removeCallbacksAndMessages(null);
        if (updates != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(updates);
            }
            updates = null;
        }
    }

    /** The Geocoder's address lines for the fix, joined by spaces; empty when it knows none. */
    @SuppressWarnings("deprecation")
    private String addressOf(Location fix) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(address.getAddressLine(i));
            }
            return text.length() > 0 ? text.toString() : (address.getFeatureName() == null ? "" : address.getFeatureName());
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
