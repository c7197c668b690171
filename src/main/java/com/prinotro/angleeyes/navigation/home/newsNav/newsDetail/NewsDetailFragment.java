/*
 * Shows a news item in a WebView with JavaScript enabled, loading the String from the "data" News
 * parcelable's getContent() as a URL. A certificate error on that page cancels the load and opens
 * a dialog whose only button closes it, so nothing from an invalid certificate is displayed.
 */
package com.prinotro.angleeyes.navigation.home.newsNav.newsDetail;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.response.News;

public class NewsDetailFragment extends BaseFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_and_contact;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_news));
    }

    @Override
    protected void initViews() {
        // The WebView is looked up through the activity, so the layout must already be attached
        // when initViews runs.
        final WebView webView = activity.findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl so that the certificate handling covers the very
        // first page load.
        webView.setWebViewClient(new WebViewClient()
        {
            // Tell the user that the page was not loaded because of the certificate error
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // cancel() stops the load, so the WebView does not show the page.
                handler.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.tv_notification_error_ssl_cert_invalid);
                builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // With no arguments, or no parcelable under "data", nothing is loaded and the WebView
        // stays blank.
        if (getArguments() != null) {
            News model =getArguments().getParcelable("data");
            if (model != null) {
                webView.loadUrl(model.getContent());
            }

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
