package com.normevik.elink.views.blood;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Chart area of the older blood-pressure detail layout; that screen is not part of this program,
 * so it holds no data.
 */
public class BloodScrollView extends View {

    public BloodScrollView(Context context) {
        super(context);
    }

    public BloodScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
