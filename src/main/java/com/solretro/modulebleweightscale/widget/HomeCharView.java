/*
 * Draws a list of weighings as a polyline across the view's width, with a dot at each point, the
 * weight text above the dot and the time text near the bottom. Heights compare every point in kg
 * through kg(), while each label shows the value as stored. setDataList swaps the list and
 * redraws. Subclasses override x() to move points and draw extra marks after this onDraw.
 */
package com.solretro.modulebleweightscale.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.normevik.modulebase.utils.AllUnitUtils;
import com.solretro.modulebleweightscale.bean.LineDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of weighings (oldest left), each point labelled with its weight and date; values are
 * compared in kg, whatever unit each was taken in.
 */
public class HomeCharView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<LineDataBean> dataList = new ArrayList<>();
    protected int unit;

    public HomeCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<LineDataBean> dataList, int unit) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        this.unit = unit;
        invalidate();
    }

    protected float kg(LineDataBean bean) {
        try {
            // A value the unit conversion cannot turn into a number counts as 0 kg, which puts its
            // point on the bottom line of the plot.
            return Float.parseFloat(AllUnitUtils.getWeightToKg(bean.getUnit(), bean.getValue(), bean.getPoint()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** x of point i of n. */
    protected float x(int i, int n) {
        // Centres each point in one of n equal columns: width 300 and n 3 give 50, 150 and 250.
        // The max guards against n being 0.
        return getWidth() * (i + 0.5f) / Math.max(n, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = dataList.size();
        if (n == 0) {
            return;
        }
        float max = 0;
        for (LineDataBean bean : dataList) max = Math.max(max, kg(bean));
        float h = getHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 10);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < n; i++) {
            LineDataBean bean = dataList.get(i);
            float px = x(i, n);
            // The heaviest value sits at 20% of the height and 0 kg at 80%: height 200, max 80 and
            // 60 kg give 160 - 90 = 70. When no value is above 0, every point sits at mid-height.
            float py = max <= 0 ? h / 2 : h * 0.8f - kg(bean) / max * h * 0.6f;
            paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
            if (i > 0) canvas.drawLine(lastX, lastY, px, py, paint);
            canvas.drawCircle(px, py, h / 40, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(bean.getValue(), px, py - h / 20, paint);
            if (bean.getTimeStr() != null) canvas.drawText(bean.getTimeStr(), px, h - h / 20, paint);
            lastX = px;
            lastY = py;
        }
    }
}
