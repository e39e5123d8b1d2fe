/*
 * Shows the posts of one category as a list, with a category header row and an ad row above the
 * posts. onCreate reads the category id and a start post index from the launching intent, loads
 * the category and its posts through DatabaseHelper, and hands that list to the inner
 * PostsAdapter. The adapter puts the header at adapter position 0, the ad slot at 1 and each post
 * at its list index plus 2. Activity fields (analytics, extras, startPosition, adapter, adManager)
 * are shared with the adapter, so onCreate must set them before any row is bound. Back, toolbar up
 * and the home menu item all lead to Navigator.openCategories with the current category.
 */
package com.solreria.arhab.tareg_al_harbi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solreria.arhab.tareg_al_harbi.adapters.MyGridLayoutManager;
import com.solreria.arhab.tareg_al_harbi.constants.AppConstants;
import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.models.Category;
import com.solreria.arhab.tareg_al_harbi.models.Post;
import com.solreria.arhab.tareg_al_harbi.utils.AdsHelper;
import com.solreria.arhab.tareg_al_harbi.utils.AppPreferences;
import com.solreria.arhab.tareg_al_harbi.utils.Navigator;
import com.solreria.arhab.tareg_al_harbi.utils.Settings;

import java.util.List;

public class PostsActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the database; read by navigation, the toolbar title and the
     * adapter's header and fallback texts.
     */
    private Category category;
    /**
     * The same list instance is given to the adapter and to MyGridLayoutManager, so a bookmark
     * toggle written into it by the adapter is seen by both.
     */
    private List<Post> posts;
    private PostsAdapter adapter;
    private Toolbar toolbar;
    private AppPreferences positionStore;
    /**
     * Post index from the launching intent, 0 when absent; used for the initial scroll and to
     * choose which row's title shakes.
     */
    private int startPosition;
    private FirebaseAnalytics analytics;
    /**
     * Replaced with a new empty Bundle before each analytics event, both here and in the adapter's
     * long-click handler.
     */
    private Bundle extras;
    private DatabaseHelper dbHelper;
    private AdsHelper adManager;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables referenced from resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled( true );
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the back key logs an event and hands navigation to
        // Navigator instead of the default back handling.
        extras = new Bundle();
        analytics.logEvent( "button_back", extras );
        Navigator.openCategories( this, category );
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.posts_activity );
        adManager = new AdsHelper(this);
        analytics = FirebaseAnalytics.getInstance( this );
        extras = new Bundle();
        analytics.logEvent( "posts_activity", extras );
        // A missing extra gives 0, so the list scrolls to the top and the first post's title is
        // highlighted.
        startPosition = getIntent().getIntExtra( "com.example.reader.POST_POSITION", 0 );
        positionStore = new AppPreferences( this );
        toolbar = (Toolbar) findViewById( R.id.toolbar );
        dbHelper = new DatabaseHelper( this );
        // A missing id extra falls back to 0; the returned category is used without a check in
        // every later step.
        category = dbHelper.getCategory( getIntent().getIntExtra( "com.example.reader.models.Category.ID", 0 ) );
        // The category position is stored only for top-level categories (parent id 0) with a
        // non-negative position; a missing extra reads as 0 and is stored, while -1 is skipped.
        if ( getIntent().getIntExtra( "com.example.reader.models.Category.POSITION", 0 ) >= 0 && category.getParentId() == 0 ) {
            positionStore.setLastCategory( getIntent().getIntExtra( "com.example.reader.models.Category.POSITION", 0 ) );
        }
        // Top-level categories query their posts with flag 1 and subcategories with flag 0; the
        // list returned here is the one the adapter indexes.
        if ( category.getParentId() == 0 ) {
            posts = dbHelper.getPostsByCategory( category.getId(), 1 );
        } else {
            posts = dbHelper.getPostsByCategory( category.getId(), 0 );
        }

        RecyclerView postsView = (RecyclerView) findViewById( R.id.rv_posts );
        postsView.setHasFixedSize( false );
        adapter = new PostsAdapter( posts, category );
        postsView.setAdapter( adapter );
        // One column, with the posts list passed in; setHasHeader(true) is set before the manager
        // is attached to the RecyclerView.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager( this, 1, posts );
        layoutManager.setHasHeader( true );
        postsView.setLayoutManager( layoutManager );
        // Concatenating with an empty string turns the name into a String, so a null name would
        // show as the text null.
        toolbar.setTitle( category.getName() + "" );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
        // The toolbar's up arrow goes through onBackPressed, so it logs the same event and opens
        // the same screen as the back key.
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                onBackPressed();
            }
        } );

            // Interstitial on every sixth opening
            if((Settings.interstitialCounter % 6) == 0) {
                // The shared static counter is checked before it is incremented, so openings at
                // counts 0, 6, 12 and so on show the interstitial.
                adManager.showFacebookInterstitial("YOUR_INTERSTITIAL_PLACEMENT_ID");
            }
            // With the counter at 5 this opening shows nothing and moves it to 6, so the next
            // opening shows the ad.
            Settings.interstitialCounter++;

        // Done after the adapter and layout manager are attached; startPosition is passed
        // unchanged as an adapter position.
        layoutManager.scrollToPosition( startPosition );
    }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {
        getMenuInflater().inflate( R.menu.menu_posts, menu );
        // Returning true makes the inflated menu_posts entries appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        // Each handled item still reaches super.onOptionsItemSelected, whose result is returned;
        // bookmarks and favorites both open the search screen, told apart only by the type string
        // passed.
        switch ( item.getItemId() ) {
            case R.id.action_home:
                Navigator.openCategories( this, category );
                break;
            case R.id.action_bookmark:
                Navigator.openSearch( this, "com.example.postsapp.models.Post.TYPE_BOOKMARK" );
                break;
            case R.id.action_favorites:
                Navigator.openSearch( this, "com.example.postsapp.models.Post.TYPE_FAVORITE" );
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onPause () {
        super.onPause();
    }

    @Override
    public void onResume () {
        super.onResume();
    }

    /**
     * Keeps its own DatabaseHelper for bookmark toggles and loads the shake animation and the two
     * card colours once, so each bind reuses them. currentPost and text are scratch fields
     * overwritten by every bind and click.
     */
    public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.PostViewHolder> {
        private List<Post> posts;
        private DatabaseHelper dbHelper;
        private Animation highlightAnimation;
        private int secondaryColor;
        private int secondaryDarkColor;
        private Category category;
        private String text;
        private Post currentPost;

        public PostsAdapter ( List<Post> posts, Category category ) {
            this.posts = posts;
            dbHelper = new DatabaseHelper( PostsActivity.this );
            this.category = category;
            highlightAnimation = AnimationUtils.loadAnimation( PostsActivity.this, R.anim.shake_horizontal );
            secondaryColor = ContextCompat.getColor( PostsActivity.this, R.color.colorSecondary );
            secondaryDarkColor = ContextCompat.getColor( PostsActivity.this, R.color.colorSecondaryDark );
        }

        @Override
        public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }


        @Override
        public void onBindViewHolder ( PostViewHolder holder, final int position ) {

            bindItem( holder, position );
        }

        @Override
        public int getItemViewType ( int position ) {
            // Position 0 is the header, position 1 the ad slot, and every later position a post,
            // e.g. position 5 is type 2 showing post index 3.
            if ( position == 0) {
                return 0;
            } else if ( position == 1 ) {
                return 1;
            } else {
                return 2;
            }
        }


        public PostViewHolder inflateViewHolder ( ViewGroup parent, int viewType) {
            // Rows of all three types come from the same inflater; attachToRoot is false because
            // the RecyclerView adds the view itself.
            LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View itemView;

            if ( viewType == 0) {
                itemView = inflater.inflate( R.layout.posts_header, parent, false );
            } else if(viewType==1){
                itemView = inflater.inflate( R.layout.posts_ads, parent, false );
            }else {
                itemView = inflater.inflate( R.layout.posts_row, parent, false );
            }
            // One holder class serves all three layouts; views not present in the chosen layout
            // stay null in it.
            return new PostViewHolder( itemView );
        }

        /**
         * Dispatches on the holder's view type, so each branch only touches the views its layout
         * contains.
         */
        public void bindItem (PostViewHolder holder, final int position){

            if (holder.getItemViewType() == 1) {
                // The native ad is requested into the container each time the ad row is bound,
                // including after the row is recycled.
                adManager.showFacebookNativeAd(holder.adsContainer,"YOUR_NATIVE_PLACEMENT_ID");

            }else if ( holder.getItemViewType() == 0 ) {
                // An empty list shows the empty-list message instead of the category content.
                if ( posts.size() == 0 ) {
                    // messageText receives either the empty-list string or the category content.
                    holder.messageText.setText( R.string.list_null_message );
                } else {
                    holder.messageText.setText( category.getContent() );
                }

                // A null or empty image name uses the placeholder as the view's background rather
                // than loading anything.
                if ( category.getImageUrl() == null || category.getImageUrl().equals( "" ) ) {

                    holder.categoryImage.setBackgroundResource( R.drawable.no_image_available );
                } else {

                    if ( category.getImageUrl().contains( "http://" ) || category.getImageUrl().contains( "https://" ) ) {
                        Glide.with( PostsActivity.this )
                                .load( category.getImageUrl() )
                                .placeholder( R.drawable.no_image_available )
                                .centerCrop()
                                .animate( R.anim.popin )
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into( holder.categoryImage );
                    } else {
                        Glide.with( PostsActivity.this )
                                .load( "file:///android_asset/category_images/" + category.getImageUrl() )
                                .placeholder( R.drawable.no_image_available )
                                .centerCrop()
                                .animate( R.anim.popin )
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into( holder.categoryImage );
                    }
                }
            } else {
                // With an empty list getItemCount is 2, so only the header and ad rows exist and
                // this branch does not run.
                if ( posts.size() > 0 ) {

                    // Adapter position minus 2 gives the list index, e.g. position 2 is post 0.
                    currentPost = posts.get(position - 2);

                    // The click re-reads the post from the list because currentPost has been
                    // overwritten by later binds; it passes the post, an empty string and the list
                    // index to Navigator.openContent.
                    holder.rootView.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick ( View v ) {
                            currentPost = posts.get(position -2);
                            Navigator.openContent( PostsActivity.this, currentPost, "", (position - 2) );
                        }
                    } );

                    // The long press writes the bookmark change to the database, mirrors it on the
                    // in-memory post, and redraws every row so the bookmark icon updates;
                    // returning true consumes the press so no click follows.
                    holder.rootView.setOnLongClickListener( new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick ( View v ) {
                            extras = new Bundle();
                            analytics.logEvent( "button_bookmark", extras );
                            currentPost = posts.get(position -2);
                            dbHelper.toggleBookmark( currentPost );
                            // bookmark is the flag the bookmark icon reads below: 0 becomes 1 and
                            // anything else becomes 0.
                            if ( currentPost.getBookmark() == 0 ) {
                                currentPost.setBookmark( 1 );
                            } else {
                                currentPost.setBookmark( 0 );
                            }
                            posts.set( position -2, currentPost );
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    } );

                    // Setting content depending on its existence

                    if ( currentPost.getContent() != null && !currentPost.getContent().equals( "" ) ) {
                        // For HTML posts (isHtml 1) the converted plain text is written back into
                        // the post in the list, so later binds convert that stored text again.
                        holder.textIcon.setVisibility( View.VISIBLE );
                        if(currentPost.getIsHtml() == 1){
                            currentPost.setContent( Html.fromHtml(currentPost.getContent()).toString());
                        }
                        holder.contentText.setText( currentPost.getContent() );
                    } else {
                        // A post without content shows the category's content instead, and its
                        // text icon is hidden.
                        holder.contentText.setText( category.getContent() );
                        holder.textIcon.setVisibility( View.GONE );
                    }

                    // A null or empty image name hides both image views; otherwise both are shown,
                    // but only postThumbnail gets an image.
                    if ( currentPost.getImageUrl() == null || currentPost.getImageUrl().equals( "" ) ) {
                        holder.postImage.setVisibility( View.GONE );
                        holder.postThumbnail.setVisibility( View.GONE );
                    } else {
                        holder.postImage.setVisibility( View.VISIBLE );
                        holder.postThumbnail.setVisibility( View.VISIBLE );
                        if ( currentPost.getImageUrl().contains( "http://" ) || currentPost.getImageUrl().contains( "https://" ) ) {
                            String thumbnailUrl = currentPost.getImageUrl();
                            // Each hqThumbnailFiles entry is replaced by the mqThumbnailFiles
                            // entry at the same index; the loop runs over hqThumbnailFiles, so
                            // mqThumbnailFiles needs at least that many entries.
                            for ( int i = 0; i < AppConstants.hqThumbnailFiles.length; i++ ) {
                                thumbnailUrl = thumbnailUrl.replace( AppConstants.hqThumbnailFiles[i], AppConstants.mqThumbnailFiles[i] );
                            }
                            // thumbnail(0.2f) first shows a copy at a fifth of the full size while
                            // the full image loads.
                            Glide.with( PostsActivity.this )
                                    .load( thumbnailUrl )
                                    .placeholder( R.drawable.no_image_available_thumbnail )
                                    .thumbnail( 0.2f )
                                    .centerCrop()
                                    .crossFade()
                                    .into( holder.postThumbnail );
                        } else {
                            // Non-URL names are read from the assets folder post_images.
                            Glide.with( PostsActivity.this )
                                    .load( "file:///android_asset/post_images/" + currentPost.getImageUrl() )
                                    .placeholder( R.drawable.no_image_available_thumbnail )
                                    .thumbnail( 0.2f )
                                    .centerCrop()
                                    .crossFade()
                                    .into( holder.postThumbnail );
                        }
                    }


                    // Title falls back to the content, then to a placeholder text

                    text = currentPost.getTitle();

                    // An empty title falls back to the content (converted from HTML when isHtml is
                    // 1) and then to the no_title string.
                    if ( text == null || text.equals( "" ) ) {
                        if ( currentPost.getContent() != null && !currentPost.getContent().equals( "" ) ) {
                            if(currentPost.getIsHtml() == 1){
                                text = Html.fromHtml(currentPost.getContent()).toString();
                            }else{
                                text = currentPost.getContent();
                            }
                        } else {
                            text = getString( R.string.no_title );
                        }
                    }

                    holder.titleText.setText( text );

                    // Highlighting if necessary
                    if ( startPosition == position - 2) {
                        // The row whose list index equals startPosition shakes its title once it
                        // is bound.
                        holder.titleText.startAnimation( highlightAnimation );
                    } else {
                        // Clearing the animation keeps a recycled holder that was the highlighted
                        // row from carrying the shake to another post.
                        holder.titleText.setAnimation( null );
                    }

                    // Customizing visibility and aesthetics based on status
                    if ( currentPost.getIsRead() == 1 ) {
                        holder.noteText.setVisibility( View.VISIBLE );
                    } else {
                        holder.noteText.setVisibility( View.GONE );
                    }
                    if ( currentPost.getIsFavorite() == 1 ) {
                        holder.postCard.setCardBackgroundColor( secondaryDarkColor );
                    } else {
                        holder.postCard.setCardBackgroundColor( secondaryColor );
                    }
                    if ( currentPost.getBookmark() == 1 ) {
                        holder.bookmarkIcon.setVisibility( View.VISIBLE );
                    } else {
                        holder.bookmarkIcon.setVisibility( View.GONE );
                    }
                    if ( currentPost.getAudio() == null || currentPost.getAudio().equals( "" ) ) {
                        holder.audioIcon.setVisibility( View.GONE );
                    } else {
                        holder.audioIcon.setVisibility( View.VISIBLE );
                    }
                    if ( currentPost.getYoutube() == null || currentPost.getYoutube().equals( "" ) ) {
                        holder.youtubeIcon.setVisibility( View.GONE );
                    } else {
                        holder.youtubeIcon.setVisibility( View.VISIBLE );
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows for the header and the ad slot, so an empty list still yields a count
            // of 2.
            return posts.size() + 2;
        }

        public class PostViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private ImageView postImage;
            private ImageView categoryImage;
            private ImageView bookmarkIcon;
            private ImageView youtubeIcon;
            private ImageView textIcon;
            private ImageView audioIcon;
            private TextView titleText;
            private RelativeLayout adsContainer;
            private TextView contentText;
            private TextView noteText;
            private TextView messageText;
            private ImageView postThumbnail;
            private CardView postCard;

            /**
             * Every id is looked up in whichever layout was inflated; ids absent from that layout
             * leave their field null, which bindItem avoids by touching only the fields of the
             * row's own type.
             */
            public PostViewHolder ( View itemView ) {
                super( itemView );
                rootView = itemView;
                adsContainer = (RelativeLayout) itemView.findViewById(R.id.adsNatif);
                categoryImage = (ImageView) itemView.findViewById( R.id.iv_category );
                bookmarkIcon = (ImageView) itemView.findViewById( R.id.iv_bookmark );
                youtubeIcon = (ImageView) itemView.findViewById( R.id.iv_youtube );
                postImage = (ImageView) itemView.findViewById( R.id.iv_image );
                textIcon = (ImageView) itemView.findViewById( R.id.iv_text );
                audioIcon = (ImageView) itemView.findViewById( R.id.iv_audio );
                noteText = (TextView) itemView.findViewById( R.id.tv_note );
                titleText = (TextView) itemView.findViewById( R.id.tv_title );
                contentText = (TextView) itemView.findViewById( R.id.tv_content );
                messageText = (TextView) itemView.findViewById( R.id.tv_message );
                postThumbnail = (ImageView) itemView.findViewById( R.id.iv_post );
                postCard = (CardView) itemView.findViewById( R.id.cv_post );
            }
        }
    }
}
