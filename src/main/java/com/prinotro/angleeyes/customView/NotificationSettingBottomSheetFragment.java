/*
 * A bottom sheet with a notification switch and a clear-notifications action. The switch starts
 * from AppPreferences.isNotifyEnabled. Each toggle reports to the NotificationListener first and
 * then stores the new value in AppPreferences, so the next sheet opens in the same state. The
 * clear action only calls the listener. setEvent must come before the user touches either control,
 * because neither handler checks for null.
 */
package com.prinotro.angleeyes.customView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class NotificationSettingBottomSheetFragment extends BottomSheetDialogFragment {
    public interface NotificationListener {
        void onNotificationChanged(boolean isChecked);

        void onClearNotification();
    }

    private Activity mActivity;
    private SwitchCompat switchNotification;
    private TextView tvClearNotification;

    private NotificationListener event;

    public NotificationSettingBottomSheetFragment(Activity activity) {
        mActivity = activity;
    }

    void initViews(View v) {
        if (v != null) {
            switchNotification = v.findViewById(R.id.swNotification);
            tvClearNotification = v.findViewById(R.id.tvClearNotification);

            // The saved value is applied before the change listener is attached, so setting the
            // initial state does not fire a callback or write the preference.
            switchNotification.setChecked(AppPreferences.isNotifyEnabled());
            switchNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView != null) {
                    // The listener runs before the preference is saved. If the listener throws,
                    // the new value is not stored.
                    event.onNotificationChanged(isChecked);
                    AppPreferences.setNotifyEnabled(isChecked);
                }
            });

            tvClearNotification.setOnClickListener(v1 -> {
                event.onClearNotification();
            });
        }

    }

    public void setEvent(NotificationListener event) {
        this.event = event;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set in onCreate because setStyle takes effect only when called before the
        // dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notification_setting_bottom_sheet, container, false);
        initViews(v);
        return v;
    }
}
