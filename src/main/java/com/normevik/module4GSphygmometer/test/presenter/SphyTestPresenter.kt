/*
 * Opens a direct BLE GATT connection to a blood-pressure monitor at the given address, finds the
 * notify and write characteristics of one service, and turns on notifications. Every notification
 * is checked and decoded by parse into live cuff pressure, a final result, an error or a battery
 * level. The GATT callbacks drive the setup in order: connect, then discover services, then
 * subscribe. Results reach the view through a main-looper Handler. stopTest closes the GATT, and
 * detachView drops the view and clears pending posts, so events that arrive later reach no view.
 */
package com.normevik.module4GSphygmometer.test.presenter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.normevik.module4GSphygmometer.R
import com.normevik.sphygmometer.log_i
import com.normevik.moduleWifiSphygmometer.test.contract.SphyTestContract
import java.util.UUID

/**
 * 血压仪测量页面 Presenter
 */
class SphyTestPresenter(
    var view: SphyTestContract.View?,
    var context: Context?
) : SphyTestContract.Presenter {
    /**
     * Holds the GATT returned by connectGatt, and stopTest closes and clears it. The callbacks
     * work on the gatt they are passed and compare it with this field only for logging.
     */
    private var bluetoothGatt: BluetoothGatt? = null
    /**
     * Both characteristics must sit under this service; if discovery does not find it,
     * notifications are never enabled and the view hears nothing.
     */
    private val serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
    private val writeUuid = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb")
    private val notifyUuid = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb")

    /**
     * Filled during service discovery and cleared by stopTest; discovery also checks it so the
     * scan can stop once both characteristics are found.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Standard Client Characteristic Configuration descriptor (0x2902); writing
     * ENABLE_NOTIFICATION_VALUE to it makes the device start sending notifications.
     */
    private val descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Nullable so detachView can drop it; each post uses ?., so results decoded after detaching
     * are discarded.
     */
    private var uiHandler: Handler? = Handler(Looper.getMainLooper())
    override fun startTest(address: String) {
        log_i("TAG", "SphyTestPresenter startTest address $address ------------------- ")
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With Bluetooth off it returns without any view callback, so the view must not wait on
        // one.
        if (!bluetoothAdapter.isEnabled) {
            return
        }
        val bluetoothDevice = bluetoothAdapter.getRemoteDevice(address)
        log_i("TAG", "SphyTestPresenter startConn address " + bluetoothDevice.address + " ------------------- ")
        // autoConnect false asks for an immediate direct connection; every later event, including
        // all measurement data, arrives only through this callback object.
        this.bluetoothGatt = bluetoothDevice.connectGatt(context, false, object :
            BluetoothGattCallback() {
            // 连接状态发生变更
            override fun onConnectionStateChange(
                gatt: BluetoothGatt?,
                status: Int,
                newState: Int
            ) {
                super.onConnectionStateChange(gatt, status, newState)
                log_i("TAG", "onConnectionStateChange  Thread ${Thread.currentThread().name}")
                log_i("TAG", "onConnectionStateChange  bluetoothGatt == gatt ${bluetoothGatt == gatt}")
                // A failed status or a null gatt takes the else branch, which tears the link down
                // whatever newState says.
                if (status == BluetoothGatt.GATT_SUCCESS && gatt != null) {
                    when (newState) {
                        BluetoothProfile.STATE_CONNECTING -> {
                        }
                        // Discovery may only start once connected; onServicesDiscovered carries on
                        // the setup from there.
                        BluetoothProfile.STATE_CONNECTED -> gatt.discoverServices()
                        BluetoothProfile.STATE_DISCONNECTING -> {
                            uiHandler?.post {
                                view?.onDisconnect()
                            }
                            log_i("TAG", "onConnectionStateChange STATE_DISCONNECTING ")
                        }
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            uiHandler?.post {
                                view?.onDisconnect()
                            }
                            // Once closed, this GATT cannot be reused; the field still refers to
                            // it until stopTest clears it.
                            gatt.close()
                            log_i("TAG", "onConnectionStateChange STATE_DISCONNECTED ")
                        }
                    }
                } else {
                    // Any failure reports a disconnect to the view, then disconnects and closes,
                    // so a new startTest is needed to measure again.
                    uiHandler?.post {
                        view?.onDisconnect()
                    }
                    gatt?.disconnect()
                    gatt?.close()
                    log_i("TAG", "onConnectionStateChange error   status : $status   newState : $newState 关闭连接")
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
                super.onServicesDiscovered(gatt, status)
                log_i("TAG", "onServicesDiscovered  Thread ${Thread.currentThread().name}")
                log_i("TAG", "onServicesDiscovered  bluetoothGatt == gatt ${bluetoothGatt == gatt}")
                log_i("TAG", "onServicesDiscovered status : $status")
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    return
                }
                if (gatt == null) {
                    return
                }
                // If the service is missing, it returns without subscribing and without telling
                // the view.
                val service = gatt.getService(serviceUuid) ?: return
                val bluetoothGattCharacteristicI =
                    service.characteristics
                var notifyCharacteristic: BluetoothGattCharacteristic? = null
                // One pass over the characteristics, leaving as soon as both are found; either
                // stays null if the device does not offer it.
                for (bluetoothGattCharacteristic in bluetoothGattCharacteristicI) {
                    if (notifyUuid == bluetoothGattCharacteristic.uuid) {
                        notifyCharacteristic = bluetoothGattCharacteristic
                        if (writeCharacteristic != null) {
                            break
                        }
                    } else if (writeUuid == bluetoothGattCharacteristic.uuid) {
                        writeCharacteristic = bluetoothGattCharacteristic
                        if (notifyCharacteristic != null) {
                            break
                        }
                    }
                }
                // Both steps are needed: the local flag routes notifications to
                // onCharacteristicChanged, and the descriptor write makes the device send them.
                gatt.setCharacteristicNotification(notifyCharacteristic, true)
                val descriptor = notifyCharacteristic?.getDescriptor(descriptorUuid)
                descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(descriptor)
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt?,
                characteristic: BluetoothGattCharacteristic?
            ) {
                log_i("TAG", "onCharacteristicChanged  bluetoothGatt == gatt ${bluetoothGatt == gatt}")
                super.onCharacteristicChanged(gatt, characteristic)
                // A notification with no value is dropped; every other one goes to parse on the
                // callback thread.
                val valueByte = characteristic?.value ?: return
                parse(valueByte)
            }

            override fun onCharacteristicRead(
                gatt: BluetoothGatt?,
                characteristic: BluetoothGattCharacteristic?,
                status: Int
            ) {
                super.onCharacteristicRead(gatt, characteristic, status)
                log_i("TAG", "onCharacteristicRead  status : $status")
            }

            override fun onCharacteristicWrite(
                gatt: BluetoothGatt?,
                characteristic: BluetoothGattCharacteristic?,
                status: Int
            ) {
                super.onCharacteristicWrite(gatt, characteristic, status)
                log_i("TAG", "onCharacteristicWrite Thread ${Thread.currentThread().name}")
                log_i("TAG", "onCharacteristicWrite  status : $status")
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt?,
                descriptor: BluetoothGattDescriptor?,
                status: Int
            ) {
                log_i("TAG", "onDescriptorWrite Thread ${Thread.currentThread().name}")
                super.onDescriptorWrite(gatt, descriptor, status)
                log_i("TAG", "onDescriptorWrite  status : $status")
            }

            override fun onDescriptorRead(
                gatt: BluetoothGatt?,
                descriptor: BluetoothGattDescriptor?,
                status: Int
            ) {
                log_i("TAG", "onDescriptorRead Thread ${Thread.currentThread().name}")
                super.onDescriptorRead(gatt, descriptor, status)
                log_i("TAG", "onDescriptorRead status : $status")
            }
        })
    }

    override fun stopTest() {
        log_i("TAG", "SphyTestPresenter stopTest ------------------- ")
        writeCharacteristic = null
        bluetoothGatt?.close()
        bluetoothGatt = null
    }

    override fun detachView() {
        view = null
        context = null
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }

    /**
     * Frame layout as checked here: byte 0 is 0x02, byte 1 is 0x40, byte 2 is the command, byte 3
     * is the payload length N, then N payload bytes and one check byte, so a frame is 5 + N bytes
     * long.
     */
    private fun parse(value: ByteArray) {
        // Fewer than 4 bytes cannot hold the header, the command and the length.
        if (value.size < 4) {
            log_i("TAG", "length error length ${value.size})")
            return
        }
        log_i("TAG", " ------------------------------ characteristic ${value.size} ")
        val sb1 = StringBuilder()
        for (b in value) sb1.append(String.format("%02X ", b))
        log_i("TAG", "onCharacteristicChanged   characteristic : $sb1")
        var i = 0
        val h = value[i].toInt() and 0xFF // 帧头 00-01 0x02
        i++
        val t = value[i].toInt() and 0xFF // 包头 01-02 0x40
        i++
        if (h == 0x02 && t == 0x40) {
            val cmdType = value[i].toInt() and 0xFF // 命令 02-03
            i++
            // 最后一个字节是数据校验位
            val verify = value[value.size - 1] // 数据校验
            // 包长度 03-04
            val length = value[i++].toInt() and 0xFF
            log_i("TAG", "cmdType : $cmdType")
            log_i("TAG", "verify : ${verify.toInt()}")
            log_i("TAG", "length : $length")
            // With N = 2, the frame must be exactly 7 bytes; anything else is rejected before the
            // checksum.
            if (value.size != 2 + 1 + 1 + length + 1) {
                log_i("TAG", "length error ----------------------")
                return
            }
            // 从包头到数据末尾逐字节异或
            var ver = value [1]
            for (j in 2 until 2 + 1 + 1 + length) {
                log_i("TAG", "i: $j")
                ver = (ver.toInt() xor value[j].toInt()).toByte()
            }
            log_i("TAG", "ver : ${ver.toInt()}")
            if (verify != ver) {
                log_i("TAG", "verify error ----------------------")
                return
            }
            // Command 0xDD frames are only logged.
            if (cmdType == 0xDD) {
                log_i("TAG", "下行数据")
            } else {
                when (cmdType) {
                    0xD0 -> { // 动态数据
                        // Payload byte 0 is a flag byte: bit 5 is testStatus, bit 0 unit, bit 1
                        // timeStamp. The flags are only logged. For example, 0x21 gives testStatus
                        // 1, unit 1 and timeStamp 0.
                        val byte = value[4]
                        val testStatus = (byte.toInt() and 0x20) shr 5
                        log_i("TAG", "testStatus $testStatus")
                        // unit
                        val unit = byte.toInt() and 1
                        log_i("TAG", "unit $unit")
                        // timeStamp
                        val timeStamp = (byte.toInt() and 2) shr 1
                        log_i("TAG", "timeStamp $timeStamp")
                        // pressure
                        val pressure = value[5].toInt() and 0xFF
                        uiHandler?.post {
                            view?.onTesting(pressure, 0)
                        }
                        log_i("TAG", "动态数据 pressure $pressure")
                    }
                    0xD1 -> { // 完整数据
                        // The connection is closed first because a complete result ends the
                        // measurement; parsing goes on with the local array.
                        stopTest() // 停止测量
                        val byte = value[4]
                        val testStatus = (byte.toInt() and 0x20) shr 5
                        log_i("TAG", "testStatus $testStatus")
                        val unit = byte.toInt() and 1
                        log_i("TAG", "unit $unit")
                        val timeStamp = (byte.toInt() and 2) shr 1
                        log_i("TAG", "timeStamp $timeStamp")
                        // systolic
                        val systolic =
                            ((value[5].toInt() and 0xFF) shl 8) + (value[6].toInt() and 0xFF)
                        // diastolic
                        val diastolic =
                            ((value[7].toInt() and 0xFF) shl 8) + (value[8].toInt() and 0xFF)
                        // pulseRate
                        val pulseRate =
                            ((value[11].toInt() and 0xFF) shl 8) + (value[12].toInt() and 0xFF)
                        // The readings are big-endian 16-bit values: bytes 5–6 are systolic, 7–8
                        // diastolic and 11–12 pulse, and bytes 9–10 are not read. For example,
                        // 0x00 0x78 gives 120.
                        uiHandler?.post {
                            view?.onTestSuccess(systolic, diastolic, pulseRate)
                        }
                        log_i("TAG", "完整数据  收缩压: $systolic  舒张压: $diastolic 脉搏: $pulseRate")
                    }
                    0xD2 -> { // 请求时间
                        log_i("TAG", "请求时间")
                    }
                    0xD3 -> { // 错误信息
                        // Ends the measurement. The code at byte 7 maps 1 and 0x0B to their own
                        // messages; every other value, 0 included, maps to device malfunction.
                        stopTest()
                        val errorInfo = value[7].toInt() and 0xFF
                        log_i("TAG", "错误信息 errorInfo: $errorInfo")
                        val errTipId = when (errorInfo) {
                            1 -> R.string.erro_tips_systolic_blood_pressure_not_found
                            0x0B -> R.string.error_tips_low_battery
                            0 -> R.string.error_tips_device_malfunction
                            else -> R.string.error_tips_device_malfunction
                        }
                        uiHandler?.post {
                            view?.onError(errTipId)
                        }
                    }
                    0xD4 -> { // 电量信息
                        // Byte 6 names the data type; only type 0x04 carries battery, read from
                        // byte 7, and other types are ignored.
                        val dataType = value[6].toInt() and 0xFF
                        if (dataType == 0x04) {
                            val batteryValue = value[7].toInt() and 0xFF
                            log_i("TAG", "电量信息 batteryValue: $batteryValue")
                            uiHandler?.post {
                                view?.onBattery(batteryValue)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
