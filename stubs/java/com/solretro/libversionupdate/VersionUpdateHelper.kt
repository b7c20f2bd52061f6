/*
 * Stand-in for the maker's update library (com.solretro.libversionupdate, neither in the tree nor
 * served), written from its caller (MainActivity.checkVersionUpdate): it reads the app's version
 * page at the URL the app gives (APP_UPDATE_VERSION_URL, on the server replacement here), which
 * publishes the newest release as JSON {versionName, content, url}. When that version is newer than
 * the installed one it shows the update prompt in the caller's texts and colour; its update button
 * opens the download (url, else the page) in the browser. Key and secret are not needed by the page.
 */
package com.solretro.libversionupdate

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import org.json.JSONObject
import java.net.URL

object VersionUpdateHelper {

    fun checkVersionUpdate(
        activity: Activity,
        appKey: String?,
        appSecret: String?,
        downloadUrl: String,
        dialogTextBean: DialogTextBean,
        fragmentManager: FragmentManager
    ) {
        Thread {
            val release = try {
                JSONObject(URL(downloadUrl).readText())
            } catch (e: Exception) {
                return@Thread // no page, or not a release: nothing to offer
            }
            val installed = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
            if (!isNewer(release.optString("versionName"), installed)) return@Thread
            activity.runOnUiThread {
                if (activity.isFinishing || fragmentManager.isStateSaved) return@runOnUiThread
                UpdateDialog().apply {
                    arguments = Bundle().apply {
                        putString("tips", dialogTextBean.tips)
                        putString("message", dialogTextBean.updateTitle + "\n" + release.optString("content"))
                        putString("update", dialogTextBean.updateBtn)
                        putString("later", dialogTextBean.refuseUpdate)
                        putInt("color", dialogTextBean.themeColor)
                        putString("url", release.optString("url", downloadUrl))
                    }
                }.show(fragmentManager, "version_update")
            }
        }.start()
    }

    /** Dotted versions compared part by part as numbers (2.35.01 > 2.34.02). */
    private fun isNewer(offered: String, installed: String): Boolean {
        val a = offered.split('.').map { it.toIntOrNull() ?: 0 }
        val b = installed.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    class UpdateDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(args.getString("tips"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("update")) { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("url"))))
                }
                .setNegativeButton(args.getString("later"), null)
                .create()
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(args.getInt("color"))
            }
            return dialog
        }
    }
}
