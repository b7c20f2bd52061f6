/*
 * Shows a page label between left and right arrow buttons and, when enabled, opens a date picker
 * from the label. Arrow taps go straight to OnPageChangeListener.onPrevious or onNext, while a tap
 * on the content area opens an ElinkDatePickerFragment built from startTime, hadDataTimes and
 * selectedTime. Callers supply that state through refreshView or refreshTimes, and a picked item
 * updates selectedTime before the listener is told. showDatePicker and mShowPicker together decide
 * whether a tap on the label may open a new picker.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.solretro.moduledatacentersecondary.R
import com.solretro.viewlib.ClickUtils
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerFragment
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.IElinkDatePicker
import com.normevik.modulebase.utils.L

class PageChangeView : ConstraintLayout, View.OnClickListener {

    private var clChangeViewContent: ConstraintLayout
    private var imgArrowLeft: ImageView
    private var imgArrowRight: ImageView
    private var tvContent: TextView
    private var tvTriangle: TextView

    /**
     * Resolved color ints for the arrow tint, where colorUnable marks a disabled arrow in
     * refreshView. Both stay 0 if the style block in the constructor is skipped.
     */
    private var colorMain = 0
    private var colorUnable = 0
    
    private var listener: OnPageChangeListener? = null
    private var startTime = System.currentTimeMillis()
    /**
     * Timestamps handed to the picker. They are copied into this list so that later changes to the
     * caller's list do not reach it, and an empty list stops the picker from opening.
     */
    private val hadDataTimes: MutableList<Long> = ArrayList()
    /**
     * The last timestamp chosen in the picker, passed back as the starting selection the next time
     * it opens. It stays null until a pick or setSelectedTime sets it.
     */
    private var selectedTime: Long? = null
    private var showDatePicker = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.secondary_layout_change_page, this, true)
        clChangeViewContent = view.findViewById(R.id.cl_change_page_content)
        imgArrowLeft = view.findViewById(R.id.img_arrow_left)
        imgArrowRight = view.findViewById(R.id.img_arrow_right)
        tvContent = view.findViewById(R.id.tv_content)
        tvTriangle = view.findViewById(R.id.tv_triangle)

        imgArrowLeft.setOnClickListener(this)
        imgArrowRight.setOnClickListener(this)
        clChangeViewContent.setOnClickListener(this)

        // Both color attributes fall back to the module's white and gray resources when absent
        // from XML, so the check below normally passes.
        var typedArray : TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PageChangeView, defStyleAttr, 0)
        val colorMainId = typedArray.getResourceId(R.styleable.PageChangeView_page_color_main, R.color.secondary_white)
        val colorUnableId = typedArray.getResourceId(R.styleable.PageChangeView_page_color_unable, R.color.secondary_gray)
        if (colorMainId != 0 && colorUnableId != 0) {
            colorMain = ContextCompat.getColor(context, colorMainId)
            colorUnable = ContextCompat.getColor(context, colorUnableId)
            imgArrowLeft.setColorFilter(colorMain)
            imgArrowRight.setColorFilter(colorMain)
            tvContent.setTextColor(colorMain)
            tvTriangle.setTextColor(colorMain)
            // showDatePicker is still false at this point, so the triangle starts hidden until
            // refreshView turns it on.
            tvTriangle.visibility = if (showDatePicker) View.VISIBLE else View.GONE
        }
        typedArray.recycle()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_arrow_left -> {
                Log.i("yesp","listener is $listener")
                listener?.onPrevious()
            }

            R.id.img_arrow_right -> {
                listener?.onNext()
            }

            R.id.cl_change_page_content -> {
                // The picker opens only after refreshView has enabled it and when
                // ClickUtils.isFastClick returns false.
                if (showDatePicker && !ClickUtils.isFastClick()) {
                    showDatePicker()
                }
            }
        }
    }

    /**
     * True while a picker is showing, so repeated taps cannot stack a second fragment. It is
     * cleared by the picker's onDismiss callback.
     */
    var mShowPicker = false
    private fun showDatePicker() {
        // The picker needs a FragmentActivity's supportFragmentManager, so in any other context
        // the tap does nothing.
        if (context is FragmentActivity) {
            if (!mShowPicker) {
                if (hadDataTimes.isNotEmpty()) {
                    val datePicker = ElinkDatePickerFragment.newInstance(startTime, hadDataTimes,selectedTime)
                    datePicker.setListener(object : IElinkDatePicker {
                        override fun onItemClicked(item: ElinkDatePickerItemBean) {
                            // The pick is stored first so that a reopened picker starts on it,
                            // then the listener is notified and the picker closes.
                            selectedTime = item.timestamp
                            listener?.onItemClicked(item)
                            datePicker.dismiss()
                        }

                        override fun onDismiss() {
                            mShowPicker = false
                        }
                    })
                    mShowPicker = true
                    datePicker.show((context as FragmentActivity).supportFragmentManager, datePicker.tag)
                } else {
                    L.i("hadDataTimes is empty")
                }
            }
        }
    }

    /**
     * Full update for one page. For example, with isArrowRightEnable false, the right arrow is
     * disabled so it takes no clicks, and it is tinted colorUnable. Because of the defaults, a
     * call without times resets startTime to now, empties hadDataTimes and hides the picker
     * trigger.
     */
    fun refreshView(content: String, isArrowLeftEnable: Boolean, isArrowRightEnable: Boolean, startTime :Long = System.currentTimeMillis(), hadDataTimes: List<Long> = emptyList(),showDatePicker: Boolean = false) {
        tvContent.text = content
        imgArrowLeft.isEnabled = isArrowLeftEnable
        imgArrowRight.isEnabled = isArrowRightEnable
        imgArrowLeft.setColorFilter(if (isArrowLeftEnable) colorMain else colorUnable)
        imgArrowRight.setColorFilter(if (isArrowRightEnable) colorMain else colorUnable)
        this.startTime = startTime
        this.hadDataTimes.clear()
        this.hadDataTimes.addAll(hadDataTimes)
        this.showDatePicker = showDatePicker
        tvTriangle.visibility = if (showDatePicker) View.VISIBLE else View.GONE
    }

    fun setContent(content: String) {
        tvContent.text = content
    }

    fun setSelectedTime(selectedTime: Long?) {
        this.selectedTime = selectedTime
    }

    /**
     * Replaces only the picker's time data and leaves the text, the arrows and the showDatePicker
     * flag as they were.
     */
    fun refreshTimes(startTime :Long = System.currentTimeMillis(), hadDataTimes: List<Long> = emptyList()) {
        this.startTime = startTime
        this.hadDataTimes.clear()
        this.hadDataTimes.addAll(hadDataTimes)
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        this.listener = listener
    }

    /**
     * onItemClicked has an empty default body, so implementers that ignore the picker need only
     * the two arrow callbacks.
     */
    interface OnPageChangeListener {
        fun onPrevious()
        fun onNext()
        fun onItemClicked(item: ElinkDatePickerItemBean) {}
    }
}
