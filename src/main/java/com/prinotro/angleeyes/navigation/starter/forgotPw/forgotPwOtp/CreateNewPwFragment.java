/*
 * Runs the forgot-password step where the user enters the emailed or texted code plus a new
 * password twice. readArguments pulls the phone or email from a JSON argument, bindViews wires the
 * views and a reactive check that enables Validate only when both password fields pass validation,
 * and a 60-second countdown hides the resend link until it ends. Clicks hand work to
 * CreateNewPwPresenter, which calls back through the CreateNewPwView methods here. onDestroy stops
 * the countdown, the validation stream and the presenter's pending calls.
 */
package com.prinotro.angleeyes.navigation.starter.forgotPw.forgotPwOtp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.CountdownTimer;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.customView.otpView.OtpCallback;
import com.prinotro.angleeyes.customView.otpView.OtpView;
import com.prinotro.angleeyes.note.QuizCard;
import com.prinotro.angleeyes.navigation.TopActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CreateNewPwFragment extends BaseFragment implements View.OnClickListener, OtpCallback,
        CreateNewPwView {

    /**
     * Holds the combined password-validation stream so onDestroy can unsubscribe it; stays null if
     * bindViews never ran.
     */
    private Subscription mSubscription;
    private Button btnValidate;
    private TextInputEditText edtNewPw;
    private OtpView otpView;
    private TextInputEditText edtConfirmNewPw;
    private ConstraintLayout viewResendCountdown;
    private ConstraintLayout viewResend;
    private TextView tvResend;
    private TextView tvTypeOtp;

    private CreateNewPwPresenter mPresenter;
    /**
     * Starts as an empty QuizCard, so it is non-null even when no arguments arrive.
     */
    private QuizCard reponse = new QuizCard();
    /**
     * Stays null unless the argument JSON carries a link; both server calls and the OTP subtext
     * are gated on it being non-empty.
     */
    private String mPhoneOrEmail;
    /**
     * Kept so onDestroy can stop the running countdown; each startResendCountdown call replaces
     * it.
     */
    private CountdownTimer countdown;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_new_pw;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.lb_verify_code));
    }

    @Override
    protected void initViews() {
        // Order matters: showOtpSubtext needs mPhoneOrEmail from readArguments and tvTypeOtp from
        // bindViews, and the countdown needs tvResend and the resend views bound.
        readArguments();
        bindViews();
        showOtpSubtext();

        //start countdown-resend
        startResendCountdown();
    }

    @Override
    public void showDataError() {
        showMessage(getString(R.string.tv_data_error));
    }

    @Override
    public void showResendOtpError() {
        showMessage(getString(R.string.tv_resend_otp_error));
    }

    @Override
    public void showResendOtpSuccess() {
        showMessage(getString(R.string.tv_resend_otp_success));

        //restart resend countdown
        startResendCountdown();
    }

    void readArguments() {
        if (getArguments() == null) {
            return;
        }

        // The "verifyOtpForgot" argument is a QuizCard serialized as JSON; its link field is taken
        // as the phone or email the code was sent to.
        if (getArguments().getString("verifyOtpForgot") != null) {
            reponse = new Gson()
                    .fromJson(getArguments().getString("verifyOtpForgot"),
                            QuizCard.class);

            // Gson returns null for the JSON text "null", so the result is checked before use.
            if (reponse != null) {
                if (reponse.getLink() != null) {
                    mPhoneOrEmail = reponse.getLink();
                }
            }
        }
    }

    void bindViews() {
        // Views are looked up through the activity rather than the fragment's own root, so the
        // layout must already be in the activity's view hierarchy.
        otpView = activity.findViewById(R.id.otp_view);
        edtNewPw = activity.findViewById(R.id.edtNewPw);
        edtConfirmNewPw =
                activity.findViewById(R.id.edtConfirmNewPw);
        btnValidate = activity.findViewById(R.id.btnValidate);
        viewResendCountdown =
                activity.findViewById(R.id.viewResendCountdown);
        viewResend = activity.findViewById(R.id.viewResend);
        tvResend = activity.findViewById(R.id.tvResend);
        tvTypeOtp = activity.findViewById(R.id.tvTypeOtp);

        otpView.setOtpCompletionListener(this);
        btnValidate.setOnClickListener(this);
        viewResend.setOnClickListener(this);

        // debounce waits for 200 ms of no typing, so fast typing of "abc" yields one check; it
        // emits off the main thread, hence observeOn before the map recolors the field.
        Observable<Boolean> obsNewPw =
                TextObservables.textChanges(edtNewPw)
                        .debounce(200/*milliseconds*/, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(pw -> {
                            ValidationResult result =
                                    CommonUtils.validatePassword(pw);

                            edtNewPw.setTextColor(result.isValid() ?
                                    activity.getResources().getColor(R.color.black) :
                                    activity.getResources().getColor(R.color.color_red));

                            return result.isValid();
                        });

        Observable<Boolean> obsConfirmPw =
                TextObservables.textChanges(edtConfirmNewPw)
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(pw -> {
                            ValidationResult result =
                                    CommonUtils.validatePassword(pw);

                            edtConfirmNewPw.setTextColor(result.isValid() ?
                                    activity.getResources().getColor(R.color.black) :
                                    activity.getResources().getColor(R.color.color_red));

                            return result.isValid();
                        });

        // The button starts disabled and dimmed until both fields report valid.
        btnValidate.setEnabled(false);
        btnValidate.setAlpha(0.6f);

        // combineLatest emits only after each field's stream has emitted once, then on every
        // change; this checks each password alone, while the match between them is checked in
        // onClick.
        mSubscription =
                Observable.combineLatest(obsNewPw, obsConfirmPw,
                                (newPw, confirmPw) -> (newPw && confirmPw) ?
                                        true : false)
                        .subscribe(valid -> {
                            btnValidate.setEnabled(valid);
                            btnValidate.setAlpha(valid ? 1.f : 0.6f);
                        });
    }

    void showOtpSubtext() {
        if (mPhoneOrEmail != null && !TextUtils.isEmpty(mPhoneOrEmail)) {
            tvTypeOtp.setText(
                    getString(R.string.verification_code_subtext, mPhoneOrEmail));
        }
    }

    /**
     * @param visible True: show, and vice versa
     */
    void setResendVisible(boolean visible) {
            // true shows the countdown and hides the resend link; false does the reverse.
            viewResendCountdown.setVisibility(visible ? View.VISIBLE : View.GONE);
            viewResend.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    void startResendCountdown() {
        setResendVisible(true);

        // A new 60-second timer; onTick shows "00:" plus the seconds left, so 45 shows "00:45".
        countdown = new CountdownTimer(60L, TimeUnit.SECONDS);
        countdown.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long leftCounter) {
                tvResend.setText("00:" + String.valueOf(leftCounter));
            }

            @Override
            public void onFinish() {
                // When the minute is up the resend link replaces the countdown.
                setResendVisible(false);

            }
        });

        countdown.start();
    }

    @Override
    public void showResetPasswordError() {
        showMessage(getString(R.string.tv_data_error));
    }

    @Override
    public void onOtpComplete(String otp) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnValidate:
                // Validate runs three guards in turn: network, matching passwords, then a known
                // phone or email, showing a message and stopping at the first that fails.
                if (!activity.isNetworkConnected()) {
                    showMessage(getString(R.string.tv_no_internet_message));
                    return;
                }

                // Needed here because the reactive validation never compares the two fields.
                if (!edtNewPw.getText().toString()
                        .equals(edtConfirmNewPw.getText().toString())) {
                    showMessage(getString(R.string.tv_pw_not_match));
                    return;
                }

                // The code typed so far is read straight from otpView at click time.
                if (!TextUtils.isEmpty(mPhoneOrEmail)) {
                    //on confirm reset password
                    mPresenter.resetPassword(otpView.getText().toString(),
                            mPhoneOrEmail, edtNewPw.getText().toString());
                } else {
                    showMessage(getString(R.string.tv_data_error));
                }
                break;

            case R.id.viewResend:
                if (!activity.isNetworkConnected()) {
                    showMessage(getString(R.string.tv_no_internet_message));
                    return;
                }

                // Resend only calls the presenter; on success the countdown is restarted through
                // showResendOtpSuccess.
                if (!TextUtils.isEmpty(mPhoneOrEmail)) {
                    //on requestOtp otp
                    mPresenter.requestOtp(mPhoneOrEmail);
                } else {
                    showMessage(getString(R.string.tv_data_error));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, before any view exists, so click handlers always find a presenter.
        mPresenter = new CreateNewPwPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown of a closed screen is ended, so it no longer holds this fragment.
        if (countdown != null) {
            countdown.stop();
        }
        // Null when bindViews never ran.
        if (mSubscription != null) mSubscription.unsubscribe();
        // Drops pending network calls so their callbacks cannot reach this destroyed view.
        mPresenter.clear();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void navigateToHome() {
        // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP
        // removes activities above an existing TopActivity in that task.
        Intent intent = new Intent(EyesCareApplication.getInstance().getBaseContext(),
                TopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EyesCareApplication.getInstance().getBaseContext().startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        // firstLoad comes from BaseFragment; the full setup, including binding and starting the
        // countdown, runs only on the first view creation, with loading shown around it.
        if (firstLoad) {
            activity.showLoading();
            loadData();
            initViews();
            activity.hideLoading();

            firstLoad = false;
        }
    }
}
