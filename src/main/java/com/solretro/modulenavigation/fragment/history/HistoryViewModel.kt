/*
 * Holds a LiveData of NavHistoryItem lists for observers and a click handler. initData loads
 * nothing, so items stays unset until something posts to it.
 */
package com.solretro.modulenavigation.fragment.history

import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.solretro.modulenavigation.base.BaseViewModel
import com.solretro.modulenavigation.base.OnItemClick
import com.solretro.modulenavigation.bean.NavHistoryItem

class HistoryViewModel : BaseViewModel() {



    // 使用LiveData管理列表数据
    val items = MutableLiveData<List<NavHistoryItem>>()


    override fun initData() {

    }


    // 点击事件处理
    val onItemClick: OnItemClick = object : OnItemClick {
        // Shows the tapped item's toString() as a short Toast.
        override fun onItemClick(view: View, item: Any, position: Int) {
            // 处理点击逻辑
            Toast.makeText(view.context, item.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
