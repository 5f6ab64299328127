// Stand-in for Google Analytics' Tracker, which no registry here serves. No analytics service
// runs here: what is sent goes nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
    }
}
