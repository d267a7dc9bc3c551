/*
 * Robolectric shadow of NetworkInfo that derives a type name from the reported type, so code that
 * reads getTypeName sees labels like a device's.
 */
package com.galdetor.forum;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Robolectric's network info has no type name, which a device always gives ("WIFI", "MOBILE");
 * MyApplication.getNetworkType reads it. Registered for every run in robolectric.properties.
 */
@Implements(NetworkInfo.class)
public class NetworkInfoShadow extends ShadowNetworkInfo {

    @Implementation
    protected String getTypeName() {
        // Every type other than TYPE_WIFI is named MOBILE.
        return getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
