/*
 * Opens for one stored device id, lists every user that UserPresenter returns, and opens a tapped
 * user's record list. initData loads the device and closes the screen if it is missing. Otherwise
 * it saves the id in SPSphy, starts a data sync and asks for all users; results come back through
 * the View callbacks. The measure button starts a Bluetooth test by MAC through SphyTestPresenter.
 * Progress shows in the status line, and a success saves the reading for the main user, raises
 * sphyDataIsChanged and opens the report.
 */
package com.normevik.module4GSphygmometer

import android.content.Intent
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.utils.SP
import com.normevik.module4GSphygmometer.db.SPSphy
import com.normevik.module4GSphygmometer.device.SphyDeviceInfoActivity
import com.normevik.module4GSphygmometer.record.presenter.SphyDataSyncPresenter
import com.normevik.module4GSphygmometer.record.view.SphyReportActivity
import com.normevik.module4GSphygmometer.record.view.WhoseSphyListActivity
import com.normevik.module4GSphygmometer.test.presenter.SphyTestPresenter
import com.normevik.module4GSphygmometer.test.presenter.UserPresenter
import com.normevik.moduleWifiSphygmometer.test.contract.SphyTestContract
import com.normevik.moduleWifiSphygmometer.test.contract.UserContract
import com.normevik.sphygmometer.SphyBleAppBaseActivity
import com.normevik.sphygmometer.record.contract.SphyDataSyncContract
import com.normevik.sphygmometer.test.presenter.SphyAddDataPresenter

/**
 * 4G 血压计的主页面：家庭成员列表（点一人看其记录），顶部有设备信息入口。
 * 记录由设备经 4G 传到服务器，打开时同步；也可以用蓝牙直连设备测量，结果记给主用户并打开报告。
 */
class SphyMainNewActivity : SphyBleAppBaseActivity(), SphyDataSyncContract.View,
    UserContract.View, SphyTestContract.View {

    /**
     * sphyDataIsChanged is a process-wide static. This screen only ever sets it to true, after a
     * test or a sync that changed records, so it stays true until other code sets it back to
     * false.
     */
    companion object {
        /** 记录有变化 */
        var sphyDataIsChanged = false
    }

    /**
     * -1 means no device yet; initData reads the real id from the intent.
     */
    private var mDeviceId = -1L
    /**
     * Null until initData finds the device; while it is null, the measure button does nothing.
     */
    private var mMac: String? = null
    /**
     * Backing list of UserAdapter. onAllUser and onNoUser replace its contents and then notify the
     * adapter.
     */
    private val mUsers = ArrayList<User>()
    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mStatusView: TextView
    /**
     * Both presenters are created on first use, so unbindServices creates one that was never used
     * just to detach it.
     */
    private val mUserPresenter by lazy { UserPresenter(this) }
    private val mTestPresenter by lazy { SphyTestPresenter(this, this) }

    override fun getLayoutId(): Int = R.layout.sphymometer_4g_activity_main

    override fun initView() {
        mStatusView = findViewById(R.id.tv_sphy_4g_status)
        findViewById<RecyclerView>(R.id.rv_sphy_4g_user).apply {
            layoutManager = LinearLayoutManager(this@SphyMainNewActivity)
            adapter = UserAdapter()
        }
    }

    override fun initData() {
        // A missing extra leaves -1, and the screen closes unless findDevice returns a device for
        // that id.
        mDeviceId = intent.getLongExtra("device_id", -1L)
        val device = DBHelper.getInstance().findDevice(mDeviceId)
        if (device == null) {
            finish()
            return
        }
        mMac = device.mac
        findViewById<TextView>(R.id.tv_title).text = device.deviceName
        SPSphy.getInstance().putSphyDeviceId(mDeviceId)
        SphyDataSyncPresenter(this).syncData()
        mUserPresenter.getAllUser()
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_device_info).setOnClickListener {
            startActivity(Intent(this, SphyDeviceInfoActivity::class.java).putExtra("device_id", mDeviceId))
        }
        findViewById<View>(R.id.tv_sphy_4g_measure).setOnClickListener {
            mMac?.let { mTestPresenter.startTest(it) }
        }
    }

    override fun onAllUser(users: List<User>) {
        mUsers.clear()
        mUsers.addAll(users)
        // The RecyclerView is looked up again by id; its adapter is the UserAdapter set in
        // initView, or null if initView has not run.
        findViewById<RecyclerView>(R.id.rv_sphy_4g_user).adapter?.notifyDataSetChanged()
    }

    override fun onNoUser() {
        mUsers.clear()
        findViewById<RecyclerView>(R.id.rv_sphy_4g_user).adapter?.notifyDataSetChanged()
    }

    override fun onTesting(pressure: Int, unit: Int) {
        mStatusView.visibility = View.VISIBLE
        mStatusView.text = getString(R.string.sphy_wifi_measuring, pressure)
    }

    override fun onTestSuccess(systolic: Int, diastolic: Int, pulse: Int) {
        mStatusView.visibility = View.GONE
        // With no main user, the reading is dropped: nothing is saved, the flag is not raised and
        // no report opens, though the status line is already hidden.
        val subUserId = DBHelper.getInstance().findUserMain()?.subUserId ?: return
        // The same timestamp becomes the saved record's time and the report's create_time extra.
        val createTime = System.currentTimeMillis()
        // Diastolic is passed before systolic, both as text, and the app user id and token come
        // from SP at call time. Keep this argument order if the call changes.
        SphyAddDataPresenter(null).addSphyDataToDb(
            SP.getInstance().appUserId, SP.getInstance().token, mDeviceId, subUserId,
            diastolic.toString(), systolic.toString(), pulse, 0, 0, createTime
        )
        sphyDataIsChanged = true
        startActivity(
            Intent(this, SphyReportActivity::class.java)
                .putExtra("create_time", createTime)
                .putExtra("subUserID", subUserId)
                .putExtra("is_new_test", true)
        )
    }

    /**
     * errTipId is a string resource id, shown as a toast after the status line is hidden.
     */
    override fun onError(errTipId: Int) {
        mStatusView.visibility = View.GONE
        MyToast.makeText(this, errTipId)
    }

    override fun onBattery(battery: Int) {
    }

    override fun onDisconnect() {
        mStatusView.visibility = View.GONE
    }

    /**
     * Only raises the flag, so a sync with no change leaves an earlier true in place.
     */
    override fun onSyncDataComplete(isChanged: Boolean) {
        if (isChanged) sphyDataIsChanged = true
    }

    override fun onServiceSuccess() {
    }

    override fun onServiceErr() {
    }

    override fun unbindServices() {
        mUserPresenter.detachView()
        mTestPresenter.detachView()
    }

    override fun uiHandlerMessage(msg: Message) {
    }

    private inner class UserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = layoutInflater.inflate(R.layout.sphymometer_4g_item_user, parent, false)
            // An empty anonymous holder is enough because onBindViewHolder looks up the name view
            // on every bind.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = mUsers[position]
            holder.itemView.findViewById<TextView>(R.id.tv_sphy_4g_user_name).text = user.nickname
            // The click uses the user captured at bind time, so a recycled row opens the user it
            // was last bound to, together with the current device id.
            holder.itemView.setOnClickListener {
                startActivity(
                    Intent(this@SphyMainNewActivity, WhoseSphyListActivity::class.java)
                        .putExtra("user_name", user.nickname)
                        .putExtra("subUserID", user.subUserId)
                        .putExtra("device_id", mDeviceId)
                )
            }
        }

        override fun getItemCount(): Int = mUsers.size
    }
}
