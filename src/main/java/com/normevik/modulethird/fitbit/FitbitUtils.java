package com.normevik.modulethird.fitbit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.normevik.modulethird.ThirdConfig;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.standin.FitbitApiStandIn;
import com.normevik.modulethird.utils.ThirdLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fitbit: sign-in (OAuth, scopes weight and nutrition), token refresh, and writing measurements
 * (weight, body fat) and food to the user's Fitbit logs. The Fitbit Web API is reached through
 * {@link FitbitApiStandIn}.
 */
public class FitbitUtils {

    static final String SCOPE = "weight nutrition";

    private static final FitbitUtils INSTANCE = new FitbitUtils();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String sClientId;
    private static String sClientSecret;
    private static String sCallUrl;

    public static FitbitUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param callUrl the redirect URL registered for the app at Fitbit
     */
    public static void initFitBit(String clientId, String clientSecret, String callUrl) {
        sClientId = clientId;
        sClientSecret = clientSecret;
        sCallUrl = callUrl;
    }

    /**
     * Signs the user in to Fitbit; the listener gets the token on the main thread.
     */
    public static void authorize(PlatformActionListener<FitbitToken> listener) {
        FitbitApiStandIn.authorize(sClientId, sClientSecret, sCallUrl, SCOPE,
                (errorCode, tokenJson) -> deliver(errorCode, tokenJson, listener));
    }

    public static void refreshToken(String refreshToken, PlatformActionListener<FitbitToken> listener) {
        FitbitApiStandIn.refreshToken(sClientId, sClientSecret, refreshToken,
                (errorCode, tokenJson) -> deliver(errorCode, tokenJson, listener));
    }

    private static void deliver(int errorCode, String tokenJson, PlatformActionListener<FitbitToken> listener) {
        MAIN.post(() -> {
            if (errorCode == 0 && tokenJson != null) {
                listener.onComplete(new Gson().fromJson(tokenJson, FitbitToken.class));
            } else {
                ThirdLog.e("Fitbit token failed: " + errorCode);
                listener.onError(ThirdConfig.LOGINError);
            }
        });
    }

    /**
     * Logs a weighing: the weight (kg) and, when known, the body fat (%).
     *
     * @param date yyyy-MM-dd
     * @param time HH:mm:ss
     */
    public static void logData(String date, String time, String weightKg, Float bfr, FitbitToken token) {
        if (token == null) {
            return;
        }
        Map<String, String> weight = new LinkedHashMap<>();
        weight.put("weight", weightKg);
        weight.put("date", date);
        weight.put("time", time);
        FitbitApiStandIn.postLog(token.getAccess_token(), "body/log/weight.json", weight);
        if (bfr != null && bfr > 0) {
            Map<String, String> fat = new LinkedHashMap<>();
            fat.put("fat", String.valueOf(bfr));
            fat.put("date", date);
            fat.put("time", time);
            FitbitApiStandIn.postLog(token.getAccess_token(), "body/log/fat.json", fat);
        }
    }

    /**
     * Logs a food.
     *
     * @param mealTypeId Fitbit's meal type (7 = anytime)
     * @param unitId     Fitbit's unit (147 = gram)
     * @param date       yyyy-MM-dd
     */
    public static void logFood(FitbitToken token, String foodName, String mealTypeId, String unitId, String amount,
                               String date, String calories, String cholesterol) {
        if (token == null) {
            return;
        }
        Map<String, String> food = new LinkedHashMap<>();
        food.put("foodName", foodName);
        food.put("mealTypeId", mealTypeId);
        food.put("unitId", unitId);
        food.put("amount", amount);
        food.put("date", date);
        food.put("calories", calories);
        food.put("cholesterol", cholesterol);
        FitbitApiStandIn.postLog(token.getAccess_token(), "foods/log.json", food);
    }
}
