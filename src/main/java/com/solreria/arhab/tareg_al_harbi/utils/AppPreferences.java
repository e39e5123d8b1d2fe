/*
 * Reads and writes a few settings in one private SharedPreferences file, opened once in the
 * constructor along with one Editor that every setter reuses. Each setter calls commit, which
 * writes synchronously before it returns.
 */
package com.solreria.arhab.tareg_al_harbi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    int mode = Context.MODE_PRIVATE;

    public AppPreferences(Context context) {
        this.context = context;

        prefs = this.context.getSharedPreferences("com.example.reader", mode);
        editor = prefs.edit();
    }

    public int getLastCategory()
    {
        // Returns 0 when no category has been stored.
        return prefs.getInt("last_category", 0);
    }

    public void setLastCategory(int last_category)
    {
        editor.putInt("last_category", last_category);
        editor.commit();
    }

    public void setLanguage(String language)
    {
        editor.putString("my_language", language);
        editor.commit();
    }

    public void setLargeText(boolean isLargeText)
    {
        editor.putBoolean("large_text", isLargeText);
        editor.commit();
    }

    public boolean isLargeText()
    {
        return prefs.getBoolean("large_text", false);
    }

    public String getLanguage()
    {
        // Returns an empty string when nothing is stored, which StarterApplication treats as no
        // language chosen.
        return prefs.getString("my_language", "");
    }
}
