/*
 * Non-cancelable dialog showing a title, a content line, an image, a secondary line and OK/Cancel
 * buttons. Each setter stores its arguments in fields and, if the views exist, applies them at
 * once, returning this for chaining; onViewCreated runs initExtra, initView, initData and
 * initListener in that order so stored values reach the freshly bound views. The listener receives
 * button results and is asked to fill the image when no resource id is set. mShow blocks repeated
 * show calls until onDismiss clears it, and bottom mode resizes and moves the dialog window.
 */
package com.solretro.viewlib.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.solretro.viewlib.R

class WithImageDialogFragment : DialogFragment() {

    /**
     * Read only in initExtra, so it has an effect only when mBottom is true.
     */
    private var mBackground = true
    /**
     * Read only in initExtra during onViewCreated, so it must be set before the dialog is shown.
     */
    private var mBottom = false
    /**
     * Set by show and cleared by onDismiss, so it is true while a show request is outstanding.
     */
    private var mShow = false

    /**
     * 标题文本
     */
    private var title = "提示"

    /// region init变量

    /**
     * 内容文本(***必要项目)
     */
    private var content: String? = null
    /**
     * Text sizes go to TextView.setTextSize(Float) and are therefore sp values.
     */
    private var contentTextSize = 14f
    private var contentTextColor = 0

    /**
     * Zero means no resource: setImage then hands the ImageView to the listener's onImageLoad.
     */
    private var imgResId = 0
    /**
     * Margins are dp values, 28 and 20 by default, turned into pixels by dp2px when setImage runs.
     */
    private var imgMarginTopDp = 14f * 2
    private var imgMarginBottomDp = 10f * 2

    private var titleTextColor = 0

    /**
     * A null or empty value hides the secondary line.
     */
    private var otherContent: String? = null
    private var otherContentTextColor = 0
    private var otherContentTextSize = 12f

    /**
     * 确定文本(***必要项目)
     */
    private var okBtnText: CharSequence = "确定"

    private var okBtnTextColor = 0

    private var okBtnDrawableColor = 0
    private var okBtnDrawable: Drawable? = null

    /**
     * 取消文本(***必要项目)
     */
    private var cancelBtnText: CharSequence = "取消"

    private var cancelBtnTextColor = 0

    /// endregion

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvOther: TextView? = null
    private var imgShow: ImageView? = null

    private var tvOK: TextView? = null
    private var tvCancel: TextView? = null
    private var onDialogListener: OnDialogListener? = null

    companion object {
        const val TAG = "WithImageDialogFragment"

        @JvmStatic
        fun newInstance(): WithImageDialogFragment {
            return WithImageDialogFragment()
        }
    }

    /**
     * 创建dialog
     *
     * @param savedInstanceState savedInstanceState
     * @return dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With isCancelable false and outside touches ignored, the dialog closes only through its
        // buttons or code calling dismiss.
        val mDialog = Dialog(requireContext(), R.style.ViewDialog)
        isCancelable = false
        mDialog.setCanceledOnTouchOutside(false)
        return mDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_dialog_with_image, container)
    }


    /**
     * initExtra adjusts the window first, initView binds views before initData replays the stored
     * values, and initListener wires the buttons last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initExtra()
        initView(view)
        initData()
        initListener()
    }


    fun initListener() {
        tvOK?.setOnClickListener {
            // Reports the displayed content text, not user input; the listener runs before
            // dismiss.
            onDialogListener?.onOk(tvContent?.text.toString(), this@WithImageDialogFragment)
            dismiss()
        }
        tvCancel?.setOnClickListener {
            onDialogListener?.onCancel()
            dismiss()
        }

    }

    fun initExtra() {
        // Outside bottom mode the window keeps what the ViewDialog style gives it.
        if (!mBottom) {
            return
        }
        val mDialog = dialog
        if (mDialog != null) {
            // Routes dismissal to this fragment's onDismiss, which resets mShow.
            mDialog.setOnDismissListener(this)
            val activity = activity

            val displayMetrics = activity?.resources?.displayMetrics
            val mWindow = mDialog.window
            if (mWindow != null) {
                if (displayMetrics != null) {
                    // Width is 94% of the screen: on a 1080 px wide display, 1080 * 0.94 = 1015.2,
                    // truncated to 1015 px.
                    mWindow.setLayout(
                        (displayMetrics.widthPixels * 0.94).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                // A transparent window background lets the layout's own background shape show.
                mWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val mParams = mWindow.attributes
                // Dims what is behind the dialog to half strength, or not at all.
                if (mBackground) {
                    mParams.dimAmount = 0.5f
                } else {
                    mParams.dimAmount = 0.0f
                }
                mParams.gravity = Gravity.BOTTOM
                // With bottom gravity, y lifts the dialog off the screen edge; 10 dp at density 3
                // is 30 px.
                mParams.y = dp2px(10f)
                // The attributes object is assigned back so the window applies the new dim,
                // gravity and offset.
                mWindow.attributes = mParams
            }
        }
    }

    fun initView(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvOther = view.findViewById(R.id.tv_other)
        imgShow = view.findViewById(R.id.img_show)
        tvOK = view.findViewById(R.id.tv_ok)
        tvCancel = view.findViewById(R.id.tv_cancel)
    }

    fun initData() {
        // Replays every stored field now that the views are bound.
        setTitle(title, titleTextColor)
        setContent(content, contentTextSize, contentTextColor)
        setImage(imgResId, imgMarginTopDp, imgMarginBottomDp)
        setOtherContent(otherContent, otherContentTextColor, otherContentTextSize)
        setOkBtn(okBtnText, okBtnTextColor, okBtnDrawableColor, okBtnDrawable)
        setCancel(cancelBtnText, cancelBtnTextColor)
    }


    /**
     * 设置是否在底部显示
     *
     * @param mBottom true 在底部显示 false 默认
     */
    fun setBottom(mBottom: Boolean): WithImageDialogFragment {
        this.mBottom = mBottom
        return this
    }

    /**
     * 设置背景是否变黑
     *
     * @param mBackground true 使背景变黑 false 默认
     */
    fun setBackground(mBackground: Boolean): WithImageDialogFragment {
        this.mBackground = mBackground
        return this
    }


    /**
     * 设置标题
     *
     * @param titleStr 标题
     * @param color    color
     */
    fun setTitle(titleStr: String, color: Int): WithImageDialogFragment {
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

    @JvmOverloads
    fun setContent(
        content: String?
    ): WithImageDialogFragment {
        // Keeps the stored size and colour and changes only the text.
        return setContent(content, contentTextSize, contentTextColor)
    }

    /**
     * 设置内容文本，内容为空时隐藏
     *
     * @param contentStr 内容
     * @param textSize   text size
     * @param color      text color
     */
    fun setContent(
        contentStr: String?,
        textSize: Float,
        color: Int
    ): WithImageDialogFragment {
        content = contentStr
        contentTextSize = textSize
        contentTextColor = color
        tvContent?.apply {
            // Size and colour are applied even when the view is then hidden, so they are ready if
            // content is set later.
            setTextSize(textSize)
            if (color != 0) {
                setTextColor(color)
            }
            // Null or empty content hides the view instead of showing a blank line.
            if (contentStr.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = contentStr
            }
        }

        return this
    }

    fun setImage(resId: Int, marginTop: Float, marginBottom: Float): WithImageDialogFragment {
        imgResId = resId
        imgMarginTopDp = marginTop
        imgMarginBottomDp = marginBottom
        imgShow?.apply {
            val layoutParams = layoutParams
            // Margins are applied only when the image sits in a LinearLayout; in any other parent
            // they are stored but unused.
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.apply {
                    topMargin = dp2px(marginTop)
                    bottomMargin = dp2px(marginBottom)
                }
                setLayoutParams(layoutParams)
            }
            // With resId 0 the listener loads the image, so it must be registered before the view
            // is created; a listener set later is not asked until setImage runs again.
            if (resId != 0) {
                setImageResource(imgResId)
            } else {
                onDialogListener?.onImageLoad(this)
            }
        }
        return this
    }


    /**
     * 设置其他
     *
     * @param otherStr      文字
     */
    @JvmOverloads
    fun setOtherContent(
        otherStr: String?
    ): WithImageDialogFragment {
        // Keeps the stored colour and size.
        setOtherContent(otherStr, otherContentTextColor, otherContentTextSize)
        return this
    }

    /**
     * 设置其他
     *
     * @param otherStr      文字
     * @param otherStrColor 文字颜色
     * @param otherStrDp    文字大小
     */
    fun setOtherContent(
        otherStr: String?,
        otherStrColor: Int,
        otherStrDp: Float
    ): WithImageDialogFragment {
        otherContent = otherStr
        otherContentTextColor = otherStrColor
        otherContentTextSize = otherStrDp
        tvOther?.apply {
            setTextSize(otherStrDp)
            if (otherContentTextColor != 0) {
                setTextColor(otherContentTextColor)
            }
            if (otherContent.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = otherContent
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
    fun setOkBtn(okStr: CharSequence, okStrColor: Int): WithImageDialogFragment {
        // Fills tint 0 and then drawable null, so this shorter call also clears any stored tint
        // and drawable.
        return setOkBtn(okStr, okStrColor, 0)
    }

    /**
     * 设置确认按钮
     *
     * @param okStr             文字
     * @param okStrColor        文字颜色
     * @param btnDrawableColor 背景颜色设置
     */
    @JvmOverloads
    fun setOkBtn(
        okStr: CharSequence,
        okStrColor: Int,
        btnDrawableColor: Int
    ): WithImageDialogFragment {

        return setOkBtn(okStr, okStrColor, btnDrawableColor, null)
    }

    fun setOkBtn(
        okStr: CharSequence,
        okStrColor: Int,
        btnDrawableColor: Int,
        drawable: Drawable?
    ): WithImageDialogFragment {
        okBtnText = okStr
        okBtnTextColor = okStrColor
        okBtnDrawableColor = btnDrawableColor
        okBtnDrawable = drawable
        tvOK?.apply {
            if (okBtnText.isNotEmpty()) {
                visibility = View.VISIBLE
                text = okBtnText
            } else {
                visibility = View.GONE
            }

            if (okBtnTextColor != 0) {
                setTextColor(okBtnTextColor)
            }
            // An explicit drawable wins; otherwise a non-zero colour tints the current background,
            // for example the layout's default button shape.
            if (drawable != null) {
                background = drawable
            } else if (okBtnDrawableColor != 0) {
                DrawableCompat.setTint(
                    background, okBtnDrawableColor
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
    fun setCancel(cancelStr: CharSequence): WithImageDialogFragment {
        // Passing 0 keeps the cancel button's current text colour.
        return setCancel(cancelStr, 0)
    }

    @JvmOverloads
    fun setCancel(cancelStr: CharSequence, cancelColor: Int): WithImageDialogFragment {
        cancelBtnText = cancelStr
        cancelBtnTextColor = cancelColor
        tvCancel?.apply {
            // Empty text hides the cancel button.
            if (cancelBtnText.isNotEmpty()) {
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


    fun setOnDialogListener(mOnDialogListener: OnDialogListener?): WithImageDialogFragment {
        onDialogListener = mOnDialogListener
        return this
    }

    /**
     * onImageLoad is called only when no image resource id is set.
     */
    interface OnDialogListener {
        fun onOk(content: String, dialog: WithImageDialogFragment?)
        fun onCancel()
        fun onImageLoad(imgShow: ImageView)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Exceptions from showing are printed and swallowed; since mShow is set after super.show,
        // a failed show leaves it false so a later call can retry.
        try {
            // Repeat calls while showing do nothing; if the fragment is already added, super.show
            // is skipped but mShow is still set.
            if (!mShow) {
                if (!this.isAdded) {
                    super.show(manager, tag)
                }
                mShow = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    /**
     * Clearing the flag allows the same instance to be shown again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mShow = false
    }


    /**
     * Converts dp to pixels with the screen density and truncates: 10 dp at density 2.75 gives
     * 27.5, so 27 px.
     */
    private fun dp2px(dpVal: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal, this.resources.displayMetrics
        ).toInt()
    }
}
