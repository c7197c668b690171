/*
 * Adds the stored token as the Authorization header of every request passing through the OkHttp
 * chain, logs the request URL, then hands the request on.
 */
package com.prinotro.angleeyes.network;

import com.prinotro.angleeyes.Utils.DebugLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This interceptor authorize all requests
 */
public class AuthInterceptor implements Interceptor {

    private String authToken;

    public AuthInterceptor(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header replaces any Authorization value already present rather than adding a second one.
        builder.header("Authorization", authToken);
        Request request = builder.build();
        DebugLog.logVerbose("cAuthenticationInterceptor", request.url().toString());
        return chain.proceed(request);
    }
}
