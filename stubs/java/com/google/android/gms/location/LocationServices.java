/* Stand-in for Google Play services' LocationServices (Play services cannot run here): the fused
 * last location is the newest last-known location of Android's own LocationManager providers, or
 * null when there is none (or no location permission). */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager =
                    (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            Location newest = null;
            for (String provider : manager.getAllProviders()) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission for, or no such, provider: skip it
                }
            }
            return newest;
        }
    };

    private LocationServices() {
    }
}
