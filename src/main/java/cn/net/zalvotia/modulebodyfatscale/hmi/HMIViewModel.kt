/*
 * Connects the card-order screen to the HMI BLE helper. It registers itself as the listener and
 * asks for the current order, then turns the reported order into CardBean lists posted on
 * cardListData. The last reported order is kept so checkOrderChange can tell whether an edit
 * differs. sendOrder posts 0 before writing, and 1 is posted when a set result comes back.
 */
package cn.net.zalvotia.modulebodyfatscale.hmi

import androidx.lifecycle.ViewModel
import cn.net.zalvotia.modulebodyfatscale.ble.hmi.HMIBodyFatBleUtils
import cn.net.zalvotia.modulebodyfatscale.ble.hmi.HMIListener
import cn.net.zalvotia.modulebodyfatscale.hmi.bean.CardBean
import com.normevik.modulebase.utils.SingleLiveData

class HMIViewModel : ViewModel(),HMIListener {

    /**
     * Last id order reported through onCardOrder; null until the first callback.
     */
    private var lastOrderArray : ArrayList<Int>? = null

    /**
     * 同步状态： 0：正在同步 1: 同步成功 2: 同步失败
     */
    val syncStatusData = SingleLiveData<Int>()

    val cardListData = SingleLiveData<List<CardBean>>()

    fun getCurOrder(){
        HMIBodyFatBleUtils.getInstance()?.let {
            it.setHmiListener(this)
            it.getCardOrder()
        }
    }

    /**
     * 检查卡片排序是否由修改
     */
    fun checkOrderChange(editList : List<CardBean>) :Boolean{
        lastOrderArray?.let { orderArray ->
            val orgOrderArray = ArrayList<Int>()
            // Compares at most the first four edited cards. Example: last order [1,2,3,4] and
            // edited orders 1,2,4,3 give different strings, so the result is true.
            val checkSize = orderArray.size.coerceAtMost(4).coerceAtMost(editList.size)
            for (i in 0 until checkSize) {
                orgOrderArray.add(editList[i].order)
            }
            if (orderArray.toString() == orgOrderArray.toString()) {
                return false
            }
            return true
        }
        // Before any order has been reported, edits never count as a change.
        return false
    }

    /**
     * 同步排序
     */
    fun sendOrder(editArray:IntArray) {
        syncStatusData.postValue(0)
        HMIBodyFatBleUtils.getInstance()?.editCardOrder(editArray)
    }

    override fun onCardOrder(isSet: Boolean, arrayList: ArrayList<Int>) {
        lastOrderArray = arrayList
        if (isSet) {
            syncStatusData.postValue(1)
        } else {
            // An empty order or a missing stored support list posts nothing.
            if (arrayList.isNotEmpty()) {
                val supportCardArray = HMIManagerUtil.getSupportCardList()
                if (supportCardArray != null) {
                    val dataList = ArrayList<CardBean>()
                    arrayList.forEach {
                        val card = HMIManagerUtil.getCardBeanDefaultArray().get(it)
                        if (supportCardArray.contains(it) && card != null) {
                            dataList.add(card)
                        }
                        // The divider goes in once, right after the fourth shown card; with fewer
                        // than four matches there is no divider.
                        if (dataList.size == 4) dataList.add(HMIManagerUtil.getDividerCard())
                    }
                    // Supported cards the device did not order are placed last. Example: order
                    // [2,1,5,3,7] with support [1,2,3,5,7,8] gives 2,1,5,3,divider,7,8.
                    supportCardArray.forEach {
                        if (!arrayList.contains(it)) {
                            HMIManagerUtil.getCardBeanDefaultArray().get(it)?.apply {
                                dataList.add(this)
                            }
                        }
                    }
                    cardListData.postValue(dataList)
                }
            }
        }
    }

    override fun onCardSupport(arrayList: ArrayList<Int>) {

    }


}
