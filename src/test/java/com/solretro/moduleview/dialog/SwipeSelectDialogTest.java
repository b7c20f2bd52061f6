/*
 * Opens manual glucose entry through DataCenterTestBase. The entry screen preselects the period
 * for the current time of day. The first test opens the period wheel, scrolls it one row and taps
 * OK. The middle row becomes the shown period, and saving stores that period's index as the
 * record's time type. The second test shows the bottom-aligned picker and checks that an outside
 * touch does not close it.
 */
package com.solretro.moduleview.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.AppTestSupport;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.solretro.datacenter.medical.bloodglucose.input.InputBloodGlucoseActivity;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;

import java.util.List;

/**
 * The meal-period picker of manual glucose entry: the wheel shows the periods, its middle
 * row is the choice, and the entry is saved with it.
 */
public class SwipeSelectDialogTest extends DataCenterTestBase {

    /**
     * Listed in the wheel's order; the saved time type is asserted to equal a period's index here.
     */
    private static final List<String> PERIODS = List.of("Before dawn", "Fasting", "After breakfast", "Before lunch",
            "After lunch", "Before dinner", "After dinner", "Before sleep");

    @Test
    public void okTakesThePeriodInTheMiddleOfTheWheel() {
        FragmentActivity entry = open(InputBloodGlucoseActivity.class);
        View screen = entry.findViewById(android.R.id.content);
        TextView period = entry.findViewById(R.id.tv_type_value);
        // indexOf gives -1 for a text not in the list, which the assertion below rejects.
        int now = PERIODS.indexOf(period.getText().toString()); // the period of the clock
        assertTrue(period.getText().toString(), now >= 0);

        AppTestSupport.tap(screen, "Type");
        idle();
        SwipeSelectDialog dialog = (SwipeSelectDialog) entry.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SwipeSelectDialog).findFirst().get();
        View root = dialog.requireView();
        RecyclerView wheel = root.findViewById(com.solretro.moduleview.R.id.rv_dialog_swipe_select);
        assertTrue(AppTestSupport.texts(wheel).contains(PERIODS.get(now)));
        // Moves one period on, or back from the last: now 7 gives 6, now 1 gives 2.
        int chosen = now < PERIODS.size() - 1 ? now + 1 : now - 1;
        // One child height per row, negative when scrolling back, so the scroll lands exactly one
        // row away.
        wheel.scrollBy(0, (chosen - now) * wheel.getChildAt(0).getHeight());
        // Runs a draw pass into an offscreen bitmap after the scroll, before OK is tapped.
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        AppTestSupport.tap(root, "OK");
        assertEquals(PERIODS.get(chosen), period.getText().toString());

        AppTestSupport.tap(screen, "Confirm");
        waitFor(() -> !UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 1).isEmpty());
        // The saved time type is the chosen period's index in PERIODS.
        assertEquals(chosen, (int) UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 1).get(0).getTimeType());
    }

    @Test
    public void bottomAlignedPickerStaysOpenOnATapOutside() {
        FragmentActivity entry = open(InputBloodGlucoseActivity.class);
        SwipeSelectBottomAlignmentDialog dialog = new SwipeSelectBottomAlignmentDialog();
        dialog.show(entry.getSupportFragmentManager());
        idle();
        Dialog shown = dialog.requireDialog();
        // A touch at 0,0 marked ACTION_OUTSIDE, as Android delivers for taps beyond the window.
        shown.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        idle();
        assertTrue(shown.isShowing());
    }
}
