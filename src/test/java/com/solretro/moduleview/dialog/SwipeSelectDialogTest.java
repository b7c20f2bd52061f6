package com.solretro.moduleview.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/** The meal-period picker of manual glucose entry (D8): the wheel's middle row is the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeSelectDialogTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void okReportsTheRowInTheMiddleOfTheWheel() {
        Host activity = Robolectric.setupActivity(Host.class);
        List<Pair<Integer, String>> periods = new ArrayList<>();
        for (String s : new String[]{"Fasting", "Before meal", "After meal", "Before bed", "Random"}) {
            periods.add(new Pair<>(periods.size(), s));
        }
        List<Integer> chosen = new ArrayList<>();
        SwipeSelectDialog dialog = new SwipeSelectBottomAlignmentDialog().setTitle("Period").setContent(periods)
                .setOnDialogListener(new SwipeSelectDialog.OnDialogListener() {
                    @Override
                    public void onOkClick(int position) {
                        chosen.add(position);
                    }

                    @Override
                    public void onCancelClick() {
                        chosen.add(-1);
                    }
                });
        dialog.setCurrentSelect(3);
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.requireView();
        RecyclerView wheel = root.findViewById(R.id.rv_dialog_swipe_select);
        int row = wheel.getChildAt(0).getHeight();
        wheel.scrollBy(0, row); // one row further: "Random"
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.tv_dialog_swipe_select_ok).performClick();
        assertEquals(List.of(4), chosen);
    }
}
