/*
 * Builds a platform alert dialog from arguments stored under string keys (title, message, up to
 * three button labels and a cancellable flag) and reports each button click to one
 * OnSelectListener. The listener is the one given to setOnSelectListener; if none was given,
 * onAttach looks to the parent fragment and then to the host activity. setCenterTextMessage has to
 * be called before the dialog starts, because onStart reads the flag to center the message.
 */
package com.prinotro.angleeyes.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AlertDialogFragment extends DialogFragment {

    private OnSelectListener onSelectListener;
    private boolean isCenterTextMessage;

    public void setCenterTextMessage() {
        isCenterTextMessage = true;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A listener set before attach wins; otherwise the parent fragment is tried before the
        // activity, and if neither implements the interface the field stays null.
        if (onSelectListener != null)
            return;

        if (getParentFragment() instanceof OnSelectListener)
            onSelectListener = (OnSelectListener) getParentFragment();
        else if (activity instanceof OnSelectListener)
            onSelectListener = (OnSelectListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown; a missing key gives null for the
        // strings and false for the flag.
        final Bundle mArgs = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mArgs.getString("cAlertDialogFragment.TITLE"));
        builder.setMessage(mArgs.getString("cAlertDialogFragment.MSG"));
        builder.setCancelable(mArgs.getBoolean("cAlertDialogFragment.CANCELLABLE", false));
        String sPositive = mArgs.getString("cAlertDialogFragment.POSITIVE");
        String sNeutral = mArgs.getString("cAlertDialogFragment.NEUTRAL");
        String sNegative = mArgs.getString("cAlertDialogFragment.NEGATIVE");
        Boolean canCancel = mArgs.getBoolean("cAlertDialogFragment.CANCELLABLE");
        // The fragment applies its own flag to the dialog after this returns, so a dialog that is
        // not cancellable clears that flag too.
        if (!canCancel) setCancelable(false);
        // A button is added only when its label key is present, so the caller chooses which of the
        // three appear.
        if (sPositive != null) builder.setPositiveButton(sPositive, mOnClickListener);
        if (sNeutral != null) builder.setNeutralButton(sNeutral, mOnClickListener);
        if (sNegative != null) builder.setNegativeButton(sNegative, mOnClickListener);
        return builder.create();
    }

    /**
     * {@code which} is the DialogInterface button constant (for example BUTTON_POSITIVE), passed on
     * unchanged. Without a listener a click only closes the dialog.
     */
    private final DialogInterface.OnClickListener mOnClickListener = (dialog, which) -> {
        if (onSelectListener != null)
            onSelectListener.onSelect(AlertDialogFragment.this, which);
    };

    public interface OnSelectListener {
        void onSelect(AlertDialogFragment alert, int which);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isCenterTextMessage) {
            // The message view exists only after the dialog is shown, which is why centering waits
            // for onStart; a dialog without a message view gives null and is left alone.
            TextView messageText = getDialog().findViewById(android.R.id.message);
            if (messageText != null) {
                messageText.setGravity(Gravity.CENTER);
            }
        }
    }
}
