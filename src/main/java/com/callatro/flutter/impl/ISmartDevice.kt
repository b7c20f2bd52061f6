/*
 * Declares three device operations: renaming, setting version text, and deleting by numeric id.
 */
package com.callatro.flutter.impl

import com.callatro.flutter.DeviceModel

interface ISmartDevice {

    fun modifyName(name: String, device: DeviceModel)

    fun updateVersion(version: String, device: DeviceModel)

    fun deleteDevice(deviceId: Long)
}
