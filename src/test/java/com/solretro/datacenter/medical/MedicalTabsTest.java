/*
 * Shows each medical tab fragment on its own bare host activity and checks the latest saved record
 * appears, plus the manual-entry, history and measure actions. tab() sets the family member on the
 * activity-scoped MedicalThemeViewModel before adding the fragment, so the fragment finds its user
 * as it is created. Records are saved through the base class helpers first, so a tab reads them
 * when it loads.
 */
package com.solretro.datacenter.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.solretro.datacenter.medical.bloodglucose.MedicalBloodGlucoseFragment;
import com.solretro.datacenter.medical.bloodoxygen.MedicalBloodOxygenFragment;
import com.solretro.datacenter.medical.bloodpressure.MedicalBloodPressureFragment;
import com.solretro.datacenter.medical.bloodpressure.input.InputBloodPressureActivity;
import com.solretro.datacenter.medical.bodyfat.MedicalBodyFatFragment;
import com.solretro.datacenter.medical.height.MedicalHeightFragment;
import com.solretro.datacenter.medical.temperature.MedicalBodyTemperatureFragment;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.bloodOxygen.BloodOxygenSecondaryActivity;
import com.solretro.moduledatacentersecondary.bloodPressure.BloodPressureSecondaryActivity;
import com.solretro.moduledatacentersecondary.bloodglucose.BloodGlucoseSecondaryActivity;
import com.solretro.moduledatacentersecondary.height.HeightSecondaryActivity;
import com.solretro.moduledatacentersecondary.temperature.TemperatureSecondaryActivity;
import com.solretro.moduledatacentersecondary.weight.WeightSecondaryActivity;

import com.solretro.moduleview.dialog.ContentBottomAlignmentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The medical theme's tabs show the latest record of the user the theme shows (the shared
 * MedicalThemeViewModel), with the tab's reference list; blood pressure is entered by hand.
 */
public class MedicalTabsTest extends DataCenterTestBase {

    /** A tab as the medical theme hosts it: the family member set, the tab's fragment added. */
    private View tab(Fragment fragment) {
        // A plain AppCompatActivity stands in for the theme screen; one is built per call, so
        // every tab gets a fresh host and view model.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        // ViewModelProvider scoped to the host returns the same instance the fragment gets from
        // its activity, so the user set here is the one the tab shows.
        new ViewModelProvider(host).get(MedicalThemeViewModel.class).getUserData().setValue(user);
        // commitNow attaches the fragment synchronously, so requireView works right after idling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.requireView();
    }

    @Test
    public void bodyComposition() {
        saveWeight(System.currentTimeMillis(), "60.5", 21.5f);
        View tab = tab(new MedicalBodyFatFragment());
        assertTrue(shows(tab, "60.5"));
        View metrics = tab.findViewById(R.id.rv_metrics);
        // The metrics list only creates its rows after measure and layout.
        layOut(metrics, 1080, 2000);
        assertTrue(shows(metrics, "22.2"));
    }

    @Test
    public void bloodPressureAndManualEntry() {
        SphyRecord record = new SphyRecord();
        // The record is dated a minute back and saved locally before the tab opens.
        record.setCreateTime(System.currentTimeMillis() - 60_000);
        record.setAppUserId(appUserId);
        record.setSubUserId(subUserId);
        record.setDeviceId(0L);
        record.setSys("132");
        record.setDia("84");
        record.setPul(66);
        record.setUnit(0);
        record.setPoint(0);
        UserDataHelper.getInstance().saveBPM(record);
        idle();

        Fragment fragment = new MedicalBloodPressureFragment();
        View tab = tab(fragment);
        assertTrue(shows(tab, "132"));
        assertTrue(shows(tab, "84"));

        tab.findViewById(R.id.cl_manual_entry).performClick();
        Intent input = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        // Manual entry starts the input screen with the latest systolic value, 132, as its
        // default.
        assertEquals(132, input.getIntExtra("SBP_DEFAULT", 0));
        Activity entry = open(InputBloodPressureActivity.class, input);
        entry.findViewById(R.id.btn_input_confirm).performClick();
        // The count reaches 2: the record saved above is counted along with the confirmed entry.
        waitFor(() -> serverRecords("reportBp") == 2);
        idle();
        // A valid 132/84 entry, unlike the refused one, closes the input screen.
        assertTrue(entry.isFinishing());
    }

    /** History opens the metric's own screen through the route the tab names, for the theme's user. */
    @Test
    public void historyRoutes() {
        saveBloodOxygen(System.currentTimeMillis(), 97); // the blood-oxygen tab opens no history without data
        // Pairs each tab fragment with the history activity its history button must start.
        Object[][] tabs = {{new MedicalBodyFatFragment(), WeightSecondaryActivity.class},
                {new MedicalBloodPressureFragment(), BloodPressureSecondaryActivity.class},
                {new MedicalBloodGlucoseFragment(), BloodGlucoseSecondaryActivity.class},
                {new MedicalBloodOxygenFragment(), BloodOxygenSecondaryActivity.class},
                {new MedicalBodyTemperatureFragment(), TemperatureSecondaryActivity.class},
                {new MedicalHeightFragment(), HeightSecondaryActivity.class}};
        for (Object[] t : tabs) {
            tab((Fragment) t[0]).findViewById(R.id.cl_history).performClick();
            idle();
            // Each click starts one activity, taken off the app's queue in order.
            Intent history = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), history.getComponent().getClassName());
            // The history screen gets the theme user's sub-user id, not a default.
            assertEquals(subUserId, history.getLongExtra("subUserId", 0));
        }
    }

    /** Measure with no device of the tab's group in the selected home: the "go to connect" dialog. */
    @Test
    public void measureWithoutDeviceOffersToConnect() {
        Fragment fragment = new MedicalBloodGlucoseFragment();
        tab(fragment).findViewById(R.id.cl_measure).performClick();
        idle();
        // The connect dialog is looked up in the fragment's child fragment manager, where the tab
        // shows it.
        assertTrue(fragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ContentBottomAlignmentDialog));
    }

    @Test
    public void glucose() {
        saveGlucose(System.currentTimeMillis(), 6.1f);
        assertTrue(shows(tab(new MedicalBloodGlucoseFragment()), "6.1"));
    }

    @Test
    public void bloodOxygen() {
        saveBloodOxygen(System.currentTimeMillis(), 96);
        assertTrue(shows(tab(new MedicalBloodOxygenFragment()), "96"));
    }

    @Test
    public void temperature() {
        saveTemperature(System.currentTimeMillis(), "37.8");
        View tab = tab(new MedicalBodyTemperatureFragment());
        assertTrue(shows(tab, "37.8"));
        // 37.8 is shown together with the "high" label.
        assertTrue(shows(tab, app.getString(R.string.frame_high)));
    }

    @Test
    public void height() {
        saveHeight(System.currentTimeMillis(), "171.0");
        assertTrue(shows(tab(new MedicalHeightFragment()), "171.0"));
    }
}
