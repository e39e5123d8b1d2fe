// Stand-in for the AdMob SDK's interstitial (no ad account or server can be had here): only the
// members the app calls. A load answers later on the main thread as loaded; a() shows a plain,
// empty dialog in place of the ad.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Ignored here, whereas the SDK's loadAd throws IllegalStateException without a unit id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports loaded.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.b();
            }
        });
    }

    public void a() {
        new Dialog(context).show();
    }
}
