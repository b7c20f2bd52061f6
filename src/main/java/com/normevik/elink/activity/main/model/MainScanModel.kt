/*
 * Scans for BLE devices from the home screen, offers newly seen cid 87 devices in a list dialog
 * and launches a bind screen for the chosen one. checkAndShowDialog must run first. It stores the
 * activity and launcher, checks permissions and Bluetooth, registers this object for callbacks,
 * loads the selected family's devices and calls BleScanUtil.scanLeDevice with 60000. Each
 * onScanning result either refreshes the manufacturer data of a listed MAC or, if it qualifies, is
 * appended to scanList and the dialog is refreshed. OK or Cancel stops the scan and unregisters.
 * OK then launches the bind intent for the chosen row.
 */
package com.normevik.elink.activity.main.model

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils
import com.solretro.viewlib.dialog.ListPageDialogFragment
import com.normevik.bluetoothlib.AILinkBleManager
import com.normevik.bluetoothlib.bean.BleValueBean
import com.normevik.bluetoothlib.listener.OnCallbackBle
import com.normevik.bluetoothlib.listener.OnScanFilterListener
import com.normevik.elink.AppConfig
import com.normevik.elink.DeviceGroupUtils
import com.normevik.elink.R
import com.normevik.elink.activity.device.BindDeviceWayUtil
import com.normevik.elink.activity.device.adapter.HomeScanDeviceAdapter
import com.normevik.elink.activity.device.bean.ScanDevicesBean
import com.normevik.elink.activity.main.MainActivity
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.db.DBHelper
import com.normevik.mbluetoothlib.utils.BleScanUtil
import com.normevik.modulebase.ElinkActivityManager
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.SP

/***************************************
 * @Des     :首页扫描到设备后弹出添加设备的类
 * @Package : com.normevik.elink.activity.main.model
 ***************************************/

class MainScanModel : OnCallbackBle, OnScanFilterListener {

    //扫描到设备的model类
    private val scanList: MutableList<ScanDevicesBean> = ArrayList()

    //当前家庭下设备的集合
    private val devicesSet: MutableSet<Device> = LinkedHashSet()

    /**
     * Set by checkAndShowDialog before callbacks are registered, so onScanning and the dialog code
     * can read it.
     */
    private lateinit var mainActivity: FragmentActivity

    /**
     * Built together with the dialog over scanList itself, so it shows the same list that
     * onScanning appends to.
     */
    private var adapter: HomeScanDeviceAdapter? = null

    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Read once per checkAndShowDialog. While false, no scanned device is ever listed.
     */
    private var canShowEarphone: Boolean = false
    private var deviceDialogFragment: ListPageDialogFragment? = null


    fun checkAndShowDialog(
        activity: FragmentActivity,
        activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        mainActivity = activity
        this.activityResultLauncher = activityResultLauncher


        // Activity and launcher are kept even when this returns. No callback or scan is started.
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(activity)) return

        //如果都开启了，开始扫描
        if (CheckBluetoothPermissionUtils.hasBluetooth()) {
            // The callback is registered and the family devices are loaded before the scan starts,
            // so the very first result is already filtered.
            AILinkBleManager.getInstance().setOnCallbackBle(this)
            getLocalDevice()
            canShowEarphone = DeviceGroupUtils.getInstance().isShowScanDevice(87);
            BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), 60000)

        }
    }


    override fun onScanning(data: BleValueBean) {
        super.onScanning(data)

        // MAC match here is exact and case-sensitive. A repeat only updates manufacturerData and
        // sends no adapter notification.
        for (bean in scanList) {
            if (bean.mac == data.mac) {
                bean.manufacturerData = data.manufacturerData
                return
            }
        }
        var cid = data.cid
        // Broadcast modules get their cid shifted. A raw cid of 87 becomes 65622 and fails the
        // check below.
        if (data.isBroadcastModule) {
            cid = data.cid + 65535
        }

        // Devices that fail this test are not stored and are evaluated again on each result.
        if (cid == 87 && canShowEarphone) {
            val vid = data.vid
            val pid = data.pid
            val mac = data.mac

            //是当前家庭设备
            if (isPresenceCurrentFamily(data.mac, cid, vid, pid)) return

            val bean = ScanDevicesBean()
            // AppConfig decides whether the advertised name or a cid-based name from
            // DeviceTypeUtils is shown.
            val tempName: String? = if (AppConfig.SHOW_BROADCAST_DEVICE_NAME) {
                data.name
            } else {
                DeviceTypeUtils.getDeviceBindName(mainActivity, cid)
            }
            bean.deviceName = tempName
            bean.mac = mac
            bean.manufacturerData = data.manufacturerData
            bean.type = cid
            bean.vid = vid
            bean.pid = pid
            scanList.add(bean)
            // The dialog is created before the adapter is notified, because the first call is what
            // builds the adapter.
            showEarPhoneDialog()
            adapter?.notifyItemInserted(scanList.size - 1)
        }


    }


    /**
     * 是否是当前家庭的设备
     */
    private fun isPresenceCurrentFamily(mac: String, cid: Int, vid: Int, pid: Int): Boolean {
        // Mac (ignoring case), type, vid and pid must all match one stored Device, and a null
        // field never matches. A stored "AA:BB" with type 87, vid 1 and pid 2 matches a scanned
        // "aa:bb" with 87/1/2, but not one with pid 3.
        if (devicesSet.isNotEmpty()) {
            for (device in devicesSet) {
                if (device.mac != null && device.mac.equals(mac, ignoreCase = true)) {
                    val dType = device.type
                    if (dType != null && dType == cid) {
                        val dVid = device.vid
                        if (dVid != null && dVid == vid) {
                            val dPid = device.pid
                            if (dPid != null && dPid == pid) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }


    /**
     * 获取本地设备
     */
    private fun getLocalDevice() {
        // The set is cleared first, so the isEmpty check below always passes and the family list
        // is reloaded on every call.
        devicesSet.clear()


        if (devicesSet.isEmpty()) {
            //把当前家庭的设备添加进来
            val familyId: Long = SP.getInstance().getSelectedHomeId()
            // A null result leaves the set empty, so no scanned device counts as already belonging
            // to the family.
            val familyDeviceSingle = DBHelper.getInstance().findFamilyDeviceListSQL(familyId)
            if (familyDeviceSingle != null) {
                devicesSet.addAll(familyDeviceSingle)

            }
        }
    }

    private fun showEarPhoneDialog() {

        val currentActivity = ElinkActivityManager.getInstance().currentActivity
        // Once MainActivity is no longer on top, the dialog is dismissed and this object
        // unregistered. The scan itself is not stopped here, and the new bean is already in
        // scanList.
        if (currentActivity !is MainActivity) {

            if (deviceDialogFragment != null && deviceDialogFragment!!.isVisible) {
                deviceDialogFragment!!.dismiss()
            }
            AILinkBleManager.getInstance().removeOnCallbackBle(this);
            return
        }

        // Dialog and adapter are built once and reused. Later calls only update the count in the
        // title and show it again.
        if (deviceDialogFragment == null) {
            adapter = HomeScanDeviceAdapter(mainActivity, scanList)
            deviceDialogFragment = ListPageDialogFragment.newInstance().setAdapter(adapter!!)
                .setTitle(
                    mainActivity.getString(R.string.frame_find_device_count, scanList.size.toString()),
                    ContextCompat.getColor(mainActivity, R.color.blackTextColor)
                ).setOkBtn(
                    mainActivity.getString(R.string.public_add_device_add_room),
                    ContextCompat.getColor(mainActivity, R.color.blackTextColor),
                    ContextCompat.getColor(mainActivity,R.color.color_yellow_selected)
                ).setCancel(
                    mainActivity.getString(R.string.cancel_bt),
                    ContextCompat.getColor(mainActivity, R.color.publicWarningRed)
                ).setOnDialogListener(object : ListPageDialogFragment.OnDialogListener {
                    // The scan is stopped and this object unregistered before jumping, so no new
                    // rows arrive while the bind screen opens.
                    override fun onOk(position: Int, dialog: ListPageDialogFragment) {
                        AILinkBleManager.getInstance().stopScan();
                        AILinkBleManager.getInstance().removeOnCallbackBle(this@MainScanModel);
                        jumpToBindDevice(position)
                    }

                    override fun onCancel() {
                        AILinkBleManager.getInstance().stopScan();
                        AILinkBleManager.getInstance().removeOnCallbackBle(this@MainScanModel);
                    }
                })
        }
        deviceDialogFragment?.setTitle(
            mainActivity.getString(
                R.string.frame_find_device_count,
                scanList.size.toString()
            )
        )
        deviceDialogFragment?.show(mainActivity.supportFragmentManager)
    }


    //跳转到绑定页面
    private fun jumpToBindDevice(position: Int) {
        // An out-of-range position does nothing.
        if (position in scanList.indices) {
            val bean = scanList[position]
            val bingIconUrl = bean.bigIconUrl
            val iconUrl = bean.iconUrl
            val deviceName = bean.deviceName
            // A new scan is started with 10000 right after onOk stopped the earlier one, before
            // the intent is built.
            BleScanUtil.scanLeDevice(AILinkBleManager.getInstance(), 10000)
            // When no connection way exists for this bean, nothing is launched.
            val intent: Intent = BindDeviceWayUtil.getConnectWay(true, mainActivity, bean) ?: return
            val cid: Int = bean.type
            // These extra keys must match what the bind screen reads.
            intent.putExtra("deviceCid", cid) //cid
            intent.putExtra("BingIconUrl", bingIconUrl)
            intent.putExtra("IconUrl", iconUrl)
            intent.putExtra("deviceMac", bean.mac)
            val pid: Int = bean.pid
            intent.putExtra("devicePid", pid)
            val vid: Int = bean.vid
            intent.putExtra("deviceVid", vid)


            intent.putExtra("device_name", deviceName)

            // When the launcher is null, nothing happens. Any result goes to whoever registered
            // the launcher.
            activityResultLauncher?.launch(intent)

        }
    }
}
