/*
 * Checks the blood-glucose trend values and a delete from the record list. Two readings are saved
 * through the base class. The trend shows both values and their mean, and after a row is deleted
 * the server count and the local record count both go from 2 to 1.
 */
package com.solretro.moduledatacentersecondary.bloodglucose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.normevik.modulebase.userdata.UserDataHelper;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;

/** Glucose day line, history and delete (the row goes at once, the record after the server). */
public class BloodGlucoseTest extends DataCenterTestBase {

    @Test
    public void trendHistoryAndDelete() {
        long now = System.currentTimeMillis();
        saveGlucose(now - 60_000, 5.0f);
        saveGlucose(now, 7.0f);

        Activity screen = open(BloodGlucoseSecondaryActivity.class);
        // The values 5.0 and 7.0 fill the start and middle fields, and the end field holds their
        // mean: (5.0 + 7.0) / 2 = 6.0.
        assertEquals("5.0", text(screen, R.id.tv_value_start));
        assertEquals("7.0", text(screen, R.id.tv_value_middle));
        assertEquals("6.0", text(screen, R.id.tv_value_end));

        Activity list = open(BloodGlucoseRecordListActivity.class);
        deleteRow(list, 1);
        // Waiting for the server count to drop from 2 to 1 means the delete has reached the server
        // before the local records are counted.
        waitFor(() -> serverRecords("reportGlu") == 1);
        idle();
        assertEquals(1, UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 10).size());
    }
}
