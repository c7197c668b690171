/*
 * Replacement for AppIntro's AppIntro2 (com.github.AppIntro:AppIntro), which is not served here: an
 * activity that pages through the slides added to it, with skip, next and done buttons. A slide can
 * carry a permission request, made when the user moves on from it; a required one keeps the user on
 * that slide until it is granted. Only the members the app calls.
 */
package com.github.appintro;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No page indicator is drawn, unlike AppIntro2, which shows dots by default.
 */
public abstract class AppIntro2 extends AppCompatActivity {
    private static final int PERMISSIONS_REQUEST = 1;

    private final List<Fragment> slides = new ArrayList<>();
    /** Permission requests by the 1-based number of the slide they leave from. */
    private final Map<Integer, String[]> permissions = new HashMap<>();
    private final Map<Integer, Boolean> permissionsRequired = new HashMap<>();
    private FrameLayout root;
    private ViewPager pager;
    private FragmentStatePagerAdapter adapter;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;
    private boolean skipButtonEnabled = true;
    private int shownPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe past a slide whose permissions are still asked for goes back to it.
                if (position > shownPosition && askPermissionsOf(shownPosition)) {
                    pager.setCurrentItem(shownPosition);
                    return;
                }
                shownPosition = position;
                updateButtons();
            }
        });

        LinearLayout bar = new LinearLayout(this);
        skipButton = addButton(bar, "Skip");
        nextButton = addButton(bar, "Next");
        doneButton = addButton(bar, "Done");
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        nextButton.setOnClickListener(v -> {
            if (!askPermissionsOf(pager.getCurrentItem())) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        doneButton.setOnClickListener(v -> {
            if (!askPermissionsOf(pager.getCurrentItem())) {
                onDonePressed(currentSlide());
            }
        });

        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        updateButtons();
    }

    private Button addButton(LinearLayout bar, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private void updateButtons() {
        boolean last = pager.getCurrentItem() >= slides.size() - 1;
        skipButton.setVisibility(skipButtonEnabled && !last ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    /** Asks for the permissions bound to the slide at position when any is missing; true if it asked. */
    private boolean askPermissionsOf(int position) {
        String[] wanted = permissions.get(position + 1);
        if (wanted == null) {
            return false;
        }
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, wanted, PERMISSIONS_REQUEST);
                return true;
            }
        }
        permissions.remove(position + 1);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        if (requestCode != PERMISSIONS_REQUEST) {
            return;
        }
        int slideNumber = pager.getCurrentItem() + 1;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted || !Boolean.TRUE.equals(permissionsRequired.get(slideNumber))) {
            permissions.remove(slideNumber);
            if (slideNumber == slides.size()) {
                onDonePressed(currentSlide());
            } else {
                pager.setCurrentItem(slideNumber);
            }
        }
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    /** Asks for permissions as the user leaves slide slideNumber (counted from 1). */
    public void askForPermissions(String[] permissionsToAsk, int slideNumber, boolean required) {
        // A slide number of 0 is stored here, though it matches no slide; AppIntro throws for it.
        permissions.put(slideNumber, permissionsToAsk);
        permissionsRequired.put(slideNumber, required);
    }

    public void setSkipButtonEnabled(boolean enabled) {
        skipButtonEnabled = enabled;
        updateButtons();
    }

    public void setBackgroundDrawable(Drawable drawable) {
        root.setBackground(drawable);
    }

    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setStatusBarColorRes(int color) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }

    public void setNavBarColorRes(int color) {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, color));
    }

    protected void onDonePressed(Fragment currentFragment) {
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }
}
