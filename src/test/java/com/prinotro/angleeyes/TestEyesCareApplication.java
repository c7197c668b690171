/*
 * Empties the static singletons and caches of the app and of its libraries by reflection, then
 * lets the real application start, so each Robolectric test sees first-launch state. clear sets a
 * static field to null; reset stores a given value instead. All of this must happen before
 * super.onCreate, because the app's own start-up fills some of these fields again.
 */
package com.prinotro.angleeyes;

import androidx.core.content.FileProvider;

import com.facebook.AccessToken;
import com.google.android.gms.vision.CameraSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.prinotro.angleeyes.Utils.LocaleUtils;
import com.prinotro.angleeyes.network.ApiClient;
import com.prinotro.angleeyes.customView.ToastManager;
import com.prinotro.angleeyes.tracking.ListenerHub;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Robolectric runs every test in one JVM, where the app's static state would outlive the test that
 * set it. This starts each test's EyesCareApplication as a new process would: static caches empty.
 */
public class TestEyesCareApplication extends EyesCareApplication {

    @Override
    public void onCreate() {
        clear(LocaleUtils.class, "sCurrentLanguage");
        clear(LocaleUtils.class, "sLocale");
        clear(ApiClient.class, "sSharedInstance");
        clear(EventBus.class, "defaultInstance");
        clear(ToastManager.class, "ourInstance");
        // A public static flag, so it is assigned directly rather than through reflection.
        ToastManager.toastShowing = false;
        clear(CameraSource.class, "running");
        clear(FirebaseAuth.class, "instance");
        clear(PhoneAuthProvider.class, "instance");
        clear(AccessToken.class, "currentAccessToken");
        // Given a new instance rather than null, so the field is never empty after start-up.
        reset(ListenerHub.class, "_instance", new ListenerHub());
        // Glide provides its own teardown, which releases its singleton without reflection.
        Glide.tearDown();
        clear(FirebaseFirestore.class, "instance");
        clear(FirebaseInstanceId.class, "instance");
        // FileProvider keeps each authority's roots, which lie in the test's own temporary folder.
        reset(FileProvider.class, "sCache", new HashMap<>());
        // Runs last, so the app rebuilds its singletons from the cleared state.
        super.onCreate();
    }

    /**
     * Works only on static fields declared on the given class itself, because getDeclaredField
     * does not search superclasses. An unknown name becomes an IllegalStateException, so a renamed
     * library field fails the test at once.
     */
    static void reset(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same as reset with a null value, including the IllegalStateException when the field is not
     * found.
     */
    static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
