/*
 * A dialog styled with DiaLogStyle that shows a horizontal progress layout. Its content is set in
 * onCreate, so it appears when the dialog is first shown.
 */
package com.prinotro.angleeyes.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prinotro.angleeyes.R;

public class HorizontalProgressDialog extends Dialog {

    public HorizontalProgressDialog(Context context) {
        super(context, R.style.DiaLogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_custom_progress_horizontal);
        // Back presses and outside touches do not close it, so the owner must dismiss it.
        this.setCancelable(false);
    }
}
