/*
 * Builds one settings row in code as a horizontal LinearLayout: a start icon, a single-line title,
 * a weighted hint that takes the remaining width and is ellipsized at its end, then the end image.
 * The constructor adds the four children in that fixed order and then fills title, hint and start
 * icon from XML attributes. Callers later change the texts and the end image through the setters,
 * and getText reads the hint back.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.modulebase.R;

/**
 * 设置行: an optional icon, a title, a hint (the value, right aligned) and an end image (a
 * "next" arrow unless set).
 * XML: app:title, app:hint, app:srcCompatStart.
 */
public class MyTextHintImage extends LinearLayout {
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mHint;
    private final ImageView mNext;

    public MyTextHintImage(Context context) {
        this(context, null);
    }

    public MyTextHintImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, used as the gap after the icon and before the hint; half of it
        // separates the hint from the end image.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setMaxLines(1);
        mHint = new TextView(context);
        mHint.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mHint.setMaxLines(1);
        mHint.setEllipsize(TextUtils.TruncateAt.END);
        mNext = new ImageView(context);
        mNext.setImageResource(R.drawable.base_arrow_next_ic);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.setMarginEnd(padding);
        addView(mImage, imageParams);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the hint fill whatever the title and end image leave, so a
        // long hint is cut with an ellipsis instead of pushing the end image out.
        LayoutParams hintParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        hintParams.setMarginStart(padding);
        hintParams.setMarginEnd(padding / 2);
        addView(mHint, hintParams);
        addView(mNext, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Attributes are read only after the children exist because they are written straight into
        // them; the TypedArray is recycled in finally even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTextHintImage);
        try {
            mTitle.setText(typedArray.getString(R.styleable.MyTextHintImage_title));
            mHint.setText(typedArray.getString(R.styleable.MyTextHintImage_hint));
            int src = typedArray.getResourceId(R.styleable.MyTextHintImage_srcCompatStart, 0);
            // Without a start icon the image view is GONE, so neither it nor its end margin takes
            // room and the title starts at the row's start.
            if (src != 0) {
                mImage.setImageResource(src);
            } else {
                mImage.setVisibility(GONE);
            }
        } finally {
            typedArray.recycle();
        }
    }

    public void setTextTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTextHint(String hint) {
        mHint.setText(hint);
    }

    /**
     * @return the hint (the value shown)
     */
    public String getText() {
        // Returns the hint text as shown; a hint set to null comes back as an empty string.
        return mHint.getText().toString();
    }

    /**
     * The image at the end (the "next" arrow by default, e.g. a check mark in a choice).
     */
    public void setImageResource(int resId) {
        mNext.setImageResource(resId);
    }

    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        mNext.setImageDrawable(drawable);
    }

    /**
     * @param visibility of the image at the end
     */
    public void setVisibilityNext(int visibility) {
        mNext.setVisibility(visibility);
    }
}
