// Stand-in for the AdMob SDK's banner view (no ad account or server can be had here): only the
// members the app calls. A load answers later on the main thread as loaded, and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class e extends FrameLayout {
    private AdListener adListener;

    public e(Context context) {
        super(context);
    }

    /**
     * Ignored here, like the size, whereas the SDK requires both before loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports loaded.
     */
    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.b();
            }
        });
    }
}
