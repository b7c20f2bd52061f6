/*
 * Puts the view into a real activity and lets layout run before any items exist. It then supplies
 * three items, lets the view react, draws it once and checks that the items' x positions increase
 * and stay inside the view's width.
 */
package com.solretro.viewlib.progress;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The bars stand in slots that share the view's width, however late the items come. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListProgressViewTest {

    @Test
    public void itemsSuppliedAfterLayoutGetSlotsInTheView() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ListProgressView view = new ListProgressView(screen);
        screen.setContentView(view);
        // Idling here has the view measured and laid out while still empty, which is the case
        // under test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        List<ListProgressView.Progress> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add(new ListProgressView.Progress(i, 0, "0", Color.WHITE, String.valueOf(i)));
        }
        // The items arrive only after layout has already happened.
        view.setProgressList(items);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Bitmap.createBitmap throws for a zero width or height, so this line also fails if the
        // view never got a size; positions are read only after this draw.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(items.get(0).getXPosition() < items.get(1).getXPosition());
        assertTrue(items.get(2).getXPosition() < view.getWidth());
    }
}
