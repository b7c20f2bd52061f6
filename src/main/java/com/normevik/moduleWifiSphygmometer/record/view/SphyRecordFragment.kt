/*
 * Shows one device's blood pressure records grouped by user in a RecyclerView, with a banner above
 * it for pending data claims or Bluetooth and Wi‑Fi status. onCreate reads the device id and unit,
 * then asks the presenter for records, which come back through onGetAllUserSphyDataByDevice into
 * dataList, the list the adapter reads by position. onResume reads static change flags on
 * SphyMainNewActivity to decide between a full reload and a plain rebind for a new unit. getClaim
 * runs once the view exists. Its count feeds refreshClaim, and while that count is above zero
 * refreshBleStatus is suppressed, so the claim banner takes priority over connection messages.
 */
package com.normevik.moduleWifiSphygmometer.record.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.moduleWifiSphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.moduleWifiSphygmometer.claim.SphyClaimActivity
import com.normevik.moduleWifiSphygmometer.databinding.SphymometerWifiFragmentSphyRecordBinding
import com.normevik.moduleWifiSphygmometer.databinding.SphymometerWifiRvSphyRecordItemBinding
import com.normevik.sphygmometer.log_i
import com.normevik.moduleWifiSphygmometer.record.contract.SphyRecordContract
import com.normevik.moduleWifiSphygmometer.record.presenter.SphyRecordPresenter
import com.normevik.moduleWifiSphygmometer.widget.RvItemGapDecoration
import com.normevik.modulebase.utils.AvatarUtils
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.TimeUtils
import java.util.ArrayList

class SphyRecordFragment : Fragment(), SphyRecordContract.View, View.OnClickListener {
    companion object {
        /**
         * Icon kinds passed to refreshTopIcon: CLAIM 0 shows the tips drawable, ALERT 1 the
         * warning drawable, NONE 2 clears it.
         */
        const val ICON_TYPE_ALERT = 1
        const val ICON_TYPE_CLAIM = 0
        const val ICON_TYPE_NONE = 2

        /**
         * The id is stored under "device_id", the key onCreate reads back; without arguments
         * onCreate loads nothing and deviceId stays 0.
         */
        fun newInstance(deviceId: Long) = SphyRecordFragment().apply {
            arguments = Bundle().apply {
                putLong("device_id", deviceId)
            }
        }
    }

    private var appUserId: Long = 0
    /**
     * Shared with SRAdapter, which indexes it directly, so every change to it must be followed by
     * notifyDataSetChanged to keep item counts consistent.
     */
    private var dataList = ArrayList<Pair<User, List<SphyRecord>>>()
    lateinit var binding: SphymometerWifiFragmentSphyRecordBinding
    private var adapter: SRAdapter? = null
    private var deviceId = 0L
    private var mDevice: Device? = null
    /**
     * Taken from the device's unit1; a value of 1 makes the chart display kPa.
     */
    private var mUnit: Int? = 0
    /**
     * Written only by refreshClaim; while positive it blocks status updates and turns the banner
     * click into opening the claim screen.
     */
    private var mClaimCount = 0
    /**
     * Holds the inflated empty layout, because binding.emptyView is a ViewStub that can be
     * inflated only once; later calls just toggle visibility.
     */
    private var emptyLayoutView: View? = null

    private val sphyDeviceDataPresenter: SphyRecordContract.Presenter by lazy {
        SphyRecordPresenter(
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appUserId = SP.getInstance().appUserId
        arguments?.let {
            deviceId = it.getLong("device_id")
            mDevice = DBHelper.getInstance().findDevice(deviceId)
            mUnit = mDevice?.unit1 ?: 0

            if (dataList.isEmpty()) {
                log_i("TAG", "SphyRecordFragment onCreate 加载本地数据 ---------------")
                sphyDeviceDataPresenter.getAllUserSphyDataByDevice(appUserId, deviceId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SphymometerWifiFragmentSphyRecordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.consClaim.setOnClickListener(this)
        // Called here rather than in onCreate because its callback writes to binding, which exists
        // only after onCreateView.
        getClaim()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.cons_claim) {
            // With claims pending the banner shows the claim prompt; otherwise it shows a status
            // message, and the click goes to the host activity, which must be a
            // SphyMainNewActivity for this cast to succeed.
            if (mClaimCount > 0) {
                // 数据认领
                startActivity(Intent(context, SphyClaimActivity::class.java))
            } else {
                (activity as SphyMainNewActivity).checkPermission()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        log_i("TAG", "SphyRecordFragment onResume ")
        // If both flags are set, the device is re-read for its new unit and then reloadData clears
        // the data flag. If only the unit changed, rebinding is enough because onBindViewHolder
        // reads mUnit each time. If only the data changed, the list is reloaded.
        if (SphyMainNewActivity.sphyDataIsChanged || SphyMainNewActivity.sphyUnitIsChanged) {
            if (SphyMainNewActivity.sphyUnitIsChanged && SphyMainNewActivity.sphyDataIsChanged) {
                mDevice = DBHelper.getInstance().findDevice(deviceId)
                mUnit = mDevice?.unit1 ?: 0
                SphyMainNewActivity.sphyUnitIsChanged = false
                reloadData(appUserId)
            } else if (SphyMainNewActivity.sphyUnitIsChanged) {
                mDevice = DBHelper.getInstance().findDevice(deviceId)
                mUnit = mDevice?.unit1 ?: 0
                adapter?.notifyDataSetChanged()
                SphyMainNewActivity.sphyUnitIsChanged = false
            } else if (SphyMainNewActivity.sphyDataIsChanged) {
                reloadData(appUserId)
            }
        }
    }

    fun reloadData(appUserId: Long) {
        log_i("TAG", "SphyRecordFragment 数据发生改变，加载新的数据")
        // The flag is cleared first, and the list is emptied and notified before the asynchronous
        // request so the adapter never reports rows that dataList no longer holds.
        SphyMainNewActivity.sphyDataIsChanged = false
        dataList.clear()
        adapter?.notifyDataSetChanged()
        sphyDeviceDataPresenter.getAllUserSphyDataByDevice(appUserId, deviceId)
    }

    override fun onPause() {
        super.onPause()
        log_i("TAG", "SphyRecordFragment onPause  ")
    }

    override fun onStop() {
        super.onStop()
        log_i("TAG", "SphyRecordFragment onStop  ")
    }

    override fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {
        log_i("TAG", "SphyRecordFragment onGetAllUserSphyDataByDevice list size : ${list.size}")
        try {
            // An empty result only shows the empty layout; dataList is not touched here, and
            // reloadData has already emptied it before the request.
            if (list.isEmpty()) {
                if (emptyLayoutView == null) {
                    emptyLayoutView = binding.emptyView.inflate()
                } else {
                    emptyLayoutView?.visibility = View.VISIBLE
                }
            } else {
                emptyLayoutView?.visibility = View.GONE
                // Orders users by ascending subUserId, e.g. ids 5 and 2 give 5 − 2 = 3, a positive
                // result, so user 2 comes first.
                list.sortWith { it1, it2 ->
                    (it1.first.subUserId - it2.first.subUserId).toInt()
                }
                // The RecyclerView is configured only once per view; adapter is set back to null
                // in onDestroyView, so a recreated view goes through this setup again.
                if (adapter == null) {
                    binding.recyclerView.apply {
                        setHasFixedSize(true)
                        itemAnimator = null
                        layoutManager = LinearLayoutManager(this@SphyRecordFragment.context)
                        addItemDecoration(RvItemGapDecoration())
                        dataList.clear()
                        dataList.addAll(list)
                        // Inside apply, the plain adapter name is the RecyclerView's own property,
                        // so the fragment field has to be set through this@SphyRecordFragment.
                        adapter = SRAdapter().also {
                            this@SphyRecordFragment.adapter = it
                        }
                    }
                } else {
                    dataList.clear()
                    dataList.addAll(list)
                    adapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, leaving whatever the list and empty view showed
            // before.
            log_i("TAG", "SphyRecordFragment onGetAllUserSphyDataByDevice error : ${e.message}")
            e.printStackTrace()
        }
    }

    override fun onGetAllUserSphyDataByDeviceFailure() {
        // Failure is only logged; the list, the adapter and the empty view stay as they were.
        log_i("TAG", "SphyRecordFragment onGetAllUserSphyDataByDeviceFailure")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the adapter tied to the destroyed view so the next result builds a fresh one
        // instead of notifying a detached adapter.
        adapter = null
        log_i("TAG", "SphyRecordFragment onDestroyView ------------------------- ")
    }

    override fun onDetach() {
        super.onDetach()
        log_i("TAG", "SphyRecordFragment onDetach ---------------- ")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached so it stops calling back into this view after destruction.
        sphyDeviceDataPresenter.detachView()
        dataList.clear()
        log_i("TAG", "SphyRecordFragment onDestroy")
    }

    inner class SRAdapter : RecyclerView.Adapter<SRHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SRHolder {
            val binding = SphymometerWifiRvSphyRecordItemBinding.inflate(layoutInflater, parent, false)
            return SRHolder(binding)
        }

        override fun onBindViewHolder(holder: SRHolder, position: Int) {
            dataList[position].let {
                // The unit label and the kPa switch are recomputed on every bind from the current
                // mUnit, which is what lets a unit change apply through notifyDataSetChanged
                // alone.
                holder.itemBinding.sphyLineChartView.setValues(it.second)
                SphyUnitUtil.getBloodPressureUnitStr(mUnit ?: 0).let { unitStr ->
                    holder.itemBinding.sphyLineChartView.setShowIsKpa(mUnit == 1)
                    holder.itemBinding.sphyLineChartView.setUnitString(unitStr)
                    holder.itemBinding.whose.text = it.first.nickname
                    // Loads the user's avatar at size 100, using sex and an age computed from the
                    // birthday.
                    AvatarUtils.showAvatar(
                        context,
                        holder.itemBinding.avatar,
                        100,
                        it.first.photo,
                        it.first.sex,
                        TimeUtils.getAge(it.first.birthday)
                    )
                }
            }
        }

        override fun getItemCount() = dataList.size
    }

    inner class SRHolder(binding: SphymometerWifiRvSphyRecordItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var itemBinding: SphymometerWifiRvSphyRecordItemBinding

        init {
            itemBinding = binding
            // The chart and the "view more" view open the same per-user list, passing the user's
            // name, subUserId and this deviceId. The row is looked up by adapterPosition at click
            // time.
            itemBinding.sphyLineChartView.setOnClickListener {
                context?.let { context ->
                    Intent(context, WhoseSphyListActivity::class.java).apply {
                        dataList[adapterPosition].let {
                            putExtra("user_name", it.first.nickname)
                            putExtra("subUserID", it.first.subUserId)
                            putExtra("device_id", deviceId)
                        }
                        context.startActivity(this)
                    }
                }
            }
            itemBinding.viewMore.setOnClickListener {
                context?.let { context ->
                    Intent(context, WhoseSphyListActivity::class.java).apply {
                        dataList[adapterPosition].let {
                            putExtra("user_name", it.first.nickname)
                            putExtra("subUserID", it.first.subUserId)
                            putExtra("device_id", deviceId)
                        }
                        context.startActivity(this)
                    }
                }
            }
        }
    }

    /**
     * -1 means no status has been recorded yet, so the first real status is never dropped as a
     * repeat.
     */
    private var mBleStatus = -1
    /**
     * wifiState and isBleOpen persist across calls: status 6 clears wifiState so a later 8 can
     * hide the banner, and status 0 clears isBleOpen so a later 5 does not replace the "not open"
     * message until a 7 arrives.
     */
    private var wifiState = true
    private var isBleOpen = true
    fun refreshClaim(count: Int) {
        mClaimCount = count

        if (mClaimCount > 0) {
            // 有数据要认领
            var tips: String = getString(R.string.blood_pressure_need_claim)
            // Fills the count into the "%@" placeholder; with 3 pending claims, "%@" becomes "3".
            if (tips.contains("%@")) {
                tips = tips.replace("%@", "$mClaimCount")
            }
            binding.consClaim.visibility = View.VISIBLE
            binding.tvClaim.text = tips
            refreshTopIcon(ICON_TYPE_CLAIM)
        } else {
            // 无数据认领，判断一下蓝牙状态
            binding.consClaim.visibility = View.GONE
            // Replays the last known status now that the claim banner is hidden. The stored status
            // is reset first so the replay is not dropped as a repeat.
            val lastStatus = mBleStatus
            mBleStatus = -1
            refreshBleStatus(lastStatus)
        }
    }

    /**
     * 0 = 蓝牙未打开
     * 1 = 权限不足
     * 2 = 定位服务未打开
     * 3 = 正在连接蓝牙设备
     * 4 = 蓝牙已连接
     * 5 = 连接蓝牙失败
     * 6 = 设备网络断开连接
     * 7 = 蓝牙开启
     * 8 = wifi已连接
     */
    fun refreshBleStatus(status: Int) {
        // Skips all updates once the host activity is gone or finishing; the activity null check
        // runs first because requireActivity would throw on null.
        if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {

            if (mClaimCount > 0) {
                // 如果有数据认领不刷新状态
                return
            }
            // A repeated status is ignored, except 0, which always redraws. For example, 3
            // followed by 3 redraws once, while 0 followed by 0 redraws twice.
            if (status == mBleStatus && status != 0)
                return
            // The status is stored before the branch runs, so a 5 that changes nothing while
            // Bluetooth is off still counts as the last status.
            mBleStatus = status

            when (status) {
                0 -> {
                    isBleOpen = false
                    binding.consClaim.visibility = View.VISIBLE
                    binding.tvClaim.text = getString(R.string.wifi_blood_pressure_ble_not_open)
                    // 蓝牙未打开
                    refreshTopIcon(ICON_TYPE_ALERT)
                }
                1 -> {
                    // 权限不足
                    binding.consClaim.visibility = View.VISIBLE
                    binding.tvClaim.text = getString(R.string.wifi_blood_pressure_location_permission_not_open)
                    refreshTopIcon(ICON_TYPE_ALERT)
                }
                2 -> {
                    // 定位服务未打开
                    binding.consClaim.visibility = View.VISIBLE
                    binding.tvClaim.text = getString(R.string.wifi_blood_pressure_location_service_not_open)
                    refreshTopIcon(ICON_TYPE_ALERT)
                }
                3 -> {
                    // 正在连接设备
                    binding.consClaim.visibility = View.VISIBLE
                    binding.tvClaim.text = getString(R.string.wifi_blood_pressure_connecting)
                    // 连接中，不显示图标
                    refreshTopIcon(ICON_TYPE_NONE)
                }
                4 -> {
                    binding.consClaim.visibility = View.GONE
                    refreshTopIcon(ICON_TYPE_NONE)
                }
                5 -> {
                    // 连接蓝牙失败
                    if (isBleOpen) {
                        // 蓝牙是开着的
                        binding.consClaim.visibility = View.VISIBLE
                        binding.tvClaim.text = getString(R.string.wifi_blood_pressure_connect_fail)
                        refreshTopIcon(ICON_TYPE_ALERT)
                    }
                }
                6 -> {
                    // 断开连接状态
                    wifiState = false
                    binding.consClaim.visibility = View.VISIBLE
                    binding.tvClaim.text = getString(R.string.wifi_config_not)
                    refreshTopIcon(ICON_TYPE_ALERT)
                }
                // Hides the banner but leaves its icon as it was.
                7 -> {
                    // 蓝牙开启
                    isBleOpen = true
                    binding.consClaim.visibility = View.GONE
                }
                8 -> {
                    // 已连接
                    if (!wifiState) {
                        wifiState = true
                        binding.consClaim.visibility = View.GONE
                        refreshTopIcon(ICON_TYPE_NONE)
                    }
                }
            }
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is sized to
     * its minimum width and height first. Values other than the three constants are ignored.
     */
    private fun refreshTopIcon(iconType: Int) {
        when (iconType) {
            ICON_TYPE_CLAIM -> {
                val iconTips = ContextCompat.getDrawable(requireContext(), R.drawable.sphygmomanometer_ble_wifi_tips_ic)
                iconTips?.setBounds(0, 0, iconTips.minimumWidth, iconTips.minimumHeight)
                binding.tvClaim.setCompoundDrawables(iconTips, null, null, null)
            }
            ICON_TYPE_ALERT -> {
                val iconTips = ContextCompat.getDrawable(requireContext(), R.drawable.sphygmomanometer_ble_wifi_warm_ic)
                iconTips?.setBounds(0, 0, iconTips.minimumWidth, iconTips.minimumHeight)
                binding.tvClaim.setCompoundDrawables(iconTips, null, null, null)
            }

            ICON_TYPE_NONE -> {
                binding.tvClaim.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * Requests the claim list for this user and device, passing the token and the value DBHelper's
     * sphy getMaxByUser returns for this user.
     */
    fun getClaim() {
        SphyHttpUtils().getClaimList(
            appUserId,
            SP.getInstance().token,
            deviceId,
            DBHelper.getInstance().sphy.getMaxByUser(appUserId),
            1,
            object : SphyHttpUtils.OnSphyClaimListListener {
                override fun onSuccess(httpBean: HttpSphyClaimBean) {
                    // The response can arrive after the view is destroyed, so binding is touched
                    // only while the fragment is added and has a view.
                    if (!isAdded || view == null) return
                    httpBean.data.list?.let {
                        // The banner count comes from total, not from the size of the returned
                        // list, and refreshClaim runs only when list is non-null.
                        refreshClaim(httpBean.data.total)
                    }
                }

                // A failed request is ignored, so the banner keeps its current state.
                override fun onFailed(httpBean: HttpSphyClaimBean) {
                }
            })
    }

    private var mBluetoothService: ELinkBleServer? = null
    /**
     * Stores the server reference given by the caller; nothing else in this class reads it.
     */
    fun bindServer(bleServer: ELinkBleServer) {
        this.mBluetoothService = bleServer
    }
}
