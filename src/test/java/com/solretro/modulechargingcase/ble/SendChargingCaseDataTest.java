package com.solretro.modulechargingcase.ble;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The commands the app writes to the charging case.
 */
public class SendChargingCaseDataTest {

    /** Closing find phone is the find-phone command (01 13 00) with the closed status 0. */
    @Test
    public void closeFindPhone() {
        assertArrayEquals(new byte[]{0x01, 0x13, 0x00, 0x00, 0x01, 0x00},
                new SendChargingCaseData().appCloseFindPhone().getHex());
    }
}
