/*
 * Checks that DeviceAdminActivity asks at start-up for device-admin rights for MyAdminReceiver.
 * The test delivers a refusal, then an acceptance, through Robolectric's activity-result shadow.
 * The screen must lock only after admin has been granted, and the keyguard state read after each
 * result shows whether it did.
 */
package com.prinotro.angleeyes.navigation.home.account.membership.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.broadcast.MyAdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {

    @Test
    public void theScreenAsksForAdminAndLocksOnceItIsGranted() {
        BaseActivity activity = Robolectric.buildActivity(DeviceAdminActivity.class).setup().get();
        // The request is sent with startActivityForResult during launch, so it is already queued
        // when setup returns.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(MyAdminReceiver.class.getName(), admin.getClassName());
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

        // Refused: nothing is locked.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(keyguard.isKeyguardLocked());

        // Granted: the app is admin and locks the screen.
        shadowOf((DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(keyguard.isKeyguardLocked());
    }
}
