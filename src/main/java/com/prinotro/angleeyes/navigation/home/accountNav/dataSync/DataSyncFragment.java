/*
 * Sets the activity title to the data sync label and shows the data sync layout. It builds no
 * views. It also leaves editor actions unhandled, so the fragment adds no behaviour of its own.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.dataSync;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;

public class DataSyncFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragmentdata_sync;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_data_sync));
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false passes the editor event on to default handling.
        return false;
    }
}
