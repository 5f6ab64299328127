/*
 * Reports connectivity through one lazily built instance that keeps the system
 * ConnectivityManager. The first getInstance call takes it from the application context, and later
 * calls return that same instance whatever context they pass.
 */
package com.dortera.theholybible_kannada.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, from the system's ConnectivityManager.
 */
public class NetworkStatus {

    private static NetworkStatus mInstance = null;
    private ConnectivityManager connectivityManager;

    public static synchronized NetworkStatus getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetworkStatus();
            mInstance.connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return mInstance;
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a network that exists but
        // is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
