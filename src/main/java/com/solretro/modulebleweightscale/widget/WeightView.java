/*
 * Draws a 270° grey track with a coloured progress arc over it, then the weight, status and goal
 * texts inside it, all sized from the smaller side of the view. The owner sets everything through
 * initValue and the two refresh methods, each of which redraws. calProgressAngle turns weights
 * into the angle those methods take.
 */
package com.solretro.modulebleweightscale.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home screen's weight dial: an arc that fills towards the goal, the current weight with its
 * status word and unit in the middle, the goal below (tap: OnGoalClickListener).
 */
public class WeightView extends View {
    public static final int COLOR_DEFAULT_TEXT = Color.DKGRAY;
    /** The arc's full sweep in degrees. */
    private static final int MAX_ANGLE = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String curValue = "";
    private String typeStr = "";
    private String unitStr = "";
    private String goal = "";
    private int color = COLOR_DEFAULT_TEXT;
    /**
     * Sweep of the coloured arc in degrees, from 0 to MAX_ANGLE when it comes from
     * calProgressAngle.
     */
    private int angle;

    public interface OnGoalClickListener {
        void onGoalClick();
    }

    public WeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGoalClickListener(OnGoalClickListener listener) {
        // A click anywhere on the view reports as a goal click, not only a click on the goal text.
        setOnClickListener(v -> listener.onGoalClick());
    }

    public void initValue(String curValue, String goal, String typeStr, String unitStr, int angle) {
        this.curValue = curValue;
        this.goal = goal;
        this.typeStr = typeStr;
        this.unitStr = unitStr;
        this.angle = angle;
        // Starting afresh returns the arc and the value text to the default grey until
        // refreshCurValue supplies a status colour.
        this.color = COLOR_DEFAULT_TEXT;
        invalidate();
    }

    public void refreshCurValue(String curValue, String typeStr, String unitStr, int color) {
        this.curValue = curValue;
        this.typeStr = typeStr;
        this.unitStr = unitStr;
        this.color = color;
        invalidate();
    }

    public void refreshProgressValueAndGoal(int angle, String goal) {
        this.angle = angle;
        this.goal = goal;
        invalidate();
    }

    /**
     * The share of the goal reached, as degrees of the arc (full at or past the goal); 0 without
     * a goal (goal <= 0) or weight.
     */
    public int calProgressAngle(float curValue, float goalValue) {
        if (goalValue <= 0 || curValue <= 0) {
            return 0;
        }
        // The ratio is capped at 1 before scaling: 60 of 80 kg gives 0.75 × 270 = 202, and
        // anything at or past the goal gives 270.
        return (int) (Math.min(curValue / goalValue, 1f) * MAX_ANGLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        // Both arcs start at 135°, measured clockwise from the right, and the full sweep ends at
        // 45°, leaving a gap at the bottom where the goal text goes.
        canvas.drawArc(oval, 135, MAX_ANGLE, false, paint);
        paint.setColor(color);
        canvas.drawArc(oval, 135, angle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 6);
        // The value and unit are drawn in the status colour set for the arc.
        canvas.drawText(curValue + " " + unitStr, size / 2, size / 2, paint);
        paint.setTextSize(size / 12);
        paint.setColor(COLOR_DEFAULT_TEXT);
        canvas.drawText(typeStr, size / 2, size / 2 + size / 8, paint);
        canvas.drawText(goal, size / 2, size - stroke * 2, paint);
    }
}
