/*
 * Hidden apps screen for parental control that lists, in a vertical RecyclerView backed by
 * SettingAdapter, the package names of installed apps that CommonUtils reports as installed from a
 * store. The list is built in setupList, reached through initViews on the first view creation;
 * item clicks only cast the item to a package name and take no further action.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.parentalControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.adapter.SettingAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.note.LabelHolder;

import java.util.ArrayList;
import java.util.List;

public class ParentalHiddenAppsFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private SettingAdapter mAdapter;
    /**
     * Filled by setupList and handed to the adapter as its data, in the order getInstalledApps
     * returns the apps.
     */
    private ArrayList<String> mPackageNames = new ArrayList<>();
    private RecyclerView mAppsRecycler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hidden_apps_parental_control;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_eyes_parental_control_func));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    protected void initViews() {
        setupList();
    }

    /**
     * mPackageNames is never cleared here, so a second call would append duplicates. It runs
     * only once per instance, through initViews.
     */
    void setupList() {
        mAppsRecycler = activity.findViewById(R.id.reNotification);
        List<LabelHolder> installedApps = CommonUtils.getInstalledApps(activity, false);
        for (LabelHolder appInfo : installedApps) {
            // Apps failing the store check are left out of the list.
            if (CommonUtils.isInstalledFromStore(activity, appInfo.packageName)) {
                mPackageNames.add(appInfo.packageName);
            }
        }
        mAdapter = new SettingAdapter(activity);
        mAdapter.setList(mPackageNames);
        // A RecyclerView shows no items without a layout manager; LinearLayoutManager stacks them
        // vertically.
        mAppsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mAppsRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onItemClick(Object item, int position) {
        if (item != null) {
            // The cast holds because the adapter's list contains only the package name strings
            // added in setupList.
            String packageName = (String) item;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        // Title and view binding run on every view creation; the rest runs for the first view
        // only.
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            initViews();
            firstLoad = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
