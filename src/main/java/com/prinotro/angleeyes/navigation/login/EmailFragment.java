/*
 * A pager page holding an e-mail field. The fragment does two independent things with each edit.
 * It validates the text after a 200 ms pause and colours it black or red. It also posts the raw
 * text as a NameValue event on the default EventBus for whatever subscriber collects the form. The
 * page index comes from the arguments bundle. The validation subscription lives from onCreateView
 * to onDestroyView.
 */
package com.prinotro.angleeyes.navigation.login;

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
import com.prinotro.angleeyes.model.NameValue;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EmailFragment extends Fragment {


    /**
     * The page goes into the arguments bundle under "ARG_PAGE", which onCreate reads back, so the
     * two keys must stay equal.
     */
    public static EmailFragment newEmailInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        EmailFragment fragment = new EmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int mPage;

    /**
     * A null view sets nothing up, leaving mSubscription as it was.
     */
    void setupEmailInput(View view) {
        if (view != null) {
            EditText edtEmail = view.findViewById(R.id.edtEmail);

            // Debounced validation: the text turns red while the e-mail is invalid
            mSubscription = TextObservables.textChanges(edtEmail)
                    .debounce(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(text -> {
                        ValidationResult<String> result = EmailValidator.validate(text);
                        edtEmail.setTextColor(result.isValid() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_red));
                        return result.isValid();
                    })
                    .subscribe();

            edtEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This posts on every change with no debounce and no validation, so typing
                    // "ab" sends "a" and then "ab", invalid text included.
                    EventBus.getDefault().post(new NameValue(s.toString()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private Subscription mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the fragment to have been made through newEmailInstance. Without arguments,
        // getArguments() returns null here.
        mPage = getArguments().getInt("ARG_PAGE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_email, container, false);
        setupEmailInput(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops pending debounced callbacks from recolouring a view that is gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
