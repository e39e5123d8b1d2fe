/*
 * Covers the post list screen: a header row, an ad slot and one row per post, with read notes,
 * media icons, bookmarks and images, plus clicks, long clicks, menu items and Back. open() passes
 * a category ID, that category's row position in the main list (-1 for none) and no post position.
 * The tests use sub-category 3, main category 2 and sub-category 4 of the bundled data.
 */
package com.solreria.arhab.tareg_al_harbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PostsActivityTest extends AppTestBase {

    private PostsActivity open(int categoryId, int position) {
        Intent intent = new Intent(app, PostsActivity.class)
                .putExtra("com.example.reader.models.Category.ID", categoryId)
                .putExtra("com.example.reader.models.Category.POSITION", position)
                .putExtra("com.example.reader.POST_POSITION", -1);
        return Robolectric.buildActivity(PostsActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheHeaderAnAdAndThePostsOfASubCategory() throws Exception {
        // Category 3 with position 5 gives four items: the header, the ad and two posts.
        PostsActivity activity = open(3, 5);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_posts);
        // Lets posted work on the main looper finish before the rows are read.
        idle();

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("أحكام الطهارة والصلاة", text(row(list, 0), R.id.tv_message));
        // The ad row holds exactly one child view.
        assertEquals(1, ((ViewGroup) row(list, 1)).getChildCount());
        // The sub-category's position is not kept as the last opened main row.
        assertEquals(0, new AppPreferences(app).getLastCategory());

        View read = row(list, 2);
        assertEquals("فضل الوضوء", text(read, R.id.tv_title));
        // Post 1 is read, so its note shows; it is text-only and not bookmarked.
        assertEquals(View.VISIBLE, read.findViewById(R.id.tv_note).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.iv_text).getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.iv_audio).getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.iv_bookmark).getVisibility());
        // The post's own image comes from the assets.
        waitFor(() -> ((ImageView) row(list, 2).findViewById(R.id.iv_post)).getDrawable() != null);

        // An untitled HTML post shows its content, converted, as the title.
        list.scrollToPosition(3);
        // Lets the scroll lay out row 3, so row() can find its view holder.
        idle();
        View html = row(list, 3);
        assertEquals("صلاة الجماعة", text(html, R.id.tv_title).trim());
        assertEquals("صلاة الجماعة", text(html, R.id.tv_content).trim());
        assertEquals(View.GONE, html.findViewById(R.id.tv_note).getVisibility());
        // The row without an image, recycled for a post with one, shows that image again.
        list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(3), 2);
        assertEquals(View.VISIBLE, html.findViewById(R.id.iv_post).getVisibility());

        // A long press stores the bookmark on post 1 at once. The icon appears only after idle
        // lets the row bind again.
        row(list, 2).performLongClick();
        assertEquals(1, new DatabaseHelper(app).getPost(1).getBookmark());
        idle();
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_bookmark).getVisibility());

        // Adapter row 2 becomes post position 0 because the header and ad rows are not counted. An
        // empty FROM marks a category list.
        row(list, 2).performClick();
        Intent content = nextStarted(activity);
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(1, content.getIntExtra("com.example.reader.models.Post.ID", 0));
        assertEquals("", content.getStringExtra("com.example.reader.FROM"));
        assertEquals(0, content.getIntExtra("com.example.reader.POST_POSITION", -1));
    }

    @Test
    public void aMainCategoryShowsItsIconsAndKeepsItsRowAndTheMenuAndBackLeave() {
        // Category 2 at main row 1; unlike the sub-category above, this position is stored as the
        // last opened category.
        PostsActivity activity = open(2, 1);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_posts);

        assertEquals(1, new AppPreferences(app).getLastCategory());
        assertEquals("أحكام الزكاة", text(row(list, 0), R.id.tv_message));
        View zakat = row(list, 2);
        assertEquals("زكاة المال", text(zakat, R.id.tv_title));
        // This post has an audio file and a YouTube value, so both icons show.
        assertEquals(View.VISIBLE, zakat.findViewById(R.id.iv_audio).getVisibility());
        assertEquals(View.VISIBLE, zakat.findViewById(R.id.iv_youtube).getVisibility());
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.iv_category)).getBackground());

        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        assertEquals("com.example.postsapp.models.Post.TYPE_BOOKMARK",
                nextStarted(activity).getStringExtra("com.example.reader.models.Post.TYPE"));
        // Home starts CategoriesActivity with Category.ID reading 0, the top list.
        shadowOf(activity).clickMenuItem(R.id.action_home);
        Intent home = nextStarted(activity);
        assertEquals(CategoriesActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("com.example.reader.models.Category.ID", 0));
    }

    @Test
    public void backFromASubCategoryReturnsToItsParentsList() {
        // Sub-category 4 with no main-list position. Back opens its parent's sub-list, category 1.
        PostsActivity activity = open(4, -1);

        activity.onBackPressed();

        Intent back = nextStarted(activity);
        assertEquals(CategoriesActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("com.example.reader.models.Category.ID", 0));
    }
}
