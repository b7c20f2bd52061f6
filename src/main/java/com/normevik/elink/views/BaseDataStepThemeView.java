package com.normevik.elink.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the step-card views of the themes: each draws the steps walked against the goal.
 */
public abstract class BaseDataStepThemeView extends View {

    public BaseDataStepThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param curValue steps walked
     * @param maxValue the step goal
     * @param text     the value as shown
     */
    public abstract void setValue(float curValue, float maxValue, String text);
}
