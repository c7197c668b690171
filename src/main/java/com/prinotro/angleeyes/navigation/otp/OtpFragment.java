/*
 * Verifies an account with a one-time code. A QuizCard is read from the arguments; its text is the
 * token used for verification, and its link is a JSON User whose email or phone fills the subtext
 * and is the target for resending. The code reaches OtpPresenter either when OtpView reports
 * completion or when the validate button is pressed. A verified user is saved, a "sign_up" event
 * is logged, HomeActivity is started and the host activity finished. The resend link stays hidden
 * behind a 60-second countdown, which restarts after each successful resend.
 */
package com.prinotro.angleeyes.navigation.otp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.CountdownTimer;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.customView.otpView.OtpCallback;
import com.prinotro.angleeyes.customView.otpView.OtpView;
import com.prinotro.angleeyes.note.QuizCard;
import com.prinotro.angleeyes.note.VerificationType;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.navigation.home.HomeActivity;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

public class OtpFragment extends BaseFragment implements View.OnClickListener, OtpCallback, OtpView2 {


    private Button btnValidate;
    private OtpView otpView;
    private ConstraintLayout viewResendCountdown;
    private ConstraintLayout viewResend;
    private TextView tvResend;
    private TextView tvTypeOtp;
    /**
     * Starts as an empty QuizCard, so the null checks pass even when readArguments finds nothing
     * to parse.
     */
    private QuizCard reponse = new QuizCard();
    private OtpPresenter mPresenter;
    /**
     * Replaced in showSubtext by the User parsed from reponse.getLink(), so it can become null,
     * which makes a resend tap show the data error.
     */
    private User accountResponse = new User();
    private CountdownTimer countDown;

    /**
     * Takes the same path as the validate button, but uses the full code that OtpView passes in
     * instead of reading the field.
     */
    @Override
    public void onOtpComplete(String otp) {
        if (activity.isNetworkConnected()) {
            if (reponse != null) {
                mPresenter.verifyOtp(reponse.getText(), otp);
            }
        } else {
            showMessage(getString(R.string.tv_no_internet_message));
        }
    }

    @Override
    public void onAccountVerified(User model) {
        // model can be null, because OtpPresenter passes getData() on without checking it.
        completeSignUp(model);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_otp_view;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.lb_verify_code));
    }

    @Override
    protected void initViews() {
        // Order matters: reponse must be parsed before showSubtext reads its link, and the views
        // must be bound before showSubtext and the countdown write to them.
        readArguments();
        bindViews();
        showSubtext();
        startResendCountdown();
    }

    @Override
    public void showDataError() {
        showMessage(getString(R.string.tv_data_error));
    }

    @Override
    public void showResendError() {
        showMessage(getString(R.string.tv_resend_otp_error));
    }

    @Override
    public void showResendSuccess() {
        showMessage(getString(R.string.tv_resend_otp_success));
        // The countdown starts again, so the resend link is hidden for another 60 seconds.
        startResendCountdown();
    }

    /**
     * When both keys are present, "verifyOtp" wins, and with neither key reponse keeps its empty
     * default.
     */
    void readArguments() {
        if (getArguments() != null) {
            if (getArguments().getString("verifyOtp") != null) {
                reponse = new Gson().fromJson(getArguments().getString("verifyOtp"), QuizCard.class);
            } else if (getArguments().getString("signupVerify") != null) {
                reponse = new Gson().fromJson(getArguments().getString("signupVerify"), QuizCard.class);
            }
        }
    }

    void bindViews() {
        otpView = activity.findViewById(R.id.otp_view);
        btnValidate = activity.findViewById(R.id.btnValidate);
        viewResendCountdown = activity.findViewById(R.id.viewResendCountdown);
        viewResend = activity.findViewById(R.id.viewResend);
        tvResend = activity.findViewById(R.id.tvResend);
        tvTypeOtp = activity.findViewById(R.id.tvTypeOtp);
        // This fragment receives the completion callback, which makes onOtpComplete the automatic
        // route to verification.
        otpView.setOtpCompletionListener(this);
        btnValidate.setOnClickListener(this::onClick);
        viewResend.setOnClickListener(this::onClick);
    }

    /**
     * The account is saved before HomeActivity is started. finish() closes the host activity, so
     * going back does not return to this screen.
     */
    void completeSignUp(User account) {
        AppPreferences.setAccount(account);
        final Bundle params = new Bundle();
        params.putString("end_date", CommonUtils.currentDateTime());
        activity.firebaseAnalytics.logEvent("sign_up", params);
        startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    void showSubtext() {
        // Replaces accountResponse with the user parsed from reponse.getLink(). Email is preferred
        // over phone, and with neither, or no user in the link, the subtext is left unchanged.
        if (reponse != null && accountResponse != null) {
            accountResponse = new Gson().fromJson(reponse.getLink(), User.class);
            if (accountResponse == null) {
                return;
            }
            if (!TextUtils.isEmpty(accountResponse.getEmail())) {
                tvTypeOtp.setText(getString(R.string.verification_code_subtext, accountResponse.getEmail()));
            } else if (!TextUtils.isEmpty(accountResponse.getPhone())) {
                tvTypeOtp.setText(getString(R.string.verification_code_subtext, accountResponse.getPhone()));
            }
        }
    }

    /**
     * true shows the countdown and hides the resend link, false does the reverse, so exactly one
     * of the two is visible.
     */
    void setResendVisible(boolean isVisible) {
        viewResendCountdown.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewResend.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    void startResendCountdown() {
        setResendVisible(true);
        countDown = new CountdownTimer(60L, TimeUnit.SECONDS);
        countDown.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onFinish() {
                setResendVisible(false);
            }

            @Override
            public void onTick(long time) {
                // The tick value is appended to "00:" unpadded, so 45 shows "00:45" while 5 shows
                // "00:5".
                tvResend.setText("00:" + String.valueOf(time));
            }
        });

        countDown.start();
    }

    @Override
    public void showVerifyFailed() {
        showMessage(getString(R.string.tv_verify_otp_failed));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        // Only the error branches reach showMessage at the end; each successful dispatch to the
        // presenter returns early.
        String errorMessage = "";
        switch (v.getId()) {
            case R.id.btnValidate:
                if (activity.isNetworkConnected()) {
                    if (reponse != null) {

                        // Whatever is in the field is sent, even a code shorter than the full
                        // length.
                        mPresenter.verifyOtp(reponse.getText(), otpView.getText().toString());
                        return;
                    } else {
                        errorMessage = getString(R.string.tv_data_error);
                    }
                } else {
                    errorMessage = getString(R.string.tv_no_internet_message);
                }
                break;
            // The email is preferred over the phone, the same choice showSubtext makes.
            case R.id.viewResend:
                if (activity.isNetworkConnected()) {
                    if (accountResponse != null) {
                        if (!TextUtils.isEmpty(accountResponse.getEmail())) {
                            mPresenter.resendOtp(accountResponse.getEmail(), VerificationType.VERIFY.toString());
                            return;
                        } else if (!TextUtils.isEmpty(accountResponse.getPhone())) {
                            mPresenter.resendOtp(accountResponse.getPhone(), VerificationType.VERIFY.toString());
                            return;
                        }
                    }
                    // Reached when accountResponse is null or has neither an email nor a phone.
                    errorMessage = getString(R.string.tv_data_error);
                } else {
                    errorMessage = getString(R.string.tv_no_internet_message);
                }

                break;
            default:
                // Clicks from any other view are ignored and show no message.
                return;
        }
        showMessage(errorMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate, before the views exist, so it is ready for the
        // first click or completion callback.
        mPresenter = new OtpPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown of a closed screen is ended, so it no longer holds this fragment.
        if (countDown != null) {
            countDown.stop();
        }
        // Clearing the disposables drops pending requests, so their results cannot call back into
        // the destroyed fragment.
        mPresenter.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        initViews(view);
        // Views are only initialised the first time the fragment is shown
        if (firstLoad) {
            activity.hideKeyboard();
            initViews();
            firstLoad = false;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
