/*
 * Walks the whole investment purchase through four activities: package list, package detail,
 * payment info and the bill-upload form. Each next screen is built from the intent the previous
 * one recorded, using the next helper shared with UploadBillFormTest. Before the test a local
 * BackendServer is started, ApiClient is pointed at it through a system property, and a freshly
 * signed-up account is stored in AppPreferences, which the form shows as prefilled name and phone.
 * The test then checks that the picked date, the photo bytes and the upload's key all reach the
 * server inside the submitted investment.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage;

import static com.prinotro.angleeyes.navigation.home.investmentPackage.UploadBillFormTest.alert;
import static com.prinotro.angleeyes.navigation.home.investmentPackage.UploadBillFormTest.fill;
import static com.prinotro.angleeyes.navigation.home.investmentPackage.UploadBillFormTest.next;
import static com.prinotro.angleeyes.navigation.home.investmentPackage.UploadBillFormTest.pickPhoto;
import static com.prinotro.angleeyes.navigation.home.investmentPackage.UploadBillFormTest.text;
import static com.prinotro.angleeyes.navigation.home.investmentPackage.UploadBillFormTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.backend.BackendServer;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.navigation.home.investmentPackage.detailInvest.DetailInvestmentPackageActivity;
import com.prinotro.angleeyes.navigation.home.investmentPackage.infoPayment.InfoPaymentActivity;
import com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill.UploadInvestmentPackageActivity;
import com.prinotro.angleeyes.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InvestmentPackageFlowTest {

    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new BackendServer().start();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url());
        // The sign-up runs only after the base-url property names this server, and its user is
        // stored so the later form has an account to show.
        AppPreferences.setAccount(ApiClient.getInstance().signUp("Ann Lee", "0912345678", "secret12")
                .blockingFirst().body().getData());
    }

    @After
    public void stopBackend() {
        // The property is cleared before the server stops, so nothing after this test resolves its
        // base url to a server that is gone.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
        backend.stop();
    }

    @Test
    public void aPackageIsChosenPaidAndItsFormWithTheBillPhotoSubmitted() throws Exception {
        BaseActivity list = Robolectric.buildActivity(InvestmentPackageActivity.class).setup().get();
        RecyclerView packages = list.findViewById(R.id.reInvesmentPack);
        // The list holds six items; position 1 is clicked, and the detail screen below must then
        // name it Package 1 with its price range.
        assertEquals(6, packages.getAdapter().getItemCount());
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();

        BaseActivity detail = next(list, DetailInvestmentPackageActivity.class);
        assertEquals("Package 1", text(detail, R.id.tvNamePackage));
        assertEquals("$251-$1.000", text(detail, R.id.tvPricePackage));
        View term = ((RecyclerView) detail.findViewById(R.id.reTerm)).findViewHolderForAdapterPosition(0).itemView;
        // Tapping a term's title expands it, so its content view becomes visible.
        term.findViewById(R.id.tvTermTitle).performClick();
        assertEquals(View.VISIBLE, term.findViewById(R.id.tvTermContent).getVisibility());
        detail.findViewById(R.id.btnEnjoinPackage).performClick();

        BaseActivity payment = next(detail, InfoPaymentActivity.class);
        payment.findViewById(R.id.btnPayment).performClick();

        BaseActivity form = next(payment, UploadInvestmentPackageActivity.class);
        assertEquals("Ann Lee", text(form, R.id.edtName));
        assertEquals("0912345678", text(form, R.id.edtPhone));
        fill(form, R.id.edtCerti, "012345678");
        fill(form, R.id.edtLicensePlace, "Hanoi");
        fill(form, R.id.edtTradingCode, "TX-42");
        form.findViewById(R.id.edtLicenseDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March: the field then reads 5-3-2020
        // (day-month-year), and the server later receives 2020-03-05.
        picker.updateDate(2020, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's date callback write the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5-3-2020", text(form, R.id.edtLicenseDate));
        // Send becomes enabled only after the field checks finish off the main thread, so the test
        // polls instead of asserting at once.
        waitFor(() -> form.findViewById(R.id.btnSend).isEnabled());

        byte[] photo = {1, 2, 3, 4, 5};
        pickPhoto(form, photo);
        waitFor(() -> alert().equals("The photo is uploaded"));
        // The server keeps uploads by key; with a single upload, its only value must equal the
        // picked bytes exactly.
        assertArrayEquals(photo, backend.uploads().values().iterator().next());

        form.findViewById(R.id.btnSend).performClick();
        waitFor(() -> alert().equals("Your investment details are sent"));
        BackendServer.Investment sent = backend.investments().get(0);
        assertEquals("TX-42", sent.transactionCode);
        // Only the first ten characters, the date part, are compared, so whatever follows the date
        // in the submitted value is ignored.
        assertEquals("2020-03-05", sent.form.get("identify_issued_at").get(0).substring(0, 10));
        // The photos field must list exactly the key the server gave the one upload, which ties
        // the submission to the uploaded bill.
        assertEquals(Collections.singletonList(backend.uploads().keySet().iterator().next()), sent.form.get("photos"));
    }
}
