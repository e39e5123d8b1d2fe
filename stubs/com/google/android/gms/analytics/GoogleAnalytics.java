// Stand-in for Google Analytics (no tracker account or server can be had here): only the members
// the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    /**
     * Makes a new object on each call, unlike the library's singleton.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** Sets the dispatch period in seconds. */
    public void a(int dispatchPeriodSeconds) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
