package com.prinotro.angleeyes.dialog;

import android.os.Bundle;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * showAlert and showInfo build identical dialogs: the message, one OK button and centered text.
 */
public class AlertDialogs {
    /**
     * Display Alert dialog
     *
     * @param message         string to message to show. Here we need to pass Show
     *                        ALERT string
     * @param onSelectListener this listener is for click event of ok button
     */
    public static void showAlert(BaseActivity context, String message, AlertDialogFragment.OnSelectListener onSelectListener) {
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("cAlertDialogFragment.MSG", message);
        // OK is the only button, so the listener receives DialogInterface.BUTTON_POSITIVE.
        // CANCELLABLE is not put, so the dialog is non-cancellable.
        bundle.putString("cAlertDialogFragment.POSITIVE", context.getString(R.string.OK));

        alertDialogFragment.setArguments(bundle);
        alertDialogFragment.setCenterTextMessage();
        alertDialogFragment.setOnSelectListener(onSelectListener);
        // Uses the framework fragment manager because AlertDialogFragment extends
        // android.app.DialogFragment.
        alertDialogFragment.show(context.getFragmentManager(), Constants.TAG);
    }

    /**
     * Display Info dialog
     *
     * @param message         String to message to show. Here we need to pass INFO string
     * @param onSelectListener this listener is for click event of ok button
     */
    public static void showInfo(BaseActivity context, String message, AlertDialogFragment.OnSelectListener onSelectListener) {
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("cAlertDialogFragment.MSG", message);
        bundle.putString("cAlertDialogFragment.POSITIVE", context.getString(R.string.OK));

        alertDialogFragment.setArguments(bundle);
        alertDialogFragment.setCenterTextMessage();
        alertDialogFragment.setOnSelectListener(onSelectListener);
        alertDialogFragment.show(context.getFragmentManager(), Constants.TAG);
    }

    public final static class Constants {
        public static String TAG = "Alert_Info";
    }
}
