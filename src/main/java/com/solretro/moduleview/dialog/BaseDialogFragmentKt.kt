/*
 * Base for dialog fragments that inflate their own layout and size their window from a few
 * protected flags. onCreateDialog builds a non-cancelable dialog. onViewCreated then runs
 * initParams, initView, initData and initListener in that order, so a subclass that changes the
 * flags in an initParams override must do so before calling super. The isShow flag stops one
 * instance from being shown twice until onDismiss clears it.
 */
package com.solretro.moduleview.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solretro.moduleview.R

abstract class BaseDialogFragmentKt : DialogFragment() {
    /**
     * Set once a show has gone through and cleared again in onDismiss, so repeated show calls on
     * the same instance do nothing in between.
     */
    private var isShow = false
    protected var mBottom = false
    protected var mBackground = true
    /**
     * Drives both closing on an outside touch and how the back key listener answers.
     */
    protected var mCancelBlank = true
    /**
     * Fraction of the screen width used for the window, e.g. 1080 px × 0.8 = 864 px.
     */
    protected var mWidthPercentage = 0.8f

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.MyDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(mCancelBlank)
            // With mCancelBlank false the back key is reported as handled; otherwise the listener
            // returns false and leaves the event to the dialog.
            setOnKeyListener { _, keyCode, _ ->
                if (mCancelBlank) false else keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return getLayoutView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Window setup runs first, so size, dim and gravity are set before subclasses fill the
        // views.
        initParams()
        initView(view)
        initData()
        initListener()
    }

    /** 获取布局视图 */
    abstract fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View

    /** 初始化视图 */
    abstract fun initView(view: View)

    /** 初始化数据 */
    abstract fun initData()

    /** 初始化监听 */
    abstract fun initListener()


    /** 初始化参数 */
    open fun initParams() {
        dialog?.let { d ->
            // onCreateDialog ran before subclasses set their flags, so apply mCancelBlank again.
            d.setCanceledOnTouchOutside(mCancelBlank)
            // Width comes from the activity's display metrics; with no activity, setLayout is
            // skipped and the window keeps its current size.
            val metrics = activity?.resources?.displayMetrics
            d.window?.run {
                metrics?.let {
                    val widthPx = (it.widthPixels * mWidthPercentage).toInt()
                    setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                // A transparent window background means only the inflated layout's own background
                // is drawn.
                setBackgroundDrawable(ColorDrawable(0))
                val params = attributes
                if (mBackground) {
                    params.dimAmount = 0.5f
                } else {
                    params.dimAmount = 0f
                }
                // Gravity is changed only for bottom dialogs; otherwise the window's existing
                // gravity stays.
                if (mBottom) {
                    params.gravity = Gravity.BOTTOM
                }
                setAttributes(params)
            }
        }
    }

    /**
     * Only stores the flag, which initParams reads later, so call it before the view is created;
     * returns this for chaining.
     */
    fun setBottom(bottom: Boolean): BaseDialogFragmentKt {
        mBottom = bottom
        return this
    }

    fun setBackground(background: Boolean): BaseDialogFragmentKt {
        mBackground = background
        return this
    }

    /**
     * Shows at most once per show/dismiss cycle. If the fragment is already added, only the flag
     * is set, and any exception from the call is printed instead of thrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            if (!isShow) {
                if (!isAdded) {
                    super.show(manager, tag)
                }
                isShow = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show(manager: FragmentManager) {
        // Uses the concrete class name as the tag, so instances of the same subclass share one
        // tag.
        show(manager, javaClass.name)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShow = false
    }

    /**
     * Converts dp to pixels with the fragment's display density and truncates, e.g. 10 dp at
     * density 2.75 gives 27.5, returned as 27.
     */
    protected fun dp2px(dpVal: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal, resources.displayMetrics
        ).toInt()
    }
}
