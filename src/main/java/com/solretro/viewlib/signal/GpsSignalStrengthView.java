/*
 * Draws a row of equal, rounded vertical bars as a signal indicator, with the first bars in a lit
 * color and the rest in a base color. setSignal doubles both counts into half-slot units and
 * clamps them, initRect splits the width into that many slots, and onDraw puts a bar in every odd
 * slot.
 */
package com.solretro.viewlib.signal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GpsSignalStrengthView extends View {

    private int mSignalCount = 6;
    private int mSignal = 4;
    private int mViewWidth, mViewHeight;
    private float mPadding = 5f, mWeight, mHeight;
    private int mSignalColor=0xFF00FF00;
    private int mSignalDefaultColor=0xFF000000;
    private Paint mPaint;
    public Context mContext;

    public GpsSignalStrengthView(Context context) {
        this(context, null);
    }

    public GpsSignalStrengthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GpsSignalStrengthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setSignal(3,2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        initRect(w, h);
    }

    private void initRect(int w, int h) {
        if (h == 0 || w == 0) {
            return;
        }
        this.mViewWidth = w;
        this.mViewHeight = h;
        // Slot width example: 3 bars give a count of 6, so a 120px-wide view gets 20px slots and
        // bars centered at 20, 60 and 100.
        this.mWeight = w / (float) mSignalCount;
        // Half a slot equals the round cap's overhang at stroke width mWeight, so the caps end
        // exactly at the top and bottom edges.
        this.mPadding = mWeight / 2f;
        this.mHeight = h - mPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mWeight);
        mPaint.setColor(mSignalDefaultColor);
        mPaint.setStyle(Paint.Style.FILL);

        // Only odd slots get a bar, and the even slots form the gaps; the lit loop below repaints
        // the first bars over these.
        for (int i = 1; i < mSignalCount; i+=2) {
            canvas.drawLine(mWeight * i,mPadding,mWeight*i,mHeight,mPaint );
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mSignalColor);
        // With gpsCount 2, mSignal is 4, so i takes the values 1 and 3, which lights the first two
        // bars.
        for (int i = 1; i < mSignal; i += 2) {
            canvas.drawLine(mWeight * i, mPadding, mWeight * i, mHeight, mPaint);
        }
    }

    /**
     *
     * @param signal 信号格总数
     * @param gpsCount 点亮的信号格数
     */
    public void setSignal(int signal,int gpsCount){
        mSignalCount=signal*2;
        mSignal=gpsCount*2;
        // A count below 1 becomes 1, so neither draw loop has an odd index to paint.
        if (mSignalCount<1){
            mSignalCount=1;
        }
        if (mSignal>mSignalCount){
            mSignal=mSignalCount;
        }
        if (mSignal<0){
            mSignal=0;
        }
        // This returns early until the view has a nonzero size, so a call from the constructor
        // only stores the counts.
        initRect(mViewWidth,mViewHeight);
        invalidate();
    }

    /**
     * 设置GPS信号颜色
     */
    public void setSignalColor(int signalColor){
        this.mSignalColor=signalColor;
        invalidate();
    }
    public void setSignalDefaultColor(int signalDefaultColor){
        this.mSignalDefaultColor=signalDefaultColor;
        invalidate();
    }

    /**
     * Returns the doubled, clamped value, for example 4 when two bars are lit.
     */
    public int getSignal() {
        return mSignal;
    }
}
