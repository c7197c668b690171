/*
 * Provides a pager with two tabs, phone-number input and email input. The constructor builds both
 * page fragments and their titles from string resources once. getItem and getPageTitle then serve
 * them by position 0 or 1. When the pager restores saved state, the call goes to the superclass,
 * and any exception it throws is printed rather than passed on.
 */
package com.prinotro.angleeyes.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.navigation.starter.forgotPw.EmailInputFragment;
import com.prinotro.angleeyes.navigation.starter.forgotPw.PhoneInputFragment;

public class AuthPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the length of tabTitles and the cases in getItem. getPageTitle indexes the array
     * directly, so a position of 2 or more throws.
     */
    private int PAGE_COUNT = 2;
    private String tabTitles[];
    private Context context;
    private Fragment tab1, tab2;

    public AuthPagerAdapter(Activity context, FragmentManager fm) {
        super(fm);
        this.context = context;
        tabTitles = new String[]{context.getResources().getString(R.string.lb_phone_number),
                context.getResources().getString(R.string.lb_email)};
        // Each fragment is created once here, and the same instance is returned on every getItem
        // call. The arguments 0 and 1 match the positions at which getItem returns them.
        tab1 = PhoneInputFragment.newInstance(0);
        tab2 = EmailInputFragment.newInstance(1);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return tab1;
            case 1:
                return tab2;
        }

        // Any position other than 0 or 1 gets null. getCount limits the pager to those two
        // positions.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabTitles[position];

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
