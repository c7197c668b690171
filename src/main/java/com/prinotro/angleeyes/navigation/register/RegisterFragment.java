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

import p.f_2;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, RegisterView {

    private TextInputEditText edtName;
    private TextInputEditText edtPw;
    private TabLayout registerByTabLayout;
    private ViewPager registerByPaper;
    private Button mBtnRegister;
    private RegisterPresenter mPresenter;
    private EventBus mEventBus;
    private f_2 mSubscription;
    private String mEmail = "";
    private String mPhone = "";
    private Toolbar toolbar;

    @Override
    public void onOtpRequired(User user) {
        user.setPassword(edtPw.getText().toString());
        Bundle bundle = new Bundle();
        QuizCard note = new QuizCard();
        note.setTitle("confirm");
        note.setSubtitle(mActivity.getString(R.string.tv_your_password));
        note.setText(user.getToken());
        note.setLink(new Gson().toJson(user));
        bundle.putString("signupVerify", new Gson().toJson(note));
        Intent intent = new Intent(mActivity, OtpViewActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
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
        mActivity.setTitle(getString(R.string.tv_register));
    }

    @Override
    protected void initViews() {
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

        toolbar = (Toolbar)mActivity.findViewById(R.id.toolbar);
        mActivity.setSupportActionBar(toolbar);
        toolbar.setOnTouchListener((v, event) -> {
            hideKeyboard(v);
            return false;
        });
        mActivity.getSupportActionBar().r(true);
        mActivity.getSupportActionBar().s(true);
    }

    void setupTabs() {
        registerByTabLayout = (TabLayout)mActivity.findViewById(R.id.registerByTabLayout);
        registerByPaper = (ViewPager)mActivity.findViewById(R.id.registerByPaper);
        RegisterPagerAdapter adapter = new RegisterPagerAdapter(mActivity, mActivity.getSupportFragmentManager());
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

        edtName = (TextInputEditText)mActivity.findViewById(R.id.edtName);
        edtPw = (TextInputEditText)mActivity.findViewById(R.id.edtRegisterPw);

        mBtnRegister = (Button)mActivity.findViewById(R.id.btnRegister);
        mBtnRegister.setOnClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onAccountCreated(User user) {
        user.setPassword(edtPw.getText().toString());
        AppPreferences.setAccount(user);
        navigateToHome();
    }

    void navigateToHome() {
        Bundle params = new Bundle();
        params.putString("end_date", CommonUtils.currentDateTime());
        mActivity.firebaseAnalytics.logEvent("sign_up", params);
        startActivity(new Intent(mActivity, HomeActivity.class));
        mActivity.finish();
    }

    void setupValidation() {
        if (TextUtils.isEmpty(edtName.getText())) {
            mBtnRegister.setEnabled(!TextUtils.isEmpty(edtName.getText()));
            mBtnRegister.setAlpha((TextUtils.isEmpty(edtName.getText()) ? 0.6F : 1.0F));
        }
        if (TextUtils.isEmpty(edtPw.getText())) {
            mBtnRegister.setEnabled(!TextUtils.isEmpty(edtPw.getText()));
            mBtnRegister.setAlpha((TextUtils.isEmpty(edtPw.getText()) ? 0.6F : 1.0F));
        }
        mSubscription = p.a.g(TextObservables.textChanges(edtName)
                .i(200L, TimeUnit.MILLISECONDS)
                .p(p.g.b.a.a())
                .n(fullnameInput -> {
                    ValidationResult<String> result = EmailValidator.validateName(fullnameInput);
                    edtName.setTextColor((result.isValid()) ? mActivity.getResources().getColor(R.color.black) : mActivity.getResources().getColor(R.color.color_red));
                    return result.isValid();
                }),
                TextObservables.textChanges(edtPw)
                        .i(200L, TimeUnit.MILLISECONDS)
                        .p(p.g.b.a.a())
                        .n(passwordInput -> {
                            ValidationResult result = CommonUtils.validatePassword(passwordInput);
                            edtPw.setTextColor((result.isValid()) ? mActivity.getResources().getColor(R.color.black) : mActivity.getResources().getColor(R.color.color_red));
                            return result.isValid();
                        }),
                (fullnameObservable, pwObservable) -> {
                    Log.i(TAG, "fullnameObservable: " + fullnameObservable + ", pwObservable: " + pwObservable);
                    if (fullnameObservable && pwObservable) {
                        return true;
                    } else return false;
                }
        ).t(enable -> {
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
                    if (mActivity.isNetworkConnected()) {
                        RegisterRequest request;
                        String emailOrPhone;
                        if (registerByTabLayout.getSelectedTabPosition() == 0) {
                            request = new RegisterRequest();
                            if (!CommonUtils.isValidPhone(mPhone)) {
                                showWarning(getString(R.string.err_phone_number_invalid));
                                return;
                            }
                            if (!CommonUtils.isValidPasswordFormat(edtPw.getText().toString())) {
                                showWarning(getString(R.string.tv_password_incorrect));
                                return;
                            }
                            emailOrPhone = mPhone;
                        } else if (registerByTabLayout.getSelectedTabPosition() == 1) {
                            request = new RegisterRequest();
                            if (!CommonUtils.isValidEmail(mEmail)) {
                                showWarning(getString(R.string.err_email_invalid));
                                return;
                            }
                            if (!CommonUtils.isValidPasswordFormat(edtPw.getText().toString())) {
                                showWarning(getString(R.string.tv_password_incorrect));
                                return;
                            }
                            emailOrPhone = mEmail;
                        } else {
                            showMessage(getString(R.string.tv_no_internet_message));
                            return;
                        }
                        request.setEmailOrPhone(emailOrPhone);
                        request.setFullName(edtName.getText().toString());
                        request.setPassword(edtPw.getText().toString());
                        mPresenter.register(request);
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
                mActivity.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RegisterPresenter(mActivity, this);
        mEventBus = EventBus.c();
        mEventBus.p(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) mSubscription.d();
        mEventBus.r(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSubscription != null) mSubscription.d();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupTitle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        hideKeyboard(view);
        if (mFirstLoad) {
            mActivity.showLoading();
            initData();
            initViews();
            mFirstLoad = false;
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
