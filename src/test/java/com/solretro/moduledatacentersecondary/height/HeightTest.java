/*
 * Drives the height screens under Robolectric against the stub server, using the
 * DataCenterTestBase helpers. One test checks a stored height on the trend, then deletes it from
 * the history and checks both the server and the local store. The other tests confirm manual entry
 * without typing and check the record that results in both places. Each test waits for the server
 * count before calling idle() and reading the local store.
 */
package com.solretro.moduledatacentersecondary.height;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.height.input.HeightInputActivity;

import org.junit.Test;

/** Height trend with history and delete, and manual entry. */
public class HeightTest extends DataCenterTestBase {

    @Test
    public void trendHistoryAndDelete() {
        // A single height stamped now; with only this record, the trend's start field is expected
        // to read it.
        saveHeight(System.currentTimeMillis(), "170.0");

        Activity screen = open(HeightSecondaryActivity.class);
        assertEquals("170.0", text(screen, R.id.tv_value_start));

        Activity list = open(HeightSecondaryListActivity.class);
        deleteRow(list, 1);
        // Deleting the only row must bring the user's reportHeight count on the server to zero.
        // The local store is read only after that wait and an idle().
        waitFor(() -> serverRecords("reportHeight") == 0);
        idle();
        assertTrue(UserDataHelper.getInstance().getUserHeight(appUserId, subUserId, 10).isEmpty());
    }

    @Test
    public void manualEntryIsSavedAndUploaded() {
        // Stamped one day back (86 400 000 ms), so the entry made now is a second, separate record
        // and the server ends up holding two.
        saveHeight(System.currentTimeMillis() - 86_400_000L, "168.0");
        Activity screen = open(HeightSecondaryActivity.class);
        screen.findViewById(R.id.btn_secondary_height).performClick();
        Intent input = shadowOf(screen).getNextStartedActivity();
        assertEquals(HeightInputActivity.class.getName(), input.getComponent().getClassName());

        Activity entry = open(HeightInputActivity.class, input);
        // Confirm is pressed without editing, and the first record read back is expected to carry
        // 168.0, the height already stored.
        entry.findViewById(R.id.btn_secondary_height_input_confirm).performClick();
        waitFor(() -> serverRecords("reportHeight") == 2);
        idle();

        assertEquals("168.0", UserDataHelper.getInstance().getUserHeight(appUserId, subUserId, 1).get(0).getHeight());
        // The entry screen hands REFRESH_UI = true back to the screen that opened it.
        assertTrue(shadowOf(entry).getResultIntent().getBooleanExtra("REFRESH_UI", false));
    }

    /** After a height in feet the entry opens in feet; the record keeps that unit, with its height in cm beside it. */
    @Test
    public void entryInFeetAfterAHeightInFeet() {
        // A height written in feet and inches, one day back, so the entry that follows opens from
        // it.
        saveHeight(System.currentTimeMillis() - 86_400_000L, "5′7.0″");
        Activity screen = open(HeightSecondaryActivity.class);
        screen.findViewById(R.id.btn_secondary_height).performClick();
        Activity entry = open(HeightInputActivity.class, shadowOf(screen).getNextStartedActivity());
        entry.findViewById(R.id.btn_secondary_height_input_confirm).performClick();
        waitFor(() -> serverRecords("reportHeight") == 2);
        idle();

        UserDataHeight saved = UserDataHelper.getInstance().getUserHeight(appUserId, subUserId, 1).get(0);
        assertEquals("5′7.0″", saved.getHeight());
        // The saved record keeps unit code 2, the one this feet entry produces. 1702 matches 5 ft
        // 7 in = 67 in × 2.54 = 170.18 cm, counted in tenths of a centimetre.
        assertEquals(Integer.valueOf(2), saved.getHeightUnit());
        assertEquals(Integer.valueOf(1702), saved.getHeightStandard());
    }
}
