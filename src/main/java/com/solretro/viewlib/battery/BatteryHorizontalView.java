/*
 * Draws a horizontal battery icon: an outlined body, a filled terminal nub at its right end and a
 * filled bar whose width follows the charge percentage. onSizeChanged computes all three
 * rectangles from the view size through initRect, using the current level. setBattery stores the
 * level and, once the rectangles exist, resizes the bar and redraws. onDraw paints nothing until
 * both a level has been set and the size is known.
 */
package com.solretro.viewlib.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BatteryHorizontalView extends View {
    public Context mContext;
    private Paint mPaint;
    /**
     * -1 marks "no level set"; onDraw skips drawing while this is negative.
     */
    private double mBattery = -1;
    private int mBatteryColor=Color.BLACK;
    private int mBatteryFrameColor=Color.BLACK;
    private Rect mRect;
    private Rect mRectMin;
    private Rect mRectContext;
    private int mWeight;

    public BatteryHorizontalView(Context context) {
        this(context, null);
    }

    public BatteryHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        initRect(w, h);
    }

    /**
     * Worked example with w=200 and h=80: the nub is 20 wide and inset 20 top and bottom, so it
     * spans x 180..200 and y 20..60. mWeight is 178, the body spans x 0..180, and at 50% the bar
     * runs from x 2 to 89.
     */
    private void initRect(int w, int h) {
        if (h==0||w==0){
            return;
        }
        int rectMinWidth=w/10;
        if (rectMinWidth<=0){
            rectMinWidth=1;
        }
        // A quarter of the height, kept at least 1, is the nub's top and bottom inset.
        int i = h >> 2;
        if (i<=0){
            i=1;
        }
        mWeight=w-2-rectMinWidth;
        mRect=new Rect(0,0,w-rectMinWidth,h);
        mRectMin=new Rect(w-rectMinWidth,i,w,h-i);
        mRectContext = new Rect(2,2, (int) (mBattery*0.01*mWeight),h-2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBattery<0) {
            return;
        }
        if (mRect==null||mRectMin==null){
            return;
        }
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mBatteryFrameColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mRect,mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(mRectMin,mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBatteryColor);
        canvas.drawRect(mRectContext,mPaint);
    }
    /**
     * Negative input is stored as 1 and input above 100 as 0. Before the first layout only the
     * value is kept, and initRect applies it later.
     */
    public void setBattery(double battery){
        if (battery<0){
            battery=1;
        }else if (battery>100){
            battery=0;
        }
        mBattery=battery;
        if (mRectContext!=null){
            mRectContext.right= (int) ( mWeight*battery*0.01);
            invalidate();
        }
    }

    public void setBatteryColor(int batteryColor) {
        mBatteryColor = batteryColor;
        invalidate();
    }

    public void setBatteryFrameColor(int batteryFrameColor) {
        mBatteryFrameColor = batteryFrameColor;
        invalidate();
    }

    public double getBattery() {
        return mBattery;
    }
}
