/*
 * Single-column wheel picker dialog that stands apart from the base dialog class. Setters only
 * store values and onViewCreated applies them to the views, so call the setters before the view is
 * created. The list is shown in a RecyclerView with a wheel layout manager, an adapter and item
 * decoration that both get an offset of 2, and a snap helper. The decoration colors the items and
 * reports the selected position. OK passes the entry at selectedIndex and that index to the
 * listener, then dismisses; cancel only dismisses.
 */
package com.solretro.moduleview.dialog.wheel

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduleview.R

class ElinkSingleWheelDialog : DialogFragment() {

    private var titleText: String? = null
    private var unitText: String? = null
    private var okText: String? = null
    private var cancelText: String? = null
    private var okBackground: Drawable? = null
    private var cancelBackground: Drawable? = null
    private var dialogBackground: Drawable? = null // 弹窗背景
    /**
     * These hold color resource ids, not color ints, because they are resolved with
     * ContextCompat.getColor when the view is built.
     */
    private var selectedItemColor: Int = android.R.color.holo_purple
    private var defaultItemColor: Int = android.R.color.darker_gray
    private var dataList: List<ElinkWheelItemBean> = emptyList()
    /**
     * Starts at the value given to setDataList and is then overwritten with each position the item
     * decoration reports.
     */
    private var selectedIndex: Int = 0
    private var onItemSelectedListener: ((ElinkWheelItemBean, Int) -> Unit)? = null
    private var wheelItemTypeface: Typeface? = null

    companion object {
        /**
         * Plain constructor call with no arguments bundle; every setting comes through the
         * setters.
         */
        fun newInstance(): ElinkSingleWheelDialog {
            return ElinkSingleWheelDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_elink_single_wheel, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.MyDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The back key is always reported as handled by this listener.
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onStart() {
        // Runs in onStart, when the dialog window is available; the height follows the content.
        super.onStart()
        dialog?.window?.run {
            // 设置弹窗宽度为屏幕宽度的 0.8 倍
            val widthPx = (resources.displayMetrics.widthPixels * 0.8).toInt()
            setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        // 应用弹窗背景
        view.findViewById<ConstraintLayout>(R.id.cl_dialog_elink_single_wheel)?.let {
            dialogBackground?.let { bg ->
                it.background = bg
            }
        }

        view.findViewById<TextView>(R.id.tv_dialog_elink_single_wheel_title)?.let {
            titleText?.let { title -> it.text = title }
        }

        view.findViewById<TextView>(R.id.tv_dialog_elink_single_wheel_unit)?.let {
            unitText?.let { unit -> it.text = unit }
        }

        view.findViewById<Button>(R.id.btn_dialog_elink_single_wheel_ok)?.let {
            okText?.let { text -> it.text = text }
            okBackground?.let { bg -> it.background = bg }
            it.setOnClickListener {
                // Reads from dataList as it was passed to setDataList, not from the adapter's
                // padded list, using the last index the decoration reported.
                onItemSelectedListener?.invoke(dataList[selectedIndex], selectedIndex)
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved.
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<Button>(R.id.btn_dialog_elink_single_wheel_cancel)?.let {
            cancelText?.let { text -> it.text = text }
            cancelBackground?.let { bg -> it.background = bg }
            it.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<RecyclerView>(R.id.rv_dialog_elink_single_wheel)?.let {
            val layoutManager = ElinkWheelLayoutManager(requireContext())

            it.layoutManager = layoutManager

            // The same offset, 2, is given here and to the item decoration below.
            val adapter = ElinkWheelAdapter(2, wheelItemTypeface)

            adapter.setDataList(dataList)
            it.adapter = adapter

            val itemDecoration = ElinkWheelItemDecoration(
                ContextCompat.getColor(
                    requireContext(), selectedItemColor
                ), ContextCompat.getColor(
                    requireContext(), defaultItemColor
                ), R.id.tv_dialog_elink_single_wheel_item, 2
            )
            it.addItemDecoration(itemDecoration)

            // The callback only records the position; the selection listener is called when OK is
            // pressed.
            itemDecoration.setOnItemSelectedListener { position ->
                selectedIndex = position
            }

            val snapHelper = ElinkWheelSnapHelper()
            snapHelper.attachToRecyclerView(it)

            // Jumps straight to the initial selection without animating.
            it.scrollToPosition(selectedIndex)
        }

    }

    /**
     * Like the other setters, this only stores the value, which takes effect when initViews runs.
     */
    fun setTitle(title: String) {
        this.titleText = title
    }

    fun setUnit(unit: String) {
        this.unitText = unit
    }

    fun setOkText(okText: String) {
        this.okText = okText
    }

    fun setCancelText(cancelText: String) {
        this.cancelText = cancelText
    }

    fun setOkBackground(background: Drawable?) {
        this.okBackground = background
    }

    fun setCancelBackground(background: Drawable?) {
        this.cancelBackground = background
    }

    /**
     * Expects a color resource id, since the value is passed to ContextCompat.getColor.
     */
    fun setSelectedItemColor(color: Int) {
        this.selectedItemColor = color
    }

    fun setDefaultItemColor(color: Int) {
        this.defaultItemColor = color
    }

    /**
     * The index is used as given, both for the first scroll and for OK if the decoration never
     * reports a new position.
     */
    fun setDataList(dataList: List<ElinkWheelItemBean>, selectedIndex: Int) {
        this.dataList = dataList
        this.selectedIndex = selectedIndex
    }

    /**
     * Receives the chosen item and its index when OK is pressed.
     */
    fun setOnItemSelectedListener(listener: (ElinkWheelItemBean, Int) -> Unit) {
        this.onItemSelectedListener = listener
    }

    fun setWheelItemTypeface(typeface: Typeface?) {
        this.wheelItemTypeface = typeface
    }

    /** 设置弹窗背景 */
    fun setDialogBackground(background: Drawable?) {
        this.dialogBackground = background
    }
}
