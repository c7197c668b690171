/*
 * Builds the Retrofit proxy for ApiService and exposes one method per backend call. Each method
 * passes its arguments straight through and returns the Observable of the raw Retrofit Response.
 * The constructor reads the base URL first and then calls createService, which uses that URL to
 * set up Gson parsing, RxJava2 call adaptation, platform CA validation, 80-second timeouts and,
 * when a token is given, an Authorization header. One client is held statically: getInstance
 * creates a tokenless client only if none exists, while getInstanceWithToken replaces it, so later
 * getInstance calls return the token-bearing client until clearInstance drops it.
 */
package com.prinotro.angleeyes.network;

import android.content.Context;
import android.text.TextUtils;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.Utils.DebugLog;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.EmptyResponse;
import com.prinotro.angleeyes.response.FileInfo;
import com.prinotro.angleeyes.response.InvestmentList;
import com.prinotro.angleeyes.response.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;

public class ApiClient {

    /**
     * System property naming the backend's base URL. Unset, the client uses the service's own
     * URL; runs and tests set it to the local replacement.
     */
    public static final String BASE_URL_SETTING = "angleeyes.api.base_url";

    /**
     * Shared client returned by getInstance; every getInstanceWithToken call replaces it and
     * clearInstance resets it to null.
     */
    private static ApiClient sSharedInstance;
    /**
     * Proxy built once in the constructor; every request method below delegates to it, so its auth
     * header stays fixed for the life of this client.
     */
    private final ApiService mWebService;
    private Context mContext;
    private User currentUserLogin;
    private SSLSocketFactory delegate;
    private final String mBaseUrl;

    public ApiClient(Context context) {
        mContext = context;
        // Must be set before createService runs on the next line, because createService reads it
        // through getBaseUrl.
        mBaseUrl = System.getProperty(BASE_URL_SETTING, "https://api.service.example");
        mWebService = createService(ApiService.class, null);
    }

    public ApiClient(Context context, String token) {
        mContext = context;
        mBaseUrl = System.getProperty(BASE_URL_SETTING, "https://api.service.example");
        // The header value becomes "Bearer " followed by the token, e.g. token abc gives "Bearer
        // abc", which AuthInterceptor sends unchanged.
        mWebService = createService(ApiService.class, "Bearer " + token);
    }

    private static Gson createGson() {
        // serializeNulls makes Gson write fields holding null as explicit JSON nulls instead of
        // leaving them out.
        return new GsonBuilder()
                .serializeNulls()
                .create();
    }

    public static synchronized ApiClient getInstance() {
        if (sSharedInstance == null) {
            sSharedInstance = new ApiClient(EyesCareApplication.getContext());
        }
        return sSharedInstance;
    }

    /**
     * Always builds a fresh client, even when one already exists, and makes it the shared one.
     */
    public static synchronized ApiClient getInstanceWithToken(String token) {
        sSharedInstance = new ApiClient(EyesCareApplication.getContext(), token);
        return sSharedInstance;
    }

    public static void clearInstance() {
        sSharedInstance = null;
    }

    /**
     * Builds a new OkHttp client on each call, so interceptors and TLS settings are not shared
     * with other services created through this method.
     */
    public <S> S createService(Class<S> clazz, String authToken) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.baseUrl(getBaseUrl());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(createGson()));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        X509TrustManager trustManager = null;
        SSLContext sslContext = null;
        try {
            // Validate server certificates against the platform's trusted CAs
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first manager the factory returns, cast to X509TrustManager, because
            // OkHttp needs that manager alongside the socket factory.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (GeneralSecurityException e) {
            DebugLog.logDebug("API", e.getMessage());
        }

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Connect, read and write each allow up to 80 seconds.
        httpClient.connectTimeout(80, TimeUnit.SECONDS);
        httpClient.readTimeout(80, TimeUnit.SECONDS);
        httpClient.writeTimeout(80, TimeUnit.SECONDS);

        // For log API request
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At Level.NONE this interceptor logs nothing; raising the level turns on logging of
        // requests and responses.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        httpClient.interceptors().add(logging);
        // The trust manager passed here must be the one the SSLContext was initialised with, since
        // OkHttp uses it to check certificate chains.
        httpClient.sslSocketFactory(sslContext.getSocketFactory(), trustManager);

        // A null or empty token adds no interceptor, so requests go out without an Authorization
        // header.
        if (!TextUtils.isEmpty(authToken)) {
            AuthInterceptor interceptor = new AuthInterceptor(authToken);
            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
            }
        }
        retrofitBuilder.client(httpClient.build());
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(clazz);
    }

    public Observable<Response<ApiResponse<InvestmentList>>> getInvestInfo(String phone) {
        return mWebService.getInvestInfo(phone);
    }
    public String getBaseUrl() {
        return mBaseUrl == null ? "" : mBaseUrl;
    }

    public Observable<Response<ApiResponse<User>>> signUp(String fullName, String emailOrPhone, String password) {
        return mWebService.signUp(fullName, emailOrPhone, password);
    }

    public Observable<Response<ApiResponse<User>>> changePassword(String oldPassword, String newPassword) {
        return mWebService.changePassword(oldPassword, newPassword);
    }

    public Observable<Response<ApiResponse<User>>> changePasswordWithPin(String code, String emailOrPhone, String newPassword) {
        return mWebService.changePasswordWithPin(code, emailOrPhone, newPassword);
    }

    public Observable<Response<ApiResponse<User>>> signIn(String emailOrPhone, String password) {
        return mWebService.signIn(emailOrPhone, password);
    }

    public Observable<Response<ApiResponse<User>>> facebookLogin(String accessToken) {
        return mWebService.facebookLogin(accessToken);
    }
    public Observable<Response<ApiResponse<User>>> googleLogin(String accessToken) {
        return mWebService.googleLogin(accessToken);
    }

    public Observable<Response<ApiResponse<String>>> resendPin(String emailOrPhone, String pinType) {
        return mWebService.resendPin(emailOrPhone, pinType);
    }

    public Observable<Response<ApiResponse<String>>> resendPasswordPin(String emailOrPhone) {
        // Same endpoint as resendPin, with the pin type fixed to "password".
        return mWebService.resendPin(emailOrPhone, "password");
    }

    public Observable<Response<ApiResponse<EmptyResponse>>> submitInvestInfo(String fullName, String phone, String email, String identifyNumber, String identifyIssuedAt, String identifyIssuedPlace, String transactionCode, String introductionCode, List<String> photos) {
        return mWebService.submitInvestInfo(fullName, phone, email, identifyNumber, identifyIssuedAt, identifyIssuedPlace, transactionCode, introductionCode, photos);
    }

    public @Multipart Observable<Response<ApiResponse<FileInfo>>> uploadPhoto(MultipartBody.Part part) {
        return mWebService.uploadPhoto(part);
    }

    public Observable<Response<ApiResponse<User>>> verifyAccount(String code) {
        return mWebService.verifyAccount(code);
    }

    public Observable<Response<ApiResponse<User>>> updateProfile(
        String firebaseToken,
        String avatar,
        String fullName,
        String phone,
        String email,
        String birthDay,
        String gender
    ) {
        return mWebService.updateProfile(firebaseToken, avatar, fullName, phone, email, birthDay, gender);
    }
}
