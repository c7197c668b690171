/*
 * Email entry page: it recolors the text black or red through a debounced validation stream. On
 * every keystroke it also posts the raw text as a TextValue on the default EventBus, where
 * ForgotPwFragment picks it up as the email to send. The stream subscription is created in
 * onCreateView and released in onDestroyView, so each view instance owns one subscription.
 */
package com.prinotro.angleeyes.navigation.starter.forgotPw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.EmailValidator;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.model.TextValue;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EmailInputFragment extends Fragment {
    private int mPage;
    private Subscription mSubscription;

    /**
     * The page index travels in the arguments Bundle so it survives fragment recreation; onCreate
     * reads it back under the same key.
     */
    public static EmailInputFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        EmailInputFragment fragment = new EmailInputFragment();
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
        View view = inflater.inflate(R.layout.view_email, container, false);
        bindEmailField(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the validation stream so no late emission recolors a view that is gone; the field
        // stays null when bindEmailField returned early on a null view.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    void bindEmailField(View view) {
        if (view == null)
            return;
        EditText edit = view.findViewById(R.id.edtEmail);
        // Waits 200 ms after the last change before validating, then switches to the main thread
        // because setTextColor must run there; the mapped boolean is dropped by the bare
        // subscribe, so validation only changes the color.
        mSubscription = TextObservables.textChanges(edit)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(
                        (text) -> {
                            ValidationResult<String> email =
                                    EmailValidator.validate(text);
                            edit.setTextColor(email.isValid() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_red));
                            return email.isValid();
                        }
                ).subscribe();

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Posted on every change, with no debounce or validity check, so the receiver gets
                // partial and invalid text too.
                EventBus.getDefault().post(new TextValue(s.toString()));
            }
        });
    }
}
