/*
 * Shows one stored blood-pressure record as a report and lets the user answer the mood and
 * medicine questions, then sends the record to the server. start packs a user id and creation time
 * into the intent. onCreate reads them in initData, loads the record from the database, builds
 * every section from that single record, and only then wires the listeners. The radio-group
 * listeners change mSphyRecord and set isRecordChanged, and onBackPressed passes that flag to
 * updateRecord. The share menu item draws two layout sections into a JPEG in the external cache
 * and offers it through a system chooser.
 */
package com.normevik.sphygmometer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.FileProvider
import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.utils.BitmapScreenUtils
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil
import com.normevik.modulebase.utils.SP
import com.normevik.sphygmometer.databinding.AilinkSphygmoActivityReportBinding
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.test.presenter.SphyAddDataPresenter
import com.normevik.sphygmometer.utils.SphygmoDataType
import com.normevik.sphygmometer.utils.getRealData
import com.normevik.sphygmometer.utils.showSphygmoStateSuggest
import com.normevik.sphygmometer.utils.setData
import com.normevik.sphygmometer.utils.disableAllChild
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

class SphygmoReportActivity : SphyBaseActivity() {
    private lateinit var mBinding: AilinkSphygmoActivityReportBinding

    private lateinit var mSphyRecord: SphyRecord

    /**
     * 只有如果标记过，用户修改过记录数据才更新本地服务器
     */
    private var isRecordChanged = false

    companion object {
        private const val TAG = "SphygmoReportActivity"
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_RECORD_CREATE_TIME = "recordCreateTime"
        private const val EXTRA_FROM_MEASURE = "fromMeasure"

        /**
         * 启动
         */
        fun start(context: Context, userId: Long, createTime: Long, fromMeasure: Boolean = false) {
            // When fromMeasure is true, initData sends the record to the server as soon as the
            // screen opens. Callers opening history can omit it.
            val intent = Intent(context, SphygmoReportActivity::class.java).apply {
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_RECORD_CREATE_TIME, createTime)
                putExtra(EXTRA_FROM_MEASURE, fromMeasure)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = AilinkSphygmoActivityReportBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        changeBar(R.color.color_0f9fff)

        initData()
        // initData calls finish() without assigning mSphyRecord when an extra is missing.
        // Returning here stops the view setup from reading the uninitialized lateinit property,
        // which would throw.
        if (isFinishing) return
        initViews()
        // Listeners are attached after initViews, so the check() calls made while restoring saved
        // answers do not mark the record as changed.
        initListener()
    }

    private fun initData() {
        // -1 means the extra is absent, so a real id or time equal to -1 is also rejected.
        val userId = intent.getLongExtra(EXTRA_USER_ID, -1)
        val recordCreateTime = intent.getLongExtra(EXTRA_RECORD_CREATE_TIME, -1)
        if (userId == -1L || recordCreateTime == -1L) {
            finish()
            return
        }
        val fromMeasure = intent.getBooleanExtra(EXTRA_FROM_MEASURE, false)
        mSphyRecord = DBHelper.getInstance().sphy.getSphyData(userId, recordCreateTime)
        // A record that comes straight from a measurement is sent to the server immediately. A
        // record opened with fromMeasure false is sent only after an edit.
        updateRecord(fromMeasure)
    }

    private fun initViews() {
        // 设置toolbar
        initToolbar()
        initDataView()
        initChartView()
        initMoodView()
        initMedicineView()
        initBottomView()
    }

    private fun initToolbar() {
        mBinding.toolbarSphygmoReport.apply {
            setNavigationOnClickListener {
                // The navigation icon goes through onBackPressed, so leaving by the toolbar also
                // triggers the pending upload.
                onBackPressed()
            }
            inflateMenu(R.menu.ailink_sphygmo_report_menu)
        }
    }

    private fun initDataView() {
        mBinding.layoutSphygmoReportData.apply {
            // 时间
            val timeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
            tvSphygmoHomeDataDate.text = timeFormat.format(mSphyRecord.createTime)
            // 状态
            val value = mSphyRecord.getRealData()
            // The first two entries of getRealData decide the status shown here and the suggestion
            // text below. initChartView passes the same pair to the chart.
            val status = CalcSphy.status(value[0], value[1])
            ssvSphygmoHomeDataStatus.setTextSize(24f)
            ssvSphygmoHomeDataStatus.setStatus(status)
            // 建议
            showSphygmoStateSuggest(tvSphygmoHomeDataSuggest, status)
            // 值
            layoutSphygmoDataHigh.setData(SphygmoDataType.SYS, mSphyRecord)
            layoutSphygmoDataLow.setData(SphygmoDataType.DIA, mSphyRecord)
            layoutSphygmoDataPulse.setData(SphygmoDataType.PULSE, mSphyRecord)
        }
    }

    private fun initChartView() {
        val data = mSphyRecord.getRealData()
        mBinding.sbbvSphygmoReport.refresh(data[0], data[1], mSphyRecord.unit)
    }

    private fun initMoodView() {
        // -1 means the question was never answered, so the group stays unchecked and editable.
        // Otherwise 0 selects good, 1 selects normal, and any other value selects bad.
        if (mSphyRecord.feel == -1) return
        val moodId = when (mSphyRecord.feel) {
            0 -> R.id.rb_sphygmo_report_good_mood
            1 -> R.id.rb_sphygmo_report_normal_mood
            else -> R.id.rb_sphygmo_report_bad_mood
        }
        mBinding.rgSphygmoReportMood.apply {
            check(moodId)
            // After a saved answer is restored, the group is disabled, so an answered record
            // cannot be changed on this screen.
            disableAllChild()
        }
    }

    private fun initMedicineView() {
        // As with mood, -1 leaves the group open. 0 maps to "no" and every other value maps to
        // "had".
        if (mSphyRecord.medicine == -1) return
        val medicineId = when (mSphyRecord.medicine) {
            0 -> R.id.rb_sphygmo_report_medicine_no
            else -> R.id.rb_sphygmo_report_medicine_had
        }
        mBinding.rgSphygmoReportMedicine.apply {
            check(medicineId)
            disableAllChild()
        }
    }

    private fun initBottomView() {
        // If no device matches the stored id, the name, icon and tip keep whatever the layout
        // defines.
        val device = DBHelper.getInstance().findDevice(SPSphy.getInstance().sphyDeviceId)
        if (device != null) {
            // 设备名称
            val customizeInfo = DBHelper.getInstance().customize.getCustomizeInfo(device.type, device.vid, device.pid)
            val bindDeviceName = customizeInfo?.let {
                CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(it.cid, it.name)
            }
            // The generic monitor name is used when there is no customize info or when the lookup
            // returns no bound name.
            mBinding.tvSphygmoReportName.text = bindDeviceName ?: getString(R.string.helth_blood_pressure_monitor)
            // 设备图标
            val deviceImage = DeviceTypeUtils.getDeviceImage(device.type)
            GlideShowImgUtil.showDefaultImg(this, deviceImage, device.iconUrl, mBinding.ivSphygmoReportDevice)
            // 提示
            mBinding.tvSphygmoReportTips.text = getString(R.string.blood_presure_scan_donw_app, getString(R.string.app_name))
        }
    }

    private fun initListener() {
        mBinding.toolbarSphygmoReport.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.sphygmo_report_share -> share()
            }
            // Returning true marks every menu click as handled, including items other than share.
            true
        }

        mBinding.rgSphygmoReportMood.apply {
            setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_sphygmo_report_good_mood -> {
                        mSphyRecord.feel = 0
                        isRecordChanged = true
                    }

                    R.id.rb_sphygmo_report_normal_mood -> {
                        mSphyRecord.feel = 1
                        isRecordChanged = true
                    }

                    R.id.rb_sphygmo_report_bad_mood -> {
                        mSphyRecord.feel = 2
                        isRecordChanged = true
                    }
                }
            }
        }
        mBinding.rgSphygmoReportMedicine.apply {
            setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    // The values 0 and 1 must match initMedicineView, where 0 means no medicine.
                    R.id.rb_sphygmo_report_medicine_no -> {
                        mSphyRecord.medicine = 0
                        isRecordChanged = true
                    }

                    R.id.rb_sphygmo_report_medicine_had -> {
                        mSphyRecord.medicine = 1
                        isRecordChanged = true
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The upload starts before super finishes the activity, and only when a listener has set
        // the flag.
        updateRecord(isRecordChanged)
        super.onBackPressed()
    }

    /**
     * 更新数据
     */
    private fun updateRecord(needUpload: Boolean) {
        if (!needUpload) return

        // A negative bpId marks a record that does not yet exist on the server, so it is uploaded
        // as new. Any other value updates the existing entry. The presenter gets a null argument,
        // so this screen receives no result.
        if (mSphyRecord.bpId < 0) {
            SphyAddDataPresenter(null).uploadSphyData(
                SP.getInstance().appUserId,
                SP.getInstance().token,
                mSphyRecord
            )
        } else {
            SphyAddDataPresenter(null).updateData(
                SP.getInstance().appUserId,
                SP.getInstance().token,
                mSphyRecord
            )
        }
    }

    private fun share() {
        val width = mBinding.clSphygmoReportData.width
        // The captured image stacks the data section over the bottom section, so the heights are
        // added. Either dimension is 0 before layout, and sharing is skipped then.
        val height =
            mBinding.clSphygmoReportData.height + mBinding.clSphygmoReportBottom.height
        if (height == 0 || width == 0) return

        // externalCacheDir is null when external storage is unavailable, and sharing is then
        // silently skipped.
        val cacheDir = externalCacheDir ?: return
        val cachePath = cacheDir.absolutePath + File.separator + "share"
        log_i(TAG, "share_cache path $cachePath")
        val cacheFile = File(cachePath)
        if (cacheFile.exists()) {
            // Earlier share images are deleted, so the folder holds only the newest capture.
            cacheFile.listFiles()?.forEach { it.delete() }
        } else {
            log_i(TAG, "创建目录---------------------")
            cacheFile.mkdirs()
        }

        // A millisecond timestamp gives each capture a distinct file name.
        val file = File(cacheFile, "${System.currentTimeMillis()}.jpg")
        val bitmap = BitmapScreenUtils.getScreenBitmap(
            Color.parseColor("#F0F0F0"),
            mBinding.clSphygmoReportData,
            mBinding.clSphygmoReportBottom
        )
        // use closes the stream even if compression throws. Quality 50 keeps the shared file
        // small.
        FileOutputStream(file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        intent.putExtra(
            Intent.EXTRA_STREAM,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    applicationContext,
                    packageName + ".fileProvider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
        )
        startActivity(Intent.createChooser(intent, "AILINK"))
        // The image is already written to the file that the chooser reads, so the bitmap can be
        // freed right after launching the chooser.
        bitmap.recycle()
    }
}
