// Stand-in for Google Analytics' tracker (no tracker account or server can be had here): it takes
// the three switches the app sets and sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    public void a(boolean value) {
    }

    public void b(boolean value) {
    }

    public void c(boolean value) {
    }
}
