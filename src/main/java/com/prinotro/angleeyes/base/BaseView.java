package com.prinotro.angleeyes.base;

/**
 * BaseFragment sends back presses to the activity, and retry hides loading.
 */
public interface BaseView {
    void onBackPressed();
    void onRetry();
}
