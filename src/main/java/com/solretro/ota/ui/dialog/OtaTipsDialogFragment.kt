/*
 * Shows a notice dialog. The chained setters store the title, colours, content and listener, and
 * onCreateView copies them into the inflated layout. The OK button dismisses the dialog and then
 * calls onConfirmClick, whose default body is empty. isCancelable is left at its DialogFragment
 * default, so back presses and outside taps can also close this dialog without calling the
 * listener.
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
 * A notice with an optional title and an OK button.
 */
class OtaTipsDialogFragment : DialogFragment() {
    private var title: String? = null
    private var titleColor = 0
    private var content = ""
    private var themeColor = 0
    private var listener: OnDialogListener? = null

    interface OnDialogListener {
        fun onConfirmClick() {}
    }

    companion object {
        fun newInstance(): OtaTipsDialogFragment = OtaTipsDialogFragment()
    }

    /**
     * @param title null hides the title
     * @param color title colour, 0 for the default
     */
    fun setTitle(title: String?, color: Int): OtaTipsDialogFragment {
        this.title = title
        titleColor = color
        return this
    }

    fun setContent(content: String): OtaTipsDialogFragment {
        this.content = content
        return this
    }

    fun setThemeColor(themeColor: Int): OtaTipsDialogFragment {
        this.themeColor = themeColor
        return this
    }

    fun setDialogListener(listener: OnDialogListener): OtaTipsDialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ota_dialog_tips, container, false)
        val titleView = view.findViewById<TextView>(R.id.tv_ota_dialog_title)
        // A null title hides the view entirely, and setting its text to null on the next line
        // leaves it empty.
        titleView.visibility = if (title == null) View.GONE else View.VISIBLE
        titleView.text = title
        // A colour of 0 leaves the layout's colour untouched, both for the title here and for the
        // OK button below.
        if (titleColor != 0) {
            titleView.setTextColor(titleColor)
        }
        view.findViewById<TextView>(R.id.tv_ota_dialog_content).text = content
        val confirm = view.findViewById<TextView>(R.id.tv_ota_dialog_confirm)
        if (themeColor != 0) {
            confirm.setTextColor(themeColor)
        }
        confirm.setOnClickListener {
            dismiss()
            listener?.onConfirmClick()
        }
        return view
    }

    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }
}
