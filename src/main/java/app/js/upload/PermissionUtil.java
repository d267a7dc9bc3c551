/*
 * Checks location permission and, when missing, asks for it; the answer arrives later in the
 * caller's onRequestPermissionsResult with the request code used here.
 */
package app.js.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Location permission checks: true when granted; otherwise the permission is requested (request
 * code 124 unless given) and false is returned, so the caller goes on in
 * onRequestPermissionsResult.
 */
public class PermissionUtil {

    /**
     * The code the activity and fragment forms use, to be matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 124;
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean checkLocationPermission(Activity activity) {
        return checkOrRequest(activity, REQUEST_LOCATION);
    }

    /** For a fragment, whose onRequestPermissionsResult gets the answer. */
    public static boolean checkLocationPermission(Context context, Fragment fragment) {
        if (isGranted(context)) {
            return true;
        }
        // Asking through the fragment sends the answer to the fragment's own
        // onRequestPermissionsResult, not the activity's.
        fragment.requestPermissions(LOCATION, REQUEST_LOCATION);
        return false;
    }

    /**
     * Lets a caller choose its request code, to tell several permission requests apart.
     */
    public static boolean checkOrRequest(Activity activity, int requestCode) {
        if (isGranted(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, LOCATION, requestCode);
        return false;
    }

    private static boolean isGranted(Context context) {
        // Only fine location is checked, while both fine and coarse are requested.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
