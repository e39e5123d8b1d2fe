// Stand-in for the AdMob SDK (no ad account or server can be had here): only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
