package com.solretro.moduleview.dialog.wheel

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Stops a scrolled wheel with a row exactly in the middle.
 */
class ElinkWheelSnapHelper : LinearSnapHelper()
