/*
 * Runs app-wide setup when the process starts: it creates the preferences wrapper, initializes
 * analytics, MobileAds and the Facebook calls, then loads the saved language into a static field
 * that Navigator also reads. That language picks the default SERIF font and is then applied as the
 * locale.
 */
package com.solreria.arhab.tareg_al_harbi.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class StarterApplication extends Application{

    public static final String TAG = StarterApplication.class.getSimpleName();

    private AppPreferences appPreferences;

    private static StarterApplication instance;

    /**
     * Filled in onCreate from preferences; saving a new language through AppPreferences does not
     * change it.
     */
    public static String language;

    public void setAppLocale(Context context, String language_code) {

        Locale locale = new Locale(language_code);
        // Locale.setDefault changes the default for the whole process, and updateConfiguration
        // then applies the same locale to the application's resources.
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        context.getApplicationContext().getResources().updateConfiguration(config, null);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        appPreferences = new AppPreferences(this);

        instance=this;

        // initialize must precede getInstance, and this is the single call per process that
        // AnalyticsTrackers allows; the APP tracker is then built eagerly.
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
        MobileAds.initialize(getApplicationContext(), "");
        com.facebook.d.a(getApplicationContext());
        AppEventsLogger.a(this);

        language = appPreferences.getLanguage();

        // The bundled Roboto font replaces SERIF only when a language has been chosen
        if(language.equalsIgnoreCase(""))
            FontsOverride.setDefaultFont(getApplicationContext(), "SERIF", "");
        else
            FontsOverride.setDefaultFont(getApplicationContext(), "SERIF", "fonts/Roboto-Regular.ttf");

        setAppLocale(this, language);

    }
}
