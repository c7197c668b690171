package com.prinotro.angleeyes.navigation.ads;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.CountdownTimer;
import com.prinotro.angleeyes.base.BaseFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;

public class AdsFragment extends BaseFragment {

    private AdView mAdView;
    private ImageView btnClose;
    private InterstitialAd mInterstitialAd;
    private CountdownTimer countdownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_full_screen_ads;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    protected void setupTitle() {

    }

    @Override
    protected void initViews() {

        MobileAds.initialize(activity,
                initializationStatus -> {
                });

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // back key is swallowed until the close button is shown
        getView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) return btnClose.getVisibility() != View.VISIBLE;
            else return false;
        });
        btnClose = activity.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(view -> activity.finish());
        btnClose.setVisibility(View.GONE);
        //banner ad
        mAdView = activity.findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdClicked() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //interstitial ad
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_banner_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (isAdded() && isVisible() && getUserVisibleHint()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onAdLoaded() {
                if (isAdded() && isVisible() && getUserVisibleHint()) {
                    mInterstitialAd.show();
                    super.onAdLoaded();
                }
            }
        });

        countdownTimer = new CountdownTimer(5L, TimeUnit.SECONDS);
        countdownTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long secondsLeft) {

            }

            @Override
            public void onFinish() {
                btnClose.setVisibility(View.VISIBLE);
            }
        });
        countdownTimer.start();


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown of a closed screen is ended, so it no longer holds this fragment.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }
}
