package com.prinotro.angleeyes;

import com.bumptech.glide.Glide;
import com.prinotro.angleeyes.Utils.LocaleUtils;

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
        Glide.tearDown();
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
