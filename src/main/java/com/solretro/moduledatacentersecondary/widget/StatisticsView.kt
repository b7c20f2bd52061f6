/*
 * Shows three value-and-label columns (start, middle, end), inflated into this ConstraintLayout
 * from one of two layouts chosen by the value_location attribute. The constructor reads every
 * styled attribute first and then inflates. It looks up the six TextViews and the second divider,
 * gives the value texts the asset typeface and all six texts their dp sizes, and hides the middle
 * column if hide_middle is set. Callers then fill labels with initType and numbers with initValue,
 * and may rebalance widths with initLayoutWeight, each taking the columns in start, middle, end
 * order.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import com.solretro.moduledatacentersecondary.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 数据统计控件
 */
class StatisticsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * value 所在的位置
     */
    @ValueLocation
    private var valueLocation = ValueLocation.BOTTOM
    /**
     * When true, the middle column and its divider are hidden once at the end of init; nothing in
     * this class makes them visible again.
     */
    private var hideMiddle = false

    /**
     * value 字体大小
     */
    private var valueTextSizeDp = 24f

    /**
     * type 字体大小
     */
    private var typeTextSizeDp = 13f

    /**
     * These are looked up in whichever layout was inflated, so both layouts must define every id
     * used below.
     */
    private var tvValueStart: TextView
    private var tvValueMiddle: TextView
    private var tvValueEnd: TextView

    private var tvTypeStart: TextView
    private var tvTypeMiddle: TextView
    private var tvTypeEnd: TextView
    private var viewDividerTwo: View

    init {
        // The TypedArray must be recycled after its last read, so every attribute is read before
        // the recycle call below.
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.StatisticsView, defStyleAttr, 0)

        // Only an attribute value equal to TOP (0) selects the value-on-top layout; BOTTOM, a
        // missing attribute, or any other integer such as 2 falls to the value-bottom layout.
        valueLocation = array.getInt(R.styleable.StatisticsView_value_location, ValueLocation.BOTTOM)
        val view: View = if (valueLocation == ValueLocation.TOP) {
            // With this as root and attachToRoot true, the layout's contents become children of
            // this view and the returned view is this view, so the lookups below search inside it.
            LayoutInflater.from(context).inflate(R.layout.secondary_view_statistics, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.secondary_view_statistics_value_bottom, this, true)
        }
        hideMiddle = array.getBoolean(R.styleable.StatisticsView_hide_middle, false)

        // Sizes are plain floats in dp, applied later with COMPLEX_UNIT_DIP, so the default 24
        // renders as 24dp, which is 72px at density 3.
        valueTextSizeDp =
            array.getFloat(R.styleable.StatisticsView_value_size_dp, 24f)
        typeTextSizeDp = array.getFloat(R.styleable.StatisticsView_type_size_dp, 13f)

        array.recycle()

        tvValueStart = view.findViewById(R.id.tv_value_start)
        tvValueMiddle = view.findViewById(R.id.tv_value_middle)
        tvValueEnd = view.findViewById(R.id.tv_value_end)
        tvTypeStart = view.findViewById(R.id.tv_type_start)
        tvTypeMiddle = view.findViewById(R.id.tv_type_middle)
        tvTypeEnd = view.findViewById(R.id.tv_type_end)
        viewDividerTwo = view.findViewById(R.id.view_divider_two)

        // Only the value texts get the asset typeface; the label texts keep the font from the
        // layout.
        val typeface = Typeface.createFromAsset(context.assets, "Oswald-Regular.ttf")
        tvValueStart.typeface = typeface
        tvValueMiddle.typeface = typeface
        tvValueEnd.typeface = typeface

        tvValueStart.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSizeDp)
        tvValueMiddle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSizeDp)
        tvValueEnd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSizeDp)
        tvTypeStart.setTextSize(TypedValue.COMPLEX_UNIT_DIP, typeTextSizeDp)
        tvTypeMiddle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, typeTextSizeDp)
        tvTypeEnd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, typeTextSizeDp)

        // Runs last so the views it hides have already been looked up.
        if (hideMiddle) {
            setMiddleHide()
        }
    }

    fun initType(startTypeStr: String, middleTypeStr: String, endTypeStr: String) {
        tvTypeStart.text = startTypeStr
        tvTypeMiddle.text = middleTypeStr
        tvTypeEnd.text = endTypeStr
    }

    fun initValue(startValueStr: String, middleValueStr: String, endValueStr: String) {
        tvValueStart.text = startValueStr
        tvValueMiddle.text = middleValueStr
        tvValueEnd.text = endValueStr
    }

    /**
     * Each weight goes to both the label and the value of one column so the two stay aligned; with
     * 1, 2, 1 the middle column gets twice the weight of each outer one. The casts need the direct
     * parent of every one of these TextViews to be a LinearLayout in both layouts, or they throw
     * ClassCastException.
     */
    fun initLayoutWeight(startWeight: Float, middleWeight: Float, endWeight: Float) {
        (tvTypeStart.layoutParams as LinearLayout.LayoutParams).weight = startWeight
        (tvValueStart.layoutParams as LinearLayout.LayoutParams).weight = startWeight
        (tvTypeMiddle.layoutParams as LinearLayout.LayoutParams).weight = middleWeight
        (tvValueMiddle.layoutParams as LinearLayout.LayoutParams).weight = middleWeight
        (tvTypeEnd.layoutParams as LinearLayout.LayoutParams).weight = endWeight
        (tvValueEnd.layoutParams as LinearLayout.LayoutParams).weight = endWeight
    }

    /**
     * GONE rather than INVISIBLE, so the hidden column and its divider take no space in the
     * layout.
     */
    fun setMiddleHide() {
        tvValueMiddle.visibility = View.GONE
        tvTypeMiddle.visibility = View.GONE
        viewDividerTwo.visibility = View.GONE
    }


    /**
     * Limits valueLocation to TOP or BOTTOM for lint checks only; with SOURCE retention nothing
     * checks the int read in init at runtime.
     */
    @IntDef(ValueLocation.TOP, ValueLocation.BOTTOM)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ValueLocation {
        companion object {
            /**
             * 数值位置在上面
             */
            const val TOP = 0

            /**
             * 数值位置在下面
             */
            const val BOTTOM = 1
        }
    }
}
