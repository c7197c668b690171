/*
 * Drives the home dashboard: an auto-scrolling, looping banner pager whose images depend on the
 * saved language, a bottom banner ad, a four-column grid of nine feature tiles, and a second grid
 * of four tiles that only show a coming-soon toast. onItemClick maps each feature tile's position
 * to an activity, the share sheet or the store page, so the order in which initViews adds tiles
 * must match its cases. onPause stops the pager's autoscroll, and onResume restarts it and
 * reattaches both grid adapters. initViews runs only on the first view creation, guarded by the
 * base flag firstLoad.
 */
package com.prinotro.angleeyes.navigation.home.dashboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.customView.AutoScrollViewPager;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.adapter.ImagePagerAdapter;
import com.prinotro.angleeyes.adapter.MenuAdapter;
import com.prinotro.angleeyes.note.NameCount;
import com.prinotro.angleeyes.note.QuizCard;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.ColorBlindnessTestCategoryActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.DiseaseFuncActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.eyeCheckAsHospital.EyeCheckFuncActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.eyesCareFunc.EyesCareFuncActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.eyesExcercise.PermissionsIntro;
import com.prinotro.angleeyes.navigation.home.homeNav.feedback.FeedbackFuncActivity;
import com.prinotro.angleeyes.navigation.pinLock.PasswordActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * The nine feature tiles, in the order onItemClick expects. initViews appends to this list
     * without clearing it.
     */
    private ArrayList<NameCount> mMenuEyesFuncsList = new ArrayList<>();
    /**
     * The four app-link tiles, each answered only with a toast.
     */
    private ArrayList<NameCount> mMenuAppLinkList = new ArrayList<>();
    private MenuAdapter mEyesFuncAdapter;
    private MenuAdapter mAppLinkAdapter;
    private RecyclerView reMenuEyesFunc;
    private RecyclerView reMenuAppLink;
    private AutoScrollViewPager viewPager;
    /**
     * Banner drawable ids in page order, built fresh on each run of initViews.
     */
    private ArrayList<Integer> imageIdList;
    private AdView mBottomAdView;


    /**
     * Requests an ad with default targeting into the given view.
     */
    private void loadBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onItemClick(Object data, int position) {
        if (data != null) {
            switch (position) {
                case 0: {
                    activity.startActivity(new Intent(activity, EyesCareFuncActivity.class));
                    break;
                }
                case 1: {

                    activity.startActivity(new Intent(activity, EyeCheckFuncActivity.class));
                    break;
                }
                case 2: {
                    activity.startActivity(new Intent(activity, PermissionsIntro.class));
                    break;
                }
                case 3: {
                    activity.startActivity(new Intent(activity, ColorBlindnessTestCategoryActivity.class));
                    break;
                }
                case 4: {
                    activity.startActivity(new Intent(activity, DiseaseFuncActivity.class));
                    break;
                }
                case 5: {
                    // Parental control opens PasswordActivity with a QuizCard whose title is
                    // "confirm" and whose subtitle is the password prompt, passed as JSON under
                    // the "confirmPw" extra.
                    Bundle b = new Bundle();
                    QuizCard quizCard = new QuizCard();
                    quizCard.setTitle("confirm");
                    quizCard.setSubtitle(activity.getString(R.string.tv_your_password));
                    b.putString("confirmPw", new Gson().toJson(quizCard));
                    Intent intent = new Intent(activity, PasswordActivity.class);
                    intent.putExtras(b);
                    activity.startActivity(intent);
                    break;
                }

                case 6: {
                    shareApp();
                    break;
                }
                case 7: {
                    activity.startActivity(new Intent(activity, FeedbackFuncActivity.class));
                    break;
                }
                case 8: {
                    openStore();
                    break;
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_nav;
    }

    @Override
    protected void setupTitle() {
    }

    @Override
    protected void initViews() {
        // The completion listener is empty, so nothing waits for initialization, and the bottom ad
        // is requested further down without waiting.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        viewPager = activity.findViewById(R.id.vpAds);
        imageIdList = new ArrayList<>();
        // Both branches below assign every id, so the zero defaults never reach the list.
        int bannerWarningDistanceRes = 0, bannerLowLightRes = 0, bannerBlueLightRes = 0, bannerLockDeviceRes = 0, bannerShowHideAppRes = 0;
        // The code "vi" selects the unsuffixed drawables and every other language selects the _en
        // ones. getLanguage() must not return null here.
        if (AppPreferences.getLanguage().getCode().equals("vi")) {
            bannerWarningDistanceRes = R.drawable.banner_distance_warning;
            bannerLowLightRes = R.drawable.banner_light_warning;
            bannerBlueLightRes = R.drawable.banner_bluelight;
            bannerLockDeviceRes = R.drawable.banner_lock_device;
            bannerShowHideAppRes = R.drawable.banner_showhide_app;
        } else {
            bannerWarningDistanceRes = R.drawable.banner_distance_warning_en;
            bannerLowLightRes = R.drawable.banner_light_warning_en;
            bannerBlueLightRes = R.drawable.banner_bluelight_en;
            bannerLockDeviceRes = R.drawable.banner_lock_device_en;
            bannerShowHideAppRes = R.drawable.banner_showhide_app_en;
        }
        // The greeting banner comes first in either language and is followed by five
        // language-specific images, giving six pages.
        imageIdList.add(R.drawable.banner_hello);
        imageIdList.add(bannerLowLightRes);
        imageIdList.add(bannerLockDeviceRes);
        imageIdList.add(bannerWarningDistanceRes);
        imageIdList.add(bannerBlueLightRes);
        imageIdList.add(bannerShowHideAppRes);
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(activity, imageIdList);
        // Infinite looping is switched on before the adapter is attached, and once startAutoScroll
        // is called the pager advances every 2000 ms.
        imagePagerAdapter.setInfiniteLoop(true);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setInterval(2000L);
        viewPager.startAutoScroll();
        // Start deep inside the looping pager, on a page that shows the first image
        viewPager.setCurrentItem(1073741823 - 1073741823 % imageIdList.size());

        mBottomAdView = activity.findViewById(R.id.bottomAdsView);
        loadBannerAd(mBottomAdView);
        NameCount mEyeCare = new NameCount(getString(R.string.tv_eyes_care_func), R.drawable.ic_eye_hand_care);
        NameCount mEyeCheckedFunc = new NameCount(getString(R.string.tv_eyes_test_as_hopital_func), R.drawable.ic_eye_vision);
        NameCount mEyeExcerciseFunc = new NameCount(getString(R.string.tv_eyes_excercise_func), R.drawable.ic_eye_visibility);
        NameCount mEyeBlindFunc = new NameCount(getString(R.string.tv_eyes_blind_func), R.drawable.ic_eye_focus);
        NameCount mEyesParentalControl = new NameCount(getString(R.string.tv_eyes_parental_control_func), R.drawable.ic_parent_control);
        NameCount mEyeDiseaseFunc = new NameCount(getString(R.string.tv_eye_disease), R.drawable.ic_eye_disease);
        NameCount mShareFunc = new NameCount(getString(R.string.tv_eyes_share_func), R.drawable.ic_share_func);
        NameCount mFeedbackFunc = new NameCount(getString(R.string.tv_eyes_feedback_func), R.drawable.ic_feedback);
        NameCount mRatingFunc = new NameCount(getString(R.string.tv_eyes_rating_func), R.drawable.ic_rating_func);


        // This add order fixes the tile positions used in onItemClick. Disease is added before
        // parental control, so it takes position 4 and parental control takes 5, matching the
        // switch.
        mMenuEyesFuncsList.add(mEyeCare);
        mMenuEyesFuncsList.add(mEyeCheckedFunc);
        mMenuEyesFuncsList.add(mEyeExcerciseFunc);
        mMenuEyesFuncsList.add(mEyeBlindFunc);
        mMenuEyesFuncsList.add(mEyeDiseaseFunc);
        mMenuEyesFuncsList.add(mEyesParentalControl);
        mMenuEyesFuncsList.add(mShareFunc);
        mMenuEyesFuncsList.add(mFeedbackFunc);
        mMenuEyesFuncsList.add(mRatingFunc);


        reMenuEyesFunc = activity.findViewById(R.id.reEyesCareFunc);

        mEyesFuncAdapter = new MenuAdapter(activity);
        mEyesFuncAdapter.setList(mMenuEyesFuncsList);
        GridLayoutManager gridLayoutManager;
        // Four columns lay the nine tiles out in rows of 4, 4 and 1.
        gridLayoutManager = new GridLayoutManager(activity, 4);
        reMenuEyesFunc.setLayoutManager(gridLayoutManager);
        reMenuEyesFunc.setAdapter(mEyesFuncAdapter);
        mEyesFuncAdapter.setOnItemClickListener(this);

        NameCount mEMoneyFunc = new NameCount(getString(R.string.tv_d_wallet), R.drawable.ic_top_up);
        NameCount mESupermarketFunc = new NameCount(getString(R.string.tv_d_supermartket), R.drawable.ic_supermarket);
        NameCount mEBookingFunc = new NameCount(getString(R.string.tv_d_booking), R.drawable.ic_booking_car);
        NameCount mESMSFunc = new NameCount(getString(R.string.tv_d_esms), R.drawable.ic_sms);


        mMenuAppLinkList.add(mEMoneyFunc);
        mMenuAppLinkList.add(mESupermarketFunc);
        mMenuAppLinkList.add(mEBookingFunc);
        mMenuAppLinkList.add(mESMSFunc);


        reMenuAppLink = activity.findViewById(R.id.reAppLink);

        mAppLinkAdapter = new MenuAdapter(activity);
        mAppLinkAdapter.setList(mMenuAppLinkList);
        GridLayoutManager gridLayoutManagerr;
        gridLayoutManagerr = new GridLayoutManager(activity, 4);
        reMenuAppLink.setLayoutManager(gridLayoutManagerr);
        reMenuAppLink.setAdapter(mAppLinkAdapter);
        // Every tap with non-null data shows the same coming-soon toast, whatever its position.
        mAppLinkAdapter.setOnItemClickListener((data, position) -> {
            if (data != null) {
                Toast.makeText(activity, getString(R.string.tv_coming_soon), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the app's store page through the market: scheme, with flags that keep it out of
     * history and put it in its own document task. If no activity handles that scheme, the
     * ActivityNotFoundException branch opens the Play Store web page for the same package id.
     */
    void openStore() {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + activity.getPackageName())));
        }
    }

    /**
     * Sends a plain-text message made of the share string, a newline and the Play Store web link
     * for this package. It always goes through a chooser, so the user picks the target app.
     */
    void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.tv_share_this_app) + "\n" + marketUri);
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, activity.getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.tv_share)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fields are null until initViews has run, so each step is guarded. Autoscroll restarts
        // here after stopping in onPause.
        if (viewPager != null) {
            viewPager.startAutoScroll();
        }
        if (reMenuEyesFunc != null) {
            reMenuEyesFunc.setAdapter(mEyesFuncAdapter);
        }
        if (reMenuAppLink != null) {
            reMenuAppLink.setAdapter(mAppLinkAdapter);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("db", firstLoad);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The title hook and the base initViews(view) run on every view creation, but the menus
        // and pager are built only on the first.
        setupTitle();
        initViews(view);

        // initViews appends to both menu lists and adds a page listener, so it runs only while
        // firstLoad is true to avoid duplicates.
        if (firstLoad) {
            activity.showLoading();
            loadData();
            initViews();
            activity.hideLoading();
            firstLoad = false;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Registered on the banner pager in initViews. All three callbacks are empty, so page changes
     * trigger no work here.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }


}
