/*
 * Shows one stored blood pressure reading as a report screen and lets the user set the medicine
 * and mood answers before leaving. onCreate looks up the bound device to get its name and icon. It
 * then loads the record by the sub-user id and creation time taken from the launching intent,
 * converts systolic and diastolic to mmHg to pick a status, and fills the views. The record stays
 * in mSphyRecord so that onBackPressed can write the radio choices back into it and hand it to the
 * upload presenter. The share button draws three views into a JPEG in the external cache and
 * offers it through a send chooser.
 */
package com.normevik.moduleWifiSphygmometer.record.view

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
import com.normevik.sphygmometer.CalcSphy
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.moduleWifiSphygmometer.databinding.SphymometerWifiActivitySphyReportBinding
import com.normevik.moduleWifiSphygmometer.db.SPSphy
import com.normevik.sphygmometer.log_i
import com.normevik.moduleWifiSphygmometer.test.presenter.SphyAddDataPresenter
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.utils.BitmapScreenUtils
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class SphyReportActivity : SphyBaseActivity(), View.OnClickListener {
    /**
     * Loaded in onCreate; onBackPressed later overwrites its feel and medicine fields before the
     * upload.
     */
    private lateinit var mSphyRecord: SphyRecord
    lateinit var binding: SphymometerWifiActivitySphyReportBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SphymometerWifiActivitySphyReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sent on every creation, before any record is read, so listeners refresh device data
        // whenever the report opens.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(
                BroadcastConfig.REFRESH_DEVICE_DATA
            )
        )

        val mHelper = DBHelper.getInstance()
        val deviceSphy = mHelper.findDevice(SPSphy.getInstance().sphyDeviceId)
        // Customize info is only fetched when the device exists and has a non-null type; otherwise
        // it stays null and the default name below is used.
        val deviceNameCustomizeInfo = deviceSphy?.type?.let {
            mHelper.customize.getCustomizeInfo(
                it,
                deviceSphy.vid,
                deviceSphy.pid
            )
        }
        var deviceName = resources.getString(R.string.helth_blood_pressure_monitor)
        // The client-specific bind name replaces the default only when the customize entry has a
        // non-empty name.
        if (null != deviceNameCustomizeInfo && !TextUtils.isEmpty(deviceNameCustomizeInfo.name)) {
            deviceName = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(
                deviceNameCustomizeInfo.cid,
                deviceNameCustomizeInfo.name
            )
        }
        // Line breaks are stripped from the device name before it is combined with the download
        // hint, which carries the app name, in a title styled with size 14.
        binding.tvDeviceName.text = com.normevik.modulebase.utils.TextUtils.setTitleText(
            this,
            deviceName.replace("\n", ""),
            resources.getColor(R.color.blackTextColor),
            14,
            resources.getString(
                R.string.blood_presure_scan_donw_app,
                resources.getString(R.string.app_name)
            )
        )
        // Without a device or a device type, no image is loaded and ivDeviceIcon keeps whatever
        // the layout gives it.
        if (null != deviceSphy && null != deviceSphy.getType()) GlideShowImgUtil.showDefaultImg(
            this,
            DeviceTypeUtils.getDeviceImage(deviceSphy.getType()),
            deviceSphy.getIconUrl(),
            binding.ivDeviceIcon
        )
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        val intent = intent
        // Both extras default to 0 when absent, and the pair is the key for getSphyData below.
        val createTime = intent.getLongExtra("create_time", 0)
        val subUserId = intent.getLongExtra("subUserID", 0)
        val sphyHistory = DBHelper.getInstance().sphy
        mSphyRecord = sphyHistory.getSphyData(subUserId, createTime)
        // The date shows the same millisecond value that was used to find the record.
        binding.date.text = sdf.format(createTime)
        val sys = mSphyRecord.sys
        val point = mSphyRecord.point
        val unit = mSphyRecord.unit
        // Systolic and diastolic are both converted with the record's own point and unit, so the
        // status check always works in mmHg whatever unit is displayed.
        val high: Float = SphyUnitUtil.getToMmhg(sys, point, unit)
        val diaValue = mSphyRecord.dia
        val pointValue = mSphyRecord.point
        val unitValue = mSphyRecord.unit
        val low: Float = SphyUnitUtil.getToMmhg(diaValue, pointValue, unitValue)
        val heartRate = mSphyRecord.pul
        // A null medicine or feel becomes -1, which the when blocks below treat as unanswered.
        var medicint: Int = mSphyRecord.medicine ?: -1
        var mood: Int = mSphyRecord.feel ?: -1
        // Values are rounded before classification, for example 128.6 becomes 129 and 79.4 becomes
        // 79.
        val status: Int = CalcSphy.status(Math.round(high), Math.round(low))
        binding.sphyReportStatusView.status = status
        // The evaluation text is only set for locales whose country ends with CN. A status outside
        // 0 to 6 sets the text to null.
        if ((getResources().getConfiguration().locale.country).endsWith("CN")) {
            binding.reportResultTip.text = when (status) {
                0 -> getString(R.string.hypotension_evaluation)
                1 -> getString(R.string.ideal_blood_pressure_evaluation)
                2 -> getString(R.string.normal_blood_pressure_evaluation)
                3 -> getString(R.string.a_little_higher_blood_pressure_evaluation)
                4 -> getString(R.string.mild_hypertension_evaluation)
                5 -> getString(R.string.moderate_hypertension_evaluation)
                6 -> getString(R.string.severe_hypertension_evaluation)
                else -> null
            }
        }
        // A missing heart rate, 0 or 255 hides the heart rate view instead of showing the number.
        if (heartRate == null || heartRate == 0 || heartRate == 255) {
            binding.heartRate.visibility = View.GONE
        } else {
            binding.heartRate.setNumber(heartRate.toString())
        }

        // Unit 0 values are shown as whole numbers, other units as stored
        if (mSphyRecord.unit == 0) {
            // The stored strings are parsed and truncated, so "121.7" is shown as 121.
            binding.highPressure.setNumber(sys.toFloat().toInt().toString())
            binding.lowPressure.setNumber(diaValue.toFloat().toInt().toString())
        } else {
            // Other units pass the stored string unchanged, which keeps any decimal digits.
            binding.highPressure.setNumber(mSphyRecord.sys)
            binding.lowPressure.setNumber(mSphyRecord.dia)
        }
        binding.highPressure.setStatus(status)
        binding.highPressure.setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))
        binding.lowPressure.setStatus(status)
        binding.lowPressure.setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))
        //用药
        when (medicint) {
            0 -> binding.medicineRadioGroup.check(R.id.no)
            1 -> binding.medicineRadioGroup.check(R.id.had)
            -1 -> {
                binding.no.isClickable = true
                binding.had.isClickable = true
            }
        }
        //得心情
        when (mood) {
            0 -> binding.moodRadioGroup.check(R.id.good_mood)
            1 -> binding.moodRadioGroup.check(R.id.general_mood)
            2 -> binding.moodRadioGroup.check(R.id.bad_mood)
            -1 -> {
                binding.goodMood.isClickable = true
                binding.generalMood.isClickable = true
                binding.badMood.isClickable = true
            }

        }

        intent.getBooleanExtra("is_new_test", false)
        binding.ivBack.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)

        binding.bloodBlockView.setXYTtitle(
            getString(R.string.diastolic_blood_pressure_result),
            getString(R.string.systolic_blood_pressure_result)
        )
        // The chart gets the truncated stored values plus the unit, not the mmHg values used for
        // the status.
        binding.bloodBlockView.refresh(
            mSphyRecord.sys.toFloat().toInt(), mSphyRecord.dia.toFloat().toInt(), mSphyRecord.unit
        )
    }

    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.iv_back -> {
                    onBackPressed()
                }
                R.id.iv_share -> {
                    val heightEnd = binding.historyLlEnd.height
                    val height = binding.shareView.height
                    val heightTitle = binding.llShareTitle.height
                    // Sharing stops early when the views have no height yet, for example before
                    // layout, because the bitmap would be empty.
                    if (heightEnd + height + heightTitle == 0) return
                    if (heightTitle == 0) return
                    val cacheDir = externalCacheDir ?: return
                    val path: String = cacheDir.absolutePath + File.separator + "share"
                    log_i("TAG", "share_cache path $path")
                    val file = File(path)
                    lateinit var outputStream: FileOutputStream
                    // The name is a timestamp. Only the File object is made here, and the file
                    // itself is created when the stream opens below.
                    var outFile = File(file, System.currentTimeMillis().toString() + ".jpg")
                    // An existing share directory is emptied first, so only the newest image
                    // remains in the cache.
                    if (file.exists()) {
                        val files = file.listFiles()
                        if (files != null) {
                            for (i in files) {
                                i.delete()
                                log_i("TAG", "删除旧的文件------------------- ")
                            }
                        }
                    } else {
                        log_i("TAG", "创建目录---------------------")
                        file.mkdirs()
                    }
                    outputStream = outFile.outputStream()
                    val viewList: MutableList<View> = ArrayList()
                    viewList.add(binding.llShareTitle)
                    viewList.add(binding.shareView)
                    viewList.add(binding.historyLlEnd)

                    val screenBitmap = BitmapScreenUtils.getScreenBitmap(viewList)
                    // use closes the stream once the JPEG has been written at quality 50.
                    outputStream.use { screenBitmap.compress(Bitmap.CompressFormat.JPEG, 50, it) }
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/jpeg"
                    var contentUri: Uri? = null
                    // From API 24 the file goes out as a content Uri through the provider
                    // authority packageName + ".fileProvider"; older versions send a plain file
                    // Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        contentUri = FileProvider.getUriForFile(
                            applicationContext,
                            packageName + ".fileProvider",
                            outFile
                        )
                    } else {
                        contentUri = Uri.fromFile(outFile)
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    startActivity(Intent.createChooser(shareIntent, "NORTHWIND"))
                }
            }
        } catch (e: Throwable) {
            // Any error is thrown again unchanged, so this try block does not change behaviour.
            throw e
        }
    }

    override fun onBackPressed() {
        // When no radio button is checked, the values stay -1, the same unanswered marker that
        // onCreate reads.
        var mood = -1
        var medicine = -1
        when (binding.medicineRadioGroup.checkedRadioButtonId) {
            R.id.no -> medicine = 0
            R.id.had -> medicine = 1
        }
        when (binding.moodRadioGroup.checkedRadioButtonId) {
            R.id.good_mood -> mood = 0
            R.id.general_mood -> mood = 1
            R.id.bad_mood -> mood = 2
        }
        mSphyRecord.feel = mood
        mSphyRecord.medicine = medicine
        //上传服务器
        L.i(SphyReportActivity::class.java.simpleName, "测量完成,上传到服务器")
        // The upload starts before super.onBackPressed, so it runs both for the system back key
        // and for ivBack, whose click handler calls this method.
        SphyAddDataPresenter(null).uploadSphyData(
            SP.getInstance().appUserId,
            SP.getInstance().token, mSphyRecord
        )
        super.onBackPressed()
    }
}
