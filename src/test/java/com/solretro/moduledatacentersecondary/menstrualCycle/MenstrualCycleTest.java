/*
 * Walks the menstrual-cycle flow through its screens and checks what lands in SpSecondary and the
 * greenDAO store. The stored main screen starts as the intro and switches to the calendar once
 * settings are confirmed. Settings are changed by scrolling the period-length wheel one row.
 * Starting from the intro writes one period record. Reopening settings later from the calendar
 * keeps the stored lengths and writes none. The day log is saved from its checkboxes and note,
 * then read back by day.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleview.dialog.wheel.ElinkSingleWheelDialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.normevik.greendaolib.bean.UserDataMenstrualCyclePhysical;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.menstrualCycle.physical.MenstrualCyclePhysicalActivity;
import com.solretro.moduledatacentersecondary.menstrualCycle.pre.PreMenstrualCycleActivity;
import com.solretro.moduledatacentersecondary.menstrualCycle.setting.MenstrualCycleSettingsActivity;
import com.solretro.moduledatacentersecondary.util.SpSecondary;

import org.junit.Test;

/**
 * First use (intro, settings) starts a period today; the calendar opens the day's log, whose
 * symptoms and note are kept on the device.
 */
public class MenstrualCycleTest extends DataCenterTestBase {

    @Test
    public void introSettingsCalendarAndDayLog() {
        // Before any setup, the stored main screen for this user is the intro.
        assertEquals(PreMenstrualCycleActivity.class, SpSecondary.Companion.getInstance(app).getMenstrualCycleMain(appUserId));
        Activity intro = open(PreMenstrualCycleActivity.class);
        intro.findViewById(R.id.btn_pre_menstrual_cycle_to_setting).performClick();
        Intent settingsIntent = shadowOf(intro).getNextStartedActivity();
        assertEquals(MenstrualCycleSettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());

        Activity settings = open(MenstrualCycleSettingsActivity.class, settingsIntent);
        // the period length on its wheel (moduleview's single-wheel dialog): one row down, 6 -> 7 days
        settings.findViewById(R.id.cl_menstrual_cycle_setting_days).performClick();
        idle();
        // The wheel dialog is found among the child fragments of each page fragment, and the last
        // match wins. root stays null when no such dialog is shown.
        View root = null;
        for (Fragment page : ((FragmentActivity) settings).getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) if (f instanceof ElinkSingleWheelDialog) root = f.requireView();
        }
        RecyclerView wheel = root.findViewById(R.id.rv_dialog_elink_single_wheel);
        // Scrolling by one item's height moves the wheel exactly one row, 6 → 7 days.
        wheel.scrollBy(0, wheel.getChildAt(0).getHeight());
        // Renders the scrolled wheel into an off-screen ARGB_8888 bitmap of its own size; the test
        // relies on this pass before OK reads the selection.
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        root.findViewById(R.id.btn_dialog_elink_single_wheel_ok).performClick();
        idle();
        settings.findViewById(R.id.btn_menstrual_cycle_setting_start).performClick();
        idle();
        // Only the length was touched: 7 from the wheel, while the cycle period stays at 28.
        assertEquals(7, SpSecondary.Companion.getInstance(app).getMenstrualCycleDays(appUserId));
        assertEquals(28, SpSecondary.Companion.getInstance(app).getMenstrualCyclePeriod(appUserId));
        // Starting from first use writes exactly one period record for this user and member.
        assertEquals(1, DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataMenstrualCycleHelper()
                .getDataList(appUserId, subUserId).size());
        // The main screen is now the calendar, so later launches skip the intro.
        assertEquals(SecondaryMenstrualCycleActivity.class, SpSecondary.Companion.getInstance(app).getMenstrualCycleMain(appUserId));

        // Opens the calendar from the intent that settings started.
        Activity calendar = open(SecondaryMenstrualCycleActivity.class, shadowOf(settings).getNextStartedActivity());
        calendar.findViewById(R.id.cl_menstrual_cycle_physical).performClick();
        Intent logIntent = shadowOf(calendar).getNextStartedActivity();
        assertEquals(MenstrualCyclePhysicalActivity.class.getName(), logIntent.getComponent().getClassName());

        Activity log = open(MenstrualCyclePhysicalActivity.class, logIntent);
        ((CheckBox) log.findViewById(R.id.cb_menstrual_cycle_physical_headache)).setChecked(true);
        ((CheckBox) log.findViewById(R.id.cb_menstrual_cycle_physical_flow_normal)).setChecked(true);
        ((EditText) log.findViewById(R.id.et_menstrual_cycle_physical)).setText("slept badly");
        idle();
        log.findViewById(R.id.btn_menstrual_cycle_physical_done).performClick();
        idle();

        UserDataMenstrualCyclePhysical day = DBHelper.getInstance().getsDBUserDataHelper()
                .getDBUserDataMenstrualCyclePhysicalHelper().getData(appUserId, subUserId, System.currentTimeMillis());
        assertTrue(day.getHeadache());
        // The normal-flow checkbox is stored as flow 2. The headache box and the note are stored
        // as they were set, under today's timestamp.
        assertEquals(Integer.valueOf(2), day.getFlow());
        assertEquals("slept badly", day.getOthers());
        // Done also closes the log screen.
        assertTrue(log.isFinishing());
    }

    /** Settings opened later from the calendar's menu show and keep the stored lengths, and start no new period. */
    @Test
    public void laterSettingsKeepTheStoredLengths() {
        SpSecondary sp = SpSecondary.Companion.getInstance(app);
        // Stored lengths of 5 and 30 days, with no period record, stand in for a user who has
        // finished setup.
        sp.setMenstrualCycleDays(appUserId, 5);
        sp.setMenstrualCyclePeriod(appUserId, 30);
        Activity calendar = open(SecondaryMenstrualCycleActivity.class);
        calendar.findViewById(R.id.iv_right).performClick();
        Activity settings = open(MenstrualCycleSettingsActivity.class, shadowOf(calendar).getNextStartedActivity());
        // Opened from the calendar's menu, the settings hide the start-date row.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.cl_menstrual_cycle_setting_date).getVisibility());

        settings.findViewById(R.id.btn_menstrual_cycle_setting_start).performClick();
        idle();
        // The lengths shown are the stored ones, so confirming leaves 5 and 30 unchanged and
        // writes no period record.
        assertEquals(5, sp.getMenstrualCycleDays(appUserId));
        assertEquals(30, sp.getMenstrualCyclePeriod(appUserId));
        assertTrue(DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataMenstrualCycleHelper()
                .getDataList(appUserId, subUserId).isEmpty());
    }
}
