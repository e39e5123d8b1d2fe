// Stand-in for the AdMob SDK (no ad account or server can be had here): only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {
    /** Full width, automatic height (a "smart banner"). */
    public static final AdSize g = new AdSize(-1, -2);

    /**
     * Both sizes are ignored, unlike the SDK's AdSize.
     */
    public AdSize(int width, int height) {
    }
}
