/*
 * Shows one dialog at a time for an Activity: an alert with a close button, or a rename prompt
 * with a prefilled edit field. The shared mDialog holds the current dialog. build() first
 * dismisses any earlier dialog, then sets the layout and clears the window background. The public
 * show methods wire up the views and call show(), which sizes the window to 85% of the screen
 * width. The showing paths return early when the Activity is finishing or destroyed, while
 * isShowing and changeAlertDialog act on whatever dialog is current.
 */
package com.callatro.moduleblebloodoxygen.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.callatro.moduleblebloodoxygen.R

object BleBloodOxygenDialogUtil {
    /**
     * The one dialog this object currently owns; null when none has been built or after it is
     * dismissed.
     */
    private var mDialog: Dialog? = null

    private fun build(mActivity: Activity, contentView: Int) {
        if (mActivity.isFinishing || mActivity.isDestroyed) return
        // Clears any previous dialog first, so at most one is ever held.
        dismissAllDialog(mActivity)
        mDialog = Dialog(mActivity)
        // The identity check means a late dismissal of an older dialog does not clear a newer one.
        mDialog?.setOnDismissListener { if (mDialog === it) mDialog = null }
        mDialog?.setContentView(contentView)
        //去除顶部横线
        val dividerId = mActivity.resources.getIdentifier("android:id/titleDivider", null, null)
        // If the divider is not found, divider is null and the recolor is skipped.
        val divider = mDialog?.findViewById<View>(dividerId)
        divider?.setBackgroundColor(Color.TRANSPARENT)
        //去除顶部黑线
        if (mDialog?.window != null) {
            mDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mDialog?.window?.setWindowAnimations(R.style.BottomDialogAnimation)
        }
    }

    private fun show(mActivity: Activity) {
        // Covers the case where build returned early and left mDialog null.
        if (mDialog == null || mActivity.isFinishing || mActivity.isDestroyed) return
        mDialog?.show()
        mDialog?.setCanceledOnTouchOutside(true)
        //设置宽度，根据屏幕动态
        val wm: WindowManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (mDialog?.window != null) {
            val metrics = DisplayMetrics()
            // The width is applied after show(), so it overrides whatever the layout set.
            wm.defaultDisplay.getMetrics(metrics)
            val params: WindowManager.LayoutParams = mDialog!!.window!!.attributes
            // For example, a screen 1080 px wide gives a dialog 918 px wide.
            params.width = (metrics.widthPixels * 0.85).toInt()
            mDialog!!.window!!.attributes = params
        }
    }

    private fun openKeyboard(mActivity: Activity, editText: EditText) {
        // The focus and keyboard work waits until the dialog is shown, then is posted so that it
        // runs after the edit text is laid out.
        mDialog?.setOnShowListener {
            editText.apply {
                post {
                    requestFocus()
                    // Places the cursor at the end of the prefilled text.
                    setSelection(text.toString().length)
                    val imm: InputMethodManager = mActivity.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.showSoftInput(editText, 1)
                }
            }
        }
    }

    fun isShowing(): Boolean {
        if (mDialog == null) return false
        return mDialog?.isShowing!!
    }

    fun dismissAllDialog(activity: Activity) {
        // For a dying Activity the dismiss is skipped, but the reference is still dropped.
        if (mDialog != null && !activity.isFinishing && !activity.isDestroyed) {
            mDialog?.dismiss()
        }
        mDialog = null
    }

    fun showAlertDialog(
        activity: Activity,
        alert: String,
        listener: DialogListener?
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        // Because of the check above, build does not bail out, so the !! lookups below hold.
        build(activity, R.layout.dialog_ble_bloodoxygen_alert)
        val tvAlert: TextView = mDialog!!.findViewById(R.id.tv_alert)
        val tvClose: TextView = mDialog!!.findViewById(R.id.tv_close)
        tvClose.setOnClickListener {
            dismissAllDialog(activity)
        }
        tvAlert.text = alert

        show(activity)
    }

    fun changeAlertDialog(
        alert: String
    ) {
        // This does nothing when there is no dialog or the current layout has no tv_alert.
        val tvAlert = mDialog?.findViewById<TextView>(R.id.tv_alert)
        tvAlert?.text = alert
    }

    fun showRenameDialog(
        activity: Activity,
        hint: String,
        listener: DialogListener?
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        build(activity, R.layout.dialog_ble_bloodoxygen_rename)
        val etText: EditText = mDialog!!.findViewById(R.id.et_text)
        val tvConfirm: TextView = mDialog!!.findViewById(R.id.tv_confirm)
        val tvCancel: TextView = mDialog!!.findViewById(R.id.tv_cancel)
        // Confirm only hands the typed text to the listener and does not close the dialog.
        tvConfirm.setOnClickListener {
            listener?.onString(etText.text.toString())
        }
        tvCancel.setOnClickListener {
            dismissAllDialog(activity)
        }
        // The hint becomes the editable starting text, not a placeholder.
        etText.setText(hint)
        // This must run before show() so the show listener is in place in time.
        openKeyboard(activity, etText)
        show(activity)
    }

    /**
     * Every method has an empty default, so callers override only the ones they need.
     */
    interface DialogListener {
        fun onString(str: String) {}
        fun onInt(dis: Int) {}
        fun onConfirm() {}
        fun onCancel() {}
    }

}
