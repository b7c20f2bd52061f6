/*
 * Runs a blood pressure test over a Bluetooth LE link. startTest opens a GATT client to the given
 * address, and the callback then discovers the service and turns on notifications for one
 * characteristic. Each notified frame goes through parse, which checks the header, length and XOR
 * checksum. It then reports live pressure, final readings, errors or battery to the view,
 * depending on the command byte. Every view call is posted to the main looper through uiHandler,
 * because the GATT callbacks log their thread and arrive off it; stopTest closes the client, and
 * detachView drops the view, the context and any pending posts.
 */
package com.normevik.moduleWifiSphygmometer.test.presenter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.sphygmometer.log_i
import com.normevik.moduleWifiSphygmometer.test.contract.SphyTestContract
import java.util.UUID

class SphyTestPresenter(
    var view: SphyTestContract.View?,
    var  context: Context?,
) : SphyTestContract.Presenter{

    /**
     * The service and the two characteristics are looked up by these UUIDs after discovery. The
     * descriptor UUID names the descriptor that is written to switch notifications on.
     */
    private val serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
    private val writeUuid = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb")
    private val notifyUuid = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb")
    private val descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Set during service discovery and cleared by stopTest.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var bluetoothGatt: BluetoothGatt? = null
    /**
     * A main-thread handler. detachView sets it to null, after which every ?.post call is skipped.
     */
    private var uiHandler : Handler? = Handler(Looper.getMainLooper())


    /**
     * Returns silently if Bluetooth is off. The !! throws if the platform has no default adapter.
     * Passing false for autoConnect asks for a direct connection.
     */
    override fun startTest(address: String) {
        log_i(TAG,"SphyTestPresenter startTest address $address ------------------- ")
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()!!
        if (!mBluetoothAdapter.isEnabled){
            return
        }
        val bluetoothDevice = mBluetoothAdapter.getRemoteDevice(address)
        log_i(TAG,"SphyTestPresenter startConn address ${bluetoothDevice.address} ------------------- ")
        bluetoothGatt = bluetoothDevice.connectGatt(context,false,object : BluetoothGattCallback(){
            override fun onConnectionStateChange(
                gatt: BluetoothGatt?,
                status: Int,
                newState: Int
            ) {
                super.onConnectionStateChange(gatt, status, newState)
                log_i(TAG,"onConnectionStateChange  Thread ${Thread.currentThread().name}")
                log_i(TAG,"onConnectionStateChange  bluetoothGatt == gatt ${bluetoothGatt == gatt}")
                // Any non-success status ends the session, whatever the new state is: the view is
                // told, then the client is disconnected and closed.
                if (status != BluetoothGatt.GATT_SUCCESS || gatt == null){
                    uiHandler?.post {
                        view?.onDisconnect()
                    }
                    gatt?.disconnect()
                    gatt?.close()
                    log_i(TAG,"onConnectionStateChange error   status : $status   newState : $newState 关闭连接")
                    return
                }
                when(newState){
                    BluetoothProfile.STATE_CONNECTED -> {
                        // The result arrives in onServicesDiscovered, which sets up notifications.
                        // No frames can arrive before that.
                        gatt.discoverServices()
                    }
                    // The view is told as soon as disconnecting starts, but the client is closed
                    // only once STATE_DISCONNECTED arrives.
                    BluetoothProfile.STATE_DISCONNECTING -> {
                        uiHandler?.post {
                            view?.onDisconnect()
                        }
                        log_i(TAG,"onConnectionStateChange STATE_DISCONNECTING ")
                    }
                    // The platform reports the end of a link as STATE_DISCONNECTED: the view is
                    // told and the client is closed.
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        uiHandler?.post {
                            view?.onDisconnect()
                        }
                        gatt.close()
                        log_i(TAG,"onConnectionStateChange STATE_DISCONNECTED ")
                    }
                }
            }
            override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
                super.onServicesDiscovered(gatt, status)
                log_i(TAG,"onServicesDiscovered  Thread ${Thread.currentThread().name}")
                log_i(TAG,"onServicesDiscovered  bluetoothGatt == gatt ${bluetoothGatt == gatt}")
                log_i(TAG,"onServicesDiscovered status : $status")
                // A failed discovery or a missing service leaves the link open with notifications
                // off, so no frames will reach parse.
                if (status != BluetoothGatt.GATT_SUCCESS || gatt == null){
                    return
                }
                var notifyCharacteristic : BluetoothGattCharacteristic? = null
                val characteristics = gatt.getService(serviceUuid)?.characteristics ?: return
                // Scans the characteristics for the notify and write UUIDs and stops as soon as
                // both are found.
                for (bluetoothGattCharacteristic in characteristics) {
                    if (notifyUuid == bluetoothGattCharacteristic.uuid){
                        notifyCharacteristic = bluetoothGattCharacteristic
                        if (writeCharacteristic != null){
                            break
                        }
                    }else if (writeUuid == bluetoothGattCharacteristic.uuid){
                        writeCharacteristic = bluetoothGattCharacteristic
                        if (notifyCharacteristic != null){
                            break
                        }
                    }
                }
                // Enabling the notification locally only routes updates to this callback. The
                // descriptor write tells the device to push them, and the pushed values then
                // arrive in onCharacteristicChanged.
                gatt.setCharacteristicNotification(notifyCharacteristic,true)
                val descriptor = notifyCharacteristic?.getDescriptor(descriptorUuid)
                descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(descriptor)
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt?,
                characteristic: BluetoothGattCharacteristic?
            ) {
                log_i(TAG,"onCharacteristicChanged  bluetoothGatt == gatt ${bluetoothGatt == gatt}")
                super.onCharacteristicChanged(gatt, characteristic)
                // A notification with a null value is dropped. Otherwise the frame is parsed on
                // the callback thread.
                parse((characteristic?.value ?: return))
            }

            override fun onCharacteristicRead(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                super.onCharacteristicRead(gatt, characteristic, status)
                log_i(TAG,"onCharacteristicRead  status : $status")
            }

            override fun onCharacteristicWrite(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                super.onCharacteristicWrite(gatt, characteristic, status)
                log_i(TAG,"onCharacteristicWrite Thread ${Thread.currentThread().name}")
                log_i(TAG,"onCharacteristicWrite  status : $status")
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor?,
                status: Int
            ) {
                log_i(TAG,"onDescriptorWrite Thread ${Thread.currentThread().name}")
                super.onDescriptorWrite(gatt, descriptor, status)
                log_i(TAG,"onDescriptorWrite  status : $status")
            }

            override fun onDescriptorRead(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor?,
                status: Int
            ) {
                log_i(TAG,"onDescriptorRead Thread ${Thread.currentThread().name}")
                super.onDescriptorRead(gatt, descriptor, status)
                log_i(TAG,"onDescriptorRead status : $status")
            }

        })
    }

    /**
     * Closes the client without calling disconnect and clears the references, so a second call
     * does nothing and the next startTest builds a new client. parse calls this on final-result
     * and error frames.
     */
    override fun stopTest() {
        log_i(TAG,"SphyTestPresenter stopTest ------------------- ")
        writeCharacteristic = null
        bluetoothGatt?.close()
        bluetoothGatt = null
    }

    /**
     * Removing all pending callbacks drops view updates that have not run yet. Nulling uiHandler
     * stops new ones from being posted.
     */
    override fun detachView() {
        this.view = null
        this.context = null
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }

    /**
     * The frame layout is [0]=0x02, [1]=0x40, [2]=command, [3]=payload length n, then n payload
     * bytes and one checksum byte, so a valid frame is n+5 bytes long. Frames shorter than 4 bytes
     * are rejected before any header byte is read.
     */
    private fun parse(bytes:ByteArray) {

        if (bytes.size < 4){
            log_i(TAG,"length error length ${bytes.size})")
            return
        }
        log_i(TAG," ------------------------------ characteristic ${bytes.size} ")

        val sb = StringBuilder()

        for (byte in bytes) {
            // 将每个byte转换为16进制字符串，大写字母，占两位，位数不够补0
            val hex = String.format("%02X ", byte)
            sb.append(hex)
        }
        log_i(TAG,"onCharacteristicChanged   characteristic : $sb")

        // Masking with 0xFF turns the signed byte into 0..255, so a byte like 0xD0 compares as 208
        // and not as a negative value.
        val fixHeader = bytes[0].toInt() and 0xFF
        val deviceHeader = bytes[1].toInt() and 0xFF
        if (fixHeader != 0x02 || deviceHeader != 0x40){
            return
        }
        val cmdType = bytes[2].toInt() and 0xFF
        val verify = bytes[bytes.size - 1]
        val dataLength = bytes[3].toInt() and 0xFF

        log_i(TAG,"cmdType : $cmdType")
        log_i(TAG,"verify : $verify")
        log_i(TAG,"length : $dataLength")
        // For example, n=8 needs exactly 13 bytes, and any other size is dropped.
        if (bytes.size != dataLength + 5){
            log_i(TAG,"length error ----------------------")
            return
        }

        /************************************************************
            校验规则：校验数据从第2字节起到倒数第2字节，按位进行异或运算。
        ************************************************************/
        var ver = bytes[1];
        // The XOR runs from index 1 through index n+3, the byte just before the checksum. With n=2
        // (7 bytes), ver starts as bytes[1], folds in bytes[2] to bytes[5], and is then compared
        // with bytes[6]. Both sides are signed Byte values, so the comparison matches bit for bit.
        for (i in 2..3 + dataLength) {
            log_i(TAG,"i: $i")
            ver = (ver.toInt() xor bytes[i].toInt()).toByte()
        }
        log_i(TAG,"ver : $ver")
        if (verify != ver){
            log_i(TAG,"verify error ----------------------")
            return
        }
        when(cmdType){
            // This is a live reading. Only the unsigned byte 5 is sent to the view, with 0 as the
            // second value.
            0xD0 -> {
                /*****************************************************************
                                                                  1 测量状态
                                                                  2 单位
                                                                  3 时间戳 通知
                ******************************************************************
                        测量状态处理
                *****************************************************************/

                val testStatus = bytes[4].toInt()
                // Infix and and shr share the same precedence and group left, so this is (status
                // and 0x20) shr 5, which is bit 5. The unit is bit 0 and the timestamp flag is bit
                // 1; for example, 0x23 gives 1, 1 and 1.
                log_i(TAG,"testStatus ${testStatus and 0x20 shr 5 }")
                /*****************************************************************
                 单位处理
                 *****************************************************************/
                val unit = bytes[4].toInt() and 0x01
                log_i(TAG,"unit $unit")
                log_i(TAG,"timeStamp ${bytes[4].toInt() and 0x02 shr 1 }")
                val pressureValue = bytes[5].toInt() and 0xFF
                uiHandler?.post {
                    view?.onTesting(pressureValue,0)
                }
                log_i(TAG,"动态数据 pressure ${pressureValue}")
            }
            // This is the final result. The client is closed first, then the readings are read
            // from the local array, which stopTest does not touch.
            0xD1 -> {

                /*****************************************************************
                    1 测量状态
                    2 单位
                    3 时间戳 通知
                 ******************************************************************
                        测量状态处理
                 *****************************************************************/
                stopTest()
                val testStatus = bytes[4].toInt()
                log_i(TAG,"testStatus ${testStatus and 0x20 shr 5 }")
                /*****************************************************************
                单位处理
                *****************************************************************/
                val unit = bytes[4].toInt() and 0x01
                log_i(TAG,"unit $unit")
                log_i(TAG,"timeStamp ${bytes[4].toInt() and 0x02 shr 1 }")
                var systolic = bytes[5].toInt() and 0xFF
                // Each reading is a two-byte big-endian value, so bytes 0x00 and 0x78 give 120.
                // Heart rate comes from bytes 11 and 12, and bytes 9 and 10 are not read.
                systolic = (systolic shl 8) + (bytes[6].toInt() and 0xFF)
                var diastolic = bytes[7].toInt() and 0xFF
                diastolic = (diastolic shl 8) + (bytes[8].toInt() and 0xFF)

                var heartRate = bytes[11].toInt() and 0xFF
                heartRate = (heartRate shl 8) + (bytes[12].toInt() and 0xFF)
                uiHandler?.post {
                    view?.onTestSuccess(systolic,diastolic,heartRate)
                }
                log_i(TAG,"完整数据  收缩压: $systolic  舒张压: $diastolic 脉搏: $heartRate")
            }
            // Time requests and 0xDD frames are only logged, and nothing is sent back to the
            // device.
            0xD2 -> {
                /*****************************************************************
                时间同步请求
                ******************************************************************/
                 log_i(TAG,"请求时间")
            }
            0xD3 -> {
                // An error frame ends the session. The code in byte 7 picks the message: 11 and
                // 0x01 have their own strings, and every other value falls back to the malfunction
                // text.
                stopTest()
                /*****************************************************************
                错误信息
                ******************************************************************/
                val errorInfo = bytes[7].toInt() and 0xFF
                log_i(TAG,"错误信息 errorInfo: $errorInfo")
                uiHandler?.post {
                    view?.onError(
                        when (errorInfo) {
                            11 -> R.string.error_tips_low_battery
                            0x01 -> R.string.erro_tips_systolic_blood_pressure_not_found
                            else -> R.string.error_tips_device_malfunction
                        }
                    )
                }
            }
            0xD4 -> {
                /*****************************************************************
                电量
                ******************************************************************
                处理电量信息
                ******************************************************************/
                val powerMode = bytes[6].toInt() and 0xFF
                // The battery level in byte 7 is reported only when byte 6 equals 0x04. Other
                // modes are ignored.
                if (powerMode == 0x04){
                    val powerValue = bytes[7].toInt() and 0xFF
                    log_i(TAG,"电量信息 batteryValue: $powerValue")
                    uiHandler?.post {
                        view?.onBattery(powerValue)
                    }
                }
            }
            0xDD -> {
                log_i(TAG,"下行数据")
            }
        }
    }

    companion object {
        private const val TAG = "TAG"
    }

}
