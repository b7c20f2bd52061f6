/*
 * Plain stand-in for the maker's update library (com.solretro.libversionupdate, not in the tree):
 * its version server is not known, so the check always finds the installed version current and
 * shows no dialog.
 */
package com.solretro.libversionupdate

import android.app.Activity
import androidx.fragment.app.FragmentManager

object VersionUpdateHelper {

    fun checkVersionUpdate(
        activity: Activity,
        appKey: String?,
        appSecret: String?,
        downloadUrl: String,
        dialogTextBean: DialogTextBean,
        fragmentManager: FragmentManager
    ) {
    }
}
