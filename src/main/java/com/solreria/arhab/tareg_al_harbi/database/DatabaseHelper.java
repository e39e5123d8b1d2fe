/*
 * Gives the app read access, and flag toggling, to a prebuilt SQLite database of categories and
 * posts that ships in the assets. copyDatabase must run before any query, because onCreate creates
 * no tables and a new empty file would hold nothing to read. Each query method opens the database,
 * runs one raw query and copies columns from each row into a new Category or Post. It then closes
 * the cursor and the helper, so every call reopens the connection. Language-scoped queries bind
 * StarterApplication.language as their parameter.
 */
package com.solreria.arhab.tareg_al_harbi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solreria.arhab.tareg_al_harbi.constants.AppConstants;
import com.solreria.arhab.tareg_al_harbi.models.Category;
import com.solreria.arhab.tareg_al_harbi.models.Post;
import com.solreria.arhab.tareg_al_harbi.utils.StarterApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and rebuilt by every constructor call. copyDatabase joins it with the database name
     * to find the file.
     */
    public static String databasePath = "";
    private final Context context;

    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1, with empty onCreate and onUpgrade, so the schema comes only from the copied
        // asset file.
        super(context, AppConstants.databaseName, null, 1);
        // For a files directory of /data/user/0/pkg/files, this yields
        // /data/user/0/pkg/databases/. The trailing slash lets the file name be appended directly.
        databasePath = context.getFilesDir().getParentFile().getPath() + "/databases/" ;
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * A parent id of 0 marks a top-level category, whose posts are matched on po_category_id. Any
     * other category is matched on po_child_category_id. Only posts with po_isread = 1 are
     * counted.
     */
    public int countReadPosts(Category category) {
        String query = "";
        if (category.getParentId() == 0)
            query = "SELECT COUNT( po_id ) AS cat_count_read_post FROM post WHERE po_category_id = " + category.getId() + " AND po_isread = 1";
        else
            query = "SELECT COUNT( po_id ) AS cat_count_read_post FROM post WHERE po_child_category_id = " + category.getId() + " AND po_isread = 1";

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        // COUNT returns exactly one row even when nothing matches. The cursor therefore always has
        // a row here, and a category with no read posts yields 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        close();
        return count;
    }

    /**
     * Writes the opposite of the flag held in the given Post object, not the stored value: 0
     * becomes 1 and any other value becomes 0. The object itself is left unchanged, so calling
     * again with the same object writes the same value again.
     */
    public int toggleFavorite(Post post) {
        ContentValues values = new ContentValues();
        if (post.getIsFavorite() == 0)
            values.put("po_isfavorite", 1);
        else
            values.put("po_isfavorite", 0);

        SQLiteDatabase database = getReadableDatabase();
        // The update matches on po_id alone and returns how many rows changed: 0 when no post has
        // that id, 1 for one match.
        int rowCount = database.update("post", values, "po_id=?", new String[] {"" + post.getId()});
        close();
        return rowCount;
    }

    /**
     * Lists the child categories of catParent with their post counts. The inner join on
     * po_child_category_id drops any child category that has no posts. GROUP BY folds each
     * category's joined rows into one row, whose COUNT becomes cat_count_all_post; a category with
     * 3 posts yields one row with a count of 3. The list is empty when nothing matches.
     */
    public List<Category> getCategoriesByParent(int catParent) {
        List<Category> categories = new ArrayList<>();

        String catQuery =
                "SELECT *, COUNT(po_id) AS cat_count_all_post  " +
                        "FROM category " +
                        "JOIN post ON cat_id = po_child_category_id " +
                        "WHERE cat_parent = " + catParent + " " +
                        "GROUP BY  cat_id " +
                        "ORDER BY  cat_id ASC";

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(catQuery, null);
        // moveToFirst is false on an empty result, which skips the do-while. Without this check,
        // the first column read would run on a cursor that has no current row.
        if (cursor.moveToFirst()) {
            do {
                Category category = new Category();
                category.setId(cursor.getInt(cursor.getColumnIndexOrThrow("cat_id")));
                category.setName(cursor.getString(cursor.getColumnIndexOrThrow("cat_title")));
                category.setContent(cursor.getString(cursor.getColumnIndexOrThrow("cat_content")));
                category.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cat_image")));
                category.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("cat_thumbnail")));
                category.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("cat_language")));
                // The count comes from the GROUP BY alias. Because of the inner join, it is at
                // least 1 for every category returned here.
                category.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("cat_count_all_post")));
                category.setIsMain(cursor.getInt(cursor.getColumnIndexOrThrow("cat_ismain")));
                category.setParentId(cursor.getInt(cursor.getColumnIndexOrThrow("cat_parent")));
                category.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("cat_order")));
                categories.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return categories;
    }

    /**
     * catIsMain 1 selects every post under a top-level category through po_category_id. Any other
     * value selects the posts of one child category. In both cases the join to category is on
     * po_category_id.
     */
    public List<Post> getPostsByCategory(int id, int catIsMain) {
        List<Post> posts = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "";
        if (catIsMain == 1)
            query = "SELECT * FROM post JOIN category ON po_category_id = cat_id WHERE po_category_id = " + id + "";
        else
            query = "SELECT * FROM post JOIN category ON po_category_id = cat_id WHERE po_child_category_id = " + id + "";

        // The flag is read on each call. For posts with po_order 1, 2 and 3, false returns them as
        // 1, 2, 3 and true returns them as 3, 2, 1.
        if (AppConstants.orderDescending)
            query = query + " ORDER BY  po_order DESC";
        else
            query = query + " ORDER BY  po_order ASC";

        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Post post = new Post();
                post.setId(cursor.getInt(cursor.getColumnIndexOrThrow("po_id")));
                post.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("po_title")));
                post.setContent(cursor.getString(cursor.getColumnIndexOrThrow("po_content")));
                post.setNote(cursor.getString(cursor.getColumnIndexOrThrow("po_note")));
                post.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("po_image")));
                post.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("po_order")));
                post.setAudio(cursor.getString(cursor.getColumnIndexOrThrow("po_audio")));
                post.setIsHtml(cursor.getInt(cursor.getColumnIndexOrThrow("po_ishtml")));
                post.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow("po_isread")));
                post.setIsFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("po_isfavorite")));
                post.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_category_id")));
                post.setTags(cursor.getString(cursor.getColumnIndexOrThrow("po_tags")));
                post.setBookmark(cursor.getInt(cursor.getColumnIndexOrThrow("po_bookmark")));
                post.setChildCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_child_category_id")));
                post.setYoutube(cursor.getString(cursor.getColumnIndexOrThrow("po_youtube")));
                posts.add(post);

            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return posts;
    }

    // Copies the bundled database from the assets on first run
    public void copyDatabase() throws IOException {
        // A copy happens only when the file is absent. An existing database, with its read,
        // favorite and bookmark flags, is left as it is.
        File dbPath = new File(databasePath + AppConstants.databaseName);
        if (!dbPath.exists()) {

            // Opening and closing the helper first makes the framework create the databases
            // directory and an empty file. The FileOutputStream below then has a directory to
            // write into, and the copy replaces that empty file.
            this.getReadableDatabase();
            close();
            String destinationPath = databasePath + AppConstants.databaseName;
            // Both streams are closed on every path, a failed read or write included.
            try (InputStream inputStream = context.getAssets().open(AppConstants.databaseName);
                 OutputStream outputStream = new FileOutputStream(destinationPath)) {

                byte[] buffer = new byte[1024];

                int length;
                // read returns -1 at the end of the stream. For a 2500-byte asset, the loop writes
                // 1024, 1024 and 452 bytes, then stops.
                while ((length = inputStream.read(buffer))> 0) {
                    outputStream.write(buffer, 0, length);
                }

                outputStream.flush();
            }
            catch (IOException e) {
                // A failed open, read or write is rethrown as an Error, not as IOException. A
                // catch of IOException around this call therefore does not catch it.
                throw new Error("Error Copying DataBase");
            }
        }
    }

    /**
     * Follows the same pattern as toggleFavorite, on po_isread. The new value comes from the
     * passed Post, and the return value is the count of rows updated.
     */
    public int toggleRead(Post post) {
        ContentValues values = new ContentValues();
        if (post.getIsRead() == 0)
            values.put("po_isread", 1);
        else
            values.put("po_isread", 0);

        SQLiteDatabase databaseAccess = getReadableDatabase();
        int rowCount = databaseAccess.update("post", values, "po_id=?", new String[] {"" + post.getId()});
        close();
        return rowCount;
    }

    /**
     * When no row has this id, the returned Category is freshly constructed with no column copied
     * into it. The post count is never set here.
     */
    public Category getCategory(int catId) {
        Category category = new Category();

        String query = "SELECT * FROM category WHERE cat_id = " + catId + "";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            category.setId(cursor.getInt(cursor.getColumnIndexOrThrow("cat_id")));
            category.setName(cursor.getString(cursor.getColumnIndexOrThrow("cat_title")));
            category.setContent(cursor.getString(cursor.getColumnIndexOrThrow("cat_content")));
            category.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cat_image")));
            category.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("cat_thumbnail")));
            category.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("cat_language")));
            category.setIsMain(cursor.getInt(cursor.getColumnIndexOrThrow("cat_ismain")));
            category.setParentId(cursor.getInt(cursor.getColumnIndexOrThrow("cat_parent")));
            category.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("cat_order")));
        }
        cursor.close();
        close();
        return category;
    }

    /**
     * Returns every category row without post counts, in whatever order SQLite yields them, since
     * there is no ORDER BY.
     */
    public List<Category> getAllCategories() {
        List<Category> categories = new ArrayList<>();
        String query = "SELECT * FROM category";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Category category = new Category();
                category.setId(cursor.getInt(cursor.getColumnIndexOrThrow("cat_id")));
                category.setName(cursor.getString(cursor.getColumnIndexOrThrow("cat_title")));
                category.setContent(cursor.getString(cursor.getColumnIndexOrThrow("cat_content")));
                category.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cat_image")));
                category.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("cat_thumbnail")));
                category.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("cat_language")));
                category.setIsMain(cursor.getInt(cursor.getColumnIndexOrThrow("cat_ismain")));
                category.setParentId(cursor.getInt(cursor.getColumnIndexOrThrow("cat_parent")));
                category.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("cat_order")));
                categories.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return categories;
    }

    /**
     * Flips po_bookmark the same way toggleFavorite flips the favorite flag, based on the value in
     * the passed object.
     */
    public int toggleBookmark(Post post) {
        ContentValues values = new ContentValues();
        if (post.getBookmark() == 0)
            values.put("po_bookmark", 1);
        else
            values.put("po_bookmark", 0);

        SQLiteDatabase database = getReadableDatabase();
        int rowCount = database.update("post", values, "po_id=?", new String[] {"" + post.getId()});
        close();
        return rowCount;
    }

    /**
     * Reads every post with all mapped columns, with no join, no language filter and no ordering.
     */
    public List<Post> getAllPosts() {
        List<Post> posts = new ArrayList<>();

        String query = "SELECT * FROM post";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Post post = new Post();
                post.setId(cursor.getInt(cursor.getColumnIndexOrThrow("po_id")));
                post.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("po_title")));
                post.setContent(cursor.getString(cursor.getColumnIndexOrThrow("po_content")));
                post.setNote(cursor.getString(cursor.getColumnIndexOrThrow("po_note")));
                post.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("po_image")));
                post.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("po_order")));
                post.setAudio(cursor.getString(cursor.getColumnIndexOrThrow("po_audio")));
                post.setIsHtml(cursor.getInt(cursor.getColumnIndexOrThrow("po_ishtml")));
                post.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow("po_isread")));
                post.setIsFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("po_isfavorite")));
                post.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_category_id")));
                post.setTags(cursor.getString(cursor.getColumnIndexOrThrow("po_tags")));
                post.setBookmark(cursor.getInt(cursor.getColumnIndexOrThrow("po_bookmark")));
                post.setChildCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_child_category_id")));
                post.setYoutube(cursor.getString(cursor.getColumnIndexOrThrow("po_youtube")));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return posts;
    }

    /**
     * isFavorite is matched exactly, so 1 lists favorites and 0 lists the rest. Only posts whose
     * child category has the current language are returned. Only the list fields are copied:
     * content, note, audio, order and the HTML and read flags stay unset.
     */
    public List<Post> getFavoritePosts(int isFavorite) {
        List<Post> posts = new ArrayList<>();

        // The join is on po_child_category_id, so a post whose child category id matches no
        // category row is left out.
        String query = "SELECT * FROM post " +
                "JOIN category ON po_child_category_id = cat_id " +
                "WHERE po_isfavorite = " + isFavorite + " AND cat_language = ?";

        SQLiteDatabase database = this.getReadableDatabase();
        // String.valueOf turns a null language into the text "null", rather than passing null as a
        // bind argument.
        Cursor cursor = database.rawQuery(query, new String[] {String.valueOf(StarterApplication.language)});
        if (cursor.moveToFirst()) {
            do {
                Post post = new Post();
                post.setId(cursor.getInt(cursor.getColumnIndexOrThrow("po_id")));
                post.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("po_title")));
                post.setTags(cursor.getString(cursor.getColumnIndexOrThrow("po_tags")));
                post.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("po_image")));
                post.setIsFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("po_isfavorite")));
                post.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_category_id")));
                post.setBookmark(cursor.getInt(cursor.getColumnIndexOrThrow("po_bookmark")));
                post.setChildCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_child_category_id")));
                posts.add(post);

            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return posts;
    }

    /**
     * Every query method calls this after reading, so the next call opens the database again
     * through getReadableDatabase.
     */
    @Override
    public synchronized void close() {
        if (this.database != null)
            this.database.close();

        super.close();
    }

    /**
     * Lists the categories in the current language that have posts whose po_category_id points at
     * them, ordered by cat_order. Each category carries its count of those posts in
     * cat_count_all_post. Categories with no such posts are dropped by the inner join.
     */
    public List<Category> getCategoriesByLanguage() {
        List<Category> categories = new ArrayList<>();

        String catQuery =
                "SELECT *, COUNT(po_id) AS cat_count_all_post  " +
                        "FROM category " +
                        "JOIN post ON cat_id = po_category_id " +
                        "WHERE cat_language = ? " +
                        " GROUP BY  cat_id " +
                        "ORDER BY  cat_order ASC";

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(catQuery, new String[] {String.valueOf(StarterApplication.language)});
        if (cursor.moveToFirst()) {
            do {
                Category category = new Category();
                category.setId(cursor.getInt(cursor.getColumnIndexOrThrow("cat_id")));
                category.setName(cursor.getString(cursor.getColumnIndexOrThrow("cat_title")));
                category.setContent(cursor.getString(cursor.getColumnIndexOrThrow("cat_content")));
                category.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("cat_image")));
                category.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("cat_thumbnail")));
                category.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("cat_language")));
                category.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("cat_count_all_post")));
                category.setIsMain(cursor.getInt(cursor.getColumnIndexOrThrow("cat_ismain")));
                category.setParentId(cursor.getInt(cursor.getColumnIndexOrThrow("cat_parent")));
                category.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("cat_order")));
                categories.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return categories;
    }

    /**
     * Works like getFavoritePosts but matches on po_bookmark. 1 lists bookmarked posts in the
     * current language, 0 lists the others, and the same reduced set of columns is copied.
     */
    public List<Post> getBookmarkedPosts(int isBookmarked) {
        List<Post> posts = new ArrayList<>();

        String query = "SELECT * FROM post " +
                "JOIN category ON po_child_category_id = cat_id " +
                "WHERE po_bookmark = " + isBookmarked + " AND cat_language = ?";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, new String[] {String.valueOf(StarterApplication.language)});
        if (cursor.moveToFirst()) {
            do {
                Post post = new Post();
                post.setId(cursor.getInt(cursor.getColumnIndexOrThrow("po_id")));
                post.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("po_title")));
                post.setTags(cursor.getString(cursor.getColumnIndexOrThrow("po_tags")));
                post.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("po_image")));
                post.setIsFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("po_isfavorite")));
                post.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_category_id")));
                post.setBookmark(cursor.getInt(cursor.getColumnIndexOrThrow("po_bookmark")));
                post.setChildCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_child_category_id")));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return posts;
    }

    /**
     * Looks up one post by id and copies all mapped columns except po_order. When no row matches,
     * the returned Post is freshly constructed with nothing copied in.
     */
    public Post getPost(int id) {
        Post post = new Post();

        String query = "SELECT * FROM post WHERE po_id = " + id + "";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            post.setId(cursor.getInt(cursor.getColumnIndexOrThrow("po_id")));
            post.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("po_title")));
            post.setContent(cursor.getString(cursor.getColumnIndexOrThrow("po_content")));
            post.setNote(cursor.getString(cursor.getColumnIndexOrThrow("po_note")));
            post.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("po_image")));
            post.setAudio(cursor.getString(cursor.getColumnIndexOrThrow("po_audio")));
            post.setIsHtml(cursor.getInt(cursor.getColumnIndexOrThrow("po_ishtml")));
            post.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow("po_isread")));
            post.setIsFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("po_isfavorite")));
            post.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_category_id")));
            post.setTags(cursor.getString(cursor.getColumnIndexOrThrow("po_tags")));
            post.setBookmark(cursor.getInt(cursor.getColumnIndexOrThrow("po_bookmark")));
            post.setChildCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_child_category_id")));
            post.setYoutube(cursor.getString(cursor.getColumnIndexOrThrow("po_youtube")));
        }
        cursor.close();
        close();
        return post;
    }

    /**
     * Lists every post whose child category has the current language, copying only the list
     * fields.
     */
    public List<Post> getPostsByLanguage() {
        List<Post> posts = new ArrayList<>();

        String query = "SELECT * FROM post " +
                "JOIN category ON po_child_category_id = cat_id " +
                "WHERE cat_language = ?";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, new String[] {String.valueOf(StarterApplication.language)});
        if (cursor.moveToFirst()) {
            do {
                Post post = new Post();
                post.setId(cursor.getInt(cursor.getColumnIndexOrThrow("po_id")));
                post.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("po_title")));
                post.setTags(cursor.getString(cursor.getColumnIndexOrThrow("po_tags")));
                post.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("po_image")));
                post.setIsFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("po_isfavorite")));
                post.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_category_id")));
                post.setBookmark(cursor.getInt(cursor.getColumnIndexOrThrow("po_bookmark")));
                post.setChildCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_child_category_id")));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return posts;
    }

    /**
     * Picks up to five random posts whose top-level category has the current language; the join is
     * on po_category_id, unlike the list queries. Each call can return a different set and order.
     * It returns fewer than five when the language has fewer posts.
     */
    public List<Post> getRandomPosts() {
        List<Post> posts = new ArrayList<>();

        String query = "SELECT * FROM post JOIN category ON po_category_id = cat_id " +
                "WHERE cat_language = ? ORDER BY RANDOM() LIMIT 5";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, new String[] {String.valueOf(StarterApplication.language)});
        if (cursor.moveToFirst()) {
            do {
                Post post = new Post();
                post.setId(cursor.getInt(cursor.getColumnIndexOrThrow("po_id")));
                post.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("po_title")));
                post.setContent(cursor.getString(cursor.getColumnIndexOrThrow("po_content")));
                post.setNote(cursor.getString(cursor.getColumnIndexOrThrow("po_note")));
                post.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("po_image")));
                post.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("po_order")));
                post.setAudio(cursor.getString(cursor.getColumnIndexOrThrow("po_audio")));
                post.setIsHtml(cursor.getInt(cursor.getColumnIndexOrThrow("po_ishtml")));
                post.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow("po_isread")));
                post.setIsFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("po_isfavorite")));
                post.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_category_id")));
                post.setTags(cursor.getString(cursor.getColumnIndexOrThrow("po_tags")));
                post.setBookmark(cursor.getInt(cursor.getColumnIndexOrThrow("po_bookmark")));
                post.setChildCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("po_child_category_id")));
                post.setYoutube(cursor.getString(cursor.getColumnIndexOrThrow("po_youtube")));
                posts.add(post);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return posts;
    }
}
