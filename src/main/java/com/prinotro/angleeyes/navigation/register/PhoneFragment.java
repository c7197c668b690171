/*
 * Shows the phone field and a country dial-code selector on one page of the registration pager.
 * The chosen dial code and the typed number are kept in fields and posted together as a PhoneEvent
 * on the default EventBus whenever either changes, so the registration screen always sees the
 * current pair. A debounced stream recolors the number by validity and is unsubscribed when the
 * view is destroyed.
 */
package com.prinotro.angleeyes.navigation.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.model.PhoneEvent;

import com.mukesh.countrypicker.CountryPicker;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PhoneFragment extends Fragment {
    private int mPage;
    private Subscription mSubscription;
    /**
     * Dial code used until the user picks a country; the registration screen prefixes it to the
     * number it receives.
     */
    private String mCountryCode = "+84";
    private String mPhoneNum = "";
    private EditText edtInput;
    private LinearLayout llCountry;
    private TextView tvCountry;
    private ImageView imgCountry;
    private CountryPicker mCountryPicker;
    private Activity mActivity;

    public static PhoneFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void setupPhoneInput(View view) {
        // The picker listener uses tvCountry and imgCountry, which are assigned below; it can only
        // fire after llCountry is clicked, so they are set by then.
        mCountryPicker = CountryPicker.newInstance(getString(R.string.tv_select_country));
        mCountryPicker.setListener((name, code, dialCode, flagDrawableResID) -> {
            mCountryCode = dialCode;
            // Reposts with the current number so a country change alone updates the receiver.
            EventBus.getDefault().post(new PhoneEvent(mCountryCode, mPhoneNum));
            tvCountry.setText(dialCode);
            imgCountry.setImageResource(flagDrawableResID);
            mCountryPicker.dismiss();
        });
        if (view != null) {
            llCountry = view.findViewById(R.id.llCountry);
            tvCountry = view.findViewById(R.id.tvCountry);
            imgCountry = view.findViewById(R.id.imgCountry);
            edtInput = view.findViewById(R.id.edtInput);
            // Same 200 ms debounce and black/red recoloring as the email page, using phone
            // validation; the mapped boolean is not consumed.
            mSubscription = TextObservables.textChanges(edtInput)
                    .debounce(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(phoneInput -> {
                        ValidationResult result = CommonUtils.validatePhone(phoneInput);
                        edtInput.setTextColor((result.isValid()) ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_red));
                        return result.isValid();
                    })
                    .subscribe();
            llCountry.setOnClickListener(v -> {
                // The isAdded check keeps a second tap from showing the picker dialog while it is
                // already attached.
                if (mCountryPicker != null && !mCountryPicker.isAdded()) mCountryPicker.show(getChildFragmentManager(), "COUNTRY_PICKER");
            });
            edtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Updates the number before posting so the event carries the new text together
                    // with the current dial code.
                    mPhoneNum = s.toString();
                    EventBus.getDefault().post(new PhoneEvent(mCountryCode, mPhoneNum));
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPhoneNum = s.toString();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt("ARG_PAGE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_phone, container, false);
        setupPhoneInput(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
