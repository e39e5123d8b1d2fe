/*
 * Holds app-wide constants: tag markers with their HTML replacements, thumbnail file names, and
 * the database settings. databaseName is both the SQLite name DatabaseHelper opens and the asset
 * file it copies.
 */
package com.solreria.arhab.tareg_al_harbi.constants;

public class AppConstants {

    public static final String[] tagMarkers        = {
            "<aa>", "</aa>", "<bb>", "</bb>", "<xx>"
    };

    public static final String[] styledTags        = {
            "<big><strong><font color='#85aa38'>",
            "</font></strong></big>",
            "<big><strong><font color='#85aa38'>",
            "</font></strong></big>",
            "<strong><font color='#85aa38'>&#8284;</font></strong>"
    };


    public static final String[] hqThumbnailFiles =  {"hqdefault.jpg"};
    public static final String[] mqThumbnailFiles =  {"mqdefault.jpg"};

    /* Custom Database */
    public static String databaseName            = "db_harbi_x1_latest.db";   /* database file name */
    /**
     * getPostsByCategory reads this on each call to choose DESC or ASC on po_order.
     */
    public static boolean  orderDescending                    = false; /* true = descending false = ascending order */


}
