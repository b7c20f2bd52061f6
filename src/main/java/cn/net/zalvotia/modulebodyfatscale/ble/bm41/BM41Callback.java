package cn.net.zalvotia.modulebodyfatscale.ble.bm41;

import java.util.ArrayList;

/**
 * Events of the scale's BM41 health module (heart rate, blood oxygen, pulse wave) sent as A5
 * frames.
 */
public interface BM41Callback {
    /**
     * The scale answered that it has the module.
     */
    void supportBM40();

    /**
     * A batch of samples (hex text) with the current heart rate and blood oxygen.
     */
    void dataCollecting(ArrayList<String> dataDatas, int heartRate, int bloodOxygen);

    /**
     * The collection ended.
     */
    void onComplete();

    /**
     * The collection failed; 1001 means the contact was lost and sampling starts again.
     */
    void measureError(int errorStatus);
}
