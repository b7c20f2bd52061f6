/*
 * Attached to the scrolling list, this behavior takes the parent's first child as the header and
 * keeps the list just under the header's translated bottom. It reports the header's progress to
 * MoveListener. Upward nested scrolls move the header up until only centerViewHeight pixels of it
 * stay in view, and only then does the list scroll. Downward scrolls that the list could not take
 * bring the header back down to 0. The header is set only in onDependentViewChanged, so nested
 * scrolling is refused until that method has run once.
 */
package cn.net.zalvotia.modulebodyfatscale.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import cn.net.zalvotia.modulebodyfatscale.imp.MoveListener;

/**
 * The list of the 4G scale's home screen sits below the header (the weight circle) and pushes
 * it up as it scrolls, down to the centre part (setCenterViewHeight) that stays; how far the
 * header went goes to MoveListener (0 open, 1 at the centre part).
 */
public class HeaderScrollingBehavior extends CoordinatorLayout.Behavior<View> {
    private View header;
    private float centerViewHeight;

    public HeaderScrollingBehavior() {
    }

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterViewHeight(float centerViewHeight) {
        this.centerViewHeight = centerViewHeight;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency != child && dependency.getId() != View.NO_ID && parent.indexOfChild(dependency) == 0;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        header = dependency;
        child.setTranslationY(dependency.getHeight() + dependency.getTranslationY() - child.getTop());
        // range is how far the header can move, kept at least 1 so the division never divides by
        // zero. With height 600 and centre 200, range is 400, and a translation of -100 reports
        // 0.25.
        float range = Math.max(dependency.getHeight() - centerViewHeight, 1);
        MoveListener.move(-dependency.getTranslationY() / range);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && header != null;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        if (header == null || dy <= 0) {
            return;
        }
        float min = -(header.getHeight() - centerViewHeight);
        float next = Math.max(min, header.getTranslationY() - dy);
        // consumed[1] tells the list how much of dy the header took. At translation -350, with min
        // -400 and dy 100, next is -400 and consumed is 50, which leaves 50 for the list to
        // scroll.
        consumed[1] = (int) (header.getTranslationY() - next);
        header.setTranslationY(next);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (header == null || dyUnconsumed >= 0) {
            return;
        }
        // dyUnconsumed is negative here, so subtracting it moves the header down, capped at 0
        // where the header is fully open.
        float next = Math.min(0, header.getTranslationY() - dyUnconsumed);
        consumed[1] = (int) (header.getTranslationY() - next);
        header.setTranslationY(next);
    }
}
