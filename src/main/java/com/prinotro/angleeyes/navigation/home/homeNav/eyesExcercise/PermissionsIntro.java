/*
 * Eye-workout walkthrough activity built on AppIntro2 that shows seven slides of title, text and
 * image, the last one a congratulations slide, and closes itself on Done or Skip. Before any slide
 * is created, attachBaseContext wraps the incoming context in the app language read from
 * AppPreferences, so string lookups in onCreate use that language. On API levels above N a new
 * configuration context is created; on N and below the existing Resources configuration is updated
 * in place. On API 21 to 25 the override configuration is also passed to LocaleUtils with the
 * application instance before the framework applies it.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyesExcercise;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.LocaleUtils;
import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroFragment;

import java.util.Locale;

public class PermissionsIntro extends AppIntro2 {
    /**
     * Copies the current configuration before setting the locale, so the passed context's own
     * resources keep their settings and only the returned context carries the new locale.
     */
    private Context createLocaleContext(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * Reached from wrapWithAppLocale only on N and lower, where it changes the Resources
     * configuration of the given context in place and returns that same context object; below
     * JELLY_BEAN_MR1 the locale field is assigned directly because Configuration.setLocale does
     * not exist at those API levels.
     */
    private Context updateLegacyLocale(Context context, Locale locale){
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (locale != null && VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN_MR1) {
            config.locale = locale;
        } else {
            config.setLocale(locale);
            if (VERSION.SDK_INT > VERSION_CODES.N) {
                createConfigurationContext(config);
                return context;
            }
        }

        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP && VERSION.SDK_INT <= VERSION_CODES.N_MR1) {
            LocaleUtils.updateConfiguration(EyesCareApplication.getInstance(), overrideConfiguration);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(wrapWithAppLocale(newBase));
    }

    /**
     * Wrap the context with the locale which is defined in AppPreferences
     * @param context the base context
     * @return new Context which the locale has been update
     */

    public Context wrapWithAppLocale(Context context){
        // The language code from AppPreferences becomes the locale, and it is also made the
        // process default so Locale-sensitive formatting outside this context follows it.
        Locale locale = new Locale(AppPreferences.getLanguage().getCode());
        Locale.setDefault(locale);

        Context newContext;
        if (VERSION.SDK_INT > VERSION_CODES.N) {
            newContext = createLocaleContext(context, locale);
        } else {
            newContext = updateLegacyLocale(context, locale);
        }
        return newContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides appear in the order they are added, each pairing a title string, a body string
        // and a drawable.
        this.setBackgroundDrawable(getDrawable(R.drawable.bg_purple_gradient));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tv_eye_workout1),
                getString(R.string.tv_eye_workout_content1), R.drawable.ic_eyes_test1));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tv_eye_workout2),
                getString(R.string.tv_eye_workout_content2),R.drawable.ic_eyes_test2));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tv_eye_workout3),
                getString(R.string.tv_eye_workout_content3),R.drawable.ic_eyes_test3));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tv_eye_workout4),
                getString(R.string.tv_eye_workout_content4),R.drawable.ic_eyes_test4));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tv_eye_workout5),
                getString(R.string.tv_eye_workout_content5),R.drawable.ic_eyes_test5));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tv_eye_workout6),
                getString(R.string.tv_eye_workout_content6),R.drawable.ic_eyes_test6));
        addSlide(AppIntroFragment.newInstance(getString(R.string.tv_eye_workout7),
                getString(R.string.tv_eye_workout_content7),R.drawable.slide_congratulations));
        showStatusBar(true);
        setStatusBarColorRes(R.color.colorPrimary);
        setNavBarColorRes(R.color.colorPrimary);
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // finish runs after the AppIntro2 callback, so both Done and Skip close the walkthrough.
        finish();
    }

    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }
}
