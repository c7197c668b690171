/*
 * A pager page for entering a phone number, with a country dial-code picker. The current dial code
 * (starting at "+84") and the typed number are kept in fields. Every edit and every country choice
 * posts a PhoneChangedEvent2 carrying both values, so subscribers always get a matching pair.
 * Separately, the number is checked by CommonUtils.validatePhone after a 200 ms pause and coloured
 * black or red. The subscription for that check is released in onDestroyView.
 */
package com.prinotro.angleeyes.navigation.login;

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
import com.prinotro.angleeyes.model.PhoneChangedEvent2;

import com.mukesh.countrypicker.CountryPicker;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PhoneFragment extends Fragment {

    public static PhoneFragment newPhoneInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int mPage;
    private Subscription mSubscription;

    private TextView tvCountry;
    private ImageView imgCountry;
    private EditText edtInput;
    private LinearLayout llCountry;


    private Activity mActivity;

    private CountryPicker mCountryPicker;
    /**
     * This default dial code is sent with every event until the user picks another country.
     */
    private String mCountryCode = "+84";
    /**
     * Starts empty so that a country picked before any typing posts an empty number rather than
     * null.
     */
    private String mPhoneNum = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newPhoneInstance, since this reads the "ARG_PAGE" argument it
        // stored.
        mPage = getArguments().getInt("ARG_PAGE");
    }


    void initViews(View view) {
        // The picker is built before the view check, so it exists even when no view is given.
        mCountryPicker = CountryPicker.newInstance(getString(R.string.tv_select_country));
        // tvCountry and imgCountry are assigned further down. This callback only runs after the
        // picker is opened from the llCountry click, by which time those views are set.
        mCountryPicker.setListener((name, code, dialCode, flagDrawableResID) -> {
            mCountryCode = dialCode;
            // The new code is posted with the number already typed. For example, with "912"
            // entered, picking dial code "+1" posts ("+1", "912").
            EventBus.getDefault().post((new PhoneChangedEvent2(mCountryCode, mPhoneNum)));
            tvCountry.setText(dialCode);
            imgCountry.setImageResource(flagDrawableResID);
            mCountryPicker.dismiss();
        });

        if (view != null) {

            llCountry = view.findViewById(R.id.llCountry);
            tvCountry = view.findViewById(R.id.tvCountry);
            imgCountry = view.findViewById(R.id.imgCountry);
            edtInput = view.findViewById(R.id.edtInput);

            // Debounced validation: the text turns red while the number is invalid
            mSubscription = TextObservables.textChanges(edtInput)
                    .debounce(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(text -> {
                        // Only the text colour reflects the result, and the boolean returned is
                        // dropped by the empty subscribe().
                        ValidationResult result = CommonUtils.validatePhone(text);
                        edtInput.setTextColor(result.isValid() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_red));
                        return result.isValid();
                    })
                    .subscribe();

            llCountry.setOnClickListener(v -> {
                // The isAdded check keeps a quick second tap from showing the same dialog fragment
                // while it is still attached.
                if (mCountryPicker != null && !mCountryPicker.isAdded()) {
                    // Using the child fragment manager ties the picker dialog to this fragment's
                    // lifecycle.
                    mCountryPicker.show(getChildFragmentManager(), "COUNTRY_PICKER");
                }
            });

            edtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The number is updated before posting. With code "+84", typing "9" then "1"
                    // posts ("+84", "9") and then ("+84", "91").
                    mPhoneNum = s.toString();
                    EventBus.getDefault().post((new PhoneChangedEvent2(mCountryCode, mPhoneNum)));
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This stores the same final text again after the change completes.
                    mPhoneNum = s.toString();
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_phone, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops debounced callbacks from recolouring the EditText after its
        // view is destroyed.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
