/*
 * Displays locally saved notifications and swaps to an empty-state layout when there are none.
 * setupViews runs once through initViews under firstLoad. It wires the toolbar menu, copies
 * AppPreferences.getLocalNotifies into mNotificationList and binds the adapter. The settings menu
 * item opens a bottom sheet whose callbacks go to NotificationClearHandler, which edits the same
 * list, adapter and views. EventBus registration spans onCreate to onDestroy, following the
 * fragment instance rather than its view.
 */
package com.prinotro.angleeyes.navigation.home.notification;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.customView.NotificationSettingBottomSheetFragment;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.adapter.NotificationAdapter;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.model.Score;
import com.prinotro.angleeyes.note.NotificationData;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows notifications kept in AppPreferences. The list reloads whenever a Score event is
 * posted on the default EventBus.
 */
public class NotificationFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Package-private so NotificationClearHandler can replace the data and refresh the view.
     */
    NotificationAdapter mAdapter;
    /**
     * setupViews fills this list first; later reloads replace the reference with the list returned
     * by AppPreferences.
     */
    ArrayList<NotificationData> mNotificationList = new ArrayList<>();
    RecyclerView mReNotification;
    private LinearLayout llNotification;
    private Toolbar mToolbar;
    private LinearLayout llEmptyNotification;
    private LinearLayout llBottomSheet;
    private BottomSheetBehavior sheetBehavior;
    private EventBus mEventBus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        setupViews();
    }

    @Override
    public void onItemClick(Object item, int position) {
        if (item != null) {
            NotificationData notificationData = (NotificationData)item;
        }
    }

    void setupViews() {
        llNotification = activity.findViewById(R.id.llNotification);
        llEmptyNotification = activity.findViewById(R.id.llEmptyNotification);

        // setup rcvNotification
        mReNotification = activity.findViewById(R.id.reNotification);
        mReNotification.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        // setup toolbar
        mToolbar = activity.findViewById(R.id.toolbar);
        mToolbar.inflateMenu(R.menu.menu_notification_nav);
        mToolbar.setTitle(getString(R.string.title_notifications));
        // Returns false for every item, including action_setting, so the click is reported as not
        // consumed.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_setting) {
                NotificationSettingBottomSheetFragment notificationSetting = new NotificationSettingBottomSheetFragment(activity);
                notificationSetting.show(activity.getSupportFragmentManager(), notificationSetting.getTag());
                // setEvent is called right after show(); the sheet's toggle and clear callbacks
                // then go to a handler bound to this fragment.
                notificationSetting.setEvent(new NotificationClearHandler(this));
            }
            return false;
        });


        // setup data
        for (NotificationData data : AppPreferences.getLocalNotifies()) {
            mNotificationList.add(data);
        }

        mAdapter = new NotificationAdapter(activity);
        mAdapter.setData(mNotificationList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        mReNotification.setLayoutManager(layoutManager);
        mReNotification.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // This call comes after setData, because updateEmptyState reads the adapter's data.
        updateEmptyState();
    }


    void updateEmptyState() {
        // The check reads the adapter's data, not mNotificationList, so every caller updates the
        // adapter first.
        if(mAdapter.getData().isEmpty()){
            mReNotification.setVisibility(View.GONE);
            llEmptyNotification.setVisibility(View.VISIBLE);
        } else {
            mReNotification.setVisibility(View.VISIBLE);
            llEmptyNotification.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mEventBus is assigned only in onCreate, so the check skips unregistering when it was
        // never set.
        if(mEventBus != null){
            mEventBus.unregister(this);
        }
    }

    @Subscribe
    public void onNewNotificationInComing(Score score) {
        if (score != null) {
            // The Score is only checked for null; its contents are not used, and the list is read
            // again from AppPreferences.
            mNotificationList = AppPreferences.getLocalNotifies();

            // A plain @Subscribe uses EventBus's default posting-thread delivery, so the view
            // update is moved to the UI thread.
            activity.runOnUiThread(() -> {
                mAdapter.setData(mNotificationList);
                mReNotification.invalidate();
                updateEmptyState();
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadData();
        initViews(view);

        if (firstLoad) {
            activity.showLoading();

            initViews();
            activity.hideLoading();
            firstLoad = false;
        }
    }
}
