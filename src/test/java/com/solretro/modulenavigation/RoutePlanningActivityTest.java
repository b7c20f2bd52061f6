package com.solretro.modulenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.navi.model.NaviInfo;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.NaviInfoData;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulenavigation.fragment.history.HistoryFragment;
import com.solretro.modulenavigation.fragment.navi.NaviFragment;
import com.solretro.modulenavigation.fragment.planning.RoutePlanningFragment;
import com.solretro.modulenavigation.fragment.search.SearchFragment;
import com.solretro.modulewatch.FakeWatch;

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
 * Map navigation for the watch, opened the way the watch's home screen opens it past the licence
 * check (the server replacement refuses every licence, so a normal run shows "not supported").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoutePlanningActivityTest {
    private FakeWatch mWatch;
    private ActivityController<RoutePlanningActivity> mController;
    private RoutePlanningActivity mScreen;

    @Before
    public void setUp() {
        mWatch = new FakeWatch();
        DBHelper.getInstance().getDbNaviInfoDataHelper().clearAllData();
        // what WatchHomeViewModel does once the licence and the permissions are granted
        ARouter.getInstance().build("/navigation/RoutePlanningActivity")
                .withLong("device_id", FakeWatch.DEVICE_ID).withInt("deviceCid", FakeWatch.CID)
                .withInt("deviceVid", FakeWatch.VID).withInt("devicePid", FakeWatch.PID)
                .withString("deviceMac", FakeWatch.MAC).navigation(mWatch.app);
    }

    private void open() {
        Intent intent = shadowOf(mWatch.app).getNextStartedActivity();
        assertEquals(RoutePlanningActivity.class.getName(), intent.getComponent().getClassName());
        mController = Robolectric.buildActivity(RoutePlanningActivity.class, intent).setup();
        mScreen = mController.get();
        FakeAilinkDevice.idle(300);
    }

    @After
    public void tearDown() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        mWatch.close();
        ReflectionHelpers.setStaticField(com.solretro.modulewatch.ble.ZalvoTiaWatchData.class, "sZalvoTiaWatchData", null);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : mScreen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * N2 + N3: the history lists past destinations; a row plans the route to it again (the row is
     * stamped anew); clearing empties it. N1: typing a destination shows the search page.
     */
    @Test
    public void historyReplansAndClears() {
        DBHelper.getInstance().getDbNaviInfoDataHelper().addData(new NaviInfoData(null, 1L, FakeWatch.DEVICE_ID, FakeWatch.CID,
                "", 52.52, 13.40, "Museum Island", 52.5169, 13.4019));
        open();
        HistoryFragment history = shown(HistoryFragment.class);
        RecyclerView rows = history.getView().findViewById(R.id.rv_search_history);
        FakeWatch.tapRow(rows, 0);
        FakeAilinkDevice.idle(1000);
        shown(RoutePlanningFragment.class);
        assertEquals("Museum Island", ((EditText) mScreen.findViewById(R.id.et_destination)).getText().toString());
        // the same trip again: one row, stamped anew
        assertEquals(1, DBHelper.getInstance().getDbNaviInfoDataHelper().getData().size());
        assertTrue(DBHelper.getInstance().getDbNaviInfoDataHelper().getData().get(0).getCreateTime() > 1L);

        ((EditText) mScreen.findViewById(R.id.et_destination)).setText("");
        history = shown(HistoryFragment.class);
        history.getView().findViewById(R.id.tv_navi_clear).performClick();
        assertTrue(DBHelper.getInstance().getDbNaviInfoDataHelper().getData().isEmpty());
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.tv_no_record).getVisibility());

        ((EditText) mScreen.findViewById(R.id.et_destination)).setText("Alexanderplatz");
        FakeAilinkDevice.idle(2000);
        shown(SearchFragment.class);
    }

    /**
     * N4: turn-by-turn navigation on the watch: start, each guidance update from the navigation
     * engine (turn type, distances, speed, road) and the end go to the watch.
     */
    @Test
    public void navigationSendsTurnsToTheWatch() {
        mWatch.connect();
        mWatch.bindInfo(55);
        open();
        mScreen.startNavi();
        FakeAilinkDevice.idle(500);
        assertEquals(1, mWatch.lastValue("03 05 00")[0]);
        NaviFragment navi = shown(NaviFragment.class);
        NaviInfo info = new NaviInfo();
        info.setIconType(2);
        info.setCurStepRetainDistance(120);
        info.setPathRetainDistance(2400);
        info.setCurrentRoadName("Unter den Linden");
        navi.onNaviInfoUpdate(info);
        FakeAilinkDevice.idle(500);
        byte[] sent = mWatch.lastValue("03 05 00");
        assertEquals(2, sent[0]);
        assertEquals(1, sent[1]); // AMap's left turn (2) is the watch's turn 1
        assertEquals("Unter den Linden", new String(sent, 18, sent.length - 18, java.nio.charset.StandardCharsets.UTF_8));
        navi.onArriveDestination();
        mScreen.stopNavi(60, 2400, new java.util.ArrayList<>());
        FakeAilinkDevice.idle(500);
        assertEquals(0, mWatch.lastValue("03 05 00")[0]);
    }
}
