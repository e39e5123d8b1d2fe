// Stand-in for the Audience Network SDK's native ad (no placement or ad server can be had here):
// b() loads, answering later on the main thread as loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private a_2 listener;

    public NativeAd(Context context, String placementId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Always reports loaded, never an error, unlike the SDK's network load.
     */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.a(NativeAd.this);
            }
        });
    }
}
