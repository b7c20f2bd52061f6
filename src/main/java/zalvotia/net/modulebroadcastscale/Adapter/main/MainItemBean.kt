/*
 * Base class for list rows, holding the row's MainItemType and a selected flag that defaults to
 * false. It also has two scans that return the index of the first TIPS row or the first selected
 * row, or -1 when none matches.
 */
package zalvotia.net.modulebroadcastscale.Adapter.main

/**
 * 首页item
 */
abstract class MainItemBean(
    val type: MainItemType,
    val selected: Boolean = false
)

/**
 * 找出List中指定类型的所在位置
 */
fun List<MainItemBean>.getFirstItemWithTypeTips(): Int {
    /**
     * forEachIndexed is inline, so this return exits the whole function at the first match.
     */
    forEachIndexed { index, mainItemBean ->
        if (mainItemBean.type == MainItemType.TIPS) {
            return index
        }
    }
    return -1
}

/**
 * 找出第一条被选中的item
 */
fun List<MainItemBean>.getFirstItemWithSelected(): Int {
    forEachIndexed { index, mainItemBean ->
        if (mainItemBean.selected) {
            return index
        }
    }
    return -1
}
