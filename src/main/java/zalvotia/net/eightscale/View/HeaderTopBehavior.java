package zalvotia.net.eightscale.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * The measuring screen's header (the weight and body figure) and the result list below it. Set
 * on the header, it pushes the header up while the list scrolls (while enabled); set on the
 * list, it keeps the list right under the header and reports to MoveListener how much of the
 * header still shows (1 all, 0 none).
 */
public class HeaderTopBehavior extends CoordinatorLayout.Behavior<View> {
    private boolean enabled = true;

    public HeaderTopBehavior() {
    }

    public HeaderTopBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without results there is nothing to scroll, so the header stays.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private static boolean isHeader(View view) {
        if (!(view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            return false;
        }
        return ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() instanceof HeaderTopBehavior
                && ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() != null
                && view.getParent() instanceof CoordinatorLayout
                && ((CoordinatorLayout) view.getParent()).indexOfChild(view) == 0;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return !isHeader(child) && isHeader(dependency);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        child.setTranslationY(dependency.getBottom() + dependency.getTranslationY() - child.getTop());
        float height = Math.max(dependency.getHeight(), 1);
        if (MoveListener.getInstant() != null) {
            MoveListener.getInstant().move(1 + dependency.getTranslationY() / height);
        }
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return enabled && isHeader(child) && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy <= 0) {
            return;
        }
        float next = Math.max(-child.getHeight(), child.getTranslationY() - dy);
        consumed[1] = (int) (child.getTranslationY() - next);
        child.setTranslationY(next);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (dyUnconsumed >= 0) {
            return;
        }
        float next = Math.min(0, child.getTranslationY() - dyUnconsumed);
        consumed[1] = (int) (child.getTranslationY() - next);
        child.setTranslationY(next);
    }
}
