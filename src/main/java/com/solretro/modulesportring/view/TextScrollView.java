/*
 * Draws a picker wheel directly on a canvas and moves its choice by touch. mList holds the rows as
 * number/text pairs and mPosition indexes the chosen one. onDraw centres that row and draws its
 * neighbours above and below, shifted by mOffset, the distance of the current drag. onTouchEvent
 * adds each move to mOffset and, whenever the offset passes half a row, steps mPosition through
 * choose, which tells the scroll listener. The init listener runs once the view first has a size,
 * so callers can wait for it before moving to a saved value.
 */
package com.solretro.modulesportring.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of texts: shows `line` rows with the chosen one in the middle, and a
 * fixed label (setText, e.g. a unit) beside the chosen text or at the right edge. Dragging moves
 * the choice one row per row height; the scroll listener hears each new choice.
 */
public class TextScrollView extends View {
    /**
     * Only the text part of each pair is drawn, matched by moveTo(String) and reported to the
     * listener.
     */
    private List<Pair<Integer, String>> mList = new ArrayList<>();
    private int mPosition;
    private int mLine = 3;
    private String mText = "";
    private float mTextSize;
    private float mTextPadding;
    private boolean mRightTextInEnd;
    /**
     * Vertical drag distance in pixels not yet turned into a row step; it returns to 0 on release.
     */
    private float mOffset;
    private float mLastY;
    private boolean mInit;
    private OnInitListener mOnInitListener;
    private OnScrollListener mOnScrollListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextScrollView(Context context) {
        this(context, null);
    }

    public TextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = sp(18);
        mTextPadding = dp(8);
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setList(List<Pair<Integer, String>> list) {
        mList = list == null ? new ArrayList<>() : list;
        // Clamps the old choice into the new list. An empty list gives min(p, -1) and then 0, and
        // getCurText and onDraw check for an empty list before indexing.
        mPosition = Math.max(0, Math.min(mPosition, mList.size() - 1));
        invalidate();
    }

    public int getListSize() {
        return mList.size();
    }

    /**
     * Rows shown at once (the chosen one in the middle).
     */
    public void setLine(int line) {
        // At least one row, so the row height in onDraw and onTouchEvent never divides by zero.
        mLine = Math.max(1, line);
        requestLayout();
    }

    /**
     * The label drawn beside the chosen text.
     */
    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public void setTextSize(float sp) {
        mTextSize = sp(sp);
        invalidate();
    }

    public void setTextPadding(float dp) {
        mTextPadding = dp(dp);
        invalidate();
    }

    /**
     * true: the label sits at the right edge; false: right after the chosen text.
     */
    public void setRightTextInEnd(boolean rightTextInEnd) {
        mRightTextInEnd = rightTextInEnd;
        invalidate();
    }

    public String getCurText() {
        return mList.isEmpty() ? "" : mList.get(mPosition).second;
    }

    public void moveTo(int position) {
        if (!mList.isEmpty()) {
            mPosition = Math.max(0, Math.min(position, mList.size() - 1));
        }
        invalidate();
    }

    /**
     * Chooses the row with this text; an unknown text leaves the choice.
     */
    public void moveTo(String text) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).second.equals(text)) {
                moveTo(i);
                return;
            }
        }
    }

    public void refresh() {
        invalidate();
    }

    public void setOnInitListener(OnInitListener listener) {
        mOnInitListener = listener;
        // If the view already has its size, the new listener runs at once; otherwise onSizeChanged
        // calls it later.
        if (mInit && listener != null) {
            listener.onInit();
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each row is twice the text size high: 18sp at a density of 2 is 36px, so three rows ask
        // for 216px, and resolveSize keeps that within the parent's limits.
        int height = (int) (mTextSize * 2 * mLine);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mInit) {
            mInit = true;
            if (mOnInitListener != null) {
                mOnInitListener.onInit();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mList.isEmpty()) {
            return;
        }
        // Rows share the measured height evenly. Indexes past either end are skipped, so with
        // three rows the first entry shows with a blank row above it.
        float rowHeight = getHeight() / (float) mLine;
        float centerX = getWidth() / 2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = -mLine / 2; i <= mLine / 2; i++) {
            int index = mPosition + i;
            if (index < 0 || index >= mList.size()) {
                continue;
            }
            boolean chosen = i == 0;
            mPaint.setTextSize(chosen ? mTextSize : mTextSize * 0.8f);
            mPaint.setColor(chosen ? Color.BLACK : Color.GRAY);
            // The row's centre plus the drag offset; adding a third of the text size moves the
            // baseline down so the glyphs sit roughly centred on that line.
            float y = getHeight() / 2f + i * rowHeight + mOffset + mPaint.getTextSize() / 3;
            canvas.drawText(mList.get(index).second, centerX, y, mPaint);
        }
        if (!mText.isEmpty()) {
            mPaint.setTextSize(mTextSize);
            mPaint.setColor(Color.BLACK);
            float x;
            if (mRightTextInEnd) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                x = getWidth() - mTextPadding;
            } else {
                mPaint.setTextAlign(Paint.Align.LEFT);
                // The label starts right of the chosen text: half that text's width, measured at
                // the full size just set, plus the padding.
                x = centerX + mPaint.measureText(getCurText()) / 2 + mTextPadding;
            }
            canvas.drawText(mText, x, getHeight() / 2f + mTextSize / 3, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = getHeight() / (float) mLine;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // A drag past half a row steps the choice and takes one row height off the offset,
                // so the text stays under the finger: with 72px rows, an offset of 40 becomes the
                // previous row at -32. At the first or last entry the offset is not consumed, and
                // the text can be pulled further.
                while (mOffset > rowHeight / 2 && mPosition > 0) {
                    mOffset -= rowHeight;
                    choose(mPosition - 1);
                }
                while (mOffset < -rowHeight / 2 && mPosition < mList.size() - 1) {
                    mOffset += rowHeight;
                    choose(mPosition + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing drops the leftover part of a row, so the chosen row snaps back to the
                // middle.
                mOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Called once per row stepped, so a quick drag over three rows gives three onScroll calls.
     */
    private void choose(int position) {
        mPosition = position;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(mPosition, getCurText());
        }
    }

    public interface OnInitListener {
        void onInit();
    }

    public interface OnScrollListener {
        void onScroll(int position, String curText);
    }
}
