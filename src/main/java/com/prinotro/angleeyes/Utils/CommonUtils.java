/*
 * Stateless static helpers that the screens call directly. There are input checks that return
 * booleans or a ValidationResult, conversions between day-month-year text and ISO date-times,
 * camera file naming and bitmap decoding, and lookups through TelephonyManager, Settings and
 * PackageManager. No method keeps state between calls, and each date formatter is built fresh for
 * the call that uses it.
 */
package com.prinotro.angleeyes.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.prinotro.angleeyes.note.LabelHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: keyboard, field checks, date formats, images and device
 * information.
 */
public class CommonUtils {
    /**
     * Two-digit day and month and a four-digit year, separated by dashes; parseDmyDate and
     * isoToDmy both use it.
     */
    private static final String DMY = "dd-MM-yyyy";
    /**
     * Local date-time with no zone and no milliseconds; the quoted T is a literal character.
     */
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String PLAY_STORE = "com.android.vending";

    public static void hideKeyboard(Activity activity) {
        // When nothing has focus this falls back to the decor view, because
        // hideSoftInputFromWindow still needs a window token from the activity.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //==============================================================================================
    //  Field checks
    //==============================================================================================

    public static boolean isValidEmail(String email) {
        // isEmpty catches both null and empty text before the pattern runs, so the matcher never
        // receives null.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A phone number: an optional leading +, then 9 to 15 digits.
     */
    public static boolean isValidPhone(String phone) {
        // The whole string must match, so +123456789 passes with nine digits, 12345678 fails with
        // eight, and any space or dash fails.
        return phone != null && phone.matches("\\+?[0-9]{9,15}");
    }

    /**
     * A password has at least 6 characters and no spaces.
     */
    public static boolean isValidPasswordFormat(String password) {
        // Only the space character is tested, so a tab or other whitespace still passes; length
        // counts UTF-16 units.
        return password != null && password.length() >= 6 && !password.contains(" ");
    }

    public static ValidationResult<String> validatePhone(CharSequence phone) {
        // The text is trimmed before the check, and the result carries the trimmed text; null
        // becomes empty text, which fails.
        String value = phone == null ? "" : phone.toString().trim();
        return new ValidationResult<>(value, isValidPhone(value));
    }

    public static ValidationResult<String> validatePassword(CharSequence password) {
        // The text is not trimmed, so a leading or trailing space fails the no-space rule; null
        // becomes empty text and fails.
        String value = password == null ? "" : password.toString();
        return new ValidationResult<>(value, isValidPasswordFormat(value));
    }

    /**
     * True when the text is a whole number from 1 to max.
     */
    public static boolean isPositiveIntUpTo(CharSequence text, int max) {
        // The regex allows at most nine digits, so parseInt below cannot overflow; signs, decimals
        // and blank text are rejected here.
        if (text == null || !text.toString().trim().matches("[0-9]{1,9}")) {
            return false;
        }
        int value = Integer.parseInt(text.toString().trim());
        // Zero fails even when max would allow it: "0" gives false, and "12" with max 10 gives
        // false.
        return value > 0 && value <= max;
    }

    //==============================================================================================
    //  Dates: the screens show day-month-year, the backend takes ISO date-times
    //==============================================================================================

    public static String currentDateTime() {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII, and the time is the device's local time.
        return new SimpleDateFormat(ISO, Locale.US).format(new Date());
    }

    public static Date parseDmyDate(String dmy) {
        try {
            // parse reads only a leading match and is lenient by default, so trailing text is
            // ignored and a day past the month's end rolls into the next month instead of failing.
            return new SimpleDateFormat(DMY, Locale.US).parse(dmy);
        } catch (ParseException | NullPointerException e) {
            // Null input makes the formatter throw NullPointerException, so null and unparseable
            // text both give null.
            return null;
        }
    }

    public static String dmyToIso(String dmy) {
        Date date = parseDmyDate(dmy);
        // The parsed date is local midnight, so the ISO text normally ends in T00:00:00;
        // unparseable input gives empty text.
        return date == null ? "" : new SimpleDateFormat(ISO, Locale.US).format(date);
    }

    /**
     * Takes the date part of an ISO date or date-time and shows it as day-month-year.
     */
    public static String isoToDmy(String iso) {
        // Ten characters is the length of yyyy-MM-dd, so null or shorter input gives empty text.
        if (iso == null || iso.length() < 10) {
            return "";
        }
        try {
            // Only the first ten characters are parsed, so any time part and zone suffix are
            // dropped without moving the day.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(iso.substring(0, 10));
            return new SimpleDateFormat(DMY, Locale.US).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    //==============================================================================================
    //  Images
    //==============================================================================================

    /**
     * A new file for a camera photo; the camera app creates and writes it.
     */
    public static File createImageFile(Context context) {
        // The name is a timestamp to the second, so two calls in the same second return the same
        // path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        return new File(dir, name + ".jpg");
    }

    public static Drawable decodeHalfSizeDrawable(InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Every second pixel is read in each direction, so a 4000x3000 image decodes as 2000x1500
        // and needs a quarter of the memory.
        options.inSampleSize = 2;
        return new BitmapDrawable(null, BitmapFactory.decodeStream(stream, null, options));
    }

    public static Bitmap loadScaledBitmap(Context context, Uri uri) throws IOException {
        // http and https go through URL.openStream, and every other scheme, such as content or
        // file, goes through the ContentResolver; try-with-resources closes the stream in both
        // cases.
        try (InputStream stream = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())
                ? new java.net.URL(uri.toString()).openStream()
                : context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // decodeStream returns null for data it cannot decode; turning that into an
            // IOException gives callers a single failure path.
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            // The bitmap is scaled to a square as wide as a notification large icon, and aspect
            // ratio is not kept, so an 800x600 photo is stretched to size by size.
            int size = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            return Bitmap.createScaledBitmap(bitmap, size, size, true);
        }
    }

    //==============================================================================================
    //  Device and packages
    //==============================================================================================

    public static boolean checkPlayServices(Activity activity) {
        // Only SUCCESS counts, so a device whose Play services are missing, disabled or out of
        // date gets false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can return null when the number is unknown, and null is mapped to
            // empty text.
            String number = manager == null ? null : manager.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static List<LabelHolder> getInstalledApps(Context context, boolean includeSystemApps) {
        PackageManager pm = context.getPackageManager();
        List<LabelHolder> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Updated system apps still carry FLAG_SYSTEM, so leaving out system apps drops them
            // as well.
            if (!includeSystemApps && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            LabelHolder holder = new LabelHolder();
            // loadLabel falls back to the package name when an app has no label, and
            // String.valueOf keeps only the plain text.
            holder.label = String.valueOf(info.loadLabel(pm));
            holder.packageName = info.packageName;
            apps.add(holder);
        }
        return apps;
    }

    public static boolean isInstalledFromStore(Context context, String packageName) {
        try {
            // Apps installed from anywhere else, or with no recorded installer, give another name
            // or null, and either compares false.
            return PLAY_STORE.equals(context.getPackageManager().getInstallerPackageName(packageName));
        } catch (IllegalArgumentException e) {
            // Thrown when packageName is not installed.
            return false;
        }
    }

    public static ArrayList<String> getRequestedPermissions(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null for a package that asks for none; in every case the
            // caller gets a new, mutable list.
            return info.requestedPermissions == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(info.requestedPermissions));
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }
    }
}
