/*
 * Connects Dart and native code over named BasicMessageChannels. BleApi sends native-to-Dart calls
 * as positional argument lists and fires a callback when Dart replies. For Dart-to-native calls,
 * each interface's setUp hands one handler per method to hostMethod. hostMethod unpacks the
 * incoming list, runs the handler, and wraps its value or any thrown exception with wrapResult or
 * wrapError. Record types cross the channel as field lists through toList and fromList, framed by
 * SingleTypeCodec under tag 128, and numbers are widened with asLong. A method answers only while
 * setUp has registered it with a non-null implementation; setUp with null removes every method of
 * that API.
 */
package com.callatro.flutter

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The success reply is a one-element list, so a null result still arrives as [null] and differs
 * from the three-element error list.
 */
private fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

private fun wrapError(exception: Throwable): List<Any?> {
  // A FlutterError keeps its own code, message and details. Any other throwable is reported with
  // its class's simple name as code, its toString as message, and its cause plus full stack trace
  // as details.
  if (exception is FlutterError) {
    return listOf(
      exception.code,
      exception.message,
      exception.details
    )
  } else {
    return listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}

/** Pigeon numbers arrive as Int when they fit in 32 bits, else as Long. */
private fun Any?.asLong(): Long = if (this is Int) toLong() else this as Long

/**
 * Registers one host method: Dart's call on "dev.flutter.pigeon.module_ring.<api>.<method>"
 * brings its arguments as a list; the reply is [result] or [code, message, details]. A null
 * handler removes the method.
 */
private fun hostMethod(
  binaryMessenger: BinaryMessenger, api: String, method: String, codec: MessageCodec<Any?>,
  handler: ((List<Any?>) -> Any?)?
) {
  // Registering a name again replaces the handler set earlier for that channel name on the
  // messenger.
  val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.module_ring.$api.$method", codec)
  // With a null handler the method is unregistered, so Dart calls on this name no longer reach
  // native code.
  if (handler == null) {
    channel.setMessageHandler(null)
    return
  }
  // Every failure inside the handler is caught and sent back as an error reply instead of leaving
  // the handler. This covers a non-list message (treated as empty, so args[0] throws), a wrong
  // cast in asLong or as, and an exception from the implementation.
  channel.setMessageHandler { message, reply ->
    val wrapped = try {
      // Only the outer List type is checked here; each handler casts its elements one by one.
      @Suppress("UNCHECKED_CAST")
      wrapResult(handler(message as? List<Any?> ?: emptyList()))
    } catch (exception: Throwable) {
      wrapError(exception)
    }
    // Exactly one reply goes out per message, on both the success and the error path.
    reply.reply(wrapped)
  }
}

/** 个性化配置 (icon, name and the buyer's contacts of a device type) */
data class CustomizeInfo (
  val icon: String? = null,
  val buyTelPhone: String? = null,
  val buyEmail: String? = null,
  val buyFaq: String? = null,
  val buyLink: String? = null,
  val name: String? = null,
  val bindIcon: String? = null,
  val vid: Long? = null,
  val pid: Long? = null,
  val cid: Long? = null
) {
  companion object {
    /**
     * Fields are read by position 0 to 9, in the order toList writes them, and a shorter list
     * throws IndexOutOfBoundsException. vid, pid and cid accept Int or Long: 7 as Int becomes 7L,
     * and null stays null through ?.asLong().
     */
    fun fromList(list: List<Any?>): CustomizeInfo {
      return CustomizeInfo(
        list[0] as String?, list[1] as String?, list[2] as String?, list[3] as String?,
        list[4] as String?, list[5] as String?, list[6] as String?,
        list[7]?.asLong(), list[8]?.asLong(), list[9]?.asLong()
      )
    }
  }
  /**
   * This order must stay in step with fromList's indices.
   */
  fun toList(): List<Any?> {
    return listOf(icon, buyTelPhone, buyEmail, buyFaq, buyLink, name, bindIcon, vid, pid, cid)
  }
}

/** 同步的测量类型 */
enum class SyncType(val raw: Int) {
  /**
   * raw is the integer that crosses the channel; syncData maps it back with ofRaw.
   */
  BK(0),
  HRV(1),
  EMOTION(2),
  STRESS(3),
  TIRED(4);

  companion object {
    /**
     * Linear search over the five constants. An unknown value such as 9 gives null, which
     * syncData's !! turns into an error reply.
     */
    fun ofRaw(raw: Int): SyncType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}

/** 同步的一条测量: device, time and the measured value as text */
data class SyncData (
  val deviceId: Long? = null,
  val uploadTime: Long? = null,
  val data: String? = null
) {
  companion object {
    /**
     * Indices 0 and 1 take Int or Long via asLong, and index 2 must be a String or null, mirroring
     * toList's order.
     */
    fun fromList(list: List<Any?>): SyncData {
      return SyncData(list[0]?.asLong(), list[1]?.asLong(), list[2] as String?)
    }
  }
  fun toList(): List<Any?> {
    return listOf(deviceId, uploadTime, data)
  }
}

/** Codec of one custom type under tag 128, written as its field list. */
private class SingleTypeCodec<T : Any>(
  private val type: Class<T>, private val toList: (T) -> List<Any?>, private val fromList: (List<Any?>) -> T
) : StandardMessageCodec() {
  /**
   * Here type is the Byte tag from the buffer, shadowing the class field. Tag 128 is followed by a
   * list value that fromList turns into T; a payload that is not a list yields null.
   */
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return if (type == 128.toByte()) {
      @Suppress("UNCHECKED_CAST")
      (readValue(buffer) as? List<Any?>)?.let(fromList)
    } else super.readValueOfType(type, buffer)
  }
  /**
   * In this method type is the Class field. An instance of T is written as tag 128 and then its
   * field list through writeValue again, so its fields use the standard encodings. Everything else
   * falls back to StandardMessageCodec.
   */
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    if (type.isInstance(value)) {
      stream.write(128)
      // cast cannot give null here, because isInstance already rejected null.
      writeValue(stream, toList(type.cast(value)!!))
    } else super.writeValue(stream, value)
  }
}

/** 蓝牙: native to Dart (connection state, device data, versions) */
class BleApi(private val binaryMessenger: BinaryMessenger) {
  companion object {
    val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
  }
  /**
   * A fresh channel is built per send, and the callback runs when Dart replies, with the reply's
   * content discarded. Methods without arguments pass null as the message.
   */
  private fun send(method: String, args: List<Any?>?, callback: () -> Unit) {
    BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.module_ring.BleApi.$method", codec)
      .send(args) { callback() }
  }
  /** 获取设备状态 (Dart asks the ring for battery and state) */
  fun getDeviceState(callback: () -> Unit) = send("getDeviceState", null, callback)
  /**
   * ConnectStatus goes out as its raw value, since this plain codec has no custom type for the
   * enum.
   */
  fun onConnectStatusChanged(statusArg: ConnectStatus, callback: () -> Unit) =
    send("onConnectStatusChanged", listOf(statusArg.raw), callback)
  fun onGetBmVersion(versionArg: String, callback: () -> Unit) = send("onGetBmVersion", listOf(versionArg), callback)
  fun onGetMtu(sizeArg: Int, callback: () -> Unit) = send("onGetMtu", listOf(sizeArg), callback)
  fun onNotifyData(hexArg: ByteArray, typeArg: Int, callback: () -> Unit) =
    send("onNotifyData", listOf(hexArg, typeArg), callback)
  fun onNotifyDataA6(uuidArg: String, hexArg: ByteArray, callback: () -> Unit) =
    send("onNotifyDataA6", listOf(uuidArg, hexArg), callback)
  fun showLowBatteryDialog(callback: () -> Unit) = send("showLowBatteryDialog", null, callback)
}

/** 蓝牙调用: Dart to native */
interface BleCallerApi {
  fun toOpenBle()
  fun getBondHealthRingId(): String

  companion object {
    val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
    /**
     * Both handlers ignore the argument list: toOpenBle replies [null] and getBondHealthRingId
     * replies [id].
     */
    fun setUp(binaryMessenger: BinaryMessenger, api: BleCallerApi?) {
      hostMethod(binaryMessenger, "BleCallerApi", "toOpenBle", codec, api?.let { a -> { a.toOpenBle(); null } })
      hostMethod(binaryMessenger, "BleCallerApi", "getBondHealthRingId", codec, api?.let { a -> { a.getBondHealthRingId() } })
    }
  }
}

/** 蓝牙指令: Dart to native (scan, MCU/module frames, OTA, history, battery) */
interface BleSendCmdApi {
  fun toStartScan(deviceId: Long)
  fun sendMcuData(cid: Long, payload: ByteArray)
  fun sendBleData(payload: ByteArray)
  fun startOTA585(filePath: String)
  fun onGetHistory(list: List<RingHistory>)
  fun onBatteryChanged(isCharging: Boolean, battery: Long, isResting: Boolean)
  fun onMainViewLifecycleChanged(resumed: Boolean)

  companion object {
    // Elements of onGetHistory's list are decoded from tag 128 into RingHistory objects by this
    // codec before the handler runs.
    val codec: MessageCodec<Any?> by lazy { SingleTypeCodec(RingHistory::class.java, RingHistory::toList, RingHistory::fromList) }
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: BleSendCmdApi?) {
      val name = "BleSendCmdApi"
      // asLong accepts Int or Long, so a deviceId of 12 sent as Int arrives as 12L.
      hostMethod(binaryMessenger, name, "toStartScan", codec, api?.let { a -> { args -> a.toStartScan(args[0].asLong()); null } })
      hostMethod(binaryMessenger, name, "sendMcuData", codec, api?.let { a -> { args -> a.sendMcuData(args[0].asLong(), args[1] as ByteArray); null } })
      hostMethod(binaryMessenger, name, "sendBleData", codec, api?.let { a -> { args -> a.sendBleData(args[0] as ByteArray); null } })
      hostMethod(binaryMessenger, name, "startOTA585", codec, api?.let { a -> { args -> a.startOTA585(args[0] as String); null } })
      // The List<RingHistory> cast is unchecked; its elements are RingHistory only because the
      // codec decoded them that way.
      hostMethod(binaryMessenger, name, "onGetHistory", codec, api?.let { a -> { args -> a.onGetHistory(args[0] as List<RingHistory>); null } })
      // Argument order is isCharging, battery, isResting. A Boolean where asLong expects a number
      // throws and becomes an error reply.
      hostMethod(binaryMessenger, name, "onBatteryChanged", codec, api?.let { a -> { args -> a.onBatteryChanged(args[0] as Boolean, args[1].asLong(), args[2] as Boolean); null } })
      hostMethod(binaryMessenger, name, "onMainViewLifecycleChanged", codec, api?.let { a -> { args -> a.onMainViewLifecycleChanged(args[0] as Boolean); null } })
    }
  }
}

/** 数据: Dart reads and writes the app's records */
interface DataApi {
  fun onGetBpData(appUserId: Long, subUserId: Long, limit: Long): List<DataBloodPressure>
  fun getBkEarliestTime(appUserId: Long, subUserId: Long): Long
  fun getHrvEarliestTime(appUserId: Long, subUserId: Long): Long
  fun getEmotionEarliestTime(appUserId: Long, subUserId: Long): Long
  fun getStressEarliestTime(appUserId: Long, subUserId: Long): Long
  fun getTiredEarliestTime(appUserId: Long, subUserId: Long): Long
  fun getTargetStep(): Long
  fun setTargetStep(targetStep: Long)
  fun refreshDatacenter(appUserId: Long, subUserId: Long, token: String)
  fun updateSteps(steps: List<ElinkStepInfo>)

  companion object {
    // Uses the DataApiCodec object, through which onGetBpData's list result and updateSteps'
    // argument pass.
    val codec: MessageCodec<Any?> by lazy { DataApiCodec }
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: DataApi?) {
      val name = "DataApi"
      // Three arguments in order appUserId, subUserId, limit; the returned list becomes the single
      // element of the reply.
      hostMethod(binaryMessenger, name, "onGetBpData", codec, api?.let { a -> { args -> a.onGetBpData(args[0].asLong(), args[1].asLong(), args[2].asLong()) } })
      hostMethod(binaryMessenger, name, "getBkEarliestTime", codec, api?.let { a -> { args -> a.getBkEarliestTime(args[0].asLong(), args[1].asLong()) } })
      hostMethod(binaryMessenger, name, "getHrvEarliestTime", codec, api?.let { a -> { args -> a.getHrvEarliestTime(args[0].asLong(), args[1].asLong()) } })
      hostMethod(binaryMessenger, name, "getEmotionEarliestTime", codec, api?.let { a -> { args -> a.getEmotionEarliestTime(args[0].asLong(), args[1].asLong()) } })
      hostMethod(binaryMessenger, name, "getStressEarliestTime", codec, api?.let { a -> { args -> a.getStressEarliestTime(args[0].asLong(), args[1].asLong()) } })
      hostMethod(binaryMessenger, name, "getTiredEarliestTime", codec, api?.let { a -> { args -> a.getTiredEarliestTime(args[0].asLong(), args[1].asLong()) } })
      // No arguments are read, and the Long is replied as [value].
      hostMethod(binaryMessenger, name, "getTargetStep", codec, api?.let { a -> { a.getTargetStep() } })
      hostMethod(binaryMessenger, name, "setTargetStep", codec, api?.let { a -> { args -> a.setTargetStep(args[0].asLong()); null } })
      hostMethod(binaryMessenger, name, "refreshDatacenter", codec, api?.let { a -> { args -> a.refreshDatacenter(args[0].asLong(), args[1].asLong(), args[2] as String); null } })
      // The element type of the list is not checked by this cast, only by whatever the codec
      // produced.
      hostMethod(binaryMessenger, name, "updateSteps", codec, api?.let { a -> { args -> a.updateSteps(args[0] as List<ElinkStepInfo>); null } })
    }
  }
}

/** 测量数据: Dart hands measurements to the app */
interface MeasureDataApi {
  fun refreshData(appUserId: Long, subUserId: Long, token: String, deviceId: Long, uploadTime: Long, heartRate: Long, spo: Long, sbp: Long, dbp: Long)
  fun syncData(type: SyncType, appUserId: Long, subUserId: Long, token: String, dataList: List<SyncData>)

  companion object {
    // SyncData elements of syncData's list are decoded under tag 128 by this codec.
    val codec: MessageCodec<Any?> by lazy { SingleTypeCodec(SyncData::class.java, SyncData::toList, SyncData::fromList) }
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: MeasureDataApi?) {
      // Nine positional arguments. Only index 2, token, is a String; the rest pass through asLong.
      hostMethod(binaryMessenger, "MeasureDataApi", "refreshData", codec, api?.let { a -> { args ->
        a.refreshData(args[0].asLong(), args[1].asLong(), args[2] as String, args[3].asLong(), args[4].asLong(),
          args[5].asLong(), args[6].asLong(), args[7].asLong(), args[8].asLong()); null } })
      // args[0] is the SyncType raw value: 1 becomes HRV via ofRaw(1). A value outside 0 to 4
      // gives null, the !! throws, and Dart receives an error reply.
      hostMethod(binaryMessenger, "MeasureDataApi", "syncData", codec, api?.let { a -> { args ->
        a.syncData(SyncType.ofRaw(args[0].asLong().toInt())!!, args[1].asLong(), args[2].asLong(), args[3] as String,
          args[4] as List<SyncData>); null } })
    }
  }
}

/** 修改用户: Dart opens the app's pickers for the user's profile */
interface ModifyUserApi {
  fun toModifyAvatar(user: UserModel)
  fun toModifyName(user: UserModel)
  fun toModifyBirthday(user: UserModel)
  fun toModifySex(user: UserModel)
  fun toModifyHeight(user: UserModel)
  fun toModifyWeight(user: UserModel)

  companion object {
    val codec: MessageCodec<Any?> by lazy { UserApiCodec }
    fun setUp(binaryMessenger: BinaryMessenger, api: ModifyUserApi?) {
      // Each pair ties a channel method name to the interface method it calls; all six take one
      // UserModel and return nothing.
      val methods: List<Pair<String, (ModifyUserApi, UserModel) -> Unit>> = listOf(
        "toModifyAvatar" to ModifyUserApi::toModifyAvatar, "toModifyName" to ModifyUserApi::toModifyName,
        "toModifyBirthday" to ModifyUserApi::toModifyBirthday, "toModifySex" to ModifyUserApi::toModifySex,
        "toModifyHeight" to ModifyUserApi::toModifyHeight, "toModifyWeight" to ModifyUserApi::toModifyWeight
      )
      // call is a fresh value on each iteration, so each registered closure invokes its own
      // method. With api null, each of the six names is unregistered instead.
      for ((method, call) in methods) {
        hostMethod(binaryMessenger, "ModifyUserApi", method, codec, api?.let { a -> { args -> call(a, args[0] as UserModel); null } })
      }
    }
  }
}

/** 设置及其他: Dart asks the app for feedback, help, sharing, device changes */
interface SettingOthersApi {
  fun toFeedBack(cid: Long, vid: Long, pid: Long)
  fun toHelp(url: String)
  fun toCallPhone(phone: String)
  fun toCopy(text: String): Boolean
  fun toWebView(url: String)
  fun deleteDevice(device: DeviceModel)
  fun getCustomizeInfo(appUserId: Long, toKen: String, cid: Long, vid: Long?, pid: Long?, newData: Boolean)
  fun getFaqUrl(faq: String): String
  fun toModifyDeviceName(name: String, device: DeviceModel)
  fun updateDeviceVersion(version: String, device: DeviceModel)
  fun doShare(fileName: String)
  fun getShareDeviceName(cid: Long, name: String): String
  fun keepScreenOn(keep: Boolean)

  companion object {
    // DeviceApiCodec carries the DeviceModel arguments of deleteDevice, toModifyDeviceName and
    // updateDeviceVersion.
    val codec: MessageCodec<Any?> by lazy { DeviceApiCodec }
    fun setUp(binaryMessenger: BinaryMessenger, api: SettingOthersApi?) {
      val name = "SettingOthersApi"
      hostMethod(binaryMessenger, name, "toFeedBack", codec, api?.let { a -> { args -> a.toFeedBack(args[0].asLong(), args[1].asLong(), args[2].asLong()); null } })
      hostMethod(binaryMessenger, name, "toHelp", codec, api?.let { a -> { args -> a.toHelp(args[0] as String); null } })
      hostMethod(binaryMessenger, name, "toCallPhone", codec, api?.let { a -> { args -> a.toCallPhone(args[0] as String); null } })
      // Only toCopy, getFaqUrl and getShareDeviceName return a value to Dart; every other handler
      // here replies [null].
      hostMethod(binaryMessenger, name, "toCopy", codec, api?.let { a -> { args -> a.toCopy(args[0] as String) } })
      hostMethod(binaryMessenger, name, "toWebView", codec, api?.let { a -> { args -> a.toWebView(args[0] as String); null } })
      hostMethod(binaryMessenger, name, "deleteDevice", codec, api?.let { a -> { args -> a.deleteDevice(args[0] as DeviceModel); null } })
      // vid and pid may be null and go through ?.asLong(), while appUserId and cid must be numbers
      // and newData a Boolean.
      hostMethod(binaryMessenger, name, "getCustomizeInfo", codec, api?.let { a -> { args ->
        a.getCustomizeInfo(args[0].asLong(), args[1] as String, args[2].asLong(), args[3]?.asLong(), args[4]?.asLong(), args[5] as Boolean); null } })
      hostMethod(binaryMessenger, name, "getFaqUrl", codec, api?.let { a -> { args -> a.getFaqUrl(args[0] as String) } })
      hostMethod(binaryMessenger, name, "toModifyDeviceName", codec, api?.let { a -> { args -> a.toModifyDeviceName(args[0] as String, args[1] as DeviceModel); null } })
      hostMethod(binaryMessenger, name, "updateDeviceVersion", codec, api?.let { a -> { args -> a.updateDeviceVersion(args[0] as String, args[1] as DeviceModel); null } })
      hostMethod(binaryMessenger, name, "doShare", codec, api?.let { a -> { args -> a.doShare(args[0] as String); null } })
      hostMethod(binaryMessenger, name, "getShareDeviceName", codec, api?.let { a -> { args -> a.getShareDeviceName(args[0].asLong(), args[1] as String) } })
      hostMethod(binaryMessenger, name, "keepScreenOn", codec, api?.let { a -> { args -> a.keepScreenOn(args[0] as Boolean); null } })
    }
  }
}
