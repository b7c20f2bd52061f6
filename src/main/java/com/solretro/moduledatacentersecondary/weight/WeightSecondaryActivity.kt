/*
 * Runs the weight detail screen: three WeightLineFragment tabs (0 day, 1 week, 2 month) share one
 * container and are switched by hiding and showing them, a popup menu offers share, manual entry,
 * measuring, history and target weight, and a local broadcast receiver pushes refreshes into every
 * tab. initData must run first; it sets up the view model and tabs, shows curTab, watches
 * bound-device data and registers the receiver, which onDestroy unregisters. The menu works only
 * when the signed-in user's id from SP equals appUserId. Sharing asks the visible tab for its
 * views, draws them into one JPEG in the external cache and sends it through a chooser.
 */
package com.solretro.moduledatacentersecondary.weight

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.solretro.datacenter.medical.MedicalDeviceViewModel
import com.solretro.datacenter.medical.bodyfat.input.InputBodyFatActivity
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.util.getStandardWeight
import com.solretro.moduledatacentersecondary.util.isWeightGoalNull
import com.solretro.moduledatacentersecondary.util.isWeightGoalUnitNull
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.BitmapScreenUtils
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.ScreenUtil

import java.io.File
import java.io.FileOutputStream

/**
 * 体重二级页面
 */
class WeightSecondaryActivity : BaseRecordActivity() {

    //日周月Fragment
    private var dayFragment: WeightLineFragment? = null
    private var weekFragment: WeightLineFragment? = null
    private var monthFragment: WeightLineFragment? = null

    /**
     * The tab now on screen; showFragment hides it before showing the next one, and doShare asks
     * it for the views to capture.
     */
    private var curFragment: WeightLineFragment? = null
    /**
     * Index of the selected tab (0 day, 1 week, 2 month); it starts at 0, so initData opens the
     * day tab first.
     */
    private var curTab = 0

    /**
     * Kept as a field so the item click listener can dismiss it; each call to showMenu replaces
     * it.
     */
    private var menuPopupWindow: PopupWindow? = null

    /**
     * Built with the activity, registered in initData and unregistered in onDestroy.
     */
    private val homeReceiver: WeighSecondaryReceiver = WeighSecondaryReceiver()

    override fun getTitleText(): String {
        return getString(R.string.weight)
    }

    override fun getRightImgResId(): Int {
        // Returns 0, meaning no icon, when the record shown belongs to another user than the
        // signed-in one; clickRightMenu makes the same check.
        return if(SP.getInstance().appUserId == appUserId) R.drawable.zalvotia_data_weight_more_ic else 0
    }

    override fun getProductThemeColor(): Int {
        return ContextCompat.getColor(this,R.color.secondary_theme_weight)
    }

    override fun initData() {
        super.initData()

        // Must be assigned before the observer below and before toMeasure reads this lateinit
        // field, or Kotlin throws UninitializedPropertyAccessException.
        medicalDeviceViewModel = ViewModelProvider(this)[MedicalDeviceViewModel::class.java]

        //初始化Tab
        layoutTab.initTab(listOf(3),getProductThemeColor(),isLightTheme())
        // The tab highlight and the shown fragment are both driven from curTab, so they stay in
        // step.
        layoutTab.onTabChecked(curTab)
        showFragment(curTab)

        // Each false value from bindDeviceData opens the no-device dialog, tagged with this
        // activity's class name.
        medicalDeviceViewModel.bindDeviceData.observe(this@WeightSecondaryActivity){
            if(!it){
                //无设备提示
                showNoDeviceDialog(medicalDeviceViewModel).show(supportFragmentManager,this@WeightSecondaryActivity::class.java.name)
            }
        }

        initWeighSecondaryReceiver()

    }

    override fun clickRightMenu(view: View) {
        // Repeats the ownership check from getRightImgResId, so a click never opens the menu for
        // someone else's data.
        if(SP.getInstance().appUserId==appUserId){
            showMenu(view)
        }
    }

    /**
     * 显示Menu
     */
    private fun showMenu(anchorView: View){
        val view = LayoutInflater.from(this).inflate(R.layout.secondary_menu_layout,null)

        val lvMenu = view.findViewById<ListView>(R.id.lv_secondary_menu)
        // The order of these five labels must match the positions in the click listener: 0 share,
        // 1 manual entry, 2 measure, 3 history, 4 target weight.
        val adapter = ArrayAdapter(this,R.layout.secondary_weight_menu_tem,listOf(getString(R.string.secondary_share),getString(R.string.secondary_manual_entry),
        getString(R.string.secondary_measure),getString(R.string.secondary_history),getString(R.string.secondary_target_weight)))
        lvMenu.setAdapter(adapter)

        lvMenu.setOnItemClickListener { _, _, position, _ ->
            when(position){
                0->{
                    doShare()
                }
                1->{
                    toManualEntry()
                }
                2->{
                    toMeasure()
                }
                3->{
                    toRecord()
                }
                4->{
                    toSetTarget()
                }
            }
            // Runs after every click, so the popup closes whichever item was chosen.
            menuPopupWindow?.dismiss()

        }

        val screenWidth = ScreenUtil.getScreenWidth(this)
        // Example: a 1080 px wide screen gives a 378 px popup and an x offset of -(302.4).toInt()
        // = -302, shifting the popup left from the anchor's left edge.
        val popupWidth = screenWidth*0.35
        menuPopupWindow = PopupWindow(view,popupWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Lets a tap outside the popup close it.
        menuPopupWindow!!.isOutsideTouchable = true
        val xOffset = -(popupWidth*0.8).toInt()
        menuPopupWindow!!.showAsDropDown(anchorView,xOffset,0)
    }

    private fun doShare(){
        (curFragment as IWeightSecondary).doShare { views->
            if(views.isEmpty()){
                return@doShare
            }
            // Height is the sum of all view heights, with null views adding 0; width comes from
            // the first non-null view. If either is 0, nothing is shared.
            var screenH = 0
            views.forEach {
                screenH +=(it?.height ?: 0)
            }
            val screenShowW = views.firstOrNull { it!=null }?.width ?: 0
            if (screenH != 0 && screenShowW != 0) {
                // Sharing stops if external storage has no cache directory.
                val cacheDir =  externalCacheDir ?: return@doShare
                val path = cacheDir.absolutePath + File.separator + "share"
                val dirFile = File(path)
                // Earlier share images are deleted first, so the folder holds only the newest
                // file.
                if (dirFile.exists()) {
                    val files = dirFile.listFiles()
                    if (files != null) {
                        for (i in files.indices) {
                            files[i].delete()
                        }
                    }
                } else {
                    dirFile.mkdirs()
                }
                val file = File(dirFile, "${System.currentTimeMillis()}.jpg")
                val fos = FileOutputStream(file)
                val bitmap = BitmapScreenUtils.getScreenBitmapWithRecyclerView(
                    Color.WHITE, 20, 20, *views
                )

                // Quality 100 is the highest JPEG quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/jpeg"

                val imageUri: Uri =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        applicationContext,
                        "$packageName.fileProvider",
                        file
                    )
                } else {
                    Uri.fromFile(file)
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)))
                // The image is already written to the file, so the bitmap's memory can be freed
                // once the chooser starts.
                bitmap.recycle()
            }
        }

    }

    /**
     * 手动录入
     */
    private fun toManualEntry(){
        //先查询数据库，如果有数据则直接使用，如果没有数据则使用 50kg和 22%
        val dbHelper = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataWeightHelper()
        val dataList = dbHelper.getUserWeightWithBodyIndex(appUserId,subUserId,1)
        val weightEntity = dataList.firstOrNull()
        // Without a record, the weight string "50" and unit 0 are passed on.
        val weight =  weightEntity?.weight ?: "50"
        val weightUnit = weightEntity?.weightUnit ?: 0
        var bfr = 22f
        //参数bfr 如果有数据则取对应值
        if((weightEntity?.bfr?:0f)>0 && weightEntity!=null && weightEntity.bfr!=null){
            bfr=weightEntity.bfr
        }

        InputBodyFatActivity.start(this@WeightSecondaryActivity,appUserId,subUserId,weight,weightUnit,bfr)

    }

    private lateinit var medicalDeviceViewModel: MedicalDeviceViewModel

    /**
     * 测量，连接设备
     */
    private fun toMeasure(){
        // Relies on medicalDeviceViewModel, set in initData.
        medicalDeviceViewModel.queryBindDevice(2,false)
    }

    /**
     * 历史记录
     */
    private fun toRecord(){
        val intent = Intent(this, WeightSecondaryListActivity::class.java)
        // Copies all of this screen's extras to the history list. Request code 100 is not checked
        // in onActivityResult; only the result code and extra count.
        intent.putExtras(this.intent)
        startActivityForResult(intent,100)
    }

    /**
     * 设置目标体重
     */
    private fun toSetTarget(){
        // The user is looked up by subUserId, and nothing happens if none is found.
        val user = DBHelper.getInstance().findUserId(subUserId)
        if(user!=null){
            //查询体重以及单位
            val dbHelper = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataWeightHelper()
            val dataList = dbHelper.getUserWeightWithBodyIndex(user.appUserId,user.subUserId,1)
            val weightEntity = dataList.firstOrNull()
            val weight = weightEntity?.weight?:""
            // The unit of the newest weight record, or 0 without a record, is the unit the goal is
            // shown in.
            val weightUnit = weightEntity?.weightUnit ?: 0

            //当前用户目标体重
            var targetWeight = if(user.isWeightGoalNull()){
                // When no goal is saved, the standard weight is used, and "50" if that is null
                // too.
                user.getStandardWeight() ?: "50"
            }else{
                user.wieghtGoal
            }

            //当前用户目标体重单位
            var targetWeightUnit = 0
            if(!user.isWeightGoalUnitNull()){
                // The goal's own unit, 0 when none is saved; the conversion below starts from it.
                targetWeightUnit = user.weightGoalUnit.toInt()
            }
            //体重切换单位
            targetWeight = AllUnitUtils.getWeightToUnit(targetWeightUnit,weightUnit,targetWeight,1)

            InputBodyFatActivity.start(this@WeightSecondaryActivity,user.appUserId,user.subUserId,targetWeight!!,weightUnit,isSetGoal = true,currentWeight = weight)
        }
    }

    private fun initWeighSecondaryReceiver(){
        val homeFilter: IntentFilter = IntentFilter().apply {
            // This literal must match the action string used by whoever sends the weight-changed
            // broadcast.
            addAction("BROAD_WEIGHT_CHANGED")
            addAction(BroadcastConfig.REFRESH_DEVICE_DATA)
            addAction(BroadcastConfig.REFRESH_FAMILY_LIST)
        }
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(homeReceiver, homeFilter)
    }

    override fun onTabChange(checkItem: Int) {
        // Tapping the tab that is already selected does nothing, avoiding an empty transaction.
        if(checkItem == curTab){
            return
        }
        curTab = checkItem
        showFragment(checkItem)
    }

    /**
     * 切换显示的Fragment
     * @param showFragmentType 展示的Fragment，0：日，1：周，2：月
     */
    private fun showFragment(showFragmentType: Int){
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Each field is reset from restoredTab with its tag before the null checks below; a
        // non-null result means no new fragment is created or added.
        dayFragment = restoredTab(dayFragment, "RECORD_DAY", fragmentTransaction)
        weekFragment = restoredTab(weekFragment, "RECORD_WEEK", fragmentTransaction)
        monthFragment = restoredTab(monthFragment, "RECORD_MONTH", fragmentTransaction)
        //隐藏current Fragment
        curFragment?.let {
            // Hiding is skipped when the fragment is not attached to the manager.
            if(it.isAdded){
                fragmentTransaction.hide(it)
            }
        }
        //显示showFragment
        when(showFragmentType){
            0->{
                //日Fragment
                val fragment = dayFragment ?: WeightLineFragment.newInstance(0).also {
                    dayFragment  = it
                    fragmentTransaction.add(R.id.fragment_container_view,it,"RECORD_DAY")
                }

                // commitAllowingStateLoss lets the switch commit after onSaveInstanceState, but
                // the change may be lost if state is restored later.
                fragmentTransaction.show(fragment).commitAllowingStateLoss()
                curFragment = fragment
            }
            1->{
                //周Fragment
                val fragment = weekFragment ?: WeightLineFragment.newInstance(1).also {
                    weekFragment  = it
                    fragmentTransaction.add(R.id.fragment_container_view,it,"RECORD_WEEK")
                }
                fragmentTransaction.show(fragment).commitAllowingStateLoss()
                curFragment = fragment
            }
            2->{
                //月Fragment
                val fragment = monthFragment ?: WeightLineFragment.newInstance(2).also {
                    monthFragment  = it
                    fragmentTransaction.add(R.id.fragment_container_view,it,"RECORD_MONTH")
                }
                fragmentTransaction.show(fragment).commitAllowingStateLoss()
                curFragment = fragment
            }
        }

    }

    /**
     * Any RESULT_OK with REFRESH_UI set to true makes all three tabs reload through
     * onDeleteRecord.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data!=null) {
            val isReFresh = data.getBooleanExtra("REFRESH_UI",false)
            if(isReFresh){
                dayFragment?.onDeleteRecord()
                weekFragment?.onDeleteRecord()
                monthFragment?.onDeleteRecord()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(homeReceiver)
    }

    inner class WeighSecondaryReceiver : BroadcastReceiver() {
        /**
         * Time of the last weight-changed broadcast; a device-data broadcast with the same time is
         * skipped so the tabs don't refresh twice.
         */
        private var refreshTime: Long? = null

        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val action = intent.action
            if (TextUtils.equals(action, "BROAD_WEIGHT_CHANGED")) {
                val time = intent.getLongExtra("EXTRA_BROAD_TIME", -1)
                // -1 marks a missing time; then refreshTime becomes null and no tab is refreshed.
                refreshTime = if (time == -1L) null else time
                refreshTime?.let {
                    //刷新ui
                    dayFragment?.refreshUI(refreshTime)
                    weekFragment?.refreshUI(refreshTime)
                    monthFragment?.refreshUI(refreshTime)
                }
                return
            }
            if(TextUtils.equals(action,BroadcastConfig.REFRESH_DEVICE_DATA)){
                //刷新UI,绑定设备发出的广播
                if(intent.hasExtra(BroadcastConfig.EXTRA_REFRESH_DEVICE_DATA_TIME)){
                    var refreshDeviceTime: Long? = intent.getLongExtra(BroadcastConfig.EXTRA_REFRESH_DEVICE_DATA_TIME, -1)
                    // Example: a weight-changed broadcast with time T refreshes the tabs; a
                    // device-data broadcast with T is ignored, while one with a different time T2
                    // refreshes them again.
                    refreshDeviceTime = if (refreshDeviceTime == -1L) null else refreshDeviceTime
                    if(refreshDeviceTime!=null){
                        if(refreshDeviceTime != refreshTime){
                            //刷新ui
                            dayFragment?.refreshUI(refreshDeviceTime)
                            weekFragment?.refreshUI(refreshDeviceTime)
                            monthFragment?.refreshUI(refreshDeviceTime)
                        }
                    }
                }
                return
            }
            if(TextUtils.equals(action,BroadcastConfig.REFRESH_FAMILY_LIST)){
                //用户更换，刷新UI
                dayFragment?.onWeightTargetChanged()
                weekFragment?.onWeightTargetChanged()
                monthFragment?.onWeightTargetChanged()
            }

        }
    }

    override fun isLightTheme(): Boolean {
        // initTab receives this value in initData to style the tabs.
        return true
    }

    override fun isStatusBarLight(): Boolean {
        return false
    }

}
