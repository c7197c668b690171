/*
 * Shows the permission names that this app's package requests, as a plain list of setting rows,
 * and ignores taps on them. initViews fetches the list from CommonUtils, builds a SettingAdapter
 * over it and binds it to rePers. onViewCreated runs initViews only while firstLoad is true.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.permission;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.adapter.SettingAdapter;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.base.BaseFragment;

import java.util.ArrayList;

public class PermissionFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {


    /**
     * Starts empty and is replaced, not appended to, by initViews.
     */
    private ArrayList<String> pers = new ArrayList<>();
    private SettingAdapter mAdapter;
    private RecyclerView rePers;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permissions;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_permission));
    }

    @Override
    protected void initViews() {
        rePers = activity.findViewById(R.id.rePers);
        // The cast requires getRequestedPermissions to return an ArrayList at runtime; otherwise a
        // ClassCastException is thrown here.
        pers = (ArrayList<String>) CommonUtils.getRequestedPermissions(activity ,activity.getPackageName());
        mAdapter = new SettingAdapter(activity);
        mAdapter.setList(pers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rePers.setLayoutManager(layoutManager);
        rePers.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(Object data, int position) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        // The title and the base initViews(view) run on every view creation, but the list is built
        // only on the first.
        initViews(view);

        if (firstLoad) {
            activity.showLoading();
            loadData();
            initViews();
            activity.hideLoading();
            firstLoad = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
