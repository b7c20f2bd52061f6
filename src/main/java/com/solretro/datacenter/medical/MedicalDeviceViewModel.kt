/*
 * Decides which medical tabs to show and where a tap on a tab's device entry leads. Tab flags
 * become value groups through findCurFlagDeviceCID. Those values are expanded into device type IDs
 * by the routed IMedicalDeviceService and matched against the selected family's devices from the
 * database. queryBindDevice either reports through bindDeviceData whether any device exists, or
 * navigates to one device's detail or to a selection list. queryTab sets each tab's isShow from
 * existing user records or, failing that, from a bound device.
 */
package com.solretro.datacenter.medical

import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.solretro.datacenter.medical.bean.MedicalTabBean
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.listener.IMedicalDeviceService
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.SingleLiveData

class MedicalDeviceViewModel : ViewModel() {
    /**
     * Resolved once through ARouter. Every use casts it to IMedicalDeviceService, so if the cast
     * fails the calls do nothing and getCidList returns an empty list.
     */
    private val routeService by lazy { ARouter.getInstance().build("/app/serviceMedicalDevice").navigation() }


    /**
     * Updated only with postValue from queryBindDevice; true means at least one matching device
     * was found.
     */
    val bindDeviceData by lazy { SingleLiveData<Boolean>() }


    /**
     * 跳转到设备详情
     */
    fun startActivityByDevice(device: Device) {
        (routeService as? IMedicalDeviceService)?.startActivity(device)
    }

    fun jumpAddDeviceActivity() {
        (routeService as? IMedicalDeviceService)?.jumpAddDeviceActivity()
    }

    /**
     * 检查绑定设备
     * @param flag
     */
    fun queryBindDevice(flag: Int, isCheckHasDevice: Boolean) {
        // With isCheckHasDevice true the search stops at the first match, so the list has at most
        // one entry and only emptiness matters.
        val deviceList = findCurFlagDevice(flag, isCheckHasDevice)
        if (isCheckHasDevice) {
            bindDeviceData.postValue(!(deviceList.isNullOrEmpty()))
        } else {
            if (deviceList.isNullOrEmpty()) {
                // No device posts false. When devices exist in this mode nothing is posted; the
                // user is navigated instead.
                bindDeviceData.postValue(false)
            } else {
                if (deviceList.size == 1) {
                    //只有一个设备 直接跳转设备详情
                    startActivityByDevice(deviceList[0])
                } else {
                    //有多个设备 跳转设备列表
                    ARouter.getInstance().build("/datacenter/DataCenterSelectDeviceActivity")
                        .withInt(MEDICAL_TAB_FLAG, flag)
                        .navigation()
                }
            }
        }
    }


    /**
     * 获取当前tab下的设备列表
     */
    fun findCurFlagDevice(flag: Int, isCheckHasDevice: Boolean): List<Device>? {
        // Flags without a group, such as MEDICAL_DEVICE_HEALTH_ALL, yield null here rather than an
        // empty list.
        val deviceCIDList = findCurFlagDeviceCID(flag)
        if (deviceCIDList.isEmpty()) {
            return null
        }
        val cidList = getCidList(deviceCIDList)
        if (cidList.isEmpty()) return null
        // Only devices of the currently selected home are considered.
        val familyId = SP.getInstance().selectedHomeId
        //查找家庭单个成员所有设备
        val curDeviceList = DBHelper.getInstance().findFamilyDeviceListSQL(familyId)
        if (curDeviceList.isNullOrEmpty()) return null
        val allDevice = arrayListOf<Device>()
        for (device in curDeviceList) {
            // Matches on device.type. For example, for MEDICAL_DEVICE_BLOOD_OXYGEN the group is
            // [33], the service expands 33 into type IDs, and only devices whose type is among
            // them are kept.
            if (cidList.contains(device.type)) {
                allDevice.add(device)
                if (isCheckHasDevice) {
                    break
                }
            }
        }
        // May be empty rather than null when the family has devices but none of the matching
        // types.
        return allDevice
    }


    /**
     * Concatenates the service's type lists for each value, keeping duplicates; a null result for
     * a value adds nothing.
     */
    private fun getCidList(intArray: IntArray): MutableList<Int> {
        val list = mutableListOf<Int>()
        intArray.forEach { cid ->
            (routeService as? IMedicalDeviceService)?.getCIDListByType(cid)?.let {
                list.addAll(it)
            }

        }
        return list
    }





    /**
     * Mutates each bean's isShow in place; nothing is returned or posted, so callers read the list
     * afterwards.
     */
    fun queryTab(tabShowList: List<MedicalTabBean>, user: User) {
        tabShowList.forEach { medicalTabBean ->
            checkShowTab(medicalTabBean, user)
        }
    }

    private fun checkShowTab(medicalTabBean: MedicalTabBean, user: User) {
        // Unknown flags hide the tab. Each check looks at stored records first and only then
        // queries devices.
        val result = when (medicalTabBean.flag) {
            "MEDICAL_HEALTH" -> {
                checkShowHealth(user)
            }

            "MEDICAL_BODY_FAT" -> {
                checkShowBodyFat(user)
            }

            "MEDICAL_BLOOD_OXYGEN" -> {
                checkShowBloodOxygen(user)
            }

            "MEDICAL_BLOOD_PRESSURE" -> {
                checkShowBloodPressure(user)
            }

            "MEDICAL_BLOOD_SUGAR" -> {
                checkShowBloodSugar(user)
            }

            "MEDICAL_BODY_TEMPERATURE" -> {
                checkShowTemperature(user)
            }

            "MEDICAL_HEIGHT" -> {
                checkShowHeight(user)
            }

            else -> {
                false
            }
        }
        medicalTabBean.isShow = result
    }

    /**
     * 是否显示健康身体指数
     * @return
     */
    private fun checkShowHealth(user: User): Boolean {
        // The same pattern holds in every check below: any record for this user and sub-user shows
        // the tab; otherwise the result depends on whether the tab's device group has at least one
        // device.
        val stepList = UserDataHelper.getInstance().getUserStepNoZero(user.appUserId, user.subUserId, 1)
        if (!stepList.isNullOrEmpty()) {
            return true
        }
        // The health tab falls back to wearable devices rather than a group of its own.
        val deviceList = findCurFlagDevice(MEDICAL_DEVICE_WEAR, true)
        return !(deviceList.isNullOrEmpty())
    }

    /**
     * 是否显示身体脂肪指数
     * @return
     */
    private fun checkShowBodyFat(user: User): Boolean {
        val bodyIndexList = UserDataHelper.getInstance().getUserUserDataBodyIndex(user.appUserId, user.subUserId, 1)
        if (!bodyIndexList.isNullOrEmpty()) {
            return true
        }
        val deviceList = findCurFlagDevice(MEDICAL_DEVICE_BODY_FAT, true)
        return !(deviceList.isNullOrEmpty())
    }


    /**
     * 是否显示血氧
     * @return
     */
    private fun checkShowBloodOxygen(user: User): Boolean {
        val userDataHelper = UserDataHelper.getInstance()
        val dataBloodOxygenList = userDataHelper.getUserDataBloodOxygenList(user.appUserId, user.subUserId, 1)
        if (!dataBloodOxygenList.isNullOrEmpty()) {
            return true
        }
        val deviceList = findCurFlagDevice(MEDICAL_DEVICE_BLOOD_OXYGEN, true)
        return !(deviceList.isNullOrEmpty())
    }


    /**
     * 是否显示血压
     * @return
     */
    private fun checkShowBloodPressure(user: User): Boolean {
        val userBPM = UserDataHelper.getInstance().getUserBPM(user.appUserId, user.subUserId, 1)
        if (!userBPM.isNullOrEmpty()) {
            return true
        }
        val deviceList = findCurFlagDevice(MEDICAL_DEVICE_BLOOD_PRESSURE, true)
        return !(deviceList.isNullOrEmpty())
    }


    /**
     * 是否显示血糖
     * @return
     */
    private fun checkShowBloodSugar(user: User): Boolean {
        val userGlu = UserDataHelper.getInstance().getUserGlu(user.appUserId, user.subUserId, 1)
        if (!userGlu.isNullOrEmpty()) {
            return true
        }
        val deviceList = findCurFlagDevice(MEDICAL_DEVICE_BLOOD_GLUCOSE, true)
        return !(deviceList.isNullOrEmpty())
    }


    /**
     * 是否显示温度
     * @return
     */
    private fun checkShowTemperature(user: User): Boolean {
        val userTemp = UserDataHelper.getInstance().getUserTemp(user.appUserId, user.subUserId, 1)
        if (!userTemp.isNullOrEmpty()) {
            return true
        }
        val deviceList = findCurFlagDevice(MEDICAL_DEVICE_TEMPERATURE, true)
        return !(deviceList.isNullOrEmpty())
    }


    /**
     * 是否显示身高
     * @return
     */
    private fun checkShowHeight(user: User): Boolean {
        val userHeight = UserDataHelper.getInstance().getUserHeight(user.appUserId, user.subUserId, 1)
        if (!userHeight.isNullOrEmpty()) {
            return true
        }
        // HEIGHT_GROUP shares 38 with body fat, so one such device can reveal both tabs.
        val deviceList = findCurFlagDevice(MEDICAL_DEVICE_HEIGHT, true)
        return !(deviceList.isNullOrEmpty())
    }
}
