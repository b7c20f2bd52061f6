package com.solretro.viewlib.signal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.SportStartActivity;
import com.solretro.zalvotia.modulesport.activity.outdoor.OutdoorSportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The GPS bars of the outdoor session (opened by the countdown past the licence check; AMap's
 * map stays blank here, without its native engine) follow the GPS accuracy of each location fix.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GpsSignalBarsTest {
    private FakeWatch mWatch;
    private ActivityController<OutdoorSportActivity> mRun;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ZalvoTiaWatchData.class, "sZalvoTiaWatchData", null);
        mWatch = new FakeWatch();
    }

    @After
    public void tearDown() {
        if (mRun != null) mRun.pause().stop().destroy();
        mWatch.close();
        ReflectionHelpers.setStaticField(ZalvoTiaWatchData.class, "sZalvoTiaWatchData", null);
    }

    private int barsAfterFix(OutdoorSportActivity run, int gpsAccuracy) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setGpsAccuracyStatus(gpsAccuracy);
        run.onLocationChanged(fix);
        // the view keeps bars and gaps in one count: two slots a bar
        return ((GpsSignalStrengthView) run.findViewById(R.id.gpsv_sport_data)).getSignal() / 2;
    }

    @Test
    public void barsFollowTheGpsSignal() {
        SportStartActivity countdown = Robolectric.buildActivity(SportStartActivity.class,
                new Intent(mWatch.app, SportStartActivity.class).putExtra("sport_type", 1)).setup().get();
        FakeAilinkDevice.idle(4500);
        Intent intent = shadowOf(countdown).getNextStartedActivity();
        assertEquals(OutdoorSportActivity.class.getName(), intent.getComponent().getClassName());
        mRun = Robolectric.buildActivity(OutdoorSportActivity.class, intent).setup();
        OutdoorSportActivity run = mRun.get();

        assertEquals(0, barsAfterFix(run, AMapLocation.GPS_ACCURACY_UNKNOWN));
        assertEquals(3, barsAfterFix(run, AMapLocation.GPS_ACCURACY_GOOD));
        assertEquals(2, barsAfterFix(run, AMapLocation.GPS_ACCURACY_BAD));
        // once a signal was shown, an unknown accuracy keeps one bar
        assertEquals(1, barsAfterFix(run, AMapLocation.GPS_ACCURACY_UNKNOWN));
    }
}
