/*
 * Builds the row directly, gives the start and end images one 40 by 40 drawable, and sets a title
 * and a hint. It lays the row out at 1000 by 100 and checks the horizontal order of its children
 * by their edges.
 */
package com.solretro.viewlib.combination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.solretro.moduledatacentersecondary.DataCenterTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The row lays its children out side by side: start image, title, hint, end image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyImageTextHintImageBottomTest {

    @Test
    public void childrenFormARow() {
        MyImageTextHintImageBottom row = new MyImageTextHintImageBottom(RuntimeEnvironment.getApplication());
        GradientDrawable icon = new GradientDrawable();
        icon.setSize(40, 40);
        row.setImageDrawableStart(icon);
        row.setImageDrawableEnd(icon);
        row.setTextTitle("Units");
        row.setTextHint("kg");
        DataCenterTestBase.layOut(row, 1000, 100);
        // Children are looked up by index (1 title, 2 hint, 3 end image), so a change in the row's
        // child order breaks these lookups.
        View title = row.getChildAt(1), hint = row.getChildAt(2), end = row.getChildAt(3);
        // A left edge of 40 puts the title right where the 40-pixel start image ends.
        assertEquals(40, title.getLeft());
        assertTrue(hint.getLeft() >= title.getRight());
        // The end image sits flush with the row's right edge at 1000.
        assertEquals(1000, end.getRight());
        assertTrue(hint.getRight() <= end.getLeft());
    }
}
