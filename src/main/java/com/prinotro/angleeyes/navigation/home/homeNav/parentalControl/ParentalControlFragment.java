/*
 * Parental control screen that turns this app's device admin (MyAdminReceiver) on or off, starts a
 * lock timer for a typed number of minutes, starts managed profile provisioning, and opens the
 * hidden apps list. bindViews reads the current admin state to label the Enable button and show or
 * hide Lock, then watches the minutes field so that after each edit both buttons are enabled only
 * for values CommonUtils.isPositiveIntUpTo accepts with limit 300. Results come back by request
 * code: 100 for admin activation, 101 for provisioning, which on success leads to the parent
 * password screen under 300. deviceManger and compName are set in bindViews and used by the click
 * and result handlers.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.parentalControl;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.TimeoutScheduler;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.broadcast.MyAdminReceiver;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class ParentalControlFragment extends BaseFragment implements View.OnClickListener {
    private DevicePolicyManager deviceManger;
    private ComponentName compName;
    /**
     * Cached admin state; onClick reads it fresh from DevicePolicyManager before acting, since the
     * user can revoke the admin in system settings.
     */
    private boolean activeAdminDevice;

    private EditText edtMinutes;
    private Button btnEnable;
    private Button btnLock;
    private Button btnPassword;
    private Button btnHiddenApps;
    private CardView cardPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parental_control;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_eyes_parental_control_func));
    }

    @Override
    protected void initViews() {
        bindViews();
    }

    void bindViews() {
        edtMinutes = activity.findViewById(R.id.edtMinute);
        btnEnable = activity.findViewById(R.id.btnEnable);
        btnLock = activity.findViewById(R.id.btnLock);
        btnPassword = activity.findViewById(R.id.btnPassword);
        btnHiddenApps = activity.findViewById(R.id.btnHiddenApps);
        btnHiddenApps.setOnClickListener(this::onClick);
        cardPassword = activity.findViewById(R.id.cardPassword);

        deviceManger = (DevicePolicyManager) activity
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        compName = new ComponentName(activity, MyAdminReceiver.class);
        // Initial button state follows whether the admin is already active: Disable with Lock
        // visible, or Enable with Lock hidden.
        activeAdminDevice = deviceManger.isAdminActive(compName);
        if (activeAdminDevice) {
            btnEnable.setText(getString(R.string.tv_disable));
            btnLock.setVisibility(View.VISIBLE);
        } else {
            btnEnable.setText(getString(R.string.tv_enable));
            btnLock.setVisibility(View.GONE);
        }

        btnEnable.setOnClickListener(this::onClick);
        btnLock.setSelected(true);
        btnLock.setOnClickListener(this::onClick);
        // On a fresh empty field both inner checks see empty text, so Lock starts disabled at 0.3
        // alpha until a valid value is typed.
        if (TextUtils.isEmpty(edtMinutes.getText())) {
            btnLock.setEnabled(!TextUtils.isEmpty(edtMinutes.getText()));
            btnLock.setAlpha(TextUtils.isEmpty(edtMinutes.getText()) ? 0.3f : 1f);
        }
        // debounce passes on only text that stays unchanged for 200 ms, and observeOn moves it to
        // the main thread because the view calls in map must run there. Example: typing 4 then 5
        // quickly yields one check of "45", whose result sets enabled state and alpha 1 or 0.3 on
        // both buttons.
        TextObservables.textChanges(edtMinutes)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(charSequence -> {
                    boolean isValid = CommonUtils.isPositiveIntUpTo(charSequence, 300);
                    btnLock.setEnabled(isValid);
                    btnLock.setAlpha(isValid ? 1f : 0.3f);

                    btnEnable.setEnabled(isValid);
                    btnEnable.setAlpha(isValid ? 1f : 0.3f);
                    return isValid;
                })
                .subscribe();

        btnPassword.setOnClickListener(this::onClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                // Outcome of the parent password screen started from case 101; only a non-OK
                // result is reported.
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(activity, getString(R.string.tv_enable_admin_device_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                // Provisioning succeeded, so the parent profile password screen is started next,
                // reporting back under 300.
                if (resultCode == Activity.RESULT_OK) {
                    Intent managedProfileIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD);
                    managedProfileIntent.putExtra(DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD, compName);
                    startActivityForResult(managedProfileIntent, 300);
                } else
                    Toast.makeText(activity, getString(R.string.tv_enable_admin_device_failed), Toast.LENGTH_SHORT).show();
                break;
            case 100:
                // Admin activation accepted: switch the button to Disable and show Lock, matching
                // the state bindViews would derive.
                if (resultCode == Activity.RESULT_OK) {
                    btnEnable.setText(getString(R.string.tv_disable));
                    btnLock.setVisibility(View.VISIBLE);
                } else
                    Toast.makeText(activity, getString(R.string.tv_enable_admin_device_failed), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);
        if (firstLoad) {
            activity.onFragmentViewCreated();

            loadData();
            initViews();
            firstLoad = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btnEnable:
                    // Re-read right before toggling so the choice reflects the current system
                    // state, not the value cached at bind time.
                    activeAdminDevice = deviceManger.isAdminActive(compName);
                    if (activeAdminDevice) {
                        // Removal is applied and the UI updated at once, with no result callback
                        // to wait for.
                        deviceManger.removeActiveAdmin(compName);

                        btnEnable.setText(getString(R.string.tv_enable));
                        btnLock.setVisibility(View.GONE);
                    } else {
                        Intent enableIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                        enableIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, compName);
                        enableIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                                getString(R.string.tv_you_should_enable_device_admin));
                        enableIntent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME, activity.getPackageName());

                        // Started from the activity, so the result goes to the activity's
                        // onActivityResult; case 100 in this fragment runs only if the activity
                        // passes it on.
                        activity.startActivityForResult(enableIntent, 100);
                    }
                    break;

                case R.id.btnHiddenApps:
                    replaceFragment(new ParentalHiddenAppsFragment(), true);
                    break;

                case R.id.btnLock:
                    String message = "";
                    // Empty input only produces a prompt toast; otherwise the typed minutes are
                    // scheduled and Lock is disabled and dimmed, so it cannot be scheduled again
                    // until a later edit re-enables it.
                    if (TextUtils.isEmpty(edtMinutes.getText().toString())) {
                        message = getString(R.string.tv_input_minutes);
                    } else {
                        int minutes = Integer.parseInt(edtMinutes.getText().toString());
                        TimeoutScheduler.scheduleTimeout(activity, minutes);
                        btnLock.setEnabled(false);
                        btnLock.setAlpha(0.3f);
                        message = getString(R.string.tv_time_parental_control_running);
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;

                case R.id.btnPassword:
                    Intent intent = new Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
                    intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME, activity.getPackageName());
                    intent.putExtra(
                            DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                            compName);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, compName);

                    // resolveActivity returns null when no installed app handles managed profile
                    // provisioning; starting the intent then would throw, so a toast is shown
                    // instead.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivityForResult(intent, 101);
                    } else {
                        Toast.makeText(activity, "Stopping.", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
