/*
 * Runs the login screen and sends each sign-in route to its handler. Phone or email with a
 * password goes to LoginPresenter, and Google and Facebook tokens go to its socialLogin. SMS
 * verification goes through Firebase PhoneAuthProvider and ends in a Firebase credential sign-in.
 * The email and phone values arrive as EventBus events from the pager pages, while the password is
 * read from edtPw at click time. The presenter answers through the LoginView callbacks, which save
 * the account, open the OTP screen or show an alert. onCreate must run before initViews, because
 * it creates the presenter and registers on the bus, and initViews must run before any click or
 * activity result, because it builds the auth clients and callbacks.
 */
package com.prinotro.angleeyes.navigation.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.Utils.EmailValidator;
import com.prinotro.angleeyes.adapter.LoginPagerAdapter;
import com.prinotro.angleeyes.customView.EditTextBottomSheet;
import com.prinotro.angleeyes.customView.EditTextBottomSheetFragment;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.note.QuizCard;
import com.prinotro.angleeyes.dialog.AlertDialogFragment;
import com.prinotro.angleeyes.dialog.AlertDialogs;
import com.prinotro.angleeyes.model.NameValue;
import com.prinotro.angleeyes.model.PhoneChangedEvent2;
import com.prinotro.angleeyes.navigation.register.RegisterFragment;
import com.prinotro.angleeyes.navigation.home.HomeActivity;
import com.prinotro.angleeyes.navigation.otp.OtpViewActivity;
import com.prinotro.angleeyes.navigation.starter.forgotPw.ForgotPwActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as both the LoginView the presenter reports to and the click listener for every button. All
 * views are looked up on the host activity rather than on the fragment's own view.
 */
public class LoginFragment extends BaseFragment implements LoginView, View.OnClickListener {
    /**
     * Log tag shared by the Google, Facebook and phone-verification log lines.
     */
    private static final String TAG = "GoogleActivity";

    private EditText edtPw;
    private LoginButton btnLoginFacebook;
    private SignInButton btnLoginGoogle;
    private TextView tvTappingPolicy;
    private TextView tvRegister, tvForgotPw;
    private Button btnLogin, btnLoginEmail;
    private ViewPager loginByPaper;
    private TabLayout loginByTabLayout;

    private ImageView imgLogo;

    private LoginPresenter mPresenter;
    private EventBus mEventBus;

    /**
     * Holds the last non-empty email sent by a NameValue event. It stays empty until such an event
     * arrives, so the email tab fails validation until then.
     */
    private String mEmail = "";
    /**
     * Default prefix joined to numbers typed in the phone-verification sheet. It is replaced
     * whenever that sheet reports a country selection, and the new value persists for later
     * sheets.
     */
    private String mCountryCode = "+84";
    /**
     * Holds the event's country code joined to the number with its leading zeros stripped. It is
     * set only by OnSendPhoneValueEvent.
     */
    private String mPhone = "";
    /**
     * Built in initViews. signOutGoogle checks it for null so it can be called before that.
     */
    private GoogleSignInClient mGoogleSignInClient;

    private Subscription mSubscription;

    /**
     * Set by onCodeSent and read when the user confirms the SMS code. It is null until a code has
     * been sent, and signInWithPhoneCode rejects that case.
     */
    private String mVerificationId;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Built in initViews and passed to verifyPhoneNumber, so the phone flow depends on initViews
     * having run.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed first to the Facebook callback manager that initViews stores on
        // the activity, so initViews must run before any result arrives. Only request code 1, the
        // code startGoogleSignIn uses, is read as a Google sign-in result.
        super.onActivityResult(requestCode, resultCode, data);

        // Facebook login
        activity.callbackManager.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent()
        if (requestCode == 1) {
            // getResult throws ApiException when the sign-in was cancelled or failed. The catch
            // then signs out of both Firebase and Google, so the next attempt starts with no
            // cached account.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, log in with the ID token
                GoogleSignInAccount account = task.getResult(ApiException.class);
                loginWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed, sign out again
                signOutGoogle();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        // These lookups search the activity's view hierarchy, so the layout holding these ids must
        // already be attached to the activity when initViews runs.
        loginByTabLayout = activity.findViewById(R.id.loginByTabLayout);

        loginByPaper = activity.findViewById(R.id.loginByPaper);

        LoginPagerAdapter loginPagerAdapter = new LoginPagerAdapter(activity, activity.getSupportFragmentManager());
        loginByPaper.setAdapter(loginPagerAdapter);
        loginByPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                loginByPaper.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Linking the tabs to the pager makes tab positions equal page positions. onClick relies
        // on this, treating position 0 as phone login and 1 as email login.
        loginByTabLayout.setupWithViewPager(loginByPaper);

        // Both objects live on the activity. signInWithCredential and signOutGoogle use the auth
        // instance, and onActivityResult and the Facebook button share the callback manager.
        activity.firebaseAuth = EyesCareApplication.getFirebaseAuth();
        activity.callbackManager = CallbackManager.Factory.create();

        // The password is the only login field read straight from a view. Email and phone reach
        // this fragment through bus events.
        edtPw = activity.findViewById(R.id.edtPw);
        tvRegister = activity.findViewById(R.id.tvRegister);
        tvForgotPw = activity.findViewById(R.id.tvForgotPw);
        btnLogin = activity.findViewById(R.id.btnLogin);

        // View listeners
        tvRegister.setOnClickListener(this);
        tvForgotPw.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        //initializing observables for edit texts and checking for validations
        //using TextObservables

        TextObservables.behaviorOf(mEmail)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(email -> EmailValidator.validate(email)
                        .isValid());

        TextObservables.behaviorOf(mPhone)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(phone -> CommonUtils.validatePhone(phone)
                        .isValid());


        TextObservables.textChanges(edtPw)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(password -> {
                    ValidationResult result = CommonUtils.validatePassword(password);
                    edtPw.setTextColor(result.isValid() ? activity.getResources().getColor(R.color.black) : activity.getResources().getColor(R.color.color_red));
                    return result.isValid();
                });

        btnLoginEmail = activity.findViewById(R.id.emailSignInBtn);
        // The button with the email id is relabelled for phone numbers, and its click opens the
        // phone-number verification sheet.
        btnLoginEmail.setText(getString(R.string.lb_continue_with_phone_number));
        btnLoginEmail.setOnClickListener(this);

        btnLoginGoogle = activity.findViewById(R.id.googleSignInBtn);
        // The SignInButton's first child is taken to be its TextView. Its size and label are
        // overridden here, and signOutGoogle resets the same label later.
        TextView tvGoogle = (TextView) btnLoginGoogle.getChildAt(0);
        tvGoogle.setTextSize(16);
        tvGoogle.setText(getString(R.string.lb_continue_with_google));
        btnLoginGoogle.setOnClickListener(this);

        // Google Sign In.
        // Configure sign-in to request the user's ID, email address, and basic profile. ID and
        // basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        // The Facebook result callback is not attached here; onClick registers it each time the
        // button is pressed.
        btnLoginFacebook = activity.findViewById(R.id.fbSignInBtn);
        btnLoginFacebook.setOnClickListener(this);

        tvTappingPolicy = activity.findViewById(R.id.tvTappingPolicy);
        SpannableString tapping = new SpannableString(getString(R.string.lb_by_tapping_to_continue));

        ClickableSpan tappingPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.white));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {

            }
        };

        ClickableSpan termsOfService = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.white));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {

            }
        };

        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.white));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {

            }
        };

        // LinkMovementMethod is what lets ClickableSpan instances in a TextView receive taps.
        // Without it, span onClick methods are never called.
        tvTappingPolicy.setLinksClickable(true);
        tvTappingPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvTappingPolicy.setText(tapping, TextView.BufferType.SPANNABLE);

        imgLogo = activity.findViewById(R.id.imgLogo);
        activity.fadeAnimationView(imgLogo);

        activity.setupStatusBar();

        // Signing out right after setup clears any Firebase user and cached Google account. The
        // Google half runs only because mGoogleSignInClient and btnLoginGoogle are assigned above.
        signOutGoogle();

        // Initialize phone auth callbacks
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                Log.d(TAG, "onVerificationCompleted:" + credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                Log.w(TAG, "onVerificationFailed", e);

                // Failure types other than these two are only logged and show the user nothing.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    Toast.makeText(activity, getString(R.string.err_phone_number_invalid), Toast.LENGTH_SHORT).show();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    Toast.makeText(activity, getString(R.string.err_phone_number_quota_exceeded), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(@NonNull String verificationId,
                                   @NonNull PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                Log.d(TAG, "onCodeSent:" + verificationId);

                // Save verification ID and resending token so we can use them later
                mVerificationId = verificationId;
                mResendToken = token;

                // Ask the user for the received code
                EditTextBottomSheetFragment bottomSheetFragment = new EditTextBottomSheetFragment(activity);
                // These string keys must match the ones the bottom-sheet fragment reads for its
                // title and hint.
                Bundle bundle = new Bundle();
                bundle.putString("EdittextBottomSheetFragment.TITLE", getString(R.string.lb_verify_code));
                bundle.putString("EdittextBottomSheetFragment.TEXTFIELD_HINT", getString(R.string.hint_input_verify_code));

                bottomSheetFragment.setArguments(bundle);
                bottomSheetFragment.show(activity.getSupportFragmentManager(), bottomSheetFragment.getTag());
                bottomSheetFragment.setEvent(new EditTextBottomSheetFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(String code) {
                        bottomSheetFragment.dismiss();
                        // This reads the field, not the callback's verificationId parameter. If
                        // another code is sent while this sheet is open, the newer id is the one
                        // used.
                        signInWithPhoneCode(mVerificationId, code);
                    }
                });
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseUser currentUser = activity.firebaseAuth.getCurrentUser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is bound to this view for the fragment's whole life and cleared in
        // onDestroy. Bus registration is paired with the unregister there; EventBus rejects
        // registering the same subscriber twice.
        mPresenter = new LoginPresenter(this);
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) mSubscription.unsubscribe();
        // Clearing the presenter happens before unregistering from the bus, once the fragment is
        // finished for good.
        mPresenter.clear();
        mEventBus.unregister(this);
    }

    @Override
    protected void loadData() {
    }

    private void loginWithFacebook(AccessToken token) {
        // Facebook tokens are sent with 101 and Google tokens with 102 (see loginWithGoogle). The
        // presenter reports the outcome through the LoginView callbacks below.
        mPresenter.socialLogin(101, token.getToken());
    }

    private void startGoogleSignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Starting the intent from the fragment sends the result to this fragment's
        // onActivityResult, where request code 1 is matched.
        startActivityForResult(signInIntent, 1);
    }

    private void signInWithCredential(PhoneAuthCredential credential) {
        // The loading indicator is shown before the asynchronous sign-in. It is hidden at the end
        // of onComplete on both the success and failure paths.
        showLoading();
        activity.firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");

                            // The Firebase user is mapped onto the app's User. Its phone number is
                            // stored as the token, and email and display name may be null for a
                            // phone-only account.
                            FirebaseUser fUser = task.getResult().getUser();
                            EyesCareApplication.setFirebaseAuth(activity.firebaseAuth);

                            User user = new User();
                            user.setEmail(fUser.getEmail());
                            user.setUserId(fUser.getUid());
                            user.setToken(fUser.getPhoneNumber());
                            user.setFullName(fUser.getDisplayName());
                            // The photo URL is optional, so the avatar is set only when one
                            // exists.
                            if (fUser.getPhotoUrl() != null) {
                                user.setAvatar(fUser.getPhotoUrl().toString());
                            }

                            // The account is saved before the analytics event and navigation, so
                            // the home screen can read it.
                            AppPreferences.setAccount(user);

                            Bundle bundle = new Bundle();
                            bundle.putString("end_date", CommonUtils.currentDateTime());
                            activity.firebaseAnalytics.logEvent("login", bundle);

                            goToHome();
                        } else {
                            // Sign in failed
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }
                        }
                        hideLoading();
                    }
                });
    }

    private void signInWithPhoneCode(String verifyId, String code) {
        // An empty verification id means no code has been sent yet. An empty code means nothing
        // was typed. Either shows the invalid-phone toast and skips sign-in.
        if (TextUtils.isEmpty(verifyId)
                || TextUtils.isEmpty(code)) {
            Toast.makeText(activity, getString(R.string.err_phone_number_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // The credential pairs the id from onCodeSent with the code the user typed. Firebase
        // checks it when signInWithCredential runs.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verifyId, code);
        signInWithCredential(credential);
    }

    private void signOutGoogle() {
        // Both sign-outs are guarded, so the method is harmless before initViews has created the
        // clients.
        if (activity.firebaseAuth != null) {
            activity.firebaseAuth.signOut();
        }

        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // onComplete fires whether the sign-out succeeded or failed, so the
                            // Google label is always restored to its default text.
                            TextView tvGoogle = (TextView) btnLoginGoogle.getChildAt(0);
                            tvGoogle.setText(activity.getString(R.string.lb_continue_with_google));
                        }
                    });
        }
    }

    private void loginWithGoogle(GoogleSignInAccount account) {
        // An ID token is present because the sign-in options called requestIdToken with the web
        // client id.
        mPresenter.socialLogin(102, account.getIdToken());
    }

    void goToHome() {
        // Finishing the activity takes the login screen off the back stack, so Back from home does
        // not return here.
        startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showMessage(String message) {
        AlertDialogs.showAlert(activity, message,
                new AlertDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect(AlertDialogFragment dialog, int which) {

                    }
                });
    }

    @Override
    public void showError(String message) {
        // TextUtils.isEmpty treats null as empty, so null or blank messages are dropped without
        // showing an alert.
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        }
    }

    @Override
    public void onLoginUnverified(User user) {
        // The typed password is copied onto the user before it is serialised. The OTP screen
        // receives a QuizCard whose text is the user's token and whose link is the whole user as
        // JSON, stored under "verifyOtp". The login activity stays open underneath.
        user.setPassword(edtPw.getText().toString());

        Bundle bundle = new Bundle();

        // OTP
        QuizCard otp = new QuizCard();
        otp.setTitle("confirm");
        otp.setSubtitle(activity.getString(R.string.tv_your_password));
        otp.setText(user.getToken());
        otp.setLink(new Gson().toJson(user));
        bundle.putString("verifyOtp", new Gson().toJson(otp));

        Intent intent = new Intent(activity, OtpViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onAccountNotFound() {
        showMessage(getString(R.string.err_email_or_phone_not_exist));
    }

    @Override
    public void onRequestFailed() {
        showMessage(getString(R.string.err_login_failed));
    }

    @Override
    public void onEmptyResponse() {
        showMessage(getString(R.string.tv_data_error));
    }

    @Override
    public void onSignupPending(User user) {
        // This builds the same OTP extras as onLoginUnverified, so OtpViewActivity receives an
        // identical payload for accounts that are pending signup.
        user.setPassword(edtPw.getText().toString());

        Bundle bundle = new Bundle();

        // OTP
        QuizCard otp = new QuizCard();
        otp.setTitle("confirm");
        otp.setSubtitle(activity.getString(R.string.tv_your_password));
        otp.setText(user.getToken());
        otp.setLink(new Gson().toJson(user));
        bundle.putString("verifyOtp", new Gson().toJson(otp));

        Intent intent = new Intent(activity, OtpViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onLoginSuccess(User user) {
        // The password from the field is stored with the saved account. Then a login event
        // carrying the current time is logged and the home screen opens.
        user.setPassword(edtPw.getText().toString());
        AppPreferences.setAccount(user);

        Bundle bundle = new Bundle();
        bundle.putString("end_date", CommonUtils.currentDateTime());
        activity.firebaseAnalytics.logEvent("login", bundle);

        goToHome();
    }

    @Override
    public void onConflict() {
        showMessage(getString(R.string.err_pw_invalid));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRegister:
                addFragment(new RegisterFragment(), true);
                break;

            case R.id.tvForgotPw:
                activity.startActivity(new Intent(activity, ForgotPwActivity.class));
                break;

            case R.id.btnLogin:
                // Every button that needs the network checks connectivity first and shows the
                // no-internet alert when offline.
                if (activity.isNetworkConnected()) {
                    // Tab 0 logs in by phone number, tab 1 by email
                    if (loginByTabLayout.getSelectedTabPosition() == 0) {
                        // mPhone already includes the country code from the last phone event. The
                        // number is validated first and the password format second, and each
                        // failure shows its own alert before the presenter is called.
                        if (CommonUtils.isValidPhone(mPhone)) {
                            if (CommonUtils.isValidPasswordFormat(edtPw.getText().toString())) {
                                mPresenter.loginWithPhone(mPhone, edtPw.getText().toString());
                            } else {
                                showMessage(getString(R.string.tv_password_incorrect));
                            }
                        } else {
                            showMessage(getString(R.string.err_phone_number_invalid));
                        }
                    } else if (loginByTabLayout.getSelectedTabPosition() == 1) {
                        // The email tab follows the same order: validate the email, then the
                        // password format, then call login with both.
                        if (CommonUtils.isValidEmail(mEmail)) {
                            if (CommonUtils.isValidPasswordFormat(edtPw.getText().toString())) {
                                mPresenter.login(mEmail, edtPw.getText().toString());
                            } else {
                                showMessage(getString(R.string.tv_password_incorrect));
                            }
                        } else {
                            showMessage(getString(R.string.err_email_invalid));
                        }
                    } else {
                        showMessage(getString(R.string.tv_no_internet_message));
                    }

                } else {
                    showMessage(getString(R.string.tv_no_internet_message));
                }
                break;

            case R.id.googleSignInBtn:
                if (activity.isNetworkConnected()) {
                    // Sign-in starts only when Play services pass the check. Otherwise a store
                    // page for Play services is opened with ACTION_VIEW.
                    if (CommonUtils.checkPlayServices(activity)) {
                        startGoogleSignIn();
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.gms")));
                    }
                } else {
                    showMessage(getString(R.string.tv_no_internet_message));
                }
                break;

            case R.id.emailSignInBtn:
                if (activity.isNetworkConnected()) {

                    // The sheet opens prefilled with the phone number CommonUtils reads from the
                    // device.
                    EditTextBottomSheet bottomSheetFragment = new EditTextBottomSheet(activity);
                    String currentPhone = CommonUtils.getPhoneNumber(activity);

                    Bundle bundle = new Bundle();
                    bundle.putString("EdittextBottomSheetFragment.TITLE", getString(R.string.lb_phone_number));
                    bundle.putString("EdittextBottomSheetFragment.TEXTFIELD_HINT", getString(R.string.lv_example_phone_number));
                    bundle.putString("EdittextBottomSheetFragment.TEXTFIELD_CONTENT", currentPhone);

                    bottomSheetFragment.setArguments(bundle);
                    bottomSheetFragment.show(activity.getSupportFragmentManager(), bottomSheetFragment.getTag());
                    bottomSheetFragment.setInputListener(new EditTextBottomSheet.InputListener() {
                        @Override
                        public void onConfirm(String input) {
                            bottomSheetFragment.dismiss();

                            // Leading zeros are dropped in front of the country code
                            String phone = "";
                            // All leading zeros are removed before the prefix is added. For
                            // example, with mCountryCode "+84", both "0123" and "00123" become
                            // "+84123", while "123" also becomes "+84123" through the else branch.
                            if (input.indexOf("0") == 0)
                                phone = mCountryCode + input.replaceFirst("^0*", "");
                            else
                                phone = mCountryCode + input;


                            // Verification times out after 60 seconds. The activity binds the
                            // callbacks, so onCodeSent opens the code sheet and
                            // onVerificationFailed shows a toast on this screen.
                            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                                    phone,        // Phone number to verify
                                    60,                 // Timeout duration
                                    TimeUnit.SECONDS,   // Unit of timeout
                                    activity,               // Activity (for callback binding)
                                    mCallbacks);        // OnVerificationStateChangedCallbacks
                        }

                        @Override
                        public void onCountrySelected(String countryCode) {
                            // This only changes the prefix. It takes effect on the next confirm in
                            // this or any later sheet.
                            mCountryCode = countryCode;
                        }
                    });


                } else {
                    showMessage(getString(R.string.tv_no_internet_message));
                }
                break;

            case R.id.fbSignInBtn:
                if (activity.isNetworkConnected()) {
                    // Permissions and the callback are set on each click. The callback is tied to
                    // the activity's callbackManager, which onActivityResult feeds with the login
                    // result.
                    btnLoginFacebook.setPermissions("email", "public_profile");
                    btnLoginFacebook.registerCallback(activity.callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            Log.d(TAG, "facebook:onSuccess:" + loginResult);

                            // The Graph "me" request asks for id, first name, last name and email,
                            // and runs asynchronously. Email is read only when present, because
                            // the account may not share it.
                            final GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                                    (object, response) -> {
                                        try {
                                            object.getString("id");
                                            object.getString("first_name");
                                            object.getString("last_name");

                                            if (object.has("email")) {
                                                object.getString("email");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                            );
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "id,first_name,last_name,email");
                            request.setParameters(parameters);
                            request.executeAsync();

                            // Login continues with the access token immediately and does not wait
                            // for the Graph response.
                            loginWithFacebook(loginResult.getAccessToken());
                        }

                        @Override
                        public void onCancel() {
                            Log.d(TAG, "facebook:onCancel");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.d(TAG, "facebook:onError", error);
                            showMessage("facebook:onError:" + error);

                            // The status bar is set up again after the error alert is shown.
                            activity.setupStatusBar();
                        }
                    });


                } else {
                    // When offline, any callback registered by an earlier click is removed before
                    // the alert is shown.
                    btnLoginFacebook.unregisterCallback(activity.callbackManager);
                    showMessage(getString(R.string.tv_no_internet_message));
                }
                break;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false marks the editor action as unhandled, so default handling proceeds.
        return false;
    }

    @Subscribe
    public void OnSendEmailValueEvent(NameValue value) {

        // Null events and empty values are ignored, so clearing the email field keeps the last
        // non-empty email in mEmail.
        if (value != null && !TextUtils.isEmpty(value.value)) {
            mEmail = value.getValue();
        }
    }

    @Subscribe
    public void OnSendPhoneValueEvent(PhoneChangedEvent2 event) {

        if (event != null && !TextUtils.isEmpty(event.phone)) {
            // The event's own country code is used here, not mCountryCode. Leading zeros are
            // stripped the same way as in the verification sheet, so a country code "+84" with
            // phone "0123" gives "+84123".
            if (event.phone.indexOf("0") == 0)
                mPhone = event.getCountryCode() + event.getPhone().replaceFirst("^0*", "");
            else
                mPhone = event.getCountryCode() + event.getPhone();
        }
    }
}
