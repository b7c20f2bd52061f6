package com.solretro.moduleleapwatch.activity.dial;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.FakeWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/**
 * L4: the dial market the watch home's dial card opens (the leap watch's screen): dials grouped
 * under their server types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchDialAllActivityTest {
    private final FakeWatch mWatch = new FakeWatch();
    private ActivityController<WatchDialAllActivity> mScreen;

    @After
    public void tearDown() {
        mScreen.pause().stop().destroy();
        mWatch.close();
    }

    @Test
    public void dialsShowUnderTheirTypes() {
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
        Intent intent = new Intent(mWatch.app, WatchDialAllActivity.class).putExtra("deviceMac", FakeWatch.MAC)
                .putExtra("deviceCid", FakeWatch.CID).putExtra("deviceVid", FakeWatch.VID).putExtra("devicePid", FakeWatch.PID);
        mScreen = Robolectric.buildActivity(WatchDialAllActivity.class, intent).setup();
        RecyclerView list = mScreen.get().findViewById(R.id.rv_dial_all);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestServer.settle();
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        View row = holder.itemView;
        assertEquals("Sport", ((TextView) row.findViewById(R.id.tv_item_watch_dial_title)).getText().toString());
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rv_item_watch_dial)).getAdapter().getItemCount());
    }
}
