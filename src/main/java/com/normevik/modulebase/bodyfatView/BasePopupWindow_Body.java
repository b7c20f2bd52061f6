/*
 * Builds a focusable, full-width popup from a shared layout with a title, optional tips, a range
 * bar, three wheels hidden until filled, and cancel and ok buttons that run their hook and then
 * dismiss. Subclasses call setWheel to fill and show a wheel, and read the choice with
 * getWheelText or the wheels' current items. Each wheel's changing listener keeps its adapter's
 * current index in step, and when scrolling finishes onWheelChanged receives the wheel's index so
 * a subclass can rebuild the wheels that depend on it. The theme color, or the main color when 0
 * is given, colors the ok text and goes to every wheel adapter.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevik.modulebase.R;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The body-fat pickers' popup: title, tips, a range bar, up to three wheels and cancel/ok. The
 * subclasses fill the wheels and turn the choice into their result on ok.
 */
abstract class BasePopupWindow_Body extends PopupWindow {
    protected final Context mContext;
    protected final TextView tvTitle;
    protected final TextView tvTips;
    protected final ScheduleGradeView_Body sgvGrade;
    /**
     * Indexes 0 to 2 match wv_one, wv_two and wv_three; subclasses read and set these directly.
     */
    protected final WheelView[] wheels = new WheelView[3];
    /**
     * An entry stays null until setWheel fills that wheel, which is why getWheelText and the
     * changing listener check for null.
     */
    private final WheelTextAdapter[] mAdapters = new WheelTextAdapter[3];
    private final int mThemeColor;

    /**
     * @param themeColor 主题色: a color resource id or a color (ThemeUtils.getThemeColor)
     */
    BasePopupWindow_Body(Context context, String title, String tips, int themeColor) {
        // The true last argument makes the popup focusable; the content view is inflated with no
        // parent.
        super(LayoutInflater.from(context).inflate(R.layout.popup_base_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        // A themeColor of 0 selects R.color.colorMain, so callers without a theme still get a
        // colored ok button and selected item.
        mThemeColor = themeColor == 0 ? R.color.colorMain : themeColor;
        // A transparent background drawable is set together with outside-touchable, so a touch
        // outside the popup closes it without changing the layout's look.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        tvTitle = view.findViewById(R.id.tv_title);
        tvTips = view.findViewById(R.id.tv_tips);
        sgvGrade = view.findViewById(R.id.sgv_grade);
        wheels[0] = view.findViewById(R.id.wv_one);
        wheels[1] = view.findViewById(R.id.wv_two);
        wheels[2] = view.findViewById(R.id.wv_three);
        tvTitle.setText(title);
        tvTips.setText(tips);
        // Null or empty tips hide the tips row rather than leaving it blank.
        tvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setTextColor(WheelTextAdapter.toColor(context, mThemeColor));
        // The hook runs before dismiss, so a dismiss listener set by a subclass fires after
        // onCancel.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            onCancel();
            dismiss();
        });
        // Likewise onOk runs first; a dismiss listener therefore follows the result callback.
        tvOk.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        for (int i = 0; i < wheels.length; i++) {
            final int index = i;
            // Every wheel starts hidden; only the wheels setWheel fills become visible.
            wheels[i].setVisibility(View.GONE);
            wheels[i].addChangingListener((wheel, oldValue, newValue) -> {
                if (mAdapters[index] != null) {
                    // Tells the adapter the wheel's new item on each change, even while the wheel
                    // is still scrolling.
                    mAdapters[index].setCurrentIndex(newValue);
                }
            });
            wheels[i].addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // Dependent updates wait until the wheel stops scrolling, unlike the changing
                    // listener above.
                    onWheelChanged(index);
                }
            });
        }
    }

    /**
     * Shows a wheel with the items, at the index.
     */
    protected void setWheel(int wheel, List<String> items, int index) {
        // Clamps the index into the list: 150 on a 12-item list becomes 11 and -3 becomes 0; an
        // empty list gives 0.
        index = Math.max(0, Math.min(items.size() - 1, index));
        // A new adapter replaces the old one on each call, so a wheel whose item count must
        // change, such as a day wheel, is refilled by calling setWheel again.
        mAdapters[wheel] = new WheelTextAdapter(mContext, items, index, mThemeColor, R.color.lightGrayTextColor);
        wheels[wheel].setViewAdapter(mAdapters[wheel]);
        wheels[wheel].setCurrentItem(index);
        wheels[wheel].setVisibility(View.VISIBLE);
    }

    protected String getWheelText(int wheel) {
        // Returns empty text for a wheel never filled, otherwise the adapter's text at the wheel's
        // current item.
        return mAdapters[wheel] == null ? "" : mAdapters[wheel].getItemText(wheels[wheel].getCurrentItem()).toString();
    }

    /**
     * Builds the inclusive range from to to; numbers(1, 3, "%02d") gives 01, 02, 03, and from
     * greater than to gives an empty list.
     */
    protected static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Locale.US keeps ASCII digits whatever the device language, so the text can be parsed
            // back as numbers.
            list.add(String.format(java.util.Locale.US, format, i));
        }
        return list;
    }

    /**
     * A wheel stopped; subclasses update the wheels that depend on it.
     */
    protected void onWheelChanged(int wheel) {
    }

    /**
     * Does nothing by default; subclasses override it to notify their listener of a cancel.
     */
    protected void onCancel() {
    }

    /**
     * Runs on ok, before dismiss, while the wheels still hold the choice; each subclass reports
     * its result here.
     */
    protected abstract void onOk();
}
