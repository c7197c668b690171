/*
 * Runs a seven-slide onboarding walkthrough in the language stored in AppPreferences and reports
 * the outcome to the activity that started it. attachBaseContext applies that locale before
 * onCreate reads any strings. onCreate picks Vietnamese or English banner images using the same
 * language code. Done or skip marks the intro as seen and returns result 500 with an Intent. Back
 * or home returns 500 with no data, and TopActivity then finishes.
 */
package com.prinotro.angleeyes.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.LocaleUtils;
import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroFragment;

import java.util.Locale;

public class IntroActivity extends AppIntro2 {

    /**
     * Copies the configuration before setting the locale, so the base context's own resources stay
     * unchanged. The returned context must replace the base.
     */
    private Context createLocaleContext(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }


    /**
     * Mutates the live Configuration of the context's Resources and pushes it back through
     * updateConfiguration. wrapWithLocale calls this only on API 24 and below and ignores the
     * return value, because the change lands on the same Resources object.
     */
    private Context updateLocaleResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (locale == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                createConfigurationContext(configuration);
                return context;
            }
        } else {
            // Covers API levels below 17, where Configuration.setLocale is not available.
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 21 through 25 the override configuration is also handed to LocaleUtils with the
        // application instance, before the superclass applies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LocaleUtils.updateConfiguration(EyesCareApplication.getInstance(), overrideConfiguration);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(wrapWithLocale(newBase));
    }

    public Context wrapWithLocale(Context base) {
        Locale locale = new Locale(AppPreferences.getLanguage().getCode());
        // Changes the default locale for the whole process, not just this activity. For example, a
        // stored code of "vi" gives Locale("vi") both here and in the wrapped context.
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            base = createLocaleContext(base, locale);
        } else {
            updateLocaleResources(base, locale);
        }
        return base;
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity. Null data is what the caller
        // reads as the intro being abandoned.
        setResult(500, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackgroundDrawable(getDrawable(R.drawable.bg_purple_gradient));
        int banner1;
        int banner2;
        int banner3;
        int banner4;
        int banner5;
        int banner6;

        // Only the exact code "vi" selects the unsuffixed banners, and any other code gets the _en
        // set. Titles and texts still follow the locale applied in attachBaseContext.
        if (AppPreferences.getLanguage().getCode().equals("vi")) {
            banner1 = R.drawable.banner_distance_warning;
            banner2 = R.drawable.banner_light_warning;
            banner3 = R.drawable.banner_bluelight;
            banner4 = R.drawable.banner_lock_device;
            banner5 = R.drawable.banner_showhide_app;
            banner6 = R.drawable.banner_camera_memory;
        } else {
            banner1 = R.drawable.banner_distance_warning_en;
            banner2 = R.drawable.banner_light_warning_en;
            banner3 = R.drawable.banner_bluelight_en;
            banner4 = R.drawable.banner_lock_device_en;
            banner5 = R.drawable.banner_showhide_app_en;
            banner6 = R.drawable.banner_camera_memory_en;
        }
        // Slides appear in the order they are added. The first always shows banner_hello, and
        // banner1 to banner6 fill slides two to seven.
        AppIntroFragment mIntroFragment1 = AppIntroFragment.newInstance(getString(R.string.tv_first_intro_title), getString(R.string.tv_first_intro_content), R.drawable.banner_hello);
        addSlide(mIntroFragment1);
        AppIntroFragment mIntroFragment2 = AppIntroFragment.newInstance(getString(R.string.tv_distance_warning_intro_title), getString(R.string.tv_distance_warning_intro_content), banner1);
        addSlide(mIntroFragment2);
        AppIntroFragment mIntroFragment3 = AppIntroFragment.newInstance(getString(R.string.tv_light_warning_intro_title), getString(R.string.tv_light_warning_intro_content), banner2);
        addSlide(mIntroFragment3);
        AppIntroFragment mIntroFragment4 = AppIntroFragment.newInstance(getString(R.string.tv_bluelight_warning_intro_title), getString(R.string.tv_bluelight_warning_intro_content), banner3);
        addSlide(mIntroFragment4);
        AppIntroFragment mIntroFragment5 = AppIntroFragment.newInstance(getString(R.string.tv_parental_lock_intro_title), getString(R.string.tv_parental_lock_intro_content), banner4);
        addSlide(mIntroFragment5);
        AppIntroFragment mIntroFragment6 = AppIntroFragment.newInstance(getString(R.string.tv_parental_hide_app_intro_title), getString(R.string.tv_parental_hide_app_intro_content), banner5);
        addSlide(mIntroFragment6);
        AppIntroFragment mIntroFragment7 = AppIntroFragment.newInstance(getString(R.string.tv_permissions_intro_title), getString(R.string.tv_permissions_intro_content), banner6);
        addSlide(mIntroFragment7);
        // Slide number 6 must stay within the seven slides added above, so adding, removing or
        // reordering slides means rechecking this number.
        askForPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 6, true);
        showStatusBar(true);
        setStatusBarColorRes(R.color.colorPrimary);
        setNavBarColorRes(R.color.colorPrimary);

        setSkipButtonEnabled(false);
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        // After super runs, the seen flag is stored so that TopActivity stops launching this intro
        // on later starts.
        super.onDonePressed(currentFragment);
        AppPreferences.setFirstRun(true);
        // A non-null result tells the caller the intro was completed
        Intent returnIntent = new Intent();
        // TopActivity checks only whether the data is null, so it never reads this extra's key or
        // value.
        returnIntent.putExtra("param", "value");
        setResult(500, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            // Records the same null result as back and consumes the event here. Any other item
            // falls through to the superclass.
            setResult(500, null);
            return true;
        }
    }

    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        // Gives the same outcome as onDonePressed, so a skipped intro also counts as seen and
        // returns a non-null result.
        super.onSkipPressed(currentFragment);
        AppPreferences.setFirstRun(true);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("param", "value");
        setResult(500, returnIntent);
        finish();

    }
}
