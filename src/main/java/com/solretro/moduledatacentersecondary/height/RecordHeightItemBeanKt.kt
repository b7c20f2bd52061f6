/*
 * Converts a stored height record from its saved unit into the requested unit as display text via
 * AllUnitUtils.
 */
package com.solretro.moduledatacentersecondary.height

import com.normevik.greendaolib.bean.UserDataHeight
import com.normevik.modulebase.utils.AllUnitUtils

fun UserDataHeight.heightValue(unit: Int): String {
    return AllUnitUtils.getHeightToUnit(heightUnit.toInt(), unit, height, 1)
}
