package com.dortera.theholybible_kannada;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application; it hands out the one analytics Tracker of the app.
 */
public class HolyApplication extends Application {

    private Tracker mTracker;

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
