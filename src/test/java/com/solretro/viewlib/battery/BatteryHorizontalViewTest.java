/*
 * Opens the sport-ring home through a fake ring, connects it and feeds one battery report. It then
 * lays the home's battery bar out at a fixed 110 by 40 pixels and records every rectangle the bar
 * draws. The checks pin the count and order of those rects, the frame's bounds and the fill's
 * right edge.
 */
package com.solretro.viewlib.battery;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.modulesportring.FakeRing;
import com.solretro.modulesportring.R;
import com.solretro.modulesportring.activity.home.SportRingHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The battery bar where the sport-ring home shows it, filled to the level the ring reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryHorizontalViewTest {

    @Test
    public void ringHomeBarFillsToTheReportedLevel() {
        FakeRing ring = new FakeRing(53, 67, 19);
        try {
            SportRingHomeActivity home = ring.openHome().get();
            // Lets the freshly opened home run its start-up work before the ring connects; the
            // idle after the report lets the level reach the bar.
            FakeAilinkDevice.idle(1500);
            ring.connect();
            ring.send(4, 0x0B, 0x10, 80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0); // current data: battery 80 %
            FakeAilinkDevice.idle(1500);

            View bar = home.findViewById(R.id.view_watch_home_power);
            // A fixed 110 by 40 size makes the expected rect numbers below exact.
            DataCenterTestBase.layOut(bar, 110, 40);
            List<Rect> rects = new ArrayList<>();
            // Only the Rect overload of drawRect is overridden, so only calls through it are
            // counted; each rect is copied so a later change to the passed object cannot alter the
            // recorded one.
            bar.draw(new Canvas(Bitmap.createBitmap(110, 40, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawRect(Rect rect, Paint paint) {
                    rects.add(new Rect(rect));
                }
            });
            assertEquals(3, rects.size()); // frame, tip, level
            // The frame ends at 99, leaving 11 of the 110 pixels to its right.
            assertEquals(new Rect(0, 0, 99, 40), rects.get(0));
            // Worked through: 110 - 2 - 11 is 97, and 0.8 × 97 is 77.6, which the int cast
            // truncates to 77.
            assertEquals((int) (0.8 * (110 - 2 - 11)), rects.get(2).right);
        } finally {
            ring.close();
        }
    }
}
