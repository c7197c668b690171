/*
 * Static wrapper over the private SharedPreferences file "user_tag", which holds the app's
 * settings: feature switches, the dim level, the daily start and stop times, the chosen language,
 * the signed-in account and a list of local notifications. init must run before any other method,
 * since every getter and setter opens the file through the stored context. Typed setters open the
 * file and a fresh editor on each call and commit synchronously, while putBoolean goes through the
 * editor cached by init. Objects are stored as Gson JSON strings and decoded back with a
 * TypeToken.
 */
package com.prinotro.angleeyes.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.prinotro.angleeyes.note.Language;
import com.prinotro.angleeyes.note.NotificationData;
import com.prinotro.angleeyes.response.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AppPreferences {
    /**
     * Filled by init; only putBoolean uses the cached editor, and the typed accessors open the
     * file themselves.
     */
    private static SharedPreferences sharedPre;
    private static Editor editor;
    private static Context appContext;

    /**
     * isFirstRun reads this key with a default of false, so it reports false until setFirstRun
     * stores a value.
     */
    private static final String KEY_FIRST_RUN = "KEY_FIRST_RUN";

    /**
     * Each setter commits synchronously, so the value is on disk and visible to the getters when
     * the call returns.
     */
    public static void setFirstRun(boolean firstRun) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_RUN, firstRun);
        editor.commit();
    }

    /**
     * Stores the language as JSON under "LANGUAGE". LocaleUtils.loadDefaultLanguage calls this the
     * first time it derives a language, and getLanguage decodes it later.
     */
    public static void setLanguage(Language language) {
        Gson gson = new Gson();
        String s_language = gson.toJson(language);
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("LANGUAGE", s_language);
        editor.commit();
    }

    /**
     * Synchronized and uses the shared editor from init, so it does nothing if init was given
     * null. It can write any key, including those the typed setters use.
     */
    public static synchronized void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static void setStartHour(int hour) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("key_start_hour", hour);
        editor.commit();
    }

    public static void setStartMinute(int min) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("key_start_min", min);
        editor.commit();
    }

    public static void setStopHour(int hour) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("key_stop_hour", hour);
        editor.commit();
    }

    public static void setStopMinute(int min) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("key_stop_min", min);
        editor.commit();
    }

    /**
     * Stores the user as JSON under "account"; getAccount turns it back into a User.
     */
    public static void setAccount(User user) {
        Gson gson = new Gson();
        String userGSon = gson.toJson(user);
        SharedPreferences userTag = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);

        Editor editor = userTag.edit();
        editor.putString("account", userGSon);
        editor.commit();
    }

    public static boolean isAutoEnabled() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("key_auto", false);
    }

    public static int getDimValue() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("key_dim_value", 0);
    }

    /**
     * The switch getters return false when their key is absent; isNotifyEnabled is the one
     * exception.
     */
    public static boolean isBluelightEnabled() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("KEY_BLUELIGHT_ENABLE", false);
    }

    public static boolean isKidAlertEnabled() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("ENABLE_KID_ALERT", false);
    }

    public static boolean isFaceTrackingEnabled() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("FACE_TRACKING", false);
    }

    /**
     * Defaults to true, so notifications count as on until setNotifyEnabled(false) has been
     * stored.
     */
    public static boolean isNotifyEnabled() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("KEY_ENABLE_NOTIFY", true);
    }

    public static boolean isOverlayServiceEnabled() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("PW_OVERLAY_SERVICE", false);
    }

    public static boolean isSensorTrackingEnabled() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("SENSOR_TRACKING", false);
    }

    public static boolean isFirstRun() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_RUN, false);
    }

    /**
     * Returns null when nothing is saved yet, and LocaleUtils takes that as the signal to derive a
     * language from the device locale.
     */
    public static Language getLanguage() {
        Gson gson = new Gson();
        SharedPreferences pref = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        String s_lag = pref.getString("LANGUAGE", "");
        if (TextUtils.isEmpty(s_lag)) {
            return null;
        }
        return gson.fromJson(s_lag, new TypeToken<Language>() {
        }.getType());
    }

    /**
     * A missing or empty entry gives a new empty list, never null.
     */
    public static ArrayList<NotificationData> getLocalNotifies() {
        Gson gson = new Gson();
        ArrayList<NotificationData> data = new ArrayList<>();
        SharedPreferences pref = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        String s_lag = pref.getString("KEY_LOCAL_NOTIFY", "");
        if (TextUtils.isEmpty(s_lag)) {
            return new ArrayList<>();
        }
        return gson.fromJson(s_lag, new TypeToken<ArrayList<NotificationData>>() {
        }.getType());
    }

    /**
     * The hour and minute are kept under separate keys, and each getter returns 0 when unset, so
     * an unset start or stop time reads as 00:00.
     */
    public static int getStartHour() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("key_start_hour", 0);
    }

    public static int getStartMinute() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("key_start_min", 0);
    }

    public static int getStopHour() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("key_stop_hour", 0);
    }

    public static int getStopMinute() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("key_stop_min", 0);
    }

    /**
     * Returns null when no account has been saved, so callers must check for null before using the
     * user.
     */
    public static User getAccount() {
        Gson gson = new Gson();
        SharedPreferences pref = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        String json_user = pref.getString("account", "");
        if (TextUtils.isEmpty(json_user)) {
            return null;
        }
        return gson.fromJson(json_user, new TypeToken<User>() {
        }.getType());

    }

    /**
     * Keeps the given context for all later calls. With null, putBoolean becomes a no-op, and the
     * typed accessors cannot be used until init is called again with a context.
     */
    public static void init(Context context) {
        appContext = context;
        if (context != null) {
            sharedPre = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
            editor = sharedPre.edit();
        } else {
            sharedPre = null;
            editor = null;
        }
    }

    /**
     * Replaces the whole stored list. To add one notification, read the list with
     * getLocalNotifies, append to it and save it back.
     */
    public static void setLocalNotifies(ArrayList<NotificationData> data) {
        Gson gson = new Gson();
        String s_data = gson.toJson(data);
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("KEY_LOCAL_NOTIFY", s_data);
        editor.commit();
    }

    public static void setAutoEnabled(boolean enable) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("key_auto", enable);
        editor.commit();
    }

    /**
     * Stored exactly as given, with no range check.
     */
    public static void setDimValue(int dimValue) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("key_dim_value", dimValue);
        editor.commit();
    }

    public static void setBluelightEnabled(boolean enable) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("KEY_BLUELIGHT_ENABLE", enable);
        editor.commit();
    }

    public static void setKidAlertEnabled(boolean enable) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("ENABLE_KID_ALERT", enable);
        editor.commit();
    }

    public static void setFaceTrackingEnabled(boolean enable) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("FACE_TRACKING", enable);
        editor.commit();
    }

    public static void setNotifyEnabled(boolean enable) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("KEY_ENABLE_NOTIFY", enable);
        editor.commit();
    }

    public static void setOverlayServiceEnabled(boolean enable) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("PW_OVERLAY_SERVICE", enable);
        editor.commit();
    }

    public static void setSensorTrackingEnabled(boolean enable) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_tag", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("SENSOR_TRACKING", enable);
        editor.commit();
    }
}
