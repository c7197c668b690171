package com.prinotro.angleeyes.base;

/**
 * BaseFragment sends back presses to the activity, and retry hides loading; presenters show and
 * hide loading around their requests.
 */
public interface BaseView {
    void onBackPressed();
    void onRetry();
    void showLoading();
    void hideLoading();
}
