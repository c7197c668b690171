/*
 * Runs the registration screen. It collects a name and password from its own fields and an email
 * or phone from the pager pages, which arrive as EventBus events, and enables the register button
 * only while both name and password validate. Submitting goes through RegisterPresenter, which
 * answers via the RegisterView callbacks by opening OTP verification or by storing the account and
 * moving to the home screen. Setup happens once, on the first onViewCreated; the validation
 * subscription is dropped in onPause and rebuilt in onResume, and the event bus registration spans
 * onCreate to onDestroy.
 */
package com.prinotro.angleeyes.navigation.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.EmailValidator;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.adapter.RegisterPagerAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.note.QuizCard;
import com.prinotro.angleeyes.request.RegisterRequest;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.model.PhoneEvent;
import com.prinotro.angleeyes.model.TitleValue;
import com.prinotro.angleeyes.navigation.home.HomeActivity;
import com.prinotro.angleeyes.navigation.otp.OtpViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, RegisterView {

    private TextInputEditText edtName;
    private TextInputEditText edtPw;
    private TabLayout registerByTabLayout;
    private ViewPager registerByPaper;
    private Button mBtnRegister;
    private RegisterPresenter mPresenter;
    private EventBus mEventBus;
    private Subscription mSubscription;
    /**
     * Last non-empty email posted by the email page; blank posts are ignored, so clearing the
     * field keeps the previous value.
     */
    private String mEmail = "";
    /**
     * Dial code plus number from the phone page, rebuilt on each non-empty PhoneEvent.
     */
    private String mPhone = "";
    private Toolbar toolbar;

    /**
     * Opens OTP verification. The user object gets the typed password and is serialized to JSON as
     * the card's link, with the user's token as its text. The whole card is serialized again into
     * the signupVerify extra, so the OTP screen receives everything as one string.
     */
    @Override
    public void onOtpRequired(User user) {
        user.setPassword(edtPw.getText().toString());
        Bundle bundle = new Bundle();
        QuizCard note = new QuizCard();
        note.setTitle("confirm");
        note.setSubtitle(activity.getString(R.string.tv_your_password));
        note.setText(user.getToken());
        note.setLink(new Gson().toJson(user));
        bundle.putString("signupVerify", new Gson().toJson(note));
        Intent intent = new Intent(activity, OtpViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Subscribe
    public void OnRegisterSendEmailValueEvent(TitleValue event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.value)) {
                mEmail = event.getValue();
            }
        }
    }

    @Subscribe
    public void OnRegisterSendPhoneValueEvent(PhoneEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.phone)) {
                // Leading zeros are dropped before the dial code is added: with code +84, input
                // 0123 and input 00123 both become +84123, and input 123 also gives +84123.
                mPhone = (event.phone.indexOf("0") == 0)?
                        event.getCountryCode() + event.getPhone().replaceFirst("^0*", "") :
                        event.getCountryCode() + event.getPhone();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_register));
    }

    @Override
    protected void initViews() {
        // Order matters: setupValidation reads edtName, edtPw and mBtnRegister, which setupTabs
        // looks up.
        checkArguments();
        setupToolbar();
        setupTabs();
        setupValidation();
    }

    @Override
    public void showDataError() {
        showMessage(getString(R.string.tv_data_error));
    }

    void checkArguments() {
        if (getArguments() != null) getArguments();
    }

    void setupToolbar() {

        toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // Touching the toolbar hides the keyboard; returning false lets the toolbar still handle
        // the touch.
        toolbar.setOnTouchListener((v, event) -> {
            hideSoftInput();
            return false;
        });
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    void setupTabs() {
        registerByTabLayout = activity.findViewById(R.id.registerByTabLayout);
        registerByPaper = activity.findViewById(R.id.registerByPaper);
        // setupWithViewPager builds the tabs from this adapter's pages; onClick treats tab 0 as
        // the phone page and tab 1 as the email page.
        RegisterPagerAdapter adapter = new RegisterPagerAdapter(activity, activity.getSupportFragmentManager());
        registerByPaper.setAdapter(adapter);
        registerByPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                registerByPaper.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        registerByTabLayout.setupWithViewPager(registerByPaper);

        edtName = activity.findViewById(R.id.edtName);
        // These views belong to the activity layout and are looked up through the activity rather
        // than the fragment view.
        edtPw = activity.findViewById(R.id.edtRegisterPw);

        mBtnRegister = activity.findViewById(R.id.btnRegister);
        mBtnRegister.setOnClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onAccountCreated(User user) {
        // The typed password is attached before the account is saved, so the stored account
        // carries it.
        user.setPassword(edtPw.getText().toString());
        AppPreferences.setAccount(user);
        navigateToHome();
    }

    void navigateToHome() {
        Bundle params = new Bundle();
        // Logs a sign_up analytics event stamped with the current time, then finishes the activity
        // so back does not return to registration.
        params.putString("end_date", CommonUtils.currentDateTime());
        activity.firebaseAnalytics.logEvent("sign_up", params);
        startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    void setupValidation() {
        // Before any text arrives, an empty name or password disables the button and dims it to
        // 60% opacity.
        if (TextUtils.isEmpty(edtName.getText())) {
            mBtnRegister.setEnabled(!TextUtils.isEmpty(edtName.getText()));
            mBtnRegister.setAlpha((TextUtils.isEmpty(edtName.getText()) ? 0.6F : 1.0F));
        }
        if (TextUtils.isEmpty(edtPw.getText())) {
            mBtnRegister.setEnabled(!TextUtils.isEmpty(edtPw.getText()));
            mBtnRegister.setAlpha((TextUtils.isEmpty(edtPw.getText()) ? 0.6F : 1.0F));
        }
        // combineLatest emits only once both debounced streams have produced a value, then again
        // on every later change of either; the button is enabled at full opacity only when both
        // name and password validate.
        mSubscription = Observable.combineLatest(TextObservables.textChanges(edtName)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(fullnameInput -> {
                    ValidationResult<String> result = EmailValidator.validateName(fullnameInput);
                    edtName.setTextColor((result.isValid()) ? activity.getResources().getColor(R.color.black) : activity.getResources().getColor(R.color.color_red));
                    return result.isValid();
                }),
                TextObservables.textChanges(edtPw)
                        .debounce(200L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(passwordInput -> {
                            ValidationResult result = CommonUtils.validatePassword(passwordInput);
                            edtPw.setTextColor((result.isValid()) ? activity.getResources().getColor(R.color.black) : activity.getResources().getColor(R.color.color_red));
                            return result.isValid();
                        }),
                (nameValid, pwValid) -> {
                    Log.i(tag, "fullnameObservable: " + nameValid + ", pwObservable: " + pwValid);
                    if (nameValid && pwValid) {
                        return true;
                    } else return false;
                }
        ).subscribe(enable -> {
            mBtnRegister.setEnabled(enable);
            mBtnRegister.setAlpha((enable) ? 1.0F : 0.6F);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btnRegister:
                {
                    if (activity.isNetworkConnected()) {
                        RegisterRequest request;
                        String emailOrPhone;
                        // The selected tab decides what is sent as emailOrPhone: the normalized
                        // phone from PhoneEvent or the last email from TitleValue. Each path
                        // checks its identifier and then the password format, returning early with
                        // a message on the first failure.
                        if (registerByTabLayout.getSelectedTabPosition() == 0) {
                            request = new RegisterRequest();
                            if (!CommonUtils.isValidPhone(mPhone)) {
                                showMessage(getString(R.string.err_phone_number_invalid));
                                return;
                            }
                            if (!CommonUtils.isValidPasswordFormat(edtPw.getText().toString())) {
                                showMessage(getString(R.string.tv_password_incorrect));
                                return;
                            }
                            emailOrPhone = mPhone;
                        } else if (registerByTabLayout.getSelectedTabPosition() == 1) {
                            request = new RegisterRequest();
                            if (!CommonUtils.isValidEmail(mEmail)) {
                                showMessage(getString(R.string.err_email_invalid));
                                return;
                            }
                            if (!CommonUtils.isValidPasswordFormat(edtPw.getText().toString())) {
                                showMessage(getString(R.string.tv_password_incorrect));
                                return;
                            }
                            emailOrPhone = mEmail;
                        } else {
                            showMessage(getString(R.string.tv_no_internet_message));
                            return;
                        }
                        request.setEmailOrPhone(emailOrPhone);
                        // Name and password are read from the fields at click time, while the
                        // identifier comes from the event-fed fields.
                        request.setFullName(edtName.getText().toString());
                        request.setPassword(edtPw.getText().toString());
                        mPresenter.register(request);
                    } else {
                        showMessage(getString(R.string.tv_no_internet_message));
                    }
                }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RegisterPresenter(activity, this);
        mEventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy, so page events are received for the
        // fragment's whole life, including while its view is gone.
        mEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) mSubscription.unsubscribe();
        // Cancels any pending sign-up request so its reply does not reach this fragment after it
        // is destroyed.
        mPresenter.clear();
        mEventBus.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Validation stops while paused; onResume rebuilds it.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupTitle();
        // Rebuilds only a subscription that onPause has dropped, so a live one is never
        // duplicated.
        if (mSubscription != null && mSubscription.isUnsubscribed()) setupValidation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        hideSoftInput();
        // firstLoad, cleared after the first pass, keeps views and listeners from being set up
        // again when the view is recreated.
        if (firstLoad) {
            activity.showLoading();
            loadData();
            initViews();
            activity.hideLoading();
            firstLoad = false;
        }

    }

    @Override
    public void showError(String error) {
        showMessage(error);
    }

    @Override
    public void showEmailOrPhoneExists() {
        showMessage(getString(R.string.err_email_or_phone_exist));
    }
}
