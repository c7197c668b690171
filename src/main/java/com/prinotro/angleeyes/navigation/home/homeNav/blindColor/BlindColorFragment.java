/*
 * Shows four color-blindness test cards and opens a separate test activity for the card that is
 * tapped. onViewCreated sets the title every time, but wires the card listeners only on the first
 * view creation, between showLoading and hideLoading. onClick picks the activity by view id. Level
 * 4 starts only while activity.isNetworkConnected() is true; otherwise a no-internet message is
 * shown. onItemClick is a separate adapter callback that opens VoiceCommandFragment for position
 * 0.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.backgroundBlindWithTextTestLv2.DashboardActivityLv2;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.imageColorTestLv4.DashboardActivityLv4;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.onlyBackgroundBlindTestLv1.DashboardActivityLv1;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.textBlindWithBackgroundTestLv3.DashboardActivityLv3;
import com.prinotro.angleeyes.navigation.setting.device.voice.VoiceCommandFragment;

/**
 * One instance handles both the card clicks and the adapter item callback; the two paths do not
 * share any state.
 */
public class BlindColorFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener {
    private CardView cardLv1;
    private CardView cardLv2;
    private CardView cardLv3;
    private CardView cardLv4;

    @Override
    protected int getLayoutId() {
        // initViews looks up cardLv1 to cardLv4 through the activity, so those ids must be in the
        // activity's hierarchy once this layout is attached.
        return R.layout.fragment_color_blindness_test_category;
    }

    @Override
    protected void loadData() {
        // loadData runs on every onViewCreated, so the title is reset whenever the view is
        // recreated, even when views are not re-initialized.
        activity.setTitle(getString(R.string.tv_eyes_blind_func));
    }

    @Override
    protected void initViews() {
        // Every id must resolve; a missing one gives null, and the matching setOnClickListener
        // below would throw NullPointerException.
        cardLv1 = activity.findViewById(R.id.cardLv1);
        cardLv2 = activity.findViewById(R.id.cardLv2);
        cardLv3 = activity.findViewById(R.id.cardLv3);
        cardLv4 = activity.findViewById(R.id.cardLv4);

        cardLv1.setOnClickListener(this);
        cardLv2.setOnClickListener(this);
        cardLv3.setOnClickListener(this);
        cardLv4.setOnClickListener(this);

    }

    @Override
    public void onItemClick(Object item, int position) {
        if (item != null) {
            // Only position 0 has an action; other positions and a null item are ignored.
            switch (position) {
                case 0:
                    replaceFragment(new VoiceCommandFragment(), true);
                    break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false marks the editor action as not consumed, so the default handling still
        // applies.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadData();
        // This BaseFragment overload takes the root view and runs on every view creation, unlike
        // the no-argument initViews inside the firstLoad block.
        initViews(view);

        // The listeners are attached only on first load, and firstLoad is cleared afterwards.
        if (firstLoad) {
            activity.showLoading();

            initViews();
            activity.hideLoading();
            firstLoad = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            Intent intent;
            // The switch is on the tapped card's id; an id not listed here does nothing.
            switch (v.getId()) {
                case R.id.cardLv1:
                    intent = new Intent(activity, DashboardActivityLv1.class);
                    activity.startActivity(intent);
                    break;
                case R.id.cardLv2:
                    intent = new Intent(activity, DashboardActivityLv2.class);
                    activity.startActivity(intent);
                    break;
                case R.id.cardLv3:
                    intent = new Intent(activity, DashboardActivityLv3.class);
                    activity.startActivity(intent);
                    break;
                case R.id.cardLv4:
                    // Level 4 is the only level that depends on connectivity; with no connection
                    // nothing is started.
                    if (activity.isNetworkConnected()) {
                        intent = new Intent(activity, DashboardActivityLv4.class);
                        activity.startActivity(intent);
                    } else {
                        showMessage(getString(R.string.tv_no_internet_message));
                    }

                    break;
            }
        }
    }
}
