/*
 * Stand-in for the Baidu location SDK: the location client. There is no Baidu service here; a fix
 * is made from the device: the newest last known location of any android.location.LocationManager
 * provider (GPS provider -> TypeGpsLocation, others -> TypeNetWorkLocation, accuracy as radius)
 * and, when the option asks for an address and android.location.Geocoder is present, the address
 * and its parts from the Geocoder (no Baidu city code: getCityCode() stays null). With no known
 * location the fix has getLocType() == TypeCriteriaException (62).
 * start() and requestLocation() each ask for one fix; the fix is made and handed to every
 * registered listener's onReceiveLocation on the main thread, one delivery for requests made
 * before it runs. stop() drops a pending one.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        pending = false;
        mainHandler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a fix was asked for, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (!pending) {
            pending = true;
            mainHandler.post(deliver);
        }
        return 0;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location best = lastKnownLocation();
        if (best == null) {
            result.locType = BDLocation.TypeCriteriaException;
            result.time = format(System.currentTimeMillis());
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = best.getLatitude();
        result.longitude = best.getLongitude();
        result.radius = best.hasAccuracy() ? best.getAccuracy() : 0f;
        result.time = format(best.getTime() > 0 ? best.getTime() : System.currentTimeMillis());
        if (option.needAddress && Geocoder.isPresent()) {
            fillAddress(result);
        }
        return result;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (RuntimeException e) {
                // no permission for this provider, or it is not there
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @SuppressWarnings("deprecation")
    private void fillAddress(BDLocation result) {
        List<Address> addresses;
        try {
            addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(result.latitude, result.longitude, 1);
        } catch (Exception e) {
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) != null) {
                lines.append(address.getAddressLine(i));
            }
        }
        result.addrStr = lines.length() > 0 ? lines.toString() : null;
        result.province = address.getAdminArea();
        result.city = address.getLocality();
        result.district = address.getSubLocality();
        result.street = address.getThoroughfare();
        result.streetNumber = address.getSubThoroughfare();
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
