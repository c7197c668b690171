/*
 * Top-level settings screen that shows two localized rows, account settings and device settings,
 * in a RecyclerView backed by SettingAdapter. initViews fills the row list, attaches a vertical
 * LinearLayoutManager and sends taps to onItemClick. onItemClick opens the matching child fragment
 * through replaceFragment with true. onResume installs a back action that finishes the host
 * activity.
 */
package com.prinotro.angleeyes.navigation.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.adapter.SettingAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.navigation.home.account.AccountSettingFragment;
import com.prinotro.angleeyes.navigation.setting.device.DeviceSettingFragment;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private RecyclerView reSetting;

    /**
     * Rows appear in insertion order, and onItemClick relies on it: index 0 is account settings
     * and index 1 is device settings.
     */
    private ArrayList<String> mSettingList = new ArrayList<>();

    private SettingAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.title_settings));
    }

    @Override
    protected void initViews() {
        mSettingList.add(getString(R.string.title_account_setting));
        mSettingList.add(getString(R.string.title_device_setting));

        reSetting = activity.findViewById(R.id.reSetting);
        mAdapter = new SettingAdapter(activity);
        mAdapter.setList(mSettingList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        reSetting.setLayoutManager(layoutManager);
        reSetting.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClick);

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
            // Guarded by firstLoad because mSettingList is a field. Running initViews again
            // would append duplicate rows.
            initViews();
            firstLoad = false;
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Null items are ignored, and positions other than 0 and 1 do nothing. replaceFragment
        // gets true for both destinations.
        if (item != null) {
            switch (position) {
                case 0:
                    AccountSettingFragment accountChildrenFragment = new AccountSettingFragment();
                    replaceFragment(accountChildrenFragment, true);
                    break;
                case 1:
                    DeviceSettingFragment deviceSettingFragment = new DeviceSettingFragment();
                    replaceFragment(deviceSettingFragment, true);
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, so back from this screen finishes the host activity even if
        // another screen replaced the action in the meantime.
        activity.setBackAction(() -> {
            activity.finish();
        });
    }

}
