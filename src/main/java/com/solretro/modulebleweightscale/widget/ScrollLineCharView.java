package com.solretro.modulebleweightscale.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The day chart of the history: every weighing, one marked (the newest after moveToEnd, or the
 * one a week/month point leads to).
 */
public class ScrollLineCharView extends HomeCharView {
    private int selected = -1;

    public ScrollLineCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void moveToEnd() {
        scrollToIndex(dataList.size() - 1);
    }

    public void scrollToIndex(int index) {
        selected = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected >= 0 && selected < dataList.size()) {
            paint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
            float px = x(selected, dataList.size());
            canvas.drawLine(px, 0, px, getHeight(), paint);
        }
    }
}
