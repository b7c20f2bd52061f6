package com.solretro.moduledatacentersecondary.bloodPressure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;

/** S1: the blood-pressure trend shows the readings saved through the app's own save path. */
public class BloodPressureTest extends DataCenterTestBase {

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

        assertEquals("135", text(screen.getWindow().getDecorView(), R.id.tv_value_start));
        assertEquals("88", text(screen.getWindow().getDecorView(), R.id.tv_value_end));
    }
}
