/*
 * Shows one night's sleep split into deep, light, REM and awake stages, giving each stage's
 * duration and its share of night sleep time, plus an overall sleep score with a matching progress
 * bar. The BaseFragment hooks set things up: initView binds the views and fills the fixed standard
 * texts, and initData reads user ids from the host activity's intent and shows "--" placeholders.
 * Callers then push figures through refreshData, which uses dealTime for each stage row and
 * calSleepScore for the score. refreshData needs initView to have run first, because the lateinit
 * view fields throw if read before they are assigned.
 */
package com.solretro.moduledatacentersecondary.sleep.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.sleep.handleTimeToHM
import kotlin.math.roundToInt

class SleepBottomDescFragment : BaseFragment(){

    private lateinit var tvDeepPercent: TextView
    private lateinit var tvDeepTime: TextView
    private lateinit var tvLightPercent: TextView
    private lateinit var tvLightTime: TextView
    private lateinit var tvRemPercent: TextView
    private lateinit var tvRemTime: TextView
    private lateinit var tvAwakePercent: TextView
    private lateinit var tvAwakeTime: TextView
    private lateinit var tvPoint: TextView
    private lateinit var tvNightSleepTimeStandard: TextView
    private lateinit var tvAwakeTimeStandard: TextView
    private lateinit var pointBar: ProgressBar

    private lateinit var typefaceOswald: Typeface


    override fun getLayoutId()= R.layout.secondary_sleep_fragment_desc

    override fun initView(view: View) {
        tvDeepPercent = view.findViewById(R.id.tv_sleep_deep_percent)
        tvDeepTime = view.findViewById(R.id.tv_sleep_deep_time)
        tvLightPercent = view.findViewById(R.id.tv_sleep_light_percent)
        tvLightTime = view.findViewById(R.id.tv_sleep_light_time)
        tvRemPercent = view.findViewById(R.id.tv_sleep_rem_percent)
        tvRemTime = view.findViewById(R.id.tv_sleep_rem_time)
        tvAwakePercent = view.findViewById(R.id.tv_sleep_awake_percent)
        tvAwakeTime = view.findViewById(R.id.tv_sleep_awake_time)
        tvPoint = view.findViewById(R.id.tv_point)
        pointBar = view.findViewById(R.id.progress_bar)
        tvNightSleepTimeStandard = view.findViewById(R.id.tv_night_sleep_time_standard)
        tvAwakeTimeStandard = view.findViewById(R.id.tv_awake_time_standard)

        // The recommended night sleep range "6-10" is passed as the format argument of the hour
        // string.
        tvNightSleepTimeStandard.text = getString(R.string.data_center_sleep_data_sleep_time_hour,"6-10")

        tvAwakeTimeStandard.text = StringBuilder().append("≤1 ").append(getString(R.string.data_times))

        //设置Oswald字体
        typefaceOswald = Typeface.createFromAsset(view.context.assets, "Oswald-Regular.ttf")
        tvPoint.typeface = typefaceOswald

    }

    override fun initData() {
        activity?.intent?.let {
            // A missing extra gives 0 for that user id.
            setAppUserId(it.getLongExtra("appUserId", 0))
            setSubUserId(it.getLongExtra("subUserId", 0))
        }

        // Uses the same "-- hour -- min" text that dealTime writes for a zero duration, so rows
        // look the same before and after a refresh with no data.
        val initText = StringBuilder().append("-- ")
            .append(getString(R.string.user_data_hour_time))
            .append(" -- ")
            .append(getString(R.string.user_data_min_time))
            .toString()
        tvDeepTime.text = initText
        tvLightTime.text = initText
        tvRemTime.text = initText
        tvAwakeTime.text = initText
    }

    override fun initListener() {
    }

    override fun isLightTheme() = true

    fun refreshData(
        sleepLight: Long=0,//浅睡时间
        sleepHeavy: Long=0,//深睡时间
        sleepUp: Long=0,//清醒时间
        sleepREM: Long=0,//快速眼动时间
        sleepIn: Long=0//夜间睡眠时间
    ){
        // The rounded percentages of deep, light and REM are taken from 100, and awake gets
        // whatever is left, so the four shown shares add up to 100. For example, deep, light and
        // REM of 1000 s each out of 3000 s give 33% each, which leaves 1% for awake.
        var tempPercent = 100
        tempPercent -=dealTime(sleepHeavy,sleepIn,tvDeepPercent,tvDeepTime)//深睡
        tempPercent -=dealTime(sleepLight,sleepIn,tvLightPercent,tvLightTime)//浅睡
        tempPercent -=dealTime(sleepREM,sleepIn,tvRemPercent,tvRemTime)//REM
        // The returned percent is ignored here. The call still writes the awake duration text, or
        // "(--)" when sleepUp is 0.
        dealTime(sleepUp,sleepIn,tvAwakePercent,tvAwakeTime)//清醒
        //处理清醒占比：取剩余百分比
        if (0L != sleepUp){
            tvAwakePercent.text = StringBuilder().append("(").append(tempPercent).append("%)")
        }
        val point: Float
        //无夜间睡眠数据
        if (sleepIn == 0L) {
            tvPoint.text = "- -"
            pointBar.progress = 0
        }else{
            point = calSleepScore(sleepHeavy, sleepLight, sleepREM, sleepUp)
            // toInt drops the fraction, so a score of 87.9 shows as 87.
            tvPoint.text = point.toInt().toString()
            pointBar.progress = point.toInt()
        }
    }

    private fun calSleepScore(
        sleepHeavy: Long,
        sleepLight: Long,
        sleepREM: Long,
        sleepUp: Long
    ): Float {

        val sleepHeavyS = sleepHeavy // 深睡总秒数
        val sleepLightS = sleepLight // 浅睡总秒数
        val sleepREMS = sleepREM // REM秒数
        val sleepUpS = sleepUp // 清醒总秒数

        val sleepTimeS = sleepHeavyS + sleepLightS + sleepREMS // 总睡眠时间（秒）
        // This is integer division, so one point is lost per full 300 s awake: 299 s costs nothing
        // and 600 s costs 2.
        val numClerarUpEvent = sleepUpS / 300 // 清醒事件次数（每5分钟1次）

        var eRecoveryScore : Float // 恢复期得分
        var eStructureScore : Float // 睡眠结构得分
        var eSpiritScore: Float // 精神状态得分
        var eRemScore: Float // REM得分

        val finalSleepScore : Float // 最终睡眠质量得分

        // Each branch's capped parts add up to at most 100: 40+40+20 without REM and 50+30+20 with
        // REM.
        if (sleepREMS == 0L) {
            // 没有REM数据时，按总时长、深睡、浅睡计分
            eRecoveryScore = sleepTimeS.toFloat() / 28800 * 40f
            if (eRecoveryScore > 40f) {
                eRecoveryScore = 40f
            }

            // Deep sleep earns full credit at 60% of sleep time, so deep sleep at 30% of sleep
            // time scores 20.
            eStructureScore = sleepHeavyS / (0.6f * sleepTimeS) * 40f
            if (eStructureScore > 40f) {
                eStructureScore = 40f
            }
            eSpiritScore = sleepLightS / (sleepTimeS * 0.4f) * 20f
            if (eSpiritScore > 20f) {
                eSpiritScore = 20f
            }
            finalSleepScore = eRecoveryScore + eStructureScore + eSpiritScore - numClerarUpEvent

        } else {
            // Deep sleep at 25% scores 25, light at 50% is capped at 30, and REM at 25% is capped
            // at 20, which totals 75 before the awake deduction.
            eStructureScore = sleepHeavyS / (0.5f * sleepTimeS) * 50f
            if (eStructureScore > 50f) {
                eStructureScore = 50f
            }
            eSpiritScore = sleepLightS / (0.3f * sleepTimeS) * 30f
            if (eSpiritScore > 30f) {
                eSpiritScore = 30f
            }
            eRemScore = sleepREMS / (sleepTimeS * 0.2f) * 20f
            if (eRemScore > 20f) {
                eRemScore = 20f
            }

            finalSleepScore = eStructureScore + eSpiritScore + eRemScore - numClerarUpEvent
        }
        // Only the lower bound is clamped, because the capped parts already keep the total at 100
        // or less.
        return  if (finalSleepScore < 0) 0f else finalSleepScore

    }

    @SuppressLint("SetTextI18n")
    private fun dealTime(duration: Long, sleepIn: Long, tvPercent: TextView, tvDuration: TextView):Int{
        var percent = 0
        if (duration == 0L){
            tvPercent.text = "(--)"
            tvDuration.text = StringBuilder().append("-- ")
                .append(getString(R.string.user_data_hour_time))
                .append(" -- ")
                .append(getString(R.string.user_data_min_time))
                .toString()

        }else{
            percent = (duration * 100f / sleepIn).roundToInt()
            val totalTime = handleTimeToHM(duration)
            tvPercent.text = StringBuilder().append("(").append(percent).append("%)")
            tvDuration.text = StringBuilder().append(totalTime[0])
                .append(" ")
                .append(getString(R.string.user_data_hour_time))
                .append(" ")
                .append(totalTime[1])
                .append(" ")
                .append(getString(R.string.user_data_min_time)).toString()
        }
        return percent
    }

}
