/*
 * Edit-box dialog with a title, one EditText and OK/Cancel buttons, built on BaseDialogFragment's
 * getLayoutId, initView, initData and initListener hooks. Each setter stores its arguments in
 * fields and, if the views are already bound, applies them at once, returning this for chaining.
 * initData replays the stored fields through the same setters, so values set before the views
 * exist still reach them once initView has bound them. OK passes the edit box's current text and
 * the dialog to the listener, while Cancel only notifies it; both then dismiss. A colour of 0
 * throughout means keep the layout's own colour.
 */
package com.solretro.viewlib.dialog

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.solretro.viewlib.R

/**
 * 带有编辑框的Dialog
 */
class EditContentDialogFragment : BaseDialogFragment() {

    /**
     * 标题文本
     */
    private var title: String = "提示"

    /// region init变量

    /**
     * 确定文本(***必要项目)
     */
    private var okBtnText: CharSequence = "确定"

    /**
     * Zero is the unset marker for every colour field here, so a colour value of 0 can never be
     * applied through these setters.
     */
    private var okBtnTextColor = 0

    /**
     * Tint for the OK button's existing background; it is used only when okBtnDrawable is null.
     */
    private var okBtnDrawableColor = 0
    private var okBtnDrawable: Drawable? = null

    /**
     * 取消文本(***必要项目)
     */
    private var cancelBtnText: CharSequence = "取消"

    private var cancelBtnTextColor = 0

    private var content: String? = null

    private var titleTextColor = 0

    private var contentTextColor = 0
    /**
     * Passed to TextView.setTextSize(Float), so it is read as sp.
     */
    private var contentTextSize = 18
    private var contentDrawable: Drawable? = null
    /// endregion

    /**
     * 编辑框提示文本
     */
    private var contentHint = ""
    /**
     * These stay null until initView runs; until then the setters' safe calls only record values
     * in the fields.
     */
    private var tvTitle: TextView? = null
    private var etContent: EditText? = null
    private var tvOK: TextView? = null
    private var tvCancel: TextView? = null
    private var onBtnClickListener: OnDialogListener? = null

    companion object {
        const val TAG = "EditContentDialogFragment"

        @JvmStatic
        fun newInstance(): EditContentDialogFragment {
            return EditContentDialogFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_dialog_edit_content
    }

    override fun initListener() {
        // The listener runs before dismiss, so it sees the typed text and can still use the dialog
        // reference.
        tvOK?.setOnClickListener {
            onBtnClickListener?.onOk(etContent?.text.toString(), this@EditContentDialogFragment)
            dismiss()
        }
        tvCancel?.setOnClickListener {
            onBtnClickListener?.onCancel()
            dismiss()
        }
    }

    override fun initView(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        etContent = view.findViewById(R.id.et_content)
        tvOK = view.findViewById(R.id.tv_ok)
        tvCancel = view.findViewById(R.id.tv_cancel)
    }

    /**
     * Replays every stored field, so calling order of the setters before display does not matter.
     */
    override fun initData() {
        setTitle(title, titleTextColor)
        setContent(content, contentHint, contentTextSize, contentTextColor, contentDrawable)
        setOkBtn(okBtnText, okBtnTextColor,okBtnDrawableColor,okBtnDrawable)
        setCancel(cancelBtnText, cancelBtnTextColor)
    }


    /**
     * 设置标题
     *
     * @param titleStr 标题
     * @param color    color
     */
    fun setTitle(titleStr: String, color: Int): EditContentDialogFragment {
        title = titleStr
        titleTextColor = color
        tvTitle?.apply {
            text = title
            if (color != 0) {
                setTextColor(color)
            }
        }
        return this
    }

    /**
     * 设置编辑框的内容和提示文本
     *
     * @param contentStr 内容
     * @param hint       提示文本
     */
    @JvmOverloads
    fun setContent(
        contentStr: String?,
        hint: String
    ): EditContentDialogFragment {
        // Keeps the stored size and colour but passes a null drawable, so any background drawable
        // set earlier is forgotten.
        return setContent(contentStr, hint, contentTextSize, contentTextColor, null)
    }

    fun setContent(
        contentStr: String?,
        hint: String,
        textSize: Int,
        color: Int,
        drawable: Drawable?
    ): EditContentDialogFragment {
        content = contentStr
        contentHint = hint
        contentTextSize = textSize
        contentTextColor = color
        contentDrawable = drawable
        etContent?.apply {
            setTextSize(contentTextSize.toFloat())
            if (color != 0) {
                setTextColor(color)
            }
            // The hint is set only when there is no content; non-empty content is written as real
            // text.
            if (contentStr.isNullOrEmpty()) {
                setHint(contentHint)
            } else {
                setText(contentStr)
            }
            // The EditText background is replaced only when a drawable is given; otherwise the
            // layout's background stays.
            if (contentDrawable != null) {
                background = drawable
            }
        }

        return this
    }


    /**
     * 设置确认按钮
     *
     * @param okStr      文字
     * @param okStrColor 文字颜色
     */
    @JvmOverloads
    fun setOkBtn(okStr: CharSequence, okStrColor: Int): EditContentDialogFragment {
        // Overloads chain 2 to 3 to 4 arguments, filling tint 0 and drawable null, so a shorter
        // call also clears any stored tint and drawable.
        return setOkBtn(okStr, okStrColor, 0)
    }

    @JvmOverloads
    fun setOkBtn(
        okStr: CharSequence,
        okStrColor: Int,
        btnDrawableColor: Int
    ): EditContentDialogFragment {
        return setOkBtn(okStr,okStrColor,btnDrawableColor,null)
    }

    fun setOkBtn(
        okStr: CharSequence,
        okStrColor: Int,
        btnDrawableColor: Int,
        drawable: Drawable?
    ): EditContentDialogFragment {
        okBtnText = okStr
        okBtnTextColor = okStrColor
        okBtnDrawableColor = btnDrawableColor
        okBtnDrawable = drawable
        tvOK?.apply {
            // Empty text hides the button entirely instead of showing a blank one.
            if (okBtnText.isNotEmpty()) {
                visibility = View.VISIBLE
                text = okBtnText
            } else {
                visibility = View.GONE
            }

            if (okBtnTextColor != 0) {
                setTextColor(okBtnTextColor)
            }
            // An explicit drawable wins over the tint. For example, setOkBtn("OK", 0, Color.RED)
            // leaves the text colour alone and tints the layout's background red.
            if (drawable != null) {
                background = drawable
            } else if (okBtnDrawableColor != 0) {
                DrawableCompat.setTint(
                    tvOK?.background as Drawable, okBtnDrawableColor
                )
            }
        }
        return this
    }

    /**
     * 设置取消按钮
     *
     * @param cancelStr 文字
     */
    @JvmOverloads
    fun setCancel(cancelStr: CharSequence): EditContentDialogFragment {
        // Passing 0 keeps whatever text colour the cancel button already has.
        return setCancel(cancelStr, 0)
    }

    @JvmOverloads
    fun setCancel(cancelStr: CharSequence, cancelColor: Int): EditContentDialogFragment {
        cancelBtnText = cancelStr
        cancelBtnTextColor = cancelColor
        tvCancel?.apply {
            // Empty text hides the cancel button, leaving only OK.
            if (cancelStr.isNotEmpty()) {
                visibility = View.VISIBLE
                text = cancelBtnText
            } else {
                visibility = View.GONE
            }
            if (cancelBtnTextColor != 0) {
                setTextColor(cancelBtnTextColor)
            }
        }
        return this
    }

    /**
     * With a null listener the buttons still dismiss the dialog; they just report nothing.
     */
    fun setOnDialogListener(mOnDialogListener: OnDialogListener?): EditContentDialogFragment {
        this.onBtnClickListener = mOnDialogListener
        return this
    }

    /**
     * onOk receives the edit box text as a String and this dialog; onCancel carries no data.
     */
    interface OnDialogListener {
        fun onOk(content: String, dialog: EditContentDialogFragment?)
        fun onCancel()
    }
}
