/*
 * Declares the backend endpoints as Retrofit methods, each returning an RxJava2 Observable of the
 * full Response around an ApiResponse body. Most calls post URL-form-encoded fields, getInvestInfo
 * uses a query parameter, and uploadPhoto sends a multipart part. Every path starts with a slash,
 * so Retrofit resolves it from the host root of the base URL set in ApiClient and drops any path
 * the base URL carries.
 */
package com.prinotro.angleeyes.network;

import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.EmptyResponse;
import com.prinotro.angleeyes.response.FileInfo;
import com.prinotro.angleeyes.response.InvestmentList;
import com.prinotro.angleeyes.response.User;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.Response;

/**
 * This interface define all API
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("/user/sign-in")
    Observable<Response<ApiResponse<User>>> signIn(
        @Field("email_or_phone") String emailOrPhone,
        @Field("password") String password);

    @FormUrlEncoded
    @POST("/user/sign-up")
    Observable<Response<ApiResponse<User>>> signUp(
        @Field("full_name") String fullName,
        @Field("email_or_phone") String emailOrPhone,
        @Field("password") String password);

    @FormUrlEncoded
    @POST("/user/google/login")
    Observable<Response<ApiResponse<User>>> googleLogin(
            @Field("access_token") String accessToken);


    @FormUrlEncoded
    @POST("/user/changePassword")
    Observable<Response<ApiResponse<User>>> changePassword(
            @Field("old_password") String oldPassword,
            @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST("/user/facebook/login")
    Observable<Response<ApiResponse<User>>> facebookLogin(
            @Field("access_token") String accessToken);

    @FormUrlEncoded
    @POST("/user/verify")
    Observable<Response<ApiResponse<User>>> verifyAccount(
            @Field("code") String code);

    /**
     * Shares its path with submitInvestInfo; the HTTP method tells the two apart, with GET reading
     * and POST writing.
     */
    @GET("/transactions/invest/info")
    Observable<Response<ApiResponse<InvestmentList>>> getInvestInfo(
            @Query("phone") String phone);

    /**
     * pinType is sent as the type field; ApiClient.resendPasswordPin passes "password" here.
     */
    @POST("/user/resendPin")
    @FormUrlEncoded
    Observable<Response<ApiResponse<String>>> resendPin(
            @Field("email_or_phone") String emailOrPhone,
            @Field("type") String pinType);

    /**
     * The part has no name here, so the MultipartBody.Part passed in must supply its own form name
     * and file name.
     */
    @Multipart
    @POST("/upload/photo")
    Observable<Response<ApiResponse<FileInfo>>> uploadPhoto(
        @Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST("/user/changePassword/pin")
    Observable<Response<ApiResponse<User>>> changePasswordWithPin(
            @Field("code") String code,
            @Field("email_or_phone") String emailOrPhone,
            @Field("new_password") String newPassword);

    /**
     * Retrofit sends one photos field per list element, e.g. a list of two ids a and b is encoded
     * as photos=a&photos=b.
     */
    @FormUrlEncoded
    @POST("/transactions/invest/info")
    Observable<Response<ApiResponse<EmptyResponse>>> submitInvestInfo(
            @Field("full_name") String fullName,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("identify_number") String identifyNumber,
            @Field("identify_issued_at") String identifyIssuedAt,
            @Field("identify_issued_place") String identifyIssuedPlace,
            @Field("transaction_code") String transactionCode,
            @Field("introduction_code") String introductionCode,
            @Field("photos") List<String> photos);

    /**
     * A PUT request; Retrofit leaves out any form field whose argument is null, so only non-null
     * values reach the server, and fullName travels under the key name.
     */
    @FormUrlEncoded
    @PUT("/user/profile")
    Observable<Response<ApiResponse<User>>> updateProfile(
        @Field("firebase_token") String firebaseToken,
        @Field("avatar") String avatar,
        @Field("name") String fullName,
        @Field("phone") String phone,
        @Field("email") String email,
        @Field("birthday") String birthday,
        @Field("gender") String gender);
}
