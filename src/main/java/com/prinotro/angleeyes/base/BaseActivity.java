/*
 * Common base for activities that host framework fragments. onCreate sets the subclass layout,
 * builds the loading dialog and then calls onCreateContent, where subclasses show their first
 * fragment in the container they name. Back presses and the up arrow both go through handleBack,
 * which runs a replaceable back action if one is set and otherwise pops the back stack or
 * finishes. The dialog, keyboard, network and sensor-service helpers are public so hosted
 * fragments can reach them through their activity.
 */
package com.prinotro.angleeyes.base;

import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.customView.HorizontalProgressDialog;
import com.prinotro.angleeyes.services.SensorBackgroundService;

import java.util.Locale;

/**
 * Base for the app's activities: sets the layout, hosts the framework fragments of BaseFragment in
 * the container given by getContainerId, and offers loading, back, keyboard, network and service
 * helpers to its fragments.
 */
public abstract class BaseActivity extends AppCompatActivity implements TextView.OnEditorActionListener {

    public CallbackManager callbackManager;
    public FirebaseAuth firebaseAuth;
    public FirebaseAnalytics firebaseAnalytics;
    public SwitchListener switchListener;

    private HorizontalProgressDialog loadingDialog;
    /**
     * When non-null, back and the up arrow run this instead of closeScreen. It stays in force
     * across presses until it is replaced or resetToolbar clears it.
     */
    private Runnable backAction;

    public interface SwitchListener {
        void onSwitchChanged();
    }

    /**
     * Set by onCreate before any fragment is shown, so it must contain the view named by
     * getContainerId.
     */
    protected abstract int getLayoutId();

    /**
     * The view that holds the fragments; 0 when the activity hosts none.
     */
    public int getContainerId() {
        return 0;
    }

    /**
     * The screen comes up in the stored language, as IntroActivity's does.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration configuration = new Configuration();
        configuration.setLocale(new Locale(AppPreferences.getLanguage().getCode()));
        // The override must be applied here, before the activity's resources are first read;
        // applyOverrideConfiguration throws if resources were already fetched.
        applyOverrideConfiguration(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in first so the fragment container exists when onCreateContent runs, and
        // analytics is ready before subclass code uses it.
        setContentView(getLayoutId());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initBaseViews();
        onCreateContent(savedInstanceState);
    }

    /**
     * Runs once the layout is set; subclasses show their first fragment here.
     */
    protected void onCreateContent(Bundle savedInstanceState) {
    }

    public void initBaseViews() {
        loadingDialog = new HorizontalProgressDialog(this);
    }

    //==============================================================================================
    //  Fragments
    //==============================================================================================

    public void showFragment(Fragment fragment, boolean addToBackStack, boolean needAuthentication) {
        showFragment(fragment, addToBackStack, needAuthentication, false);
    }

    /**
     * Puts the fragment in the container. The fragment it replaces is kept on the back stack when
     * addToBackStack is set, so back returns to it; the first fragment is never stacked.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, boolean needAuthentication, boolean isNested) {
        // replace needs a nonzero container id, so only hosts that override getContainerId can
        // show fragments. The simple class name serves as both the tag and the back stack entry
        // name.
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(getContainerId(), fragment, fragment.getClass().getSimpleName());
        if (addToBackStack && getCurrentFragment() != null) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commitAllowingStateLoss does not throw after the state was saved, though the change may
        // then be lost on restore. executePendingTransactions runs it at once, so
        // getCurrentFragment returns the new fragment as soon as this method returns.
        transaction.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }

    public Fragment getCurrentFragment() {
        // Null before the first fragment is shown, which is what keeps that first fragment off the
        // back stack.
        return getFragmentManager().findFragmentById(getContainerId());
    }

    /**
     * Called by a fragment once its view is first created; hosts that drive a session override it.
     */
    public void onFragmentViewCreated() {
    }

    //==============================================================================================
    //  Back and keyboard
    //==============================================================================================

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        if (backAction != null) {
            backAction.run();
        } else {
            closeScreen();
        }
    }

    /**
     * Leaves the current screen: the previous fragment comes back, or the activity ends.
     */
    public void closeScreen() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous: the previous fragment comes back after this call
            // returns, on a later pass of the main thread.
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void setBackAction(Runnable action) {
        backAction = action;
    }

    /**
     * Back runs the action once the keyboard is hidden.
     */
    public void withKeyboardHidden(Runnable action) {
        // The wrapper stays as the back action, so every back press hides the keyboard and runs
        // action. The action itself must leave the screen if back should still do that.
        setBackAction(() -> {
            hideKeyboard();
            action.run();
        });
    }

    public void hideKeyboard() {
        CommonUtils.hideKeyboard(this);
    }

    /**
     * The action bar's up arrow does what back does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void resetToolbar() {
        // Clearing the back action makes back fall through to closeScreen again.
        backAction = null;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    //==============================================================================================
    //  Look
    //==============================================================================================

    public void setupStatusBar() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    public void fadeAnimationView(View view) {
        // An AlphaAnimation changes only how the view is drawn, not its alpha property, so the
        // view is fully opaque once the 1 s fade ends.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000);
        view.startAnimation(fadeIn);
    }

    public void showLoading() {
        // Skipped while the dialog is already up, and once the activity is finishing, since a
        // dialog cannot be shown on a window that is going away.
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //==============================================================================================
    //  Account, network and services
    //==============================================================================================

    /**
     * Forgets the stored account (logout).
     */
    public void clearUserData() {
        // The stored account is cleared first, and Firebase sign-out follows only when an auth
        // instance has been set.
        AppPreferences.setAccount(null);
        if (firebaseAuth != null) {
            firebaseAuth.signOut();
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isServiceRunning(Context context, Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and a match is by fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startSensorService() {
        Intent intent = new Intent(this, SensorBackgroundService.class);
        // From API 26 a service started this way must be a foreground service, and it then has to
        // call startForeground within a few seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    public void cancelSensorService() {
        stopService(new Intent(this, SensorBackgroundService.class));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away so that it is not leaked.
        hideLoading();
        super.onDestroy();
    }
}
