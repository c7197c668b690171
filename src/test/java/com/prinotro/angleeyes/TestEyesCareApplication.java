package com.prinotro.angleeyes;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.prinotro.angleeyes.Utils.LocaleUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric runs every test in one JVM, where the app's static state would outlive the test that
 * set it. This starts each test's EyesCareApplication as a new process would: static caches empty.
 */
public class TestEyesCareApplication extends EyesCareApplication {

    @Override
    public void onCreate() {
        clear(LocaleUtils.class, "sCurrentLanguage");
        clear(LocaleUtils.class, "sLocale");
        clear(FirebaseFirestore.class, "instance");
        clear(FirebaseInstanceId.class, "instance");
        clear(EventBus.class, "defaultInstance");
        super.onCreate();
    }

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
