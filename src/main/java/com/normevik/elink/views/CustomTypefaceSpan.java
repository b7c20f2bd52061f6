package com.normevik.elink.views;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws a span of text in the given typeface (the bold or digit fonts of the cards).
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface mTypeface;

    public CustomTypefaceSpan(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        if (mTypeface != null) {
            paint.setTypeface(mTypeface);
        }
    }
}
