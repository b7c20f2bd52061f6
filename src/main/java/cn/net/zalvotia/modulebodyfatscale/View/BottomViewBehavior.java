package cn.net.zalvotia.modulebodyfatscale.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.normevik.modulebase.widget.CalendarView;

/**
 * Keeps a list just below the calendar above it, following the calendar's height as it changes
 * (a month has five or six week rows).
 */
public class BottomViewBehavior extends CoordinatorLayout.Behavior<View> {

    public BottomViewBehavior() {
    }

    public BottomViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof CalendarView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        float top = dependency.getBottom() + dependency.getTranslationY();
        if (child.getTop() != top) {
            child.setTranslationY(top - child.getTop());
            return true;
        }
        return false;
    }
}
