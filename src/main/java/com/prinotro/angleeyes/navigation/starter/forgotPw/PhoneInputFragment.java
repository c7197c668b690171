/*
 * Phone entry page: it keeps the chosen dial code and the typed number, and posts both as a
 * PhoneChangedEvent on the default EventBus whenever either changes. ForgotPwFragment joins the
 * two into the number it sends. A debounced validation stream recolors the input black or red. A
 * CountryPicker dialog, opened from the country row, replaces the dial code and the flag.
 */
package com.prinotro.angleeyes.navigation.starter.forgotPw;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.model.PhoneChangedEvent;

import com.mukesh.countrypicker.CountryPicker;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PhoneInputFragment extends Fragment {
    private int mPage;
    private Activity mActivity;
    private Subscription mSubscription;
    /**
     * Dial code used until the user picks a country; it is prefixed to every posted number.
     */
    private String mCountryCode = "+84";
    /**
     * Mirrors the input text so a country change can repost the current number without reading the
     * EditText.
     */
    private String mPhoneNum = "";
    private ImageView imgCountry;
    private TextView tvCountry;
    private EditText edtInput;
    private LinearLayout llCountry;
    private CountryPicker mCountryPicker;

    public static PhoneInputFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        PhoneInputFragment fragment = new PhoneInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt("ARG_PAGE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_phone, container, false);
        bindPhoneField(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the validation stream with the view; a new one is made in the next
        // onCreateView.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    void bindPhoneField(View view) {
        mCountryPicker = CountryPicker.newInstance(getString(R.string.tv_select_country));
        mCountryPicker.setListener((name, code, dialCode, flagDrawableResID) -> {
            mCountryCode = dialCode;
            // Reposts with the current number so the parent's stored phone follows a country
            // change even if nothing is typed afterwards.
            EventBus.getDefault().post(new PhoneChangedEvent(mCountryCode, mPhoneNum));
            tvCountry.setText(dialCode);
            imgCountry.setImageResource(flagDrawableResID);
            mCountryPicker.dismiss();
        });

        if (view == null)
            return;
        llCountry = view.findViewById(R.id.llCountry);
        tvCountry = view.findViewById(R.id.tvCountry);
        imgCountry = view.findViewById(R.id.imgCountry);
        edtInput = view.findViewById(R.id.edtInput);
        // Debounced by 200 ms and moved to the main thread for setTextColor; the boolean result is
        // discarded, so validity only affects the text color, not what is posted.
        mSubscription = TextObservables.textChanges(edtInput)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(
                        (text) -> {
                            ValidationResult<String> phone =
                                    CommonUtils.validatePhone(text);
                            edtInput.setTextColor(phone.isValid() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_red));
                            return phone.isValid();
                        }
                ).subscribe();

        llCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdded guards against showing the dialog twice when the row is tapped again
                // while it is open.
                if (mCountryPicker == null || mCountryPicker.isAdded()) return;
                // Shown through the child fragment manager so the dialog belongs to this page.
                mCountryPicker.show(getChildFragmentManager(), "COUNTRY_PICKER");
            }
        });

        edtInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                mPhoneNum = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneNum = s.toString();
                // Posted on every keystroke with no validation, so the receiver sees partial
                // numbers too.
                EventBus.getDefault().post(new PhoneChangedEvent(mCountryCode, mPhoneNum));
            }
        });
    }
}
