/*
 * Checks the blood-oxygen screens that the base class opens with a card intent: the trend page,
 * the history list and one day's list. Readings are saved through the base class, and the server's
 * answers are awaited before any screen opens. The second test rebuilds the trend activity as the
 * system would and counts the fragments that are still visible.
 */
package com.solretro.moduledatacentersecondary.bloodOxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.TestServer;

/** Blood-oxygen trend, history by day and a day's readings. */
public class BloodOxygenTest extends DataCenterTestBase {

    /** The main screen's sync on opening (all records again) keeps one row per reading. */
    @Test
    public void trendAndHistory() {
        long now = System.currentTimeMillis();
        saveBloodOxygen(now - 60_000, 95);
        saveBloodOxygen(now, 98);
        // This fetches every record for the app user again after the two readings were saved. If
        // the sync added copies, the day list would show more than two rows.
        UserDataHelper.getInstance().getUserAllData(appUserId, SP.getInstance().getToken(), 0L, 1, 1200, BroadcastConfig.LAZY_LOADING_REFRESH);
        // settle waits for the server calls this sync started, so the local database is final
        // before the screens read it.
        TestServer.settle();

        Activity screen = open(BloodOxygenSecondaryActivity.class);
        // The trend shows the earlier reading, 95, in the start field and the later one, 98, in
        // the middle field.
        assertEquals("95", text(screen, R.id.tv_value_start));
        assertEquals("98", text(screen, R.id.tv_value_middle));

        Activity list = open(BloodOxygenSecondaryListActivity.class);
        row(list, 1).performClick();
        // The row click only records the started intent, so the day screen is opened here with
        // that intent.
        Activity day = open(BloodOxygenDailyListActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(shows(day.findViewById(R.id.rl_data), "98"));
        assertEquals(2, ((RecyclerView) day.findViewById(R.id.rl_data)).getAdapter().getItemCount());
    }

    /** A screen recreated by the system (e.g. a display setting change) shows one trend page, not two. */
    @Test
    public void recreatedScreenShowsOnePage() {
        saveBloodOxygen(System.currentTimeMillis(), 98);
        // setup takes the activity through create, start and resume. recreate then destroys it and
        // builds it again, restoring the fragment manager's saved state.
        ActivityController<BloodOxygenSecondaryActivity> controller = Robolectric.buildActivity(
                BloodOxygenSecondaryActivity.class, cardIntent(BloodOxygenSecondaryActivity.class)).setup();
        idle();
        controller.recreate();
        idle();
        int shown = 0;
        // Hidden fragments are skipped, so the test counts only trend pages the user could see.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) if (!f.isHidden()) shown++;
        assertEquals(1, shown);
    }
}
