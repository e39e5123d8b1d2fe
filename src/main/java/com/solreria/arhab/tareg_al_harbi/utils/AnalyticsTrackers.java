/*
 * Keeps one process-wide holder of Google Analytics trackers, created once by initialize and
 * fetched with getInstance. getTracker builds the tracker for a target on first request and
 * returns the cached one afterwards. The static methods and getTracker are synchronized, so
 * concurrent callers see one instance and one tracker per target.
 */
package com.solreria.arhab.tareg_al_harbi.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {

    public enum Target {
        APP,
    }

    private static AnalyticsTrackers instance;

    public static synchronized void initialize(Context context) {
        // A second call throws instead of replacing the instance.
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    private final Map<Target, Tracker> trackers = new HashMap<Target, Tracker>();
    private final Context context;

    private AnalyticsTrackers(Context context)
    {
        // Keeping the application context means the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public synchronized Tracker getTracker(Target target) {
        if (!trackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                    analytics.a(1800);
                    tracker = analytics.newTracker("");
                    tracker.c(true);
                    tracker.b(true);
                    tracker.a(true);
                    break;
                // Unreachable while APP is the only constant; a new constant without a case fails
                // here instead of caching null.
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            trackers.put(target, tracker);
        }
        return trackers.get(target);
    }
}
