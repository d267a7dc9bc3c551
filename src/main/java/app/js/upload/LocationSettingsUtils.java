/*
 * Reports whether either location provider is on, not whether the app may use it.
 */
package app.js.upload;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location settings of the device.
 */
public class LocationSettingsUtils {

    /** Whether GPS or network location is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service gives false; either GPS or network being on is enough.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
