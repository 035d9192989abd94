// Stand-in for the com.franmontiel:LocaleChanger library (not served here): keeps the app's chosen
// locale in SharedPreferences and applies it to the application's and each activity's base
// context configuration.
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.List;
import java.util.Locale;

public class LocaleChanger {

    private static final String PREFS = "LocaleChanger";
    private static final String KEY_LOCALE = "locale";

    private static Context appContext;
    private static Locale locale;

    private LocaleChanger() {
    }

    /**
     * Takes the locale saved by an earlier setLocale; on a first start, the supported locale with
     * the system's language, or else the first supported one.
     */
    public static void initialize(Context context, List<Locale> supportedLocales) {
        appContext = context.getApplicationContext();
        String saved = prefs().getString(KEY_LOCALE, null);
        if (saved != null) {
            locale = Locale.forLanguageTag(saved);
        } else {
            locale = supportedLocales.get(0);
            for (Locale supported : supportedLocales) {
                if (supported.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    locale = supported;
                    break;
                }
            }
        }
        applyToApplication();
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
        prefs().edit().putString(KEY_LOCALE, newLocale.toLanguageTag()).apply();
        applyToApplication();
    }

    /** Returns a context over base whose configuration carries the chosen locale. */
    public static Context configureBaseContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /** Puts the chosen locale back after a system configuration change replaced it. */
    public static void onConfigurationChanged() {
        applyToApplication();
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void applyToApplication() {
        Locale.setDefault(locale);
        Resources res = appContext.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
