// Stand-in for the AdMob SDK (no ad account or server can be had here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
