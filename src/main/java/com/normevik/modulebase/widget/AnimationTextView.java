/*
 * Shows its text followed by zero to three dots that cycle every 500 ms while the animation runs.
 * Text set from outside becomes the base text. The animation writes its dotted text through
 * setInternal, whose flag stops that text from replacing the base, and stopAnim puts the base text
 * back.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 状态文字 with moving dots ("Connecting", "Connecting.", ...) while startAnim runs.
 */
public class AnimationTextView extends AppCompatTextView {
    private static final long STEP = 500;
    // No initializers: TextView's constructor calls setText before they would run.
    private CharSequence mBaseText;
    private int mDots;
    private boolean mInternal;
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // The count cycles 1, 2, 3, 0, so the text goes "Connecting.", "Connecting..",
            // "Connecting..." and then plain "Connecting" before repeating.
            mDots = (mDots + 1) % 4;
            StringBuilder builder = new StringBuilder(mBaseText == null ? "" : mBaseText);
            for (int i = 0; i < mDots; i++) {
                builder.append('.');
            }
            setInternal(builder);
            // The runnable posts itself again, so the loop continues until stopAnim or detaching
            // removes it.
            postDelayed(this, STEP);
        }
    };

    public AnimationTextView(Context context) {
        this(context, null);
    }

    public AnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mInternal) {
            mBaseText = text;
        }
        super.setText(text, type);
    }

    private void setInternal(CharSequence text) {
        // The flag is raised only around this call, so the setText override keeps the base text
        // instead of storing the dotted one.
        mInternal = true;
        setText(text);
        mInternal = false;
    }

    public void startAnim() {
        // Removing any pending step first keeps a second startAnim from starting a second chain
        // that would double the speed.
        removeCallbacks(mStep);
        mDots = 0;
        postDelayed(mStep, STEP);
    }

    public void stopAnim() {
        removeCallbacks(mStep);
        setInternal(mBaseText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the posted step so the loop stops once the view has left the window.
        removeCallbacks(mStep);
    }
}
