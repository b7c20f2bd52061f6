/*
 * Holds the picker lists and selected indexes for entering a height either in centimetres or as
 * feet, inches and tenths of an inch, then uploads the chosen value as a height record. Each
 * picker change flows one way: changeUnit converts between units, changeHeightFt rebuilds the inch
 * list and calls changeHeightInch, which rebuilds the tenths list and calls
 * changeHeightInchDecimal. Index LiveData are read with !!, so they must stay non-null. The date
 * and time fields from the base class are filled by initData and must be set before addHeightData
 * parses them.
 */
package com.solretro.moduledatacentersecondary.height.input

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.solretro.moduledatacentersecondary.base.BaseInputViewModel
import com.normevik.greendaolib.bean.UserDataHeight
import com.normevik.modulebase.listener.OnUserDataUpdateListener
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.TimeUtils
import kotlin.math.roundToInt

class HeightInputVM : BaseInputViewModel() {

    private val mUserDataHelper = UserDataHelper.getInstance()

    /**
     * Entries run "40" to "240", so index equals cm minus 40; the default index 175 below selects
     * "215".
     */
    val cmDataList = MutableLiveData<List<String>>(generateItems(40, 240))
    val unitDataList = MutableLiveData<List<String>>(listOf("cm", "ft"))
    /**
     * Feet index equals feet minus one; the defaults select "6", inch "8" and tenths ".9", giving
     * 6′8.9″.
     */
    val ftDataList = MutableLiveData<List<String>>(generateItems(1, 7))
    val inchDataList = MutableLiveData<List<String>>(generateItems(0, 11))
    /**
     * Tenths carry a leading "." so getFeetData can join inch and tenths directly, as "8" + ".9".
     */
    val inchDecimalDataList = MutableLiveData<List<String>>(generateItems(0, 9, "."))
    //cm索引
    val heightCmIndex = MutableLiveData<Int>(175)
    val unitIndex = MutableLiveData<Int>(0)
    val heightFtIndex = MutableLiveData<Int>(5)
    val heightInchIndex = MutableLiveData<Int>(8)
    val heightInchDecimalIndex = MutableLiveData<Int>(9)


    fun initData() {
        val currentTimeMillis = System.currentTimeMillis()
        date.value = TimeUtils.getTimeDayAll(currentTimeMillis)
        time.value = TimeUtils.getTimeMin(currentTimeMillis, timeGap)
    }

    fun addHeightData(appUserId: Long, subUserId: Long, callback: (Long) -> Unit) {
        // The date and minute-level time come from the pickers, and this call supplies the rest of
        // the timestamp so the joined text fits the pattern below.
        val ms: String = TimeUtils.getTimeSSSS(System.currentTimeMillis())
        val strToLong = TimeUtils.strToLong(
            "${date.value} ${time.value}:${ms}", "yyyy-MM-dd HH:mm:ss.SSS"
        )
        val unitData = getUnitData()
        // Unit code 2 means feet and 0 means cm; a cm value gets ".0" so it has one decimal place,
        // as "170" becomes "170.0".
        val height: String = if (unitData == 2) {
            getFeetData()
        } else {
            getCmData() + ".0"
        }
        val userDataHeight = UserDataHeight()
        userDataHeight.appUserId = appUserId
        userDataHeight.subUserId = subUserId
        userDataHeight.dataSource = 1
        userDataHeight.height = height
        userDataHeight.heightPoint = 1
        userDataHeight.heightUnit = unitData    // 0为cm，2为英尺
        userDataHeight.deviceId = 0L
        val heightToCm: String = AllUnitUtils.getHeightToCm(
            unitData, height, 1
        )
        // Stores cm times ten as an integer, e.g. "170.0" becomes 1700; toFloat throws if the
        // conversion text is not numeric.
        userDataHeight.heightStandard = (heightToCm.toFloat() * 10).toInt()
        userDataHeight.uploadTime = strToLong
        // The callback receives the same timestamp on upload success and failure.
        mUserDataHelper.uploadUserDataHeight(userDataHeight, object : OnUserDataUpdateListener {
            override fun onUpdateSuccess() {
                callback(strToLong)
            }

            override fun onUpdateFailure() {
                callback(strToLong)
            }

        })
    }


    fun changeHeightCm(index: Int) {
        // Assigning only on change avoids re-notifying observers with the same index.
        if (heightCmIndex.value == null || heightCmIndex.value != index) {
            heightCmIndex.value = index
        }
    }

    /**
     * With changeHeight false only the unit index moves. Going to cm converts the current feet
     * string, rounds it and looks it up, falling back to index 0 ("40") if absent; going to feet
     * parses the converted cm value into explicit feet index, inch and tenths.
     */
    fun changeUnit(index: Int, changeHeight: Boolean = true) {
        unitIndex.value = index
        if (changeHeight) {
            if (index == 0) {
                val heightToCm: String = AllUnitUtils.getHeightToCm(2, getFeetData(), 1)
                changeHeightCm(getCmDataIndex(heightToCm.toDouble().roundToInt()))
            } else {
                val (ft, inch, inchDecimal) = cmToFeet(cmDataList.value!![heightCmIndex.value!!].toInt())
                changeHeightFt(ft, inch, inchDecimal)
            }
        }

    }


    /**
     * 切换英尺选项，并联动英寸列表
     */
    fun changeHeightFt(index: Int, inch: Int = -1, inchDecimal: Int = -1) {
        if (heightFtIndex.value == null || heightFtIndex.value != index) {
            heightFtIndex.value = index
        }
        // The inch range depends on feet: 1 ft allows 3–11, 7 ft allows 0–10, all others 0–11. For
        // 1 ft with no inch given, looking up "-1" fails and falls back to index 0, which is 3 in.
        when (index) {
            0 -> {
                val items = generateItems(3, 11)
                inchDataList.value = items
                changeHeightInch(getInchDataIndex(inch), inchDecimal)
            }
            6 -> {
                val items = generateItems(0, 10)
                inchDataList.value = items
                //非联动情况
                if (inch != -1) {
                    changeHeightInch(getInchDataIndex(inch), inchDecimal)
                } else {
                    //联动情况
                    if (heightInchIndex.value!! >= 10) {
                        //如果此时选中的值>=10，那么应该取索引最大的
                        changeHeightInch(items.lastIndex, inchDecimal)
                    } else {
                        // The index is kept as a position, so after a list rebuild it selects
                        // whatever value sits at that position.
                        changeHeightInch(heightInchIndex.value!!)
                    }
                }

            }
            else -> {
                val items = generateItems(0, 11)
                inchDataList.value = items
                //非联动情况
                if (inch != -1) {
                    changeHeightInch(getInchDataIndex(inch), inchDecimal)
                } else {
                    changeHeightInch(heightInchIndex.value!!)
                }
            }
        }

    }

    /**
     * Combined with changeHeightFt this bounds the feet range to 1′3.7″ up to 7′10.5″.
     */
    fun changeHeightInch(index: Int, inchDecimal: Int = -1) {
        if (heightInchIndex.value == null || heightInchIndex.value != index) {
            heightInchIndex.value = index
        }
        // At 7 ft 10 in tenths shrink to .0–.5; with none given, an index of 5 or more is clamped
        // to the last entry (index 5).
        if (heightFtIndex.value == 6 && index == 10) {
            //最大值 这个联动的大小和英尺有关
            val items = generateItems(0, 5, ".")
            inchDecimalDataList.value = items
            if (inchDecimal != -1) {
                changeHeightInchDecimal(getInchDecimalDataIndex(inchDecimal))
            } else {
                //如果已经满足最大值，则应该取最大的索引
                if (heightInchDecimalIndex.value!! >= 5) {
                    changeHeightInchDecimal(items.lastIndex)
                }
            }

        } else if (heightFtIndex.value == 0 && index == 0) {
            //最小值 这个联动的大小和英尺有关
            val items = generateItems(7, 9, ".")
            inchDecimalDataList.value = items
            if (inchDecimal != -1) {
                changeHeightInchDecimal(getInchDecimalDataIndex(inchDecimal))
            } else {
                //如果已经满足最小值，则应该取最大的索引
                if (heightInchDecimalIndex.value!! >= 2) {
                    changeHeightInchDecimal(items.lastIndex)
                }

            }
        } else {
            val items = generateItems(0, 9, ".")
            inchDecimalDataList.value = items
            if (inchDecimal != -1) {
                changeHeightInchDecimal(getInchDecimalDataIndex(inchDecimal))
            } else {
                changeHeightInchDecimal(heightInchDecimalIndex.value!!)
            }
        }
    }


    /**
     * 获取身高单位 ft或者cm
     */
    private fun getUnitData(): Int {
        // Any unit text other than "ft" maps to 0 (cm).
        return if (unitDataList.value!![unitIndex.value!!] == "ft") 2 else 0
    }

    /**
     * 获取cm数据值
     * @return cm
     */
    private fun getCmData(): String {
        return cmDataList.value!![heightCmIndex.value!!]
    }

    /**
     * 返回英尺数据值
     * @return 4′2.1″
     */
    private fun getFeetData(): String {
        //注意！！！单位这里不要搞错哦，不同距离的单位不一样
        return """${ftDataList.value!![heightFtIndex.value!!]}′${inchDataList.value!![heightInchIndex.value!!]}${inchDecimalDataList.value!![heightInchDecimalIndex.value!!]}″"""
    }

    /**
     * 生成叠加前缀的数字列表
     */
    private fun generateItems(min: Int, max: Int, extra: String = ""): List<String> {
        // For example generateItems(0, 5, ".") gives ".0" through ".5".
        return (min..max).map { "$extra$it" }
    }

    fun changeHeightInchDecimal(index: Int) {
        if (heightInchDecimalIndex.value == null || heightInchDecimalIndex.value != index) {
            heightInchDecimalIndex.value = index
        }
    }


    /**
     * 获取身高CM对应值得数组索引
     */
    fun getCmDataIndex(heightCm: Int): Int {
        // Matching is by text; a value not in the list gives index 0, the first entry.
        var index = cmDataList.value!!.indexOfFirst {
            it == heightCm.toString()
        }
        if (index == -1) {
            index = 0
        }

        return index
    }

    /**
     * 获取身高FT对应值得数组索引
     */
    fun getFtDataIndex(heightFt: Int): Int {
        var index = ftDataList.value!!.indexOfFirst {
            it == heightFt.toString()
        }
        if (index == -1) {
            index = 0
        }
        return index
    }

    /**
     * 获取身高inch对应值得数组索引
     */
    private fun getInchDataIndex(heightInch: Int): Int {
        var index = inchDataList.value!!.indexOfFirst {
            it == heightInch.toString()
        }
        if (index == -1) {
            index = 0
        }
        return index
    }

    /**
     * 获取身高英寸小数点对应值得数组索引
     */
    private fun getInchDecimalDataIndex(heightInchDecimal: Int): Int {
        var index = inchDecimalDataList.value!!.indexOfFirst {
            // The search text includes the "." prefix, since the list entries carry it.
            it == ".${heightInchDecimal}"
        }
        if (index == -1) {
            index = 0
        }
        return index
    }


    private fun cmToFeet(cm: Int): Triple<Int, Int, Int> {
        // Passes 0 as the source unit, matching getUnitData's cm code.
        val heightToFeetFeet = AllUnitUtils.getHeightToFeetFeet(0, cm.toString(), 1)
        Log.d("HeightInputVM", "cmToFeet: ${heightToFeetFeet}ft")
        return parseFeetAndInches(heightToFeetFeet)
    }

    fun parseFeetAndInches(feetAndInches: String): Triple<Int, Int, Int> {
        // Accepts prime or apostrophe after feet and double prime or quote after inches, with an
        // optional decimal part.
        val regex = Regex("""(\d+)[′'](\d+)(\.\d+)?[″"]""") // 匹配英尺和英寸的正则表达式
        val matchResult =
            regex.find(feetAndInches) ?: throw IllegalArgumentException("Invalid format")
        // 提取英尺、英寸和小数部分
        val feet = matchResult.groupValues[1].toInt()
        val inches = matchResult.groupValues[2].toInt()

        // 处理小数部分
        val decimal = if (matchResult.groupValues[3].isNotEmpty()) {
            val decimalPart =
                matchResult.groupValues[3].substring(1) // 去掉小数点，保留小数部分
            // The digits after the point become an integer, so "5′7.3″" gives tenths 3.
            decimalPart.toDouble().toInt() // 转成 Int
        } else {
            0
        }
        var index = 0
        // Feet become a list index clamped to 0–6: 9 ft gives 6, and 0 ft (which would be -1)
        // stays 0.
        if (feet - 1 in 0..6) {
            index = feet - 1
        } else if (feet - 1 > 6) {
            index = 6
        }
        return Triple(index, inches, decimal)
    }
}
