/*
 * Holds one day's physical-symptom record for the form. getData reads the record from the database
 * and keeps it as physicalData. It also keeps an editable copy as modifyData and loads every form
 * LiveData from the record. Once initData has registered the sources, each LiveData change is
 * written into modifyData, and dataChanged is posted as whether the copy now differs from the
 * record. saveData checks the length of the free text, copies the LiveData values into the stored
 * record and hands it to the database helper.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.physical

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.normevik.greendaolib.bean.UserDataMenstrualCyclePhysical
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.utils.TimeUtils
import com.solretro.moduledatacentersecondary.base.BaseBindingViewModel

/**
 * Date label of a record, built by TimeUtils with a slash separator. getData publishes it through
 * dateLD.
 */
val UserDataMenstrualCyclePhysical.timeMMDD: String
    get() = TimeUtils.getTimeDayAll(dataTime.time, "/")

class MenstrualCyclePhysicalVM : BaseBindingViewModel() {
    // Resolved on first use, so the database helper is not fetched until getData or saveData runs.
    private val dbHelper by lazy { DBHelper.getInstance().getsDBUserDataHelper().dbUserDataMenstrualCyclePhysicalHelper }

    // Inclusive limit on the length of the others text: 50 characters pass, and 51 make saveData
    // return 2.
    private val othersMaxLength = 50

    // 当前数据库的数据
    private var physicalData: UserDataMenstrualCyclePhysical? = null

    // 当前界面数据
    private var modifyData: UserDataMenstrualCyclePhysical? = null

    /** 日期 **/
    val dateLD = MutableLiveData<String>("")

    /** 月经量 少 **/
    val flowLessLD = MutableLiveData<Boolean>(false)

    /** 月经量 中 **/
    val flowNormalLD = MutableLiveData<Boolean>(false)

    /** 月经量 多 **/
    val flowMoreLD = MutableLiveData<Boolean>(false)

    /** 痛经 轻度 **/
    val dysmenorrheaMildLD = MutableLiveData<Boolean>(false)

    /** 痛经 中度 **/
    val dysmenorrheaModerateLD = MutableLiveData<Boolean>(false)

    /** 痛经 重度 **/
    val dysmenorrheaSevereLD = MutableLiveData<Boolean>(false)

    /** 腹部绞痛 **/
    val abdominalCrampsLD = MutableLiveData<Boolean>(false)

    /** 乳房胀痛 **/
    val breastTendernessLD = MutableLiveData<Boolean>(false)

    /** 头痛 **/
    val headacheLD = MutableLiveData<Boolean>(false)

    /** 眩晕 **/
    val dizzinessLD = MutableLiveData<Boolean>(false)

    /** 痤疮 **/
    val acneLD = MutableLiveData<Boolean>(false)

    /** 腰痛 **/
    val backPainLD = MutableLiveData<Boolean>(false)

    /** 恶心 **/
    val nauseaLD = MutableLiveData<Boolean>(false)

    /** 疲劳 **/
    val fatigueLD = MutableLiveData<Boolean>(false)

    /** 腹胀 **/
    val bloatingLD = MutableLiveData<Boolean>(false)

    /** 其他 **/
    val othersLD = MutableLiveData<String>("")

    /** 数据是否改变 **/
    val dataChanged = MediatorLiveData<Boolean>().apply { value = false }

    // Every source writes its value into modifyData and then posts the negation of isDataEquals.
    // Before getData sets modifyData, the safe calls skip these writes. Sources only deliver while
    // dataChanged has an active observer. postValue delivers later on the main thread and keeps
    // only the last value posted before then.
    fun initData() {
        // Example: flow is 1 and the user checks More. flowLessLD false sets flow to null, then
        // flowMoreLD true sets it to 3. In the reverse order, false finds 3, not 1, and leaves it,
        // so both orders end at 3.
        dataChanged.addSource(flowLessLD) {
            // A flow flag set to false clears flow to null only when flow holds that flag's
            // level. The same holds for the three dysmenorrhea flags below.
            modifyData?.flow = if (it) 1 else if (modifyData?.flow == 1) null else modifyData?.flow
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(flowNormalLD) {
            modifyData?.flow = if (it) 2 else if (modifyData?.flow == 2) null else modifyData?.flow
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(flowMoreLD) {
            modifyData?.flow = if (it) 3 else if (modifyData?.flow == 3) null else modifyData?.flow
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(dysmenorrheaMildLD) {
            modifyData?.dysmenorrhea = if (it) 1 else if (modifyData?.dysmenorrhea == 1) null else modifyData?.dysmenorrhea
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(dysmenorrheaModerateLD) {
            modifyData?.dysmenorrhea = if (it) 2 else if (modifyData?.dysmenorrhea == 2) null else modifyData?.dysmenorrhea
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(dysmenorrheaSevereLD) {
            modifyData?.dysmenorrhea = if (it) 3 else if (modifyData?.dysmenorrhea == 3) null else modifyData?.dysmenorrhea
            dataChanged.postValue(!isDataEquals())
        }
        // The symptom flags and the others text are copied straight into modifyData with no
        // exclusivity rule.
        dataChanged.addSource(abdominalCrampsLD) {
            modifyData?.abdominalCramps = it
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(breastTendernessLD) {
            modifyData?.breastTenderness = it
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(headacheLD) {
            modifyData?.headache = it
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(dizzinessLD) {
            modifyData?.dizziness = it
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(acneLD) {
            modifyData?.acne = it
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(backPainLD) {
            modifyData?.backPain = it
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(nauseaLD) {
            modifyData?.nausea = it
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(fatigueLD) {
            modifyData?.fatigue = it
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(bloatingLD) {
            modifyData?.bloating = it
            dataChanged.postValue(!isDataEquals())
        }
        dataChanged.addSource(othersLD) {
            modifyData?.others = it
            dataChanged.postValue(!isDataEquals())
        }
    }

    // modifyData is a separate object, so source writes never touch physicalData, which stays as
    // read until saveData. modifyData is assigned before any LiveData changes, so sources that
    // fire during the load write into the new copy.
    fun getData(appUserId: Long, subUserId: Long, timestamp: Long) {
        val data = dbHelper.getData(appUserId, subUserId, timestamp)
        modifyData = UserDataMenstrualCyclePhysical().apply {
            this.flow = data.flow
            this.dysmenorrhea = data.dysmenorrhea
            this.abdominalCramps = data.abdominalCramps
            this.breastTenderness = data.breastTenderness
            this.headache = data.headache
            this.dizziness = data.dizziness
            this.acne = data.acne
            this.backPain = data.backPain
            this.nausea = data.nausea
            this.fatigue = data.fatigue
            this.bloating = data.bloating
            this.others = data.others
        }
        physicalData = data

        dateLD.value = data.timeMMDD

        // Each stored level maps to three flags: 2 sets only flowNormalLD, and null or any value
        // outside 1..3 leaves all three false. Null symptom flags load as false, and null others
        // loads as an empty string.
        flowLessLD.value = data.flow == 1
        flowNormalLD.value = data.flow == 2
        flowMoreLD.value = data.flow == 3
        dysmenorrheaMildLD.value = data.dysmenorrhea == 1
        dysmenorrheaModerateLD.value = data.dysmenorrhea == 2
        dysmenorrheaSevereLD.value = data.dysmenorrhea == 3
        abdominalCrampsLD.value = data.abdominalCramps == true
        breastTendernessLD.value = data.breastTenderness == true
        headacheLD.value = data.headache == true
        dizzinessLD.value = data.dizziness == true
        acneLD.value = data.acne == true
        backPainLD.value = data.backPain == true
        nauseaLD.value = data.nausea == true
        fatigueLD.value = data.fatigue == true
        bloatingLD.value = data.bloating == true
        othersLD.value = data.others ?: ""
    }

    /**
     * 保存数据
     * @return 0，成功；2，内容超出最大字数；3，数据库数据为空
     */
    fun saveData(): Int {
        // The length check runs before the record check, so overlong text reports 2 even when
        // nothing has been loaded.
        if (isOverMaxLength()) return 2

        // Edits go into the object read by getData rather than a new one, so fields not set here,
        // such as dataTime, stay as loaded.
        val data = physicalData ?: return 3

        // When several flags are true, the earlier one wins: Less over Normal over More. With no
        // flag true, null is stored. Dysmenorrhea below follows the same order.
        data.flow = if (flowLessLD.value == true) 1
        else if (flowNormalLD.value == true) 2
        else if (flowMoreLD.value == true) 3
        else null
        data.dysmenorrhea = if (dysmenorrheaMildLD.value == true) 1
        else if (dysmenorrheaModerateLD.value == true) 2
        else if (dysmenorrheaSevereLD.value == true) 3
        else null
        // These take the LiveData values as they stand; they start false, and getData sets each to
        // true or false.
        data.abdominalCramps = abdominalCrampsLD.value
        data.breastTenderness = breastTendernessLD.value
        data.headache = headacheLD.value
        data.dizziness = dizzinessLD.value
        data.acne = acneLD.value
        data.backPain = backPainLD.value
        data.nausea = nauseaLD.value
        data.fatigue = fatigueLD.value
        data.bloating = bloatingLD.value
        data.others = othersLD.value
        dbHelper.addData(data)
        return 0
    }

    // Compares the records field by field with ==, so a null field equals only null. When both
    // records are null, every comparison holds and the result is true.
    private fun isDataEquals(): Boolean {
        return physicalData?.flow == modifyData?.flow
                && physicalData?.dysmenorrhea == modifyData?.dysmenorrhea
                && physicalData?.abdominalCramps == modifyData?.abdominalCramps
                && physicalData?.breastTenderness == modifyData?.breastTenderness
                && physicalData?.headache == modifyData?.headache
                && physicalData?.dizziness == modifyData?.dizziness
                && physicalData?.acne == modifyData?.acne
                && physicalData?.backPain == modifyData?.backPain
                && physicalData?.nausea == modifyData?.nausea
                && physicalData?.fatigue == modifyData?.fatigue
                && physicalData?.bloating == modifyData?.bloating
                && physicalData?.others == modifyData?.others
    }

    // A null others value counts as length 0.
    private fun isOverMaxLength(): Boolean {
        return (othersLD.value?.length ?: 0) > othersMaxLength
    }
}
