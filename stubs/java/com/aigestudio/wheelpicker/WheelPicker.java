// Stand-in for AigeStudio's WheelPicker (com.aigestudio.wheelpicker, not served by Maven Central):
// only the members the data centre's input screens call. A vertical wheel that draws the items
// around the selected one; dragging by whole item heights moves the selection and reports it
// through OnWheelChangeListener, as the library does.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /** Items shown above and below the selected one. */
    private static final int HALF_VISIBLE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<?> data = new ArrayList<>();
    private int selectedPosition;
    private float downY;
    private int downPosition;
    private OnWheelChangeListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public List getData() {
        return data;
    }

    /** A null list empties the wheel; the selection is kept inside the new list. */
    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /** Moves the selection without reporting it, animated or not (this stand-in never animates). */
    public void setSelectedItemPosition(int position, boolean animated) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Returns the same value as getSelectedItemPosition in this stub; in the library the current
     * position follows the item the wheel comes to rest on after a scroll, while the selected
     * position keeps the last one set.
     */
    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * (HALF_VISIBLE * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        for (int offset = -HALF_VISIBLE; offset <= HALF_VISIBLE; offset++) {
            int position = selectedPosition + offset;
            if (position < 0 || position >= data.size()) continue;
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            float baseline = centerY + offset * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(position)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                downPosition = selectedPosition;
                if (listener != null) listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float offset = downY - event.getY();
                if (listener != null) listener.onWheelScrolled((int) offset);
                // The selection jumps by whole items as the finger moves and stays where the
                // finger is lifted; unlike the library, this stub has no fling or snap animation
                // after release.
                setSelectedItemPosition(downPosition + Math.round(offset / itemHeight), false);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                setSelectedItemPosition(downPosition + Math.round((downY - event.getY()) / itemHeight), false);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    if (selectedPosition != downPosition && !data.isEmpty()) {
                        listener.onWheelSelected(selectedPosition);
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
