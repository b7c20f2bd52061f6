/*
 * Contract a medical screen fulfils: it supplies its ViewModel, reference values and content
 * fragment, provides view and data setup hooks, and names its history, manual-entry and measuring
 * destinations.
 */
package com.solretro.datacenter.medical

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.solretro.datacenter.medical.bean.ReferenceBean

interface MedicalContainer<VM: ViewModel> {

    fun getViewModel(): VM

    fun getReferenceValueList(): List<ReferenceBean>

    fun initViews(savedInstanceState: Bundle?)

    fun initData()

    /**
     * 获取内容区
     */
    fun initDataFragment(): Fragment


    /**
     * 跳转历史记录页面名称
     */
    fun jumpHistoryPath(): String?


    /**
     * 跳转手动录入
     */
    fun jumpManualEntry()


    /**
     * 跳转测量中
     */
    fun jumpMeasuring()


}
