/*
 * Handles status bar appearance and keeps views clear of the bar. hideStateBar lets the window
 * draw behind a transparent status bar. setViewTopMargin then pushes a view down by the bar height
 * so the bar does not cover content. The black and white variants change only the icon style, and
 * only on Android M and later.
 */
package com.solretro.ota.util

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

object OtaScreenUtil
{
    // Only ConstraintLayout, LinearLayout and CoordinatorLayout params are changed, and other
    // params are left alone. The params are edited in place with no requestLayout, so a view that
    // is already laid out may not move until its next layout pass.
    fun setViewTopMargin(view: View)
    {
        val layoutParams = view.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams)
        {
            layoutParams.topMargin = getStatusHeight(view.getContext())
        } else if (layoutParams is LinearLayout.LayoutParams)
        {
            layoutParams.topMargin = getStatusHeight(view.getContext())
        } else if (layoutParams is CoordinatorLayout.LayoutParams)
        {
            layoutParams.topMargin = getStatusHeight(view.getContext())
        }
    }

    fun hideStateBar(window: Window)
    {
        // On M and later the translucent flag is cleared, and the layout extends under a
        // transparent bar that the window draws itself. Below M only the translucent flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            var option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.getDecorView().systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar icons dark. When hideStateBar is true,
    // the layout also extends under the bar. Below M nothing changes.
    fun setBlackStateBar(window: Window, hideStateBar: Boolean)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (hideStateBar)
            {
                var option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.getDecorView().systemUiVisibility = option
            } else
            {
                var option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.getDecorView().systemUiVisibility = option
            }
        }
    }

    // Without the light-status-bar flag the icons stay light. Assigning systemUiVisibility
    // replaces every flag set earlier, including those from setBlackStateBar.
    fun setWhiteStateBar(window: Window, hideStateBar: Boolean)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (hideStateBar)
            {
                var option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.getDecorView().systemUiVisibility = option
            } else
            {
                var option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.getDecorView().systemUiVisibility = option
            }
        }
    }

    // Looks up the platform dimen by name and returns 0 when it is not found.
    fun getStatusHeight(context: Context): Int
    {
        var statusHeight = 0
        val resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0)
        {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId)
        }
        return statusHeight
    }
}
