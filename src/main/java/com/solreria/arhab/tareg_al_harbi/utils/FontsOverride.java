/*
 * Replaces a static Typeface field, by reflection, with a face loaded from assets or rebuilt from
 * the system family, so views using that default draw with the new face.
 */
package com.solreria.arhab.tareg_al_harbi.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces (SERIF, SANS_SERIF, MONOSPACE, DEFAULT) so that
 * every view asking for it draws with the bundled font instead.
 */
public final class FontsOverride {

    /**
     * An empty asset name puts the system's own face of that family back in place.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface typeface;
        // fontAssetName must not be null. When it is empty, the face is rebuilt from the family
        // name: SANS_SERIF becomes "sans-serif".
        if (fontAssetName.equals(""))
            typeface = Typeface.create(staticTypefaceFieldName.toLowerCase().replace('_', '-'), Typeface.NORMAL);
        else
            typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);

        try {
            // If the field name is wrong or cannot be written, the exception is only printed and
            // the existing face stays in place.
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
