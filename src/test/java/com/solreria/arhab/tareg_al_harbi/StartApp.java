/*
 * Instead of naming SplashActivity, the start command looks up the launcher class by name from the
 * package's launch intent, so it follows whatever the manifest declares. Once the Arabic tap is
 * done, it builds the categories activity from the intent the splash recorded. It then prints the
 * toolbar title and one line per row.
 */
package com.solreria.arhab.tareg_al_harbi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the manifest's launcher activity under Robolectric,
 * lets the database copy finish, taps the Arabic button and prints the categories screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName gives a raw Class, so the cast to an Activity subclass is unchecked, hence
        // the suppression above.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        final ImageButton arabic = (ImageButton) splash.findViewById(R.id.ib_marhaba);
        AppTestBase.waitFor(() -> arabic.isEnabled());
        arabic.performClick();

        // Robolectric only records the started intent and does not run it, so the categories
        // activity is built from that intent by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity categories = Robolectric.buildActivity(CategoriesActivity.class, next).setup().get();
        System.out.println("== " + ((Toolbar) categories.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = (RecyclerView) categories.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, so every
        // row must fit on the Robolectric screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The row's progress bar carries the counts. A row titled T with max 3 and progress 1
            // prints "- T (3 posts, 1 read)".
            ProgressBar read = (ProgressBar) row.findViewById(R.id.pb_read);
            System.out.println("- " + ((TextView) row.findViewById(R.id.tv_title)).getText()
                    + " (" + read.getMax() + " posts, " + read.getProgress() + " read)");
        }
    }
}
