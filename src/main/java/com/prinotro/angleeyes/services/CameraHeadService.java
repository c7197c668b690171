/*
 * Runs a foreground service that keeps a small floating camera preview on screen, feeds its frames
 * to a Play Services face detector and warns when a tracked face reads too close. onCreate
 * registers with ListenerHub, EventBus and a screen-state receiver, posts the ongoing notification
 * and builds the overlay; showFloatingView then creates the CameraSource and starts the preview.
 * Distance readings arrive through onChanged, where a counter, a static toast flag and countdown
 * timers decide when a toast or a full-screen alert appears. The notification actions Stop, Pause
 * and Start come back through onStartCommand, and screen-off or user-present events on EventBus
 * tear down or restart the camera. The base context is wrapped with the user's saved locale before
 * any resource is loaded.
 */
package com.prinotro.angleeyes.services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CountdownTimer;
import com.prinotro.angleeyes.Utils.LocaleUtils;
import com.prinotro.angleeyes.face.FaceTracker;
import com.prinotro.angleeyes.broadcast.ScreenOnOffStateReceiver;
import com.prinotro.angleeyes.customView.CameraSourcePreview;
import com.prinotro.angleeyes.customView.GraphicOverlay;
import com.prinotro.angleeyes.customView.ToastManager;
import com.prinotro.angleeyes.note.Language;
import com.prinotro.angleeyes.tracking.ChangeListener;
import com.prinotro.angleeyes.tracking.ListenerHub;
import com.prinotro.angleeyes.tracking.TrackingState;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the floating view library's listener and as a ListenerHub ChangeListener; it must
 * be added to the hub for onChanged to receive distance readings, and several paths remove it
 * again.
 */
public class CameraHeadService extends Service implements FloatingViewListener, ChangeListener {

    private static final String TAG = "ChatHeadService";
    private BroadcastReceiver mScreenOnOffReceiver;
    private CountdownTimer mCountDownTimer;
    private GraphicOverlay mGraphicOverlay;
    private CameraSourcePreview mCameraSourcePreview;
    private LinearLayout mView;
    private CameraSource mCameraSource = null;
    /**
     * Shared ToastManager instance; its static toastShowing flag keeps the near-screen toast from
     * being shown again until a countdown clears it.
     */
    private ToastManager customToast;
    /**
     * Selects the camera and the detector setup in createCameraSource and createFaceDetector; it
     * starts true and is not reassigned in this class.
     */
    private boolean mIsFrontFacing = true;
    /**
     * Readings from TrackingState.getDistToFace() at or below this value count as too near; larger
     * readings leave the counter untouched.
     */
    private float miniumDistance = 70;
    private boolean openAds = false;
    /**
     * Non-null while the overlay is on screen; the Start action uses it to tell whether a new
     * overlay is needed, and releaseFloatingView sets it back to null.
     */
    private FloatingViewManager mFloatingViewManager;
    private NotificationManager mNotificationManager;
    private View alertView = null;
    /**
     * True from showKidAlert until the 10-second pause started by dismissKidAlert ends; while
     * true, onChanged shows no second alert.
     */
    private boolean isKidAlertShowing = false;
    /**
     * Counts too-near readings; it is reset to 0 only by a countdown's onFinish, never by a far
     * reading.
     */
    private int mMiniumFaceCount = 0;
    /**
     * Number of too-near readings needed before a warning is raised.
     */
    private int mMaxiumFaceCount = 30;
    /**
     * Last screen action received over EventBus; onTaskRemoved reschedules the service only when
     * this equals ACTION_SCREEN_ON, which is also its starting value.
     */
    private String currentActionScreenState = ScreenAction.ACTION_SCREEN_ON.name();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null refuses binding.
        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Swaps in a locale-configured context before the service reads any string, so
        // notification text and alert messages follow the saved language rather than the system
        // one.
        super.attachBaseContext(wrapWithLocale(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this service for onChanged callbacks from ListenerHub; the Start action adds
        // it again after Pause or Stop removed it.
        ListenerHub.getInstance().addListener(this);
        customToast = ToastManager.getInstance(this.getApplicationContext());
        if (null != mScreenOnOffReceiver) {
            unregisterReceiver(mScreenOnOffReceiver);
            mScreenOnOffReceiver = null;
        }
        registerScreenReceiver();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When the service is started with startForegroundService on Android O and later, it has
        // to call startForeground promptly. Id 100 is reused in showFloatingView, so that call
        // replaces this notification rather than adding one.
        startForeground(100, createNotification(getApplicationContext()));
        // Passing null skips the display-cutout safe area, which only a Start intent can supply.
        this.showFloatingView(null);
    }

    /**
     * Listens for screen on, screen off and user-present broadcasts through
     * ScreenOnOffStateReceiver; the returned Intent is the latest sticky broadcast matching the
     * filter or null, and only a non-null one reaches the branches below.
     */
    void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        mScreenOnOffReceiver = new ScreenOnOffStateReceiver();
        Intent intent = registerReceiver(mScreenOnOffReceiver, filter);
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.v("$$$$$$", "In Method1:  ACTION_SCREEN_OFF");
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.v("$$$$$$", "In Method1:  ACTION_SCREEN_ON");
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                Log.v("$$$$$$", "In Method1:  ACTION_USER_PRESENT");
                if (AppPreferences.isFaceTrackingEnabled()) {
                    Intent mIntent = new Intent(this, CameraHeadService.class);
                    // Request code 1001 with an action-less intent to this service matches the
                    // PendingIntent built in onTaskRemoved, so with FLAG_UPDATE_CURRENT both refer
                    // to one PendingIntent and a later set replaces the earlier alarm.
                    PendingIntent mPendingIntent = PendingIntent.getService(this, 1001, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // ELAPSED_REALTIME_WAKEUP measures the trigger time against time since boot
                    // and may wake the device to start the service.
                    mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, mPendingIntent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the overlay and releases the camera before the framework finishes tearing the
        // service down.
        releaseFloatingView();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The screen receiver stays registered while face tracking is still enabled in
        // preferences; it is unregistered only when tracking is off.
        if (!AppPreferences.isFaceTrackingEnabled()) {
            if (null != mScreenOnOffReceiver) {
                unregisterReceiver(mScreenOnOffReceiver);
                mScreenOnOffReceiver = null;
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public int onStartCommand(Intent Startintent, int flags, int startId) {
        if (Startintent != null && Startintent.getAction() != null) {
            // Stop: drops the receiver, the hub listener and all notifications, then asks the
            // system to stop this service; execution then falls through to the preference update
            // below.
            if (Startintent.getAction().equals("Stop")) {
                if (null != mScreenOnOffReceiver) {
                    unregisterReceiver(mScreenOnOffReceiver);
                    mScreenOnOffReceiver = null;
                }
                ListenerHub.getInstance().removeListener(this);
                if (null != mNotificationManager) {
                    mNotificationManager.cancelAll();
                }
                final Intent stopIntent = new Intent(getApplicationContext(), CameraHeadService.class);
                // Goes through the overridden stopService, which removes the hub listener once
                // more before delegating.
                stopService(stopIntent);
            } else if (Startintent.getAction().equals("Pause")) {
                if (null != mScreenOnOffReceiver) {
                    unregisterReceiver(mScreenOnOffReceiver);
                    mScreenOnOffReceiver = null;
                }
                releaseFloatingView();
            } else if (Startintent.getAction().equals("Start")) {
                // Start: the receiver is registered only if Stop or Pause removed it, so it is
                // never registered twice.
                if (null == mScreenOnOffReceiver) {
                    registerScreenReceiver();
                }
                AppPreferences.setFaceTrackingEnabled(true);
                // An existing manager means the overlay is already showing, so nothing is rebuilt
                // and START_STICKY is returned.
                if (mFloatingViewManager != null) {
                    return START_STICKY;
                } else {
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    ListenerHub.getInstance().addListener(this);
                    // The Start intent is passed on so its cutout safe-area extra, if present, can
                    // be applied.
                    showFloatingView(Startintent);
                }
                return START_REDELIVER_INTENT;
            } else {
                return START_REDELIVER_INTENT;
            }
            // Reached only after Stop or Pause, since every other branch returns first; it records
            // that tracking is off, which makes onDestroy drop the receiver and makes
            // onMessageEvent and onTaskRemoved skip their restart paths.
            AppPreferences.setFaceTrackingEnabled(false);
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Show window camera
     */
    @SuppressLint("ClickableViewAccessibility")
    void showFloatingView(Intent intent) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // mGraphicOverlay must be set here before createCameraSource runs, because each
        // FaceTracker is constructed with it.
        mView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_camera_foreground, null, false);
        mCameraSourcePreview = mView.findViewById(R.id.preview);
        mGraphicOverlay = mView.findViewById(R.id.faceOverlay);
        mView.setOnClickListener(view -> {
            // clicks on the floating view do nothing
        });
        // Creates a fresh manager on each call; the Start action checks this field first and only
        // reaches here when it is null.
        mFloatingViewManager = new FloatingViewManager(this, this);
        // The cutout safe area is read only on Android P and later and only when an intent was
        // passed; a missing extra yields a null Rect handed to the manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && intent != null) {
            final Rect safeArea = intent.getParcelableExtra("cutout_safe_area");
            mFloatingViewManager.setSafeInsetRect(safeArea);
        }
        final FloatingViewManager.Options options = new FloatingViewManager.Options();
        // Converts 16 dp to pixels: at density 2.0 the over-margin is 32 px, at 3.0 it is 48 px.
        options.overMargin = (int) (16 * displayMetrics.density);
        mFloatingViewManager.addViewToWindow(mView, options);
        // Re-posts the same id-100 notification, replacing the one from onCreate.
        startForeground(100, createNotification(getApplicationContext()));
        // Order matters: startCameraPreview does nothing when mCameraSource is null, so the source
        // must be built first.
        createCameraSource();
        startCameraPreview();
    }

    /**
     * Create notification
     */
    private Notification createNotification(Context context) {
        // Caches the manager so the Stop action can later cancel all notifications.
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent stopIntent = new Intent(context, CameraHeadService.class);
        stopIntent.setAction("Stop");
        // All three PendingIntents use request code 0, but their differing actions make the
        // intents unequal, so each button gets its own PendingIntent instead of overwriting the
        // others.
        PendingIntent stopSelfIntent = PendingIntent.getService(context, 0, stopIntent, 0);
        Intent pauseIntent = new Intent(context, CameraHeadService.class);
        pauseIntent.setAction("Pause");
        PendingIntent pauseSelfIntent = PendingIntent.getService(context, 0, pauseIntent, 0);
        Intent startIntent = new Intent(context, CameraHeadService.class);
        startIntent.setAction("Start");
        PendingIntent startSelfIntent = PendingIntent.getService(context, 0, startIntent, 0);
        // Channels exist only from Android O; re-creating an existing channel id is allowed, so
        // the repeated calls from onCreate and showFloatingView do not fail. A null sound keeps
        // the channel silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("CAMERA_CHANNEL_ID",
                    "CAMERA_CHANNEL_ID",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("CAMERA_CHANNEL_ID");
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CAMERA_CHANNEL_ID")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? R.drawable.ic_launcher_foreground : R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.head_content_title))
                .setContentText(getString(R.string.content_text))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .addAction(R.drawable.ic_pause, getString(R.string.tv_pause), pauseSelfIntent)
                .addAction(R.drawable.ic_stop, getString(R.string.tv_stop), stopSelfIntent)
                .addAction(R.drawable.ic_play, getString(R.string.tv_restart), startSelfIntent);
        return builder.build();
    }

    /**
     * Release window camera
     */
    private void releaseFloatingView() {
        // Nulling the manager is what lets a later Start rebuild the overlay; the hub listener is
        // removed with it so no distance readings arrive while no camera is showing.
        if (null != mFloatingViewManager) {
            mFloatingViewManager.removeAllViewToWindow();
            mFloatingViewManager = null;
            ListenerHub.getInstance().removeListener(this);
        }
        // Releasing frees the camera; the field is nulled so startCameraPreview will not reuse a
        // released source.
        if (null != mCameraSource) {
            mCameraSource.release();
            mCameraSource = null;
        }
    }

    /**
     * Creates camera source
     */
    private void createCameraSource() {
        Context context = getApplicationContext();
        FaceDetector detector = createFaceDetector(context);
        int facing = CameraSource.CAMERA_FACING_FRONT;
        if (!mIsFrontFacing) {
            facing = CameraSource.CAMERA_FACING_BACK;
        }
        // Preview size and frame rate are requests; CameraSource picks the closest values the
        // camera supports.
        mCameraSource = new CameraSource.Builder(context, detector)
                .setFacing(facing)
                .setRequestedPreviewSize(320, 240)
                .setRequestedFps(60.0f)
                .setAutoFocusEnabled(true)
                .build();
    }

    /**
     * Create face detector
     */
    private FaceDetector createFaceDetector(final Context context) {
        // Front camera: only the most prominent face, which must span at least 35% of the image
        // width; back camera: all faces down to 15%. Landmarks and classifications are computed
        // for the FaceTracker, and tracking keeps face ids stable across frames.
        FaceDetector detector = new FaceDetector.Builder(context)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setTrackingEnabled(true)
                .setMode(FaceDetector.FAST_MODE)
                .setProminentFaceOnly(mIsFrontFacing)
                .setMinFaceSize(mIsFrontFacing ? 0.35f : 0.15f)
                .build();
        Detector.Processor<Face> processor;
        // Front camera gets one FaceTracker that follows the largest face; back camera gets a
        // MultiProcessor that builds a new FaceTracker for each face it starts tracking.
        if (mIsFrontFacing) {
            Tracker<Face> tracker = new FaceTracker(mGraphicOverlay, context);
            processor = new LargestFaceFocusingProcessor.Builder(detector, tracker).build();
        } else {
            MultiProcessor.Factory<Face> factory = new MultiProcessor.Factory<Face>() {
                @Override
                public Tracker<Face> create(Face face) {
                    return new FaceTracker(mGraphicOverlay, context);
                }
            };
            processor = new MultiProcessor.Builder<>(factory).build();
        }
        detector.setProcessor(processor);
        // A detector that is not yet operational is still returned; only the log and, on low
        // storage, a toast report it.
        if (!detector.isOperational()) {
            Log.w(TAG, "Face detector dependencies are not yet available.");
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver only reads the sticky low-storage broadcast; a non-null
            // result means storage is currently low.
            boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;
            if (hasLowStorage) {
                Toast.makeText(this.getApplicationContext(), R.string.tv_low_storage_error, Toast.LENGTH_LONG).show();
                Log.w(TAG, getString(R.string.tv_low_storage_error));
            }
        }
        return detector;
    }

    /**
     * Starts or restarts the camera source, if it exists. If camera source doesn't exist yet,
     * then this method takes no action.
     */
    private void startCameraPreview() {
        // Any result other than SUCCESS only logs the code and shows a toast, leaving the preview
        // stopped.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            Log.d("Error", CameraHeadService.class.getSimpleName() + code);
            Toast.makeText(getApplicationContext(), "GooglePlayServices not availabe", Toast.LENGTH_SHORT).show();
        } else if (mCameraSource != null) {
            try {
                // Passing the overlay lets face graphics be drawn on top of the preview frames.
                mCameraSourcePreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // On failure the source is released and cleared so later code sees no camera.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @Override
    public void onChanged(int changeCode, Object args) {
        // change code 1 carries the current face distance
        if (changeCode == 1 && args != null) {
            final TrackingState state = (TrackingState) args;
            if (state == null) return;

            Log.w(TAG, "distance:" + state.getDistToFace());

            // Example: with the threshold 70 and the limit 30, the thirtieth reading at or below
            // 70 raises the warning; readings above 70 in between do not reset the count, so the
            // near readings need not be consecutive.
            if (state.getDistToFace() <= miniumDistance) {
                mMiniumFaceCount++;
                if (mMiniumFaceCount >= mMaxiumFaceCount) {
                    // With the kid alert disabled a toast is shown, guarded by the static
                    // toastShowing flag so repeated readings do not stack toasts; with it enabled
                    // the full-screen alert is shown unless one is already up.
                    if (!AppPreferences.isKidAlertEnabled()) {
                        if (!ToastManager.toastShowing) {
                            customToast.show(getString(R.string.err_so_near_screen));
                            ToastManager.toastShowing = true;
                        }
                    } else if (!isKidAlertShowing) {
                        showKidAlert();
                    }
                    // A 5-second countdown is started on each reading that meets the limit; its
                    // onFinish clears the toast flag, cancels the toast and resets the counter, so
                    // the next warning needs another 30 near readings.
                    mCountDownTimer = new CountdownTimer(5L, TimeUnit.SECONDS);
                    mCountDownTimer.setListener(new CountdownTimer.CountdownListener() {
                        @Override
                        public void onTick(final long timeLeft) {
                        }

                        @Override
                        public void onFinish() {
                            ToastManager.toastShowing = false;
                            customToast.cancel();
                            mMiniumFaceCount = 0;
                        }
                    });
                    mCountDownTimer.start();
                }
            }
        }
    }

    /**
     * Show kid alert
     */
    void showKidAlert() {
        // Set first so onChanged cannot start a second alert while this one is being built.
        isKidAlertShowing = true;
        // TYPE_PHONE before Android O, TYPE_APPLICATION_OVERLAY from O on, where apps may no
        // longer use the older overlay types; either needs the draw-over-apps permission.
        int windowType = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        final WindowManager.LayoutParams alertParams;
        // Full-screen window laid out over the whole screen with an opaque RGB_888 pixel format.
        alertParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                windowType,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.RGB_888);
        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        alertView = layoutInflater.inflate(R.layout.layout_fullscreen_alert, null);
        TextView tvMessage = alertView.findViewById(R.id.tvMessage);
        tvMessage.setText(getString(R.string.err_so_near_screen));
        ImageView ivIcon = alertView.findViewById(R.id.image);
        // The Vietnamese banner is used only when the saved language code is exactly "vi"; every
        // other code gets the English banner.
        final boolean isVietNameLanguage = AppPreferences.getLanguage().getCode().equals("vi");
        ivIcon.setImageResource(isVietNameLanguage ? R.drawable.banner_distance_warning : R.drawable.banner_distance_warning_en);
        final Button btClose = alertView.findViewById(R.id.btnClose);
        btClose.setOnClickListener(view -> {
            dismissKidAlert();
        });

        // Adding the view makes the alert visible; it stays until the close button calls
        // dismissKidAlert.
        windowManager.addView(alertView, alertParams);
    }

    /**
     * Dismiss kid alert
     */
    void dismissKidAlert() {
        // The flag stays true after the alert is removed, holding off a new alert until the
        // countdown below finishes.
        isKidAlertShowing = true;
        // Guarded so a repeated close tap after removal does not call removeView on a detached
        // view.
        if (alertView != null) {
            alertView.setBackgroundColor(Color.TRANSPARENT);
            final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(alertView);
            alertView = null;
        }

        // Example: after the user closes the alert, 10 seconds pass before onFinish clears the
        // flag and resets the near-reading counter to 0; only then can 30 new near readings raise
        // another alert.
        mCountDownTimer = new CountdownTimer(10L, TimeUnit.SECONDS);
        mCountDownTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(final long timeLeft) {
            }

            @Override
            public void onFinish() {
                isKidAlertShowing = false;
                mMiniumFaceCount = 0;
            }
        });
        mCountDownTimer.start();
    }

    @Override
    public void onTouchFinished(boolean proximityEnabled, int chatHeadX, int chatHeadY) {
    }

    @Override
    public void onFinishFloatingView() {
        // Called by the floating view library when the overlay is closed; stopping the service
        // leads to onDestroy and its cleanup.
        stopSelf();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Update the current locale
        LocaleUtils.updateConfiguration(EyesCareApplication.getInstance(), newConfig);
    }


    /**
     * Names the screen events exchanged over EventBus; comparisons use name(), which equals the
     * stored string for each constant.
     */
    enum ScreenAction {
        ACTION_SCREEN_ON("ACTION_SCREEN_ON"), ACTION_SCREEN_OFF("ACTION_SCREEN_OFF"), ACTION_USER_PRESENT("ACTION_USER_PRESENT");

        private final String name;

        ScreenAction(final String s) {
            this.name = s;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String action) {
        if (!TextUtils.isEmpty(action)) {
            currentActionScreenState = action;
        }

        if (action.equals(ScreenAction.ACTION_SCREEN_OFF.name())) {
            if (!AppPreferences.isFaceTrackingEnabled()) return;
            // Screen off with tracking enabled: if this service is listed as running, the overlay
            // and camera are released while the service itself keeps running.
            if (isServiceRunning(this, CameraHeadService.class)) {
                releaseFloatingView();
                Log.d("Service", "destroy camera view");
            }
        } else if (action.equals(ScreenAction.ACTION_SCREEN_ON.name())) {
        } else if (action.equals(ScreenAction.ACTION_USER_PRESENT.name())) {
            // User present with tracking enabled: the service is stopped and started again, which
            // runs onCreate and rebuilds the overlay and camera; from Android M this happens only
            // when overlay permission is granted.
            if (!AppPreferences.isFaceTrackingEnabled()) return;
            Intent intent = new Intent(this, CameraHeadService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    Log.d("Service", "face tracking removed");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        stopService(intent);
                        // On Android O and later startForegroundService is used, and onCreate's
                        // startForeground call meets the promise it requires.
                        ContextCompat.startForegroundService(this, intent);
                    } else {
                        stopService(intent);
                        startService(intent);
                    }
                }
            } else {
                Log.d("Service", "face tracking removed");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopService(intent);
                    ContextCompat.startForegroundService(this, intent);
                } else {
                    stopService(intent);
                    startService(intent);
                }
            }
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d(TAG, "TASK REMOVED");
        // Reschedules the service after the app's task is removed only while tracking is enabled
        // and the screen was last reported on; it uses the same PendingIntent as
        // registerScreenReceiver, so only one such alarm is pending.
        if (AppPreferences.isFaceTrackingEnabled() && currentActionScreenState.equals(ScreenAction.ACTION_SCREEN_ON.name())) {
            Intent mIntent = new Intent(this, CameraHeadService.class);
            PendingIntent mPendingIntent = PendingIntent.getService(this, 1001, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 500, mPendingIntent);
            Log.d("Service", "face tracking running");
        } else {
            Log.d("Service", "face tracking removed");
        }
    }

    @Override
    public boolean stopService(Intent name) {
        // Every stopService call made from this service, including the restart in onMessageEvent,
        // first stops onChanged callbacks.
        ListenerHub.getInstance().removeListener(this);
        return super.stopService(name);
    }

    /**
     * Scans the running services reported by ActivityManager and returns true at the first
     * class-name match; an empty list gives false.
     */
    public boolean isServiceRunning(Context context, Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the saved language, makes it the process-wide default locale, then builds a configured
     * context: through createConfigurationContext above Android N, through the in-place legacy
     * update otherwise.
     */
    public Context wrapWithLocale(Context context) {
        final Language userLanguage = AppPreferences.getLanguage();
        final String localeLang = userLanguage.getCode();
        final Locale locale = new Locale(localeLang);
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return createLocaleContext(context, locale);
        } else {
            return applyLegacyLocale(context, locale);
        }
    }

    @SuppressWarnings("NewApi")
    private Context createLocaleContext(Context context, final Locale locale) {
        // Copies the configuration so the source context's Resources stay unchanged; only the
        // returned context carries the new locale.
        Configuration localeConfig = new Configuration(context.getResources().getConfiguration());
        localeConfig.setLocale(locale);
        return context.createConfigurationContext(localeConfig);
    }

    private Context applyLegacyLocale(Context context, final Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Below Jelly Bean MR1 the public locale field is set directly, since setLocale is not
        // available there.
        if (locale != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.locale = locale;
        } else {
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                createConfigurationContext(configuration);
                return context;
            }
        }
        // Mutates the shared Resources in place, so the returned context is the same object, now
        // using the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
