/*
 * Shows the help and contact screen: a fragment whose layout holds a web view that loads a fixed
 * policy page with JavaScript enabled, titled with the help-and-contact string.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.helpAndContact;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;

public class HelpAndContactFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_and_contact;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_help_and_contact));
    }

    @Override
    protected void initViews() {
        // The web view is looked up through the activity, so it is found only once this fragment's
        // layout is in the activity's view tree.
        WebView webView = activity.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("https://www.vendor.example/policy");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves editor actions unhandled here.
        return false;
    }
}
