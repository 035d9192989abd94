/*
 * Application subclass that sets up locale handling and multidex for the whole app. It declares
 * four supported locales with display names in the same order, registers them with LocaleChanger
 * at start-up, and forwards configuration changes so the chosen language is kept after system
 * changes.
 */
package com.alsazo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.franmontiel.localechanger.LocaleChanger;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GMBApplication extends Application {

    /**
     * CommonFunction stores an index into this list. SUPPORTED_LANGUAGES must keep the same order,
     * so that index 1 means both "Hindi" and hi-IN.
     */
    public static final List<Locale> SUPPORTED_LOCALES = Arrays.asList(
            new Locale("en", "US"),
            new Locale("hi", "IN"),
            new Locale("mr", "IN"),
            new Locale("gu", "IN")
    );

    public static final List<String> SUPPORTED_LANGUAGES = Arrays.asList("English", "Hindi", "Marathi","Gujarati");

    @Override
    public void onCreate() {
        super.onCreate();
        LocaleChanger.initialize(getApplicationContext(), SUPPORTED_LOCALES);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
