package com.normevik.elink.activity.main.service

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.normevik.modulebase.listener.ISportStepService
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.StepUtils
import com.normevik.modulebase.utils.TimeUtils

/**
 * 手机计步服务 (/app/serviceSportStep): today's steps from the phone's step counter. The counter
 * counts from boot, so the reading at the start of each day is kept as that day's base; after a
 * reboot (the counter starts again below the last reading) the base is moved so that the steps
 * already counted today stay.
 */
class SportStepServiceImpl : ISportStepService, SensorEventListener {
    private var sp: SharedPreferences? = null

    override fun init(context: Context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        // A phone without a step counter simply reports no steps.
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val sp = sp ?: return
        val counter = event.values[0].toLong()
        val today = TimeUtils.getZeroStamp(System.currentTimeMillis())
        val last = sp.getLong(KEY_LAST, 0)
        var base = sp.getLong(KEY_BASE, counter)
        if (sp.getLong(KEY_DAY, 0) != today) {
            // First reading of the day: steps since the last reading before midnight are not
            // known to belong to today, so today starts here.
            base = counter
        } else if (counter < last) {
            base -= last
        }
        sp.edit().putLong(KEY_DAY, today).putLong(KEY_BASE, base).putLong(KEY_LAST, counter).apply()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Steps, calories (cal, as StepHelper stores them in runCalories) and metres of today, in
     * that order; all 0 before today's first reading.
     */
    override fun getTodaySteps(): LongArray {
        val sp = sp ?: return longArrayOf(0, 0, 0)
        val isToday = sp.getLong(KEY_DAY, 0) == TimeUtils.getZeroStamp(System.currentTimeMillis())
        val steps = if (isToday) sp.getLong(KEY_LAST, 0) - sp.getLong(KEY_BASE, 0) else 0L
        if (steps <= 0) return longArrayOf(0, 0, 0)
        val meters = StepUtils.stepToDistance(steps.toInt())
        return longArrayOf(steps, (StepUtils.distanceToCal(meters) * 1000).toLong(), meters.toLong())
    }

    override fun getStepTarget(): Int = SP.getInstance().sportsGoal

    override fun setStepTarget(targetStep: Int) {
        SP.getInstance().sportsGoal = targetStep
    }

    companion object {
        private const val SP_NAME = "sport_step"
        private const val KEY_DAY = "day"
        private const val KEY_BASE = "base"
        private const val KEY_LAST = "last"
    }
}
