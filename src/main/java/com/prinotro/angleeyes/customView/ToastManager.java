package com.prinotro.angleeyes.customView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.prinotro.angleeyes.R;

import java.util.ArrayList;

/**
 * Toast class for auto clear toast queue
 **/
public class ToastManager {

    /**
     * Static, so it is shared by every instance; each constructor and cancel reset it to false.
     */
    public static boolean toastShowing = false;
    /**
     * Created from the first context passed in; later contexts are ignored.
     */
    private static ToastManager ourInstance;


    private ArrayList<Toast> msjsToast;
    private Toast toast;
    private Context mContext;

    public ToastManager(Context context) {
        msjsToast = new ArrayList<>();
        this.mContext = context;
        toastShowing = false;
    }

    public static ToastManager getInstance(Context context) {
        if (ourInstance == null)
            ourInstance = new ToastManager(context);
        return ourInstance;
    }

    /**
     * Method to clear the pending queue toast
     */
    private void clearToastQueue() {
        // Null entries are skipped.
        for (Toast toastItem : msjsToast) {
            if (toastItem != null)
                toastItem.cancel();
        }
        msjsToast.clear();
    }

    /**
     * Method to cancel current Toast in execution
     */
    public void cancel() {
        if (toast != null)
            toast.cancel();
        clearToastQueue();
        toastShowing = false;
    }

    /**
     * Method to show the Toast
     *
     * @param texto Msj to Show
     */
    public void show(String texto) {
        // Only one toast at a time: calls made while one is flagged as showing are dropped, not
        // queued.
        if (toastShowing) {
            return;
        }
        CardView layout = (CardView) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_toast, null);
        TextView text = layout.findViewById(R.id.text);
        text.setText(texto);
        toast = new Toast(mContext);
        // Bottom-centred, offset 40 pixels above the edge.
        toast.setGravity(Gravity.BOTTOM, 0, 40);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        if (toast != null) {
            // Nothing is shown if the new view's window already reports visible.
            boolean windowVisibility = toast.getView().getWindowVisibility() == View.VISIBLE;
            if (windowVisibility) {
                return;
            }
        }
        toast.show();
        toastShowing = true;
        // Kept so cancel can cancel every toast shown and empty the list.
        msjsToast.add(toast);
    }


}
