/*
 * Device settings screen with a face-tracking switch and a one-row menu. initViews sets the switch
 * from AppPreferences.isFaceTrackingEnabled. Each later change saves the new value, stopping
 * CameraHeadService first when the switch is turned off. The menu uses SettingAdapter with the
 * voice-change title, and a tap on position 0 opens VoiceCommandFragment through replaceFragment.
 * onViewCreated runs the toolbar reset, the back button and initViews only while firstLoad is set.
 */
package com.prinotro.angleeyes.navigation.setting.device;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.ServiceConstants;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.adapter.SettingAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.navigation.setting.device.voice.VoiceCommandFragment;
import com.prinotro.angleeyes.services.CameraHeadService;

import java.util.ArrayList;

public class DeviceSettingFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener{


    private ArrayList<String> mMenuItemList = new ArrayList<>();

    private SettingAdapter adapter;

    private RecyclerView reDeviceSetting;

    private Switch swKidTracking;

    @Override
    protected int getLayoutId() { return R.layout.fragment_device_setting;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.title_device_setting));
    }

    @Override
    protected void initViews() {
        swKidTracking = activity.findViewById(R.id.swKidTracking);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // neither sends a stop request nor repeats the save.
        swKidTracking.setChecked(AppPreferences.isFaceTrackingEnabled());
        swKidTracking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView != null) {
                // Only switching off acts on the service, passing an intent carrying
                // STOPFOREGROUND_ACTION to stopService. Switching on only saves the preference
                // here.
                if (!isChecked) {
                    Intent stopIntent = new Intent(activity, CameraHeadService.class);
                    stopIntent.setAction(ServiceConstants.STOPFOREGROUND_ACTION);
                    activity.stopService(stopIntent);
                    Log.d("onDestroy", "STOPFOREGROUND_ACTION");
                }
                // The preference is written in both directions, after any stop request.
                AppPreferences.setFaceTrackingEnabled(isChecked);
            }
        });
        reDeviceSetting = activity.findViewById(R.id.reDeviceSetting);
        adapter = new SettingAdapter(activity);
        // There is a single row, so onItemClick handles only position 0. Any added row needs a
        // matching case at the same index.
        mMenuItemList.add(getString(R.string.tv_voice_change));
        adapter.setList(mMenuItemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        reDeviceSetting.setLayoutManager(layoutManager);
        reDeviceSetting.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        initViews(view);
        if(firstLoad) {
            activity.resetToolbar();
            showBackButton();
            initViews();
            firstLoad = false;
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        if (item != null) {
            switch (position) {
                case 0:
                    VoiceCommandFragment voiceCommandFragment = new VoiceCommandFragment();
                    replaceFragment(voiceCommandFragment, true);
                    break;
            }
        }
    }
}
