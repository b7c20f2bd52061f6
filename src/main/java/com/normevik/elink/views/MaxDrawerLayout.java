/*
 * Lets a drawer declared with match_parent width fill the layout. After DrawerLayout measures its
 * children, each drawer child narrower than the layout is measured again at the full measured
 * width, keeping the height DrawerLayout gave it.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout whose drawer may take the whole width (DrawerLayout leaves a 64dp margin).
 */
public class MaxDrawerLayout extends DrawerLayout {

    public MaxDrawerLayout(Context context) {
        super(context);
    }

    public MaxDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A non-zero gravity picks out drawer children, since the content child has none. Only
            // match_parent children are widened, and the width check skips ones already at full
            // width.
            if (lp.gravity != 0 && lp.width == LayoutParams.MATCH_PARENT && child.getMeasuredWidth() < width) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }
}
