/*
 * Shows an error-icon alert dialog built from the same argument keys as AlertDialogFragment and
 * sends the positive button, the negative button and cancellation to one ErrorCallback. The
 * callback must be set before the dialog can be clicked or cancelled, because every handler calls
 * it directly. setCenterTextMessage also centers both the title and the message once the dialog
 * has started.
 */
package com.prinotro.angleeyes.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Provide an AlertDialog with OK (positive) and CANCEL (negative) Callbacks.
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * Public, so it can be assigned directly as well as through setCallback.
     */
    public ErrorDialogFragment.ErrorCallback callback;
    private boolean isCenterTextMessage;

    /**
     * onPositive and onNegative follow the two buttons. onCancelled follows back-press or
     * outside-touch cancellation.
     */
    public interface ErrorCallback {
       void onPositive();

       void onNegative();

        void onCancelled();
    }

    public void setCallback(ErrorDialogFragment.ErrorCallback callback) {
        this.callback = callback;
    }

    public void setCenterTextMessage() {
        isCenterTextMessage = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be present; a missing label key gives a null label.
        final Bundle mArgs = getArguments();
        String sPositive = mArgs.getString("cAlertDialogFragment.POSITIVE");
        String sNeutral = mArgs.getString("cAlertDialogFragment.NEUTRAL");
        String sNegative = mArgs.getString("cAlertDialogFragment.NEGATIVE");

        // Both buttons are always set with their labels from the arguments, and each click goes to
        // its own callback method, without the button constant.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.stat_notify_error)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancelled();
                    }
                })
                .setPositiveButton(sPositive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPositive();
                    }

                })
                .setNegativeButton(sNegative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNegative();
                    }
                });

        builder.setTitle(mArgs.getString("cAlertDialogFragment.TITLE"));
        builder.setMessage(mArgs.getString("cAlertDialogFragment.MSG"));
        // The cancellable flag is false when its key is missing, so back presses and outside
        // touches do nothing unless the caller opted in.
        builder.setCancelable(mArgs.getBoolean("cAlertDialogFragment.CANCELLABLE", false));
        // The fragment applies its own flag to the dialog after this returns, so a dialog that is
        // not cancellable clears that flag too.
        if (!mArgs.getBoolean("cAlertDialogFragment.CANCELLABLE", false)) setCancelable(false);
        return builder.create();
    }

    /**
     * The fragment puts its own cancel listener on the dialog, replacing the builder's, and
     * reports a cancel here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback.onCancelled();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(isCenterTextMessage) {
            // Unlike AlertDialogFragment, this also centers the title; each view is looked up
            // after the dialog is shown and skipped if it is absent.
            TextView messageText = getDialog().findViewById(android.R.id.title);
            if(messageText != null)  messageText.setGravity(Gravity.CENTER);
            messageText = getDialog().findViewById(android.R.id.message);
            if(messageText != null)  messageText.setGravity(Gravity.CENTER);
        }
    }

    public final static class Constants {
        /**
         * Same tag string as AlertDialogs.Constants.TAG.
         */
        public static String TAG = "Alert_Info";
    }

}
