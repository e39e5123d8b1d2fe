/*
 * Checks the helpers in utils. AdsHelper fills each ad container and reveals or shows an ad only
 * after its load answers. AnalyticsTrackers builds one APP tracker per initialization and refuses
 * a second start. FontsOverride swaps the Typeface.SERIF static and puts it back.
 */
package com.solreria.arhab.tareg_al_harbi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.f;
import com.google.android.gms.ads.j;
import com.solreria.arhab.tareg_al_harbi.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UtilsTest extends AppTestBase {

    @Test
    public void adsHelperShowsEachAdWhenItHasLoaded() {
        AdsHelper ads = new AdsHelper(app);
        RelativeLayout admob = new RelativeLayout(app);
        RelativeLayout smart = new RelativeLayout(app);
        RelativeLayout nativeAd = new RelativeLayout(app);
        RelativeLayout facebook = new RelativeLayout(app);
        // The smart container starts GONE, so the VISIBLE check below shows the load callback
        // revealed it.
        smart.setVisibility(View.GONE);

        ads.showAdmobBanner(admob, "unit");
        ads.showAdmobSmartBanner(smart, "unit");
        ads.showFacebookNativeAd(nativeAd, "placement");
        ads.showFacebookBanner(facebook, "placement");
        // The ad classes here answer a load by posting to the main looper. Before idle() no answer
        // has run, so the native container is still empty.
        assertEquals(0, nativeAd.getChildCount());
        idle();

        // The AdMob banner is the container's first child, of type j, and is visible once loaded.
        // The Facebook container holds an f even though its load never answers.
        assertEquals(View.VISIBLE, ((j) admob.getChildAt(0)).getVisibility());
        assertEquals(View.VISIBLE, smart.getVisibility());
        assertEquals(1, nativeAd.getChildCount());
        assertEquals(f.class, facebook.getChildAt(0).getClass());

        ads.showAdmobInterstitial("unit");
        ads.showFacebookInterstitial("placement");
        // Both interstitials are shown as dialogs only when their posted load answers run, so
        // there are none before idle() and two after.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void analyticsTrackersBuildTheAppTrackerOnceAndRefuseASecondStart() throws Exception {
        AnalyticsTrackers trackers = AnalyticsTrackers.getInstance();
        assertNotNull(trackers.getTracker(AnalyticsTrackers.Target.APP));
        assertSame(trackers.getTracker(AnalyticsTrackers.Target.APP), trackers.getTracker(AnalyticsTrackers.Target.APP));
        // A second initialize on an instance that already exists throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> AnalyticsTrackers.initialize(app));

        resetStatics();
        // Once statics are reset no instance exists, so getInstance throws IllegalStateException.
        assertThrows(IllegalStateException.class, AnalyticsTrackers::getInstance);
    }

    @Test
    public void fontsOverrideReplacesSerifWithTheBundledFontAndPutsTheSystemOneBack() {
        Typeface system = Typeface.SERIF;

        // Loading the font asset replaces the SERIF field, so the held reference no longer matches
        // it.
        FontsOverride.setDefaultFont(app, "SERIF", "fonts/Roboto-Regular.ttf");
        assertNotSame(system, Typeface.SERIF);

        // A path naming no font puts back a serif Typeface equal to Typeface.create("serif",
        // NORMAL).
        FontsOverride.setDefaultFont(app, "SERIF", "");
        assertEquals(Typeface.create("serif", Typeface.NORMAL), Typeface.SERIF);
    }
}
