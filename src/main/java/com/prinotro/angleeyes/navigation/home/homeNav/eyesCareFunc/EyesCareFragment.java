/*
 * Settings screen for eye-care features: kid alerts, camera face tracking, light-sensor tracking,
 * a blue light filter with a dim level, and an automatic start/stop schedule. Each switch restores
 * its state from AppPreferences. Toggling a switch starts or stops the matching service and then
 * stores the new state. loadData runs once per instance from onViewCreated. It builds the
 * recording paths, requests permissions, wires all views and fills the time labels, in that order,
 * because the labels are looked up inside initSwitches. The fragment is registered on EventBus
 * from onStart to onDestroy, and a posted Tag event turns the blue light switch off.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyesCareFunc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.OverlayPermissionHelper;
import com.prinotro.angleeyes.Utils.ServiceConstants;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.note.Tag;
import com.prinotro.angleeyes.services.BluelightFilterService;
import com.prinotro.angleeyes.services.CameraHeadService;
import com.prinotro.angleeyes.services.SensorBackgroundService;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EyesCareFragment extends BaseFragment implements TimePickerDialog.OnTimeSetListener {
    private static final String LOG_TAG = "AudioRecordTest";
    private static final int REQUEST_PERMISSIONS = 200;
    /**
     * Static, so the paths are shared by all instances; they stay null until loadData runs.
     */
    private static String faceRecordFileName = null;
    private static String lightRecordFileName = null;

    private MediaRecorder recorder = null;
    private MediaPlayer player = null;

    private boolean cameraPermissionGranted = false;
    /**
     * Order matters: onRequestPermissionsResult judges the outcome by the first entry, CAMERA,
     * alone.
     */
    private String [] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Switch swEnableKidAlert, swKidTracking, swSensorTracking, swBlueLightFilter;
    private AppCompatCheckBox cbAuto;
    private ImageView imgEditFaceRecord, imgEditLightRecord, imgPlayFaceRecord, imgPlayLightRecord;
    private TextView tvFaceVoiceTitle, tvLightVoiceTitle;
    private TextView tvLightSensorWarning;
    private Sensor sensor = null;
    private AppCompatSeekBar seekBar;
    private TextView textStartTime,textEndTime;
    private LinearLayout llSelectStartTime, llSelectStopTime;
    private TimePickerDialog timePickerDialog;

    /**
     * setChecked(false) fires the blue light switch listener when the switch was on. That path
     * disables the seek bar, notifies the activity, stops the filter service if it is running and
     * stores false.
     */
    @Subscribe
    public void OnServiceEvent(Tag event) {
        swBlueLightFilter.setChecked(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_setting;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_eyes_care_func));
    }

    @Override
    protected void loadData() {
        // Both recording paths sit in the activity's external cache directory and are rebuilt on
        // every loadData call.
        faceRecordFileName = activity.getExternalCacheDir().getAbsolutePath();
        faceRecordFileName += "/audiofacerecord.3gp";
        lightRecordFileName = activity.getExternalCacheDir().getAbsolutePath();
        lightRecordFileName += "/audiolightrecord.3gp";
        requestPermissions();
        initSwitches();
        // Must follow initSwitches, which assigns textStartTime and textEndTime.
        updateTimeLabels();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // Only grantResults[0] is read, so a denied storage permission alone does not count as
            // a refusal.
            cameraPermissionGranted  = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
        // Ask again until the first requested permission is granted
        if (!cameraPermissionGranted ) ActivityCompat.requestPermissions(activity, permissions,REQUEST_PERMISSIONS);
    }

    /**
     * Runs at the end of initSwitches, after the tracking switch has its listener. On a device
     * without a light sensor, setChecked(false) on a checked switch therefore also calls
     * cancelSensorService before the switch is locked and the preference forced to false.
     */
    void initLightSensor() {
        tvLightSensorWarning = activity.findViewById(R.id.tvLightSensorWarning);
        sensor = ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_LIGHT);

            if (sensor != null) {
                tvLightSensorWarning.setVisibility(View.GONE);
                Log.d(tag, "sensor is available");
            } else {
                tvLightSensorWarning.setVisibility(View.VISIBLE);
                swSensorTracking.setChecked(false);
                swSensorTracking.setEnabled(false);
                swSensorTracking.setClickable(false);
                AppPreferences.setSensorTrackingEnabled(false);
                Log.e(tag, "sensor does not exist");
            }
    }

    void requestOverlayPermission() {
        // Below API 23 overlay permission is granted at install, so nothing is asked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                OverlayPermissionHelper.openOverlaySettings(activity);
            }
        }
    }

    void requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
    }

    /**
     * Yes opens the overlay settings through the helper; No only cancels the dialog.
     */
    private void showOverlayPermissionDialog(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                new AlertDialog.Builder(activity).setTitle(getString(R.string.tv_request_permission))
                        .setMessage(getString(R.string.tv_draw_overlay_permission))
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> OverlayPermissionHelper.openOverlaySettings(activity))
                        .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.cancel()).show();

            }
        }
    }

    private void initSeekBar(){
        // Progress ranges 0 to 89 and is stored as is as the dim value.
        seekBar.setMax(89);
        // Set before the listener is attached, so restoring the stored value sends no Update to
        // the service.
        seekBar.setProgress(AppPreferences.getDimValue());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every step while dragging, so each step stores the value and sends an
                // "Update" intent to the running filter service.
                AppPreferences.setDimValue(progress);
                Intent intent = new Intent(activity, BluelightFilterService.class);
                intent.setAction("Update");
                activity.startService(intent);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public String formatTwoDigits(int num){
        // Pads to two digits, e.g. 7 becomes "07" and 12 stays "12".
        return String.format("%02d", num);
    }

    private void updateTimeLabels(){
        // E.g. a stored start of 7 h 5 min shows as "07:05".
        textStartTime.setText(formatTwoDigits(AppPreferences.getStartHour())+":"+formatTwoDigits(AppPreferences.getStartMinute()));
        textEndTime.setText(formatTwoDigits(AppPreferences.getStopHour())+":"+formatTwoDigits(AppPreferences.getStopMinute()));
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The dialog is told apart by the tag passed to show in showTimePicker. This reads the
        // field, which holds the most recently opened dialog, and the seconds value is ignored.
        if(timePickerDialog.getTag().equals("Select start time")){
            AppPreferences.setStartHour(hourOfDay);
            AppPreferences.setStartMinute(minute);
        }
        else if(timePickerDialog.getTag().equals("Select stop time")){
            AppPreferences.setStopHour(hourOfDay);
            AppPreferences.setStopMinute(minute);
        }
        // Any other tag stores nothing but still refreshes the labels and notifies the activity.
        updateTimeLabels();
        activity.switchListener.onSwitchChanged();
    }

    void initSwitches(){

        swEnableKidAlert = activity.findViewById(R.id.swEnableKidAlert);
        // Each switch is set before its listener is attached, so restoring the stored state starts
        // or stops no service.
        swEnableKidAlert.setChecked(AppPreferences.isKidAlertEnabled());
        swEnableKidAlert.setOnCheckedChangeListener((button, isChecked) -> {
                    if (button != null) AppPreferences.setKidAlertEnabled(isChecked);
                });

        swKidTracking = activity.findViewById(R.id.swKidTracking);
        swKidTracking.setChecked(AppPreferences.isFaceTrackingEnabled());
        swKidTracking.setOnCheckedChangeListener((button, isChecked) -> {
                    if(button != null) {
                        if (isChecked) {
                            requestOverlayPermission();
                            requestPermissions();
                            // requestOverlayPermission only opens settings and returns at once. If
                            // the permission is missing, the service is not started now, yet the
                            // preference below still stores true.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
                                ContextCompat.startForegroundService(activity, new Intent(activity, CameraHeadService.class));
                            }
                        } else {
                            Intent stopIntent = new Intent(activity, CameraHeadService.class);
                            stopIntent.setAction(String.valueOf(ServiceConstants.STOPFOREGROUND_ACTION));
                            activity.stopService(stopIntent);
                            Log.d("onDestroy", "STOPFOREGROUND_ACTION");
                        }
                        AppPreferences.setFaceTrackingEnabled(isChecked);
                    }
                });
        swSensorTracking = activity.findViewById(R.id.swLightSensorTracking);
        swSensorTracking.setChecked(AppPreferences.isSensorTrackingEnabled());
        swSensorTracking.setOnCheckedChangeListener((button, isChecked) -> {
                    if (button != null) {
                        if (isChecked) {
                            requestOverlayPermission();
                            // Checked first so a second toggle does not start another sensor
                            // service.
                            if(!activity.isServiceRunning(activity, SensorBackgroundService.class)) {
                                activity.startSensorService();
                            }
                        } else{
                            activity.cancelSensorService();
                            Log.d("SensorBackgroundService", "cancelSensorService");
                        }
                        AppPreferences.setSensorTrackingEnabled(isChecked);
                    }
                });

        swBlueLightFilter = activity.findViewById(R.id.swBlueLightFilter);
        swBlueLightFilter.setChecked(AppPreferences.isBluelightEnabled());
        swBlueLightFilter.setOnCheckedChangeListener((button, isChecked) -> {
                    // Unlike the other switches this listener has no null check, and it updates
                    // the seek bar and the schedule before acting on the service.
                    setSeekBarEnabled(isChecked);
                    activity.switchListener.onSwitchChanged();
                    // From API 23 on, the service starts only once overlay permission is held.
                    // Without it, both the settings screen from requestOverlayPermission and the
                    // explaining dialog are shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isChecked) {
                            requestOverlayPermission();
                            if (!Settings.canDrawOverlays(activity)) {
                                showOverlayPermissionDialog();
                            } else {
                                Intent intent = new Intent(activity, BluelightFilterService.class);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ContextCompat.startForegroundService(activity, intent);
                                } else {
                                    activity.startService(intent);
                                }
                            }
                        } else {
                            if(activity.isServiceRunning(activity, BluelightFilterService.class))
                                stopBlueLightFilter();
                        }
                    } else {
                        if (isChecked) {
                            requestOverlayPermission();
                            Intent intent = new Intent(activity, BluelightFilterService.class);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ContextCompat.startForegroundService(activity, intent);
                            } else {
                                activity.startService(intent);
                            }
                        } else {
                            if(activity.isServiceRunning(activity, BluelightFilterService.class))
                                stopBlueLightFilter();
                        }
                    }
                    // Stored even when the service could not start for lack of overlay permission.
                    AppPreferences.setBluelightEnabled(isChecked);
                });
        cbAuto = activity.findViewById(R.id.cb_auto);
        seekBar = activity.findViewById(R.id.seekBar);
        textStartTime = activity.findViewById(R.id.text_start_time);
        textEndTime = activity.findViewById(R.id.text_end_time);
        llSelectStartTime = activity.findViewById(R.id.llSelectStartTime);
        llSelectStopTime = activity.findViewById(R.id.llSelectStopTime);
        // Both rows share onClick, which maps the row id to the tag the time picker is shown with.
        llSelectStartTime.setOnClickListener(this::onClick);
        llSelectStopTime.setOnClickListener(this::onClick);
        // Unlike the switches, this listener is attached before setChecked. Restoring state
        // therefore writes the same stored value back, and applies its schedule, once.
        cbAuto.setOnCheckedChangeListener((button, isChecked) -> {
                if (button != null) {
                    AppPreferences.setAutoEnabled(isChecked);
                    activity.switchListener.onSwitchChanged();
                }
        });
        cbAuto.setChecked(AppPreferences.isAutoEnabled());
        initLightSensor();
        initSeekBar();
        // Needed because restoring the switch state above does not fire its listener, which would
        // otherwise set the seek bar.
        setSeekBarEnabled(swBlueLightFilter.isChecked());
    }

    void setSeekBarEnabled(boolean enabled){
        seekBar.setEnabled(enabled);
        seekBar.setClickable(enabled);
    }
    /**
     * Returns without a dialog for any view other than the two time rows. The two tags must match
     * the strings onTimeSet compares against.
     */
    public void onClick(View v)
    {
        String callerTag="";
        switch (v.getId())
        {
            case R.id.llSelectStartTime:
                callerTag = "Select start time";
                break;
            case R.id.llSelectStopTime:
                callerTag = "Select stop time";
                break;
            default:
                return;
        }
        showTimePicker(callerTag);
    }

    /**
     * Sends a "Stop" action through startService rather than calling stopService, leaving the
     * shutdown to the service's own handling.
     */
    private void stopBlueLightFilter(){
        Intent intent= new Intent(activity, BluelightFilterService.class);
        intent.setAction("Stop");
        activity.startService(intent);
    }

    public void showTimePicker(String tag){
        // The picker opens at the current time in 24-hour mode, not at the stored schedule time.
        final Calendar currentTime = Calendar.getInstance();
        int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        int minute = currentTime.get(Calendar.MINUTE);
        try {
            timePickerDialog = TimePickerDialog.newInstance(this, hour, minute, true);
            // The tag is used as both the title and the fragment tag that onTimeSet later reads.
            timePickerDialog.setTitle(tag);
            timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            timePickerDialog.show(activity.getSupportFragmentManager(), tag);
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because registering the same subscriber twice throws in EventBus, and onStart
        // runs on every return to the foreground.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases any recorder or player when the screen leaves the foreground, and clears the
        // fields so each object is released only once.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        // Setup, including the permission requests and listener wiring in loadData, happens once
        // per fragment instance.
        if (firstLoad) {
            activity.onFragmentViewCreated();
            initViews();
            loadData();

            firstLoad = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, so Tag events still reach the switch between onStop and
        // onDestroy.
        EventBus.getDefault().unregister(this);
    }
}
