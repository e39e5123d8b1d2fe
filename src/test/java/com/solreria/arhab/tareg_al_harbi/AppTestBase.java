/*
 * Shared Robolectric base for the app's tests. Before each test it takes the application, sets
 * Arabic and copies the bundled database into place; after each test it clears static state.
 * Helpers run the main looper, poll for background results, fetch list rows and pop the next
 * started intent.
 */
package com.solreria.arhab.tareg_al_harbi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.utils.AnalyticsTrackers;
import com.solreria.arhab.tareg_al_harbi.utils.Settings;
import com.solreria.arhab.tareg_al_harbi.utils.StarterApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The bundled database copied as the splash screen does, with Arabic chosen. Static state of the
 * app outlives a test in Robolectric's sandbox, so it is reset after each one, before the next
 * test starts the application again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StarterApplication app;

    @Before
    public void copyDatabase() throws Exception {
        app = (StarterApplication) RuntimeEnvironment.getApplication();
        // Set before any screen is built, so every screen in the test sees this language.
        StarterApplication.language = "ar";
        new DatabaseHelper(app).copyDatabase();
    }

    @After
    public void resetStatics() throws Exception {
        // The AnalyticsTrackers singleton is reached by reflection and set to null, so the next
        // test creates it anew.
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Some tests advance this counter. Zeroing it stops the next test from starting where the
        // previous one left off.
        Settings.interstitialCounter = 0;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work done on a background thread. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times, 10 ms apart, for roughly five seconds in all. The main looper is
        // idled each round so posted callbacks run; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }

    protected static View row(RecyclerView list, int position) {
        // The row must be laid out. A position that is off screen has no view holder, and reading
        // itemView then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call consumes one started intent, so repeated calls return successive starts, and
        // null once none remain.
        return shadowOf(activity).getNextStartedActivity();
    }
}
