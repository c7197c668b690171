/*
 * A bottom sheet with a title, one text field and a confirm button that hands the typed text to an
 * OnConfirmListener. The title, hint and starting text come from string arguments, which initViews
 * reads when the view is created. Any value missing from the arguments leaves the layout's own
 * value in place. Nothing here dismisses the sheet after confirming, and setEvent must be called
 * before the button can be tapped.
 */
package com.prinotro.angleeyes.customView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinotro.angleeyes.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class EditTextBottomSheetFragment extends BottomSheetDialogFragment {
    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    private Activity mActivity;
    private TextView tvTitle;
    private EditText edtInput;

    private OnConfirmListener event;
    private Button btnConfirm;

    public EditTextBottomSheetFragment(Activity activity) {
        mActivity = activity;
    }

    /**
     * Used by the system to recreate the sheet after rotation or process death; onCreate then
     * closes it, as its listener is not kept.
     */
    public EditTextBottomSheetFragment() {
    }

    void initViews(View v) {
        // The arguments are read at view creation, so they must be set before the sheet is shown.
        Bundle bundle = getArguments();
        if (v != null) {
            tvTitle = v.findViewById(R.id.tvTitle);
            edtInput = v.findViewById(R.id.edtInput);
            btnConfirm = v.findViewById(R.id.btnConfirm);
            // Sends the field's current text when pressed. If setEvent was never called, event is
            // null and this throws.
            btnConfirm.setOnClickListener(v1 -> {
                event.onConfirm(edtInput.getText().toString());

            });

            if (bundle != null) {
                // The keys are literal strings, so whoever builds the arguments Bundle must use
                // exactly the same strings.
                if (bundle.getString("EdittextBottomSheetFragment.TITLE") != null) {
                    tvTitle.setText(bundle.getString("EdittextBottomSheetFragment.TITLE"));
                }
                if (bundle.getString("EdittextBottomSheetFragment.TEXTFIELD_HINT") != null) {
                    edtInput.setHint(bundle.getString("EdittextBottomSheetFragment.TEXTFIELD_HINT"));
                }
                if (bundle.getString("EdittextBottomSheetFragment.TEXTFIELD_CONTENT") != null) {
                    edtInput.setText(bundle.getString("EdittextBottomSheetFragment.TEXTFIELD_CONTENT"));
                }
            }
        }

    }

    /**
     * The listener is held only in this field, so a recreated sheet does not have it.
     */
    public void setEvent(OnConfirmListener event) {
        this.event = event;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // A recreated sheet has nobody to report to; it is closed, and the user opens it again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews needs the inflated view, so view lookup and argument reading happen on every
        // view creation.
        View v = inflater.inflate(R.layout.edittext_bottom_sheet, container, false);
        initViews(v);
        return v;
    }
}
