/*
 * Holds the string resource id that the bottom description row displays.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter.main

data class BottomDescItemBean(val title: Int) : MainItemBean(MainItemType.BOTTOM_DESC) {
}
