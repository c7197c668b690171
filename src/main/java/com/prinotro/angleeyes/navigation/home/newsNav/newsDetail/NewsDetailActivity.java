/*
 * Shows a news item's detail, passing the launch data on unchanged. The fragment's arguments
 * become exactly the extras the caller put in the Intent.
 */
package com.prinotro.angleeyes.navigation.home.newsNav.newsDetail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * Hosts NewsDetailFragment, handing it the Intent's extras ("data": the News item) as arguments.
 */
public class NewsDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.base_starter;
    }

    @Override
    public int getContainerId() {
        return R.id.base_content_starter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        NewsDetailFragment fragment = new NewsDetailFragment();
        // getExtras returns null for an Intent without extras, and the fragment then has no
        // arguments. This is set before showFragment attaches the fragment.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment, false, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
