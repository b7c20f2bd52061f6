/*
 * Stacks a letter on a colored oval under a full-size picture in a FrameLayout, and setImg chooses
 * which of the two is visible. The oval is a single GradientDrawable used as the text view's
 * background, so setBackgroundColorText recolors it in place.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 圆形头像: either a picture (setImg(true)) or a colored circle with a letter.
 */
public class RoundBgTextView extends FrameLayout {
    private final ImageView mImageView;
    private final TextView mTextView;
    private final GradientDrawable mCircle = new GradientDrawable();

    public RoundBgTextView(Context context) {
        this(context, null);
    }

    public RoundBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCircle.setShape(GradientDrawable.OVAL);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(0xFFFFFFFF);
        mTextView.setBackground(mCircle);
        // The text view is added first and the image second, so whenever both are visible the
        // image covers the letter.
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param img true shows the picture, false the colored circle with the letter
     */
    public void setImg(boolean img) {
        // Exactly one child is visible after this call; before any call both are visible.
        mImageView.setVisibility(img ? VISIBLE : GONE);
        mTextView.setVisibility(img ? GONE : VISIBLE);
    }

    /**
     * @param colorRes 背景颜色资源id
     */
    public void setBackgroundColorText(int colorRes) {
        // The argument is a color resource id and is resolved through the context before it is set
        // on the oval.
        mCircle.setColor(ContextCompat.getColor(getContext(), colorRes));
        mTextView.setBackground(mCircle);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
