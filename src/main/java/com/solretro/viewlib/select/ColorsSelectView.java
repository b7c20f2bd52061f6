/*
 * Draws one filled dot per colour in equal-width cells across the view and tracks the selected
 * index. setColorValueList resets that index to 0, and a finished tap changes it. The selected dot
 * gets an outer ring in mSelectedColorLine. Every setter and tap calls invalidate, so onDraw
 * repaints from the list and the index.
 */
package com.solretro.viewlib.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of colour dots, one per colour of the list, spread evenly over the width; a tap selects
 * a dot, which gets a ring in the selected-line colour.
 */
public class ColorsSelectView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mColors = new ArrayList<>();
    private int mSelectedColorLine = Color.BLACK;
    private int mSelected;

    public ColorsSelectView(Context context) {
        this(context, null);
    }

    public ColorsSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorValueList(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
        mSelected = 0;
        invalidate();
    }

    public void setSelectedColorLine(int color) {
        mSelectedColorLine = color;
        invalidate();
    }

    private float cellWidth() {
        // An empty list gives 0 instead of dividing by zero; onDraw then draws nothing and taps
        // are ignored.
        return mColors.isEmpty() ? 0 : getWidth() / (float) mColors.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        // The dot radius is 35% of the smaller of cell width and view height. For example, 4
        // colours over 400 px by 60 px give 100 px cells, a 21 px radius and centres at 50, 150,
        // 250 and 350.
        float radius = Math.min(cell, getHeight()) * 0.35f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mColors.size(); i++) {
            float cx = cell * i + cell / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColors.get(i));
            canvas.drawCircle(cx, cy, radius, mPaint);
            if (i == mSelected) {
                // The ring is drawn at 1.25 times the radius with a stroke of 0.2 times it, so a
                // 21 px dot gets a 26.25 px ring that is 4.2 px thick.
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(radius * 0.2f);
                mPaint.setColor(mSelectedColorLine);
                canvas.drawCircle(cx, cy, radius * 1.25f, mPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !mColors.isEmpty()) {
            // The cell under the lift point is x divided by the cell width, clamped to the list. x
            // = 250 in 100 px cells selects index 2, and a lift past either edge selects the first
            // or last dot.
            mSelected = Math.min(mColors.size() - 1, Math.max(0, (int) (event.getX() / cellWidth())));
            invalidate();
        }
        // Consuming every event, including ACTION_DOWN, is what makes the view receive the later
        // ACTION_UP.
        return true;
    }
}
