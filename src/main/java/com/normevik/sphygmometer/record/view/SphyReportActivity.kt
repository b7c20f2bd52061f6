/*
 * Shows one stored blood-pressure record, chosen by the "create_time" and "subUserID" extras, with
 * the bound device's name and icon. It also lets the user share a JPEG snapshot of the report and
 * edit the medicine and mood answers. onCreate loads the record once into mSphyRecord and computes
 * a CalcSphy status from its values after SphyUnitUtil.getToMmhg. It then fills the views and
 * attaches listeners that set isRecordChanged. onBackPressed reads that flag; when it is set, it
 * writes the checked radio buttons back into the same record object and passes it to
 * SphyAddDataPresenter before closing.
 */
package com.normevik.sphygmometer.record.view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils

import com.normevik.greendaolib.bean.CustomizeInfo
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.utils.BitmapScreenUtils
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.sphygmometer.CalcSphy
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.databinding.ActivitySphyReportBinding
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.test.presenter.SphyAddDataPresenter

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 历史记录详情
 */
class SphyReportActivity : SphyBaseActivity() {

    lateinit var binding: ActivitySphyReportBinding

    /**
     * Set by either radio group listener, or in onCreate when the loaded record has a negative
     * bpId. onBackPressed saves only while this is true, so a record with a negative bpId is
     * always sent on back, even if nothing was edited.
     */
    private var isRecordChanged = false

    /**
     * 历史记录详情
     */
    private lateinit var mSphyRecord: SphyRecord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySphyReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 刷新设备数据
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))

        binding.toolbar.toolbar.setNavigationIcon(R.drawable.back)
        binding.toolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.toolbarTitle.text = getString(R.string.test_report_txt)
        // The menu is inflated before its item is looked up; the share icon replaces the item's
        // icon from the menu resource.
        binding.toolbar.toolbar.inflateMenu(R.menu.toolbar_menu)
        binding.toolbar.toolbar.menu.findItem(R.id.toolbar_right_menu)
            .setIcon(R.drawable.report_share_bt)
        // The device id comes from SPSphy and the lookup may return null. In that case
        // customizeInfo stays null, the default name below is kept and no icon is loaded.
        val device = DBHelper.getInstance().findDevice(SPSphy.getInstance().sphyDeviceId)
        var customizeInfo: CustomizeInfo? = null
        if (device != null) {
            val deviceType = device.type
            if (deviceType != null) {
                customizeInfo = DBHelper.getInstance().customize.getCustomizeInfo(
                    deviceType,
                    device.vid,
                    device.pid
                )
            }
        }
        // The default name is replaced only when a customize entry exists and its name is
        // non-empty; then the client-specific bound name from CustomizeInfoUtils is used.
        var deviceName = resources.getString(R.string.helth_blood_pressure_monitor)
        if (customizeInfo != null) {
            if (!TextUtils.isEmpty(customizeInfo.name)) {
                deviceName =
                    CustomizeInfoUtils.getInstance(this)
                        .getDeviceBindNameByClient(customizeInfo.cid, customizeInfo.name)
            }
        }
        // Line breaks are removed from the name before it becomes the title, together with a
        // second string formatted with the app name.
        binding.tvDeviceName.text = com.normevik.modulebase.utils.TextUtils.setTitleText(
            this,
            deviceName.replace("\n", ""),
            resources.getColor(R.color.blackTextColor),
            14,
            resources.getString(R.string.blood_presure_scan_donw_app, resources.getString(R.string.app_name))
        );
        if (device != null) {
            val type = device.type
            if (type != null) {
                GlideShowImgUtil.showDefaultImg(
                    this,
                    DeviceTypeUtils.getDeviceImage(type),
                    device.iconUrl,
                    binding.ivDeviceIcon
                )
            }
        }
        binding.toolbar.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.toolbar_right_menu) {
                // The three views' heights are read at tap time. If the title or the sum is zero,
                // the views are not laid out yet, so the tap does nothing but is still consumed.
                val share_height =
                    binding.llShareTitle.height + binding.shareView.height +
                            binding.historyLlEnd.height
                val title_height = binding.llShareTitle.height
                if (share_height != 0 && title_height != 0) {
                    //分享按钮的点击事件
                    val outFile = externalCacheDir ?: return@setOnMenuItemClickListener true
                    val path = outFile.absolutePath + File.separator + "share"
                    log_i("TAG", "share_cache path $path")
                    val shareDirFile = File(path)
                    // Each share first deletes the files left in the share folder by earlier
                    // shares, or creates the folder on first use.
                    if (shareDirFile.exists()) {//判断是否存在文件夹
                        val files = shareDirFile.listFiles()//存在则获取文件夹下的所有文件
                        if (files != null) {
                            for (file in files) {
                                if (file != null) {
                                    file.delete()//删除文件
                                    log_i("TAG", "删除旧的文件------------------- ")
                                }
                            }
                        }
                    } else {
                        log_i("TAG", "创建目录---------------------")
                        shareDirFile.mkdirs() //没有文件夹，就创建文件夹
                    }
                    val uri: Uri
                    // A millisecond timestamp gives each snapshot a new file name.
                    val fileImg = File(shareDirFile, System.currentTimeMillis().toString() + ".jpg")
                    val fos = FileOutputStream(fileImg)
                    val views: MutableList<View> = ArrayList()
                    views.add(binding.llShareTitle)
                    views.add(binding.shareView)
                    views.add(binding.historyLlEnd)
                    // BitmapScreenUtils builds a bitmap from the three views and writes it as JPEG
                    // at quality 50; use closes the stream even if compress throws.
                    fos.use {
                        BitmapScreenUtils.getScreenBitmap(views)
                            .compress(Bitmap.CompressFormat.JPEG, 50, it)
                    }
                    // 由文件得到uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(
                            applicationContext,
                            packageName + ".fileProvider", fileImg
                        )
                    } else uri = Uri.fromFile(fileImg)
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "image/jpeg"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri) //分享的内容
                    startActivity(Intent.createChooser(shareIntent, "AILINK"))
                }
            }
            // Every menu item click reports as handled, not only the share item.
            true
        }
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        val intent = intent
        // Both extras default to 0 when absent. The same createTime selects the record and is
        // shown as the date.
        val createTime = intent.getLongExtra("create_time", 0)
        val subUserID = intent.getLongExtra("subUserID", 0)
        val sphyData = DBHelper.getInstance().sphy.getSphyData(subUserID, createTime)
        mSphyRecord = sphyData
        if (mSphyRecord.bpId < 0) {
            isRecordChanged = true
        }
        binding.date.text = format.format(createTime)
        // Both values come from the record's sys or dia, point and unit; highPressure and
        // lowPressure below are just aliases for them.
        var sys: Float = SphyUnitUtil.getToMmhg(mSphyRecord.sys,mSphyRecord.point,mSphyRecord.unit)
        var dia: Float = SphyUnitUtil.getToMmhg(mSphyRecord.dia,mSphyRecord.point,mSphyRecord.unit)
        var pul = mSphyRecord.pul
        // A null medicine or feel becomes -1, which the when blocks below treat as unanswered.
        var medicine = mSphyRecord.medicine ?: -1
        var feel = mSphyRecord.feel ?: -1

        //收缩压
        val highPressure = sys
        //舒张压
        val lowPressure = dia
        // The status uses rounded values. For example, 120.6 and 79.4 are passed as 121 and 79;
        // the result selects the colour here and the text below.
        val sphyStatus = CalcSphy.status(Math.round(highPressure), Math.round(lowPressure))
        binding.sphyReportStatusView.setStatus(sphyStatus)

        //测量结果描述，仅中文版本显示
        if (resources.configuration.locale.country
                .endsWith("CN")
        ) {
            // Set only when the locale country ends with "CN". A status outside 0 to 6 sets the
            // tip text to null.
            binding.reportResultTip.text = when (sphyStatus) {
                0 -> {
                    getString(R.string.hypotension_evaluation)
                }
                2 -> {
                    getString(R.string.normal_blood_pressure_evaluation)
                }
                1 -> {
                    getString(R.string.ideal_blood_pressure_evaluation)
                }
                3 -> {
                    getString(R.string.a_little_higher_blood_pressure_evaluation)
                }
                4 -> {
                    getString(R.string.mild_hypertension_evaluation)
                }
                5 -> {
                    getString(R.string.moderate_hypertension_evaluation)
                }
                6 -> {
                    getString(R.string.severe_hypertension_evaluation)
                }
                else -> {
                    null
                }
            }
        }

        //如果读出的心率异常，则隐藏心率显示
        if (pul != null && pul != 0 && pul != 0xFF) {
            binding.heartRate.setNumber(pul.toString())
        } else {
            binding.heartRate.visibility = View.GONE
        }


        //单位和具体数值
        if (mSphyRecord.unit == 0) {
            binding.highPressure.setNumber(highPressure.toInt().toString())
            binding.lowPressure.setNumber(lowPressure.toInt().toString())
        } else {
            binding.highPressure.setNumber(mSphyRecord.sys)
            binding.lowPressure.setNumber(mSphyRecord.dia)
        }
        // The block view always receives the converted, truncated values, whatever the unit.
        binding.blockViewReport.refresh(
            highPressure.toInt(),
            lowPressure.toInt(),
            mSphyRecord.unit,
            false
        )
        //血压世卫组织标准
        val whoStandardName = getString(R.string.sphygmo_report_who)
        binding.tvBlockViewTitle.text = "【$whoStandardName】"
        //大颗血压上色，上箭头数据
        binding.highPressure.setStatus(sphyStatus)
        binding.highPressure.setUnitString(
            SphyUnitUtil.getBloodPressureUnitStr(
                mSphyRecord.unit
            )
        )
        binding.lowPressure.setStatus(sphyStatus)
        binding.lowPressure.setUnitString(
            SphyUnitUtil.getBloodPressureUnitStr(
                mSphyRecord.unit
            )
        )
        //服药
        when (medicine) {
            -1 -> {
                // -1 makes both buttons clickable and checks neither. Any value other than -1, 0
                // or 1 leaves the group as laid out.
                binding.no.isClickable = true
                binding.had.isClickable = true
            }
            1 -> {
                binding.medicineRadioGroup.check(R.id.had)
            }
            0 -> {
                binding.medicineRadioGroup.check(R.id.no)
            }
        }
        //情绪
        when (feel) {
            -1 -> {
                // The codes 0, 1 and 2 map to good, general and bad mood; these are the same codes
                // onBackPressed writes back.
                binding.goodMood.isClickable = true
                binding.generalMood.isClickable = true
                binding.badMood.isClickable = true
            }
            1 -> {
                binding.moodRadioGroup.check(R.id.general_mood)
            }
            2 -> {
                binding.moodRadioGroup.check(R.id.bad_mood)
            }
            0 -> {
                binding.moodRadioGroup.check(R.id.good_mood)
            }
        }
        // The listeners are attached only after the check() calls above. Attaching them first
        // would make the initial checks set isRecordChanged and save every opened record.
        binding.medicineRadioGroup
            .setOnCheckedChangeListener { _, _ -> isRecordChanged = true }
        binding.moodRadioGroup
            .setOnCheckedChangeListener { _, _ -> isRecordChanged = true }

        intent.getBooleanExtra("is_new_test", false)
    }

    /**
     * When no change was flagged, it closes without touching the record or calling the presenter.
     */
    override fun onBackPressed() {

        if (!isRecordChanged) {
            super.onBackPressed()
            return
        }

        val medicineValue: Int
        val feelValue: Int

        // This reverses the mapping used in onCreate: no is 0, had is 1 and nothing checked is -1.
        when (binding.medicineRadioGroup.checkedRadioButtonId) {
            R.id.no -> {
                medicineValue = 0
            }
            R.id.had -> {
                medicineValue = 1
            }
            else -> {
                medicineValue = -1
            }
        }

        // good_mood is 0, general_mood is 1, bad_mood is 2 and nothing checked is -1.
        when (binding.moodRadioGroup.checkedRadioButtonId) {
            R.id.good_mood -> {
                feelValue = 0
            }
            R.id.general_mood -> {
                feelValue = 1
            }
            R.id.bad_mood -> {
                feelValue = 2
            }
            else -> {
                feelValue = -1
            }
        }

        // The loaded record object itself is changed before it is handed to the presenter.
        mSphyRecord.feel = feelValue
        mSphyRecord.medicine = medicineValue
        // A negative bpId goes to uploadSphyData and any other value to updateData. Both get the
        // app user id and token from SP and a presenter built with a null argument.
        if (mSphyRecord.bpId < 0) {
            L.i("SphyReportActivity", "测量完成,上传到服务器")
            SphyAddDataPresenter(null).uploadSphyData(
                SP.getInstance().appUserId, SP.getInstance().token,
                mSphyRecord
            )
        } else {
            L.i("SphyReportActivity", "修改,上传到服务器")
            SphyAddDataPresenter(null).updateData(
                SP.getInstance().appUserId, SP.getInstance().token,
                mSphyRecord
            )
        }
        // The activity closes right after the presenter call returns.
        super.onBackPressed()
    }
}
