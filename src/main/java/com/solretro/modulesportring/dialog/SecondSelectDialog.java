/*
 * Builds a two-wheel picker dialog in which the left wheel's text picks one of three fixed lists
 * for the right wheel. The left wheel shows 3 to 12. Left "3" allows right 8 or 9, left "12"
 * allows only 0, and every other left value allows 0 to 9. The wheels get "." and the caller's
 * unit as side text, so a pick of 5 and 7 reaches the listener as (5, 7). The caller constructs
 * the dialog and then calls show, which sizes the window to 85% of the screen width.
 */
package com.solretro.modulesportring.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.view.TextScrollView;

import java.util.ArrayList;

/**
 * Describe:二级选择框
 */
public class SecondSelectDialog {
    private Activity mActivity;
    private Dialog mDialog;
    private Context mContext;

    /**
     * Right-wheel choices when the left wheel reads "3": only 8 and 9.
     */
    private ArrayList<Pair<Integer, String>> firstRightList = new ArrayList<Pair<Integer, String>>() {
        {
            add(new Pair<>(0, "8"));
            add(new Pair<>(1, "9"));
        }
    };

    /**
     * Default right-wheel choices 0 through 9, used for every left value except 3 and 12.
     */
    private ArrayList<Pair<Integer, String>> secondRightList = new ArrayList<Pair<Integer, String>>() {
        {
            for (int i = 0; i < 10; i++) {
                add(new Pair<>(i, i + ""));
            }
        }
    };
    /**
     * The only right-wheel choice when the left wheel reads "12".
     */
    private ArrayList<Pair<Integer, String>> thirdRightList = new ArrayList<Pair<Integer, String>>() {
        {
            add(new Pair<>(0, "0"));
        }
    };
    /**
     * Keys 0..9 carry text "3".."12", and confirm parses the text, not the key, e.g. key 4 shows
     * and returns 7.
     */
    private ArrayList<Pair<Integer, String>> leftList = new ArrayList<Pair<Integer, String>>() {
        {
            for (int i = 0; i < 10; i++) {
                add(new Pair<>(i, i + 3 + ""));
            }
        }
    };

    /**
     * leftInit and rightInit are matched by text; with a null selectListener the confirm button
     * does nothing and the dialog stays open.
     */
    public SecondSelectDialog(Activity context, String title, int leftInit, int rightInit, String rightUnit, String tips, OnSelectListener selectListener) {
        this.mActivity = context;
        this.mContext = context;
        mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.zalvotia_0061_dialog_second_select);

        // getIdentifier returns 0 when no such resource exists, so the divider is recolored only
        // when a view is found.
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);

        View divider = mDialog.findViewById(dividerId);

        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        TextView titleTv = mDialog.findViewById(R.id.tv_title);
        TextView confirmTv = mDialog.findViewById(R.id.tv_confirm);
        TextView cancelTv = mDialog.findViewById(R.id.tv_cancel);
        TextView tipsTv = mDialog.findViewById(R.id.tv_tips);
        TextScrollView leftScrollView = mDialog.findViewById(R.id.text_scroll_left);
        TextScrollView rightScrollView = mDialog.findViewById(R.id.text_scroll_right);

        leftScrollView.setText(".");
        leftScrollView.setTextSize(20);
        leftScrollView.setRightTextInEnd(true);
        leftScrollView.setLine(3);
        rightScrollView.setLine(3);

        rightScrollView.setText(rightUnit);
        rightScrollView.setTextPadding(16);
        rightScrollView.setTextSize(14);

        titleTv.setText(title);
        tipsTv.setText(tips);
        leftScrollView.setList(leftList);
        leftScrollView.setOnInitListener(() -> {
            leftScrollView.moveTo(String.valueOf(leftInit));
            leftScrollView.refresh();
        });
        // Swaps in the list that fits the new left text; moving to 12 leaves one choice, and since
        // 1 is below 10 the right wheel resets to index 0, while lists of size 10 keep the current
        // index.
        leftScrollView.setOnScrollListener((position1, curTextStr) -> {
            rightScrollView.setList(fitRightList(leftScrollView.getCurText()));
            if (rightScrollView.getListSize() < secondRightList.size())
                rightScrollView.moveTo(0);
            rightScrollView.postInvalidate();
        });
        // Seeds the right list from leftInit before any scroll, e.g. leftInit 3 offers only 8 and
        // 9 for rightInit to match.
        rightScrollView.setList(fitRightList(leftInit + ""));
        rightScrollView.setOnInitListener(() -> {
            rightScrollView.moveTo(String.valueOf(rightInit));
            rightScrollView.refresh();
        });

        // Both wheels hold only decimal strings, so parseInt succeeds; the dialog closes only
        // after the listener has run.
        confirmTv.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onSelect(Integer.parseInt(leftScrollView.getCurText()), Integer.parseInt(rightScrollView.getCurText()));
                mDialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(v -> mDialog.dismiss());
    }

    /**
     * Chooses by exact string match and returns the shared field lists themselves, not copies; a
     * null s throws NullPointerException.
     */
    private ArrayList<Pair<Integer, String>> fitRightList(String s) {
        if (s.equals("3")) {
            return firstRightList;
        }else if (s.equals("12")) {
            return thirdRightList;
        }else {
            return secondRightList;
        }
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
