/*
 * Runs the home health-data screen. It picks the current theme and loads the selected user. Then
 * it fills one fragment container: with a single health fragment, or, under theme id 7, with one
 * fragment per measurement, switched by a tab strip. The user comes from refreshUser on each
 * resume or from MainActivity's onRefresh, and is pushed into two activity-scoped view models so
 * other screens see the same user. refreshMedicalTab builds or syncs the tabs from tabShowList;
 * selecting a tab calls showFragment, which hides the old child and shows or adds the new one
 * found by tag; LiveData watch and ring statuses drive the status icons through refreshStatus.
 */
package com.normevik.elink.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.solretro.datacenter.medical.MedicalDeviceViewModel
import com.solretro.datacenter.medical.MedicalThemeViewModel
import com.solretro.datacenter.medical.bean.MedicalTabBean
import com.solretro.datacenter.medical.bloodglucose.MedicalBloodGlucoseFragment
import com.solretro.datacenter.medical.bloodoxygen.MedicalBloodOxygenFragment
import com.solretro.datacenter.medical.bloodpressure.MedicalBloodPressureFragment
import com.solretro.datacenter.medical.bodyfat.MedicalBodyFatFragment
import com.solretro.datacenter.medical.height.MedicalHeightFragment
import com.solretro.datacenter.medical.temperature.MedicalBodyTemperatureFragment
import com.google.android.material.tabs.TabLayout
import com.normevik.elink.R
import com.normevik.elink.ThemeConfig
import com.normevik.elink.activity.main.model.HealthDataViewModel
import com.normevik.elink.activity.user.UserDataActivity
import com.normevik.elink.databinding.FragmentHealthManagerBinding
import com.normevik.elink.utils.AppStart
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.utils.AvatarUtils
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.ScreenUtil
import com.normevik.modulebase.utils.TimeUtils

/**
 * Registers itself as MainActivity's user-refresh listener in initListener; initData runs from
 * onViewCreated, before onResume loads the user from the database.
 */
class HealthDataManagerFragment : Fragment(), View.OnClickListener, MainActivity.OnRefreshUserListener {
    /**
     * Assigned in onCreateView; every method here reads it, so none may run before the view
     * exists.
     */
    private lateinit var binding: FragmentHealthManagerBinding

    private var mUser: User? = null


    private var hasUser = false
    /**
     * Scoped to the activity, so theme, user and status values are shared with other fragments of
     * the same activity; lazy, so first use needs the fragment attached.
     */
    private val healthDataViewModel by lazy { ViewModelProvider(requireActivity())[HealthDataViewModel::class.java] }
    private val medicalThemeViewModel by lazy { ViewModelProvider(requireActivity())[MedicalThemeViewModel::class.java] }
    /**
     * Scoped to this fragment, unlike the two view models above, so its state goes away with this
     * fragment.
     */
    private val medicalDeviceViewModel by lazy { ViewModelProvider(this)[MedicalDeviceViewModel::class.java] }

    /**
     * 手表和手环状态
     */
    private var watchStatus = 5
    /**
     * With watchStatus 5, this start pair makes refreshStatus show only the watch icon until
     * LiveData delivers real statuses.
     */
    private var healthRingStatus = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHealthManagerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
    }

    /**
     * Must run after onCreateView, since it touches binding and the child fragment manager.
     */
    private fun initData() {
        ScreenUtil.setViewTopMargin(binding.layoutFamily.root)
        refreshStatus(watchStatus, healthRingStatus)
        val themeId = initTheme()
        // Theme id 7 takes the medical layout, with tabs; any other id shows only the
        // MEDICAL_HEALTH fragment.
        if (themeId == 7) {
            /**
             * 如果是医疗主题
             */

            binding.clRoot.setBackgroundResource(R.drawable.medical_theme_home_bg)
            // Re-anchors view_fragment below the tab strip and to the parent's bottom, so the
            // switched fragments fill the area under the tabs.
            val layoutParams = binding.viewFragment.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                val set = ConstraintSet()
                set.clone(binding.clRoot)
                set.connect(binding.viewFragment.id, ConstraintSet.TOP, binding.tabMedical.id, ConstraintSet.BOTTOM)
                set.connect(binding.viewFragment.id, ConstraintSet.BOTTOM, binding.clRoot.id, ConstraintSet.BOTTOM)
                set.applyTo(binding.clRoot)

                layoutParams.topMargin = DisplayUtils.dpToPixel(20f).toInt()
            }
            // Passes the theme background on in the activity's own intent, where code reading that
            // intent can pick it up.
            requireActivity().intent.putExtra("MEDICAL_BG", ThemeConfig.sCurrentThemeBean.themeBgRes)
            binding.tabMedical.visibility = View.VISIBLE
            binding.tabMedical.also {
                //医疗数据适配
                refreshMedicalTab()
                //为 TabLayout 添加选中变化的监听器
                it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.tag?.also {
                            showFragment(it.toString())
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }

                })
            }
        } else {
            binding.tabMedical.visibility = View.GONE
            // The non-medical path adds the fragment directly and leaves curFragment null;
            // showFragment is only reached from the tab listener.
            findNeedFragment("MEDICAL_HEALTH")?.also {
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.view_fragment, it, "MEDICAL_HEALTH")
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Order here is the tab order; each flag is the fragment tag, and it must match a key in
     * findNeedFragment or no fragment is shown for that tab.
     */
    private val tabShowList = listOf(
        MedicalTabBean("MEDICAL_HEALTH", R.string.health),
        MedicalTabBean("MEDICAL_BODY_FAT", R.string.frame_data_body_fat),
        MedicalTabBean("MEDICAL_BLOOD_OXYGEN", R.string.frame_data_center_oximeter_view_blood_oxygen),
        MedicalTabBean("MEDICAL_BLOOD_PRESSURE", R.string.data_blood_pressure_title),
        MedicalTabBean("MEDICAL_BLOOD_SUGAR", R.string.data_blood_sugar_title),
        MedicalTabBean("MEDICAL_BODY_TEMPERATURE", R.string.data_body_temperature_title),
        MedicalTabBean("MEDICAL_HEIGHT", R.string.data_height_title)

    )


    /**
     * 显示指定fragment
     */
    private var curFragment: Fragment? = null
    /**
     * Lifecycle caps keep only the visible child RESUMED: the old one is hidden and held at
     * STARTED, so it pauses but keeps its view. Picking the tab already shown returns at once.
     */
    private fun showFragment(flag: String) {
        val findNeedFragment = findNeedFragment(flag)
        if (findNeedFragment == curFragment) {
            return
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        curFragment?.also {
            fragmentTransaction.hide(it)
            fragmentTransaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
        }

        findNeedFragment?.also {
            // A fragment added before is only shown and raised back to RESUMED; a new one is added
            // under its flag so findFragmentByTag finds it next time.
            if (it.isAdded) {
                fragmentTransaction.show(it)
                    .setMaxLifecycle(it, Lifecycle.State.RESUMED)
                    .commitAllowingStateLoss()
            } else {
                fragmentTransaction.add(R.id.view_fragment, it, flag).show(it)
                    .commitAllowingStateLoss()
            }
            // Only set when a fragment was found, so an unknown flag leaves the current one in
            // place.
            curFragment = findNeedFragment
        }

    }

    /**
     * Looks up the tag first, so fragments already added or restored after recreation are reused;
     * only if absent is a new, not-yet-added instance made, and an unknown tag gives null.
     */
    private fun findNeedFragment(tag: String): Fragment? {
        var fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = when (tag) {
                "MEDICAL_HEALTH" -> NewDataFragment()
                "MEDICAL_BLOOD_OXYGEN" -> MedicalBloodOxygenFragment()
                "MEDICAL_BLOOD_PRESSURE" -> MedicalBloodPressureFragment()
                "MEDICAL_BODY_FAT" -> MedicalBodyFatFragment()
                "MEDICAL_BLOOD_SUGAR" -> MedicalBloodGlucoseFragment()
                "MEDICAL_HEIGHT" -> MedicalHeightFragment()
                "MEDICAL_BODY_TEMPERATURE" -> MedicalBodyTemperatureFragment()
                else -> null
            }
        }
        return fragment
    }

    private fun initListener() {
        binding.imgHomeWatchStatus.setOnClickListener(this)
        binding.layoutFamily.imgHomeTopIc.setOnClickListener(this)
        binding.layoutNoDevice.tvAddDevice.setOnClickListener(this)
        (activity as? MainActivity)?.setOnRefreshUserListener(this)
        healthDataViewModel.watchStatusData.observe(viewLifecycleOwner) { status: Int ->
            refreshWatchStatus(status)
        }
        healthDataViewModel.healthRingStatusData.observe(viewLifecycleOwner) { status: Int ->
            refreshHealRingStatus(status)
        }
        // Only the medical theme reacts: tabs are re-synced for the current user, and the user is
        // pushed again to the medical view model.
        healthDataViewModel.refreshUserHealthData.observe(viewLifecycleOwner) {
            if (isMedicalTheme()) {
                refreshMedicalTab()
                medicalThemeViewModel.userData.value = mUser
            }

        }

    }


    /**
     * 是否是医疗主题
     */
    private fun isMedicalTheme(): Boolean {
        // True if either the view-model theme or the global current theme has id 7; a null theme
        // in the view model falls through to the global check.
        val themeId = healthDataViewModel.themeData.value?.themeId
        if (themeId != 7) {
            if (ThemeConfig.sCurrentThemeBean?.themeId != 7) {
                return false
            }
        }
        return true
    }

    /**
     * 医疗主题刷新
     */
    private fun refreshMedicalTab() {
        // Does nothing while no user is loaded. The loops below read each item's isShow after the
        // list has been passed to queryTab with this user.
        mUser?.also { user ->
            medicalDeviceViewModel.queryTab(tabShowList, user)
            var removeTab = false
            binding.tabMedical.also {
                // First build: shown items are added in list order. Adding to an empty TabLayout
                // selects that first tab, which fires the listener from initData if it is
                // registered yet.
                if (it.tabCount == 0) {
                    tabShowList.forEach { item ->
                        if (item.isShow) {
                            it.addTab(it.newTab().setText(getString(item.titleId)).setTag(item.flag))
                        }
                    }
                } else {


                    // Tag of the fragment now on screen, used to spot when its tab is removed.
                    val oldTag = curFragment?.tag
                    // index counts shown items so far, so a missing tab is inserted at its list
                    // position. E.g. tabs HEALTH, BLOOD_OXYGEN with BODY_FAT now shown: HEALTH
                    // makes index 1, BODY_FAT goes in at 1, BLOOD_OXYGEN already exists.
                    var index = 0
                    tabShowList.forEach { item ->
                        var findTab: TabLayout.Tab? = null
                        for (i in 0 until it.tabCount) {
                            if (item.flag == it.getTabAt(i)?.tag) {
                                findTab = it.getTabAt(i)
                                break
                            }
                        }

                        if (item.isShow) {
                            if (findTab == null) {
                                it.addTab(it.newTab().setText(getString(item.titleId)).setTag(item.flag), index)
                            }
                            index++
                        } else {
                            findTab?.also { tab ->
                                if (!removeTab) {
                                    // Once true it stays true, so removing any later tab can't
                                    // clear it.
                                    removeTab = tab.tag == oldTag
                                }
                                it.removeTab(tab)
                            }
                        }
                    }

                    // The shown fragment's tab is gone, so the first remaining tab is selected to
                    // switch content.
                    if (removeTab) {
                        if (it.tabCount > 0) {
                            it.selectTab(it.getTabAt(0))
                        }
                    }
                }
            }

            // With no tabs left, the add-device layout replaces the empty fragment area.
            if (binding.tabMedical.tabCount > 0) {
                binding.viewFragment.visibility = View.VISIBLE
                binding.layoutNoDevice.root.visibility = View.GONE
            } else {
                binding.viewFragment.visibility = View.GONE
                binding.layoutNoDevice.root.visibility = View.VISIBLE

            }

        }

    }


    /**
     * 设置手表和手环状态控件的显示
     */
    private fun refreshStatus(watchStatus: Int, healthRingStatus: Int) {
        // Tags are kept on the views so onClick can read the watch status back.
        binding.imgHomeWatchStatus.tag = watchStatus
        binding.imgHomeHealthRingStatus.tag = healthRingStatus
        // Pairs are checked in this order. E.g. (3, 1) shows both icons and the divider; (4, 1)
        // shows only the ring icon; (4, 2) hides everything.
        if (watchStatus == 5 && healthRingStatus == 0) {
            binding.imgHomeWatchStatus.visibility = View.VISIBLE
            binding.viewDividerHomeStatus.visibility = View.GONE
            binding.imgHomeHealthRingStatus.visibility = View.GONE
        } else if (watchStatus == 3 && healthRingStatus == 1) {
            binding.imgHomeWatchStatus.visibility = View.VISIBLE
            binding.viewDividerHomeStatus.visibility = View.VISIBLE
            binding.imgHomeHealthRingStatus.visibility = View.VISIBLE
        } else if (watchStatus == 3) {
            binding.imgHomeWatchStatus.visibility = View.VISIBLE
            binding.viewDividerHomeStatus.visibility = View.GONE
            binding.imgHomeHealthRingStatus.visibility = View.GONE
        } else if (healthRingStatus == 1) {
            binding.imgHomeWatchStatus.visibility = View.GONE
            binding.viewDividerHomeStatus.visibility = View.GONE
            binding.imgHomeHealthRingStatus.visibility = View.VISIBLE
        } else {
            binding.imgHomeWatchStatus.visibility = View.GONE
            binding.viewDividerHomeStatus.visibility = View.GONE
            binding.imgHomeHealthRingStatus.visibility = View.GONE
        }
    }

    private fun initTheme(): Int {
        // Loaded only once per process: a set global theme is reused, else the stored id is used,
        // with a negative id falling back to 7.
        if (ThemeConfig.sCurrentThemeBean == null) {
            var themeId: Int = SP.getInstance().theme
            if (themeId < 0) {
                themeId = 7
            }
            val themeBeans = ThemeConfig.getThemeList(context)
            for (themeBean in themeBeans) {
                if (themeBean.themeId == themeId) {
                    ThemeConfig.sCurrentThemeBean = themeBean
                    break
                }
            }
        }
        // If no listed theme had the id, the global stays null; colours are then left unset and 7
        // is returned, so initData takes the medical path.
        val themeBean = ThemeConfig.sCurrentThemeBean
        if (themeBean != null) {
            healthDataViewModel.themeData.value = themeBean
            setThemeColor(themeBean.themeMenuColor, themeBean.themeTextColor)
            return themeBean.themeId
        }
        return 7
    }

    override fun onResume() {
        super.onResume()
        refreshUser()
        refreshAvatarName(mUser)
        // Tabs are built from onResume only the first time; later user changes reach them through
        // the refreshUserHealthData observer.
        if (!hasUser) {
            hasUser = true
            if (isMedicalTheme()) {
                refreshMedicalTab()
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_home_top_ic -> {
                mUser?.also {
                    val intent = Intent(context, UserDataActivity::class.java)
                    intent.putExtra("subUserId", it.subUserId)
                    intent.putExtra("userFlag", it.userFlag as Int)
                    startActivity(intent)
                }

            }

            R.id.img_home_watch_status -> {
                // Only tag 5, as set by refreshStatus and refreshWatchStatus, opens the add-device
                // screen; other watch states ignore the tap.
                if (binding.imgHomeWatchStatus.tag == 5) {
                    AppStart.jumpAddDeviceActivity(activity)
                }
            }


            R.id.tv_add_device -> {
                AppStart.jumpAddDeviceActivity(activity)
            }


            else -> {}
        }
    }

    /**
     * Called by MainActivity: it stores the user and pushes it to both view models, but does not
     * rebuild the tabs itself.
     */
    override fun onRefresh(user: User?) {
        mUser = user
        refreshAvatarName(user)
        //同步数据页面数据
        healthDataViewModel.refreshUser.value = mUser
        medicalThemeViewModel.userData.value = mUser

    }

    private fun refreshUser() {
        //获取选中的用户，判断用户为空
        var subUserId = SP.getInstance().dataSubUserId
        // -1 means no user chosen, so the main user is used.
        if (subUserId == -1L) {
            mUser = DBHelper.getInstance().findUserMain()
        } else {
            mUser = DBHelper.getInstance().findUserId(subUserId)
            // The stored id points to no user, so the main user is used and its id is saved, so
            // later reads find it directly. If there is no main user either, mUser stays null and
            // the stored id is left as is.
            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserMain()
                if (mUser != null) {
                    subUserId = mUser!!.subUserId
                    SP.getInstance().dataSubUserId = subUserId
                }
            }
        }

        //同步数据页面数据
        healthDataViewModel.refreshUser.value = mUser
        medicalThemeViewModel.userData.value = mUser
    }

    private fun refreshAvatarName(user: User?) {
        // A null user leaves the last avatar and name on screen; exceptions from loading the
        // avatar or age are only printed.
        if (user != null) {
            try {
                AvatarUtils.showAvatar(context, binding.layoutFamily.imgHomeTopIc, 40, user.photo, user.sex,
                        TimeUtils.getAge(user.birthday))
                // A null nickname shows as empty text.
                binding.layoutFamily.tvHomeTopName.text = user.nickname ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The status is stored and tagged even when it has no image case; values other than 3, 4 and 5
     * keep the previous image. Visibility is then recomputed with the latest ring status.
     */
    private fun refreshWatchStatus(status: Int) {
        watchStatus = status
        binding.imgHomeWatchStatus.also {
            it.tag = status
            when (status) {
                3 -> {
                    it.setImageResource(R.drawable.zalvotia_home_watch_on)
                }

                4 -> {
                    it.setImageResource(R.drawable.zalvotia_home_watch_off)
                }

                5 -> {
                    it.setImageResource(R.drawable.elinkhealth_add_device_bt)
                }
            }
        }

        refreshStatus(watchStatus, healthRingStatus)
    }

    /**
     * Works like refreshWatchStatus: only 1 and 2 change the image, and the watch status stored
     * last is reused for visibility.
     */
    private fun refreshHealRingStatus(status: Int) {
        healthRingStatus = status
        binding.imgHomeHealthRingStatus.also {
            it.tag = status
            when (status) {
                1 -> {
                    it.setImageResource(R.drawable.zalvotia_home_ring_on)
                }

                2 -> {
                    it.setImageResource(R.drawable.zalvotia_home_ring_off)
                }
            }

        }
        refreshStatus(watchStatus, healthRingStatus)
    }


    /**
     * The menu colour goes to the host MainActivity only when it is one; the text colour goes to
     * the user name.
     */
    private fun setThemeColor(menuColor: Int, textColor: Int) {
        (activity as? MainActivity)?.setThemeColor(menuColor)
        binding.layoutFamily.tvHomeTopName.setTextColor(textColor)
    }

    /**
     * 当其他界面需要更改名称的颜色
     */
    fun updateNickColor(color: Int) {
        // Public so other screens can recolour the name; binding must already exist when it is
        // called.
        binding.layoutFamily.tvHomeTopName.setTextColor(color)
    }

    companion object

}
