/*
 * Checks the weight trend and its popup menu. menu() opens the menu from the top-right icon,
 * clicks an item by position and returns the intent that item started. Positions 0, 1, 3 and 4
 * lead to share, manual entry, history and target. The history deletes a day on the server and
 * locally, and keeps its rows when the activity is recreated.
 */
package com.solretro.moduledatacentersecondary.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.db.DBHelper;
import com.solretro.datacenter.medical.bodyfat.input.InputBodyFatActivity;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Weight trend and its menu (share, manual entry, history with delete, target weight). */
public class WeightTest extends DataCenterTestBase {

    /**
     * item is the list position and is passed as both position and id, with a null view.
     */
    private Intent menu(Activity screen, int item) {
        screen.findViewById(R.id.iv_right).performClick();
        // The popup is found as the latest one the application shadow recorded, so this must run
        // right after the click.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lv_secondary_menu);
        items.performItemClick(null, item, item);
        idle();
        // getNextStartedActivity consumes the intent, so each call returns only the intent of its
        // own click.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void trendAndShare() {
        long now = System.currentTimeMillis();
        saveWeight(now - 60_000, "61.0", 22.0f);
        saveWeight(now, "60.5", 21.5f);

        Activity screen = open(WeightSecondaryActivity.class);
        // The newer of the two weights, 60.5, is expected in the trend list.
        assertTrue(shows(screen.findViewById(R.id.rv_secondary_weight), "60.5"));

        // Position 0 shares the screen as a picture, wrapped in a chooser intent.
        Intent chooser = menu(screen, 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture's URI comes from the app's file provider authority.
        assertEquals("com.normevik.elink.fileProvider", picture.getAuthority());
    }

    @Test
    public void menuOpensEntryHistoryAndTarget() {
        saveWeight(System.currentTimeMillis(), "60.5", 21.5f);
        Activity screen = open(WeightSecondaryActivity.class);

        // Position 1 opens the body-fat input screen from another module for manual entry.
        assertEquals(InputBodyFatActivity.class.getName(), menu(screen, 1).getComponent().getClassName());
        Intent target = menu(screen, 4);
        // Position 4 opens its screen with EXTRA_SET_GOAL set to true, which this test checks.
        assertTrue(target.getBooleanExtra("EXTRA_SET_GOAL", false));
        Intent history = menu(screen, 3);
        assertEquals(WeightSecondaryListActivity.class.getName(), history.getComponent().getClassName());

        Activity list = open(WeightSecondaryListActivity.class, history);
        deleteRow(list, 1);
        waitFor(() -> serverRecords("reportWeight") == 0);
        idle();
        assertTrue(DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataWeightHelper()
                .getUserWeightWithBodyIndex(appUserId, subUserId, 10, true).isEmpty());
    }

    /** A rotation of the history keeps the day's title row above its record. */
    @Test
    public void historyKeepsItsRowsOnRotation() {
        saveWeight(System.currentTimeMillis(), "60.5", 21.5f);
        // setup() runs the history activity through create, start and resume, using cardIntent's
        // extras.
        ActivityController<WeightSecondaryListActivity> history = Robolectric.buildActivity(
                WeightSecondaryListActivity.class, cardIntent(WeightSecondaryListActivity.class)).setup();
        idle();
        // recreate() destroys and rebuilds the activity as a configuration change would.
        history.recreate();
        idle();
        RecyclerView rows = history.get().findViewById(R.id.rl_data);
        // One day with one record gives two rows: the day's title above its record.
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
