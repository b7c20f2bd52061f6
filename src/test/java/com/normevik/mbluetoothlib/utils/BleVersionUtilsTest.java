/*
 * Checks how a firmware version string splits into its leading letters and its dotted number, and
 * that a part that is absent comes back empty.
 */
package com.normevik.mbluetoothlib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BleVersionUtilsTest {

    @Test
    public void aVersionSplitsIntoHeadAndNumber() {
        assertEquals("BM15V", BleVersionUtils.getVersionHead("BM15V1.2.30"));
        assertEquals("1.2.30", BleVersionUtils.getVersion("BM15V1.2.30"));
        assertEquals("", BleVersionUtils.getVersionHead("2.0.1"));
        assertEquals("", BleVersionUtils.getVersion("JL_V"));
    }
}
