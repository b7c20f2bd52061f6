/*
 * Shows one stored blood-pressure record as a report, lets the user answer a medication and a mood
 * question, and shares a picture of the report. onCreate loads the record using the create_time
 * and subUserID extras. It converts systolic and diastolic to mmHg to get one status code, which
 * drives the status view, both pressure views and the evaluation text, and it pre-selects the
 * radio groups from the record. onBackPressed reads the radio groups back; only when the answers
 * changed does it write them into the record, send them to the server and save the record locally
 * after the server accepts them. The share button draws three views into a JPEG in the external
 * cache and offers it through a chooser.
 */
package com.normevik.module4GSphygmometer.record.view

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
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean
import com.normevik.sphygmometer.CalcSphy
import com.normevik.module4GSphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.module4GSphygmometer.databinding.Sphymometer4gActivitySphyReportBinding
import com.normevik.module4GSphygmometer.db.SPSphy
import com.normevik.sphygmometer.log_i
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.utils.BitmapScreenUtils
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil
import com.normevik.modulebase.utils.SP
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

class SphyReportActivity : SphyBaseActivity(), View.OnClickListener {
    lateinit var binding: Sphymometer4gActivitySphyReportBinding
    /**
     * Assigned in onCreate. onBackPressed writes the new medicine and feel values into this same
     * object before the request, so it holds the new answers even if the server call fails.
     */
    private lateinit var mSphyRecord:SphyRecord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Sphymometer4gActivitySphyReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sent on every creation of the screen, before any record is read, so REFRESH_DEVICE_DATA
        // listeners hear about each opening of the report.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))

        // The default title is kept unless the database has a customize entry with a non-empty
        // name for this device's type, vid and pid.
        var deviceName = resources.getString(R.string.helth_blood_pressure_monitor)

        // The device is found by the id saved in SPSphy. A null device or type keeps the default
        // name and skips the icon load below.
        val device = DBHelper.getInstance().findDevice(SPSphy.getInstance().sphyDeviceId)
        val type = device?.type
        if (null != device && null != type) {
            val customizeInfo = DBHelper.getInstance()
                .customize.getCustomizeInfo(type, device.vid, device.pid)
            if (customizeInfo != null && !TextUtils.isEmpty(customizeInfo.name)) {
                deviceName = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(
                    customizeInfo.cid,
                    customizeInfo.name
                )
            }
        }

        // Line breaks are removed from the name before it is passed on, together with the dark
        // text colour, the number 14 and a second string built from the app name.
        binding.tvDeviceName.text = com.normevik.modulebase.utils.TextUtils.setTitleText(
            this, deviceName.replace("\n", ""),
            resources.getColor(R.color.blackTextColor),
            14,
            resources.getString(
                R.string.blood_presure_scan_donw_app,
                resources.getString(R.string.app_name)
            )
        )
        if (null != device && null != type) {
                GlideShowImgUtil.showDefaultImg(
                this, DeviceTypeUtils.getDeviceImage(type),
                device.iconUrl,
                binding.ivDeviceIcon
            )
        }
        // The pattern stops at minutes and uses the default time zone, so a createTime in epoch
        // milliseconds appears as year/month/day hour:minute local time.
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        val intent = intent
        // A missing extra becomes 0 for either value, and both values pick the record from the
        // database.
        val createTime = intent.getLongExtra("create_time", 0L)
        val subUserId = intent.getLongExtra("subUserID", 0L)
        mSphyRecord = DBHelper.getInstance().sphy.getSphyData(subUserId, createTime)

        binding.date.text = (format.format(createTime))
        val sys = mSphyRecord.sys
        val toMmhg = SphyUnitUtil.getToMmhg(sys, mSphyRecord.point, mSphyRecord.unit)
        val dia = mSphyRecord.dia
        val toMmhg1 = SphyUnitUtil.getToMmhg(dia, mSphyRecord.point, mSphyRecord.unit)
        val pul = mSphyRecord.pul
        // A null medicine or feel is mapped to -1, which the radio-group code below treats as not
        // yet answered.
        val medicineChoice = mSphyRecord.medicine?:-1
        val moodChoice = mSphyRecord.feel ?: -1
        val status = CalcSphy.status(Math.round(toMmhg), Math.round(toMmhg1))
        binding.sphyReportStatusView.setStatus(status)
        val country = resources.configuration.locale.country
        // The evaluation text is set only when the locale's country ends with "CN". Otherwise the
        // view keeps its layout text. A status outside 0 to 6 sets the text to null.
        if (country.endsWith("CN")) {
            binding.reportResultTip.text =when (status) {
            0-> getString(R.string.hypotension_evaluation)
            1-> getString(R.string.ideal_blood_pressure_evaluation)
            2-> getString(R.string.normal_blood_pressure_evaluation)
            3-> getString(R.string.a_little_higher_blood_pressure_evaluation)
            4-> getString(R.string.mild_hypertension_evaluation)
            5-> getString(R.string.moderate_hypertension_evaluation)
            6-> getString(R.string.severe_hypertension_evaluation)
            else ->null
            }
        }
        // 心率
        if (pul == null || pul == 0 || pul == 255) {
            // A missing pulse, 0 or 255 counts as no reading and the heart-rate view is hidden.
            binding.heartRate.visibility = View.GONE
        } else {
            binding.heartRate.setNumber(pul.toString())
        }
        binding.highPressure.setStatus(status)
        val unit = mSphyRecord.unit
        // With unit 0 the stored strings are parsed as floats and cut to integers, so "120.0"
        // shows as 120 and "120.7" also as 120. Any other unit shows the stored string as it is.
        if (unit != null && unit == 0) {
            binding.highPressure.setNumber(mSphyRecord.sys.toFloat().toInt().toString())
            binding.lowPressure.setNumber(mSphyRecord.dia.toFloat().toInt().toString())
        } else {
            binding.highPressure.setNumber(mSphyRecord.sys)
            binding.lowPressure.setNumber(mSphyRecord.dia)
        }
        binding.highPressure.setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))
        binding.lowPressure.setStatus(status)
        binding.lowPressure.setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))
        // With -1 the buttons are made clickable and nothing is checked. With 0 or 1 the matching
        // button is checked. Any other value leaves the group untouched.
        when (medicineChoice) {
            -1 ->{
                binding.no.isClickable = true
                binding.had.isClickable = true
            }
            0 -> binding.medicineRadioGroup.check(R.id.no)
            1 -> binding.medicineRadioGroup.check(R.id.had)
        }
        when (moodChoice) {
            -1 ->{
                binding.goodMood.isClickable = true
                binding.generalMood.isClickable = true
                binding.badMood.isClickable = true
            }
            0 -> binding.moodRadioGroup.check(R.id.good_mood)
            1 -> binding.moodRadioGroup.check(R.id.general_mood)
            2 -> binding.moodRadioGroup.check(R.id.bad_mood)
        }

        intent.getBooleanExtra("is_new_test", false)
        binding.ivBack.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        binding.bloodBlockView.setXYTtitle(
            getString(R.string.diastolic_blood_pressure_result),
            getString(R.string.systolic_blood_pressure_result)
        )
        // The chart gets the truncated values in the record's own unit, not the mmHg values used
        // for the status.
        binding.bloodBlockView.refresh(
            mSphyRecord.sys.toFloat().toInt(),
            mSphyRecord.dia.toFloat().toInt(),
            mSphyRecord.unit
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            R.id.iv_share -> {
                // The three heights added together act as a layout check. If this sum or the title
                // height is 0, the views have not been measured and the click does nothing.
                val historyLlEnd = binding.shareView.height + binding.llShareTitle.height + binding.historyLlEnd.height
                val height = binding.llShareTitle.height
                if (historyLlEnd == 0 || height == 0) return
                // When no external cache directory is available, sharing stops silently.
                val externalCacheDir = externalCacheDir ?:return
                val path = externalCacheDir.absolutePath + File.separator + "share"
                log_i("TAG", "share_cache path $path")
                val shareFile = File(path)
                // Files already in the share folder are deleted before the new picture is written,
                // so earlier screenshots do not build up there.
                if (shareFile.exists()){
                    shareFile.listFiles()?.forEach{
                            it.delete()
                            log_i("TAG", "删除旧的文件------------------- ")
                        }
                }else{
                    log_i("TAG", "创建目录---------------------")
                    shareFile.mkdirs()
                }
                // The current time in milliseconds names the file, so each share writes a new file
                // name.
                val jpgFile = File(shareFile, System.currentTimeMillis().toString() + ".jpg")
                val outputStream = FileOutputStream(jpgFile)
                val savePicArray: MutableList<View> = ArrayList()
                savePicArray.add(binding.llShareTitle)
                savePicArray.add(binding.shareView)
                savePicArray.add(binding.historyLlEnd)
                // The views are passed in the order title, report body, footer. use closes the
                // stream after the JPEG is written at quality 50.
                outputStream.use {
                    BitmapScreenUtils.getScreenBitmap(savePicArray)
                        .compress(Bitmap.CompressFormat.JPEG, 50, it)
                }
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/jpeg"
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    if (Build.VERSION.SDK_INT >= 24) FileProvider.getUriForFile(
                        applicationContext,
                        packageName + ".fileProvider", jpgFile
                    ) else Uri.fromFile(jpgFile)
                )
                startActivity(Intent.createChooser(intent, getString(R.string.app_name)))
            }
        }
    }

    /**
     * Turns the checked radio ids back into the codes used when loading: medicine 0 or 1, mood 0,
     * 1 or 2, and -1 when nothing is checked.
     */
    override fun onBackPressed() {
        var medicineChoice = -1
        var moodChoice = -1
        //药物
        val checkedMedicineId = binding.medicineRadioGroup.checkedRadioButtonId
        //心情
        val checkedMoodId = binding.moodRadioGroup.checkedRadioButtonId
        when (checkedMedicineId) {
            R.id.no ->{
                medicineChoice = 0
            }
            R.id.had ->{
                medicineChoice = 1
            }
        }
        when (checkedMoodId) {
            R.id.good_mood ->{
                moodChoice = 0
            }
            R.id.general_mood ->{
                moodChoice = 1
            }
            R.id.bad_mood ->{
                moodChoice = 2
            }
        }
        // When both answers equal the stored values, nothing is sent and the screen just closes.
        if (mSphyRecord.feel == moodChoice && mSphyRecord.medicine == medicineChoice) {
            super.onBackPressed()
            return
        }
        mSphyRecord.feel = moodChoice
        mSphyRecord.medicine = medicineChoice
        val httpUtils = SphyHttpUtils()
        // The server is called with the user id and token from SP and the record's device, bp and
        // sub-user ids. The local database is updated only in onSuccess, and onFailed does
        // nothing.
        httpUtils.updateMedicineFeel(SP.getInstance().appUserId, SP.getInstance().token,mSphyRecord.deviceId,mSphyRecord.bpId,mSphyRecord.subUserId,medicineChoice,moodChoice, object : SphyHttpUtils.OnSphyClaimListListener {
            override fun onSuccess(httpBean: HttpSphyClaimBean) {
                DBHelper.getInstance().sphy.addSphyData(mSphyRecord)
            }

            override fun onFailed(httpBean: HttpSphyClaimBean) {
            }

        })
        // The screen closes right away without waiting for the request. The callback later saves
        // the mSphyRecord object captured here.
        super.onBackPressed()
    }

}
