/*
 * Robolectric tests of the splash screen. The first removes the copied database file and launches
 * the splash. It waits for the Arabic button to be enabled, taps it, and then checks three things:
 * the language is "ar" in the static field, the preferences and the default Locale; the categories
 * screen is started; and all six posts can be read. The second taps the vote button twice, first
 * with nothing able to open the store link and then with one store activity registered for it.
 */
package com.solreria.arhab.tareg_al_harbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageButton;

import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.utils.AppPreferences;
import com.solreria.arhab.tareg_al_harbi.utils.StarterApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void copiesTheDatabaseThenArabicOpensTheCategories() throws Exception {
        // Starting from an empty language means the "ar" checks below can only pass if the tap set
        // it.
        StarterApplication.language = "";
        // The file sits beside any database path, here the one for "x". Deleting it makes the
        // splash copy the database afresh before the button turns on.
        new File(app.getDatabasePath("x").getParentFile(), "db_harbi_x1_latest.db").delete();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final ImageButton arabic = (ImageButton) splash.findViewById(R.id.ib_marhaba);

        waitFor(() -> arabic.isEnabled());
        arabic.performClick();

        assertEquals("ar", StarterApplication.language);
        assertEquals("ar", new AppPreferences(app).getLanguage());
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals(CategoriesActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(6, new DatabaseHelper(app).getAllPosts().size());
    }

    @Test
    public void voteOpensTheStorePageOrShowsTheError() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.vote).performClick();
        // With nothing resolving the store intent, the tap shows the error toast and starts no
        // activity.
        assertEquals(splash.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(splash));

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.postsapp"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        // The resolver matches exactly this intent, so the second tap starts it. Only the URI is
        // compared.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);
        splash.findViewById(R.id.vote).performClick();
        assertEquals(store.getData(), nextStarted(splash).getData());
    }
}
