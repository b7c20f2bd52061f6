/*
 * Draws up to three concentric progress arcs with icons for a step card: the constructor loads
 * default icons, colours and icon offsets through setCircleParams, onSizeChanged fixes the square
 * drawing area and centre, and onDraw paints faint full-length background arcs, then the filled
 * arcs and the icons. The step/distance arcs share one angle set by setValue, while the ring at
 * index 1 takes its own angle from setCalorieValue. Both angles are stored only and turned into
 * arcs at draw time, and ring i is inset by i times (stroke + margin) from the outer edge.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.normevik.elink.R;

public class NewUserDataStepTheme9View extends BaseDataStepThemeView {

    private Context mContext;
    private Paint mPaint;

    /**
     * 默认起始角度
     */
    private float startAngle = 150;
    /**
     * 默认扫过的角度
     */
    private float sweepAngle = 240;
    /**
     * 圆环透明度
     */
    private int alphaInt = 51;

    /**
     * 圆环区域直径
     */
    private int circleWidth = 0;
    /**
     * Computed in onSizeChanged. The drawing square is aligned to the top-left padding corner, not
     * centred in the view.
     */
    private float centerX, centerY, radius;

    /**
     * One drawable per ring, in the same order as circleColors and the x/y offset arrays.
     */
    private Drawable[] arrowBitmaps;

    /**
     * Arc lengths in degrees, each kept within 0 to sweepAngle. angleCalorie drives only ring
     * index 1.
     */
    private float angle, angleCalorie;

    public NewUserDataStepTheme9View(Context context) {
        this(context, null);
    }

    public NewUserDataStepTheme9View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataStepTheme9View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be assigned before initDefaultParams, which reads resources through mContext.
        this.mContext = context;

        initDefaultParams();
    }

    /**
     * These defaults are replaced by pixel values once the constructor runs setCircleParams.
     */
    private int circleStrokeWidth = 16;//默认圆环宽度
    private int[] circleColors;//颜色数组 注意颜色顺序
    //圆环间隔
    private int circleMargin = 2;
    //图标大小
    private int iconSize = 16;
    //图标位置(dp)
    private float[] xDpVals, yDpVals;


    /**
     * 初始化默认参数
     */
    private void initDefaultParams() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setCircleParams(16, 2, 16,
                new int[]{R.mipmap.zalvotia_healthy_theme6_stepl_ic,
                        R.mipmap.zalvotia_healthy_theme6_kcal_ic,
                        R.mipmap.zalvotia_healthy_theme6_dis_ic},
                new int[]{mContext.getResources().getColor(R.color.color_theme9_step_card_circle1),
                        mContext.getResources().getColor(R.color.color_theme9_step_card_circle2),
                        mContext.getResources().getColor(R.color.color_theme9_step_card_circle3)
                }, new float[]{8, 25.5f, 40}
                , new float[]{28, 19, 10.5f}


        );

    }

    /**
     * 设置参数
     *
     * @param circleStrokeWidth 圆环宽度(dp)
     * @param circleMargin      圆环间隔(dp)
     * @param iconSize          图标大小(dp)
     * @param icons             图标资源
     * @param circleColors      圆环颜色
     * @param xDpVals           图标x坐标(dp)
     * @param yDpVals           图标相对圆心的y偏移(dp)
     */
    public void setCircleParams(float circleStrokeWidth, int circleMargin, float iconSize
            , int[] icons, int[] circleColors, float[] xDpVals, float[] yDpVals) {
        // Both a null array and mismatched lengths throw, so every index used in onDraw exists in
        // all four arrays.
        if (icons != null && circleColors != null && xDpVals != null && yDpVals != null) {

            //判断数据如果不能一一对应 就异常
            if (icons.length != circleColors.length || circleColors.length != xDpVals.length || xDpVals.length != yDpVals.length) {
                throw new UnsupportedOperationException("数组长度不一");
            }
        } else {
            throw new UnsupportedOperationException("数组不可为空");
        }

        // dp2px truncates. A 16dp stroke at density 2.75 becomes 44px, and a margin of 2dp becomes
        // 5px.
        this.circleStrokeWidth = dp2px(circleStrokeWidth);
        this.circleMargin = dp2px(circleMargin);
        this.iconSize = dp2px(iconSize);
        this.arrowBitmaps = new Drawable[icons.length];
        int position = 0;
        for (int iconRes : icons) {
            Drawable bitmap = mContext.getResources().getDrawable(iconRes);
            this.arrowBitmaps[position] = bitmap;
            position++;
        }
        this.circleColors = circleColors;
        this.xDpVals = xDpVals;
        this.yDpVals = yDpVals;
    }


    @Override
    public void setValue(float curValue, float maxValue, String text) {
        if (maxValue != 0) {
            // When maxValue is 0, the previous angle is kept and only re-clamped. Example: 5000 of
            // 10000 gives 0.5 * 240 = 120 degrees, and 15000 of 10000 gives 360, which is clamped
            // to 240. The text argument is not used.
            angle = curValue / maxValue * sweepAngle;
        }
        angle = Math.max(angle, 0);
        angle = Math.min(angle, sweepAngle);
    }

    public void setCalorieValue(float curValue, float maxValue) {
        if (maxValue != 0) {
            angleCalorie = curValue / maxValue * sweepAngle;
        }
        angleCalorie = Math.max(angleCalorie, 0);
        angleCalorie = Math.min(angleCalorie, sweepAngle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height without padding. The smaller one becomes the diameter. Example: 300x200
        // with no padding gives diameter 200, radius 100 and centre (100, 100).
        circleWidth = w - getPaddingStart() - getPaddingEnd();
        int mViewHeight = h - getPaddingTop() - getPaddingBottom();
        circleWidth = Math.min(mViewHeight, circleWidth);
        radius = circleWidth / 2f;
        centerX = radius + getPaddingStart();
        centerY = radius + getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first draw can run before any parameters are set, so this guard returns when there
        // are no colours.
        if (circleColors == null || circleColors.length == 0) {
            return;
        }
        //绘制宽
        mPaint.setStrokeWidth(circleStrokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        //圆环宽度
        RectF arcRectF = new RectF(centerX - radius + circleStrokeWidth / 2f, centerY - radius + circleStrokeWidth / 2f, centerX + radius - circleStrokeWidth / 2f, centerY + radius - circleStrokeWidth / 2f);
        //绘制半透明底部圆环
        for (int i = 0; i < circleColors.length; i++) {
            mPaint.setColor(circleColors[i]);
            // 51 of 255 makes the background tracks about 20% opaque. Canvas angles run clockwise
            // from 3 o'clock, so the arc goes from 150 to 390 degrees and leaves a gap at the
            // bottom.
            mPaint.setAlpha(alphaInt);
            // Each inner ring shrinks by (stroke + margin) on every side. With a 32px stroke and a
            // 4px margin, ring 2 sits 72px inside ring 0.
            canvas.drawArc(arcRectF.left + (circleStrokeWidth + circleMargin) * i,
                    arcRectF.top + (circleStrokeWidth + circleMargin) * i,
                    arcRectF.right - (circleStrokeWidth + circleMargin) * i,
                    arcRectF.bottom - (circleStrokeWidth + circleMargin) * i,
                    startAngle
                    , sweepAngle, false, mPaint);
        }
        //绘制,有数据
        mPaint.setAlpha(255);
        // When angle is 0, no filled arc is drawn at all, and this includes the calorie ring even
        // if angleCalorie is positive.
        if (angle > 0) {
            for (int i = 0; i < circleColors.length; i++) {
                if (i == 1) {//消耗的卡路里,需要单独判断
                    if (angleCalorie > 0) {
                        mPaint.setColor(circleColors[i]);
                        canvas.drawArc(arcRectF.left + (circleStrokeWidth + circleMargin) * i,
                                arcRectF.top + (circleStrokeWidth + circleMargin) * i,
                                arcRectF.right - (circleStrokeWidth + circleMargin) * i,
                                arcRectF.bottom - (circleStrokeWidth + circleMargin) * i,
                                startAngle
                                , angleCalorie, false, mPaint);
                    }
                } else {
                    mPaint.setColor(circleColors[i]);
                    canvas.drawArc(arcRectF.left + (circleStrokeWidth + circleMargin) * i,
                            arcRectF.top + (circleStrokeWidth + circleMargin) * i,
                            arcRectF.right - (circleStrokeWidth + circleMargin) * i,
                            arcRectF.bottom - (circleStrokeWidth + circleMargin) * i,
                            startAngle
                            , angle, false, mPaint);
                }

            }
        }


        //画图标
        if (arrowBitmaps != null && arrowBitmaps.length > 0) {
            int position = 0;
            for (Drawable arrowBitmap : arrowBitmaps) {
                // x is measured from the view's left edge and ignores padding. y is an offset from
                // the ring centre, so icons follow the vertical centre.
                int startX = dp2px(xDpVals[position]);
                int startY = (int) centerY + dp2px(yDpVals[position]);
                arrowBitmap.setBounds(startX, startY, startX + iconSize, startY + iconSize);
                arrowBitmap.draw(canvas);
                position++;
            }
        }


    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
