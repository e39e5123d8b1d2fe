/*
 * Drives SearchActivity with search intents and post-type intents against the bundled database. A
 * query lists the posts whose tags match, behind a header row that gives the count. A new intent
 * replaces the results and the toolbar title. Favourites and bookmarks lists open by type and pass
 * that type on to ContentActivity. One test inserts 130 matching posts to show the cap at 128.
 */
package com.solreria.arhab.tareg_al_harbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchActivityTest extends AppTestBase {

    private static Intent search(String query) {
        // ACTION_SEARCH with the query in SearchManager.QUERY, the form a system search sends.
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    private ActivityController<SearchActivity> open(Intent intent) {
        // The target class is set here, so the same builder serves intents that carry only an
        // action or only an extra.
        intent.setClass(app, SearchActivity.class);
        // Returns the controller rather than the activity, so a test can deliver later intents
        // with newIntent.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    private static RecyclerView list(SearchActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aQueryListsThePostsOfTheLanguageWhoseTagsHoldIt() {
        ActivityController<SearchActivity> controller = open(search("الصلاة"));
        SearchActivity activity = controller.get();
        RecyclerView list = list(activity);

        // The header plus two matches; the header is the size message formatted with 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(String.format(app.getString(R.string.list_search_size_message), 2), text(row(list, 0), R.id.tv_message));
        assertEquals("فضل الوضوء", text(row(list, 1), R.id.tv_title));
        assertEquals("زكاة الفطر", text(row(list, 2), R.id.tv_title));

        // newIntent hands a second query to the running activity; idle lets the reload finish
        // before the checks.
        controller.newIntent(search("رمضان"));
        idle();
        assertEquals("رمضان", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("صيام رمضان", text(row(list, 1), R.id.tv_title));

        controller.newIntent(search("nothing"));
        idle();
        // With no match, the header shows the empty-list message.
        assertEquals(app.getString(R.string.list_null_message), text(row(list, 0), R.id.tv_message));

        // Back from a search starts CategoriesActivity.
        activity.onBackPressed();
        assertEquals(CategoriesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aSearchStopsAt128ResultsAndSaysSo() {
        // Opens the copied database file directly with flags 0, which is read-write, to add rows
        // the bundled data lacks.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(app.getDatabasePath("db_harbi_x1_latest.db").getPath(), null, 0);
        // Adds 130 posts in category 2 tagged "many", two more than the cap.
        for (int i = 0; i < 130; i++) {
            ContentValues values = new ContentValues();
            values.put("po_category_id", 2);
            values.put("po_child_category_id", 2);
            values.put("po_tags", "many");
            values.put("po_title", "post " + i);
            database.insert("post", null, values);
        }
        database.close();

        // The upper-case query still finds the lower-case tags.
        RecyclerView list = list(open(search("MANY")).get());

        // 128 posts plus the header gives 129 items, and the header adds the max-result line to
        // the count message.
        assertEquals(129, list.getAdapter().getItemCount());
        assertEquals(String.format(app.getString(R.string.list_search_size_message) + "\n" + app.getString(R.string.search_max_result), 128),
                text(row(list, 0), R.id.tv_message));
    }

    @Test
    public void favouritesAndBookmarksListTheirPostsAndALongPressTogglesTheBookmark() {
        // Without a search action, the Post.TYPE extra selects the favourites list.
        Intent favourites = new Intent().putExtra("com.example.reader.models.Post.TYPE", "com.example.postsapp.models.Post.TYPE_FAVORITE");
        SearchActivity activity = open(favourites).get();
        RecyclerView list = list(activity);

        assertEquals(app.getString(R.string.favorites), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(String.format(app.getString(R.string.list_search_size_message), 2), text(row(list, 0), R.id.tv_message));
        assertEquals("صيام رمضان", text(row(list, 1), R.id.tv_title));
        assertEquals("زكاة الفطر", text(row(list, 2), R.id.tv_title));
        row(list, 1).performClick();
        Intent content = nextStarted(activity);
        assertEquals(3, content.getIntExtra("com.example.reader.models.Post.ID", 0));
        // FROM carries the list type, so Back from the post returns to this list.
        assertEquals("com.example.postsapp.models.Post.TYPE_FAVORITE", content.getStringExtra("com.example.reader.FROM"));

        Intent bookmarks = new Intent().putExtra("com.example.reader.models.Post.TYPE", "com.example.postsapp.models.Post.TYPE_BOOKMARK");
        list = list(open(bookmarks).get());
        // One bookmarked post plus the header.
        assertEquals(2, list.getAdapter().getItemCount());
        View bookmarked = row(list, 1);
        assertEquals("صيام رمضان", text(bookmarked, R.id.tv_title));
        assertEquals(View.VISIBLE, bookmarked.findViewById(R.id.iv_bookmark).getVisibility());

        // The long press clears post 3's bookmark in the database. After idle the row binds again
        // and hides its icon, while the post stays at row 1.
        bookmarked.performLongClick();
        idle();
        assertEquals(0, new DatabaseHelper(app).getPost(3).getBookmark());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_bookmark).getVisibility());
        assertTrue(list.getLayoutManager().canScrollVertically());
    }
}
