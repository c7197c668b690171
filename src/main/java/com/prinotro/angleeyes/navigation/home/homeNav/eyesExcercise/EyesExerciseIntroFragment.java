/*
 * Eye-care screen fragment that gives BaseFragment its layout and title and reacts to list item
 * clicks; it has no views of its own to set up, so all its work happens through the base class
 * lifecycle and onItemClick.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyesExcercise;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.navigation.setting.device.voice.VoiceCommandFragment;

public class EyesExerciseIntroFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_eyes_excercise_intro;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_eyes_care_func));
    }

    /**
     * Left empty because this layout needs no binding; onViewCreated still calls it once, on first
     * load.
     */
    @Override
    protected void initViews() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onItemClick(Object item, int position) {
        if (item != null) {
            // Only position 0 is handled, opening the voice command screen; a non-null item at any
            // other position, or any null item, does nothing.
            switch (position) {
                case 0:
                    replaceFragment(new VoiceCommandFragment(), true);
                    break;
            }
        }
    }

    /**
     * The title and views are set on every view creation. Data loading and first-show work run
     * once per instance, guarded by firstLoad.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            initViews();
            firstLoad = false;
        }
    }
}
