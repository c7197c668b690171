/*
 * Shows the email field on one page of the registration pager. Every edit is posted at once as a
 * TitleValue on the default EventBus, where the registration screen picks it up. A separate
 * debounced stream recolors the text black or red by email validity. That stream is created with
 * the view and unsubscribed when the view is destroyed.
 */
package com.prinotro.angleeyes.navigation.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.EmailValidator;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.model.TitleValue;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EmailFragment extends Fragment {
    private int mPage;
    private Subscription mSubscription;

    /**
     * Stores the page index in the arguments bundle so it survives fragment recreation; onCreate
     * reads it back.
     */
    public static EmailFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        EmailFragment fragment = new EmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void setupEmailInput(View view) {
        if (view != null) {
            EditText edtInput = view.findViewById(R.id.edtEmail);
            // Waits for 200 ms without typing before validating, then recolors on the main thread;
            // the boolean from map is never consumed, so the recoloring side effect is the whole
            // purpose of the stream.
            mSubscription = TextObservables.textChanges(edtInput)
                    .debounce(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(emailInput -> {
                        ValidationResult<String> result = EmailValidator.validateEmail(emailInput);
                        edtInput.setTextColor((result.isValid()) ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_red));
                        return result.isValid();
                    })
                    .subscribe();
            edtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Posts on every keystroke, not debounced, so the receiver always holds the
                    // latest text even when it is invalid.
                    EventBus.getDefault().post(new TitleValue(s.toString()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails if the fragment was built without arguments; newInstance always supplies them.
        mPage = getArguments().getInt("ARG_PAGE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_email, container, false);
        setupEmailInput(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription holds the EditText, so it is released with the view rather than with
        // the fragment.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
