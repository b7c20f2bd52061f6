package com.solretro.moduleearphone.ble;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/**
 * The commands the app writes to the earphone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarphoneSendDataUtilsTest {

    /** In Berlin's summer the time sync sends UTC+2, 8 quarter hours. */
    @Test
    public void timeSyncInSummerTime() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // 2025-07-01 10:00 UTC
            byte[] value = new EarphoneSendDataUtils().appGetTimeSyn(1751364000000L).getValue();
            assertEquals(8, value[6]);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
