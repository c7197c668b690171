/*
 * Lists news read from the Firestore collection "news" in a RecyclerView, with a shimmer
 * placeholder while loading and pull-to-refresh. initViews binds the adapter to mNewsList and
 * calls loadNews. The completion listener of loadNews turns each document into a News, appends it
 * to mNewsList, and pushes the list back into the adapter. It then hides the shimmer and stops the
 * spinner. onRefresh empties the adapter, shows the shimmer again and reloads. Tapping an item
 * passes it as a Parcelable to NewsDetailActivity.
 */
package com.prinotro.angleeyes.navigation.home.news;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.adapter.NewsAdapter2;
import com.prinotro.angleeyes.response.News;
import com.prinotro.angleeyes.navigation.home.newsNav.newsDetail.NewsDetailActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Handed to the adapter through setData; loadNews only appends to it.
     */
    private ArrayList<News> mNewsList = new ArrayList<>();
    private RecyclerView mReNews;
    private NewsAdapter2 mAdapterNews;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Taken when the fragment instance is constructed, so every load goes to the default Firestore
     * instance.
     */
    FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        shimmerLayout = activity.findViewById(R.id.shimmerLayout);

        // The shimmer starts before the query is issued and is stopped only in the completion
        // listener of loadNews.
        shimmerLayout.startShimmer();

        swipeRefreshLayout = activity.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);

        mReNews = activity.findViewById(R.id.reNews);
        mReNews.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        mAdapterNews = new NewsAdapter2(activity);
        // The list is still empty here and fills as documents arrive.
        mAdapterNews.setData(mNewsList);

        RecyclerView.LayoutManager layout = new LinearLayoutManager(activity);
        mReNews.setLayoutManager(layout);

        mReNews.setAdapter(mAdapterNews);
        mAdapterNews.setOnItemClickListener(this);

        loadNews();
    }

    void loadNews() {
        // get() reads the collection once rather than listening, so documents added later appear
        // only after a refresh. The completion listener has no executor, so it runs on the main
        // thread, which allows it to touch views directly.
        firestore.collection("news")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            Log.d(tag, document.getId() + " => " + document.getData());

                            // Each field goes through String.valueOf, so a missing field becomes
                            // the text "null" rather than a null reference; a missing imgUrl is
                            // parsed as the Uri "null".
                            HashMap<String, Object> item = (HashMap<String, Object>) document
                                    .getData();

                            News news = new News();
                            news.setId(String.valueOf(item.get("id")));
                            news.setTitle(String.valueOf(item.get("title")));
                            news.setContent(String.valueOf(item.get("content")));
                            news.setDateTime(String.valueOf(item.get("dateTime")));
                            news.setImgUrl(Uri.parse(String.valueOf(item.get("imgUrl"))));
                            news.setSource(String.valueOf(item.get("source")));

                            // setData and invalidate run once per document, so the adapter is
                            // refreshed after every append, not once at the end.
                            mNewsList.add(news);
                            mAdapterNews.setData(mNewsList);
                            mReNews.invalidate();
                        }
                    } else {
                        Log.w(tag, "Error getting documents.", task.getException());
                    }

                    // This runs after both success and failure, so the shimmer and the refresh
                    // spinner always stop.
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onItemClick(Object item, int position) {
        if (item != null) {
            Bundle bundle = new Bundle();
            // The item must be a News and Parcelable; it travels under the key "data".
            bundle.putParcelable("data", (News) item);
            Intent intent = new Intent(activity, NewsDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadData();
        // This runs on every view creation, while the adapter setup and the first load inside the
        // block run only once.
        initViews(view);

        // initViews and the first load run only while firstLoad is set. Clearing it here makes a
        // recreated view skip both.
        if (firstLoad) {
            activity.showLoading();

            initViews();
            activity.hideLoading();
            firstLoad = false;
        }
    }

    @Override
    public void onRefresh() {
        // Empties the adapter before the reload so that results are added to an empty display.
        mAdapterNews.clear();

        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);

        // Because onRefresh runs on the main thread, this Handler posts to the main looper; a 0 ms
        // delay still defers loadNews until after onRefresh returns.
        new Handler().postDelayed(() -> {
            loadNews();
        }, 0);
    }
}
