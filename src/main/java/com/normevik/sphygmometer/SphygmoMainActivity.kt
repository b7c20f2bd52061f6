/*
 * Shows one blood-pressure device, picked by the "device_id" intent extra, as three pages (home,
 * records, settings) in a non-swipeable ViewPager2, with a locked drawer that lists users.
 * initData loads the device, closes the screen if it is gone, saves the device and user ids to
 * SPSphy, starts a data sync and then builds the pages. Picking another user in the drawer writes
 * that user onto the device row, saves it and tells each BaseSphygmoFragment. The Bluetooth
 * service is handed to the BLE fragments, and record and unit events are passed between pages by
 * fixed list index. A local broadcast closes the screen once the device has been deleted.
 */
package com.normevik.sphygmometer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.menu.MenuAdapter
import com.normevik.modulebase.utils.AppStart
import com.normevik.modulebase.widget.MyItemDecoration
import com.normevik.sphygmometer.databinding.AilinkSphygmoActivityMainBinding
import com.normevik.sphygmometer.fragment.BaseSphygmoBleFragment
import com.normevik.sphygmometer.fragment.BaseSphygmoFragment
import com.normevik.sphygmometer.fragment.OnDeviceUnitChanged
import com.normevik.sphygmometer.fragment.OnRecordChangeListener
import com.normevik.sphygmometer.fragment.home.SphygmoHomeFragment
import com.normevik.sphygmometer.fragment.record.SphygmoRecordContainerFragment
import com.normevik.sphygmometer.fragment.settings.SphygmoSettingsFragment
import com.normevik.sphygmometer.record.contract.SphyDataSyncContract
import com.normevik.sphygmometer.record.presenter.SphyDataSyncPresenter
import com.normevik.sphygmometer.db.SPSphy
import androidx.drawerlayout.widget.DrawerLayout

class SphygmoMainActivity : SphyBleAppBaseActivity(), SphyDataSyncContract.View,
    OnRecordChangeListener, OnDeviceUnitChanged {
    private lateinit var mBinding: AilinkSphygmoActivityMainBinding
    private lateinit var fragments: List<Fragment>

    private var mMenuAdapter: MenuAdapter? = null
    /**
     * Stays -1 when the intent carries no device id.
     */
    var mDeviceId: Long = -1L
    /**
     * -1 means no user is attached to the device yet.
     */
    private var mCurrentUserId: Long = -1L
    private var mDevice: Device? = null
    /**
     * Counts failed attempts to restore the drawer selection; once it is above 2,
     * setSelectedUserId uses the main user directly.
     */
    private var mSelectedPosition = 0
    override fun getLayoutId(): Int = 0
    /**
     * Lazy, so the same receiver instance is registered in onCreate and unregistered in onDestroy.
     */
    private val mDeviceDeletedReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                if (BroadcastConfig.REFRESH_DEVICE_DATA != action) return
                // Every device refresh broadcast is checked against the database, and the screen
                // closes only when this device's row no longer exists.
                if (DBHelper.getInstance().findDevice(mDeviceId) == null) finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BroadcastConfig.REFRESH_DEVICE_DATA)
        LocalBroadcastManager.getInstance(this).registerReceiver(mDeviceDeletedReceiver, intentFilter)
    }

    override fun getLayoutView(): View {
        mBinding = AilinkSphygmoActivityMainBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun unbindServices() {

    }

    override fun initData() {
        mDeviceId = intent.getLongExtra("device_id", -1L)
        mDevice = DBHelper.getInstance().findDevice(mDeviceId)
        if (mDevice == null) {
            finish()
            return
        }

        // Saved before the fragments are made, so they can read the current device from SPSphy.
        SPSphy.getInstance().putSphyDeviceId(mDeviceId)
        SphyDataSyncPresenter(this).syncData()

        // A device with no user gets the main user and saves it; if there is no main user either,
        // the screen closes.
        mCurrentUserId = mDevice?.subUserId ?: -1L
        if (mCurrentUserId == -1L) {
            val user = DBHelper.getInstance().findUserMain()
            if (user == null) {
                finish()
                return
            }
            mCurrentUserId = user.subUserId
            updateDevice()
        }
        // Saved before initFragments, so the pages start with the same user id they receive as an
        // argument.
        SPSphy.getInstance().putSphyId(mCurrentUserId)
        initFragments()
    }

    override fun onSyncDataComplete(isChanged: Boolean) {

    }

    override fun uiHandlerMessage(msg: Message) {

    }

    private fun initFragments() {
        // List order sets the page indices (0 home, 1 records, 2 settings) that
        // showSelectFragment, onRecordChanged and onRecordDeleted rely on.
        fragments = listOf(
            SphygmoHomeFragment.newInstance(mDeviceId, mCurrentUserId),
            SphygmoRecordContainerFragment.newInstance(mDeviceId, mCurrentUserId),
            SphygmoSettingsFragment.newInstance(mDeviceId, mCurrentUserId)
        )

        mBinding.vpSphygmoMain.apply {
            adapter = SphygmoPagerAdapter(this@SphygmoMainActivity, fragments)
            // Swiping is turned off, so only the bottom navigation changes pages.
            isUserInputEnabled = false
            // Keeps all three pages alive, so user, unit and service updates reach pages that are
            // not shown.
            offscreenPageLimit = fragments.size
        }

        showSelectFragment(R.id.tab_sphygmo_home)
        // Does nothing unless initDrawer has already made the adapter; when the selected user
        // matches mCurrentUserId, userChanged returns at once and the drawer is not toggled.
        setSelectedUserId(mCurrentUserId)
    }

    private fun updateDevice() {
        mDevice?.subUserId = mCurrentUserId
        DBHelper.getInstance().updateDevice(mDevice)
    }

    override fun initView() {
        mBinding.bnvSphygmoMain.inflateMenu(R.menu.ailink_sphygmo_bottom_navigation)
        initDrawer()
    }

    private fun initDrawer() {
        // Swiping cannot open the drawer; it opens only through showOrHideDrawer.
        mBinding.dlSphygmoMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mBinding.rvSphygmoMainUser.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                MyItemDecoration(
                    context,
                    1,
                    1,
                    ContextCompat.getColor(context, R.color.btnDisenableColor)
                )
            )
            // A null user stands for the add entry and goes to toAddUser, so userChanged gets only
            // non-null users.
            mMenuAdapter = MenuAdapter(this@SphygmoMainActivity, false, mCurrentUserId) { _, user ->
                if (!toAddUser(user)) userChanged(user!!)
            }
            adapter = mMenuAdapter
        }
    }

    private fun userChanged(user: User) {
        // Choosing the current user again changes nothing, and the drawer stays open.
        if (mCurrentUserId == user.subUserId) return

        mCurrentUserId = user.subUserId
        updateDevice()
        SPSphy.getInstance().putSphyId(mCurrentUserId)

        // Every page of type BaseSphygmoFragment reloads for the new user.
        fragments.forEach {
            if (it is BaseSphygmoFragment<*>) {
                it.onUserChanged(mCurrentUserId)
            }
        }
        showOrHideDrawer()
    }

    private fun toAddUser(user: User?): Boolean {
        if (user == null) {
            // Up to 8 users are allowed: below that the add screen opens, otherwise a toast is
            // shown; in both cases the drawer is toggled.
            if (DBHelper.getInstance().findUserNum() < 8) {
                AppStart.addFamilyPeople(this, 2)
            } else {
                MyToast.makeText(this, R.string.user_data_add_eight_user, 0)
            }
            showOrHideDrawer()
            return true
        }
        return false
    }

    private fun setSelectedUserId(subUserId: Long) {
        mMenuAdapter?.let {
            it.setSelectedUserId(subUserId)
            // Example: when no selected user is found, the first call sets the count to 1 and
            // marks the main user; after three misses the count is 3, so the next call picks the
            // main user and resets the count to 0. The fallback branch only marks the selection
            // and does not call userChanged.
            val user = if (mSelectedPosition > 2) {
                DBHelper.getInstance().findUserMain()
            } else {
                it.getSelectedUser()
            }
            user?.let { u ->
                mSelectedPosition = 0
                userChanged(u)
            } ?: run {
                it.refreshData()
                DBHelper.getInstance().findUserMain()?.let { mainUser ->
                    // Fall back to the main user, only a limited number of times
                    if (++mSelectedPosition <= 2) {
                        it.setSelectedUserId(mainUser.subUserId)
                    }
                }
            }
        }
    }

    override fun initListener() {
        mBinding.bnvSphygmoMain.setOnNavigationItemSelectedListener {
            showSelectFragment(it.itemId)
            true
        }
    }

    private fun showSelectFragment(itemId: Int) {
        // The false argument switches pages without a scroll animation.
        mBinding.vpSphygmoMain.setCurrentItem(when (itemId) {
            R.id.tab_sphygmo_record -> {
                changeBar(R.color.color_0f9fff)
                1
            }

            R.id.tab_sphygmo_settings -> {
                // Settings uses a white status bar; home and records use the same blue.
                changeBar(R.color.public_white)
                2
            }

            else -> {
                changeBar(R.color.color_0f9fff)
                0
            }
        }, false)
    }

    private fun changeBar(colorRes: Int) {
        window.let {
            // Clearing translucency and letting the window draw the bar background are needed for
            // statusBarColor to show.
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = ContextCompat.getColor(this, colorRes)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored; request code 2 reloads the drawer's user list.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            2 -> mMenuAdapter?.refreshData()

        }
    }

    override fun onServiceSuccess() {
        // No fragment is bound when the service is null.
        mBluetoothService?.let { server ->
            fragments.forEach {
                if (it is BaseSphygmoBleFragment<*>) {
                    it.bindServer(server)
                }
            }
        }
    }

    override fun onServiceErr() {
        // The screen cannot work without the Bluetooth service, so it closes.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the fragment references and disconnects every device on the service.
        fragments = emptyList()
        mBluetoothService?.disconnectAll()
        unregisterReceiver()
    }

    private fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDeviceDeletedReceiver)
    }

    fun showOrHideDrawer() {
        if (mBinding.dlSphygmoMain.isDrawerOpen(GravityCompat.START)) mBinding.dlSphygmoMain.closeDrawers()
        else mBinding.dlSphygmoMain.openDrawer(GravityCompat.START)
    }

    override fun onRecordChanged() {
        (fragments[1] as? OnRecordChangeListener)?.onRecordChanged()
    }

    override fun onRecordDeleted(deletedLast: Boolean) {
        (fragments[0] as? OnRecordChangeListener)?.onRecordDeleted(deletedLast)
    }

    override fun onUnitChanged(unit: Int) {
        // Every page that implements OnDeviceUnitChanged receives the new unit.
        fragments.forEach {
            if (it is OnDeviceUnitChanged) {
                it.onUnitChanged(unit)
            }
        }
    }
}
