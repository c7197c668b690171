/*
 * Reads a membership price bundle from the fragment's "data" argument, then prompts the user to
 * enable MyAdminReceiver as a device administrator. initViews sets up the component name and
 * DevicePolicyManager before it launches the system prompt with request code ADMIN_INTENT.
 * onActivityResult relies on both: on success it confirms the admin is active and then locks the
 * screen at once, showing a toast for each outcome.
 */
package com.prinotro.angleeyes.navigation.home.account.membership.detail;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.broadcast.MyAdminReceiver;
import com.prinotro.angleeyes.note.PriceBundle;
import com.google.gson.Gson;

public class DeviceAdminFragment extends BaseFragment {

    /**
     * Explanation text the system prompt shows to the user, passed as EXTRA_ADD_EXPLANATION.
     */
    private static final String description = "Some Description About Your Admin";
    //This is the component name of our administrator.
    private ComponentName mComponentName;

    //Request code of the add-device-admin intent
    private static final int ADMIN_INTENT = 15;
    /**
     * Parsed from the "data" argument. It stays null when there are no arguments or parsing fails.
     */
    private PriceBundle membershipTypeDetail;
    //Variable to store our instance of the devicePolicyManager
    private DevicePolicyManager mDevicePolicyManager;

    public DeviceAdminFragment() {
        // Required empty public constructor
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_membership;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_membership));
    }

    //Ask the user to register this app as device admin.
    @Override
    protected void initViews() {
        loadMembership();
        mComponentName = new ComponentName(activity, MyAdminReceiver.class);
        mDevicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);

        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mComponentName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, description);

        // Each run of initViews shows the prompt again. The answer comes back to this fragment's
        // onActivityResult under request code 15.
        startActivityForResult(intent, ADMIN_INTENT);
    }

    //loadMembership
    void loadMembership() {
        if (getArguments() != null) {
            try {
                Bundle b = getArguments();
                Gson gson = new Gson();
                membershipTypeDetail = gson.fromJson(b.getString("data"), PriceBundle.class);
            } catch (Exception ex) {
            }
        }
    }

    //Handle the intent that is fired up
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored. RESULT_OK alone does not lock the device:
        // isAdminActive must also confirm the receiver is enabled before lockNow is called.
        if (requestCode == ADMIN_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(activity, "Registered As Admin", Toast.LENGTH_SHORT).show();
                if (mDevicePolicyManager.isAdminActive(mComponentName)) {
                    mDevicePolicyManager.lockNow();
                } else {
                    Toast.makeText(activity, "Not Registered as admin", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Failed to register as Admin", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base runs the title and view hooks on the first creation; initViews asks for admin.
        super.onViewCreated(view, savedInstanceState);
    }


}
