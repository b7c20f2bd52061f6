/*
 * Base for every adapter row, fixing its MainItemType and a selected flag; both helpers return the
 * first matching index, or -1.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter.main

sealed class MainItemBean(val type: MainItemType, val selected: Boolean = false)

fun List<MainItemBean>.getFirstItemWithTypeTips(): Int {
    return this.indexOfFirst { it.type == MainItemType.TIPS  }
}

fun List<MainItemBean>.getFirstItemWithSelected(): Int {
    return this.indexOfFirst { it.selected }
}
