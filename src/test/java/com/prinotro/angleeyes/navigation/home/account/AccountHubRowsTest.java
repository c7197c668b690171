/*
 * Checks that the account hub inside SettingActivity opens five screens: the permission, data-sync
 * and device-admin rows of the account list, and the first two rows of the investment list. A
 * stored account is needed for the hub to show. Rows are tapped through freshly bound view
 * holders, so rows that are not laid out can be clicked too. The started intents are then
 * collected and compared in tap order.
 */
package com.prinotro.angleeyes.navigation.home.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.navigation.home.account.membership.detail.DeviceAdminActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.dataSync.DataSyncActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.dgroup.investmentList.InvestmentListActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.permission.PermissionActivity;
import com.prinotro.angleeyes.navigation.home.investmentPackage.InvestmentPackageActivity;
import com.prinotro.angleeyes.navigation.setting.SettingActivity;
import com.prinotro.angleeyes.response.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountHubRowsTest {

    @Test
    public void theAccountHubOpensPermissionsDataSyncMembershipAndTheDGroupScreens() {
        // Only a name and phone are parsed into the User, which is enough for the hub to treat
        // someone as signed in.
        AppPreferences.setAccount(new Gson().fromJson("{\"full_name\":\"Ann Lee\",\"phone\":\"0912345678\"}", User.class));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((RecyclerView) activity.findViewById(R.id.reSetting)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The listed positions are the rows under test, the earlier rows of each list being
        // covered elsewhere.
        click(activity.findViewById(R.id.reAccountSetting), 3, 4, 5);
        click(activity.findViewById(R.id.reInvestment), 0, 1);
        List<String> opened = new ArrayList<>();
        // getNextStartedActivity hands back the newest intent first, so putting each one at the
        // front rebuilds the order the rows were tapped in.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(0, intent.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(PermissionActivity.class.getName(), DataSyncActivity.class.getName(),
                DeviceAdminActivity.class.getName(), InvestmentPackageActivity.class.getName(),
                InvestmentListActivity.class.getName()), opened);
    }

    /** Taps the rows at these positions, laid out or not. */
    private static void click(RecyclerView rows, int... positions) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int position : positions) {
            // Creates and binds a new holder for the row's view type, so the click listener set
            // during binding is on itemView even if the list never laid that row out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            row.itemView.performClick();
        }
    }
}
