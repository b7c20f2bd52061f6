package com.solretro.modulechargingcase.dialog;

import com.solretro.modulechargingcase.ble.ZalvoTiaChargingCaseData;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.PlayDefaultSoundUtils;

/**
 * Find-phone alert of the case: the leap watch's (only the OK button or a TURN_UP_PHONE local
 * broadcast closes it), which stops the case's search.
 */
public class HintGlobalDialogActivity extends com.solretro.moduleleapwatch.dialog.HintGlobalDialogActivity {

    /**
     * Both the OK button and the broadcast end here. It stops the case-side search and the sound,
     * then closes.
     */
    @Override
    protected void closeFindPhone() {
        L.i("找到手机,关闭音乐,关闭弹框提示");
        ZalvoTiaChargingCaseData watchData = ZalvoTiaChargingCaseData.getInstance();
        // If getInstance returns null, only the local sound is stopped.
        if(watchData != null) {
            watchData.appCloseFindPhone();
        }
        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
        finish();
    }
}
