/*
 * Shows a delete confirmation built through HintDataDialogFragment's builder chain: a single-space
 * title, the localized confirm-delete tip, a confirm button with white text on okBtnBackground
 * (the delete drawable unless the caller passes another) and a cancel button in warning red.
 * Button presses reach onDialogListener, and the dialog is shown on the given FragmentManager.
 */
package com.solretro.moduledatacentersecondary.util

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.dialog.HintDataDialogFragment

fun showDeleteDataDialog(
    context: Context,
    fragmentManager: FragmentManager,
    onDialogListener: HintDataDialogFragment.OnDialogListener,
    okBtnBackground: Int = R.drawable.secondary_bg_btn_delete
) {
    HintDataDialogFragment.newInstance()
        .setTitle(" ")
        .setContent(context.getString(R.string.frame_confirm_delete_tip), true)
        .setOk(
            context.getString(R.string.frame_confirm), //确定内容
            ContextCompat.getColor(context, R.color.public_white), ContextCompat.getDrawable(
                context,
                okBtnBackground
            )
        )
        .setCancel(context.getString(R.string.frame_cancel), ContextCompat.getColor(context, R.color.publicWarningRed))
        .setOnDialogListener(onDialogListener)
        .show(fragmentManager)
}
