/*
 * Backs a manual weight and body-fat entry screen made of picker wheels, keeping each wheel's item
 * list and selected position in LiveData. initData must run first: it fills the kg and lb integer
 * lists and the min/max digit bounds. The change methods use those bounds to shorten the decimal
 * (or pound) wheel at the ends of the range. changeWeightValue and changeWeightIndexByUnit seed
 * the wheels from a kg value converted to the chosen unit, and the scroll handlers rebuild the
 * dependent lists as wheels move. uploadInputValue reads the wheels back into a weight string,
 * saves either a goal or a BodyFatRecord, and then signals uploadResultData after a short delay.
 */
package com.solretro.datacenter.medical.bodyfat.input

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solretro.datacenter.medical.bodyfat.bean.WeightUnitBean
import com.solretro.datacenter.medical.bodyfat.util.DataCenterBmiUtil
import com.normevik.greendaolib.bean.BodyFatRecord
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.app.bean.UpdateSubUserBean
import com.normevik.httplib.app.user.SubUserHttpUtils
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.SingleLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wheel layout: weightValue3 holds stones (st:lb only), weightValue2 the integer part (kg, lb, or
 * pounds within a stone) and weightValue1 the decimal digit with a "." prefix; fatValue2 and
 * fatValue1 are the same pair for body fat.
 */
class BodyFatInputVM : ViewModel() {

    //是否设置目标
    val isSetGoal = SingleLiveData<Boolean>().apply { value = false }

    //当前体重
    val currentWeight = SingleLiveData<String>()

    //当前体重单位
    val weightUnit = SingleLiveData<Int>().apply { value = 0 }

    //体重单位数据
    private val unitDataList = SparseArray<WeightUnitBean>().apply {
        // Keys are wheel positions 0..2, and the bean's first value is the unit type code (0 kg, 4
        // st:lb, 6 lb) that the rest of the class switches on and that is stored with the record.
        put(0, WeightUnitBean(0, "kg"))
        put(1, WeightUnitBean(4, "st:lb"))
        put(2, WeightUnitBean(6, "lb"))
    }

    //单位数据列表
    val weightUnitList = MutableLiveData<List<String>>().apply {
        // Labels follow key order, so a position on the unit wheel equals its SparseArray key.
        val value = arrayOf(
            unitDataList[0].unitShow,
            unitDataList[1].unitShow,
            unitDataList[2].unitShow)
        setValue(value.toList())
    }

    //小数点后面数据列表
    val weightValue1List = MutableLiveData<List<String>>().apply {
        // Placeholder lists; initData and the unit-change methods replace them before the real
        // ranges are used.
        setValue(generateItems(0, 9, "."))
    }
    val weightValue2List = MutableLiveData<List<String>>().apply {
        setValue(generateItems(0, 100))
    }
    val weightValue3List = MutableLiveData<List<String>>().apply {
        setValue(generateItems(1, 10))
    }

    //小数点后面数据列表
    val valueFloatList: List<String> by lazy {
        generateItems(0, 9, ".")
    }
    /**
     * Fourteen entries, 0..13, since a stone is 14 pounds; used for any stone that is neither the
     * first nor the last.
     */
    private val stCenterLBData: List<String> by lazy {
        //磅范围
        generateItems(0, 13)
    }
    private val kgListData: MutableLiveData<List<String>> by lazy {
        MutableLiveData()
    }
    private val lbListData: MutableLiveData<List<String>> by lazy {
        MutableLiveData()
    }
    /**
     * Integer body-fat percentages; initFatValue rewrites this to the configured range.
     */
    val fatValue2DataList: MutableLiveData<List<String>> by lazy {
        MutableLiveData<List<String>>().apply {
            setValue(generateItems(5, 70))
        }
    }
    val fatValue1DataList: MutableLiveData<List<String>> by lazy {
        MutableLiveData<List<String>>().apply {
            setValue(generateItems(0, 9, "."))
        }
    }

    //选中的位置
    val weightUnitIndex = MutableLiveData<Int>().apply {
        setValue(0)
    }
    val weightValue1Index = MutableLiveData<Int>().apply {
        setValue(1)
    }
    val weightValue2Index = MutableLiveData<Int>().apply {
        setValue(1)
    }
    val weightValue3Index = MutableLiveData<Int>().apply {
        setValue(1)
    }
    val fatValue1Index = MutableLiveData<Int>().apply {
        setValue(1)
    }
    val fatValue2Index = MutableLiveData<Int>().apply {
        setValue(1)
    }

    /**
     * Each pair holds the decimal digit of the range minimum and maximum, e.g. 5.3..180.7 kg gives
     * [3, 7]. minMaxSt holds the pound remainder at the min and max, then the pound decimal digits
     * at the min and max.
     */
    private val minMaxKg = arrayOf(0, 9)
    private val minMaxLb = arrayOf(0, 9)
    private val minMaxSt = arrayOf(0, 13, 0, 9)
    private val minMaxFat = arrayOf(0, 9)

    /**
     * Must run before any weight or fat change call, since kgListData, lbListData and the bound
     * arrays are only filled here.
     */
    fun initData() {
        initWeightValue()
        initFatValue()
    }

    /**
     * Weight in kg that every unit switch converts from; only changeWeightValue replaces it, so
     * switching units reloads this value rather than the current wheel selection.
     */
    private var defaultWeightKg = "50"

    //上传数据
    fun uploadInputValue(
        user: User,
        uploadTime: Long,
        hasBfr: Boolean,
    ) {
        // Builds e.g. "72.5" or "11:3.5"; the string is empty only when the unit position is not
        // in unitDataList.
        val selectWeight = getSelectWeight(weightUnitIndex.value!!)
        if (selectWeight.isEmpty()) {
            return
        }
        val unitData =
            unitDataList[weightUnitIndex.value!!] ?: return
        val unitType = unitData.type
        // Goal mode overwrites the user's weight goal instead of storing a measurement.
        if (isSetGoal.value == true){//更新目标
            updateGoal(user, selectWeight, unitType)
        }else{
            saveUserBodyFat(user, uploadTime, hasBfr, selectWeight, unitType)
        }
        // Posted after 500 ms without waiting for the network result, carrying uploadTime so the
        // observer can match it to this entry.
        viewModelScope.launch {
            delay(500)
            uploadResultData.postValue(uploadTime)
        }
    }
    private fun updateGoal(
        user: User,
        selectWeight: String,
        unitType: Int,
        callback: (() -> Unit)?=null
    ) {
        // The goal and its unit are saved locally first, then the whole sub-user profile is sent;
        // callback fires on both success and failure, and uploadInputValue passes none.
        user.wieghtGoal = selectWeight
        user.weightGoalUnit = unitType.toString()
        DBHelper.getInstance().updateUser(user)
        val sp = SP.getInstance()
        SubUserHttpUtils().postUpdateSubUser(
            sp.getAppUserId(),
            sp.getToken(),
            user.subUserId,
            user.getNickname(),
            user.getPhoto(),
            user.getSex(),
            user.getBirthday(),
            user.getHeight(),
            user.getWeight(),
            user.getHeightUnit(),
            user.getWeightUnit(),
            user.getWieghtGoal(),
            user.getWeightGoalUnit(),
            user.getModeType(),
            object : SubUserHttpUtils.OnUpdateSubUserListener {
                override fun onSuccess(data: UpdateSubUserBean) {
                    callback?.invoke()
                }

                override fun onFailed() {
                    callback?.invoke()
                }
            })
    }

    private fun saveUserBodyFat(
        user: User,
        uploadTime: Long,
        hasBfr: Boolean,
        selectWeight: String,
        unitType: Int,
    ) {
        //上传数据
        val bfrRecord = BodyFatRecord()
        // Manual-entry record: deviceId 0, dataFrom 2, dataMode 0 and source 1 are the fixed
        // values written here.
        bfrRecord.appUserId = user.appUserId
        bfrRecord.deviceId = 0
        bfrRecord.subUserId = user.subUserId
        //是否是离线数据
        bfrRecord.isofflineRecord = 0
        //列表ID(离线有值，在线则是-1)
        bfrRecord.bodyFatId = -1
        // Same timestamp that uploadInputValue later posts to uploadResultData.
        bfrRecord.createTime = uploadTime
        bfrRecord.dataFrom = 2
        bfrRecord.dataMode = 0
        //体重
        bfrRecord.weight = selectWeight
        bfrRecord.weightUnit = unitType
        bfrRecord.weightPoint = 1
        //计算BMI
        bfrRecord.bmi = DataCenterBmiUtil.calBMI(
            AllUnitUtils.getHeightToCm(
                user.heightUnit.toInt(),
                user.height,
                1
            ).toFloat(),
            bfrRecord.weight,
            bfrRecord.weightUnit
        )
        //BFR
        if (hasBfr) {
            // Joins the integer and decimal labels before parsing, e.g. "23" + ".5" becomes 23.5;
            // bfr is left unset when hasBfr is false.
            bfrRecord.bfr =
                (fatValue2DataList.value!![fatValue2Index.value!!] + fatValue1DataList.value!![
                    fatValue1Index.value!!
                ]).toFloat()
        }
        bfrRecord.source = 1
        //保存数据
        UserDataHelper.getInstance().saveUserBodyFat(bfrRecord, user)
    }

    /**
     * For kg and lb the result is the integer label plus the decimal label, e.g. "72" + ".5". For
     * st:lb the stone label and a colon come first, e.g. "11:3.5", which is the format getStValue
     * parses.
     */
    private fun getSelectWeight(unitIndex: Int): String {
        val dataBean = unitDataList[unitIndex] ?: return ""
        return if (dataBean.type == 4) { //st:lb
            val weight3 = weightValue3List.value!![weightValue3Index.value!!]
            val weight2 = weightValue2List.value!![weightValue2Index.value!!]
            val weight1 = weightValue1List.value!![weightValue1Index.value!!]
            "${weight3}:${weight2}$weight1"
        } else {
            val weight2 = weightValue2List.value!![weightValue2Index.value!!]
            val weight1 = weightValue1List.value!![weightValue1Index.value!!]
            "${weight2}$weight1"
        }
    }

    /**
     * 初始化体重值
     */
    private fun initWeightValue(
        minWeightKg: Float = 5F,
        maxWeightKg: Float = 180F
    ) {
        //公斤（千克）
        kgListData.value = generateItems(minWeightKg.toInt(), maxWeightKg.toInt())
        // e.g. 5.3 kg gives 53 % 10 = 3. With the defaults 5 and 180 both bounds are 0, so the
        // last integer, 180, allows only ".0".
        minMaxKg[0] = (minWeightKg * 10).toInt() % 10
        minMaxKg[1] = (maxWeightKg * 10).toInt() % 10
        //磅
        val minWeightLb = AllUnitUtils.getWeightKgToOther(6, minWeightKg.toString(), 1)
        val maxWeightLb = AllUnitUtils.getWeightKgToOther(6, maxWeightKg.toString(), 1)

        val min = minWeightLb.split(".")
        val max = maxWeightLb.split(".")
        minMaxLb[0] = min[1].toInt()
        minMaxLb[1] = max[1].toInt()

        lbListData.value = generateItems(min[0].toInt(), max[0].toInt())
        //英石
        weightValue3List.value = generateItems((minWeightLb.toFloat() / 14).toInt(), (maxWeightLb.toFloat() / 14).toInt())
        minMaxSt[0] = (minWeightLb.toFloat() % 14).toInt()
        minMaxSt[1] = (maxWeightLb.toFloat() % 14).toInt()
        minMaxSt[2] = minMaxLb[0]
        minMaxSt[3] = minMaxLb[1]
    }

    /**
     * 初始化体脂数据
     */
    private fun initFatValue(
        minFat: Float = 5F,
        maxFat: Float = 70F
    ) {
        // Scaling by ten splits off one decimal place: defaults 5.0 and 70.0 give 50 and 700, so
        // the integer list is 5..70, both decimal bounds are 0, and 70 allows only ".0".
        val minFatInt = (minFat * 10).toInt()
        val maxFatInt = (maxFat * 10).toInt()
        // 计算最小值和最大值的个位
        fatValue2DataList.value =
            generateItems(minFatInt / 10, maxFatInt / 10)
        minMaxFat[0] = minFatInt % 10
        minMaxFat[1] = maxFatInt % 10
        //小数点后面的数据
        fatValue1DataList.value = valueFloatList
    }

    /**
     * unit is a type code (0, 4 or 6), not a wheel position. The weight is converted to kg to
     * become the new seed, and checkUnit is false so the wheels are rebuilt even if that unit is
     * already selected.
     */
    fun changeWeightValue(weight: String, unit: Int) {
        val unitIndex=getWeightUnitIndex(unit)
        defaultWeightKg=AllUnitUtils.getWeightToUnit(unit, 0, weight, 1)
        changeWeightIndexByUnit(unitIndex,false)
    }

    /**
     * 改变当前单位
     */
    fun changeWeightIndexByUnit(unitIndex: Int, checkUnit: Boolean = true) {
        // Skips the work when the current unit is selected again; changeWeightValue bypasses this
        // to force a reload.
        if (checkUnit){
            if (weightUnitIndex.value != null && weightUnitIndex.value == unitIndex) {
                return
            }
        }
        weightUnitIndex.value = unitIndex
        // unitIndex must be a key 0..2 of unitDataList.
        val unitData = unitDataList[unitIndex]
        when (unitData.type) {
            0 -> {
                //更改公斤
                changeToKg(defaultWeightKg)
            }

            6 -> {
                //更改磅
                val weightLb =
                    AllUnitUtils.getWeightToUnit(
                        0,
                        6,
                        defaultWeightKg,
                        1
                    )
                changeToLb(weightLb)
            }

            4 -> {
                //更改st:lb
                val weightStlb =
                    AllUnitUtils.getWeightToUnit(
                        0,
                        4,
                        defaultWeightKg,
                        1
                    )
                changeToStlb(weightStlb)
            }
        }
    }

    /**
     * 改变中间的单位
     */
    fun changeCenterIndex(position: Int) {
        // Called when the middle wheel scrolls. For kg and lb that wheel is the integer part, and
        // for st:lb it is pounds within the stone, so position goes to the matching handler.
        val unitData = unitDataList[weightUnitIndex.value!!]
        when (unitData.type) {
            0 -> {
                changeWeightKgIndex(position)
            }

            6 -> {
                changeWeightLbIndex(position)
            }

            4 -> {
                changeWeightStIndexLb(position)//磅
            }
        }
    }

    /**
     * 转换为公斤，里面包含着默认数据
     */
    private fun changeToKg(weightKg: String?) {
        // e.g. "72.5" gives integer 72 and decimal 5; an integer missing from the kg list maps to
        // position 0 through getValueIndex.
        val weightIntPart = weightKg!!.toFloat().toInt()
        val weightDecimalPart =
            (weightKg.toFloat() * 10).toInt() % 10
        weightValue2List.value = kgListData.value

        weightValue2List.value?.let {
            val weightIntIndex = getValueIndex(it, weightIntPart)
            changeWeightKgIndex(weightIntIndex, weightDecimalPart)
        }
    }

    /**
     * 公斤选择改变
     * @param weightIndex
     * @param weightDecimal  默认是-1 表示当前的值不变 可以设置默认值改变值
     */
    private fun changeWeightKgIndex(weightIndex: Int, weightDecimal: Int = -1) {
        // -1 keeps the decimal wheel's current position, which is then used as a digit; the two
        // match only while the decimal list starts at 0.
        val weightDecimalIndex = if (weightDecimal == -1) {
            weightValue1Index.value!!
        } else {
            weightDecimal
        }
        // At the first integer, the decimal list starts at the min digit, so the digit is shifted
        // by it and clamped at 0, e.g. min 3 and digit 5 gives position 2.
        if (weightIndex == 0) {
            weightValue2Index.value = 0
            weightValue1List.value = generateItems(minMaxKg[0], 9, ".")
            weightValue1Index.value = (weightDecimalIndex - minMaxKg[0]).run {
                if (this < 0) 0 else this
            }
        } else {
            val weightIntList = weightValue2List.value!!
            // At the last integer, the list ends at the max digit: a digit within it is kept and a
            // larger one becomes the max, e.g. max 7 and digit 9 gives 7.
            if (weightIndex == weightIntList.size - 1) {
                weightValue2Index.value = weightIndex
                weightValue1List.value = generateItems(0, minMaxKg[1], ".")
                weightValue1Index.value = (minMaxKg[1] - weightDecimalIndex).run {
                    if (this < 0) minMaxKg[1] else weightDecimalIndex
                }
            } else {
                // Any inner integer uses the full decimal list, so the digit is also the position.
                weightValue2Index.value = weightIndex
                weightValue1List.value = valueFloatList
                weightValue1Index.value = weightDecimalIndex
            }
        }
    }

    /**
     * 转换为磅，里面包含着默认数据
     */
    private fun changeToLb(weightLb: String?) {
        // Same layout as changeToKg, but over lbListData and minMaxLb.
        val weightIntPart = weightLb!!.toFloat().toInt()
        val weightDecimalPart = (weightLb.toFloat() * 10).toInt() % 10
        weightValue2List.value = lbListData.value

        weightValue2List.value?.let {
            val weightIntIndex: Int = getValueIndex(it, weightIntPart)
            changeWeightLbIndex(weightIntIndex, weightDecimalPart)
        }
    }

    /**
     * Mirrors changeWeightKgIndex with the pound bounds, using the same first-row and last-row
     * rules.
     */
    private fun changeWeightLbIndex(weightIndex: Int, weightDecimal: Int = -1) {
        val weightDecimalIndex = if (weightDecimal == -1) {
            weightValue1Index.value!!
        } else {
            weightDecimal
        }
        if (weightIndex == 0) {
            weightValue2Index.value = 0
            weightValue1List.value = generateItems(minMaxLb[0], 9, ".")
            weightValue1Index.value = (weightDecimalIndex - minMaxLb[0]).run {
                if (this < 0) 0 else this
            }
        } else {
            val weightIntList = weightValue2List.value!!
            if (weightIndex == weightIntList.size - 1) {
                weightValue2Index.value = weightIndex
                weightValue1List.value = generateItems(0, minMaxLb[1], ".")
                weightValue1Index.value = (minMaxLb[1] - weightDecimalIndex).run {
                    if (this < 0) minMaxLb[1] else weightDecimalIndex
                }
            } else {
                weightValue2Index.value = weightIndex
                weightValue1List.value = valueFloatList
                weightValue1Index.value = weightDecimalIndex
            }
        }
    }

    /**
     * 转换为st:lb，里面包含着默认数据
     */
    private fun changeToStlb(weightStlb: String?) {
        // e.g. "11:3.5" becomes stone 11, pounds 3 and decimal 5; the stone selects the first
        // wheel and the rest are passed on as values.
        val stValue: Triple<Int, Int, Int> =
            getStValue(weightStlb!!)
        weightValue3List.value?.let {
            val weightIntIndex: Int = getValueIndex(it, stValue.first)
            changeWeightStIndex(weightIntIndex, stValue.second, stValue.third)
        }
    }

    /**
     * Public entry point when the stone wheel scrolls. An stLbValue of -1 reads the current pound
     * label as a number, so the pound value, not its position, carries over.
     */
    fun changeWeightStIndex(stIndex: Int, stLbValue: Int = -1, stDecimalValue: Int = -1) {
        val stLbIndex = if (stLbValue == -1) weightValue2List.value!![weightValue2Index.value!!].toInt() else stLbValue
        if (stIndex == 0) {
            weightValue3Index.value = 0
            // The first stone offers pounds only from the min remainder up to 13; the value is
            // shifted into a position and clamped at 0.
            weightValue2List.value = generateItems(minMaxSt[0], 13)
            val lb = (stLbIndex - minMaxSt[0]).run {
                if (this < 0) 0 else this
            }
            changeWeightStIndexLb(lb, stDecimalValue)
        } else {
            val stIntList = weightValue3List.value!!
            if (stIndex == stIntList.size - 1) {
                weightValue3Index.value = stIndex
                // The last stone offers 0 up to the max remainder, and a larger pound value drops
                // to that max.
                weightValue2List.value = generateItems(0, minMaxSt[1])
                val lb = (minMaxSt[1] - stLbIndex).run {
                    if (this < 0) minMaxSt[1] else stLbIndex
                }
                changeWeightStIndexLb(lb, stDecimalValue)
            } else {
                weightValue3Index.value = stIndex
                // Middle stones list 0..13, so the pound value is also its position.
                weightValue2List.value = stCenterLBData
                changeWeightStIndexLb(stLbIndex, stDecimalValue)
            }
        }
    }

    private fun changeWeightStIndexLb(lbIndex: Int, stDecimalValue: Int = -1) {
        weightValue2Index.value = lbIndex
        // -1 reads the digit back from the current label by dropping its "." prefix, so the
        // decimal value rather than its position is kept.
        val stDecimalIndex = if (stDecimalValue == -1) weightValue1List.value!![weightValue1Index.value!!].removePrefix(".").toInt() else stDecimalValue
        // Only the very first pound of the very first stone is limited by the minimum's decimal
        // digit.
        if (lbIndex == 0 &&
            weightValue3Index.value != null &&
            weightValue3Index.value == 0
        ) {
            weightValue1List.value = generateItems(minMaxSt[2], 9, ".")
            weightValue1Index.value = (stDecimalIndex - minMaxSt[2]).run {
                if (this < 0) 0 else this
            }
            return
        }
        val weightIntList = weightValue2List.value!!
        // Likewise, only the last pound of the last stone is limited by the maximum's decimal
        // digit; every other combination falls through to the full decimal list.
        if (lbIndex == weightIntList.size - 1) {
            if (weightValue3Index.value != null &&
                weightValue3Index.value == weightValue3List.value!!.size - 1
            ) {
                weightValue1List.value = generateItems(0, minMaxSt[3], ".")
                weightValue1Index.value = (minMaxSt[3] - stDecimalIndex).run {
                    if (this < 0) minMaxSt[3] else stDecimalIndex
                }
                return
            }
        }
        weightValue1List.value = valueFloatList
        weightValue1Index.value = stDecimalIndex
    }

    fun getStValue(weightSt: String): Triple<Int, Int, Int> {
        // Trailing empty parts are dropped before counting, so "11:" is rejected; any string
        // without exactly two parts yields (1, 1, 1).
        val valueList = weightSt.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (valueList.size != 2) {
            return Triple(1, 1, 1)
        }
        val st = valueList[0].toInt()
        val stInt = valueList[1].toFloat().toInt()
        // A non-numeric part throws NumberFormatException from toInt or toFloat.
        val stDecimal = (valueList[1].toFloat() * 10).toInt() % 10
        return Triple(st, stInt, stDecimal)
    }

    /**
     * 获取单位类型对应的索引
     */
    private fun getWeightUnitIndex(type: Int): Int {
        // Relies on the keys being exactly 0 until size, which holds for the three entries above;
        // an unknown type falls back to position 0, kg.
        for (index in 0 until unitDataList.size()) {
            if (unitDataList[index].type == type) {
                return index
            }
        }
        return 0
    }

    /**
     * e.g. 23.5 gives integer 23 (position 18 in "5".."70") and decimal 5; values outside the list
     * snap to position 0.
     */
    fun changeBfr(bfr: Float) {
        val intpart = bfr.toInt()
        val deciamlpart = (bfr * 10).toInt() % 10
        val intPartIndex = getValueIndex(fatValue2DataList.value!!, intpart)
        changeBfrIndex(intPartIndex, deciamlpart)
    }

    /**
     * Applies the same first, inner and last row rules as the weight wheels, using minMaxFat.
     */
    fun changeBfrIndex(bfrIntIndex: Int, bfrDecimalIndex: Int = -1) {
        val index = if (bfrDecimalIndex == -1) {
            fatValue1Index.value!!
        } else {
            bfrDecimalIndex
        }
        if (bfrIntIndex == 0) {
            fatValue2Index.value = 0
            fatValue1DataList.value = generateItems(minMaxFat[0], 9, ".")
            val dataIntIndex = (index - minMaxFat[0]).run {
                if (this < 0) 0 else this
            }
            fatValue1Index.value = dataIntIndex
        } else {
            val bfrIntList = fatValue2DataList.value!!
            if (bfrIntIndex == bfrIntList.size - 1) {
                fatValue2Index.value = bfrIntIndex
                fatValue1DataList.value = generateItems(0, minMaxFat[1], ".")
                val decimalIndex = (minMaxFat[1] - index).run {
                    if (this < 0) minMaxFat[1] else index
                }
                fatValue1Index.value = decimalIndex
            } else {
                fatValue2Index.value = bfrIntIndex
                fatValue1DataList.value = valueFloatList
                fatValue1Index.value = index
            }
        }
    }

    /**
     * Writes only when the position changes, so observers are not notified for a repeated value.
     */
    fun changeBfrDecimalIndex(bfrDecimalIndex: Int) {
        //设置小数
        if (fatValue1Index.value == null || fatValue1Index.value != bfrDecimalIndex) {
            fatValue1Index.value = bfrDecimalIndex
        }
    }

    /**
     * Inclusive on both ends, e.g. (0, 9, ".") gives ".0" through ".9"; a min greater than max
     * gives an empty list.
     */
    private fun generateItems(min: Int, max: Int, prefix: String = ""): List<String> {
        return (min..max).map { "$prefix$it" }
    }

    /**
     * Receives the uploadTime passed to uploadInputValue once the 500 ms delay ends.
     */
    val uploadResultData by lazy { SingleLiveData<Long>() }
    /**
     * Uses an exact string match on prefix plus value; a miss returns 0, so out-of-range values
     * select the first entry.
     */
    private fun getValueIndex(dataList: List<String>, value: Int, prefix: String = ""): Int {
        val index = dataList.indexOfFirst { it == "$prefix$value" }
        return if (index != -1) index else 0
    }
}
