/*
 * Draws a single full-circle progress ring with a step icon above the centre and a value label
 * below it. setValue only stores the current value, maximum and text, and onDraw turns them into
 * an arc on each frame. onSizeChanged must run first, because it creates the arc rectangle and the
 * bounded icon that onDraw uses.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.normevik.elink.R;

public class NewUserDataStepView extends BaseDataStepThemeView {

    private Context mContext;
    private Paint mPaint;
    private RectF mRectF;
    /**
     * Colours for the filled arc, the background track and the label text.
     */
    private int mColorHasData, mColorNoData, mColorText;

    private float mCurValue = 0;
    private float mMaxValue = 0;
    private Drawable mDrawable;
    private String mText = "0";

    public NewUserDataStepView(Context context) {
        this(context, null);
    }

    public NewUserDataStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mColorHasData = Color.parseColor("#FF4821");
        mColorNoData = Color.parseColor("#FFECE8");
        mColorText = Color.parseColor("#787878");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is used for both axes, so the ring is a circle of width minus 5dp and ignores
        // the view height. The 2.5dp inset is half of the 5dp stroke that onDraw uses.
        mRectF = new RectF(dp2px(2.5f), dp2px(2.5f), getWidth() - dp2px(2.5f), getWidth() - dp2px(2.5f));
        mDrawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_steps_ic);
        // The icon is 15dp wide and horizontally centred, and it spans 17dp to 35dp from the top.
        mDrawable.setBounds(w / 2 - dp2px(7.5f), dp2px(17f), w / 2 + dp2px(7.5f), dp2px(35f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(dp2px(5));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColorNoData);
        // The arc starts at -90, which is 12 o'clock, and the track is a full 360-degree circle.
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        float angle = 0;
        if (mMaxValue != 0) {
            // A maximum of 0 leaves the angle at 0, so only the track is drawn. Example: 7500 of
            // 10000 gives 270 degrees.
            angle = mCurValue / mMaxValue * 360;
        }
        if (angle > 360) angle = 360;
        if (angle > 0) {
            mPaint.setColor(mColorHasData);
            canvas.drawArc(mRectF, -90, angle, false, mPaint);
        }
        mDrawable.draw(canvas);

        mPaint.setColor(mColorText);
        mPaint.setTextSize(dp2px(18));
        // The paint is shared with the arcs, so the cap, style and stroke must be reset before
        // drawing text.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf"));
        // The baseline sits 20dp below the vertical centre of the view, and the text is centred
        // horizontally.
        canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f + dp2px(20), mPaint);

    }

    @Override
    public void setValue(float curValue, float maxValue, String text) {
        mCurValue = curValue;
        mMaxValue = maxValue;
        mText = text;

    }

    private int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel instead of truncating. Example: 2.5dp at density 3 gives 7.5
        // + 0.5, which becomes 8px.
        return (int) (dp * scale + 0.5f);
    }
}
