/*
 * Chooses whether bars grow up from the bottom or spread around the vertical center.
 */
package com.solretro.viewlib.other

enum class ElinkBarChartBaselineType { CENTER, BOTTOM }
