/*
 * Opens home for a ring supporting functions 36 and 67, so the function grid holds a single item,
 * and taps it to reach the health check. Measure all must write command "01 36 00" with 1 as its
 * first payload byte. The ring then pushes a heart-rate record, and the test polls until the first
 * row shows 72.
 */
package com.solretro.modulesportring.activity.healthy;

import static com.solretro.modulesportring.FakeRing.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.modulesportring.FakeRing;
import com.solretro.modulesportring.R;
import com.solretro.modulesportring.activity.home.SportRingHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

/**
 * The one-shot health check opened from the home grid starts the ring's measurement and shows
 * the newest reading once the service has stored it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRingHealthCheckActivityTest {

    @Test
    public void measureAllStartsTheRingAndShowsTheNewReading() {
        FakeRing ring = new FakeRing(36, 67);
        SportRingHomeActivity home = ring.openHome().get();
        FakeAilinkDevice.idle(1500);
        ring.connect();
        FakeAilinkDevice.idle(1000);
        RecyclerView grid = home.findViewById(R.id.rv_watch_home_function);
        // With this support set the grid has one item, so position 0 is the health check.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        SportRingHealthCheckActivity check = next(home, SportRingHealthCheckActivity.class);

        check.findViewById(R.id.tv_health_check_all).performClick();
        FakeAilinkDevice.idle(500);
        // lastValue gives the payload of the latest "01 36 00" write; it must exist before its
        // first byte is read.
        assertNotNull(ring.lastValue("01 36 00"));
        assertEquals(1, ring.lastValue("01 36 00")[0]);

        // the ring pushes the measured heart rate: time, 72 bpm
        long t = System.currentTimeMillis() / 1000 - 60;
        ring.send(4, 1, 0, (int) (t >> 24), (int) (t >> 16), (int) (t >> 8), (int) t, 72, 0);
        RecyclerView rows = check.findViewById(R.id.rv_health_check);
        TestServer.waitFor(() -> {
            // Measure and layout run on every poll so the new row gets a view holder; without them
            // findViewHolderForAdapterPosition can return null, which the check below tolerates.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 2000);
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
            return holder != null && "72".equals(((android.widget.TextView) holder.itemView.findViewById(R.id.tv_health_check_data)).getText().toString());
        });
    }
}
