/*
 * Shows a one-column list of posts in one of three modes, chosen by a type string in the launch
 * intent: a tag search, favorites, or bookmarks. onCreate picks the mode, loads favorites or
 * bookmarks from DatabaseHelper, and wires the RecyclerView. In search mode the query arrives as
 * an ACTION_SEARCH intent, at creation or later through onNewIntent, and search refills the same
 * list. The inner adapter puts a header row summarizing the count at position 0, then one card per
 * post, and a long press on a card toggles its bookmark both in the database and in memory. The
 * back key, the toolbar up arrow and the home menu item each open the categories screen.
 */
package com.solreria.arhab.tareg_al_harbi;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solreria.arhab.tareg_al_harbi.adapters.MyGridLayoutManager;
import com.solreria.arhab.tareg_al_harbi.constants.AppConstants;
import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.models.Category;
import com.solreria.arhab.tareg_al_harbi.models.Post;
import com.solreria.arhab.tareg_al_harbi.utils.AdsHelper;
import com.solreria.arhab.tareg_al_harbi.utils.Navigator;
import com.solreria.arhab.tareg_al_harbi.utils.Settings;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
  private FirebaseAnalytics firebaseAnalytics;
  private Bundle bundle;
  private RecyclerView mRecyclerView;
  private SearchResultAdapter adapter;
  /**
   * Reloaded from the database at the start of every search and only read during that search.
   */
  private List<Post> mAllPosts = new ArrayList<>();
  /**
   * Backing list for the adapter: its size plus one is the item count, and index i is shown at
   * adapter position i + 1.
   */
  private List<Post> mDisplayedPosts = new ArrayList<>();
  /**
   * Mode selector, compared against the search, favorite and bookmark type strings in onCreate and
   * onBindViewHolder.
   */
  private String postType;
  private DatabaseHelper postRepository;
  private Toolbar toolbar;

  private AdsHelper adManager;
  private RelativeLayout adsBannerLayout;

  static {
    // Runs in a static initializer so AppCompat can inflate vector drawables from resources before
    // any layout of this activity is inflated.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  private void searchFromIntent(final Intent intent) {
    // Intents with any other action are ignored, so a search-mode launch without a query leaves
    // the list empty and the header shows the empty message.
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      final String query =
          intent.getStringExtra(SearchManager.QUERY);
      toolbar.setTitle("" + query);
      search(query);
    }
  }

  /**
   * Matches the query against each post's tags, not its title, ignoring case. The displayed list
   * is cleared and refilled in place because the layout manager was given this same list object in
   * onCreate.
   */
  private void search(String query) {
    mDisplayedPosts.clear();

    // Fetched fresh on each call rather than cached between queries.
    mAllPosts = postRepository.getPostsByLanguage();

    // at most 128 results are shown
    for (int i = 0; i < mAllPosts.size() && mDisplayedPosts.size() < 128; i++) {
      // Posts with null or empty tags never match.
      if (mAllPosts.get(i).getTags() != null) {
        if (!mAllPosts.get(i).getTags().equals("")) {

          // Substring match on lower-cased text, so the query "cat" matches the tags "Cats, Dogs".
          if (mAllPosts.get(i).getTags().toLowerCase().contains(query.toLowerCase())) {
            mDisplayedPosts.add(mAllPosts.get(i));
          }
        }
      }
    }
    // One full refresh after filtering, since the header text and every row depend on the new
    // size.
    adapter.notifyDataSetChanged();
  }

  /**
   * Does not call super, so the activity is not simply popped: it logs a back event and opens the
   * categories screen instead.
   */
  @Override
  public void onBackPressed() {

    bundle = new Bundle();

    firebaseAnalytics.logEvent("button_back", bundle);
    Navigator.openCategories(this, null);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_activity);
    adManager =new AdsHelper(this);


    //start firebase
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    bundle = new Bundle();
    firebaseAnalytics.logEvent("search_activity", bundle);

    postType = getIntent().getStringExtra("com.example.reader.models.Post.TYPE");

    // A missing extra falls back to search mode, so a launch without a type runs the tag search.
    if (postType == null)
      postType = "com.example.postsapp.models.Post.TYPE_SEARCH";

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    adsBannerLayout = (RelativeLayout) findViewById(R.id.adsBanner);

    postRepository = new DatabaseHelper(this);

    // Favorites and bookmarks replace the list object here, before the layout manager receives it
    // below, so both end up referring to the same list.
    if (postType.equals("com.example.postsapp.models.Post.TYPE_FAVORITE")) {
      toolbar.setTitle(getString(R.string.favorites));
      mDisplayedPosts = postRepository.getFavoritePosts(1);

    } else if (postType.equals("com.example.postsapp.models.Post.TYPE_BOOKMARK")) {
      toolbar.setTitle(getString(R.string.action_posts_bookmark));
      mDisplayedPosts = postRepository.getBookmarkedPosts(1);

    }

    mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    mRecyclerView.setHasFixedSize(false);
    // The adapter reads mDisplayedPosts through the enclosing activity rather than holding its own
    // copy.
    adapter = new SearchResultAdapter();
    mRecyclerView.setAdapter(adapter);
    MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 1, mDisplayedPosts);
    gridLayoutManager.setScrollEnabled(true);
    mRecyclerView.setLayoutManager(gridLayoutManager);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // The up arrow follows the same path as the back key: it logs the event and opens categories.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        bundle = new Bundle();
        firebaseAnalytics.logEvent("button_back", bundle);
        Navigator.openCategories(SearchActivity.this, null);

      }
    });

    // Only search mode reads a query from the launch intent, because favorite and bookmark lists
    // were already loaded above.
    if (postType.equals("com.example.postsapp.models.Post.TYPE_SEARCH")) {
      searchFromIntent(getIntent());
    }

    // The interstitial shows when the shared counter, checked before the increment below, is a
    // multiple of 6, as with 0, 6 or 12.
    if (Settings.interstitialCounter % 6 == 0)
      adManager.showFacebookInterstitial( "YOUR_FACEBOOK_PLACEMENT_ID");
    adManager.showAdmobSmartBanner(adsBannerLayout, "YOUR_ADMOB_BANNER_AD_UNIT_ID");
    Settings.interstitialCounter++;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    // Links the SearchView to the searchable configuration registered for this activity's
    // component name, which decides where submitted queries are delivered.
    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
    searchView.setSearchableInfo(
        searchManager.getSearchableInfo(getComponentName()));
    searchView.setQueryHint(getString(R.string.search_hint));
    return true;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // setIntent keeps getIntent() pointing at the newest search, then the new query replaces the
    // current results.
    setIntent(intent);
    searchFromIntent(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Opens categories but still falls through to super, which also receives every other item
      // id.
      case R.id.action_home:
        Navigator.openCategories(SearchActivity.this, null);
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Renders a header row followed by one card per entry of mDisplayedPosts, and shares postType,
   * postRepository and that list with the activity.
   */
  public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder> {
    private int secondaryColor;
    private int secondaryDarkColor;
    private String title;

    /**
     * Reassigned in each bind and in each click handler, so it holds only the post being processed
     * at that moment.
     */
    private Post selectedPost;

    public SearchResultAdapter() {
      this.secondaryColor = ContextCompat.getColor(SearchActivity.this, R.color.colorSecondary);
      this.secondaryDarkColor = ContextCompat.getColor(SearchActivity.this, R.color.colorSecondaryDark);
    }


    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater =
          (LayoutInflater) SearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final View row;
      // View type 0 is the header; any other value, such as the 2 from getItemViewType, gets the
      // post row layout.
      if (viewType == 0) {
        row = inflater.inflate(R.layout.search_header, parent, false);
      } else {
        row = inflater.inflate(R.layout.search_posts_row, parent, false);
      }

      return new ResultViewHolder(row);
    }


    @Override
    public void onBindViewHolder(ResultViewHolder holder, final int position) {
      if (holder.getItemViewType() == 0) {
        // With no posts the item count is 1, so only this header exists and it shows the empty
        // message.
        if (mDisplayedPosts.size() == 0) {
          holder.messageView.setText(R.string.list_null_message);
        } else {

          if (postType.equals("com.example.postsapp.models.Post.TYPE_SEARCH")) {
            // 128 equals the cap in search, so a full list also gets the max-result notice on a
            // second line.
            if (mDisplayedPosts.size() == 128) {
              holder.messageView.setText(
                  String.format(
                      getString(R.string.list_search_size_message) + "\n" + getString(R.string.search_max_result),
                      mDisplayedPosts.size()));
            } else {
              holder.messageView.setText(
                  String.format(
                      getString(R.string.list_search_size_message),
                      mDisplayedPosts.size()));
            }
          } else if (postType.equals("com.example.postsapp.models.Post.TYPE_FAVORITE")) {
            holder.messageView.setText(
                String.format(
                    getString(R.string.list_search_size_message),
                    mDisplayedPosts.size()));
          } else if (postType.equals("com.example.postsapp.models.Post.TYPE_BOOKMARK")) {
            holder.messageView.setText(
                String.format(
                    getString(R.string.list_search_size_message),
                    mDisplayedPosts.size()));
          }
        }

      } else {
        if (mDisplayedPosts.size() > 0) {

          // Position 0 is the header, so adapter position p maps to list index p - 1: with 3
          // posts, positions 1 to 3 show indexes 0 to 2.
          selectedPost = mDisplayedPosts.get(position - 1);

          // Captures the bind-time position and reads the post again on click, so it opens
          // whatever post sits at that index when tapped.
          holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectedPost = mDisplayedPosts.get(position - 1);
              Navigator.openContent(SearchActivity.this, selectedPost, postType, -1);
            }
          });

          holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
              bundle = new Bundle();
              firebaseAnalytics.logEvent("button_bookmark", bundle);

              selectedPost = mDisplayedPosts.get(position - 1);
              // After the database toggle the in-memory flag is flipped by hand, so the icon
              // updates without reloading: 0 becomes 1, and any other value becomes 0.
              postRepository.toggleBookmark(selectedPost);
              if (selectedPost.getBookmark() == 0) {
                selectedPost.setBookmark(1);
              } else {
                selectedPost.setBookmark(0);
              }

              mDisplayedPosts.set(position - 1, selectedPost);
              // A full refresh rebinds every row, including this card's bookmark icon.
              adapter.notifyDataSetChanged();
              return true;
            }
          });

          Category postCategory;

          // The category is fetched only for its image, which is used below when the post has
          // none.
          if (selectedPost.getChildCategoryId() == selectedPost.getCategoryId()) {
            postCategory = postRepository.getCategory(selectedPost.getCategoryId());
          } else {
            postCategory =
                postRepository.getCategory(
                    selectedPost.getChildCategoryId());
          }


          if (selectedPost.getImageUrl() != null && !selectedPost.getImageUrl().equals("")) {
            if (selectedPost.getImageUrl().contains("http://") || selectedPost.getImageUrl().contains("https://")) {
              String thumbnailUrl = selectedPost.getImageUrl();
              // The two thumbnail arrays are paired by index: every occurrence of
              // hqThumbnailFiles[i] is replaced with mqThumbnailFiles[i], in array order.
              for (int i = 0; i < AppConstants.hqThumbnailFiles.length; i++) {
                thumbnailUrl = thumbnailUrl.replace(AppConstants.hqThumbnailFiles[i], AppConstants.mqThumbnailFiles[i]);
              }
              // The placeholder shows until loading finishes, thumbnail(.1f) first shows a copy at
              // one tenth the size, and centerCrop fills the view.
              Glide
                  .with(SearchActivity.this).load(thumbnailUrl)
                  .placeholder(R.drawable.no_image_available_thumbnail)
                  .thumbnail(.1f)
                  .centerCrop()
                  .crossFade().into(holder.postImage);
            } else {
              Glide
                  .with(SearchActivity.this).load("file:///android_asset/post_images/" + selectedPost.getImageUrl())
                  .placeholder(R.drawable.no_image_available_thumbnail)
                  .thumbnail(.1f)
                  .centerCrop()
                  .crossFade().into(holder.postImage);
            }

          } else if (postCategory.getImageUrl() != null && !postCategory.getImageUrl().equals("")) {
            // This is the category image fallback, with the same remote-or-asset rule but local
            // names resolved in category_images. When neither the post nor the category has an
            // image, no load is started.
            if (postCategory.getImageUrl().contains("http://") || postCategory.getImageUrl().contains("https://")) {
              String thumbnailUrl = postCategory.getImageUrl();
              for (int i = 0; i < AppConstants.hqThumbnailFiles.length; i++) {
                thumbnailUrl = thumbnailUrl.replace(AppConstants.hqThumbnailFiles[i], AppConstants.mqThumbnailFiles[i]);
              }
              Glide
                  .with(SearchActivity.this).load(thumbnailUrl)
                  .placeholder(R.drawable.no_image_available_thumbnail)
                  .thumbnail(.1f)
                  .centerCrop()
                  .crossFade().into(holder.postImage);
            } else {
              Glide
                  .with(SearchActivity.this).load("file:///android_asset/category_images/" + postCategory.getImageUrl())
                  .placeholder(R.drawable.no_image_available_thumbnail)
                  .thumbnail(.1f)
                  .centerCrop()
                  .crossFade().into(holder.postImage);
            }

          }

          title = selectedPost.getTitle();
          // Null or empty titles fall back to a localized placeholder string.
          if (title == null || title.equals("")) {
            title = getString(R.string.no_title);
          }
          holder.titleView.setText(title);

          // Only an isFavorite of exactly 1 gets the dark card. Any other value gets the secondary
          // color.
          if (selectedPost.getIsFavorite() == 1) {
            holder.cardView.setCardBackgroundColor(secondaryDarkColor);
          } else {
            holder.cardView.setCardBackgroundColor(secondaryColor);
          }

          // Only a bookmark value of exactly 1 shows the icon; GONE also frees its space in the
          // row.
          if (selectedPost.getBookmark() == 1)
            holder.bookmarkIcon.setVisibility(View.VISIBLE);
          else
            holder.bookmarkIcon.setVisibility(View.GONE);
        }
      }
    }

    @Override
    public int getItemCount() {
      // Always one more than the list size, to make room for the header at position 0.
      return mDisplayedPosts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
      if (position == 0)
        return 0;
      else
        return 2;
    }

    /**
     * Looks up ids from both layouts. findViewById returns null for ids the inflated layout lacks,
     * and the binder touches only messageView for headers and only the other views for post rows.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
      private View rootView;
      private TextView titleView;
      private ImageView bookmarkIcon;
      private TextView messageView;
      private ImageView postImage;
      private CardView cardView;

      public ResultViewHolder(View view) {
        super(view);
        rootView = view;
        bookmarkIcon = (ImageView) view.findViewById(R.id.iv_bookmark);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        postImage = (ImageView) view.findViewById(R.id.iv_post);
        cardView = (CardView) view.findViewById(R.id.cv_post);
      }
    }
  }
}
