/*
 * Shows an admin screen with record counts, configuration names and the database schema, and on a
 * button tap exports every category and post as an SQL script on external storage. onCreate loads
 * both lists from DatabaseHelper, builds the displayed text and seeds the shared dbScript field
 * with the CREATE TABLE statements. ExportTask then appends one INSERT per row on a worker thread
 * and writes the whole script to a file. onCreate must therefore run before any export, and the
 * click handler detaches itself so the script is built once per activity instance. Back, the
 * toolbar arrow and the home menu item all open the categories screen.
 */
package com.solreria.arhab.tareg_al_harbi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crypto.util.Encryptor;
import com.solreria.arhab.tareg_al_harbi.constants.AppConstants;
import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.models.Category;
import com.solreria.arhab.tareg_al_harbi.models.Post;
import com.solreria.arhab.tareg_al_harbi.utils.Navigator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public class DashboardActivity extends AppCompatActivity
        implements View.OnClickListener

{

    /**
     * Loaded once in onCreate and never reloaded; ExportTask later reads these lists from its
     * worker thread, so an export reflects the database as it was when the screen opened.
     */
    private List<Category> categories;
    private List<Post> posts;
    private Button cryptButton;
    /**
     * Display text only, built once in onCreate; the export never reads it.
     */
    private String infoText;
    private TextView cryptTextView;
    private DatabaseHelper contentDatabase;

    static {
        // Runs once when the class loads, so that AppCompat can use vector drawables referenced
        // from resources in this activity's views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Overrides the default finish: back leads to the categories screen instead of the
        // previous one.
        Navigator.openCategories(this,null);
    }
    @Override
    public void onClick(View view) {
        // Compared by identity, since the crypt button is the only view that registers this
        // listener.
        if (view==cryptButton) {
            // Removing the listener first makes further taps do nothing, during the task and after
            // it. Because the export appends to dbScript, a second run would add another set of
            // INSERTs after the first COMMIT.
            cryptButton.setOnClickListener(null);
            cryptButton.setBackgroundColor(ContextCompat.getColor(this,R.color.colorSecondaryDark));
            cryptButton.setText(R.string.loading);
            // The task is constructed here on the UI thread, so the elapsed time it reports starts
            // at the tap.
            new ExportTask().execute("");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        cryptButton=(Button)findViewById(R.id.buttonCrypt);
        cryptTextView=(TextView)findViewById(R.id.tv_crypt);
        contentDatabase=new DatabaseHelper(this);
        toolbar.setTitle(getString(R.string.admin));
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openCategories(DashboardActivity.this,null);
            }
        });
        cryptButton.setOnClickListener(this);
        // Both queries run on the UI thread before the layout is shown.
        categories=contentDatabase.getAllCategories();
        posts=contentDatabase.getAllPosts();
        infoText=getString(R.string.readme)+" : \n\n";
        infoText+=getString(R.string.other_info)+" : \n\n";
        // Example: with 12 posts this adds "SIZE POST : 12" followed by a newline.
        infoText += "SIZE POST"+" : "+ posts.size() +"\n";
        infoText += "SIZE CATEGORY"+" : "+ categories.size() +"\n\n";
        infoText+=getString(R.string.app_config)+":\n\n";
        // These configuration lines are fixed text. Only the lines that read AppConstants (tag
        // markers, styled tags, database name, order flag and thumbnail file lists) show current
        // values.
        infoText += "- boolean CRYPT_DB = false\n";
        infoText += "- String PCBD = YOUR_DB_PASSWORD\n";
        infoText += "- boolean SHOW_CRYPT_BUTTON = false\n";
        infoText += "- String[] CONTENT_STRING_CHANGE = "+ Arrays.toString(AppConstants.tagMarkers)+"\n";
        infoText += "- String[] CONTENT_STRING_TO_CHANGE = "+ Arrays.toString(AppConstants.styledTags)+"\n";
        infoText += "- String FONT_ARABIC = stc.otf\n";
        infoText += "- int SIZE_SMALL = 14\n";
        infoText += "- int SIZE_LARGE = 20\n";
        infoText += "- int MAX_RESULT_IN_SEARCH = 128\n";
        infoText += "- boolean SHOW_TITLE_IN_CONTENT = true\n";
        infoText += "- int NOTIFICATION_ID = 233984785\n";
        infoText += "- boolean USE_FACEBOOK_ADS = true\n";
        infoText += "- boolean USE_ADMOB_ADS = true\n";
        infoText += "- int REPEAT_INTER_ADS = 6\n";
        infoText += "- String ADS_FACEBOOK_BANNER_KEY = YOUR_FACEBOOK_BANNER_PLACEMENT_ID\n";
        infoText += "- String ADS_FACEBOOK_INTERSTITIEL_KEY = YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID\n";
        infoText += "- String ADS_FACEBOOK_NATIF_KEY = YOUR_FACEBOOK_NATIVE_PLACEMENT_ID\n";
        infoText += "- String ADS_ADMOB_BANNER_KEY = YOUR_ADMOB_BANNER_UNIT_ID\n";
        infoText += "- String ADS_ADMOB_INTERSTITIEL_KEY = YOUR_ADMOB_INTERSTITIAL_UNIT_ID\n";
        infoText += "- String ADS_ADMOB_NATIF_KEY = \n";
        infoText += "- String GOOGLE_ANALYTICS_TRACKER_ID = YOUR_ANALYTICS_TRACKER_ID\n";
        infoText += "- String OTHER_APP = https://play.google.com/store/apps/developer?id=ExampleDeveloper\n";
        infoText += "- String PACKAGE_APP = https://play.google.com/store/apps/details?id=com.solreria.arhab.tareg_al_harbi\n";
        infoText += "- int NUMBER_COLUMN_SUB_CATEGORIES = 3\n";
        infoText += "- int NUMBER_COLUMN_CATEGORIES = 1\n";
        infoText += "- boolean YOUTUBE_CONTROLS = true\n";
        infoText += "- String YOUTUBE_KEY = YOUR_YOUTUBE_API_KEY\n";
        infoText += "- String IMAGE_TO_SHARE_TYPE = jpg\n";
        infoText += "- int IMAGE_TO_SHARE_QUALITE = 90\n";
        infoText += "- int SPLASH_DURATION = 1000\n";
        infoText += "- String DB_NAME = "+ AppConstants.databaseName +"\n";
        infoText += "- boolean POST_ORDER_BY_DESC = "+ AppConstants.orderDescending+"\n";
        infoText += "- String[] URL_STRING_CHANGE = "+Arrays.toString(AppConstants.hqThumbnailFiles)+"\n";
        infoText += "- String[] URL_STRING_TO_CHANGE = "+Arrays.toString(AppConstants.mqThumbnailFiles)+"\n\n";

        infoText+=getString(R.string.info_db)+" : \n\n";
        // dbScript opens a transaction and holds the schema but no COMMIT. The export appends
        // INSERTs to this same string, so the written file begins with exactly this schema.
        dbScript="BEGIN TRANSACTION;\n" +
                "CREATE TABLE \"post\" (\n" +
                "\t`po_id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
                "\t`po_category_id`\tINTEGER NOT NULL,\n" +
                "\t`po_child_category_id`\tINTEGER NOT NULL,\n" +
                "\t`po_tags`\tTEXT,\n" +
                "\t`po_title`\tTEXT,\n" +
                "\t`po_content`\tTEXT,\n" +
                "\t`po_note`\tTEXT,\n" +
                "\t`po_image`\tTEXT,\n" +
                "\t`po_audio`\tTEXT,\n" +
                "\t`po_youtube`\tTEXT,\n" +
                "\t`po_order`\tINTEGER,\n" +
                "\t`po_ishtml`\tINTEGER NOT NULL DEFAULT 0,\n" +
                "\t`po_isread`\tINTEGER,\n" +
                "\t`po_isfavorite`\tINTEGER,\n" +
                "\t`po_bookmark`\tINTEGER\n" +
                ");\n" +
                "CREATE TABLE \"category\" (\n" +
                "\t`cat_id`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
                "\t`cat_order`\tINTEGER,\n" +
                "\t`cat_title`\tTEXT NOT NULL,\n" +
                "\t`cat_language`\tTEXT NOT NULL,\n" +
                "\t`cat_content`\tTEXT NOT NULL,\n" +
                "\t`cat_image`\tTEXT NOT NULL,\n" +
                "\t`cat_thumbnail`\tTEXT NOT NULL,\n" +
                "\t`cat_parent`\tINTEGER NOT NULL DEFAULT 0,\n" +
                "\t`cat_ismain`\tINTEGER NOT NULL DEFAULT 0\n" +
                ");\n" +
                "CREATE TABLE `android_metadata` (\n" +
                "\t`locale`\tTEXT NOT NULL DEFAULT 'ar_MA'\n" +
                ");\n";
        // COMMIT is added to the displayed text only, which leaves dbScript open for the INSERTs
        // that ExportTask appends later.
        infoText+=dbScript;
        infoText+="\nCOMMIT;\n\n\n\n\n\n";
        cryptTextView.setText(infoText);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_home is handled here. The toolbar arrow is handled by its own navigation
        // listener, not by this switch.
        switch(item.getItemId()) {
            case R.id.action_home: {
                Navigator.openCategories(this,null);
                break;
            }
        }
        // super is still called after navigating home, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared between onCreate, which seeds it with the schema, and ExportTask, which grows it and
     * writes it out. Its content therefore depends on that call order.
     */
    private String dbScript;

    // Builds an SQL dump of all categories and posts and writes it to external storage.
    private class ExportTask extends AsyncTask<String, Integer, String>

    {

        /**
         * Set on the UI thread when the task is created; showFinished subtracts it from the finish
         * time.
         */
        private long startTime;

        public ExportTask()
        {
            startTime = System.currentTimeMillis();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params )
        {
            // Runs on the worker thread while it reads the activity's categories, posts and
            // dbScript fields.
            return buildDatabase( params );
        }

        @Override
        protected void onProgressUpdate( Integer... progress )
        {
            // updateProgress is empty, so no progress is ever shown; the button keeps its loading
            // text until the task finishes.
            updateProgress( progress );
        }

        @Override
        protected void onPostExecute( String result )
        {
            // Runs on the UI thread, which is why showFinished may change the button.
            showFinished( result );
        }

        protected void updateProgress( Integer... progress )
        {
        }

        /**
         * The argument passed from onClick is not used. The method returns null once the file is
         * written, or the failure, which showFinished then shows instead of the time.
         */
        protected String buildDatabase( String... scripts )
        {
            // All categories are written before any post, each as a single INSERT line. When
            // encryption throws, the loop moves on to the next category.
            for (int i=0;i<categories.size();i++) {
                try {
                    // Values are matched to columns by position only, so the nine values must stay
                    // in the order of the category CREATE TABLE. Example: id 3, order 1, no content,
                    // image or thumbnail, parent 0, isMain 1 gives "( 3, 1, '<name>',
                    // '<language>', '', '', '', 0, 1 )". Commas in the plaintext become
                    // spaces before encryption.
                    dbScript+="INSERT INTO `category` VALUES ( "+categories.get(i).getId()+ ", "+categories.get(i).getOrder() + ", '"+Encryptor.encrypt("YOUR_DB_PASSWORD", categories.get(i).getName().replace(",", " "))+"', '"+Encryptor.encrypt("YOUR_DB_PASSWORD", categories.get(i).getLanguage().replace(",", " "))+"', ";
                    // Both a null and an empty content are written as '', since the column is
                    // NOT NULL. A non-empty content is encrypted.
                    if (categories.get(i).getContent()!=null){
                        if(categories.get(i).getContent().equals(""))
                        {
                            dbScript+="'', ";
                        }
                        else
                        {
                            dbScript+="'"+Encryptor.encrypt("YOUR_DB_PASSWORD", categories.get(i).getContent().replace(",", " "))+"', ";
                        }
                    }
                    else
                    {
                        dbScript+="'', ";
                    }
                    // The image URL and thumbnail are written as plain text, without encryption
                    // and without the comma replacement, with quotes doubled; missing ones as ''.
                    if ((categories.get(i).getImageUrl()!=null)&&(!categories.get(i).getImageUrl().equals(""))){
                        dbScript+="'"+categories.get(i).getImageUrl().replace("'", "''") +"', ";
                    }
                    else {
                        dbScript+="'', ";
                    }
                    if ((categories.get(i).getThumbnail()!=null)&&(!categories.get(i).getThumbnail().equals(""))){
                        dbScript+="'"+categories.get(i).getThumbnail().replace("'", "''") +"', ";
                    }
                    else {
                        dbScript+="'', ";
                    }
                    dbScript+=categories.get(i).getParentId() +", "+categories.get(i).getIsMain() + " );\n";
                }
                catch (GeneralSecurityException e)
                {

                }
            }

            // Each post yields 15 values in the column order of the post CREATE TABLE: ids, tags,
            // the three encrypted texts, the three media strings, then five numbers.
            for (int i=0;i<posts.size();i++) {
                try {
                    dbScript+="INSERT INTO `post` VALUES ( "+posts.get(i).getId()+ ", "+posts.get(i).getCategoryId() + ", "+ posts.get(i).getChildCategoryId() +", ";

                    // The tags keep the comma replacement but are not encrypted; quotes are doubled.
                    if ((posts.get(i).getTags()!=null)&&(!posts.get(i).getTags().equals(""))){
                        dbScript+="'"+posts.get(i).getTags().replace(",", " ").replace("'", "''") +"', ";
                    }
                    else {
                        // Unlike the category columns, which use '', a missing post value becomes
                        // SQL NULL; the post table declares these text columns without NOT NULL.
                        dbScript+="NULL, ";
                    }
                    // Title, content and note follow the same rule: null or empty becomes NULL,
                    // otherwise commas are turned into spaces and the value is encrypted.
                    if (posts.get(i).getTitle()!=null){
                        if(posts.get(i).getTitle().equals(""))
                        {
                            dbScript+="NULL, ";
                        }
                        else
                        {
                            dbScript+="'"+Encryptor.encrypt("YOUR_DB_PASSWORD", posts.get(i).getTitle().replace(",", " "))+"', ";
                        }
                    }
                    else
                    {
                        dbScript+="NULL, ";
                    }
                    if (posts.get(i).getContent()!=null){
                        if(posts.get(i).getContent().equals(""))
                        {
                            dbScript+="NULL, ";
                        }
                        else
                        {
                            dbScript+="'"+Encryptor.encrypt("YOUR_DB_PASSWORD", posts.get(i).getContent().replace(",", " "))+"', ";
                        }
                    }
                    else
                    {
                        dbScript+="NULL, ";
                    }
                    if (posts.get(i).getNote()!=null){
                        if(posts.get(i).getNote().equals(""))
                        {
                            dbScript+="NULL, ";
                        }
                        else
                        {
                            dbScript+="'"+Encryptor.encrypt("YOUR_DB_PASSWORD", posts.get(i).getNote().replace(",", " "))+"', ";
                        }
                    }
                    else
                    {
                        dbScript+="NULL, ";
                    }
                    // Image URL, audio and youtube are written unencrypted, with only quotes
                    // doubled, and null or empty becoming NULL.
                    if ((posts.get(i).getImageUrl()!=null)&&(!posts.get(i).getImageUrl().equals(""))){
                        dbScript+="'"+posts.get(i).getImageUrl().replace("'", "''") +"', ";
                    }
                    else {
                        dbScript+="NULL, ";
                    }
                    if ((posts.get(i).getAudio()!=null)&&(!posts.get(i).getAudio().equals(""))){
                        dbScript+="'"+posts.get(i).getAudio().replace("'", "''") +"', ";
                    }
                    else {
                        dbScript+="NULL, ";
                    }
                    if ((posts.get(i).getYoutube()!=null)&&(!posts.get(i).getYoutube().equals(""))){
                        dbScript+="'"+posts.get(i).getYoutube().replace("'", "''") +"', ";
                    }
                    else {
                        dbScript+="NULL, ";
                    }

                    // The five numeric fields are concatenated as they are. Example: order 4,
                    // isHtml 1, read 0, favorite 0, bookmark 0 gives "4,1,0,0,0 );".
                    dbScript+= posts.get(i).getOrder() +"," +posts.get(i).getIsHtml() +"," +posts.get(i).getIsRead() +"," +posts.get(i).getIsFavorite() +"," +posts.get(i).getBookmark() +" );\n";
                }
                catch (GeneralSecurityException e)
                {

                }
            }
            // Closes the transaction that the BEGIN TRANSACTION from onCreate opened, so the file
            // applies as one unit.
            dbScript+="\nCOMMIT;";
            try {
                // The path is built from the package name under the external storage root, for
                // example <root>/com.solreria.arhab.tareg_al_harbi/db/<databaseName>.sql.
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File (sdCard.getAbsolutePath() + "/com.solreria.arhab.tareg_al_harbi/db/");
                // The result of mkdirs is not checked. If the directory is still missing, creating
                // the stream throws, and the catch below reports that.
                dir.mkdirs();
                File file = new File(dir, AppConstants.databaseName+".sql");
                // createNewFile returns false when the file already exists. Opening the
                // FileOutputStream then truncates it, so each export replaces the previous one.
                file.createNewFile();
                // Both are closed on every path, a failed write included.
                try (FileOutputStream f = new FileOutputStream(file);
                     OutputStreamWriter myOutWriter = new OutputStreamWriter(f)) {
                    // The writer uses the platform default charset, so the file's encoding follows
                    // the device.
                    myOutWriter.append(dbScript);
                }
            } catch (Exception e) {
                // toString gives the exception class and its message, and that text replaces the
                // button label.
                return e.toString();
            }
            // null is the success signal that showFinished turns into the timing message.
            return null;
        }

        protected void showFinished( String result )
        {
            // Shows the elapsed milliseconds since the task was constructed, or the failure. The
            // button stays without a click listener afterwards.
            cryptButton.setText(result != null ? result : getString(R.string.finish)+" "+(System.currentTimeMillis()-startTime) + " "+getString(R.string.ms));
        }

    }

}
