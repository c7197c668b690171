package com.prinotro.angleeyes.navigation.home.accountNav.aboutUs;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;

public class AboutUsFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_about_us));
    }

    @Override
    protected void initViews() {
        TextView textViewVersionName = activity.findViewById(R.id.tvVersionName);
        textViewVersionName.setText(getString(R.string.tv_version) + "1.6");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
