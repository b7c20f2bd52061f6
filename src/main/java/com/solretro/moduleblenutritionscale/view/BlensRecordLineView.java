/*
 * Draws the beans stored by setList as a polyline: setList keeps at most MAX_POINTS of them,
 * refresh invalidates, and onDraw parses each bean's number text, scales it against the largest
 * value and places it in its own equal-width column. The value text and the bottom label come from
 * the same bean, so a new list needs setList followed by refresh before it shows.
 */
package com.solretro.moduleblenutritionscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.bean.BlensRecordLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The trend of one nutrient: a line through the points, scaled to the largest, each labelled
 * below; the newest points when more are given than fit.
 */
public class BlensRecordLineView extends View {
    private static final int MAX_POINTS = 7;
    private final Paint mLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BlensRecordLineBean> mList = new ArrayList<>();

    public BlensRecordLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLine.setStrokeWidth(4);
        mLine.setColor(ContextCompat.getColor(context, R.color.blens_green));
        mText.setColor(ContextCompat.getColor(context, R.color.blens_gray_font));
        mText.setTextSize(28);
        mText.setTextAlign(Paint.Align.CENTER);
    }

    public void setList(List<BlensRecordLineBean> list) {
        mList.clear();
        // subList keeps the tail, so with ten entries indices 3 to 9 remain, and with five entries
        // all of them stay.
        mList.addAll(list.subList(Math.max(0, list.size() - MAX_POINTS), list.size()));
    }

    /**
     * Draws the points set last.
     */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mList.isEmpty()) {
            return;
        }
        float max = 0;
        for (BlensRecordLineBean bean : mList) {
            max = Math.max(max, Float.parseFloat(bean.getNumStr()));
        }
        // Each point sits in the middle of its column; seven points on a 700 px view give a step
        // of 100 and x values 50, 150 ... 650.
        float step = getWidth() / (float) mList.size();
        // Three text heights are kept free below the line for the labels, and two above it for the
        // value text over the highest point.
        float bottom = getHeight() - mText.getTextSize() * 3;
        float top = mText.getTextSize() * 2;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < mList.size(); i++) {
            BlensRecordLineBean bean = mList.get(i);
            float value = Float.parseFloat(bean.getNumStr());
            float x = step * i + step / 2;
            // When every value is 0 or less, max stays 0 and all points lie on the bottom line
            // instead of dividing by zero.
            float y = max > 0 ? bottom - (bottom - top) * value / max : bottom;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, mLine);
            }
            canvas.drawCircle(x, y, 6, mLine);
            canvas.drawText(bean.getNumStr(), x, y - mText.getTextSize() / 2, mText);
            canvas.drawText(bean.getLabel(), x, getHeight() - mText.getTextSize(), mText);
            lastX = x;
            lastY = y;
        }
    }
}
