/*
 * Handles the two callbacks of the notification settings sheet for one NotificationFragment.
 * Turning notifications on requests the Firebase instance ID and logs a failure. Turning them off
 * deletes the instance ID on a background thread. Clearing shows a confirmation dialog. Only its
 * positive button empties the list stored in AppPreferences and refreshes the fragment's list,
 * adapter, RecyclerView and empty-state views, which it reaches through package-private fields.
 */
package com.prinotro.angleeyes.navigation.home.notification;

import android.os.Bundle;
import android.util.Log;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.customView.NotificationSettingBottomSheetFragment;
import com.prinotro.angleeyes.dialog.ErrorDialogFragment;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.ArrayList;

class NotificationClearHandler implements NotificationSettingBottomSheetFragment.NotificationListener {
    /**
     * Used for its tag, its strings, its activity (for the dialog and UI-thread work) and its
     * package-private list, adapter and RecyclerView.
     */
    final NotificationFragment fragment;
    NotificationClearHandler(NotificationFragment fragment) { this.fragment = fragment; }

    @Override
    public void onNotificationChanged(boolean isAvailable) {
        if (isAvailable) {
            FirebaseInstanceId.getInstance()
                    .getInstanceId()
                    .addOnCompleteListener(task -> {
                        // On failure the listener logs with the fragment's tag and returns before
                        // reading the result, because getResult would have no token to give.
                        if (!task.isSuccessful()) {
                            Log.w(fragment.tag, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                    });

        } else {
            // Disabling deletes the instance ID, a blocking call that fails on the main thread,
            // so it runs on a thread of its own. An IOException is printed and otherwise ignored.
            new Thread(() -> {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    public void onClearNotification() {
        // The negative and cancel callbacks are empty, so the stored list changes only through
        // onPositive.
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("cAlertDialogFragment.TITLE", fragment.getString(R.string.tv_are_you_want_clear_all_noti));
        args.putString("cAlertDialogFragment.MSG", fragment.getString(R.string.tv_clear_noti));
        args.putString("cAlertDialogFragment.POSITIVE", fragment.getString(R.string.OK));
        args.putString("cAlertDialogFragment.NEGATIVE", fragment.getString(R.string.cancel));
        args.putBoolean("cAlertDialogFragment.CANCELLABLE", true);
        errorDialogFragment.setArguments(args);
        errorDialogFragment.setCenterTextMessage();
        errorDialogFragment.setCallback(new ErrorDialogFragment.ErrorCallback() {
            @Override
            public void onNegative() { }

            @Override
            public void onCancelled() { }

            @Override
            public void onPositive() {
                // An empty list is saved and then read back, so the fragment holds whatever
                // AppPreferences returns rather than this new list.
                AppPreferences.setLocalNotifies(new ArrayList<>());
                fragment.mNotificationList = AppPreferences.getLocalNotifies();

                // The views are updated through runOnUiThread so the refresh happens on the UI
                // thread whatever thread invokes the callback.
                fragment.activity.runOnUiThread(() -> {
                    fragment.mAdapter.setData(fragment.mNotificationList);
                    fragment.mReNotification.invalidate();
                    fragment.updateEmptyState();
                });
            }
        });
        // setCancelable(false) on the DialogFragment stops back presses and outside touches from
        // dismissing it, so it closes through its buttons.
        errorDialogFragment.setCancelable(false);
        errorDialogFragment.show(fragment.activity.getSupportFragmentManager(), ErrorDialogFragment.Constants.TAG);
    }
}
