package com.solretro.moduledatacentersecondary;

import android.app.Activity;
import android.content.Intent;

import com.solretro.moduledatacentersecondary.widget.TimePeriodTabView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SmokeTest extends DataCenterTestBase {
    @Test
    public void openEverything() throws Exception {
        long now = System.currentTimeMillis();
        saveHeartRate(now - 3600_000, 70); saveHeartRate(now, 80);
        saveTemperature(now, "36.6"); saveHeight(now, "165.0"); saveGlucose(now, 5.6f);
        saveBloodOxygen(now, 97); saveSteps(now, 5000); saveSleep(now, 1200, 12000, 6000, 3000);
        saveWeight(now, "60.5", 21.5f);
        String[] names = {"bloodPressure.BloodPressureSecondaryActivity","bloodPressure.BloodPressureSecondaryListActivity",
            "heartRate.HeartRateSecondaryActivity","heartRate.HeartRateSecondaryListActivity","heartRate.HeartRateDailyListActivity",
            "bloodglucose.BloodGlucoseSecondaryActivity","bloodglucose.BloodGlucoseRecordListActivity",
            "temperature.TemperatureSecondaryActivity","temperature.TemperatureSecondaryListActivity","temperature.TemperatureDailyListActivity","temperature.input.TemperatureInputActivity",
            "height.HeightSecondaryActivity","height.HeightSecondaryListActivity","height.input.HeightInputActivity",
            "weight.WeightSecondaryActivity","weight.WeightSecondaryListActivity",
            "step.StepSecondaryActivity","step.StepRecordListActivity","step.StepRecordSecondListActivity",
            "sleep.SleepSecondaryActivity","sleep.SleepRecordListActivity","sleep.SleepDailyRecordListActivity",
            "bloodOxygen.BloodOxygenSecondaryActivity","bloodOxygen.BloodOxygenSecondaryListActivity","bloodOxygen.BloodOxygenDailyListActivity",
            "microcirculation.MicrocirculationSecondaryActivity","microcirculation.MicrocirculationRecordListActivity","microcirculation.MicrocirculationRecordSecondListActivity",
            "hrv.HRVSecondaryActivity","hrv.HRVRecordListActivity","hrv.HRVRecordSecondListActivity",
            "stress.StressSecondaryActivity","stress.StressSecondaryListActivity","stress.StressDailyListActivity",
            "tired.TiredSecondaryActivity","tired.TiredSecondaryListActivity","tired.TiredDailyListActivity",
            "emotion.EmotionSecondaryActivity","emotion.EmotionSecondaryListActivity","emotion.EmotionDailyListActivity",
            "menstrualCycle.pre.PreMenstrualCycleActivity","menstrualCycle.setting.MenstrualCycleSettingsActivity",
            "menstrualCycle.SecondaryMenstrualCycleActivity","menstrualCycle.physical.MenstrualCyclePhysicalActivity",
            "TestDemoActivity",
            "../datacenter/medical/bloodpressure.input.InputBloodPressureActivity","../datacenter/medical/bloodglucose.input.InputBloodGlucoseActivity",
            "../datacenter/medical/bodyfat.input.InputBodyFatActivity","../datacenter/medical/select.MedicalSelectDeviceActivity"};
        List<String> failures = new ArrayList<>();
        for (String n : names) {
            String cls = n.startsWith("../") ? "com.solretro.datacenter.medical." + n.substring(n.indexOf('/', 14) + 1).replace('/', '.') : "com.solretro.moduledatacentersecondary." + n;
            if (n.startsWith("../")) cls = "com.solretro.datacenter.medical." + n.substring("../datacenter/medical/".length());
            try {
                @SuppressWarnings("unchecked") Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
                Intent i = cardIntent(c).putExtra("time", now).putExtra("selected_timestamp", now);
                Activity a = open(c, i);
                TimePeriodTabView tab = a.findViewById(R.id.layout_tab);
                if (tab != null) for (int k = 1; k < 4; k++) { try { tab.onTabChecked(k); idle(); } catch (Throwable t) { failures.add(cls + " tab " + k + ": " + t); t.printStackTrace(); } }
            } catch (Throwable t) {
                failures.add(cls + ": " + t);
                t.printStackTrace();
            }
        }
        for (String f : failures) System.out.println("SMOKE FAIL " + f);
        System.out.println("SMOKE FAILURES " + failures.size());
    }
}
