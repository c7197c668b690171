package com.prinotro.angleeyes.network;

import com.prinotro.angleeyes.Utils.DebugLog;

import l.e0;
import l.g0;
import l.z;

/**
 * This interceptor authorize all requests
 */
public class AuthInterceptor implements z {

    private String authToken;

    public AuthInterceptor(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public g0 a(z.a chain) {
        e0.a builder = chain.b().i();
        // The token is paired with "Authorization" exactly as passed, so any "Bearer " prefix must
        // already be part of it.
        builder.c("Authorization", authToken);
        e0 request = builder.a();
        DebugLog.logVerbose("cAuthenticationInterceptor", request.f().toString());
        return chain.a(request);
    }
}
