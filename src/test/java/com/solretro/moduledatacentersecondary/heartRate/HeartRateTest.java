/*
 * Tests the heart-rate trend page, read-only viewing of another account's records, the history
 * list and its day-wide delete, and the page's date picker. Readings are saved through the base
 * class's saveHeartRate, which also reports to the server. Screens are opened with the base
 * class's card intent. The date-picker test clears the static click throttle in ClickUtils, taps
 * the page date, then searches the picker dialog's views for the wanted day of the month and
 * clicks it.
 */
package com.solretro.moduledatacentersecondary.heartRate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerFragment;

import com.solretro.viewlib.ClickUtils;

import org.junit.Test;

/** Heart-rate trend; history by day, the day's list, and delete of a whole day. */
public class HeartRateTest extends DataCenterTestBase {

    @Test
    public void dayLineShowsMinMaxAverage() {
        long now = System.currentTimeMillis();
        saveHeartRate(now - 60_000, 70);
        saveHeartRate(now, 80);

        Activity screen = open(HeartRateSecondaryActivity.class);

        assertEquals("70", text(screen, R.id.tv_value_start));
        assertEquals("80", text(screen, R.id.tv_value_middle));
        // 70 and 80 fill the start and middle fields, and the end field holds their average: (70 +
        // 80) / 2 = 75.
        assertEquals("75", text(screen, R.id.tv_value_end));
    }

    /** A friend's records (another account than the signed-in one) are read-only, under the nickname. */
    @Test
    public void friendIsReadOnly() {
        saveHeartRate(System.currentTimeMillis(), 70);
        // Changing the stored app user id makes the signed-in account differ from the one that
        // owns the records. The screen then shows a fixed title and hides the right-hand button.
        SP.getInstance().putAppUserId(appUserId + 1);
        Activity screen = open(HeartRateSecondaryActivity.class);
        assertEquals("Ann", text(screen, R.id.tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void historyOpensTheDayAndDeletesIt() {
        long now = System.currentTimeMillis();
        saveHeartRate(now - 60_000, 70);
        saveHeartRate(now, 80);
        assertEquals(2, serverRecords("reportHr"));

        Activity list = open(HeartRateSecondaryListActivity.class);
        // Row 1 opens the daily list, which the test confirms only through the intent that was
        // started.
        row(list, 1).performClick();
        assertEquals(HeartRateDailyListActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Deleting that same row removes both of the day's readings, so the server count drops
        // from 2 to 0.
        deleteRow(list, 1);
        waitFor(() -> serverRecords("reportHr") == 0);
        idle();
        assertTrue(DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataHeartRateHelper()
                .getUserData(appUserId, subUserId, 10).isEmpty());
    }

    /** The page's date opens the calendar picker, which marks the days with data; a marked day is shown. */
    @Test
    public void datePickerOpensAMarkedDay() throws ReflectiveOperationException {
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        saveHeartRate(yesterday, 60);
        saveHeartRate(System.currentTimeMillis(), 80);
        FragmentActivity screen = (FragmentActivity) open(HeartRateSecondaryActivity.class);
        // taps within a second of the last one (a time kept for the whole process) are dropped
        java.lang.reflect.Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Setting the last tap time to -10 000 puts it far in the past, so the next click is never
        // within a second of it.
        lastTap.setLong(null, -10_000);
        screen.findViewById(R.id.cl_change_page_content).performClick();
        idle();
        ElinkDatePickerFragment picker = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ElinkDatePickerFragment) picker = (ElinkDatePickerFragment) f;
        }
        // The day of the month is taken in the system zone, matching how the picker labels its
        // cells.
        String day = String.valueOf(java.time.Instant.ofEpochMilli(yesterday).atZone(java.time.ZoneId.systemDefault()).getDayOfMonth());
        View sheet = picker.getDialog().getWindow().getDecorView();
        // The dialog's decor view is laid out so its date cells exist and can be clicked.
        layOut(sheet, 1080, 2400);
        click(sheet, day);
        idle();
        // Only the single reading of 60 exists on the chosen day, so the start and end fields both
        // show 60.
        assertEquals("60", text(screen, R.id.tv_value_start));
        assertEquals("60", text(screen, R.id.tv_value_end));
        // The click time is set back to 0 after the checks.
        lastTap.setLong(null, 0);
    }

    private static void click(View root, String day) {
        // This walks the view tree depth first and clicks every date cell whose text equals the
        // day, so every matching cell gets a click.
        if (root.getId() == R.id.tv_item_view_lib_date_picker_item && day.equals(((TextView) root).getText().toString())) root.performClick();
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), day);
    }
}
