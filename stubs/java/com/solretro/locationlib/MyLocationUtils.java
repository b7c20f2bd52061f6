/*
 * Stand-in for the maker's location library (com.solretro.locationlib, not in the tree): the
 * phone's place from Android's last known location and Geocoder, for the watch's weather.
 */
package com.solretro.locationlib;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the phone's place: the last known location, turned into an address by the system's
 * geocoder off the main thread. The listener is called on the main thread, and not at all when
 * there is no location or no address for it.
 */
public class MyLocationUtils {
    private static final MyLocationUtils sInstance = new MyLocationUtils();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Geocoder mGeocoder;
    private android.content.Context mGeocoderContext;

    public static MyLocationUtils getInstance() {
        return sInstance;
    }

    /**
     * The system geocoder the place lookups use (made once, in the phone's language).
     */
    public synchronized Geocoder getGeocoder() {
        if (mGeocoder == null || mGeocoderContext != SysLocationUtils.getContext()) {
            mGeocoderContext = SysLocationUtils.getContext();
            mGeocoder = new Geocoder(SysLocationUtils.getContext(), Locale.getDefault());
        }
        return mGeocoder;
    }

    public void getLocation(OnLocationListener listener) {
        Location location = SysLocationUtils.getLastLocation();
        if (location == null || !Geocoder.isPresent()) {
            return;
        }
        new Thread(() -> {
            try {
                List<Address> addresses = getGeocoder().getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses == null || addresses.isEmpty()) {
                    return;
                }
                Address address = addresses.get(0);
                mMainHandler.post(() -> listener.onLocation(address.getAdminArea(), address.getLocality(),
                        address.getSubLocality(), address.getThoroughfare(), location.getLongitude(), location.getLatitude()));
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
