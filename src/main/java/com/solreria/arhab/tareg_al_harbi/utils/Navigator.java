/*
 * Collects static helpers for moving between screens and handing off to other apps. Each screen
 * helper builds an explicit intent, adds IDs and positions as extras, starts it and finishes the
 * calling activity, so Back does not return to the screen left behind. shareText, rateApp and
 * openDeveloperPage start outside activities and leave the caller open.
 */
package com.solreria.arhab.tareg_al_harbi.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solreria.arhab.tareg_al_harbi.CategoriesActivity;
import com.solreria.arhab.tareg_al_harbi.ContentActivity;
import com.solreria.arhab.tareg_al_harbi.DashboardActivity;
import com.solreria.arhab.tareg_al_harbi.PostsActivity;
import com.solreria.arhab.tareg_al_harbi.R;
import com.solreria.arhab.tareg_al_harbi.SearchActivity;
import com.solreria.arhab.tareg_al_harbi.SplashActivity;
import com.solreria.arhab.tareg_al_harbi.models.Category;
import com.solreria.arhab.tareg_al_harbi.models.Post;

public class Navigator {

    public static void openSplash(Activity activity)
    {
        Intent intent=new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openCategories(Activity activity, Category category) {

        // Reads the static language that StarterApplication.onCreate fills, repeating its
        // empty-language font choice before the next screen starts.
        if(StarterApplication.language.equalsIgnoreCase(""))
            FontsOverride.setDefaultFont(activity, "SERIF", "");
        else
            FontsOverride.setDefaultFont(activity, "SERIF", "fonts/Roboto-Regular.ttf");

        Intent intent = new Intent(activity, CategoriesActivity.class);

        // No extra is added for a null category or one with parent ID 0; otherwise the parent's ID
        // is sent, not the category's own. Example: a category with ID 7 and parent 3 puts 3 under
        // the ID key.
        if(category != null)
            if(category.getParentId()!=0)
                intent.putExtra("com.example.reader.models.Category.ID", category.getParentId());

        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * category must be non-null, since getId is called on it; index and postPosition pass through
     * unchanged.
     */
    public static void openPosts(Activity activity, Category category, int index, int postPosition) {
        Intent intent = new Intent(activity, PostsActivity.class);
        intent.putExtra("com.example.reader.models.Category.ID", category.getId());
        intent.putExtra("com.example.reader.models.Category.POSITION", index);
        intent.putExtra("com.example.reader.POST_POSITION", postPosition);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * post must be non-null; from and postPosition are passed on as given.
     */
    public static void openContent(Activity activity, Post post, String from, int postPosition) {
        Intent intent = new Intent(activity, ContentActivity.class);
        intent.putExtra("com.example.reader.models.Post.ID", post.getId());
        intent.putExtra("com.example.reader.FROM", from);
        intent.putExtra("com.example.reader.POST_POSITION", postPosition);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openSearch(Activity activity, String type) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("com.example.reader.models.Post.TYPE", type);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openDashboard(Activity activity) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void shareText(Activity activity, String text)
    {
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser is shown each time with the app's own title, rather than sending straight to a
        // remembered default.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_chooser_title)));
    }

    public static void rateApp(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.reader"));
        // Checking for a matching activity first avoids the ActivityNotFoundException that
        // startActivity throws when nothing can open the link; with no match, a toast shows the
        // error string.
        if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
        }
    }

    public static void openDeveloperPage(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        // Same guard as rateApp.
        if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
        }
    }
}
