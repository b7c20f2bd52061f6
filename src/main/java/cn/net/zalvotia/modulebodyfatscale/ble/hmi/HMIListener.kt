/*
 * Callback contract that delivers the supported card ids and the currently set card order as
 * integer lists.
 */
package cn.net.zalvotia.modulebodyfatscale.ble.hmi

import java.util.ArrayList

interface HMIListener {
    /**
     * 支持的 卡片
     */
    fun onCardSupport(order: ArrayList<Int>)

    /**
     * 已经设置的排序
     */
    fun onCardOrder(isSet: Boolean, order: ArrayList<Int>)
}
