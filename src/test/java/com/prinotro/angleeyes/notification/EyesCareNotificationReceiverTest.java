/*
 * Robolectric tests of EyesCareNotificationReceiver, the Firebase messaging service: setup checks
 * that the manifest routes FCM's MESSAGING_EVENT to it and then creates it. Tests build
 * RemoteMessage objects by hand and call onMessageReceived directly. Pushes with a notification
 * payload are stored in the AppPreferences inbox in the order received and are shown only while
 * notifications are switched on. Data-only messages are neither shown nor stored.
 */
package com.prinotro.angleeyes.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.navigation.TopActivity;
import com.prinotro.angleeyes.note.NotificationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EyesCareNotificationReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Typed as FirebaseMessagingService so the tests call onMessageReceived as the Firebase
     * library would.
     */
    private FirebaseMessagingService receiver;

    @Before
    public void createTheReceiverTheManifestRegisters() {
        // FCM finds the receiver through its MESSAGING_EVENT intent filter.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolving by action and package finds the service whose intent filter matches, so a
        // missing or changed manifest entry fails every test here.
        ResolveInfo info = app.getPackageManager().resolveService(event, 0);
        assertEquals(EyesCareNotificationReceiver.class.getName(), info.serviceInfo.name);
        receiver = Robolectric.buildService(EyesCareNotificationReceiver.class).create().get();
    }

    private static RemoteMessage push(String title, String body) {
        return push(title, body, null);
    }

    /**
     * "gcm.n.e" set to "1" marks the bundle as carrying a notification payload, with title, body
     * and optional image under the "gcm.n." keys; with a null title only a plain "advice" key is
     * added, which makes a data-only message.
     */
    private static RemoteMessage push(String title, String body, String image) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "1234567890");
        if (title != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
            bundle.putString("gcm.n.image", image);
        } else {
            bundle.putString("advice", body);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * All notifications currently posted through the shadow NotificationManager.
     */
    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushIsShownOpeningTheAppAndKeptForTheInbox() {
        receiver.onMessageReceived(push("Rest your eyes", "Look 6 metres away for 20 seconds."));

        // 505 is the notification id the receiver posts under.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(505);
        assertEquals("Rest your eyes", shadowOf(notification).getContentTitle().toString());
        assertEquals("Look 6 metres away for 20 seconds.", shadowOf(notification).getContentText().toString());
        assertEquals(TopActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        List<NotificationData> inbox = AppPreferences.getLocalNotifies();
        assertEquals(1, inbox.size());
        assertEquals("Rest your eyes", inbox.get(0).getTitle());
        assertEquals("Look 6 metres away for 20 seconds.", inbox.get(0).getMessage());
        // Each stored entry also gets a time.
        assertNotNull(inbox.get(0).getTime());
    }

    @Test
    public void whatIsShownAndKeptFollowsTheSwitchAndTheMessageKind() {
        // Notifications switched off: nothing is shown, the push is still kept for the inbox.
        AppPreferences.setNotifyEnabled(false);
        receiver.onMessageReceived(push("Screen time", "You have used the phone for 2 hours."));
        // With the switch off nothing is posted, yet the push is still stored.
        assertEquals(0, shown().size());
        assertEquals("Screen time", AppPreferences.getLocalNotifies().get(0).getTitle());

        // A data-only message is neither shown nor kept.
        AppPreferences.setNotifyEnabled(true);
        receiver.onMessageReceived(push(null, "blink more"));
        assertEquals(0, shown().size());
        // The data-only message adds nothing, so the inbox still holds only the earlier push.
        assertEquals(1, AppPreferences.getLocalNotifies().size());

        // Each push is kept in the order received, one with an image too.
        receiver.onMessageReceived(push("Eye check", "Time for your monthly eye check.",
                "android.resource://com.prinotro.angleeyes/mipmap/ic_launcher"));
        // The image push is shown and appended after the first one, at index 1.
        assertEquals(1, shown().size());
        assertEquals("Eye check", AppPreferences.getLocalNotifies().get(1).getTitle());
    }
}
