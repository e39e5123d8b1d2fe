// Stand-in for the Facebook SDK's app events logger (no Facebook app id or server can be had here).
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void a(Application application) {
    }
}
