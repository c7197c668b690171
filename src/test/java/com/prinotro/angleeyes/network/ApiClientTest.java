/*
 * Tests ApiClient against an in-process BackendServer started fresh for each test, whose address
 * ApiClient reads from a system property set before each test and cleared after it. Every call
 * returns an observable; blockingFirst gives the HTTP response, whose body is an ApiResponse with
 * success, conflict and not-found flags and the data. The backend exposes stored accounts, issued
 * PINs, uploads and investments, so each test checks both the reply and what the server kept.
 */
package com.prinotro.angleeyes.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinotro.angleeyes.backend.BackendServer;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.InvestmentList;
import com.prinotro.angleeyes.response.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // start() returns the server, so the running instance is kept here for url() and stop().
        backend = new BackendServer().start();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url());
    }

    @After
    public void stopBackend() {
        // Cleared so the address of a stopped server does not leak into later tests.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
        backend.stop();
    }

    private User signUp(String emailOrPhone) {
        // Signs up with the fixed password "secret12", which later checks compare against, and
        // returns the user data, including the token.
        return ApiClient.getInstance().signUp("Ann Lee", emailOrPhone, "secret12").blockingFirst().body().getData();
    }

    @Test
    public void signUpAndSignInTellConflictsWrongPasswordsAndUnknownAccountsApart() {
        signUp("ann@mail.test");
        // A second sign-up with the same identifier is a conflict even with a different name and
        // password.
        assertTrue(ApiClient.getInstance().signUp("Bo", "ann@mail.test", "x").blockingFirst().body().isConflict());

        ApiResponse<User> right = ApiClient.getInstance().signIn("ann@mail.test", "secret12").blockingFirst().body();
        assertTrue(right.isSuccess());
        assertEquals("Ann Lee", right.getData().getFullName());
        assertEquals(backend.account("ann@mail.test").token, right.getData().getToken());
        ApiResponse<User> wrong = ApiClient.getInstance().signIn("ann@mail.test", "nope1234").blockingFirst().body();
        // A wrong password is reported as a conflict, an unknown account as not found, so callers
        // can tell them apart.
        assertTrue(!wrong.isSuccess() && wrong.isConflict() && !wrong.isNotFound());
        ApiResponse<User> unknown = ApiClient.getInstance().signIn("bo@mail.test", "secret12").blockingFirst().body();
        assertTrue(!unknown.isSuccess() && unknown.isNotFound() && !unknown.isConflict());
    }

    @Test
    public void verifyTakesOnlyTheIssuedPin() {
        // A phone number can be the identifier; backend.pin("verify", ...) returns the PIN the
        // server issued for it.
        User user = signUp("0912345678");
        ApiClient client = ApiClient.getInstanceWithToken(user.getToken());
        // A made-up code is refused.
        assertFalse(client.verifyAccount("000000x").blockingFirst().body().isSuccess());
        ApiResponse<User> verified = client.verifyAccount(backend.pin("verify", "0912345678")).blockingFirst().body();
        assertTrue(verified.isSuccess() && verified.getData().isPhoneVerified());
        assertTrue(backend.account("0912345678").phoneVerified);
    }

    @Test
    public void changePasswordNeedsTheOldPassword() {
        User user = signUp("ann@mail.test");
        ApiResponse<User> reply = ApiClient.getInstanceWithToken(user.getToken())
                .changePassword("wrong123", "newpass12").blockingFirst().body();
        assertFalse(reply.isSuccess());
        // The failed change leaves the stored password as it was.
        assertEquals("secret12", backend.account("ann@mail.test").password);
    }

    @Test
    public void uploadedPhotoBecomesTheAvatar() {
        User user = signUp("ann@mail.test");
        ApiClient client = ApiClient.getInstanceWithToken(user.getToken());
        byte[] photo = {1, 2, 3};
        // The photo goes up as a multipart part named "photo"; the returned path is the key under
        // which the backend keeps its bytes.
        String path = client.uploadPhoto(MultipartBody.Part.createFormData("photo", "me.jpg",
                RequestBody.create(photo, MediaType.get("multipart/form-data")))).blockingFirst().body().getData().getPath();
        assertArrayEquals(photo, backend.uploads().get(path));

        // The uploaded path is passed as the avatar together with a new name, birth date and
        // gender.
        User updated = client.updateProfile(null, path, "Ann B. Lee", null, null, "1990-02-01", "female")
                .blockingFirst().body().getData();
        assertEquals(path, updated.getAvatar());
        assertEquals("Ann B. Lee", backend.account("ann@mail.test").fullName);
    }

    @Test
    public void investmentsAreListedByPhoneForSignedInUsersOnly() {
        User user = signUp("0912345678");
        ApiClient client = ApiClient.getInstanceWithToken(user.getToken());
        assertTrue(client.submitInvestInfo("Ann Lee", "0912345678", "ann@mail.test", "0123", "2020-01-01",
                "Hanoi", "TX-42", "", Arrays.asList("p1", "p2")).blockingFirst().body().isSuccess());
        // The photo list reaches the server as the form's "photos" field.
        assertEquals(Arrays.asList("p1", "p2"), backend.investments().get(0).form.get("photos"));

        InvestmentList list = client.getInvestInfo("0912345678").blockingFirst().body().getData();
        assertEquals("TX-42", list.list.get(0).getTransactionCode());
        // An unknown phone gives an empty list, not an error.
        assertEquals(0, client.getInvestInfo("0999999999").blockingFirst().body().getData().list.size());
        // clearInstance drops the client holding the token, so getInstance sends no token and the
        // server answers 401.
        ApiClient.clearInstance();
        assertEquals(401, ApiClient.getInstance().getInvestInfo("0912345678").blockingFirst().code());
    }
}
