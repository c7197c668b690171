/*
 * Tests the bill-upload form on its own and holds the static helpers that
 * InvestmentPackageFlowTest reuses. Before each test a local BackendServer is started and
 * ApiClient is pointed at it. An account is signed up and stored, the form is opened, and every
 * field is filled except the phone and the photo. The helpers do three jobs. They drive the photo
 * chooser sheet and feed a camera or gallery result back into the activity. They read the message
 * of the latest alert. They poll the main looper until a condition holds, because the form's
 * uploads and sends finish on other threads.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.backend.BackendServer;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.AccountScreensTest;
import com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill.UploadInvestmentPackageActivity;
import com.prinotro.angleeyes.network.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UploadBillFormTest {

    private BackendServer backend;
    private BaseActivity form;

    @Before
    public void openTheForm() throws Exception {
        backend = new BackendServer().start();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url());
        AppPreferences.setAccount(ApiClient.getInstance().signUp("Ann Lee", "0912345678", "secret12")
                .blockingFirst().body().getData());
        form = Robolectric.buildActivity(UploadInvestmentPackageActivity.class).setup().get();
        fill(form, R.id.edtCerti, "012345678");
        // The date is typed straight into the field, in the same day-month-year form that the flow
        // test gets from the date picker.
        fill(form, R.id.edtLicenseDate, "5-3-2020");
        fill(form, R.id.edtLicensePlace, "Hanoi");
        fill(form, R.id.edtTradingCode, "TX-42");
    }

    @After
    public void stopBackend() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
        backend.stop();
    }

    @Test
    public void sendNeedsAValidPhoneAndABillPhoto() throws Exception {
        // Send is enabled with the account's phone. A two-digit phone disables it, and a ten-digit
        // one enables it again.
        waitFor(() -> form.findViewById(R.id.btnSend).isEnabled());
        fill(form, R.id.edtPhone, "12");
        waitFor(() -> !form.findViewById(R.id.btnSend).isEnabled());
        fill(form, R.id.edtPhone, "0912345678");
        waitFor(() -> form.findViewById(R.id.btnSend).isEnabled());

        // Send is enabled but no photo has been uploaded, so the form answers with an alert and
        // the server records no investment.
        form.findViewById(R.id.btnSend).performClick();
        waitFor(() -> alert().equals("Upload a photo of the bill first"));
        assertTrue(backend.investments().isEmpty());
    }

    @Test
    public void aCameraPhotoIsPreviewedAndUploadedWhole() throws Exception {
        form.findViewById(R.id.btnUploadBill).performClick();
        // The sheet is added on the click; the looper must idle before the fragment manager lists
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        sheet(form).getDialog().findViewById(R.id.tvTakePhoto).performClick();
        // peek leaves the recorded request in place and only reads its intent.
        Intent capture = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The camera writes the photo where the app asked it to.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file goes under the app's pictures directory with the name the output Uri ends in,
        // the place the form reads the photo from after RESULT_OK.
        File file = new File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // 64 KiB whose bytes cycle through all 256 values (the cast wraps 128 to -128). An upload
        // that dropped or reordered any chunk would fail the array comparison.
        byte[] photo = new byte[64 * 1024];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) i;
        }
        Files.write(file.toPath(), photo);
        // The result carries no data intent, so the form can only find the photo through the
        // output file it chose.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);

        waitFor(() -> alert().equals("The photo is uploaded"));
        assertArrayEquals(photo, backend.uploads().values().iterator().next());
    }

    @Test
    public void failedAndRefusedUploadsAndAFailedSendAreReported() throws Exception {
        pickPhoto(form, new byte[]{1, 2, 3});
        waitFor(() -> alert().equals("The photo is uploaded"));
        // Port 1 on loopback gives the next upload nothing to connect to.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:1");
        pickPhoto(form, new byte[]{4, 5, 6});
        waitFor(() -> alert().equals("The photo could not be uploaded."));
        // The failed upload leaves send enabled; sending then fails against the same unreachable
        // address with the read-error alert.
        waitFor(() -> form.findViewById(R.id.btnSend).isEnabled());
        form.findViewById(R.id.btnSend).performClick();
        waitFor(() -> alert().equals("The data could not be read. Please try again."));

        // While the server from AccountScreensTest.refusingServer runs, a third upload must be
        // reported with the same message as the failed one; the server is stopped afterwards.
        HttpServer refusing = AccountScreensTest.refusingServer();
        pickPhoto(form, new byte[]{7, 8, 9});
        waitFor(() -> alert().equals("The photo could not be uploaded."));
        refusing.stop(0);
    }

    static DialogFragment sheet(BaseActivity form) {
        // Assumes the chooser sheet is the activity's only fragment, at index 0; any other
        // fragment added first would break this cast.
        return (DialogFragment) form.getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the bill button, picks the gallery and returns a picture file holding these bytes. */
    static void pickPhoto(BaseActivity form, byte[] photo) throws Exception {
        form.findViewById(R.id.btnUploadBill).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet(form).getDialog().findViewById(R.id.tvPickPhoto).performClick();
        Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The gallery answer is a file Uri pointing at a temp file that holds the given bytes,
        // delivered with RESULT_OK.
        File file = File.createTempFile("bill", ".jpg");
        Files.write(file.toPath(), photo);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Starts the activity the given one asked for, as the system would. */
    static BaseActivity next(Activity from, Class<? extends BaseActivity> expected) {
        // If the source started nothing, the intent is null and the next line throws instead of
        // asserting.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands the new screen the extras the previous screen
        // put in.
        BaseActivity activity = Robolectric.buildActivity(expected, intent).setup().get();
        // Idling runs work posted during setup before the caller reads the new screen's views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns the empty string when no alert was ever shown, so equals checks inside waitFor
        // stay false instead of throwing.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Idles the main looper until the condition holds (RxJava works on its own threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives a ten-second limit. Each pass idles first so queued callbacks land, checks the
        // condition, and then sleeps 20 ms so worker threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
