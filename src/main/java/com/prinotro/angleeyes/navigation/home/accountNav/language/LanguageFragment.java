/*
 * Lists the available languages and switches the app to the one tapped. initViews builds the list
 * from LocaleUtils.getLanguages() and marks the stored language. Tapping a different code runs
 * changeLanguage, which saves the choice, sets the locale, updates the application and activity
 * resources, then after one second reopens HomeActivity and LanguageActivity, restarts any running
 * camera-head or sensor service and finishes the current activity.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.language;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CountdownTimer;
import com.prinotro.angleeyes.Utils.LocaleUtils;
import com.prinotro.angleeyes.adapter.LanguageAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.model.Token;
import com.prinotro.angleeyes.navigation.home.HomeActivity;
import com.prinotro.angleeyes.note.Language;
import com.prinotro.angleeyes.services.CameraHeadService;
import com.prinotro.angleeyes.services.SensorBackgroundService;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LanguageFragment extends BaseFragment {

    private RecyclerView mReLanguage;
    private LanguageAdapter mLanguageAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_language));
    }

    @Override
    protected void initViews() {
        mReLanguage = activity.findViewById(R.id.recycler_view_language);
        mLanguageAdapter = new LanguageAdapter(LocaleUtils.getLanguages());
        mLanguageAdapter.setOnItemClickListener((position, item) -> {
            // Codes are compared with the stored one, so tapping the language already in use, say
            // "en" while "en" is stored, changes nothing and restarts nothing.
            if (!item.getCode().equals(AppPreferences.getLanguage().getCode())) {
                changeLanguage(item);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mReLanguage.setLayoutManager(linearLayoutManager);
        mReLanguage.setAdapter(mLanguageAdapter);

        // Marks the stored language so the list opens with the current choice selected.
        mLanguageAdapter.setSelected(AppPreferences.getLanguage());
    }



    /**
     * Order matters: the preference is saved before the restart, so the screens and services
     * started afterwards read the new language.
     */
    private void changeLanguage(Language item) {
        mLanguageAdapter.setSelected(item);
        AppPreferences.setLanguage(item);
        LocaleUtils.setLocale(new Locale(item.getCode()));
        // The application's configuration is updated here, while applyLocale then updates this
        // activity's own resources.
        LocaleUtils.updateConfiguration(EyesCareApplication.getInstance(), activity.getResources().getConfiguration());
        applyLocale();
        // restart the screens and running services after a short delay so they pick up the new locale
        CountdownTimer countdownTimer = new CountdownTimer(1L, TimeUnit.SECONDS);
        countdownTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The application's base context is not an activity, so NEW_TASK is needed to
                // start from it; CLEAR_TOP removes activities above an existing HomeActivity.
                Intent intent = new Intent(EyesCareApplication.getInstance().getBaseContext(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EyesCareApplication.getInstance().getBaseContext().startActivity(intent);
                // Posts a new Token on the default EventBus for any subscribers.
                EventBus.getDefault().post(new Token());
                // A fresh LanguageActivity is opened and the current one finished below, so the
                // user lands on a language screen built in the new locale.
                activity.startActivity(new Intent(activity, LanguageActivity.class));
                // Each service is stopped and started again only if already running, so one that
                // was off stays off.
                if (activity.isServiceRunning(activity, CameraHeadService.class)) {
                    activity.stopService(new Intent(activity, CameraHeadService.class));
                    activity.startService(new Intent(activity, CameraHeadService.class));
                }
                if (activity.isServiceRunning(activity, SensorBackgroundService.class)) {
                    activity.stopService(new Intent(activity, SensorBackgroundService.class));
                    activity.startService(new Intent(activity, SensorBackgroundService.class));
                }
                activity.finish();
            }
        });
        countdownTimer.start();

    }

    /**
     * Applies the default locale, just set, to the activity's resources, so the strings loaded
     * from now on are in the chosen language.
     */
    private void applyLocale() {
        Resources resources = activity.getResources();
        // The current configuration is copied, so the object the resources hold is not changed
        // before updateConfiguration gets the new one.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.getDefault());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Title and initViews(view) run on every view creation; the full initViews() runs only
        // while firstLoad is true.
        setupTitle();
        initViews(view);
        // the views are only set up the first time the fragment is shown
        if (firstLoad) {
            activity.getContainerId();
            loadData();
            initViews();
            // Clearing the flag stops later view creations from building a new adapter and
            // listener.
            firstLoad = false;
        }
    }
}
