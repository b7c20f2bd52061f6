package com.normevik.modulethird.fitbit;

import com.google.gson.Gson;

/**
 * A Fitbit OAuth token as the token endpoint gives it. toString() is its JSON, which is how the
 * app stores it (SPThird.saveFitBitToken) and reads it back.
 */
public class FitbitToken {

    private String access_token;
    private long expires_in;
    private String refresh_token;
    private String scope;
    private String token_type;
    private String user_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
