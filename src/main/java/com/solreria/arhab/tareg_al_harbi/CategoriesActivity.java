/*
 * Shows a grid of categories read from DatabaseHelper, with a navigation drawer, a search action,
 * a row of Play Store shortcut buttons built from a string array, analytics events and ads.
 * onCreate wires the views and calls loadFromIntent, which either opens one category by the id in
 * the launching intent or shows the top-level list. Both paths replace the categories list and
 * then rebuild the adapter and layout manager through setupGrid. Tapping a main category swaps the
 * grid to its children and stores its position in preferences. Back returns to the top level
 * first, then leaves for the splash screen.
 */
package com.solreria.arhab.tareg_al_harbi;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solreria.arhab.tareg_al_harbi.adapters.MyGridLayoutManager;
import com.solreria.arhab.tareg_al_harbi.constants.AppConstants;
import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.models.Label;
import com.solreria.arhab.tareg_al_harbi.models.Category;
import com.solreria.arhab.tareg_al_harbi.utils.AdsHelper;
import com.solreria.arhab.tareg_al_harbi.utils.AppPreferences;
import com.solreria.arhab.tareg_al_harbi.utils.Navigator;
import com.solreria.arhab.tareg_al_harbi.utils.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CategoriesActivity
        extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    static {
        // Lets AppCompat use vector drawables from resources on older platform versions; the
        // static initializer sets this once, before any view is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Declare variables
    private AppPreferences prefs;
    private DatabaseHelper database;

    /**
     * Backing list for the current grid. openCategory and showMainCategories assign a new list
     * instead of changing this one, so setupGrid must run after each swap to hand the new
     * reference to a new adapter.
     */
    private List<Category> categories = new ArrayList<Category>();

    private RecyclerView recyclerView;
    private CategoriesAdapter adapter;
    private MyGridLayoutManager layoutManager;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;

    /**
     * True while a sub-category list is shown; onBackPressed uses it to choose between returning
     * to the top-level list and leaving the activity.
     */
    private boolean showingCategory = false;
    /**
     * Position of the last opened main category, loaded from preferences; showMainCategories
     * scrolls to it and the adapter shakes the title of that row.
     */
    private int lastPosition;
    private RelativeLayout adsBanner;
    private AdsHelper adManager;
    private FirebaseAnalytics analytics;
    private Bundle eventBundle;

    /**
     * Looks up a drawable resource id by name in this app's package; getIdentifier returns 0 when
     * no drawable has that name.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adManager = new AdsHelper(this);
        database = new DatabaseHelper(this);
        setContentView(R.layout.categories_activity);

        /******** FIREBASE Intialization **********/
        analytics = FirebaseAnalytics.getInstance(CategoriesActivity.this);
        eventBundle = new Bundle();
        analytics.logEvent("categories_activity", eventBundle);

        // Receives one ImageButton for each entry that loadAppList returns.
        LinearLayout layout = (LinearLayout) findViewById(R.id.contenair_otherapps);


        // Each button is 48dp tall converted to pixels for the current screen density, e.g. 96px
        // at density 2.0, and its width follows its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics()) );
        params.gravity = Gravity.CENTER;
        // getDimension already gives pixels.
        params.rightMargin = (int) getResources().getDimension(R.dimen.doubl_half_dimen);

        ArrayList<Label> apps_list = loadAppList();
        ImageButton[] btn = new ImageButton[apps_list.size()];

        // For each entry, the Label title names the drawable shown on the button and the Label
        // text is the package name passed to the store listener.
        for(int i=0;i<apps_list.size();i++) {
            btn[i] = new ImageButton(this);

            int id = getDrawableId(this, (apps_list.get(i).getTitle()));
            btn[i].setImageResource(id);

            btn[i].setAdjustViewBounds(true);
            btn[i].setScaleType(ImageView.ScaleType.FIT_XY);
            btn[i].setBackgroundColor(Color.TRANSPARENT);
            btn[i].setPadding(0, 0, 0, 0);

            btn[i].setOnClickListener(createStoreListener(apps_list.get(i).getText()));
            // The same params object is passed for every button, so all of them get the same size,
            // gravity and right margin.
            layout.addView(btn[i], params);
        }

        // Getting toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // Getting preferences
        prefs = new AppPreferences(this);
        lastPosition = prefs.getLastCategory();

        // Prepare views
        adsBanner = (RelativeLayout) findViewById(R.id.adsBanner);
        // The views must be looked up before loadFromIntent runs, because setupGrid uses
        // recyclerView and the category title is set on toolbar.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Init drawer
        drawerLayout.setDrawerListener(drawerToggle);
        // Makes the toolbar's drawer indicator match the drawer's current open or closed state.
        drawerToggle.syncState();

        // Init navigation view
        navigationView.setNavigationItemSelectedListener(this);

        // Loading categories
        loadFromIntent();
        // Lets the RecyclerView measure itself again when its content changes.
        recyclerView.setHasFixedSize(false);

        // Showing banner ad
        adManager.showFacebookBanner(adsBanner, "YOUR_FACEBOOK_PLACEMENT_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a click listener that opens the Play Store details page for packageName. If no
     * installed activity can handle the VIEW intent, it shows the error string as a toast instead
     * of calling startActivity, which would throw ActivityNotFoundException.
     */
    private View.OnClickListener createStoreListener(final String packageName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View p1)
            {
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                if (getPackageManager().queryIntentActivities(i, 0).size() > 0)
                    startActivity(i);
                else
                    Toast.makeText(CategoriesActivity.this, CategoriesActivity.this.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Parses each apps_list entry of the form title|text and skips entries that don't split into
     * exactly two parts. A part that equals "null" in any letter case leaves that field unset. For
     * example "icon_a|com.x.y" gives title icon_a and text com.x.y, while "a|b|c" is dropped, and
     * so is "a|" because split removes the trailing empty part.
     */
    private ArrayList<Label> loadAppList(){
        ArrayList<Label> app_list = new ArrayList<>();
        String[] apps_array = CategoriesActivity.this.getResources().getStringArray(R.array.apps_list);
        for(int i=0; i<apps_array.length;i++){
            Label app = null;
            String app_info = apps_array[i];
            // The pipe is escaped because split takes a regular expression, in which a bare |
            // means alternation.
            String[] s = app_info.split("\\|");
            if(s.length==2){
                app = new Label();
                if(!s[0].trim().equalsIgnoreCase("null"))
                    app.setTitle(s[0].trim());
                if(!s[1].trim().equalsIgnoreCase("null"))
                    app.setText(s[1].trim());
            }

            if(app!=null)
                app_list.add(app);
        }
        return app_list;
    }

    /**
     * Builds a new adapter and layout manager over the current categories list, with no header or
     * footer. It runs after every list swap, because the old adapter keeps the old list.
     */
    private void setupGrid(int columns) {
        adapter = new CategoriesAdapter(categories);
        recyclerView.setAdapter(adapter);
        layoutManager = new MyGridLayoutManager(this, columns, categories);
        layoutManager.setHasHeader(false);
        layoutManager.setHasFooter(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Replaces the grid with the children of the given category in three columns and uses the
     * category's name as the toolbar title. The empty-string prefix turns the name into text, so a
     * null name shows as "null".
     */
    private void openCategory(Category category) {
        categories = database.getCategoriesByParent(category.getId());
        toolbar.setTitle("" + category.getName());
        setupGrid(3);
        showingCategory = true;
    }

    /**
     * A category id extra other than 0 opens that category directly. A missing extra defaults to
     * 0, so the top-level list is shown.
     */
    private void loadFromIntent() {
        if (getIntent().getIntExtra("com.example.reader.models.Category.ID", 0) != 0)
            openCategory(database.getCategory(getIntent().getIntExtra("com.example.reader.models.Category.ID", 0)));
        else
            showMainCategories();
    }

    /**
     * Shows the top-level list in a single column. scrollToPosition has to come after setupGrid,
     * because setupGrid replaces the layout manager that receives the call.
     */
    private void showMainCategories() {
        categories = database.getCategoriesByLanguage();
        toolbar.setTitle(getString(R.string.app_name));
        setupGrid(1);
        showingCategory = false;
        layoutManager.scrollToPosition(lastPosition);
    }

    @Override
    public void onBackPressed() {

        eventBundle = new Bundle();
        analytics.logEvent("button_back", eventBundle);

        // Back first closes an open drawer. From a sub-category list it returns to the main list,
        // and only from the main list does it open the splash screen. The analytics event above is
        // logged on every press, whichever branch runs.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else if (showingCategory)
            showMainCategories();
        else
            Navigator.openSplash(this);
    }

    /**
     * Inflates the category menu, links the search action view to this activity's searchable
     * configuration so queries go through SearchManager, and hides the action_crypt item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_categories, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));
        menu.findItem(R.id.action_crypt).setVisible(false);
        return true;
    }

    /**
     * Favorites and bookmarks open search with a type key, about opens the rating flow, send
     * shares text that ends in a store link, and other apps opens the developer page. The drawer
     * closes after every item, matched or not, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_favorite) {
            Navigator.openSearch(this, "com.example.postsapp.models.Post.TYPE_FAVORITE");
        } else if (id == R.id.nav_bookmark) {
            Navigator.openSearch(this, "com.example.postsapp.models.Post.TYPE_BOOKMARK");
        } else if (id == R.id.nav_about) {

            eventBundle = new Bundle();
            analytics.logEvent("about", eventBundle);

            Navigator.rateApp(CategoriesActivity.this);
        } else if (id == R.id.nav_send) {

            eventBundle = new Bundle();
            analytics.logEvent("share_app", eventBundle);

            // The app name fills the placeholder in the share template, then the store link is
            // appended after a space.
            String text = String.format(getString(R.string.shar_this_app), getString(R.string.app_name));
            text = text + " https://play.google.com/store/apps/details?id=com.example.app";
            Navigator.shareText(this, text);
        } else if (id == R.id.nav_other_apps) {

            eventBundle = new Bundle();
            analytics.logEvent("other_apps", eventBundle);

            Navigator.openDeveloperPage(CategoriesActivity.this);
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * After a matched item starts its screen, the item still goes to the superclass, whose result
     * is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorites:
                Navigator.openSearch(this, "com.example.postsapp.models.Post.TYPE_FAVORITE");
                break;
            case R.id.action_bookmark:
                Navigator.openSearch(this, "com.example.postsapp.models.Post.TYPE_BOOKMARK");
                break;
            case R.id.action_crypt:
                Navigator.openDashboard(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter over the list given at construction. It keeps that reference, so after categories is
     * swapped a new adapter is needed, which setupGrid makes. The shake animation and both card
     * colors are loaded once here, not on every bind.
     */
    public class CategoriesAdapter
            extends RecyclerView.Adapter {

        private Animation shakeAnimation;
        /**
         * Shared by binding and clicks and reassigned by both; the click listener reloads it from
         * items by position instead of relying on its current value.
         */
        private Category currentItem;
        private int colorSecondary, colorSecondaryDark;
        private final List<Category> items;

        public CategoriesAdapter(List<Category> items) {
            this.items = items;
            this.shakeAnimation = AnimationUtils.loadAnimation(CategoriesActivity.this, R.anim.shake_horizontal);
            this.colorSecondary = ContextCompat.getColor(CategoriesActivity.this, R.color.colorSecondary);
            this.colorSecondaryDark = ContextCompat.getColor(CategoriesActivity.this, R.color.colorSecondaryDark);
        }

        /**
         * Caches the row's child views once, so binding doesn't repeat findViewById.
         */
        public class CategoryViewHolder
                extends RecyclerView.ViewHolder {
            private View rowView;
            private ProgressBar progressBar;
            private ImageView bookmarkIcon, imageView;
            private TextView titleView, numberView, noteView;
            private CardView cardView;

            public CategoryViewHolder(View rowView) {
                super(rowView);
                this.rowView = rowView;
                this.progressBar = (ProgressBar) rowView.findViewById(R.id.pb_read);
                this.bookmarkIcon = (ImageView) rowView.findViewById(R.id.iv_bookmark);
                this.imageView = (ImageView) rowView.findViewById(R.id.iv_image);
                this.titleView = (TextView) rowView.findViewById(R.id.tv_title);
                this.numberView = (TextView) rowView.findViewById(R.id.tv_number);
                this.noteView = (TextView) rowView.findViewById(R.id.tv_note);
                this.cardView = (CardView) rowView.findViewById(R.id.cvCategory);
            }
        }

        /**
         * Inflates categories_row with parent for its layout params but without attaching it,
         * because the RecyclerView attaches the row itself.
         */
        public CategoryViewHolder createRowHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) CategoriesActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = layoutInflater.inflate(R.layout.categories_row, parent, false);
            return new CategoryViewHolder(rowView);
        }

        public void bindItem(CategoryViewHolder viewHolder, final int position) {
            // Nothing is bound for an empty list; getItemCount is then 0, so no binds are
            // requested anyway.
            if (items.size() > 0) {

                viewHolder.progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(CategoriesActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

                currentItem = items.get(position);

                // A null or empty thumbnail goes to the placeholder branch below.
                if (currentItem.getThumbnail() != null && !currentItem.getThumbnail().equals("")) {

                    // The thumbnail holds either a file name under assets or a full
                    // http(s) URL.
                    if(!currentItem.getThumbnail().contains("http://") && !currentItem.getThumbnail().contains("https://")){
                        // If the asset can't be opened, istr stays null and the placeholder
                        // background is set. decodeStream then gets null and returns null, so
                        // setImageBitmap clears the image.
                        InputStream istr = null;

                        try {
                            // A relative name is looked up in assets, e.g. "a.jpg" opens
                            // category_images/thumbnail/a.jpg.
                            istr = CategoriesActivity.this.getAssets().open("category_images/thumbnail/"+currentItem.getThumbnail());
                        } catch (IOException e) {
                            viewHolder.imageView.setBackgroundResource(R.drawable.no_image_available);
                            e.printStackTrace();
                        }
                        Bitmap bmp = BitmapFactory.decodeStream(istr);
                        viewHolder.imageView.setImageBitmap(bmp);
                        try {
                            // Closing happens in its own try, so a failed open (istr null) skips
                            // it and a failed close only logs.
                            if (istr != null) istr.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {

                        // Rewrites the URL by replacing each hqThumbnailFiles entry with the
                        // mqThumbnailFiles entry at the same index. The two arrays are paired by
                        // position, so mqThumbnailFiles needs at least as many entries as
                        // hqThumbnailFiles.
                        String newImageUrl = currentItem.getThumbnail();
                        int index = 0;
                        for (String thumbnail : AppConstants.hqThumbnailFiles) {
                            newImageUrl = newImageUrl.replace(thumbnail, AppConstants.mqThumbnailFiles[index]);
                            index++;
                        }

                        // Loads the rewritten medium-quality URL, not the raw thumbnail.
                        Glide.with(CategoriesActivity.this)
                                .load(newImageUrl)
                                .placeholder(R.drawable.no_image_available_thumbnail)
                                .thumbnail(0.2f)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolder.imageView);
                    }
                } else {
                    // A recycled row may still hold the image of the category bound before.
                    viewHolder.imageView.setImageDrawable(null);
                    viewHolder.imageView.setBackgroundResource(R.drawable.no_image_available);
                }

                viewHolder.titleView.setText(currentItem.getName());
                // An isMain of 0 marks a plain row: no bookmark icon and the lighter card color.
                // A value of 1 makes a click open sub-categories.
                if (currentItem.getIsMain() == 0) {
                    viewHolder.bookmarkIcon.setVisibility(View.GONE);
                    viewHolder.cardView.setCardBackgroundColor(colorSecondary);
                } else {
                    viewHolder.bookmarkIcon.setVisibility(View.VISIBLE);
                    viewHolder.cardView.setCardBackgroundColor(colorSecondaryDark);
                }

                // Negative read counts are clamped to 0, so the progress bar never gets a negative
                // value.
                int readed = database.countReadPosts(currentItem);
                if (readed < 0) {
                    readed = 0;
                }

                // The bar's maximum is the category's post count and its progress is the read
                // count, e.g. 4 read out of 10 fills 40%. The note shows only when the two are
                // equal, which includes a category with 0 posts and 0 read.
                viewHolder.progressBar.setMax(currentItem.getCount());
                viewHolder.progressBar.setProgress(readed);
                if (currentItem.getCount() - readed == 0) {
                    viewHolder.noteView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.noteView.setVisibility(View.GONE);
                }

                // Only the row at the remembered position in a top-level list (parent id 0)
                // shakes; other rows clear their animation, so a recycled view doesn't keep it.
                if (lastPosition == position && currentItem.getParentId() == 0) {
                    viewHolder.titleView.startAnimation(shakeAnimation);
                } else {
                    viewHolder.titleView.setAnimation(null);
                }

                viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // The check runs before the increment, so the interstitial is requested
                        // whenever the shared counter is a multiple of 6; if it starts at 0, that
                        // is clicks 1, 7, 13 and so on.
                        if(Settings.interstitialCounter%6==0)
                            adManager.showAdmobInterstitial("YOUR_ADMOB_INTERSTITIAL_ID");

                        Settings.interstitialCounter++;

                        // position is the one captured when the row was bound. For a main category
                        // it is saved to preferences and to lastPosition, so returning to the top
                        // level scrolls back to it and shakes it.
                        currentItem = items.get(position);
                        if (currentItem.getIsMain() == 1) {
                            openCategory(currentItem);
                            prefs.setLastCategory(position);
                            lastPosition = position;
                        } else {
                            Navigator.openPosts(CategoriesActivity.this, currentItem, position, -1);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CategoryViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRowHolder(parent, viewType);
        }
    }
}
