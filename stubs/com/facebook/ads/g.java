// Stand-in for the Audience Network SDK's interstitial (no placement or ad server can be had here):
// a() loads, answering later on the main thread as loaded; b() shows a plain, empty dialog in
// place of the ad.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g implements Ad {
    private final Context context;
    private a_2 listener;

    public g(Context context, String placementId) {
        this.context = context;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Always answers loaded, whereas the SDK may fail.
     */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.a(g.this);
            }
        });
    }

    /**
     * Shows a plain Dialog, not the SDK's full-screen ad.
     */
    public void b() {
        new Dialog(context).show();
    }
}
