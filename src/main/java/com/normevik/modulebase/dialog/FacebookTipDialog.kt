/*
 * Shows a tip dialog whose text contains a tappable navigation path, plus an OK button.
 * onCreateDialog builds a dialog the user cannot cancel. onViewCreated then runs initParams for
 * window size, dim and gravity, initView to find the views, initData to build the spanned text,
 * and initListener to wire the button. The chained setters return this and only store fields, so
 * call them before show; those fields are read when the view is created. mShow blocks a second
 * show until onDismiss clears it.
 */
package com.normevik.modulebase.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.normevik.modulebase.R

class FacebookTipDialog : DialogFragment() {

    /**
     * These views stay null until initView runs in onViewCreated, so initContent called earlier
     * only stores its flag.
     */
    private var tvOk: TextView? = null
    private var tvContent: TextView? = null
    private var onClickListener: OnClickListener? = null

    // 默认贴在底部
    private var mBottom: Boolean = true
    private var mBackground: Boolean = true

    /**
     * Fraction of the screen width used for the dialog width, e.g. 1080 px × 1.0 = 1080 px.
     */
    private var mWidthPercentage: Float = 1.0f

    /**
     * True from a show call until onDismiss, so repeated show calls in between are ignored.
     */
    private var mShow = false
    private var mCancelBlank = false
    //是否跳转
    private var isJump = false

    companion object {

        const val TAG = "FacebookTipDialog"
        @JvmStatic
        fun newInstance() = FacebookTipDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.MyDialog)
        // Setting the fragment non-cancelable keeps back presses from dismissing it; outside
        // touches depend on mCancelBlank, false by default.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(mCancelBlank)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutId(), container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParams()
        initView(view)
        initData()
        initListener()
    }

    fun initParams() {
        // Width comes from the hosting activity's display metrics; with no activity the layout
        // size is left unchanged while background, dim and gravity still apply.
        val dialog = dialog
        dialog?.apply {
            val context = activity
            val displayMetrics = context?.resources?.displayMetrics
            window?.apply {
                displayMetrics?.apply {
                    setLayout((widthPixels * mWidthPercentage).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                // The window's default background is made transparent so only the inflated layout
                // is drawn.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The params are assigned back so the window applies the new dim amount and
                // gravity.
                attributes = attributes.apply {
                    // 背景是否昏暗
                    if (mBackground) {
                        dimAmount = 0.5f
                    } else {
                        dimAmount = 0.0f
                    }
                    // 是否在底部
                    if (mBottom) {
                        gravity = Gravity.BOTTOM
                    }
                }
            }
        }
    }

    fun getLayoutId(): Int {
        return R.layout.dialog_facebook_tips
    }

    fun initListener() {
        // The listener is notified before the dialog is dismissed.
        tvOk?.setOnClickListener {
            onClickListener?.onOkClick()
            dismiss()
        }
    }

    fun initView(view: View) {
        tvContent = view.findViewById(R.id.tv_content)
        tvOk = view.findViewById(R.id.tv_ok)
    }

    fun initData() {
        // Rebuilds the text with the stored flag, since a call to initContent before the view
        // existed could only save isJump.
        initContent(isJump)

    }

    /**
     * Formats the three-part path joined by arrows into the tip text, finds where the path starts,
     * and makes exactly that range a clickable, underlined span. The text is only built when both
     * a context and tvContent exist.
     */
    fun initContent(isJump : Boolean): FacebookTipDialog {
        this.isJump = isJump
        context?.apply {
            val path = "${getString(R.string.me)} → ${getString(R.string.personal_center_txt)} → ${getString(R.string.me_center_title_account)}"
            val content = getString(R.string.facebook_tips_content,path)
            val index = content.indexOf(path)
            tvContent?.apply {
                val builder = SpannableStringBuilder(content)
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A tap on the path does nothing unless isJump is set; when it is set, the
                        // dialog closes first, then onPathClick is called.
                        if (this@FacebookTipDialog.isJump) {
                            dismiss()
                            onClickListener?.onPathClick()
                        }
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(context,R.color.colorMain)
                        ds.isUnderlineText = true // 显示下划线
                    }
                }, index, index + path.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Without LinkMovementMethod the TextView would not deliver taps to the
                // ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
                text = builder
            }
        }
        return this
    }

    /**
     * 设置是否贴在底部
     */
    fun setBottom(bottom: Boolean): FacebookTipDialog {
        mBottom = bottom
        return this
    }

    /**
     * 设置对话框的背景是否暗色
     */
    fun setBackground(background: Boolean): FacebookTipDialog {
        mBackground = background
        return this
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // If super.show throws, mShow stays false, so a later call can try again; the
            // exception is printed and not rethrown.
            if (!mShow){
                // An already-added fragment is not shown again but is still marked as shown.
                if (!isAdded){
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

    // 通过 show 显示的，需要重写 onDismiss 方法
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the flag lets the same instance be shown again after any dismissal.
        mShow = false
    }

    /**
     * 设置对话框的点击事件
     */
    fun setOnClickListener(onClickListener: OnClickListener?): FacebookTipDialog {
        this.onClickListener = onClickListener
        return this
    }
    /**
     * onOkClick comes from the OK button; onPathClick comes from the path link and only fires when
     * isJump is true.
     */
    interface OnClickListener {
        fun onOkClick()
        fun onPathClick()
    }
}
