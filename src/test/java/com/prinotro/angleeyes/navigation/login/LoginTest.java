/*
 * Exercises the login, registration, code-verification and password-reset screens end to end by
 * opening real activities and driving their views. The field screen is the activity being driven
 * and controller is its lifecycle handle; both are replaced by open and recreate. The crashes list
 * collects anything that reaches the main thread's uncaught-exception handler. RxJava's
 * computation scheduler is swapped for a TestScheduler to step the splash delay and the resend
 * countdowns, and the swap is undone after each test. assertStarted pops the intent a screen
 * started, and open builds it, which is how tests move from screen to screen. waitFor and
 * awaitMessage poll because requests answer on other threads.
 */
package com.prinotro.angleeyes.navigation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.PhoneAuthProvider;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.backend.BackendServer;
import com.prinotro.angleeyes.customView.HorizontalProgressDialog;
import com.prinotro.angleeyes.navigation.TopActivity;
import com.prinotro.angleeyes.navigation.home.HomeActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.eyesCareFunc.EyesCareFuncActivityTest;
import com.prinotro.angleeyes.navigation.otp.OtpViewActivity;
import com.prinotro.angleeyes.navigation.register.RegisterFragment;
import com.prinotro.angleeyes.navigation.starter.forgotPw.ForgotPwActivity;
import com.prinotro.angleeyes.navigation.starter.forgotPw.forgotPwOtp.CreateNewPwActivity;
import com.prinotro.angleeyes.network.ApiClient;
import com.prinotro.angleeyes.response.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/**
 * The jobs of the login screen (TopActivity without a stored account) and the screens it opens,
 * against the backend replacement and the sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EyesCareFuncActivityTest.ShadowGoogleApiAvailability.class)
public class LoginTest {

    /** A code challenge as the login screen sends it, for an account known by its email. */
    private static final String CHALLENGE = "{\"link\":\"{\\\"email\\\":\\\"ann@mail.test\\\"}\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private Activity screen;
    private ActivityController<? extends Activity> controller;
    /** What reached the main thread's uncaught-exception handler, which on a device ends the app. */
    private final List<Throwable> crashes = new ArrayList<>();
    /**
     * Captured when the instance is built, before the Before method replaces it, so the After
     * method can put it back.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.currentThread().getUncaughtExceptionHandler();

    @Before
    public void startBackend() throws Exception {
        // A crash in a posted callback becomes an entry in crashes, which the tests that leave
        // screens early require to stay empty.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        backend = new BackendServer().start();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url());
        AppPreferences.setFirstRun(true);
    }

    @After
    public void stopBackend() {
        // Removes any scheduler handler a test installed, so a TestScheduler never carries over
        // into the next test.
        RxJavaPlugins.reset();
        System.clearProperty(ApiClient.BASE_URL_SETTING);
        backend.stop();
        Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void verifiedAccountLogsInByEmailAndReachesHome() {
        // The account must exist on the server and be verified before the screen opens. Tab 1
        // switches the login form from phone to email.
        account("ann@mail.test", true);
        openLogin();
        selectTab(R.id.loginByTabLayout, 1);
        type(R.id.edtEmail, "ann@mail.test");
        type(R.id.edtPw, "secret12");
        click(R.id.btnLogin);

        // A successful login starts Home, stores the email and password in AppPreferences, and
        // finishes the login screen.
        assertStarted(HomeActivity.class);
        assertEquals("ann@mail.test", AppPreferences.getAccount().getEmail());
        assertEquals("secret12", AppPreferences.getAccount().getPassword());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsItsMessage() {
        // The account is stored with the international number, yet the login screen is given the
        // local 0912345678 and must reach the same account.
        account("+84912345678", true);
        openLogin();
        type(R.id.edtInput, "0912345678");
        type(R.id.edtPw, "wrong123");
        click(R.id.btnLogin);

        assertEquals(app.getString(R.string.err_pw_invalid), awaitMessage());
        // A refused login stores no account.
        assertNull(AppPreferences.getAccount());
    }

    @Test
    public void unverifiedLoginOpensTheCodeScreenWhichResendsAfterItsCountdownAndVerifies() {
        account("+84912345678", false);
        openLogin();
        // Installed after openLogin, which resets the handler to null, so the code screen's
        // countdown runs on this clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        type(R.id.edtInput, "0912345678");
        type(R.id.edtPw, "secret12");
        click(R.id.btnLogin);

        open(assertStarted(OtpViewActivity.class));
        assertEquals(app.getString(R.string.verification_code_subtext, "+84912345678"), text(R.id.tvTypeOtp));
        // One simulated second in, the countdown reads 00:60 and resend is hidden; sixty more
        // seconds make it usable.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("00:60", text(R.id.tvResend));
        assertEquals(View.GONE, screen.findViewById(R.id.viewResend).getVisibility());
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idle();
        // The resend must issue a new code, so the server's pin has to change. The newest pin is
        // then typed, which marks the phone verified and stores the account.
        String firstPin = backend.pin("verify", "+84912345678");
        click(R.id.viewResend);
        assertEquals(app.getString(R.string.tv_resend_otp_success), awaitMessage());
        assertFalse(firstPin.equals(backend.pin("verify", "+84912345678")));

        type(R.id.otp_view, backend.pin("verify", "+84912345678"));
        assertStarted(HomeActivity.class);
        assertTrue(backend.account("+84912345678").phoneVerified);
        assertEquals("+84912345678", AppPreferences.getAccount().getPhone());
    }

    @Test
    public void registrationIsVerifiedWithTheIssuedCodeAndReachesHome() {
        openLogin();
        click(R.id.tvRegister);
        selectTab(R.id.registerByTabLayout, 1);
        type(R.id.edtEmail, "bo@mail.test");
        type(R.id.edtName, "Bo Tran");
        type(R.id.edtRegisterPw, "secret12");
        // Register is enabled only after the asynchronous field checks pass; the server then
        // issues a verify code, and typing it leads to Home.
        waitFor(() -> screen.findViewById(R.id.btnRegister).isEnabled());
        click(R.id.btnRegister);

        open(assertStarted(OtpViewActivity.class));
        type(R.id.otp_view, backend.pin("verify", "bo@mail.test"));
        assertStarted(HomeActivity.class);
        assertTrue(backend.account("bo@mail.test").emailVerified);
        assertEquals("Bo Tran", AppPreferences.getAccount().getFullName());
    }

    @Test
    public void backOnRegisterShowsTheLoginScreenAgain() {
        openLogin();
        click(R.id.tvRegister);
        assertTrue(((BaseActivity) screen).getCurrentFragment() instanceof RegisterFragment);

        // Back on the register fragment returns to the login fragment inside the same activity,
        // which stays open.
        screen.onBackPressed();
        idle();
        assertTrue(((BaseActivity) screen).getCurrentFragment() instanceof LoginFragment);
        assertTrue(screen.findViewById(R.id.btnLogin).isShown());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheCodeAndTheNewOneLogsIn() {
        account("ann@mail.test", true);
        openLogin();
        click(R.id.tvForgotPw);
        open(assertStarted(ForgotPwActivity.class));
        selectTab(R.id.forgotPwByTabLayout, 1);
        type(R.id.edtEmail, "ann@mail.test");
        click(R.id.btnForgotPw);

        open(assertStarted(CreateNewPwActivity.class));
        // The reset needs the code the server issued for the password purpose, not a verify code.
        type(R.id.otp_view, backend.pin("password", "ann@mail.test"));
        type(R.id.edtNewPw, "newpass12");
        type(R.id.edtConfirmNewPw, "newpass12");
        waitFor(() -> screen.findViewById(R.id.btnValidate).isEnabled());
        click(R.id.btnValidate);
        // The restart of TopActivity is recorded on the application's shadow, not on the screen,
        // so that is where the test polls.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TopActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newpass12", backend.account("ann@mail.test").password);

        // A fresh login with the new password proves that the server's change took effect.
        openLogin();
        selectTab(R.id.loginByTabLayout, 1);
        type(R.id.edtEmail, "ann@mail.test");
        type(R.id.edtPw, "newpass12");
        click(R.id.btnLogin);
        assertStarted(HomeActivity.class);
    }

    @Test
    public void googleSignInReachesHome() {
        // With this Google account in AccountManager, sign-in ends at Home, with the email stored
        // locally and an account created on the server.
        shadowOf(AccountManager.get(app)).addAccount(new Account("cam@gmail.com", "com.google"));
        openLogin();
        ((ViewGroup) screen.findViewById(R.id.googleSignInBtn)).getChildAt(0).performClick();
        answer();

        assertStarted(HomeActivity.class);
        assertEquals("cam@gmail.com", AppPreferences.getAccount().getEmail());
        assertEquals("cam@gmail.com", backend.accounts().get(0).email);
    }

    @Test
    public void facebookLoginReachesHome() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("dan@mail.test", "com.facebook.auth.login"));
        openLogin();
        click(R.id.fbSignInBtn);
        answer();

        assertStarted(HomeActivity.class);
        assertEquals("dan@mail.test", AppPreferences.getAccount().getEmail());
        // The server account's full name becomes dan, the email's part before the at sign.
        assertEquals("dan", backend.account("dan@mail.test").fullName);
    }

    @Test
    public void phoneNumberSignInWithTheSmsCodeReachesHome() {
        openLogin();
        click(R.id.emailSignInBtn);
        View numberSheet = sheet();
        numberSheet.findViewById(R.id.llCountry).performClick();
        // The country picker replaces the number sheet as the shown sheet; its root is a ListView,
        // and the entry ending in (+44) is clicked.
        ListView countries = (ListView) sheet();
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItemAtPosition(i).toString().endsWith("(+44)")) {
                countries.performItemClick(null, i, i);
            }
        }
        assertEquals("+44", ((TextView) numberSheet.findViewById(R.id.tvCountry)).getText().toString());
        ((EditText) numberSheet.findViewById(R.id.edtInput)).setText("07400123456");
        numberSheet.findViewById(R.id.btnConfirm).performClick();
        idle();

        View codeSheet = sheet();
        ((EditText) codeSheet.findViewById(R.id.edtInput)).setText(PhoneAuthProvider.getInstance().sentCode("+447400123456"));
        codeSheet.findViewById(R.id.btnConfirm).performClick();

        assertStarted(HomeActivity.class);
        assertEquals("+447400123456", AppPreferences.getAccount().getToken());
    }

    @Test
    public void aSheetShownWhenTheScreenIsRecreatedIsClosed() {
        openLogin();
        click(R.id.emailSignInBtn);
        ((EditText) sheet().findViewById(R.id.edtInput)).setText("0912345678");
        // A sheet that is showing during recreation must not be shown afterwards; this is checked
        // first for the number sheet and then for the code sheet.
        recreate();
        assertNull(shownSheet());

        openLogin();
        click(R.id.emailSignInBtn);
        ((EditText) sheet().findViewById(R.id.edtInput)).setText("0912345678");
        sheet().findViewById(R.id.btnConfirm).performClick();
        // This call only asserts that the code sheet is showing before the screen is recreated.
        sheet();
        recreate();
        assertNull(shownSheet());
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    public void loginChecksTheNumberEmailAndPasswordFormatsBeforeAsking() {
        openLogin();
        type(R.id.edtInput, "0912");
        type(R.id.edtPw, "secret12");
        click(R.id.btnLogin);
        // Format errors are read with message, without waiting, and the field also turns red. The
        // unknown email needs awaitMessage, because only the server can refuse it.
        assertEquals(app.getString(R.string.err_phone_number_invalid), message());
        waitFor(() -> ((EditText) screen.findViewById(R.id.edtInput)).getCurrentTextColor() == app.getColor(R.color.color_red));

        type(R.id.edtInput, "0912345678");
        // A password containing a space is refused with the incorrect-password message.
        type(R.id.edtPw, "12 34");
        click(R.id.btnLogin);
        assertEquals(app.getString(R.string.tv_password_incorrect), message());

        selectTab(R.id.loginByTabLayout, 1);
        type(R.id.edtEmail, "ann@");
        click(R.id.btnLogin);
        assertEquals(app.getString(R.string.err_email_invalid), message());

        type(R.id.edtEmail, "nobody@mail.test");
        type(R.id.edtPw, "secret12");
        click(R.id.btnLogin);
        assertEquals(app.getString(R.string.err_email_or_phone_not_exist), awaitMessage());
    }

    @Test
    public void registerNeedsANameAndPasswordAndRefusesATakenAccount() {
        account("ann@mail.test", true);
        openLogin();
        click(R.id.tvRegister);
        selectTab(R.id.registerByTabLayout, 1);
        type(R.id.edtEmail, "ann@mail.test");
        type(R.id.edtName, "Ann");
        type(R.id.edtRegisterPw, "123");
        // A three-character password turns its field red and keeps register disabled. The taken
        // email is refused only by the server, and no second account is created.
        waitFor(() -> ((EditText) screen.findViewById(R.id.edtRegisterPw)).getCurrentTextColor() == app.getColor(R.color.color_red));
        assertFalse(screen.findViewById(R.id.btnRegister).isEnabled());

        type(R.id.edtRegisterPw, "secret12");
        waitFor(() -> screen.findViewById(R.id.btnRegister).isEnabled());
        click(R.id.btnRegister);
        assertEquals(app.getString(R.string.err_email_or_phone_exist), awaitMessage());
        assertEquals(1, backend.accounts().size());
    }

    @Test
    public void newPasswordMustMatchItsConfirmationAndTheCode() {
        account("ann@mail.test", true);
        // A password code is issued for the account directly, and the activity is opened with a
        // verifyOtpForgot extra that names the email.
        ApiClient.getInstance().resendPin("ann@mail.test", "password").blockingFirst();
        open(new Intent(app, CreateNewPwActivity.class).putExtra("verifyOtpForgot", "{\"link\":\"ann@mail.test\"}"));
        type(R.id.otp_view, backend.pin("password", "ann@mail.test"));
        type(R.id.edtNewPw, "newpass12");
        type(R.id.edtConfirmNewPw, "newpass13");
        waitFor(() -> screen.findViewById(R.id.btnValidate).isEnabled());
        click(R.id.btnValidate);
        // A valid code with passwords that do not match is refused at once, without waiting for a
        // request.
        assertEquals(app.getString(R.string.tv_pw_not_match), message());

        // A wrong code with matching passwords is refused by the server, and the stored password
        // stays secret12.
        type(R.id.otp_view, "000000");
        type(R.id.edtConfirmNewPw, "newpass12");
        waitFor(() -> screen.findViewById(R.id.btnValidate).isEnabled());
        click(R.id.btnValidate);
        assertEquals(app.getString(R.string.tv_data_error), awaitMessage());
        assertEquals("secret12", backend.account("ann@mail.test").password);
    }

    @Test
    public void phoneSignInRefusesAnInvalidNumberAndAWrongCode() {
        openLogin();
        click(R.id.emailSignInBtn);
        View numberSheet = sheet();
        ((EditText) numberSheet.findViewById(R.id.edtInput)).setText("12");
        numberSheet.findViewById(R.id.btnConfirm).performClick();
        idle();
        // An invalid number is reported with a toast, not an alert, and another click starts the
        // sheets again.
        assertEquals(app.getString(R.string.err_phone_number_invalid), ShadowToast.getTextOfLatestToast());

        click(R.id.emailSignInBtn);
        numberSheet = sheet();
        ((EditText) numberSheet.findViewById(R.id.edtInput)).setText("0912345678");
        numberSheet.findViewById(R.id.btnConfirm).performClick();
        idle();
        View codeSheet = sheet();
        ((EditText) codeSheet.findViewById(R.id.edtInput)).setText("000000x");
        codeSheet.findViewById(R.id.btnConfirm).performClick();
        idle();
        assertNull(AppPreferences.getAccount());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // ---- failures ------------------------------------------------------------------------------

    @Test
    public void withoutANetworkLoginRegisterAndForgottenPasswordSaySo() {
        openLogin();
        // With no active network, login, register and the forgot screen each show the no-internet
        // alert at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(R.id.edtInput, "0912345678");
        type(R.id.edtPw, "secret12");
        click(R.id.btnLogin);
        assertEquals(app.getString(R.string.tv_no_internet_message), message());

        click(R.id.tvRegister);
        type(R.id.edtName, "Bo Tran");
        type(R.id.edtRegisterPw, "secret12");
        waitFor(() -> screen.findViewById(R.id.btnRegister).isEnabled());
        click(R.id.btnRegister);
        assertEquals(app.getString(R.string.tv_no_internet_message), message());

        open(new Intent(app, ForgotPwActivity.class));
        click(R.id.btnForgotPw);
        assertEquals(app.getString(R.string.tv_no_internet_message), message());
    }

    @Test
    public void failedLoginAndRegisterRequestsHideTheLoadingAndSaySo() {
        openLogin();
        // Called after openLogin, so the splash has already finished against the working server;
        // only the requests that follow fail.
        unreachableBackend();
        type(R.id.edtInput, "0912345678");
        type(R.id.edtPw, "secret12");
        click(R.id.btnLogin);
        assertEquals(app.getString(R.string.err_login_failed), awaitMessage());
        selectTab(R.id.loginByTabLayout, 1);
        type(R.id.edtEmail, "ann@mail.test");
        click(R.id.btnLogin);
        assertEquals(app.getString(R.string.err_login_failed), awaitMessage());
        // After both failures the loading dialog must be gone as well as the alert shown.
        assertFalse(loadingShown());

        click(R.id.tvRegister);
        selectTab(R.id.registerByTabLayout, 1);
        type(R.id.edtEmail, "bo@mail.test");
        type(R.id.edtName, "Bo Tran");
        type(R.id.edtRegisterPw, "secret12");
        waitFor(() -> screen.findViewById(R.id.btnRegister).isEnabled());
        click(R.id.btnRegister);
        // A failed register reports the data-error message, unlike the login-failed message above.
        assertEquals(app.getString(R.string.tv_data_error), awaitMessage());
        assertFalse(loadingShown());
    }

    @Test
    public void failedGoogleAndFacebookSignInsHideTheLoadingAndSaySo() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("cam@gmail.com", "com.google"));
        shadowOf(AccountManager.get(app)).addAccount(new Account("dan@mail.test", "com.facebook.auth.login"));
        openLogin();
        // Both sign-ins that fail after their service screens answer must report login-failed and
        // hide the loading.
        unreachableBackend();
        ((ViewGroup) screen.findViewById(R.id.googleSignInBtn)).getChildAt(0).performClick();
        answer();
        assertEquals(app.getString(R.string.err_login_failed), awaitMessage());
        click(R.id.fbSignInBtn);
        answer();
        assertEquals(app.getString(R.string.err_login_failed), awaitMessage());
        assertFalse(loadingShown());
    }

    @Test
    public void failedCodeRequestsHideTheLoadingAndSaySo() {
        TestScheduler clock = new TestScheduler();
        // The clock is installed before the code screen opens, so its countdown runs on it; 61
        // seconds passes the sixty-second wait and makes resend usable.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        unreachableBackend();
        open(new Intent(app, OtpViewActivity.class).putExtra("verifyOtp", CHALLENGE));
        type(R.id.otp_view, "123456");
        assertEquals(app.getString(R.string.tv_data_error), awaitMessage());
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        idle();
        click(R.id.viewResend);
        assertEquals(app.getString(R.string.tv_data_error), awaitMessage());
        assertFalse(loadingShown());

        open(new Intent(app, CreateNewPwActivity.class).putExtra("verifyOtpForgot", "{\"link\":\"ann@mail.test\"}"));
        type(R.id.otp_view, "123456");
        type(R.id.edtNewPw, "newpass12");
        type(R.id.edtConfirmNewPw, "newpass12");
        waitFor(() -> screen.findViewById(R.id.btnValidate).isEnabled());
        click(R.id.btnValidate);
        assertEquals(app.getString(R.string.tv_data_error), awaitMessage());
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        idle();
        click(R.id.viewResend);
        assertEquals(app.getString(R.string.tv_data_error), awaitMessage());
        assertFalse(loadingShown());

        open(new Intent(app, ForgotPwActivity.class));
        selectTab(R.id.forgotPwByTabLayout, 1);
        type(R.id.edtEmail, "ann@mail.test");
        click(R.id.btnForgotPw);
        // For the forgot screen only the loading dialog going away is checked.
        waitFor(() -> !loadingShown());
    }

    @Test
    public void theCodeScreenOpensWithoutAChallenge() {
        // Without a verifyOtp extra the code screen must still open and show its input.
        open(new Intent(app, OtpViewActivity.class));
        assertTrue(screen.findViewById(R.id.otp_view).isShown());
    }

    @Test
    public void registerFollowsItsFieldsAgainWhenTheAppComesBack() {
        openLogin();
        click(R.id.tvRegister);
        // Pause, stop, start and resume mimic the app going away and coming back; afterwards the
        // register button must still follow field changes.
        controller.pause().stop().start().resume();
        type(R.id.edtName, "Bo Tran");
        type(R.id.edtRegisterPw, "secret12");
        waitFor(() -> screen.findViewById(R.id.btnRegister).isEnabled());
    }

    @Test
    public void leavingTheSignInScreensWhileARequestOrACheckIsPendingDoesNotCrash() {
        account("ann@mail.test", true);
        openLogin();
        selectTab(R.id.loginByTabLayout, 1);
        // Fields are typed on the email tab, including a short phone in the hidden field. The
        // click is made without idling, and the screen is left while its check or request is still
        // pending.
        type(R.id.edtPw, "wrong123");
        type(R.id.edtInput, "0912");
        type(R.id.edtEmail, "ann@mail.test");
        screen.findViewById(R.id.btnLogin).performClick();
        leave();

        openLogin();
        click(R.id.tvRegister);
        type(R.id.edtName, "Ann Lee");
        type(R.id.edtRegisterPw, "secret12");
        waitFor(() -> screen.findViewById(R.id.btnRegister).isEnabled());
        selectTab(R.id.registerByTabLayout, 1);
        type(R.id.edtInput, "0912");
        type(R.id.edtEmail, "ann@mail.test");
        screen.findViewById(R.id.btnRegister).performClick();
        leave();

        open(new Intent(app, ForgotPwActivity.class));
        selectTab(R.id.forgotPwByTabLayout, 1);
        type(R.id.edtInput, "0912");
        type(R.id.edtEmail, "ann@mail.test");
        // Starts recorded earlier on the application are cleared, so the null check below sees
        // only what this click might start.
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(R.id.btnForgotPw).performClick();
        leave();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void leavingTheCodeScreensWhileARequestIsPendingDoesNotCrash() {
        open(new Intent(app, OtpViewActivity.class).putExtra("verifyOtp", CHALLENGE));
        ((EditText) screen.findViewById(R.id.otp_view)).setText("000000");
        leave();

        open(new Intent(app, CreateNewPwActivity.class).putExtra("verifyOtpForgot", "{\"link\":\"ann@mail.test\"}"));
        type(R.id.otp_view, "000000");
        type(R.id.edtNewPw, "newpass12");
        type(R.id.edtConfirmNewPw, "newpass12");
        waitFor(() -> screen.findViewById(R.id.btnValidate).isEnabled());
        screen.findViewById(R.id.btnValidate).performClick();
        leave();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Registers an account with password secret12 on the backend, verified or not. */
    private void account(String emailOrPhone, boolean verified) {
        // Sign-up returns the user whose token authorises the verification, and the pin is the one
        // the server issued for that email or phone.
        User user = ApiClient.getInstance().signUp("Ann Lee", emailOrPhone, "secret12").blockingFirst().body().getData();
        if (verified) {
            ApiClient.getInstanceWithToken(user.getToken()).verifyAccount(backend.pin("verify", emailOrPhone)).blockingFirst();
        }
        // Clearing the cached client makes the screens' next getInstance build a new one.
        ApiClient.clearInstance();
    }

    /** Opens the app with no account stored; its splash leads to the login screen. */
    private void openLogin() {
        ShadowSettings.setCanDrawOverlays(true);
        // The splash delay runs on this TestScheduler. Each poll advances it three seconds until
        // the login fragment is current, and then the handler is removed so later timed work uses
        // the normal scheduler.
        TestScheduler splash = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> splash);
        open(new Intent(app, TopActivity.class));
        waitFor(() -> {
            splash.advanceTimeBy(3, TimeUnit.SECONDS);
            return ((BaseActivity) screen).getCurrentFragment() instanceof LoginFragment;
        });
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Recreates the screen, as a rotation does. */
    private void recreate() {
        controller.recreate();
        // After recreation, controller.get returns the new instance, so screen must be reassigned
        // or the test would drive the destroyed one.
        screen = controller.get();
        idle();
    }

    private void open(Intent intent) {
        // setup runs create through resume. The intent's component names the class to build.
        controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        screen = controller.get();
        idle();
    }

    /** Closes the screen at once, then lets what was pending (a request, a field check) come in. */
    private void leave() {
        // The screen is destroyed before any idling, so pending callbacks only arrive after it is
        // gone. The one-second sleep lets replies and checks come back first, and idle then
        // delivers them.
        controller.pause().stop().destroy();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    private static void unreachableBackend() {
        // Port 1 on loopback; clearing the instance makes the next getInstance read this url.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:1");
        ApiClient.clearInstance();
    }

    private static boolean loadingShown() {
        // Any shown HorizontalProgressDialog that is still showing counts as loading.
        for (Dialog each : ShadowDialog.getShownDialogs()) {
            if (each instanceof HorizontalProgressDialog && each.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the sign-in service's screen the login screen opened and hands its answer back. */
    private void answer() {
        // The result request is taken off its queue. If the same intent was also recorded as a
        // plain start, that entry is popped too, so a later assertStarted sees only what follows.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        if (request.intent.filterEquals(shadowOf(screen).peekNextStartedActivity())) {
            shadowOf(screen).getNextStartedActivity();
        }
        // The service activity runs its setup and sets a result, and that code and intent are
        // delivered to the login screen for the original request.
        Activity service = Robolectric.buildActivity(activityClass(request.intent), request.intent).setup().get();
        shadowOf(screen).receiveResult(request.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        idle();
    }

    private View sheet() {
        DialogFragment shown = shownSheet();
        assertNotNull(shown);
        return shown.getView();
    }

    private DialogFragment shownSheet() {
        idle();
        DialogFragment shown = null;
        // The last DialogFragment that is added and not being removed wins, so when one sheet
        // replaces another, the newer one is returned.
        for (androidx.fragment.app.Fragment each : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (each instanceof DialogFragment && each.isAdded() && !each.isRemoving()) {
                shown = (DialogFragment) each;
            }
        }
        return shown;
    }

    private Intent assertStarted(Class<? extends Activity> type) {
        // Waits for a start and pops it. screen does not change, so callers pass the returned
        // intent to open in order to move on.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void selectTab(int tabLayout, int position) {
        ((TabLayout) screen.findViewById(tabLayout)).getTabAt(position).select();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the alert on screen, if any; it is dismissed once read. */
    private String message() {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed latest alert counts as none; since every alert read here is dismissed, null
        // means no new alert has appeared.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    private String awaitMessage() {
        // The one-element array keeps the message the lambda read, since message dismisses the
        // alert and a second call would return null.
        String[] shown = new String[1];
        waitFor(() -> (shown[0] = message()) != null);
        return shown[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Unlike UploadBillFormTest.waitFor, the condition is checked before the first idle. The
        // limit is ten seconds, with 20 ms between polls.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
