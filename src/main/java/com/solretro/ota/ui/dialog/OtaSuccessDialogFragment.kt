/*
 * Shows a fixed success layout whose result text is recoloured with themeColor when one is set.
 * setThemeColor only stores the value, so it must be called before show for onCreateView to use
 * it.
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
 * Tells that the upgrade succeeded; the screen behind it closes by itself.
 */
class OtaSuccessDialogFragment : DialogFragment() {
    private var themeColor = 0

    companion object {
        fun newInstance(): OtaSuccessDialogFragment = OtaSuccessDialogFragment()
    }

    fun setThemeColor(themeColor: Int): OtaSuccessDialogFragment {
        this.themeColor = themeColor
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ota_dialog_success, container, false)
        // A value of 0 means no colour was set, so the layout's own text colour stays.
        if (themeColor != 0) {
            view.findViewById<TextView>(R.id.tv_ota_dialog_result).setTextColor(themeColor)
        }
        return view
    }

    fun show(manager: FragmentManager) {
        // Uses the class's simple name as the fragment tag.
        show(manager, javaClass.simpleName)
    }
}
