/*
 * Draws a temperature line and a humidity line over a fixed list of points, newest first, spread
 * evenly across the full width with the newest on the right. Temperature uses a scale of -20..60
 * that grows to fit the data, while humidity uses 0..100. Touching moves a red marker to the
 * nearest point, and select reports it together with its two warning flags. setWarmStatus changes
 * only the warning checks that onItem reports, not the line colours.
 */
package com.normevik.modulehygrothermograph.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.modulehygrothermograph.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的今日曲线：温度和湿度两条线，点按新的在前传入（通常 60 个，-100 为空点），画在图上时旧的在左。
 * 点击选中最近的点，回调该点以及它是否超出报警范围。
 */
public class GraphLineView extends View {
    /**
     * Points are compared with this value exactly, for temperature and humidity separately.
     */
    private static final float EMPTY = -100f;

    public interface OnSelectItemListener {
        void onItem(GraphLineBean graphLineBean, boolean isTempWarm, boolean isHumidityWarm);
    }

    private final List<GraphLineBean> mBeans = new ArrayList<>();
    private final Paint mTempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHumidityPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The warning switches; when a switch is off, its check always returns false.
     */
    private boolean mTempWarm, mHumidityWarm;
    private int mTempMax, mTempMin, mHumidityMax, mHumidityMin;
    /**
     * -1 means no point is selected. setLineBeans resets it.
     */
    private int mSelectIndex = -1;
    private OnSelectItemListener mListener;

    public GraphLineView(Context context) {
        this(context, null);
    }

    public GraphLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTempPaint.setColor(ContextCompat.getColor(context, R.color.humiture_graph_temp));
        mTempPaint.setStrokeWidth(2 * density);
        mHumidityPaint.setColor(ContextCompat.getColor(context, R.color.humiture_graph_humidity));
        mHumidityPaint.setStrokeWidth(2 * density);
        mSelectPaint.setColor(ContextCompat.getColor(context, R.color.humiture_red));
        mSelectPaint.setStrokeWidth(density);
    }

    public void setLineBeans(List<GraphLineBean> beans) {
        mBeans.clear();
        // beans must not be null; ArrayList.addAll throws on null.
        mBeans.addAll(beans);
        mSelectIndex = -1;
        invalidate();
    }

    /**
     * 报警开关与范围（温度为当前单位）
     */
    public void setWarmStatus(boolean tempWarm, boolean humidityWarm, int tempMax, int tempMin, int humidityMax, int humidityMin) {
        mTempWarm = tempWarm;
        mHumidityWarm = humidityWarm;
        mTempMax = tempMax;
        mTempMin = tempMin;
        mHumidityMax = humidityMax;
        mHumidityMin = humidityMin;
        invalidate();
    }

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        mListener = listener;
    }

    public boolean isTempWarm(GraphLineBean bean) {
        // The comparisons are strict, so a reading equal to a bound does not count as a warning.
        return mTempWarm && bean.getTemp() != EMPTY && (bean.getTemp() > mTempMax || bean.getTemp() < mTempMin);
    }

    public boolean isHumidityWarm(GraphLineBean bean) {
        return mHumidityWarm && bean.getHumiture() != EMPTY && (bean.getHumiture() > mHumidityMax || bean.getHumiture() < mHumidityMin);
    }

    /**
     * 第 i 个点（新的在前）的横坐标：最新的点在最右边
     */
    private float x(int i) {
        // Point i = 0 is at the right edge and i = size - 1 at the left. For example, 60 points
        // over 590 px are 10 px apart. A single point sits at the right edge.
        int count = Math.max(mBeans.size() - 1, 1);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + width * (count - i) / count;
    }

    private float y(float value, float min, float max) {
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Values are clamped into [min, max], so humidity outside 0..100 is drawn at the edge
        // rather than off the view.
        float v = Math.max(min, Math.min(max, value));
        return bottom - (v - min) / (max - min) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The range starts at -20..60 and only widens. For example, a reading of 75 in the current
        // unit moves the top to 75.
        float tempMin = -20, tempMax = 60;
        for (GraphLineBean bean : mBeans) {
            if (bean.getTemp() != EMPTY) {
                tempMin = Math.min(tempMin, bean.getTemp());
                tempMax = Math.max(tempMax, bean.getTemp());
            }
        }
        // Each segment joins point i - 1, which is newer and further right, to point i. An empty
        // value on either side removes only that line, and each line is tested on its own.
        for (int i = 1; i < mBeans.size(); i++) {
            GraphLineBean newer = mBeans.get(i - 1);
            GraphLineBean older = mBeans.get(i);
            if (newer.getTemp() != EMPTY && older.getTemp() != EMPTY) {
                canvas.drawLine(x(i), y(older.getTemp(), tempMin, tempMax), x(i - 1), y(newer.getTemp(), tempMin, tempMax), mTempPaint);
            }
            if (newer.getHumiture() != EMPTY && older.getHumiture() != EMPTY) {
                canvas.drawLine(x(i), y(older.getHumiture(), 0, 100), x(i - 1), y(newer.getHumiture(), 0, 100), mHumidityPaint);
            }
        }
        if (mSelectIndex >= 0 && mSelectIndex < mBeans.size()) {
            float x = x(mSelectIndex);
            canvas.drawLine(x, getPaddingTop(), x, getHeight() - getPaddingBottom(), mSelectPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBeans.isEmpty()) {
            return false;
        }
        // Down, move and up all reselect, so the marker follows the finger. Other actions are
        // still consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < mBeans.size(); i++) {
                // Only a strictly smaller distance wins, so on a tie the newer point is kept.
                if (Math.abs(x(i) - event.getX()) < Math.abs(x(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            select(nearest);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 选中第 index 个点（新的在前）；空点不回调
     */
    public void select(int index) {
        if (index < 0 || index >= mBeans.size()) {
            return;
        }
        mSelectIndex = index;
        invalidate();
        GraphLineBean bean = mBeans.get(index);
        // Only the temperature is tested for a gap, so a point whose humidity alone is empty is
        // still reported.
        if (mListener != null && bean.getTemp() != EMPTY) {
            mListener.onItem(bean, isTempWarm(bean), isHumidityWarm(bean));
        }
    }
}
