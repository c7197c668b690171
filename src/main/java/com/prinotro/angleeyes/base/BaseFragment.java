package com.prinotro.angleeyes.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.DebugLog;
import com.prinotro.angleeyes.dialog.AlertDialogs;

/**
 * Base for fragments hosted by a BaseActivity. It inflates its layout once, keeps it in rootView
 * and calls onScreenShown each time it becomes visible.
 */
public abstract class BaseFragment extends Fragment implements BaseView, TextView.OnEditorActionListener {

    public BaseActivity activity;
    public String tag = "";
    protected View rootView;
    //true: inflate and initialize the view on creation
    protected boolean firstLoad = true;
    //false: skip inflating once, reset to true after each onCreateView
    protected boolean reuseView = true;

    @Override
    public void onBackPressed() {
        activity.handleBack();
    }

    public void hideKeyboardAndClose() {
        CommonUtils.hideKeyboard(activity);
        activity.closeScreen();
    }

    protected abstract int getLayoutId();

    public void setupTouchToHideKeyboard(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInput();
                    // Returning false leaves the touch unconsumed, so the view still gets its own
                    // clicks.
                    return false;
                }
            });
        }

        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recursion reaches nested containers. EditText views get no listener, so tapping one
            // keeps the keyboard open.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchToHideKeyboard(innerView);
            }
        }
    }

    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With nothing focused there is no window token, so the keyboard is left as is.
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    //==============================================================================================
    //  Hooks, called in this order when the view is first created
    //==============================================================================================

    /** Sets the screen's title. */
    protected void setupTitle() {
    }

    /** Finds and sets up the screen's views. */
    protected void initViews() {
    }

    /** Loads what the screen shows. */
    protected void loadData() {
    }

    /** Takes the fragment's view: keeps it and hides the keyboard on touches outside text fields. */
    protected void initViews(View view) {
        rootView = view;
        setupTouchToHideKeyboard(view);
    }

    /** Runs each time the screen is shown. */
    protected void onScreenShown() {
    }
    //==============================================================================================
    //  Navigation
    //==============================================================================================

    public void pushFragment(Fragment fragment, boolean needAuthentication) {
        pushFragment(fragment, needAuthentication, false);
    }

    public void pushFragment(Fragment fragment, boolean needAuthentication, boolean isNested) {
        // Does nothing until onCreate has set activity.
        if (activity != null) {
            activity.showFragment(fragment, false, needAuthentication, isNested);
        }
    }

    /** Shows the fragment in the host's container; addToBackStack keeps this screen for Back. */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        activity.showFragment(fragment, addToBackStack, false);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        activity.showFragment(fragment, addToBackStack, false);
    }

    protected void setupBackAction() {
        activity.withKeyboardHidden(this::hideKeyboardAndClose);
    }

    /** Shows the up arrow of the host's action bar, if it has one (resetToolbar hides it). */
    protected void showBackButton() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showAlert(String title) {
        AlertDialogs.showAlert(activity, title, null);
    }

    public void showInfo(String info) {
        AlertDialogs.showInfo(activity, info, null);
    }

    public void showMessage(String message) {
        showAlert(message);
    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    //==============================================================================================
    //  life cycle
    //==============================================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on each attach, so a kept fragment (setRetainInstance) talks to the activity it is now in.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must extend BaseActivity, or this cast throws ClassCastException.
        activity = ((BaseActivity) getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getClass().getSimpleName();
        DebugLog.logVerbose(tag + getClass().getSimpleName(), "=====onCreate=====");
        setHasOptionsMenu(true);
        // This sets the mode on the whole activity window, so it affects every fragment shown in
        // it.
        activity.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logVerbose(tag, "=====onCreateView=====" + getClass().getSimpleName());
        // Inflates only when both flags are true and no view is cached. Otherwise the existing
        // rootView is returned, and it may still be null.
        if (reuseView && firstLoad) {
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            DebugLog.logVerbose(tag, "=====onCreateView===== FirstLoad");
        }
        reuseView = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logVerbose(tag, "=====onDestroy=====");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logVerbose(tag, "=====onDestroyView=====");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on show only. Together with onResume and onViewCreated, it can fire several times
        // for one appearance.
        if (!hidden) {
            onScreenShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.logVerbose(tag, "=====onPause=====");
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logVerbose(tag, "=====onResume=====");
        onScreenShown();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (RuntimeException e) {
            // failures while saving state are ignored
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugLog.logVerbose(tag, "=====onViewCreated=====");
        // Loading, back setup and the hooks run on the first view creation only. onScreenShown runs
        // on every view creation.
        if (firstLoad) {
            DebugLog.logVerbose(tag, "=====onViewCreated===== firstLoad");
            activity.showLoading();
            setupBackAction();
            setupTitle();
            initViews(view);
            initViews();
            loadData();
            activity.hideLoading();
            firstLoad = false;
        }
        onScreenShown();
    }

    //region Implementation 'BaseView': =============================================================

    @Override
    public void onRetry() {
        // A retry only hides the loading indicator; subclasses override it to reload.
        activity.hideLoading();
    }

    //endregion "=================================================================================="
}
