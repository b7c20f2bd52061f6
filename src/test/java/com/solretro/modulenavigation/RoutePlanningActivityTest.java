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
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.NaviInfoData;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulenavigation.fragment.history.HistoryFragment;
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
        com.normevik.elink.AppRoutes.register();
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
     * The history lists past destinations and is cleared. Typing a destination opens the
     * search page; its tips come from AMap's servers, which this machine cannot reach, so none
     * show. (Planning a route needs AMap's map view, which cannot run here.)
     */
    @Test
    public void historyAndSearch() {
        DBHelper.getInstance().getDbNaviInfoDataHelper().addData(new NaviInfoData(null, 1L, FakeWatch.DEVICE_ID, FakeWatch.CID,
                "", 52.52, 13.40, "Museum Island", 52.5169, 13.4019));
        open();
        HistoryFragment history = shown(HistoryFragment.class);
        RecyclerView rows = history.getView().findViewById(R.id.rv_search_history);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        assertEquals("Museum Island", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_search_his_end_location)).getText().toString());

        history.getView().findViewById(R.id.tv_navi_clear).performClick();
        assertTrue(DBHelper.getInstance().getDbNaviInfoDataHelper().getData().isEmpty());
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.tv_no_record).getVisibility());

        ((EditText) mScreen.findViewById(R.id.et_destination)).setText("Alexanderplatz");
        FakeAilinkDevice.idle(3000);
        SearchFragment search = shown(SearchFragment.class);
        RecyclerView tips = search.getView().findViewById(R.id.rv_search);
        assertTrue(tips.getAdapter() == null || tips.getAdapter().getItemCount() == 0);
    }

    /**
     * The guidance that the navigation page reports to its host (turn type, distances, speed,
     * road) goes to the watch, and the end of the navigation too.
     */
    @Test
    public void guidanceGoesToTheWatch() {
        mWatch.openHome();
        FakeAilinkDevice.idle(1500);
        mWatch.connect();
        mWatch.bindInfo(55);
        open();
        mScreen.setNaviType(1, 0, 120, 2400, 3000, 12.5, "Unter den Linden");
        FakeAilinkDevice.idle(500);
        byte[] sent = mWatch.lastValue("03 05 00");
        assertEquals(2, sent[0]);
        assertEquals(1, sent[1]);
        assertEquals(120, java.nio.ByteBuffer.wrap(sent, 3, 4).getInt());
        assertEquals(2400, java.nio.ByteBuffer.wrap(sent, 7, 4).getInt());
        assertEquals(3000, java.nio.ByteBuffer.wrap(sent, 11, 4).getInt());
        assertEquals("Unter den Linden", new String(sent, 18, sent.length - 18, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The module's binding mapper names each bindable property by the number BR gives it. */
    @Test
    public void mapperNamesPropertiesAsBrNumbersThem() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        assertEquals("isHigh", mapper.convertBrIdToString(BR.isHigh));
        assertEquals("viewModel", mapper.convertBrIdToString(BR.viewModel));
    }
}
