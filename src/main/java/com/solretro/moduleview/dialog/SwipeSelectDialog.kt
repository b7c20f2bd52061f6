/*
 * A bottom dialog whose settings are collected by chained setters and applied only in initView,
 * when the view is built, so they must be set before the dialog is shown. The wheel is a
 * RecyclerView whose item decoration highlights the row nearest the middle and writes that row's
 * index into currentSelect. The OK button hands that index to the listener.
 */
package com.solretro.moduleview.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduleview.R
import com.solretro.moduleview.dialog.wheel.ElinkWheelAdapter
import com.solretro.moduleview.dialog.wheel.ElinkWheelItemBean
import com.solretro.moduleview.dialog.wheel.ElinkWheelItemDecoration
import com.solretro.moduleview.dialog.wheel.ElinkWheelLayoutManager
import com.solretro.moduleview.dialog.wheel.ElinkWheelSnapHelper

/**
 * Pick one entry of a list by swiping a wheel: title, the wheel (the middle row is the choice,
 * in the centre colour), cancel and OK. OK reports the position of the middle row.
 */
open class SwipeSelectDialog : BaseDialogFragmentKt() {

    interface OnDialogListener {
        fun onOkClick(position: Int)
        fun onCancelClick()
    }

    private var title: String? = null
    private var cancelText: String? = null
    private var cancelColor = 0
    private var okText: String? = null
    private var okColor = 0
    private var centerColor = Color.BLACK
    /**
     * Each pair is (number, text). The text is shown, and the number is carried in the row bean as
     * its data.
     */
    private var content: List<Pair<Int, String>> = emptyList()
    /**
     * An index into content, not the pair's number. It is the row scrolled to when the dialog
     * opens and, once the wheel is drawn, the index of the middle row.
     */
    private var currentSelect = 0
    private var onDialogListener: OnDialogListener? = null

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.view_dialog_swipe_select_bottom_align, container, false)
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_dialog_swipe_select_title).text = title
        view.findViewById<TextView>(R.id.tv_dialog_swipe_select_cancel).apply {
            cancelText?.let { text = it }
            // A colour of 0 means none was given, and the layout's own colour stays.
            if (cancelColor != 0) setTextColor(cancelColor)
            setOnClickListener {
                dismissAllowingStateLoss()
                onDialogListener?.onCancelClick()
            }
        }
        view.findViewById<TextView>(R.id.tv_dialog_swipe_select_ok).apply {
            okText?.let { text = it }
            if (okColor != 0) setTextColor(okColor)
            setOnClickListener {
                // Dismisses first and then reports, so the dialog is already closing when the
                // listener runs.
                dismissAllowingStateLoss()
                onDialogListener?.onOkClick(currentSelect)
            }
        }
        view.findViewById<RecyclerView>(R.id.rv_dialog_swipe_select).apply {
            layoutManager = ElinkWheelLayoutManager(context)
            adapter = ElinkWheelAdapter(2).also { adapter ->
                adapter.setDataList(content.map { ElinkWheelItemBean(it.second, it.first) })
            }
            addItemDecoration(
                ElinkWheelItemDecoration(centerColor, Color.GRAY, R.id.tv_dialog_elink_single_wheel_item, 2).also {
                    it.setOnItemSelectedListener { position -> currentSelect = position }
                }
            )
            ElinkWheelSnapHelper().attachToRecyclerView(this)
            // Through ElinkWheelLayoutManager this puts adapter row currentSelect at the top,
            // which leaves data row currentSelect in the middle.
            scrollToPosition(currentSelect)
        }
    }

    /**
     * Nothing to load here: all set-up happens in initView, from the fields the setters filled.
     */
    override fun initData() {
    }

    override fun initListener() {
    }

    fun setTitle(title: String): SwipeSelectDialog {
        this.title = title
        return this
    }

    fun setCancel(text: String, color: Int): SwipeSelectDialog {
        cancelText = text
        cancelColor = color
        return this
    }

    fun setOkBtn(text: String, color: Int): SwipeSelectDialog {
        okText = text
        okColor = color
        return this
    }

    /** Text colour of the middle (chosen) row. */
    fun setCenterColorFont(color: Int): SwipeSelectDialog {
        centerColor = color
        return this
    }

    fun setContent(content: List<Pair<Int, String>>): SwipeSelectDialog {
        this.content = content
        return this
    }

    fun setCurrentSelect(position: Int): SwipeSelectDialog {
        currentSelect = position
        return this
    }

    fun setOnDialogListener(listener: OnDialogListener): SwipeSelectDialog {
        onDialogListener = listener
        return this
    }
}
