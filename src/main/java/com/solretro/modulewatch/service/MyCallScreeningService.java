package com.solretro.modulewatch.service;

import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * The call-screening service the watch service starts, so the app can hold the call-screening
 * role and incoming calls keep reaching the watch with the caller's number. Every call is let
 * through unchanged.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class MyCallScreeningService extends CallScreeningService {

    @Override
    public void onScreenCall(@NonNull Call.Details callDetails) {
        respondToCall(callDetails, new CallResponse.Builder().build());
    }
}
