/*
 * Connects Flutter settings-page calls to Android. Attaching to the engine registers this object
 * as the SettingOthersApi handler and creates ConfigApi for sending results back to Dart.
 * Navigation methods build intents and start them through the public context field, and do nothing
 * while it is null. Device edits, sharing and screen-wake requests go to optional interface fields
 * that the host assigns, and are dropped when those fields are unset. Customization data is
 * fetched through CustomizeInfoUtils and delivered to Dart asynchronously through mConfigApi.
 */
package com.callatro.flutter.plugin

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils
import cn.net.zalvotia.modulecustomize.CustomizeProblemAndSuggestActivity
import cn.net.zalvotia.modulecustomize.CustomizeWebViewActivity

import com.callatro.flutter.ConfigApi
import com.callatro.flutter.DeviceModel
import com.callatro.flutter.R
import com.callatro.flutter.SettingOthersApi
import com.callatro.flutter.impl.IKeepScreen
import com.callatro.flutter.impl.IShare
import com.callatro.flutter.impl.ISmartDevice
import com.callatro.flutter.utils.toFlutterCustomizeInfo
import com.normevik.greendaolib.bean.CustomizeInfo

import io.flutter.embedding.engine.plugins.FlutterPlugin

class SettingOthersPlugin : FlutterPlugin, SettingOthersApi {

    /**
     * lateinit: reading it before onAttachedToEngine throws UninitializedPropertyAccessException,
     * so getCustomizeInfo results need the plugin attached first.
     */
    private lateinit var mConfigApi: ConfigApi

    var iSmartDevice: ISmartDevice? = null
    var iShare: IShare? = null
    var iKeepScreen: IKeepScreen? = null

    /**
     * Set from outside the plugin; while it is null, navigation calls are no-ops and toCopy
     * returns false.
     */
    var context: Context? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        mConfigApi = ConfigApi(binding.binaryMessenger)
        SettingOthersApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Registering null detaches this handler so Dart calls stop reaching it; mConfigApi and
        // the injected fields are left as they are.
        SettingOthersApi.setUp(binding.binaryMessenger, null)
    }

    /**
     * IDs arrive as Long but are sent as Int extras; toInt keeps only the low 32 bits of values
     * outside the Int range.
     */
    override fun toFeedBack(cid: Long, vid: Long, pid: Long) {
        context?.let {
            val intent = Intent(it, CustomizeProblemAndSuggestActivity::class.java)
            intent.putExtra("deviceCid", cid.toInt())
            intent.putExtra("deviceVid", vid.toInt())
            intent.putExtra("devicePid", pid.toInt())
            context?.startActivity(intent)
        }
    }

    override fun toHelp(url: String) {
        context?.let {
            val intent = Intent(it, CustomizeWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", context?.getString(R.string.help_txt))
            context?.startActivity(intent)
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, for example "tel:123"; it does
     * not place the call.
     */
    override fun toCallPhone(phone: String) {
        context?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            intent.data = Uri.parse("tel:${phone}")
            context?.startActivity(intent)
        }
    }

    /**
     * Returns true only when a ClipboardManager was obtained; the text is used as both the clip
     * label and its content.
     */
    override fun toCopy(text: String): Boolean {
        val service = context
            ?.getSystemService(Context.CLIPBOARD_SERVICE)
        val cliper = if (service is ClipboardManager) service else null
        val clip = ClipData.newPlainText(text, text)
        cliper?.setPrimaryClip(clip)

        return cliper != null
    }

    override fun toWebView(url: String) {
        context?.let {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val url = if (url.startsWith("http")) url else "http://$url"
            intent.data = Uri.parse(url)
            context?.startActivity(intent)
        }
    }

    override fun deleteDevice(device: DeviceModel) {
        iSmartDevice?.deleteDevice(device.deviceId)
    }

    override fun getCustomizeInfo(
        appUserId: Long,
        toKen: String,
        cid: Long,
        vid: Long?,
        pid: Long?,
        newData: Boolean
    ) {
        // A null vid or pid is sent as 0, and cid is narrowed to Int.
        CustomizeInfoUtils.getInstance(context).getCustomizeInfo(
            appUserId,
            toKen,
            cid.toInt(),
            vid?.toInt() ?: 0,
            pid?.toInt() ?: 0,
            newData,
            object : CustomizeInfoUtils.onCustomizeInfoListener {
                override fun onSuccess(customizeInfo: CustomizeInfo?) {
                    // A null result never reaches Dart, and the empty reply callback ignores
                    // Dart's acknowledgement.
                    if (customizeInfo == null) return
                    mConfigApi.onGetCustomizeInfo(customizeInfo.toFlutterCustomizeInfo()) {}
                }

                // Failures send nothing, so the Dart side receives no answer for that request.
                override fun onFailure() {}
            })
    }

    /**
     * Synchronous: returns whatever CustomizeInfoUtils maps the faq key to, using the current
     * context, which may be null.
     */
    override fun getFaqUrl(faq: String): String {
        return CustomizeInfoUtils.getInstance(context).getDeviceBuyFapByClient(faq)
    }

    override fun toModifyDeviceName(name: String, device: DeviceModel) {
        iSmartDevice?.modifyName(name, device)
    }

    override fun updateDeviceVersion(version: String, device: DeviceModel) {
        iSmartDevice?.updateVersion(version, device)
    }

    override fun doShare(fileName: String) {
        iShare?.doShare(fileName)
    }

    /**
     * cid is narrowed to Int before the lookup, the same way as in the other CustomizeInfoUtils
     * calls.
     */
    override fun getShareDeviceName(cid: Long, name: String): String {
        return CustomizeInfoUtils.getInstance(context)
            .getDeviceBindNameByClient(cid.toInt(), name)
    }

    override fun keepScreenOn(keep: Boolean) {
        iKeepScreen?.keepScreenOn(keep)
    }
}
