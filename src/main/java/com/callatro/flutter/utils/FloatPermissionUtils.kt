/*
 * Checks and requests the permission to draw over other apps. showNoFloatPermissionDialog first
 * calls checkFloatPermission, and it shows a warning dialog only when the permission is missing.
 * Confirming opens the system overlay settings and then runs allow, while cancelling runs reject.
 * When the permission is already granted, no dialog appears and neither callback runs. The outcome
 * of the settings screen comes back to the activity's onActivityResult under
 * CODE_REQUEST_DIALOG_PERMISSION, so that activity must handle this code to learn the result.
 */
package com.callatro.flutter.utils

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.callatro.flutter.R
import com.normevik.modulebase.dialog.HintDataDialog
import com.normevik.modulebase.utils.AppUtils

object FloatPermissionUtils {

    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult should match
     * it.
     */
    const val CODE_REQUEST_DIALOG_PERMISSION = 93

    fun showNoFloatPermissionDialog(activity: FragmentActivity, allow: () -> Unit, reject: () -> Unit) {
        if (!checkFloatPermission(activity)) {
            HintDataDialog(activity, activity.getString(R.string.deactivate_tips_title),
                activity.getString(R.string.float_permission_content), false,
                activity.getString(R.string.float_permission_reject),
                activity.getString(R.string.float_permission_allow),
                object : HintDataDialog.DialogListener {
                    override fun tvSucceedListener(v: View?) {
                        // allow runs right after the settings screen is launched, before the user
                        // decides, so it cannot assume the permission was granted.
                        requestSettingCanDrawOverlays(activity)
                        allow.invoke()
                    }

                    override fun tvCancelListener(v: View?) {
                        reject.invoke()
                    }
                }, ContextCompat.getColor(activity, R.color.publicWarningRed),
                ContextCompat.getColor(activity, R.color.public_white)).show()
        }
    }

    /**
     * Chooses a check by API level: reflection below 23, AppOpsManager for 23 to 25, and
     * Settings.canDrawOverlays from 26 on.
     */
    fun checkFloatPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < 23) {
            // 6.0以下通过反射调用 AppOpsManager.checkOp 检查悬浮窗权限（op 24）
            try {
                val contextClass = Class.forName("android.content.Context")
                val serviceField = contextClass.getDeclaredField("APP_OPS_SERVICE")
                serviceField.isAccessible = true
                // If the field does not hold a String, the check reports no permission.
                val serviceName = serviceField.get(contextClass) as? String ?: return false
                val appOps = contextClass.getMethod("getSystemService", String::class.java)
                    .invoke(context, serviceName)
                val appOpsClass = Class.forName("android.app.AppOpsManager")
                val allowedField = appOpsClass.getDeclaredField("MODE_ALLOWED")
                allowedField.isAccessible = true
                val checkOp = appOpsClass.getMethod("checkOp", Int::class.java, Int::class.java, String::class.java)
                val mode = checkOp.invoke(appOps, 24, Binder.getCallingUid(), context.packageName) as Int
                // MODE_ALLOWED is also read reflectively, and any exception in this branch returns
                // false.
                return mode == allowedField.getInt(appOpsClass)
            } catch (e: java.lang.Exception) {
                return false
            }
        }
        return if (Build.VERSION.SDK_INT >= 26) {
            Settings.canDrawOverlays(context)
        } else {
            val mgr: AppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // checkOpNoThrow returns a mode instead of throwing, and the op is named by its string
            // form with this process's uid.
            val mode: Int = mgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(),
                context.getPackageName())
            mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED
        }
    }

    /**
     * On 26 and later, the intent carries no package data, while on 23 to 25 it targets this app
     * with a "package:" URI. Below 23, nothing is launched.
     */
    private fun requestSettingCanDrawOverlays(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= 26) { // 8.0新特性
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
                CODE_REQUEST_DIALOG_PERMISSION
            )
        } else if (Build.VERSION.SDK_INT >= 23) { //6.0-8.0
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:" + AppUtils.getPackageName(activity))
            activity.startActivityForResult(intent, CODE_REQUEST_DIALOG_PERMISSION)
        }
    }

}
