package com.prinotro.angleeyes.network;

import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.EmptyResponse;
import com.prinotro.angleeyes.response.FileInfo;
import com.prinotro.angleeyes.response.InvestmentList;
import com.prinotro.angleeyes.response.User;

import h.c.e_2;

import java.util.List;

import l.b0;

import o.b0.b;
import o.b0.d_2;
import o.b0.j_2;
import o.b0.m_2;
import o.b0.n_2;
import o.b0.o_2;
import o.b0.r;
import o.t;

/**
 * This interface define all API
 */
public interface ApiService {

    /**
     * The string in each parameter annotation is the field name sent to the server. Renaming a
     * Java parameter leaves the request unchanged, but editing the string changes it.
     */
    @d_2
    @m_2("/user/sign-in")
    e_2<t<ApiResponse<User>>> signIn(
        @b("email_or_phone") String emailOrPhone,
        @b("password") String password);

    @d_2
    @m_2("/user/sign-up")
    e_2<t<ApiResponse<User>>> signUp(
        @b("full_name") String fullName,
        @b("email_or_phone") String emailOrPhone,
        @b("password") String password);

    @d_2
    @m_2("/user/google/login")
    e_2<t<ApiResponse<User>>> googleLogin(
            @b("access_token") String accessToken);


    @d_2
    @m_2("/user/changePassword")
    e_2<t<ApiResponse<User>>> changePassword(
            @b("old_password") String oldPassword,
            @b("new_password") String newPassword);

    @d_2
    @m_2("/user/facebook/login")
    e_2<t<ApiResponse<User>>> facebookLogin(
            @b("access_token") String accessToken);

    @d_2
    @m_2("/user/verify")
    e_2<t<ApiResponse<User>>> verifyAccount(
            @b("code") String code);

    /**
     * Uses the same path as submitInvestInfo, so the two calls differ only in their method
     * annotation and parameters, not in URL.
     */
    @o.b0.e_2("/transactions/invest/info")
    e_2<t<ApiResponse<InvestmentList>>> getInvestInfo(
            @r("phone") String phone);

    /**
     * "type" carries the pin kind. ApiClient.resendPasswordPin always sends "password" here.
     */
    @m_2("/user/resendPin")
    @d_2
    e_2<t<ApiResponse<String>>> resendPin(
            @b("email_or_phone") String emailOrPhone,
            @b("type") String pinType);

    @j_2
    @m_2("/upload/photo")
    e_2<t<ApiResponse<FileInfo>>> uploadPhoto(
        @o_2 b0.c_2 part);

    @d_2
    @m_2("/user/changePassword/pin")
    e_2<t<ApiResponse<User>>> changePasswordWithPin(
            @b("code") String code,
            @b("email_or_phone") String emailOrPhone,
            @b("new_password") String newPassword);

    /**
     * photos is the only list-valued field in this interface. Every other field is a single
     * string.
     */
    @d_2
    @m_2("/transactions/invest/info")
    e_2<t<ApiResponse<EmptyResponse>>> submitInvestInfo(
            @b("full_name") String fullName,
            @b("phone") String phone,
            @b("email") String email,
            @b("identify_number") String identifyNumber,
            @b("identify_issued_at") String identifyIssuedAt,
            @b("identify_issued_place") String identifyIssuedPlace,
            @b("transaction_code") String transactionCode,
            @b("introduction_code") String introductionCode,
            @b("photos") List<String> photos);

    /**
     * fullName goes out under "name", not "full_name" as in signUp and submitInvestInfo. Keep the
     * key if the parameter is renamed.
     */
    @d_2
    @n_2("/user/profile")
    e_2<t<ApiResponse<User>>> updateProfile(
        @b("firebase_token") String firebaseToken,
        @b("avatar") String avatar,
        @b("name") String fullName,
        @b("phone") String phone,
        @b("email") String email,
        @b("birthday") String birthday,
        @b("gender") String gender);
}
