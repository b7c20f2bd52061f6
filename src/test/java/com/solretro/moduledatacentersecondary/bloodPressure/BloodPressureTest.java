/*
 * Tests the blood-pressure trend and history screens against the test server, including a delete
 * the server accepts and one it refuses. saveBp writes a reading through UserDataHelper.saveBPM,
 * which also reports it to the server, so serverRecords("reportBp") counts it right away. Deleting
 * is checked on both sides: the server count, the local BPM table, and what the list activity
 * returns or shows.
 */
package com.solretro.moduledatacentersecondary.bloodPressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** Blood-pressure trend and history with delete. */
public class BloodPressureTest extends DataCenterTestBase {

    /**
     * The pressures are stored as strings, and pulse, unit and point are fixed. idle afterwards
     * lets the save's posted work run before the next step.
     */
    private void saveBp(long time, int sys, int dia) {
        SphyRecord record = new SphyRecord();
        record.setCreateTime(time);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(0L);
        record.setSys(String.valueOf(sys));
        record.setDia(String.valueOf(dia));
        record.setPul(70);
        record.setUnit(0);
        record.setPoint(0);
        UserDataHelper.getInstance().saveBPM(record);
        idle();
    }

    @Test
    public void trendShowsTheLatestReading() {
        long now = System.currentTimeMillis();
        saveBp(now - 60_000, 118, 76);
        saveBp(now, 135, 88);

        Activity screen = open(BloodPressureSecondaryActivity.class);

        // Of the two readings, the newer one (135 over 88) is the one shown in the start and end
        // fields.
        assertEquals("135", text(screen, R.id.tv_value_start));
        assertEquals("88", text(screen, R.id.tv_value_end));
    }

    @Test
    public void historyDeletesOnTheServerThenLocally() {
        saveBp(System.currentTimeMillis(), 128, 82);
        // The count is already 1 right after saving, so the save has reached the server before the
        // list opens.
        assertEquals(1, serverRecords("reportBp"));

        Activity list = open(BloodPressureSecondaryListActivity.class);
        deleteRow(list, 1);

        // The server delete runs asynchronously, so the test waits for the count to reach 0 before
        // it checks the local table.
        waitFor(() -> serverRecords("reportBp") == 0);
        idle();
        assertTrue(DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataBPMHelper()
                .getUserData(appUserId, subUserId, 10).isEmpty());
        // The list sets a result with REFRESH_UI set to true, so the screen that opened it knows
        // to reload.
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("REFRESH_UI", false));
    }

    /** A delete the server refuses (the login has expired) keeps the record on both sides. */
    @Test
    public void deleteRefusedByTheServerKeepsTheRecord() {
        saveBp(System.currentTimeMillis(), 128, 82);
        // Replacing the token makes the server refuse the delete request.
        SP.getInstance().putToken("expired");

        Activity list = open(BloodPressureSecondaryListActivity.class);
        deleteRow(list, 1);
        TestServer.settle();
        idle();

        assertEquals(1, serverRecords("reportBp"));
        assertEquals(1, DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataBPMHelper()
                .getUserData(appUserId, subUserId, 10).size());
        // The refusal is reported with the delete_failed_tips toast, and both the server record
        // and the local row remain.
        assertEquals(list.getString(R.string.delete_failed_tips), ShadowToast.getTextOfLatestToast());
    }
}
