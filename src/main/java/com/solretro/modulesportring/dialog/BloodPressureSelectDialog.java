/*
 * Builds a two-wheel picker dialog from two TextScrollView wheels whose options depend on each
 * other. The left wheel lists 40 to 299. The right wheel lists 30 up to one below the current left
 * value, and it is rebuilt on every left scroll by refilling one shared list in place. Confirm
 * parses both wheels' current text as ints and hands them to the listener. The caller constructs
 * the dialog and then calls show, which sizes the window to 85% of the screen width.
 */
package com.solretro.modulesportring.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.view.TextScrollView;

import java.util.ArrayList;

/**
 * Describe:血压选择框
 */
public class BloodPressureSelectDialog {
    private Activity mActivity;
    private Dialog mDialog;
    private Context mContext;

    /**
     * Values for the left wheel, 40 through 299 inclusive; each Pair holds the number and its
     * decimal text, e.g. (120, "120").
     */
    private ArrayList<Pair<Integer, String>> firstRightList = new ArrayList<Pair<Integer, String>>() {
        {
            for (int i = 40; i < 300; i++) {
                add(new Pair<>(i, i + ""));
            }
        }
    };

    /**
     * Starts as 30..199, but getSecondRightList clears and refills this same object, so after the
     * constructor it always holds 30 up to the last left value minus one.
     */
    private ArrayList<Pair<Integer, String>> secondRightList = new ArrayList<Pair<Integer, String>>() {
        {
            for (int i = 30; i < 200; i++) {
                add(new Pair<>(i, i + ""));
            }
        }
    };

    private ArrayList<Pair<Integer, String>> thirdRightList = new ArrayList<Pair<Integer, String>>() {
        {
            add(new Pair<>(0, "0"));
        }
    };

    private ArrayList<Pair<Integer, String>> leftList = new ArrayList<Pair<Integer, String>>() {
        {
            for (int i = 0; i < 10; i++) {
                add(new Pair<>(i, i + 3 + ""));
            }
        }
    };

    /**
     * left and right are initial values matched by their text; desc fills the unit label; with a
     * null selectListener the confirm button does nothing and the dialog stays open.
     */
    public BloodPressureSelectDialog(Activity context, String title, int left, int right, String desc, OnSelectListener selectListener) {
        this.mActivity = context;
        this.mContext = context;
        mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.zalvotia_0061_dialog_blood_pressure);

        // getIdentifier returns 0 when no such resource exists, so the divider is only recolored
        // when a view is actually found.
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);

        View divider = mDialog.findViewById(dividerId);

        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.color.transparent));

        TextView titleTv = mDialog.findViewById(R.id.tv_title);
        TextView confirmTv = mDialog.findViewById(R.id.tv_confirm);
        TextView cancelTv = mDialog.findViewById(R.id.tv_cancel);
        TextScrollView leftScrollView = mDialog.findViewById(R.id.text_scroll_left);
        TextScrollView rightScrollView = mDialog.findViewById(R.id.text_scroll_right);
        TextView unitTv = mDialog.findViewById(R.id.tv_unit);

        leftScrollView.setRightTextInEnd(true);
        leftScrollView.setLine(3);
        rightScrollView.setLine(3);

        titleTv.setText(title);
        // Hides the unit label for null or empty desc; setText still runs, and a null desc just
        // leaves the label empty.
        unitTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        unitTv.setText(desc);

        leftScrollView.setList(firstRightList);
        // The initial selection runs in the init callback rather than immediately, so it is
        // applied when the wheel reports it is ready.
        leftScrollView.setOnInitListener(() -> {
            leftScrollView.moveTo(String.valueOf(left));
            leftScrollView.refresh();
        });
        // Each left scroll rebuilds the right options so they stay below the left value, e.g. left
        // 45 gives 30..44 (15 items) and left 40 gives 30..39.
        leftScrollView.setOnScrollListener((position1, curTextStr) -> {
            rightScrollView.setList(getSecondRightList(leftScrollView.getCurText()));
            if (rightScrollView.getListSize() < secondRightList.size())
                rightScrollView.moveTo(0);
            rightScrollView.postInvalidate();
        });
        // Seeds the right wheel from the initial left value before any scroll, e.g. left 120 gives
        // 30..119; a right value of 120 or more is not in that list.
        rightScrollView.setList(getSecondRightList(String.valueOf(left)));
        rightScrollView.setOnInitListener(() -> {
            rightScrollView.moveTo(String.valueOf(right));
            rightScrollView.refresh();
        });

        // Both wheels hold only decimal strings, so parseInt succeeds on their text; the dialog
        // closes only after the listener has run.
        confirmTv.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onSelect(Integer.parseInt(leftScrollView.getCurText()),Integer.parseInt(rightScrollView.getCurText()));
                mDialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(v -> mDialog.dismiss());
    }

    /**
     * Clears and refills the shared secondRightList with 30..count-1 and returns that same object,
     * not a copy. A size of 30 or less yields an empty list, and non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    private ArrayList<Pair<Integer, String>> getSecondRightList(String size) {
        if (secondRightList == null) {
            return new ArrayList<>();
        }
        secondRightList.clear();
        int count = Integer.parseInt(size);
        for (int i = 30; i < count; i++) {
            secondRightList.add(new Pair<>(i, i + ""));
        }
        return secondRightList;
    }

    /**
     * Shows first, then sets the live window's width to 85% of the screen width, e.g. 1080 px
     * gives 918 px; outside taps no longer cancel.
     */
    public void show() {
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && mDialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = (int) (dm.widthPixels * 0.85); // 宽度
            mDialog.getWindow().setAttributes(params);

        }
    }

    /**
     * Receives the chosen left and right numbers, parsed from each wheel's current text.
     */
    public interface OnSelectListener {
        void onSelect(int left, int right);
    }
}
