/*
 * Holds the device identifiers, version strings, OTA file path, display values and battery
 * readings for one update and packs them into a Parcel by hand. writeToParcel writes the fields in
 * constructor order, and the Creator reads them back in that same order. Adding, removing or
 * reordering a field therefore needs matching edits in both places.
 */
package com.solretro.ota.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class JumpBean constructor(
    val otaType: Int,
    val cid: Int = 0,
    val vid: Int = 0,
    val pid: Int = 0,
    val macAddress: String = "",
    @DrawableRes val iconResId: Int = 0,
    val iconUrl: String = "",
    var curVersion: String = "",
    var otaFilePath: String = "",
    var themeColor: Int = 0,
    // true：需要下载otafile文件
    var isNeedDownloadOtaFile: Boolean = true,
    var moduleVersion: String = "",

    /**
     * 其他需要的参数
     */
    var extraStr: String = "",

    val batteryLimit: Int? = null,
    val battery: Int? = null,
    val webLanguageFlag: String,
    val otaNetType: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is ignored. The string fields are non-null Kotlin types, which is what
     * lets the reader apply !! to each readString.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(otaType)
        out.writeInt(cid)
        out.writeInt(vid)
        out.writeInt(pid)
        out.writeString(macAddress)
        out.writeInt(iconResId)
        out.writeString(iconUrl)
        out.writeString(curVersion)
        out.writeString(otaFilePath)
        out.writeInt(themeColor)
        // The boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (isNeedDownloadOtaFile) 1 else 0)
        out.writeString(moduleVersion)
        out.writeString(extraStr)
        // Nullable ints are written as a presence flag followed by the value
        if(batteryLimit == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(batteryLimit)
        }
        if(battery == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(battery)
        }
        out.writeString(webLanguageFlag)
        out.writeInt(otaNetType)
    }

    class Creator : Parcelable.Creator<JumpBean> {
        override fun createFromParcel(parcel: Parcel): JumpBean {
            // The arguments are positional, so they must follow both the constructor order and the
            // write order. Each nullable battery value first consumes a flag int and then reads a
            // value int only when that flag is non-zero. For example, a null batteryLimit takes
            // one int and a batteryLimit of 42 takes two.
            return JumpBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                if(parcel.readInt() == 0)null else parcel.readInt(),
                if(parcel.readInt() == 0)null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<JumpBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JumpBean> = Creator()
    }
}
