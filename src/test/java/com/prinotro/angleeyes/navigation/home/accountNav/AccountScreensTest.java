/*
 * Runs the account screens against an in-process BackendServer. Every test signs up a fresh
 * account and stores it in AppPreferences. It then launches one activity, fills in fields or taps
 * rows, and checks both the dialog the screen shows and the state the server or the preferences
 * ended up with. Network calls run on RxJava threads, so await alternates sleeping with draining
 * the main looper until the expected result appears. refusingServer and the port-1 URL give the
 * two failure paths, an unsuccessful reply and no connection at all.
 */
package com.prinotro.angleeyes.navigation.home.accountNav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.backend.BackendServer;
import com.prinotro.angleeyes.customView.SelectUploadPhotoBottomSheetFragment;
import com.prinotro.angleeyes.dialog.ErrorDialogFragment;
import com.prinotro.angleeyes.navigation.home.HomeActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.aboutUs.AboutUsActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.changePassword.ChangePasswordActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.editAccount.EditInformationActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.helpAndContact.HelpAndContactActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.infomation.InformationActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.language.LanguageActivity;
import com.prinotro.angleeyes.navigation.setting.SettingActivity;
import com.prinotro.angleeyes.network.ApiClient;
import com.prinotro.angleeyes.response.User;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * The account screens, each launched from its own activity with an account stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Recreated for each test; its account and upload maps are what the assertions read to see
     * what the app sent.
     */
    private BackendServer backend;

    @Before
    public void storeAccount() throws Exception {
        // ApiClient reads its base URL from this system property, which is why the property is set
        // before the first call.
        backend = new BackendServer().start();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url());
        // blockingFirst waits for the sign-up reply on this thread, so the account exists before
        // any screen starts.
        User user = ApiClient.getInstance().signUp("Ann Lee", "ann@mail.test", "secret12").blockingFirst().body().getData();
        // The password is put back on the returned user before storing it. The change-password
        // flow depends on a stored password, and a null password is treated as a social login (see
        // passwordChangesNeedAPasswordAccountAndMatchingNewPasswords).
        user.setPassword("secret12");
        AppPreferences.setAccount(user);
    }

    @After
    public void stopBackend() {
        // The property is cleared before the server stops, since some tests repoint it at other
        // servers.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
        backend.stop();
    }

    /** Idles the main looper until the condition holds (RxJava work runs on its own threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries at most 200 times, 50 ms apart, about ten seconds in all. Each round idles the
        // looper so callbacks posted from worker threads reach the UI. If time runs out, the
        // assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String latestMessage() {
        // Null before any AlertDialog has been shown; otherwise the message goes through
        // String.valueOf, so it compares with getString results.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Points the app at a server that answers every request with an unsuccessful result. */
    public static HttpServer refusingServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before replying.
            exchange.getRequestBody().readAllBytes();
            byte[] reply = "{\"success\":false,\"message\":\"Refused\"}".getBytes();
            // Status 200 with success false makes the app take its refused-result path, not its
            // network-error path. The length must equal the bytes written.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // Also repoints ApiClient, so the caller has to stop the server and reset the property
        // itself.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Takes a photo with the camera as the new avatar. */
    static void takeAvatarPhoto(EditInformationActivity activity) {
        // Tapping the avatar opens the photo sheet; the idle lets its fragment show.
        activity.findViewById(R.id.imgAvatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SelectUploadPhotoBottomSheetFragment).findFirst().get())
                .getDialog().findViewById(R.id.tvTakePhoto).performClick();
        // The camera writes to the URI given as EXTRA_OUTPUT. Three bytes are registered there so
        // the app can read a photo when the result arrives with no data intent.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void accountHubShowsTheUserAndOpensProfileLanguageHelpAndAbout() {
        // The first settings row opens the account hub, whose header is expected to show the
        // stored full name.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((RecyclerView) activity.findViewById(R.id.reSetting)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.tvFullName)).getText().toString());

        // The info card and the first three rows should start four screens. They are read back
        // newest first and put at the front, so the list is in tap order.
        activity.findViewById(R.id.cardInfo).performClick();
        RecyclerView rows = activity.findViewById(R.id.reAccountSetting);
        for (int i = 0; i < 3; i++) {
            rows.getChildAt(i).performClick();
        }
        List<String> opened = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(0, intent.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(InformationActivity.class.getName(), LanguageActivity.class.getName(),
                HelpAndContactActivity.class.getName(), AboutUsActivity.class.getName()), opened);
    }

    @Test
    public void profileShowsTheStoredUserAndLogoutClearsItAndRestartsTheApp() {
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.tvFullName)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.reInfomation);
        // Four profile rows, the second of which holds the email.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("ann@mail.test", ((TextView) rows.getChildAt(1).findViewById(R.id.tvContent)).getText().toString());

        activity.findViewById(R.id.btnLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.Constants.TAG);
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AppPreferences.getAccount());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prinotro.angleeyes.navigation.TopActivity", restart.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK drops the old back stack, so no signed-in screen stays
        // reachable.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void aQuestionReportsItsCancelAndOneWithoutTheCancellableFlagStays() {
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The same question is shown twice, once cancellable and once not, and Back is pressed on
        // each.
        for (boolean cancellable : new boolean[]{true, false}) {
            ErrorDialogFragment question = new ErrorDialogFragment();
            Bundle args = new Bundle();
            args.putString("cAlertDialogFragment.MSG", "Clear all?");
            // In the second pass the flag is left out of the arguments entirely, not set to false.
            if (cancellable) args.putBoolean("cAlertDialogFragment.CANCELLABLE", true);
            question.setArguments(args);
            question.setCallback(new ErrorDialogFragment.ErrorCallback() {
                public void onPositive() { }
                public void onNegative() { }
                public void onCancelled() { calls.add("cancelled"); }
            });
            question.show(activity.getSupportFragmentManager(), "question");
            shadowOf(Looper.getMainLooper()).idle();
            question.getDialog().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // Back must leave the non-cancellable dialog showing and dismiss the cancellable one.
            assertEquals(!cancellable, question.getDialog() != null && question.getDialog().isShowing());
        }
        // Only the cancellable pass reports onCancelled, so the list holds exactly one call.
        assertEquals(Arrays.asList("cancelled"), calls);
    }

    @Test
    public void editProfileUploadsThePickedPhotoAndSavesTheProfile() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8 by 8 PNG, so the upload can be compared with the picked image byte for byte.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        EditInformationActivity activity = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));

        type(activity, R.id.edtName, "Ann B. Lee");
        activity.findViewById(R.id.edtBirthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (1990, 1, 1) is 1 February 1990, which the server later
        // receives as "1990-02-01T00:00:00".
        picker.updateDate(1990, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.radFemale).performClick();

        activity.findViewById(R.id.imgAvatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SelectUploadPhotoBottomSheetFragment).findFirst().get();
        sheet.getDialog().findViewById(R.id.tvPickPhoto).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The photo sheet closing is taken as the sign that the upload has finished, so the
        // backend's upload map is read only after that.
        await(() -> sheet.getDialog() == null);
        // The single upload's key is its path, which the saved profile must later carry as the
        // avatar.
        String path = backend.uploads().keySet().iterator().next();
        assertArrayEquals(png.toByteArray(), backend.uploads().get(path));

        View update = activity.findViewById(R.id.btnUpdate);
        await(update::isEnabled);
        update.performClick();
        String saved = activity.getString(R.string.tv_update_infomation_success);
        await(() -> saved.equals(latestMessage()));
        BackendServer.Account account = backend.account("ann@mail.test");
        assertEquals(path, account.avatar);
        assertEquals("Ann B. Lee", account.fullName);
        assertEquals("1990-02-01T00:00:00", account.birthday);
        assertEquals("female", account.gender);
        assertEquals("Ann B. Lee", AppPreferences.getAccount().getFullName());
        // Saving the profile keeps the password in the stored account, as the sign-up setup put it
        // there.
        assertEquals("secret12", AppPreferences.getAccount().getPassword());
    }

    @Test
    public void aCameraPhotoIsUploadedWhole() throws Exception {
        EditInformationActivity activity = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        activity.findViewById(R.id.imgAvatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SelectUploadPhotoBottomSheetFragment).findFirst().get())
                .getDialog().findViewById(R.id.tvTakePhoto).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // 20000 bytes from a seeded Random give a repeatable photo large enough that a partial
        // read would not match.
        byte[] photo = new byte[20000];
        new Random(7).nextBytes(photo);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(photo));

        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> !backend.uploads().isEmpty());
        assertArrayEquals(photo, backend.uploads().values().iterator().next());
    }

    @Test
    public void changePasswordTellsAWrongOldPasswordAndChangesItWithTheRightOne() throws Exception {
        Activity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The old password is wrong, so the server must refuse the change and keep the sign-up
        // password.
        type(activity, R.id.edtOldPw, "wrong123");
        type(activity, R.id.edtNewPw, "newpass12");
        type(activity, R.id.edtConfirmNewPw, "newpass12");
        View button = activity.findViewById(R.id.btnChangePw);
        await(button::isEnabled);

        button.performClick();
        String failed = activity.getString(R.string.tv_change_pw_failed);
        await(() -> failed.equals(latestMessage()));
        assertEquals("secret12", backend.account("ann@mail.test").password);

        // Only the old password is retyped; the same button then succeeds, and both the server and
        // the stored account hold the new password.
        type(activity, R.id.edtOldPw, "secret12");
        await(button::isEnabled);
        button.performClick();
        String changed = activity.getString(R.string.tv_change_pw_success);
        await(() -> changed.equals(latestMessage()));
        assertEquals("newpass12", backend.account("ann@mail.test").password);
        assertEquals("newpass12", AppPreferences.getAccount().getPassword());
    }

    @Test
    public void aPasswordChangeWithoutTheServerIsReported() throws Exception {
        // Nothing listens on loopback port 1, so the request fails to connect and the generic data
        // error is expected.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:1");
        Activity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.edtOldPw, "secret12");
        type(activity, R.id.edtNewPw, "newpass12");
        type(activity, R.id.edtConfirmNewPw, "newpass12");
        View button = activity.findViewById(R.id.btnChangePw);
        await(button::isEnabled);
        button.performClick();
        String failed = activity.getString(R.string.tv_data_error);
        await(() -> failed.equals(latestMessage()));
    }

    @Test
    public void aRefusedAvatarAndProfileChangesWithoutTheServerAreReported() throws Exception {
        // The refusing server covers the avatar upload first, giving the avatar-failed message.
        HttpServer refusing = refusingServer();
        EditInformationActivity activity = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        takeAvatarPhoto(activity);
        String refused = activity.getString(R.string.tv_update_avatar_failed);
        await(() -> refused.equals(latestMessage()));
        refusing.stop(0);

        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:1");
        // The birthday is typed straight into the field in its day-month-year text form instead of
        // going through the picker.
        type(activity, R.id.edtBirthday, "1-2-1990");
        activity.findViewById(R.id.radFemale).performClick();
        View update = activity.findViewById(R.id.btnUpdate);
        await(update::isEnabled);
        update.performClick();
        String failed = activity.getString(R.string.tv_data_error);
        await(() -> failed.equals(latestMessage()));
        // Clearing the dialogs matters because the message expected next is the same text as the
        // one already shown; without it, the await would pass before the second upload fails.
        ShadowAlertDialog.reset();
        takeAvatarPhoto(activity);
        await(() -> failed.equals(latestMessage()));
    }

    @Test
    public void passwordChangesNeedAPasswordAccountAndMatchingNewPasswords() throws Exception {
        InformationActivity profile = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // With a password stored, the change-password link opens its screen.
        profile.findViewById(R.id.tvChangePw).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        User social = AppPreferences.getAccount();
        // With a null password the link opens nothing and explains that social logins cannot
        // change passwords.
        social.setPassword(null);
        AppPreferences.setAccount(social);
        profile.findViewById(R.id.tvChangePw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals(profile.getString(R.string.tv_login_by_google_or_facebook_dont_support_change_pw), latestMessage());

        Activity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.edtOldPw, "secret12");
        type(activity, R.id.edtNewPw, "newpass12");
        // The two new passwords differ, so the mismatch message shows and the server is never
        // asked.
        type(activity, R.id.edtConfirmNewPw, "newpass13");
        View button = activity.findViewById(R.id.btnChangePw);
        await(button::isEnabled);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tv_pw_not_match), latestMessage());
        assertEquals("secret12", backend.account("ann@mail.test").password);
    }

    @Test
    public void pickingALanguageStoresItChangesTheLocaleAndRestartsTheScreens() throws Exception {
        // The default Locale is global to the JVM, and this test changes it, so it is put back in
        // the finally block.
        Locale before = Locale.getDefault();
        try {
            Activity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view_language);
            // The first language row starts checked.
            assertTrue(((RadioButton) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).isChecked());

            ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
            assertEquals("vi", AppPreferences.getLanguage().getCode());
            assertEquals("vi", Locale.getDefault().getLanguage());
            assertEquals("vi", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("Đóng", activity.getApplication().getString(R.string.tv_close));

            // The screen finishes itself after restarting. Intents read newest first give
            // LanguageActivity then HomeActivity, so HomeActivity was started before
            // LanguageActivity.
            await(activity::isFinishing);
            List<String> started = new ArrayList<>();
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.add(intent.getComponent().getClassName());
            }
            assertEquals(Arrays.asList(LanguageActivity.class.getName(), HomeActivity.class.getName()), started);

            // A home screen built afterwards shows its bottom-tab titles in Vietnamese.
            Menu tabs = ((BottomNavigationView) Robolectric.buildActivity(HomeActivity.class).setup().get()
                    .findViewById(R.id.bottomNavigation)).getMenu();
            assertEquals("Trang chủ", tabs.findItem(R.id.navigation_home).getTitle().toString());
            assertEquals("Tài khoản", tabs.findItem(R.id.navigation_account).getTitle().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void helpShowsItsPageAndAboutShowsTheVersion() {
        Activity help = Robolectric.buildActivity(HelpAndContactActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = help.findViewById(R.id.webview);
        // The help screen loads its policy page in a WebView with JavaScript turned on.
        assertEquals("https://www.vendor.example/policy", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The about screen shows the version name with its label.
        assertEquals("Version 1.6", ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
    }
}
