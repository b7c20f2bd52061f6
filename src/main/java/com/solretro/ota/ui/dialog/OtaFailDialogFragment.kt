/*
 * Builds a non-cancelable failure dialog. Callers chain the setters on a new instance, and each
 * setter only stores a value and returns the dialog, then call show. onCreateView reads those
 * fields into the inflated layout once. Either button dismisses the dialog first and then calls
 * the matching listener method. Both listener methods have empty default bodies, so a listener
 * overrides only the one it needs.
 */
package com.solretro.ota.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solretro.moduleota.R

/**
 * Tells why the upgrade failed, with a confirm button and, when asked for, a cancel button.
 */
class OtaFailDialogFragment : DialogFragment() {
    private var themeColor = 0
    private var failReason = ""
    private var confirmText: String? = null
    private var confirmColor = 0
    private var showCancel = false
    private var listener: OnDialogListener? = null

    interface OnDialogListener {
        fun onConfirmClick() {}

        fun onCancelClick() {}
    }

    companion object {
        fun newInstance(): OtaFailDialogFragment = OtaFailDialogFragment()
    }

    fun setThemeColor(themeColor: Int): OtaFailDialogFragment {
        this.themeColor = themeColor
        return this
    }

    fun setFailReason(reason: String): OtaFailDialogFragment {
        failReason = reason
        return this
    }

    /**
     * @param color text colour of the button, 0 for the theme colour
     */
    fun setConfirmParams(text: String, color: Int): OtaFailDialogFragment {
        // The text replaces the layout's button label only once this is called, since onCreateView
        // skips a null confirmText.
        confirmText = text
        confirmColor = color
        return this
    }

    fun setCancelParams(isShow: Boolean): OtaFailDialogFragment {
        showCancel = isShow
        return this
    }

    fun setDialogListener(listener: OnDialogListener): OtaFailDialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ota_dialog_fail, container, false)
        view.findViewById<TextView>(R.id.tv_ota_dialog_reason).text = failReason
        val confirm = view.findViewById<TextView>(R.id.tv_ota_dialog_confirm)
        confirmText?.let { confirm.text = it }
        // The button colour is chosen in order: confirmColor if non-zero, else themeColor, else
        // the layout's own colour. For example, setConfirmParams("Retry", 0) with themeColor
        // 0xFF2196F3 colours the button 0xFF2196F3.
        val color = if (confirmColor != 0) confirmColor else themeColor
        if (color != 0) {
            confirm.setTextColor(color)
        }
        confirm.setOnClickListener {
            dismiss()
            listener?.onConfirmClick()
        }
        val cancel = view.findViewById<TextView>(R.id.tv_ota_dialog_cancel)
        // GONE rather than INVISIBLE, so a hidden cancel button takes no room in the layout.
        cancel.visibility = if (showCancel) View.VISIBLE else View.GONE
        cancel.setOnClickListener {
            dismiss()
            listener?.onCancelClick()
        }
        // Back presses and taps outside do not close the dialog; only the two buttons do.
        isCancelable = false
        return view
    }

    fun show(manager: FragmentManager) {
        // Uses the class's simple name as the fragment tag.
        show(manager, javaClass.simpleName)
    }
}
