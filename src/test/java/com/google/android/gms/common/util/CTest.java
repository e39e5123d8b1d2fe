/*
 * Checks c.a against Robolectric's package manager using three packages: one installed with
 * 0x200000 set alongside FLAG_SYSTEM, one with only FLAG_SYSTEM, and one never installed. Only the
 * first is expected to yield true.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.solreria.arhab.tareg_al_harbi.AppTestBase;

import org.junit.Test;

public class CTest extends AppTestBase {

    /**
     * Registers a package with the shadow package manager. PackageInfo and its ApplicationInfo get
     * the same name, and the ApplicationInfo gets the given flags.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void tellsWhetherAnInstalledPackageHasFlag0x200000() {
        install("com.example.flagged", 0x200000 | ApplicationInfo.FLAG_SYSTEM);
        install("com.example.plain", ApplicationInfo.FLAG_SYSTEM);

        assertTrue(c.a(app, "com.example.flagged"));
        assertFalse(c.a(app, "com.example.plain"));
        assertFalse(c.a(app, "com.example.missing"));
    }
}
