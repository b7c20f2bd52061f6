/*
 * A BOTTOM_DESC list item that carries only an Int title.
 */
package zalvotia.net.eightscale.Adapter.main

data class BottomDescItemBean(
    val title: Int
) :
    MainItemBean(MainItemType.BOTTOM_DESC)
