/*
 * Covers the dashboard screen, which shows row counts and the schema and whose button writes an
 * SQL dump to external storage on a background thread. The first test stores a quote in one row,
 * then checks the button's loading and finish text and the layout of the dump. It also checks that
 * category names no longer appear as plain text and that the dump replays into an empty in-memory
 * database. The second test blocks the dump's folder and expects no finish message.
 */
package com.solreria.arhab.tareg_al_harbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DashboardActivityTest extends AppTestBase {

    @Test
    public void showsTheCountsAndSchemaAndExportsAnEncryptedDump() throws Exception {
        ContentValues quoted = new ContentValues();
        quoted.put("po_youtube", "it's");
        DatabaseHelper database = new DatabaseHelper(app);
        // Post 4's po_youtube becomes "it's", so quote escaping can be checked both in the dump
        // text and after import.
        database.getWritableDatabase().update("post", quoted, "po_id = ?", new String[] {"4"});
        // Closes this helper's connection before the activity opens the same file.
        database.close();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        String info = ((TextView) activity.findViewById(R.id.tv_crypt)).getText().toString();
        // The bundled database holds six posts and five categories.
        assertTrue(info.contains("SIZE POST : 6\nSIZE CATEGORY : 5"));
        assertTrue(info.contains("CREATE TABLE \"post\""));

        final Button crypt = (Button) activity.findViewById(R.id.buttonCrypt);
        crypt.performClick();
        // The label changes at once on the click. waitFor then idles until the background job
        // posts its finish text, which ends with the time unit.
        assertEquals(app.getString(R.string.loading), crypt.getText().toString());
        waitFor(() -> crypt.getText().toString().startsWith(app.getString(R.string.finish)));
        assertTrue(crypt.getText().toString().endsWith(" " + app.getString(R.string.ms)));

        // The dump lies under a folder named after the package in external storage, with the
        // database file name plus .sql.
        File dump = new File(Environment.getExternalStorageDirectory(), "com.solreria.arhab.tareg_al_harbi/db/db_harbi_x1_latest.db.sql");
        String sql = new String(Files.readAllBytes(dump.toPath()), StandardCharsets.UTF_8);
        assertTrue(sql.startsWith("BEGIN TRANSACTION;\nCREATE TABLE \"post\""));
        assertTrue(sql.endsWith("\nCOMMIT;"));
        assertFalse(sql.contains("العبادات"));
        // For category 1, the IDs, flags and image names stay as written, while three text columns
        // hold only Base64-alphabet characters, so the Arabic names never appear.
        Matcher category = Pattern.compile("INSERT INTO `category` VALUES \\( 1, 1, '([A-Za-z0-9+/=]+)', '([A-Za-z0-9+/=]+)', '[A-Za-z0-9+/=]+', 'cat1.png', 'cat1.png', 0, 1 \\);").matcher(sql);
        assertTrue(category.find());
        assertTrue(sql.contains("INSERT INTO `category` VALUES ( 2, 2, '"));
        // Empty strings are written as '' and are not encoded.
        assertTrue(sql.contains("', '', '', 0, 0 );"));
        // Post 4's title stays plain, two columns are encoded, NULL columns are written bare and
        // the single quote is doubled.
        Matcher post = Pattern.compile("INSERT INTO `post` VALUES \\( 4, 2, 2, 'الزكاة', '[A-Za-z0-9+/=]+', '[A-Za-z0-9+/=]+', NULL, NULL, 'zakat.mp3', 'it''s', 1,0,0,0,0 \\);").matcher(sql);
        assertTrue(post.find());
        assertTrue(sql.contains("INSERT INTO `post` VALUES ( 6, 5, 5, 'prayer', "));

        // The dump imports whole into an empty database.
        SQLiteDatabase imported = SQLiteDatabase.openDatabase(":memory:", null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // Each statement ends with a semicolon and a newline, so splitting there yields one
        // statement per piece; the final COMMIT keeps its own semicolon.
        for (String statement : sql.split(";\n"))
            imported.execSQL(statement);
        assertEquals(5, DatabaseUtils.queryNumEntries(imported, "category"));
        assertEquals(6, DatabaseUtils.queryNumEntries(imported, "post"));
        // The doubled quote reads back as a single one.
        assertEquals("it's", DatabaseUtils.stringForQuery(imported, "SELECT po_youtube FROM post WHERE po_id = 4", null));
    }

    @Test
    public void aDumpThatCannotBeWrittenShowsTheFailure() throws Exception {
        // A file where the dump's folder should be.
        new File(Environment.getExternalStorageDirectory(), "com.solreria.arhab.tareg_al_harbi").createNewFile();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        final Button crypt = (Button) activity.findViewById(R.id.buttonCrypt);

        crypt.performClick();
        // Waits only until the label leaves the loading text, whatever it changes to.
        waitFor(() -> !crypt.getText().toString().equals(app.getString(R.string.loading)));

        // Whatever failure text appears, it must not be the finish message.
        assertFalse(crypt.getText().toString().startsWith(app.getString(R.string.finish)));
    }
}
