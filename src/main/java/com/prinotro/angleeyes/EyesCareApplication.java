/*
 * Process-wide application object that sets up shared state before any screen runs. It publishes
 * itself as a static singleton, opens the preferences store, applies the saved app language and
 * registers a receiver for the timeout broadcast. When that broadcast arrives, it sets the static
 * shutdown flag, locks the device through the device policy service and starts the password
 * overlay service. Static accessors hand the current activity, the Facebook callback manager and
 * the Firebase auth instance to the rest of the app.
 */
package com.prinotro.angleeyes;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.LocaleUtils;
import com.prinotro.angleeyes.Utils.TimeoutScheduler;
import com.prinotro.angleeyes.broadcast.MyAdminReceiver;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.services.PasswordOverlayBackgroundService;
import com.facebook.CallbackManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.util.Locale;

public class EyesCareApplication extends MultiDexApplication {
    public static Activity currentActivity = null;
    private static EyesCareApplication sSharedInstance = null;
    private static final String TAG = "EyesCareApplication";
    private static CallbackManager mCallbackManager;
    private static FirebaseAuth mAuth;
    private QuizLoader mQuizDataManager;
    private Gson mGSon;
    private static boolean shutdown = false;
    private DevicePolicyManager deviceManger;
    private ComponentName compName;
    private BroadcastReceiver mIntentReceiver;

    /**
     * Creates a new CallbackManager on every call and stores it in the static field, so a caller
     * that needs the same manager across a login flow must keep the returned instance itself.
     */
    public static CallbackManager getCallbackManager() {
        mCallbackManager = CallbackManager.Factory.create();
        return mCallbackManager;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Reads FirebaseAuth.getInstance() on every call, so a value stored through setFirebaseAuth is
     * replaced the next time this is called.
     */
    public static FirebaseAuth getFirebaseAuth() {
        mAuth = FirebaseAuth.getInstance();
        return mAuth;
    }


    /**
     * Null until onCreate has run, so callers must not use it before the application is created.
     */
    public static EyesCareApplication getInstance() {
        return sSharedInstance;
    }

    public static Context getContext() {
        return sSharedInstance;
    }

    public static void setFirebaseAuth(FirebaseAuth firebaseAuth) {
        mAuth = firebaseAuth;
    }


    public static void setShutdown() {
        shutdown = true;
    }



    /**
     * Called from the timeout receiver. The shutdown flag is set before lockNow, so it stays set
     * even if locking fails. lockNow needs this app to be an active device administrator. Any
     * exception from it or from starting the service is caught and dropped, which skips the
     * overlay when the lock fails.
     */
    private void lockScreen(Context context) {
        Log.d(TAG, "Timeout");
        try {
            setShutdown();
            deviceManger.lockNow();
            // The lock banner covers the screen once it is unlocked again.
            ContextCompat.startForegroundService(context, new Intent(context, PasswordOverlayBackgroundService.class));
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public QuizLoader getQuizDataManager() {
        if (mQuizDataManager == null) {
            mQuizDataManager = new QuizLoader();
        }
        return mQuizDataManager;
    }

    /**
     * Writes the static field, so the activity is shared by every caller of getCurrentActivity
     * rather than held per instance.
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen locale, so a system configuration change does not put the
        // resources back to the device language.
        if (newConfig != null) {
            LocaleUtils.updateConfiguration(this, newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: LocaleUtils reads strings through getInstance(). AppPreferences.init
        // must also run before getCurrentLanguage, because the saved language is read from
        // preferences.
        sSharedInstance = this;


        AppPreferences.init(this);
        mGSon = new Gson();
        LocaleUtils.setLocale(new Locale(LocaleUtils.getCurrentLanguage().getCode()));
        LocaleUtils.updateConfiguration(this, getResources().getConfiguration());
        deviceManger = (DevicePolicyManager) getSystemService(
                Context.DEVICE_POLICY_SERVICE);
        compName = new ComponentName(this, MyAdminReceiver.class);
        mIntentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(TimeoutScheduler.ACTION_TIMEOUT)) {
                   lockScreen(context);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TimeoutScheduler.ACTION_TIMEOUT);
        // From Android 13 the receiver can be registered with an export flag, and
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it. Older versions
        // register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mIntentReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mIntentReceiver, intentFilter);
        }
    }


    @Override
    public void onTerminate() {
        unregisterReceiver(mIntentReceiver);
        super.onTerminate();
    }
}
