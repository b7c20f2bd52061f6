/*
 * Keeps the text that callers last set as a base. While animating, it reposts a runnable on the
 * view's message queue that rewrites the shown text as the base plus one to three dots. The
 * updating flag separates these internal setText calls from callers' calls, so only callers change
 * the base. startAnim posts the runnable; stopAnim and detaching from the window remove it.
 */
package cn.net.zalvotia.modulebodyfatscale.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A status text that can show it is busy: while animating, one to three dots follow the text,
 * changing every 400 ms.
 */
public class AnimationTextView extends AppCompatTextView {
    private static final long STEP_MS = 400;
    private CharSequence baseText;
    private int dots;
    private boolean animating;
    /**
     * True only around the internal setText calls, so the setText override leaves baseText alone
     * while dots are added or removed.
     */
    private boolean updating;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            // The first run after startAnim turns 0 into 1, and the count then cycles 2, 3, 1; for
            // example, dots 3 gives 3 % 3 + 1 = 1.
            dots = dots % 3 + 1;
            showDots();
            postDelayed(this, STEP_MS);
        }
    };

    public AnimationTextView(Context context) {
        super(context);
    }

    public AnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!updating) {
            baseText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    private void showDots() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dots; i++) {
            builder.append('.');
        }
        updating = true;
        setText(baseText + builder.toString());
        updating = false;
    }

    public void startAnim() {
        if (animating) {
            return;
        }
        animating = true;
        dots = 0;
        post(step);
    }

    /**
     * Stops and shows the text without dots.
     */
    public void stopAnim() {
        animating = false;
        removeCallbacks(step);
        updating = true;
        setText(baseText);
        updating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(step);
    }
}
