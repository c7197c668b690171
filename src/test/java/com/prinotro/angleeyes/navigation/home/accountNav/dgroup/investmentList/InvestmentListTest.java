/*
 * Tests the investment history screen against a BackendServer that each test starts on its own,
 * with ApiClient.BASE_URL_SETTING pointing clients at it and cleared again afterwards. The first
 * test signs up an account, submits two investments under two different phones, stores the
 * account, and launches InvestmentListActivity. It then pumps the main looper until the shimmer
 * placeholder is hidden and expects only the entry for the account's phone. The second test points
 * the client at an address it cannot reach and waits for an alert carrying the data-error string.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.dgroup.investmentList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.backend.BackendServer;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.network.ApiClient;
import com.prinotro.angleeyes.response.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InvestmentListTest {

    /**
     * A new server per test: created in startBackend and stopped in stopBackend, so no test sees
     * another's submissions.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start();
        // Set after the server is up, so every client built during the test, including the one the
        // activity uses, targets this server.
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url());
    }

    @After
    public void stopBackend() {
        // The property is cleared before the server stops, so a later test never picks up a URL
        // for a server that is gone.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
        backend.stop();
    }

    @Test
    public void theHistoryListsWhatTheBackendHoldsForTheAccountsPhone() throws Exception {
        // blockingFirst waits for the sign-up response, and the returned User carries the token
        // used for the submissions below.
        User ann = ApiClient.getInstance().signUp("Ann Lee", "0912345678", "secret12").blockingFirst().body().getData();
        ApiClient client = ApiClient.getInstanceWithToken(ann.getToken());
        // Two entries with different phones: the assertion of exactly one row shows that the list
        // keeps only entries whose phone matches the stored account.
        client.submitInvestInfo("Ann Lee", "0912345678", "", "0123", "2020-03-05T00:00:00Z", "Hanoi", "TX-42", "",
                Collections.singletonList("p1")).blockingFirst();
        client.submitInvestInfo("Bo Tran", "0987654321", "", "0456", "2021-01-01T00:00:00Z", "Hue", "TX-77", "",
                Collections.singletonList("p2")).blockingFirst();
        // Stored before the activity is built, so the screen's load runs for this account.
        AppPreferences.setAccount(ann);

        BaseActivity activity = Robolectric.buildActivity(InvestmentListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.reInvestment);
        // Waits up to 10 seconds. Each pass sleeps 20 ms so the response can arrive off the main
        // thread, then idles the main looper so its callbacks run. The loop ends once the shimmer
        // is no longer visible.
        long end = System.currentTimeMillis() + 10000;
        while (activity.findViewById(R.id.shimmerLayout).getVisibility() == View.VISIBLE) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann Lee", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("TX-42", ((TextView) row.findViewById(R.id.tvPricing)).getText().toString());
        // The test sets no status itself, so the expected text is whatever the backend stored for
        // the first investment.
        assertEquals(backend.investments().get(0).status, ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void aFailedFetchIsReported() throws Exception {
        // Builds the account from JSON with only a phone and a token, so no sign-up or backend
        // call is needed for this test.
        AppPreferences.setAccount(new Gson().fromJson("{\"phone\":\"0912345678\",\"token\":\"t\"}", User.class));
        // Overrides the URL set in startBackend. The fetch cannot connect, so the failure path
        // runs.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:1");
        BaseActivity activity = Robolectric.buildActivity(InvestmentListActivity.class).setup().get();
        String failed = activity.getString(R.string.tv_data_error);
        long end = System.currentTimeMillis() + 10000;
        // Same deadline-and-pump loop as above, but it waits for any alert dialog to appear.
        while (ShadowAlertDialog.getLatestAlertDialog() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
