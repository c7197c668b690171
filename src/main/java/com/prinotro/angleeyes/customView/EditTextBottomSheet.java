/*
 * A bottom sheet with a text field and a country dial-code selector. It reports the confirmed text
 * and the picked dial code to an InputListener. The host creates it with an activity, sets the
 * listener, and may pass a title, hint and starting text as arguments. onCreateView inflates the
 * layout, and initViews wires up the confirm button and the country row. The country picker is
 * shown through the host's support fragment manager, so the activity must be a BaseActivity.
 */
package com.prinotro.angleeyes.customView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mukesh.countrypicker.CountryPicker;

/**
 * A simple {@link Fragment} subclass.
 */
public class EditTextBottomSheet extends BottomSheetDialogFragment {

    private Button btnConfirm;
    private LinearLayout llCountry;
    private EditText edtInput;
    private TextView tvTitle;
    private TextView tvCountry;
    private ImageView imgCountry;
    private Activity mActivity;
    /**
     * Set through setInputListener. Both click handlers and the country callback call it without a
     * null check, so it must be set before the user acts.
     */
    private InputListener event;
    private CountryPicker mCountryPicker;

    /**
     * Keeps the activity whose fragment manager hosts the country picker; initViews casts it to
     * BaseActivity.
     */
    public EditTextBottomSheet(Activity activity) {
        mActivity = activity;
    }

    /**
     * Used by the system to recreate the sheet after rotation or process death; onCreate then
     * closes it, as its listener is not kept.
     */
    public EditTextBottomSheet() {
    }

    void initViews(View containerView) {
        // A new picker is built each time the views are created. Its callback uses views assigned
        // below, which are in place by the time a user can pick.
        mCountryPicker = CountryPicker.newInstance(getString(R.string.tv_select_country));
        FragmentManager fm = ((BaseActivity) mActivity).getSupportFragmentManager();
        // On a pick, the dial code and flag are shown in the country row, the dial code is passed
        // on, and then the picker closes.
        mCountryPicker.setListener((name, code, dialCode, flagDrawableResID) -> {
            tvCountry.setText(dialCode);
            imgCountry.setImageResource(flagDrawableResID);
            event.onCountrySelected(dialCode);
            mCountryPicker.dismiss();
        });
        Bundle bundle = getArguments();
        if (containerView != null) {
            llCountry = containerView.findViewById(R.id.llCountry);
            tvCountry = containerView.findViewById(R.id.tvCountry);
            imgCountry = containerView.findViewById(R.id.imgCountry);
            tvTitle = containerView.findViewById(R.id.tvTitle);
            edtInput = containerView.findViewById(R.id.edtInput);
            btnConfirm = containerView.findViewById(R.id.btnConfirm);
            // The text is read at click time, so the listener gets whatever is typed, which may be
            // empty.
            btnConfirm.setOnClickListener(v -> event.onConfirm(edtInput.getText().toString()));
            llCountry.setOnClickListener(v -> mCountryPicker.show(fm, "COUNTRY_PICKER"));
            // Arguments are optional, and each key is applied only when its string is present, so
            // a missing key keeps the layout's default.
            if (bundle != null) {
                if (bundle.getString("EdittextBottomSheetFragment.TITLE") != null)
                    tvTitle.setText(bundle.getString("EdittextBottomSheetFragment.TITLE"));
                if (bundle.getString("EdittextBottomSheetFragment.TEXTFIELD_HINT") != null)
                    edtInput.setHint(bundle.getString("EdittextBottomSheetFragment.TEXTFIELD_HINT"));
                if (bundle.getString("EdittextBottomSheetFragment.TEXTFIELD_CONTENT") != null)
                    edtInput.setText(bundle.getString("EdittextBottomSheetFragment.TEXTFIELD_CONTENT"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called here, before the dialog is built, so the custom bottom sheet theme takes effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // A recreated sheet has nobody to report to; it is closed, and the user opens it again.
        // Its views are still built before it goes, and initViews needs the activity.
        if (savedInstanceState != null) {
            mActivity = getActivity();
            dismiss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.country_mobilephone_bottom_sheet, container, false);
        initViews(containerView);
        return containerView;
    }

    /**
     * Must be called before the sheet is shown, as every user action reports through this
     * listener.
     */
    public void setInputListener(InputListener event) {
        this.event = event;
    }

    public interface InputListener {
        void onConfirm(String value);

        void onCountrySelected(String dialCode);
    }
}
