/*
 * Extension functions that scan a MainItemBean list from the front and return the index of the
 * first matching item, or -1 when nothing matches, including on an empty list.
 */
@file:JvmName("MainItemBeanKt")

package zalvotia.net.eightscale.Adapter.main

@Suppress("unused")
fun List<MainItemBean>.getFirstItemWithTypeTips(): Int {
    // Starts at -1 and is raised before each check, so the first item gets index 0.
    var index = -1
    for (item in this) {
        index++
        if (item.type == MainItemType.TIPS) return index
    }
    return -1
}

@Suppress("unused")
fun List<MainItemBean>.getFirstItemWithSelected(): Int {
    var index = -1
    for (item in this) {
        index++
        if (item.selected) return index
    }
    return -1
}
