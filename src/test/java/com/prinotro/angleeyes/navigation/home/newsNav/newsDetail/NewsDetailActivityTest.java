/*
 * Builds a News item, puts it in the "data" extra, and opens the detail activity from that intent.
 * The test checks that the web view loads the item's content string as its URL with JavaScript
 * enabled. It also checks that the screen title is the fixed word News rather than the item's own
 * title.
 */
package com.prinotro.angleeyes.navigation.home.newsNav.newsDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.response.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void aNewsItemOpensItsPage() {
        News news = new News();
        news.setTitle("The 20-20-20 rule for screen work");
        news.setContent("https://news.example.org/eyes/rule-20-20-20");
        news.setImgUrl(Uri.parse("https://news.example.org/img/rule-20-20-20.png"));
        // As NewsFragment starts it: the item as a Parcelable under "data".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("data", news);

        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Idling lets loading that was posted after setup reach the web view before its last URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.webview);
        // The content field holds a URL, and that field is what gets loaded, not the image URL.
        assertEquals("https://news.example.org/eyes/rule-20-20-20", shadowOf(webView).getLastLoadedUrl());
        assertEquals(true, webView.getSettings().getJavaScriptEnabled());
        assertEquals("News", activity.getTitle().toString());
    }
}
