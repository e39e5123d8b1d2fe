// Stand-in for the Audience Network SDK's banner view (no placement or ad server can be had here):
// a() loads, and with no listener set nothing answers; it stays an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class f extends FrameLayout {
    public f(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing, unlike the SDK banner.
     */
    public void a() {
    }
}
