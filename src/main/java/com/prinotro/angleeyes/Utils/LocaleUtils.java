/*
 * Holds the app language and applies it to the process and to the app's resources. The current
 * language is cached in a static field, loaded from AppPreferences or, on first use, derived from
 * the device locale and saved. setLocale makes a locale the JVM default and remembers it.
 * updateConfiguration writes that remembered locale into a configuration and pushes it to the
 * application's resources, so setLocale must be called first.
 */
package com.prinotro.angleeyes.Utils;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.Language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {
    private static Locale sLocale;
    private static Language sCurrentLanguage;

    /**
     * Loaded once and then cached. Nothing in this class clears the cache, so a language saved
     * later through AppPreferences.setLanguage is not returned here while the process lives.
     */
    public static Language getCurrentLanguage() {
        if (sCurrentLanguage == null) {
            sCurrentLanguage = loadDefaultLanguage();
        }
        return sCurrentLanguage;
    }

    /**
     * Pairs the names and codes arrays by position, using the index as the id. If the two arrays
     * differ in length, an empty list is returned.
     */
    public static List<Language> getLanguages() {
        List<Language> languages = new ArrayList<>();
        List<String> names =
                Arrays.asList(EyesCareApplication.getInstance().getResources()
                        .getStringArray(R.array.language_names));
        List<String> codes =
                Arrays.asList(EyesCareApplication.getInstance().getResources()
                        .getStringArray(R.array.language_codes));
        if (names.size() != codes.size()) {
            return languages;
        }
        final int size = names.size();
        int i = 0;
        for (i = 0; i < size; ++i) {
            Language language = new Language(i, names.get(i), codes.get(i));
            languages.add(language);
        }
        return languages;
    }

    public static Language loadDefaultLanguage() {
        Language loadedLanguage = AppPreferences.getLanguage();
        if (loadedLanguage != null) {
            return loadedLanguage;
        }
        // Only a Vietnamese device language gives Vietnamese (id 1); every other language falls
        // back to English (id 0). The result is saved, so later changes to the device language no
        // longer affect it.
        Language language = null;
        Locale locale = Locale.getDefault();
        String langCode = locale.getLanguage();
        if (langCode.equals(EyesCareApplication.getInstance()
                .getString(R.string.language_vietnamese_code))) {
            language = new Language(
                    1,
                    EyesCareApplication.getInstance().getString(R.string.language_vietnamese),
                    EyesCareApplication.getInstance().getString(R.string.language_vietnamese_code));
        } else {
            language = new Language(
                    0,
                    EyesCareApplication.getInstance().getString(R.string.language_english),
                    EyesCareApplication.getInstance().getString(R.string.language_english_code));
        }
        AppPreferences.setLanguage(language);
        return language;
    }

    public static void setLocale(Locale locale) {
        sLocale = locale;
        if (sLocale != null) {
            Locale.setDefault(sLocale);
        }
    }

    public static void updateConfiguration(Application application, Configuration config) {
        // The first branch runs when no locale is set or on Android 4.2 and later, and uses
        // Configuration.setLocale. Only older versions with a locale set use the deprecated locale
        // field.
        if (sLocale == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            config.setLocale(sLocale);
            Resources resources = application.getBaseContext().getResources();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            } else {
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
        else {
            //noinspection deprecation
            config.locale = sLocale;
            Resources resources = application.getBaseContext().getResources();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
