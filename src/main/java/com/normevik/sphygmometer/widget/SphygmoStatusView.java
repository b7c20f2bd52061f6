/*
 * Rounded label that shows a blood pressure level's name in white on that level's color, both
 * looked up in CalcSphy.
 */
package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.normevik.sphygmometer.CalcSphy;

/**
 * 血压等级标签：等级名称写在该等级颜色的圆角底上（等级见 CalcSphy.status）
 */
public class SphygmoStatusView extends AppCompatTextView {
    private int mStatus = -1;
    private final GradientDrawable mBackground = new GradientDrawable();

    public SphygmoStatusView(Context context) {
        this(context, null);
    }

    public SphygmoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, android.R.color.white));
        // 6dp gives 6dp vertical and 12dp horizontal padding and an 18dp corner radius.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        mBackground.setCornerRadius(padding * 3);
        setBackground(mBackground);
    }

    public void setStatus(int status) {
        mStatus = status;
        setText(CalcSphy.INSTANCE.statusTextRes(status));
        // The one GradientDrawable is recolored in place, so the corner shape stays.
        mBackground.setColor(ContextCompat.getColor(getContext(), CalcSphy.INSTANCE.statusColorRes(status)));
    }

    public int getStatus() {
        // Stays -1 until setStatus is first called, and until then the background has no color
        // set.
        return mStatus;
    }
}
