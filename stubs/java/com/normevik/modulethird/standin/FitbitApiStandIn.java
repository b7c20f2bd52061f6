/*
 * STAND-IN for the Fitbit Web API (OAuth sign-in and the body/food logs; a third-party sign-in
 * service that can't be reached here). Sign-in and token refresh are answered "unavailable";
 * log requests are dropped. FitbitUtils and FitbitActivity run against it unchanged.
 */
package com.normevik.modulethird.standin;

import java.util.Map;

public class FitbitApiStandIn {

    /** The answer to every sign-in or refresh: the service cannot be reached. */
    public static final int ERROR_UNAVAILABLE = -5;

    public interface TokenCallback {
        /**
         * @param errorCode 0 on success
         * @param tokenJson the token endpoint's JSON answer (success only)
         */
        void onResult(int errorCode, String tokenJson);
    }

    /** OAuth authorization-code sign-in (clientId, redirect URL, scopes). */
    public static void authorize(String clientId, String clientSecret, String redirectUrl, String scope, TokenCallback callback) {
        callback.onResult(ERROR_UNAVAILABLE, null);
    }

    public static void refreshToken(String clientId, String clientSecret, String refreshToken, TokenCallback callback) {
        callback.onResult(ERROR_UNAVAILABLE, null);
    }

    /**
     * A POST to the user's log, e.g. "body/log/weight.json" with weight, date and time.
     */
    public static void postLog(String accessToken, String path, Map<String, String> params) {
    }
}
