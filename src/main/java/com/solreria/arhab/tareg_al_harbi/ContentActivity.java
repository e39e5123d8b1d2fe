/*
 * Displays one post, looked up by the ID in the launching intent, and turns its marker-laden
 * content into styled HTML. The menu flips the post's favourite and read flags and the app-wide
 * large-text preference. onCreate loads the post, fills the toolbar and title, renders the text
 * and applies the stored size. onCreateOptionsMenu then shows that same post and preference state
 * in the checkable items. Each toggle writes through DatabaseHelper or AppPreferences and is
 * copied into the in-memory post so later checks agree. Back opens the previous screen through
 * Navigator, chosen from FROM and the post's categories.
 */
package com.solreria.arhab.tareg_al_harbi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solreria.arhab.tareg_al_harbi.constants.AppConstants;
import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.models.Post;
import com.solreria.arhab.tareg_al_harbi.utils.AppPreferences;
import com.solreria.arhab.tareg_al_harbi.utils.Navigator;

/**
 * Shows one post. FROM tells where Back returns: empty for a category's posts, otherwise the post
 * type of the search screen it came from.
 */
public class ContentActivity extends AppCompatActivity {

    /**
     * Sizes are in sp. applyTextSize uses SIZE_LARGE when the large-text preference is on and
     * SIZE_SMALL otherwise.
     */
    private static final int SIZE_SMALL = 14;
    private static final int SIZE_LARGE = 20;

    private FirebaseAnalytics analytics;
    /**
     * An empty Bundle used only as the parameters of analytics events; it is replaced before each
     * event is logged.
     */
    private Bundle bundle;
    private DatabaseHelper database;
    private AppPreferences prefs;
    private Post post;
    private String from;
    /**
     * The post's position in the list it was opened from, or -1 when the intent carries none. It
     * is handed back to openPosts unchanged.
     */
    private int postPosition;
    private TextView contentView;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can inflate vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);

        analytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        analytics.logEvent("content_activity", bundle);

        database = new DatabaseHelper(this);
        prefs = new AppPreferences(this);
        // A missing ID extra becomes 0. Every later step dereferences post, so the ID must name a
        // post that getPost can return.
        post = database.getPost(getIntent().getIntExtra("com.example.reader.models.Post.ID", 0));
        from = getIntent().getStringExtra("com.example.reader.FROM");
        // Defaults to -1 when the caller passed no position.
        postPosition = getIntent().getIntExtra("com.example.reader.POST_POSITION", -1);

        // A null or empty title is replaced by the no_title string, and that one value is used for
        // both the toolbar and tv_title.
        String title = post.getTitle();
        if (title == null || title.equals(""))
            title = getString(R.string.no_title);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The Up arrow goes through onBackPressed, so it reaches the same screen as the Back key
        // and logs the same event.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText(title);

        // Each content marker becomes its styled tag, then the whole text is read as HTML.
        String content = post.getContent() == null ? "" : post.getContent();
        // The two arrays are parallel, and the loop runs to tagMarkers.length, so styledTags must
        // be at least that long. Replacements apply in array order to the text built so far, and
        // each one swaps every occurrence.
        for (int i = 0; i < AppConstants.tagMarkers.length; i++)
            content = content.replace(AppConstants.tagMarkers[i], AppConstants.styledTags[i]);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setText(Html.fromHtml(content));
        // Runs after setText, so the size stored in prefs applies at once; onOptionsItemSelected
        // calls it again after flipping the preference.
        applyTextSize();
    }

    private void applyTextSize() {
        // COMPLEX_UNIT_SP makes the size follow the user's system font scale.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.isLargeText() ? SIZE_LARGE : SIZE_SMALL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_content, menu);
        // Each item is checked only when its flag equals 1; any other value leaves it unchecked.
        menu.findItem(R.id.action_favorites).setChecked(post.getIsFavorite() == 1);
        menu.findItem(R.id.action_read).setChecked(post.getIsRead() == 1);
        menu.findItem(R.id.action_text_size).setChecked(prefs.isLargeText());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggles write the opposite of the flag held in post, so the flag is mirrored into it
        // after each one.
        switch (item.getItemId()) {
            // Example: a post loaded with isFavorite 0 is toggled in the database, becomes 1 here
            // and shows as checked. A second tap brings both the database and the item back to 0.
            case R.id.action_favorites:
                database.toggleFavorite(post);
                post.setIsFavorite(post.getIsFavorite() == 0 ? 1 : 0);
                item.setChecked(post.getIsFavorite() == 1);
                return true;
            case R.id.action_read:
                database.toggleRead(post);
                post.setIsRead(post.getIsRead() == 0 ? 1 : 0);
                item.setChecked(post.getIsRead() == 1);
                return true;
            case R.id.action_text_size:
                // The preference is global, so the new size also applies to every post opened
                // later.
                prefs.setLargeText(!prefs.isLargeText());
                applyTextSize();
                item.setChecked(prefs.isLargeText());
                return true;
        }
        // Any other item ID falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A fresh empty Bundle for this event.
        bundle = new Bundle();
        analytics.logEvent("button_back", bundle);
        // A null or empty FROM means the post was opened from a category's post list.
        if (from == null || from.equals("")) {
            // A post whose child category differs from its category sits in a sub-category.
            int categoryId = post.getChildCategoryId() == post.getCategoryId() ? post.getCategoryId() : post.getChildCategoryId();
            // Example: a post with category 1 and child category 3 opens category 3's posts.
            // Category position -1 is passed, along with the post's original list position.
            Navigator.openPosts(this, database.getCategory(categoryId), -1, postPosition);
        } else {
            // FROM holds the post type string, so the same favourites or bookmarks list is
            // reopened.
            Navigator.openSearch(this, from);
        }
    }
}
