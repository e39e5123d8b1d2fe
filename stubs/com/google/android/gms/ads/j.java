// Stand-in for the AdMob SDK's fixed-size banner view (no ad account or server can be had here).
package com.google.android.gms.ads;

import android.content.Context;

public class j extends e {
    public j(Context context) {
        super(context);
    }
}
