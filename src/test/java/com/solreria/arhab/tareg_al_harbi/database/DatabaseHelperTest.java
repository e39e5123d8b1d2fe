/*
 * Tests DatabaseHelper against the app's database. They cover each query's rows and order,
 * filtering by StarterApplication.language, the favorite, bookmark and read toggles, that no query
 * leaves a Cursor unclosed, and what unknown ids give. Each test builds its own helper on app.
 * Several switch the static language to "en" partway through, so every check after that switch
 * sees only English rows.
 */
package com.solreria.arhab.tareg_al_harbi.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solreria.arhab.tareg_al_harbi.AppTestBase;
import com.solreria.arhab.tareg_al_harbi.models.Category;
import com.solreria.arhab.tareg_al_harbi.models.Post;
import com.solreria.arhab.tareg_al_harbi.utils.StarterApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelperTest extends AppTestBase {

    /**
     * Maps each model to its id so that lists compare as List<Integer>. Anything that is not a
     * Post is cast to Category, so any other type throws ClassCastException.
     */
    private static List<Integer> ids(List<?> items) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : items)
            ids.add(item instanceof Post ? ((Post) item).getId() : ((Category) item).getId());
        return ids;
    }

    @Test
    public void randomAllCategoriesAndAllPostsQueries() {
        DatabaseHelper database = new DatabaseHelper(app);

        // The five Arabic posts 1 to 5 come back in no fixed order, so only membership is checked.
        // Under "en", post 6 is the only one left.
        List<Post> random = database.getRandomPosts();
        assertEquals(5, random.size());
        assertTrue(ids(random).containsAll(List.of(1, 2, 3, 4, 5)));
        StarterApplication.language = "en";
        assertEquals(List.of(6), ids(database.getRandomPosts()));

        // These run after the switch to "en" yet still return all five categories and all six
        // posts, so getAllCategories and getAllPosts do not filter by language.
        assertEquals(List.of(1, 2, 3, 4, 5), ids(database.getAllCategories()));
        List<Post> posts = database.getAllPosts();
        assertEquals(6, posts.size());
        Post first = posts.get(0);
        // The first post in the list is read, order 1, not HTML, under category 1 and child
        // category 3. The second is the HTML one with order 2, and the fourth carries the audio
        // and video fields.
        assertEquals("فضل الوضوء", first.getTitle());
        assertEquals(1, first.getCategoryId());
        assertEquals(3, first.getChildCategoryId());
        assertEquals("الصلاة الوضوء", first.getTags());
        assertEquals("ملاحظة", first.getNote());
        assertEquals("post1.png", first.getImageUrl());
        assertEquals(1, first.getOrder());
        assertEquals(0, first.getIsHtml());
        assertEquals(1, first.getIsRead());
        assertEquals(1, posts.get(1).getIsHtml());
        assertEquals(2, posts.get(1).getOrder());
        assertEquals("zakat.mp3", posts.get(3).getAudio());
        assertEquals("abc123", posts.get(3).getYoutube());
    }

    @Test
    public void categoriesFollowTheLanguageAndTheirParents() {
        DatabaseHelper database = new DatabaseHelper(app);

        // In Arabic only the main categories 1 and 2 are returned. Categories 3 and 4 are children
        // of 1 and come from getCategoriesByParent.
        List<Category> main = database.getCategoriesByLanguage();
        assertEquals(List.of(1, 2), ids(main));
        Category worship = main.get(0);
        assertEquals("العبادات", worship.getName());
        assertEquals("أبواب الطهارة والصلاة والصيام", worship.getContent());
        assertEquals("ar", worship.getLanguage());
        assertEquals("cat1.png", worship.getImageUrl());
        assertEquals("cat1.png", worship.getThumbnail());
        assertEquals(3, worship.getCount());
        assertEquals(1, worship.getIsMain());

        List<Category> children = database.getCategoriesByParent(1);
        assertEquals(List.of(3, 4), ids(children));
        assertEquals(2, children.get(0).getCount());
        assertEquals(1, children.get(0).getParentId());
        // Post 1 is read and belongs to category 1 and child category 3. That gives a read count
        // of 1 for both category 1 and category 3, and 0 for category 4.
        assertEquals(1, database.countReadPosts(worship));
        assertEquals(1, database.countReadPosts(children.get(0)));
        assertEquals(0, database.countReadPosts(children.get(1)));

        // The second argument changes the lookup. (1, 1) lists posts 1, 3, 2 in that order, not by
        // id, while (3, 0) lists 1 and 2, the posts whose child category is 3.
        assertEquals(List.of(1, 3, 2), ids(database.getPostsByCategory(1, 1)));
        assertEquals(List.of(1, 2), ids(database.getPostsByCategory(3, 0)));

        StarterApplication.language = "en";
        // Under "en", category 5 and post 6 are all that remain, and post 6 is also the only
        // favorite.
        assertEquals(List.of(5), ids(database.getCategoriesByLanguage()));
        assertEquals(List.of(6), ids(database.getFavoritePosts(1)));
        assertEquals(List.of(6), ids(database.getPostsByLanguage()));
    }

    @Test
    public void togglesWriteTheOppositeOfTheHeldFlag() {
        DatabaseHelper database = new DatabaseHelper(app);
        // Post 3 starts as favorite and bookmarked but unread. Each toggle writes the opposite of
        // the flag the object holds and returns 1 for this existing row.
        Post post = database.getPost(3);
        assertEquals(1, post.getIsFavorite());
        assertEquals(1, post.getBookmark());

        assertEquals(1, database.toggleFavorite(post));
        assertEquals(1, database.toggleBookmark(post));
        assertEquals(1, database.toggleRead(post));
        Post saved = database.getPost(3);
        assertEquals(0, saved.getIsFavorite());
        assertEquals(0, saved.getBookmark());
        assertEquals(1, saved.getIsRead());

        // The held flag, not the stored one, decides: a stale post writes the same value again.
        database.toggleFavorite(post);
        assertEquals(0, database.getPost(3).getIsFavorite());
        // With post 3 unfavored, post 5 is the only favorite listed and no bookmark is listed.
        assertEquals(List.of(5), ids(database.getFavoritePosts(1)));
        assertEquals(List.of(), ids(database.getBookmarkedPosts(1)));

        // A new Post matches no row, so the toggle returns 0.
        assertEquals(0, database.toggleRead(new Post()));
    }

    @Test
    public void everyQueryClosesItsCursor() {
        // Runs every query once, then scans the errors Robolectric's CloseGuard collected. Any
        // message naming Cursor fails the test with that message.
        DatabaseHelper database = new DatabaseHelper(app);
        Category worship = database.getCategory(1);
        database.countReadPosts(worship);
        database.getCategoriesByParent(1);
        database.getPostsByCategory(1, 1);
        database.getAllCategories();
        database.getAllPosts();
        database.getFavoritePosts(1);
        database.getCategoriesByLanguage();
        database.getBookmarkedPosts(1);
        database.getPost(1);
        database.getPostsByLanguage();
        database.getRandomPosts();

        for (Throwable leak : ShadowCloseGuard.getErrors())
            assertFalse(leak.getMessage(), leak.getMessage().contains("Cursor"));
    }

    @Test
    public void unknownIdsGiveBlankModelsAndAnExistingCopyIsKept() throws Exception {
        DatabaseHelper database = new DatabaseHelper(app);
        // An unknown id yields a blank model, with id 0 and null text, rather than null or an
        // exception.
        assertEquals(0, database.getPost(999).getId());
        assertNull(database.getPost(999).getTitle());
        assertEquals(0, database.getCategory(999).getId());
        assertNull(database.getCategory(999).getName());

        // The flag is changed before copyDatabase so that reading it back as 1 afterwards proves
        // the existing file was kept and not replaced.
        database.toggleFavorite(database.getPost(1));
        database.copyDatabase();
        assertEquals(1, database.getPost(1).getIsFavorite());
    }
}
