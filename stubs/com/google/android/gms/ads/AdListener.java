// Stand-in for the AdMob SDK (no ad account or server can be had here): only the members the app calls.
package com.google.android.gms.ads;

/**
 * a() closed, onAdFailedToLoad(int) failed, b() loaded, c() left the app, d() opened.
 */
public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
