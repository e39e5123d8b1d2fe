// Stand-in for a Play-services internal wrapper (the library is not served): it hands on to the
// real PackageManager.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class sv {
    private final Context context;

    private sv(Context context) {
        this.context = context;
    }

    public static sv a(Context context) {
        return new sv(context);
    }

    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
