/*
 * Main screen for one blood pressure device: it loads the device from the database, starts a data
 * sync, and shows the record fragment or the test fragment in one container, switched by the tab
 * group. Both fragments stay added; the hidden one is capped at STARTED, so only the visible one
 * is resumed. The companion flags are process-wide and are set here after a changing sync or a
 * confirmed claim. Once the Bluetooth service is bound, it is passed to the test fragment.
 */
package com.normevik.sphygmometer

import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.normevik.greendaolib.db.DBHelper
import com.normevik.sphygmometer.claim.ClaimThemeOneActivity
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.device.SphyDeviceInfoActivity
import com.normevik.sphygmometer.record.contract.SphyDataSyncContract
import com.normevik.sphygmometer.record.presenter.SphyDataSyncPresenter
import com.normevik.sphygmometer.record.view.SphyRecordSingleUserFragment
import com.normevik.sphygmometer.test.view.TestContainerFragment

/**
 * 血压计默认主题的主页面：记录（当前用户的概览）和测量两页，顶部有设备信息入口和待认领提示。
 */
class SphyMainNewActivity : SphyBleAppBaseActivity(), SphyDataSyncContract.View {

    companion object {
        /** 有新的测量或删除，概览页回到前台时重新读取 */
        var sphyDataIsChanged = false

        /** 单位改变，概览页回到前台时换单位显示 */
        var sphyUnitIsChanged = false

        private const val REQUEST_CLAIM = 1
    }

    private var mDeviceId = -1L
    private lateinit var mRecordFragment: SphyRecordSingleUserFragment
    private lateinit var mTestFragment: TestContainerFragment
    private lateinit var mTabs: RadioGroup
    private lateinit var mClaimView: TextView

    override fun getLayoutId(): Int = R.layout.ailink_0001_activity_main_new

    override fun initView() {
        mTabs = findViewById(R.id.rg_sphy_main_tab)
        mClaimView = findViewById(R.id.tv_claim)
    }

    override fun initData() {
        mDeviceId = intent.getLongExtra("device_id", -1L)
        val device = DBHelper.getInstance().findDevice(mDeviceId)
        // If no device matches the id, the screen closes before the id is stored or any fragment
        // is created.
        if (device == null) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_title).text = device.deviceName
        SPSphy.getInstance().putSphyDeviceId(mDeviceId)
        SphyDataSyncPresenter(this).syncData()

        // After the activity is recreated, the fragment manager has already restored both
        // fragments, so they are reused rather than added again; new ones are made only when none
        // are found.
        val fragments = supportFragmentManager.fragments
        mRecordFragment = fragments.filterIsInstance<SphyRecordSingleUserFragment>().firstOrNull()
            ?: SphyRecordSingleUserFragment.newInstance(mDeviceId)
        mTestFragment = fragments.filterIsInstance<TestContainerFragment>().firstOrNull()
            ?: TestContainerFragment.newInstance(mDeviceId)
        // On a fresh start the overview is shown and resumed, and the test page is added hidden
        // and held at STARTED; commitNow makes both present before checkClaimData and the
        // listeners run.
        if (fragments.isEmpty()) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_sphy_main_content, mRecordFragment)
                .add(R.id.fl_sphy_main_content, mTestFragment)
                .hide(mTestFragment)
                .setMaxLifecycle(mTestFragment, Lifecycle.State.STARTED)
                .commitNow()
        }
        checkClaimData()
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_device_info).setOnClickListener {
            startActivity(Intent(this, SphyDeviceInfoActivity::class.java).putExtra("device_id", mDeviceId))
        }
        mClaimView.setOnClickListener {
            startActivityForResult(Intent(this, ClaimThemeOneActivity::class.java), REQUEST_CLAIM)
        }
        // Any tab other than the test button shows the record page.
        mTabs.setOnCheckedChangeListener { _, checkedId ->
            show(if (checkedId == R.id.rb_sphy_main_test) mTestFragment else mRecordFragment)
        }
    }

    private fun show(fragment: Fragment) {
        val other = if (fragment === mTestFragment) mRecordFragment else mTestFragment
        // 隐藏的一页停在 STARTED，再显示时走 onResume（概览页在那里读取隐藏期间的变化）
        supportFragmentManager.beginTransaction()
            .hide(other).setMaxLifecycle(other, Lifecycle.State.STARTED)
            .show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitNowAllowingStateLoss()
    }

    /**
     * 切到测量页
     */
    fun goToTest() {
        // Checking the button fires the tab listener, which does the actual switch.
        if (mTabs.checkedRadioButtonId != R.id.rb_sphy_main_test) mTabs.check(R.id.rb_sphy_main_test)
    }

    /**
     * 待认领的离线记录条数，有则显示提示
     */
    fun checkClaimData() {
        val count = DBHelper.getInstance().sphy.getClaimSphyData(mDeviceId).size
        mClaimView.visibility = if (count > 0) View.VISIBLE else View.GONE
        // The text is set even when the count is 0 and the view is hidden.
        mClaimView.text = getString(R.string.ailink_0001_data_waiting_claim, count)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CLAIM) {
            // The count is refreshed whatever the result; only RESULT_OK marks the data as
            // changed.
            checkClaimData()
            if (resultCode == RESULT_OK) sphyDataIsChanged = true
        }
    }

    override fun onSyncDataComplete(isChanged: Boolean) {
        // A sync without changes leaves the flag as it is, so an earlier true is not cleared.
        if (isChanged) sphyDataIsChanged = true
    }

    override fun onServiceSuccess() {
        // The test fragment gets the service only once binding has succeeded.
        mTestFragment.mBluetoothService = mBluetoothService
    }

    override fun onServiceErr() {
        finish()
    }

    override fun unbindServices() {
        // Does nothing when no service is bound.
        mBluetoothService?.disconnectAll()
    }

    override fun uiHandlerMessage(msg: Message) {
    }
}
