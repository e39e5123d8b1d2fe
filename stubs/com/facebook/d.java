// Stand-in for the Facebook SDK's start call (no Facebook app id or server can be had here).
package com.facebook;

import android.content.Context;

public class d {
    public static void a(Context context) {
    }
}
