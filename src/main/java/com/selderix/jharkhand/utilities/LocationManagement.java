/*
 * One process-wide instance, built on the application context, registers itself as the
 * LocationListener on each enabled provider. It writes each fix's latitude and longitude as
 * strings to LocalPreferences. startListeningForLocationUpdates first stores the freshest cached
 * fix, so the preferences hold a value before any update arrives. The listening flag keeps it from
 * registering twice.
 */
package com.selderix.jharkhand.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.selderix.jharkhand.classes.LocalPreferences;

/**
 * Keeps the last known latitude and longitude in LocalPreferences current from the platform's
 * location providers, once the fine-location permission is granted.
 */
public class LocationManagement implements LocationListener {

    /**
     * Each provider reports at most once every 30 s and only after about 10 m of movement.
     */
    private static final long MIN_TIME_MS = 30000;
    private static final float MIN_DISTANCE_M = 10;

    /**
     * Created once; later callers get the same object, whichever activity they pass.
     */
    private static LocationManagement instance;

    private final Context context;
    private final LocationManager locationManager;
    private boolean listening;

    private LocationManagement(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagement getInstance(Activity activity) {
        if (instance == null) {
            // The application context, so the singleton does not hold on to the first activity.
            instance = new LocationManagement(activity.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores the newest last-known fix at once, then listens on every enabled provider. Runs only
     * after the permission is granted; a second call while listening does nothing.
     */
    @SuppressLint("MissingPermission")
    public void startListeningForLocationUpdates() {
        if (listening) {
            return;
        }
        Location best = null;
        // getProviders(true) returns only enabled providers; with none, listening stays false and
        // a later call tries again.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            // The newest fix by time wins; for example, a fix with time 5000 beats one with time
            // 1000.
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
            // Set inside the loop, so it becomes true only once at least one provider has been
            // registered.
            listening = true;
        }
        if (best != null) {
            // Called directly so the stored position is current before the first update arrives.
            onLocationChanged(best);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // String.valueOf stores the doubles as text, for example 23.35 becomes "23.35".
        LocalPreferences.setLastLocationLatitude(context, String.valueOf(location.getLatitude()));
        LocalPreferences.setLastLocationLongitude(context, String.valueOf(location.getLongitude()));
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
}
