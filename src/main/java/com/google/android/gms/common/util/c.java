/*
 * Reports whether an installed package is in the stopped state by reading its ApplicationInfo
 * flags through sv; a package that can't be found counts as not stopped.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.sv;

public final class c {
    public static boolean a(final Context context, final String packageName) {
        try {
            // Tests whether the package is in the stopped state
            return (sv.a(context).a(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0x0;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
