/*
 * Places points by their day slot rather than their list position, and draws slot labels along the
 * bottom and an optional title at the top over the base line chart. Because both the drawn points
 * and the tap search go through the overridden x(), they always agree. Taps are handled only on
 * release.
 */
package com.solretro.modulebleweightscale.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solretro.modulebleweightscale.bean.LineDataBean;

import java.util.List;

/**
 * The week (type 0: one slot per weekday, index LineDataBean.weekIndex) or month (type 1: one slot
 * per day, monthIndex) chart. A tap on a point selects it (onSelectListener); a tap on the left
 * or right edge asks for the previous or next page.
 */
public class WeekMonthLineCharView extends HomeCharView {
    private String[] labels = new String[0];
    private int type;
    private String title;
    private OnListener listener;

    public interface OnListener {
        void onSelectListener(LineDataBean data);

        void onSelectNextPage(boolean isNext);
    }

    public WeekMonthLineCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnListener listener) {
        this.listener = listener;
    }

    /**
     * The base setDataList runs last because it redraws, so labels, type and title are already in
     * place by then.
     */
    public void setDataList(List<LineDataBean> dataList, int unit, String[] labels, int type, String title) {
        this.labels = labels == null ? new String[0] : labels;
        this.type = type;
        this.title = title;
        setDataList(dataList, unit);
    }

    private int slot(LineDataBean bean) {
        return type == 0 ? bean.getWeekIndex() : bean.getMonthIndex();
    }

    @Override
    protected float x(int i, int n) {
        // The slot count is the label count. With 7 labels on a 700 px view, slot 3 lands at 700 ×
        // 3.5 / 7 = 350; slots at or beyond the label count fall outside the view.
        return super.x(slot(dataList.get(i)), Math.max(labels.length, 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            // Returning true for every event keeps the gesture, which is what lets the ACTION_UP
            // arrive after the down.
            return true;
        }
        // The outer tenth on each side pages: on a 700 px view, taps below 70 go back and taps
        // above 630 go forward.
        float edge = getWidth() / 10f;
        if (event.getX() < edge) {
            listener.onSelectNextPage(false);
        } else if (event.getX() > getWidth() - edge) {
            listener.onSelectNextPage(true);
        } else if (!dataList.isEmpty()) {
            LineDataBean nearest = dataList.get(0);
            for (int i = 0; i < dataList.size(); i++) {
                // Only a strictly closer point replaces the current one, so a tie keeps the
                // earlier point; indexOf finds the first list entry equal to nearest.
                if (Math.abs(x(i, dataList.size()) - event.getX()) < Math.abs(x(dataList.indexOf(nearest), dataList.size()) - event.getX())) {
                    nearest = dataList.get(i);
                }
            }
            listener.onSelectListener(nearest);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.length; i++) {
            canvas.drawText(labels[i], super.x(i, labels.length), getHeight() - 2, paint);
        }
        if (title != null) {
            // The title's baseline sits one text height down, using the size the base onDraw left
            // on the paint.
            canvas.drawText(title, getWidth() / 2f, paint.getTextSize(), paint);
        }
    }
}
