/*
 * Opens ContentActivity with the three extras its callers pass, then checks the rendering, the
 * three menu toggles and both Back routes. The first test uses a post reached from a category
 * list. The second uses a post from another category, then an untitled post opened from the
 * bookmarks list with large text preset.
 */
package com.solreria.arhab.tareg_al_harbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.models.Post;
import com.solreria.arhab.tareg_al_harbi.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContentActivityTest extends AppTestBase {

    private ContentActivity open(int postId, String from, int postPosition) {
        Intent intent = new Intent(app, ContentActivity.class)
                .putExtra("com.example.reader.models.Post.ID", postId)
                .putExtra("com.example.reader.FROM", from)
                .putExtra("com.example.reader.POST_POSITION", postPosition);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostStyledAndItsTogglesPersistAndBackReturnsToTheCategory() {
        // Post 1 opened from a category list (empty FROM) at position 0.
        ContentActivity activity = open(1, "", 0);

        assertEquals("فضل الوضوء", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TextView content = (TextView) activity.findViewById(R.id.tv_content);
        String text = content.getText().toString();
        assertTrue(text.startsWith("الوضوء شرط لصحة الصلاة"));
        assertFalse(text.contains("<aa>"));
        assertTrue(text.contains("\u205C"));
        Spanned styled = (Spanned) content.getText();
        assertEquals(2, styled.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        // 14 sp reads as 14 px here because Robolectric's default screen density is 1.
        assertEquals(14f, content.getTextSize(), 0.01f);

        // One tap each: favourite goes from 0 to 1, read goes from 1 to 0 because post 1 starts
        // out read, and large text turns on.
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        shadowOf(activity).clickMenuItem(R.id.action_read);
        shadowOf(activity).clickMenuItem(R.id.action_text_size);
        Post saved = new DatabaseHelper(app).getPost(1);
        assertEquals(1, saved.getIsFavorite());
        assertEquals(0, saved.getIsRead());
        assertTrue(new AppPreferences(app).isLargeText());
        assertEquals(20f, content.getTextSize(), 0.01f);
        // A second favourite tap returns the stored flag to 0, which shows the in-memory copy
        // stayed in step.
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        assertEquals(0, new DatabaseHelper(app).getPost(1).getIsFavorite());

        activity.onBackPressed();
        Intent back = nextStarted(activity);
        assertEquals(PostsActivity.class.getName(), back.getComponent().getClassName());
        // Post 1's child category is 3, so Back opens category 3's posts with category position -1
        // and returns post position 0.
        assertEquals(3, back.getIntExtra("com.example.reader.models.Category.ID", 0));
        assertEquals(-1, back.getIntExtra("com.example.reader.models.Category.POSITION", 0));
        assertEquals(0, back.getIntExtra("com.example.reader.POST_POSITION", -1));
    }

    @Test
    public void aPostFromAListGoesBackToThatListAndAnUntitledOneSaysSo() {
        // Post 4 sits directly in category 2, so Back opens category 2.
        ContentActivity fromMain = open(4, "", 0);
        fromMain.onBackPressed();
        assertEquals(2, nextStarted(fromMain).getIntExtra("com.example.reader.models.Category.ID", 0));

        // Preset before opening so that onCreate applies 20 sp straight away.
        new AppPreferences(app).setLargeText(true);
        // Post 2 has no title. FROM carries the bookmark type, so Back leads to SearchActivity
        // with that type.
        ContentActivity activity = open(2, "com.example.postsapp.models.Post.TYPE_BOOKMARK", -1);
        assertEquals(app.getString(R.string.no_title), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(20f, ((TextView) activity.findViewById(R.id.tv_content)).getTextSize(), 0.01f);

        activity.onBackPressed();
        Intent back = nextStarted(activity);
        assertEquals(SearchActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("com.example.postsapp.models.Post.TYPE_BOOKMARK", back.getStringExtra("com.example.reader.models.Post.TYPE"));
    }
}
