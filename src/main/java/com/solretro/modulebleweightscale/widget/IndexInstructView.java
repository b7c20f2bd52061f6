/*
 * Draws equal-width colour bands between limits, whatever the span of each band, with an optional
 * row of limit values and a marker for the current value. The setters only store what they are
 * given, keeping the caller's lists themselves, and onDraw reads them all on the next redraw.
 */
package com.solretro.modulebleweightscale.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of ranges (BMI bands): n+1 limits give n bands, each in its colour with its word below;
 * the limits may be written under the bar (showScaleValue) and the current value marked on it
 * (showCurValue). Nothing changes on screen until refresh().
 */
public class IndexInstructView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> numList = new ArrayList<>();
    private List<Integer> colorList = new ArrayList<>();
    private List<Integer> textList = new ArrayList<>();
    private float curNum;
    private String unit = "";
    private boolean showScaleValue;
    private boolean showCurValue;

    public IndexInstructView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumList(List<Float> numList) {
        this.numList = numList;
    }

    public void setColorList(List<Integer> colorList) {
        this.colorList = colorList;
    }

    public void setTextList(List<Integer> textList) {
        this.textList = textList;
    }

    public void setCurNum(float curNum) {
        this.curNum = curNum;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void showScaleValue(boolean show) {
        showScaleValue = show;
    }

    public void showCurValue(boolean show) {
        showCurValue = show;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The band count is capped by the colours as well as the limits, so five limits and four
        // colours give four bands. Fewer than two limits, or no colours, draw nothing.
        int bands = Math.min(numList.size() - 1, colorList.size());
        if (bands <= 0) {
            return;
        }
        float w = getWidth() / (float) bands;
        float h = getHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 5);
        for (int i = 0; i < bands; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), colorList.get(i)));
            canvas.drawRect(i * w, h / 3, (i + 1) * w, h / 2, paint);
            if (i < textList.size()) {
                // Words are optional for each band and drawn centred, with their baseline 4 px
                // above the bar's top edge.
                canvas.drawText(getContext().getString(textList.get(i)), i * w + w / 2, h / 3 - 4, paint);
            }
            // Only the inner limits are written, each centred on the border it marks; the first
            // and last limits never appear.
            if (showScaleValue && i > 0) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(numList.get(i) + unit, i * w, h * 0.8f, paint);
            }
        }
        if (showCurValue) {
            float x = 0;
            for (int i = 0; i < bands; i++) {
                float lo = numList.get(i), hi = numList.get(i + 1);
                // The first band holding the value wins, and the last band takes whatever is left,
                // with the fraction clamped to 0..1. With limits 0, 18.5, 24, 28, 40 on a 400 px
                // view, 21 falls in band 1 at 100 + 0.45 × 100 ≈ 145.
                if (curNum >= lo && curNum < hi || i == bands - 1) {
                    x = i * w + w * Math.max(0, Math.min(1, (curNum - lo) / (hi - lo)));
                    break;
                }
            }
            paint.setColor(Color.BLACK);
            // h * 5 / 12 is halfway between the bar's top (h/3) and bottom (h/2).
            canvas.drawCircle(x, h * 5 / 12, h / 10, paint);
        }
    }
}
