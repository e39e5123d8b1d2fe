/*
 * Exercises the category screen against the bundled Arabic database. It covers the main list with
 * read progress, bookmark and note marks, the shake on the last opened row, drilling into
 * sub-categories and backing out, opening posts, and the drawer and menu destinations. The last
 * test also checks when an interstitial appears as the shared click counter advances. Each test
 * builds a fresh activity through open() and relies on AppTestBase for the copied database and
 * reset statics.
 */
package com.solreria.arhab.tareg_al_harbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.models.Post;
import com.solreria.arhab.tareg_al_harbi.utils.AppPreferences;
import com.solreria.arhab.tareg_al_harbi.utils.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CategoriesActivityTest extends AppTestBase {

    private CategoriesActivity open() {
        // setup() takes the activity through create, start and resume and lays it out, so rows are
        // bound before any assertion.
        return Robolectric.buildActivity(CategoriesActivity.class).setup().get();
    }

    private RecyclerView list(CategoriesActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listsTheMainCategoriesOfTheLanguageWithTheirReadProgress() {
        CategoriesActivity activity = open();
        RecyclerView list = list(activity);

        // The bundled data holds two main categories for Arabic.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("العبادات", title(first));
        ProgressBar progress = (ProgressBar) first.findViewById(R.id.pb_read);
        // Given the bundled read flags, the first category's bar is expected to stand at 1 of 3.
        assertEquals(3, progress.getMax());
        assertEquals(1, progress.getProgress());
        // The note stays hidden because not every post of this category is read.
        assertEquals(View.GONE, first.findViewById(R.id.tv_note).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_bookmark).getVisibility());
        // The last opened row (0 at first) is shaken; the shake ends by itself, so the rows are
        // bound again to catch it running.
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(1), 1);
        assertNotNull(first.findViewById(R.id.tv_title).getAnimation());
        assertNull(row(list, 1).findViewById(R.id.tv_title).getAnimation());
        assertEquals("الزكاة", title(row(list, 1)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_bookmark).getVisibility());
        // The row with a thumbnail, recycled for a category without one, drops that image.
        assertNotNull(((ImageView) first.findViewById(R.id.iv_image)).getDrawable());
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        assertNull(((ImageView) first.findViewById(R.id.iv_image)).getDrawable());

        // The other-apps strip holds a single image button; clicking it in the test environment
        // produces the error toast.
        LinearLayout apps = (LinearLayout) activity.findViewById(R.id.contenair_otherapps);
        assertEquals(1, apps.getChildCount());
        assertTrue(apps.getChildAt(0) instanceof ImageButton);
        apps.getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAllReadNoteShowsOnceEveryPostOfACategoryIsRead() {
        DatabaseHelper database = new DatabaseHelper(app);
        // toggleRead flips each post of category 2 before the screen opens, so this relies on none
        // of them being read yet.
        for (Post post : database.getPostsByCategory(2, 1))
            database.toggleRead(post);

        View zakat = row(list(open()), 1);

        assertEquals(View.VISIBLE, zakat.findViewById(R.id.tv_note).getVisibility());
    }

    @Test
    public void aMainCategoryShowsItsSubCategoriesAndBackLeavesThemThenTheScreen() {
        CategoriesActivity activity = open();
        RecyclerView list = list(activity);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

        // Row 0 is a parent category. Clicking it replaces the list in place with its
        // sub-categories in three columns and stores 0 as the last category. idle lets that change
        // run.
        row(list, 0).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("العبادات", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(0, new AppPreferences(app).getLastCategory());

        drawer.openDrawer(GravityCompat.START, false);
        // Back only starts closing the open drawer (its slide never settles here), so the
        // sub-list stays; the drawer is then shut at once.
        activity.onBackPressed();
        idle();
        assertEquals("الطهارة والصلاة", title(row(list, 0)));
        drawer.closeDrawer(GravityCompat.START, false);

        // With the drawer shut, Back returns to the main list: the app's title, one column and no
        // activity started.
        activity.onBackPressed();
        idle();
        assertEquals(app.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertNull(nextStarted(activity));

        // Back on the main list starts the splash screen.
        activity.onBackPressed();
        assertEquals(SplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void otherCategoriesOpenTheirPostsAndAParentIdOpensItsSubList() {
        CategoriesActivity activity = open();

        // Row 1 has no sub-categories, so the click starts PostsActivity with category ID 2 and
        // row position 1.
        row(list(activity), 1).performClick();

        Intent posts = nextStarted(activity);
        assertEquals(PostsActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(2, posts.getIntExtra("com.example.reader.models.Category.ID", 0));
        assertEquals(1, posts.getIntExtra("com.example.reader.models.Category.POSITION", 0));

        // Starting with a Category.ID extra of 1 opens that parent's sub-list directly.
        CategoriesActivity sub = Robolectric.buildActivity(CategoriesActivity.class,
                new Intent(app, CategoriesActivity.class).putExtra("com.example.reader.models.Category.ID", 1)).setup().get();
        assertEquals("الصيام", title(row(list(sub), 1)));
    }

    @Test
    public void drawerAndMenuOpenTheirScreensAndEverySixthRowClickShowsAnInterstitial() {
        CategoriesActivity activity = open();
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);

        // Drawer items go straight to the listener. Each started intent is read right afterwards,
        // so the starts are matched in order.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_favorite));
        assertEquals("com.example.postsapp.models.Post.TYPE_FAVORITE",
                nextStarted(activity).getStringExtra("com.example.reader.models.Post.TYPE"));
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_bookmark));
        assertEquals("com.example.postsapp.models.Post.TYPE_BOOKMARK",
                nextStarted(activity).getStringExtra("com.example.reader.models.Post.TYPE"));
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        assertEquals(SearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The share item wraps its text in a chooser, and the text begins with the formatted share
        // string.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_send));
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith(String.format(app.getString(R.string.shar_this_app), app.getString(R.string.app_name))));

        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_about));
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_other_apps));
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        // Example: with the counter at 5, the first row click shows no dialog and the second shows
        // one. The counter ends at 7, one step per click.
        Settings.interstitialCounter = 5;
        row(list(activity), 1).performClick();
        idle();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        row(list(activity), 1).performClick();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(7, Settings.interstitialCounter);
    }
}
