/*
 * Shows one blood oxygen record of the current sub-user, renders the whole scroll view into a
 * bitmap and hands it to the system share sheet. onCreate closes the screen if the sub-user or
 * their records are missing, picks the first record from getListDesc, fills the views through
 * refreshData, and one second later calls initShare, which posts CREATE_SUCCESS so the main-looper
 * handler starts the share intent. The "other" button opens a picker with the record's day-start
 * stamp, and its returned dataId replaces mDataId and refreshes the views. mDataId is the state
 * all these paths share.
 */
package com.callatro.moduleblebloodoxygen.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.callatro.moduleblebloodoxygen.R
import com.callatro.moduleblebloodoxygen.databinding.ActivityBleBloodoxygenShareBinding
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen
import com.callatro.moduleblebloodoxygen.util.ScreenUtil
import com.solretro.libsystemshare.SystemShareUtils
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.utils.AvatarUtils
import com.normevik.modulebase.utils.TimeUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BleBloodOxygenShareActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityBleBloodoxygenShareBinding
    /**
     * Filled by initShare and read by the handler when it builds the share intent.
     */
    private var shareBitmap: Bitmap? = null
    private var mSavePath: String? = null

    private var mDevice: Device? = null
    /**
     * Id of the displayed record, read by refreshData and by the picker launch in onClick.
     */
    private var mDataId: Long = 0

    /**
     * Request code that onActivityResult matches to accept the picker's result.
     */
    private val REQUEST_OTHER_DATA = 100

    companion object{
        const val CREATE_SUCCESS = 101
    }

    /**
     * Bound to the main looper, so startActivity runs on the UI thread even when a message is sent
     * from elsewhere.
     */
    private var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CREATE_SUCCESS -> {
                    val shareIntent = SystemShareUtils.getSystemShareImageIntent(
                        this@BleBloodOxygenShareActivity,
                        getString(R.string.app_name),
                        shareBitmap,
                        mSavePath
                    )
                    // The intent carries both the captured bitmap and mSavePath, so initShare must
                    // set both before it sends CREATE_SUCCESS.
                    startActivity(shareIntent)
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBleBloodoxygenShareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ScreenUtil.setBlackStateBar(window)
        ScreenUtil.setViewTopMargin(binding.consTop, mContext)

        binding.ivBack.setOnClickListener(this)
        binding.tvOther.setOnClickListener(this)

        val userId = SPBleBloodOxygen.getSubUserId()
        //当前被操作的子用户信息
        val subUser = DBHelper.getInstance().findUserId(userId)
        // Without a stored sub-user there is nothing to show, so the screen closes before any view
        // is filled.
        if (subUser == null) {
            finish()
            return
        }

        refreshDevice()

        // Runs after layout, so measuredHeight is the real avatar size instead of 0.
        binding.headPic.post {
            try {
                AvatarUtils.showAvatar(
                    mContext,
                    binding.headPic,
                    binding.headPic.measuredHeight,
                    subUser.photo,
                    subUser.sex,
                    TimeUtils.getAge(subUser.birthday)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.tvNick.text = subUser.nickname

        val listDesc =
            DBHelper.getInstance().bleBloodOxygenHelper.getListDesc(userId)
        if (listDesc.size == 0) {
            finish()
            return
        }

        // The first entry of the list becomes the displayed record; both the entry and its id are
        // asserted non-null.
        mDataId = listDesc[0]!!.id!!

        refreshData()

        binding.tvScan.text = getString(R.string.oximeter_scan_download_app,getString(R.string.app_name))

        binding.ivShare.setOnClickListener(this)
        // The one-second delay lets layout and avatar loading finish before the view is drawn into
        // the bitmap; the share sheet then opens without a tap.
        binding.ivShare.postDelayed({
            initShare()
        }, 1000)
    }

    private fun initShare() {
        shareBitmap = getShareBitmap()
        if (mSavePath == null) {
            // Used only when no path was set; it points to the shared Pictures directory.
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path
        }
        if (shareBitmap != null) {
            mHandler.sendEmptyMessage(CREATE_SUCCESS)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_other -> {
                val intent = Intent(mContext, BleBloodOxygenShareSelectActivity::class.java)
                var record =
                    DBHelper.getInstance().bleBloodOxygenHelper.getRecordById(mDataId)
                // The picker receives the start of the record's day, not its exact time.
                var stamp = getZeroStamp(record.stamp)
                intent.putExtra("stamp", stamp)
                startActivityForResult(intent, REQUEST_OTHER_DATA)
            }
            R.id.iv_share -> {
                initShare()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==REQUEST_OTHER_DATA && resultCode== RESULT_OK && data!=null){
            // Falls back to -1 if the extra is missing, and refreshData then leaves the views
            // unchanged when no record matches.
            mDataId = data.getLongExtra("dataId",-1)
            refreshData()
        }
    }

    private fun refreshDevice(){
        //当前绑定的设备
        val deviceId = SPBleBloodOxygen.getDeviceId()
        mDevice = DBHelper.getInstance().findDevice(deviceId)
        binding.tvDeviceName.text = getString(R.string.oximeter_oximeter)
    }

    private fun refreshData(){
        val recordById =
            DBHelper.getInstance().bleBloodOxygenHelper.getRecordById(mDataId) ?: return

        @SuppressLint("SimpleDateFormat") val sdf =
            SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)
        binding.tvDate.text = sdf.format(recordById.stamp)

        binding.tvOxygenNum.text = recordById.spo2.toString()
        // Thresholds run from the top down: 97 is black with green normal; 92 is orange mild
        // hypoxia labelled below 95; 85 is red moderate; 79 is red severe.
        if (recordById.spo2 >= 95) {
            binding.tvOxygenNum.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.bleBloodOxygenColorBlack))
            binding.tvOxygenEva.text = ("SpO₂≥ 95%：" + getString(R.string.oximeter_normal))
            binding.tvOxygenEva.setTextColor(
                ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorGreen))
        } else if (recordById.spo2 >= 90) {
            binding.tvOxygenNum.setTextColor(
                ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorOrange))
            binding.tvOxygenEva.text = ("SpO₂＜ 95%：" + getString(R.string.oximeter_mild_hypoxia))
            binding.tvOxygenEva.setTextColor(
                ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorOrange))
        } else if (recordById.spo2 >= 80) {
            binding.tvOxygenNum.setTextColor(
                ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorRed))
            binding.tvOxygenEva.text = ("SpO₂＜ 90%：" + getString(R.string.oximeter_moderate_hypoxia))
            binding.tvOxygenEva.setTextColor(
                ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorRed))
        } else {
            binding.tvOxygenNum.setTextColor(
                ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorRed))
            binding.tvOxygenEva.text = ("SpO₂＜ 80%：" + getString(R.string.oximeter_severe_hypoxia))
            binding.tvOxygenEva.setTextColor(
                ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorRed))
        }

        binding.tvPerfusionNum.text = recordById.pi.toString()
        binding.tvHeartNum.text = recordById.pr.toString()
        binding.tvBreatheNum.text = recordById.rr.toString()
    }


    /**
     * 分享截图
     */
    private fun getShareBitmap(): Bitmap {
        // INVISIBLE keeps the views' space, so changing them to VISIBLE needs no new layout. The
        // draw below then shows the app section and hides the other button at once, before both
        // are restored.
        binding.consApp.visibility = View.VISIBLE
        binding.tvOther.visibility=View.INVISIBLE
        val scrollView = binding.scrollView
        var bitmap = shotScrollView(scrollView)
        binding.consApp.visibility = View.INVISIBLE
        binding.tvOther.visibility = View.VISIBLE
        return bitmap
    }

    /**
     * scrollview截图
     * @param scrollView
     * @return
     */
    private fun shotScrollView(scrollView: ScrollView): Bitmap {
        var h = 0
        val bitmap: Bitmap
        for (i in 0 until scrollView.childCount) {
            // Adds up the children's heights, so the bitmap holds the full scrolled content, not
            // just the visible part.
            h += scrollView.getChildAt(i).height
        }
        // RGB_565 uses 2 bytes per pixel and has no alpha: 1080 by 3000 takes 6,480,000 bytes.
        bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }


    /**
     * Tells the caller of saveImageToGallery whether writing the JPEG file worked.
     */
    private interface OnSaveListener {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * 保存bmp到系统相册
     *
     * @param context Context
     * @param bmp     要保存的bitmap
     */
    private fun saveImageToGallery(context: Context, bmp: Bitmap, listener: OnSaveListener) {
        // Writes to the app's external cache; the !! throws if that storage is unavailable.
        val appDir = File(context.externalCacheDir!!.path) //存放位置位于 cache
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        val fileName = "/AILink_" + System.currentTimeMillis() + ".jpg"
        val file = File(appDir.path + fileName)
        try {
            val fos = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            // Success is reported before the MediaStore insert below, so a failed insert does not
            // change the result.
            listener.onSuccess()
        } catch (e: FileNotFoundException) {
            Log.e("Tag1", e.toString())
            listener.onFailure()
        } catch (e: IOException) {
            Log.e("Tag1", e.toString())
            listener.onFailure()
        }

        // save the picture to album
        try {
            // Runs even after a failed write; a missing file is caught here and only logged.
            MediaStore.Images.Media.insertImage(
                context.contentResolver, file.absolutePath, fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // Asks the media scanner to scan the cache directory rather than the file itself.
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                    "file://$appDir"
                )
            )
        )
    }

    //获取当前天的零点时间戳
    private fun getZeroStamp(stamp: Long) :Long{
        //当天的零点
        val calendar = Calendar.getInstance()
        // Uses the device's default time zone, so 15:42:10.500 local time becomes 00:00:00.000 of
        // the same local day.
        calendar.timeInMillis = stamp
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.getTimeInMillis()
    }
}
