/*
 * Drives the dial market end to end against a fake watch and a stub server. Each test seeds the
 * server's dialType, dial or dialAppUser tables, then opens the market either through the watch
 * home's dial card or directly with device extras. It then checks what the lists bind, what the
 * watch receives and what the server stores. The all-dials list holds a type row at position 0 and
 * a group row after it, which dialRow binds on its own so assertions need no layout pass.
 */
package com.solretro.moduleleapwatch.activity.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.activity.home.WatchHomeActivity;
import com.solretro.modulewatch.utils.SPWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import testsupport.TestServer;

/**
 * The dial market the watch home's dial card opens (the leap watch's screen): dials grouped
 * under their server types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchDialAllActivityTest {
    /**
     * A fresh fake watch for each test, built before the test body and closed after it.
     */
    private FakeWatch mWatch;

    @Before
    public void setUp() {
        mWatch = new FakeWatch();
    }
    /**
     * Set only by tests that build the market directly; the test that reaches it through the home
     * leaves it null, so tearDown skips it.
     */
    private ActivityController<WatchDialAllActivity> mScreen;

    @After
    public void tearDown() {
        if (mScreen != null) {
            mScreen.pause().stop().destroy();
        }
        mWatch.close();
    }

    /**
     * The home's dial card, the market, one dial, install: the file is downloaded, the watch
     * takes it block by block, and the server counts the dial as installed.
     */
    @Test
    public void dialFromTheMarketIsInstalled() {
        // 300 bytes, all set to 5: the file the watch must end up with, compared byte for byte at
        // the end.
        byte[] file = new byte[300];
        Arrays.fill(file, (byte) 5);
        mWatch.server.store.files.put("dial/sport.bin", file);
        // The dial's dialTypeId 5 matches this type's id, which puts the dial under the Sport
        // heading; typeName is a JSON map keyed by language.
        JsonObject type = new JsonObject();
        type.addProperty("id", 5);
        type.addProperty("typeName", "{\"en\":\"Sport\"}");
        mWatch.server.store.table("dialType").add(type);
        JsonObject dial = new JsonObject();
        dial.addProperty("cid", FakeWatch.CID);
        dial.addProperty("vid", FakeWatch.VID);
        dial.addProperty("pid", FakeWatch.PID);
        dial.addProperty("dialTypeId", 5);
        dial.addProperty("dialName", "{\"en\":\"Run\"}");
        // Points at the stub server's copy of the file stored above, so the app downloads exactly
        // those 300 bytes.
        dial.addProperty("dialUrl", mWatch.server.url() + "dial/sport.bin");
        // save assigns the dialId, which is kept to find the install record the server writes at
        // the end.
        long dialId = mWatch.server.store.save("dial", dial, "dialId").get("dialId").getAsLong();

        WatchHomeActivity home = mWatch.openHome().get();
        // Lets the home settle before the watch connects.
        FakeAilinkDevice.idle(1500);
        mWatch.connect();
        // Chip settings are stored into SPWatch after connecting and before the dial preview is
        // awaited.
        Map<String, String> chip = new HashMap<>();
        chip.put("IC_TYPE", "8");
        chip.put("DIAL", "1");
        SPWatch.getInstance().setWatchUpdateType(chip);
        RecyclerView preview = home.findViewById(com.solretro.modulewatch.R.id.rv_home_dial);
        // The preview must hold exactly one item before the card is tapped; the null check covers
        // the time before its adapter is set.
        TestServer.waitFor(() -> preview.getAdapter() != null && preview.getAdapter().getItemCount() == 1);
        home.findViewById(com.solretro.modulewatch.R.id.cl_watch_home_dial).performClick();
        WatchDialAllActivity market = mWatch.follow(home, WatchDialAllActivity.class);
        RecyclerView list = market.findViewById(R.id.rv_dial_all);
        // Two items: the type row at 0 plus the Sport group row at 1.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestServer.settle();
        // Taps position 0 of the group's inner list, the only dial, which opens that dial's info
        // screen.
        FakeWatch.tapRow(dialRow(list).findViewById(R.id.rv_item_watch_dial), 0);
        WatchDialInfoActivity info = mWatch.follow(market, WatchDialInfoActivity.class);
        TextView install = info.findViewById(R.id.tv_watch_dial_info_install);
        install.performClick();
        // Waits for the app to write the TLV with header 00 06 10 before the watch answers it.
        TestServer.waitFor(() -> mWatch.commands().contains("00 06 10"));
        mWatch.send(0, 0x06, 0x00, 3, 0);
        String installed = info.getString(R.string.watch_dial_installed);
        // receiveFile plays the watch's side of the block transfer and returns the bytes taken,
        // stopping once the install button reads installed.
        byte[] sent = mWatch.receiveFile(() -> installed.contentEquals(install.getText()));
        assertEquals(installed, install.getText().toString());
        assertArrayEquals(file, sent);
        // The install is also recorded on the server as a dialAppUser row carrying the seeded
        // dialId.
        TestServer.waitFor(() -> mWatch.server.store.find("dialAppUser", r -> r.get("dialId").getAsLong() == dialId) != null);
    }

    /** The market's row of the first dial type (row 0 lists the types), as the list binds it. */
    private static View dialRow(RecyclerView list) {
        // Creates and binds a new holder for position 1 with that position's view type instead of
        // reading the list's children, so no measure or layout pass is needed; the returned view
        // is not attached to the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    /** My dials: a dial of mine is listed as installed; in edit mode its delete removes it on the server and from the list. */
    @Test
    public void myDialIsDeleted() {
        // A dial already in the user's list with installStatus 1, which the row is expected to
        // show as installed.
        JsonObject mine = new JsonObject();
        mine.addProperty("appUserId", FakeWatch.APP_USER_ID);
        mine.addProperty("dialId", 3);
        mine.addProperty("dialName", "{\"en\":\"Run\"}");
        mine.addProperty("installStatus", 1);
        mWatch.server.store.save("dialAppUser", mine, "id");
        // Built directly with the home card's extras; setup runs create through resume, and tab 1
        // then switches to my dials, whose list is rv_dial_me.
        mScreen = Robolectric.buildActivity(WatchDialAllActivity.class, market()).setup();
        ((com.google.android.material.tabs.TabLayout) mScreen.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = mScreen.get().findViewById(R.id.rv_dial_me);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lays the list out so findViewHolderForAdapterPosition returns a holder rather than null.
        FakeWatch.layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(mScreen.get().getString(R.string.watch_dial_installed),
                ((TextView) row.findViewById(R.id.tv_item_watch_dial_install)).getText().toString());
        // Enters edit mode; the list is laid out again so the rebound row carries its delete
        // control.
        mScreen.get().findViewById(R.id.watch_dial_me_move).performClick();
        FakeWatch.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_item_watch_dial_delete).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The delete reached the server too, not just the adapter.
        assertEquals(0, mWatch.server.store.table("dialAppUser").size());
    }

    /** The market as the watch home's dial card opens it. */
    private Intent market() {
        return new Intent(mWatch.app, WatchDialAllActivity.class).putExtra("deviceMac", FakeWatch.MAC)
                .putExtra("deviceCid", FakeWatch.CID).putExtra("deviceVid", FakeWatch.VID).putExtra("devicePid", FakeWatch.PID);
    }

    @Test
    public void dialsShowUnderTheirTypes() {
        // One type and two dials that both point at it through dialTypeId 5.
        JsonObject type = new JsonObject();
        type.addProperty("id", 5);
        type.addProperty("typeName", "{\"en\":\"Sport\"}");
        mWatch.server.store.table("dialType").add(type);
        for (int i = 0; i < 2; i++) {
            JsonObject dial = new JsonObject();
            dial.addProperty("cid", FakeWatch.CID);
            dial.addProperty("vid", FakeWatch.VID);
            dial.addProperty("pid", FakeWatch.PID);
            dial.addProperty("dialTypeId", 5);
            dial.addProperty("dialName", "Dial " + i);
            mWatch.server.store.save("dial", dial, "dialId");
        }
        mScreen = Robolectric.buildActivity(WatchDialAllActivity.class, market()).setup();
        RecyclerView list = mScreen.get().findViewById(R.id.rv_dial_all);
        // Two items again: the type row plus one group row, since both dials share one type.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestServer.settle();
        View row = dialRow(list);
        // The heading is the en entry of the typeName map.
        assertEquals("Sport", ((TextView) row.findViewById(R.id.tv_item_watch_dial_title)).getText().toString());
        // Both dials sit in the group's inner list.
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rv_item_watch_dial)).getAdapter().getItemCount());
    }
}
