/*
 * Lays a large number and a small unit side by side, and colors only the number by status through
 * CalcSphy.
 */
package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevik.sphygmometer.CalcSphy;

/**
 * 报告页的一个数值：大号数字（按血压等级上色）和单位
 */
public class SphyReportValueView extends LinearLayout {
    private final TextView mNumber;
    private final TextView mUnit;

    public SphyReportValueView(Context context) {
        this(context, null);
    }

    public SphyReportValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Bottom gravity lines the small unit up with the bottom of the large number.
        setGravity(Gravity.BOTTOM);
        mNumber = new TextView(context);
        // TextView.setTextSize(float) takes sp, so these are 32sp and 12sp.
        mNumber.setTextSize(32);
        mUnit = new TextView(context);
        mUnit.setTextSize(12);
        addView(mNumber);
        addView(mUnit);
    }

    public void setNumber(String number) {
        mNumber.setText(number);
    }

    public void setUnitString(String unit) {
        mUnit.setText(unit);
    }

    public void setStatus(int status) {
        // statusColorRes maps the level to a color resource, resolved against this view's context.
        mNumber.setTextColor(ContextCompat.getColor(getContext(), CalcSphy.INSTANCE.statusColorRes(status)));
    }

    /**
     * Returns the shown text, which is empty before setNumber.
     */
    public String getNumber() {
        return mNumber.getText().toString();
    }
}
