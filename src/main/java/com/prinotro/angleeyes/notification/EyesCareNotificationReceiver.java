/*
 * Handles incoming Firebase Cloud Messaging messages that carry a notification part, ignoring
 * data-only ones. Each such message becomes a NotificationData stamped with the receive time; it
 * is shown as a system notification only when the user preference allows, but it is always
 * appended to the list kept in AppPreferences. A Score event is then posted on the default
 * EventBus. Any exception in the show-and-store step is printed and the message dropped.
 */
package com.prinotro.angleeyes.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.note.NotificationData;
import com.prinotro.angleeyes.model.Score;
import com.prinotro.angleeyes.navigation.TopActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EyesCareNotificationReceiver extends FirebaseMessagingService {

    private final String TAG = "EyesCareNotificationReceiver";
    /**
     * Fetched again on each showNotification call.
     */
    private NotificationManager mNotificationManager;
    private Bitmap bitmap;

    public EyesCareNotificationReceiver() {
    }

    private void showNotification(NotificationData data) {
        if (data.getImgUrl() != null && !TextUtils.isEmpty(data.getImgUrl().toString())) {
            try {
                bitmap = CommonUtils.loadScaledBitmap(this, data.getImgUrl());
            } catch (IOException e) {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);
            }
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
        }

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O, and the builder must use the same
            // "NOTI_CHANNEL_ID"; creating a channel that already exists does not duplicate it.
            NotificationChannel mChannel = new NotificationChannel("NOTI_CHANNEL_ID",
                    "NOTI_CHANNEL_ID",
                    NotificationManager.IMPORTANCE_HIGH);

            mChannel.setDescription("NOTI_CHANNEL_ID");
            // The channel itself is given no sound.
            mChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Intent notificationIntent = new Intent(this, TopActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_ONE_SHOT lets this pending intent be used once; the flags open or bring back
        // TopActivity in a new task.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "NOTI_CHANNEL_ID");

        mBuilder.setOngoing(true);

        mBuilder.setContentTitle(data.getTitle());
        mBuilder.setContentText(data.getMessage());

        mBuilder.setAutoCancel(true);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setContentIntent(contentIntent);

        // The small icon resource is chosen by API level, with M as the boundary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        else
            mBuilder.setSmallIcon(R.drawable.ic_launcher_foreground);

        // The fixed id 505 makes each new notification replace the one shown before instead of
        // stacking.
        mNotificationManager.notify(505, mBuilder.build());
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        } else {
            // data-only message: nothing to show or store
            return;
        }

        // Built only from the notification part; the time is when the message was received, not
        // when it was sent.
        NotificationData notify = new NotificationData();
        notify.setTitle(remoteMessage.getNotification().getTitle());
        notify.setMessage(remoteMessage.getNotification().getBody());
        notify.setImgUrl(remoteMessage.getNotification().getImageUrl());
        notify.setChannelId(remoteMessage.getNotification().getChannelId());
        notify.setTime(CommonUtils.currentDateTime());

        try {
            // The preference gates only display; storing the message and posting the event happen
            // either way.
            if (AppPreferences.isNotifyEnabled()) {
                showNotification(notify);
            }

            // Read, append, write back: the whole stored list is rewritten with the new entry at
            // its end.
            ArrayList<NotificationData> localNotifies =
                    AppPreferences.getLocalNotifies();

            localNotifies.add(notify);

            AppPreferences.setLocalNotifies(localNotifies);

            // Posted after the list is saved, so subscribers that reload it see the new message.
            EventBus.getDefault().post(new Score());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
