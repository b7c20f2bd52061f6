/*
 * Two-button confirmation dialog with a message, a cancel button and a confirm button, sized to
 * 90% of the screen width. Text and colors passed through the chainable init methods are cached in
 * fields, because the views exist only after initView. initData then pushes the cached values into
 * the views. Each button dismisses the dialog first and then notifies the registered
 * OnDialogListener, if there is one.
 */
package com.solretro.moduleview.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import com.solretro.moduleview.R

/**
 * [ContentBottomAlignmentDialog] 两个选择底部居中弹窗
 */
class ContentBottomAlignmentDialog : BaseDialogFragmentKt() {
    private var tvContent :TextView? = null

    /**
     * A value of 0 (Color.TRANSPARENT) keeps the layout's own text color, so fully transparent
     * text cannot be requested.
     */
    @ColorInt
    private var contentColor = 0
    private var contentStr: CharSequence = ""

    @ColorInt
    private var cancelColor = 0
    private var cancelStr: CharSequence = ""

    @ColorInt
    private var confirmColor = 0
    private var confirmStr: CharSequence = ""

    private var tvCancel :TextView? = null
    private var tvConfirm :TextView? = null

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.view_dialog_two_button_bottom, container)
    }

    /**
     * Runs from onViewCreated after initView, so the button references are already looked up here.
     */
    override fun initListener() {
        tvCancel?.setOnClickListener {
            dismiss()
            onDialogListener?.onCancelClick()
        }

        tvConfirm?.setOnClickListener {
            dismiss()
            // If no listener was registered, the click only dismisses.
            onDialogListener?.onConfirmClick()

        }
    }

    override fun initParams() {
        // Set before super so the base window sizing uses 0.9, e.g. a 1080 px wide screen gives a
        // 972 px dialog.
        mWidthPercentage=0.9f
        super.initParams()
    }

    override fun initView(view: View) {
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)
    }

    override fun initData() {
        // Reapplies values cached by init calls made before the view existed.
        initContent(contentColor, contentStr)
        initCancel(cancelColor, cancelStr)
        initConfirm(confirmColor, confirmStr)
    }

    /**
     * 初始化内容
     *
     * @param color   文字颜色（默认透明,不设置颜色）
     * @param content 提示文案
     */
    fun initContent(@ColorInt color: Int, content: CharSequence): ContentBottomAlignmentDialog {
        // Cached first so initData can apply it later; the view is touched only once initView has
        // found it. For example, initContent(Color.RED, text) called before show is stored here
        // and applied in initData.
        contentColor = color
        contentStr = content
        tvContent?.run {
            text = content
            // A color of 0 skips setTextColor and keeps whatever color the view already has.
            if (contentColor != Color.TRANSPARENT) {
                setTextColor(contentColor)
            }
        }
        return this
    }

    /** 初始化取消按钮 */
    fun initCancel(
        @ColorInt color: Int,
        cancel: CharSequence
    ): ContentBottomAlignmentDialog {
        // Same caching rule as initContent: stored for initData, and applied at once only if
        // tvCancel is already bound.
        cancelColor = color
        cancelStr = cancel
        tvCancel?.run {
            text = cancel
            if (cancelColor != Color.TRANSPARENT) {
                setTextColor(cancelColor)
            }
        }
        return this
    }

    /** 初始化确认按钮 */
    fun initConfirm(
        @ColorInt color: Int,
        confirm: CharSequence
    ): ContentBottomAlignmentDialog {
        // Same caching rule, for the confirm button.
        confirmColor = color
        confirmStr = confirm
        tvConfirm?.run {
            text = confirm
            if (confirmColor != Color.TRANSPARENT) {
                setTextColor(confirmColor)
            }
        }
        return this
    }

    //监听
    private var onDialogListener: OnDialogListener? = null

    /**
     * Registers the button callback. This overload is separate from the no-argument initListener,
     * which only wires the clicks. Returns this for chaining.
     */
    fun initListener(listener: OnDialogListener) : ContentBottomAlignmentDialog {
        onDialogListener = listener
        return this
    }


    /**
     * Both callbacks fire after dismiss() has been called for the clicked button.
     */
    interface OnDialogListener {
        fun onCancelClick()

        fun onConfirmClick()

    }

}
