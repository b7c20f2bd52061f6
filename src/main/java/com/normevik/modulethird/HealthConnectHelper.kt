/*
 * Builds four kinds of Health Connect records and inserts a single record. Every builder tags its
 * record with Metadata.unknownRecordingMethod() and converts the Float input to Double in the
 * stated unit. insertData sends a one-element list, waits for the result, and reports through the
 * callback on the calling thread before it returns.
 */
package com.normevik.modulethird

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyTemperatureRecord
import androidx.health.connect.client.records.NutritionRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.BloodGlucose
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Pressure
import androidx.health.connect.client.units.Temperature
import kotlinx.coroutines.runBlocking
import java.time.Instant
import java.time.ZoneOffset

/**
 * The Health Connect records HealthConnectUtil writes that take Kotlin's named arguments, and the
 * insert itself (a suspend call, run blocking on the caller's worker thread).
 */
class HealthConnectHelper {

    companion object {

        /**
         * Called synchronously inside insertData, exactly once per call.
         */
        interface OnResultCallback<T> {
            fun onSuccess(data: T)
            fun onError(throwable: Throwable)
        }

        /**
         * Energy is stored in kilocalories, and the zone offsets may be null.
         */
        fun getNutritionRecord(
            startTime: Instant, startZoneOffset: ZoneOffset?, endTime: Instant, endZoneOffset: ZoneOffset?,
            foodName: String, calorie: Float,
        ) = NutritionRecord(
            startTime = startTime, startZoneOffset = startZoneOffset,
            endTime = endTime, endZoneOffset = endZoneOffset,
            metadata = Metadata.unknownRecordingMethod(),
            energy = Energy.kilocalories(calorie.toDouble()),
            name = foodName,
        )

        /** sBP/dBP in mmHg. */
        fun getBloodPressureRecord(time: Instant, zoneOffset: ZoneOffset?, sBP: Float, dBP: Float) =
            BloodPressureRecord(
                time = time, zoneOffset = zoneOffset, metadata = Metadata.unknownRecordingMethod(),
                systolic = Pressure.millimetersOfMercury(sBP.toDouble()),
                diastolic = Pressure.millimetersOfMercury(dBP.toDouble()),
            )

        /** bloodSugar in mmol/L. */
        fun getBloodGlucoseRecord(time: Instant, zoneOffset: ZoneOffset?, bloodSugar: Float) =
            BloodGlucoseRecord(
                time = time, zoneOffset = zoneOffset, metadata = Metadata.unknownRecordingMethod(),
                level = BloodGlucose.millimolesPerLiter(bloodSugar.toDouble()),
            )

        /** bodyTemp in °C when isC, else in °F. */
        fun getBodyTemperatureRecord(time: Instant, zoneOffset: ZoneOffset?, bodyTemp: Float, isC: Boolean) =
            BodyTemperatureRecord(
                time = time, zoneOffset = zoneOffset, metadata = Metadata.unknownRecordingMethod(),
                temperature = if (isC) Temperature.celsius(bodyTemp.toDouble()) else Temperature.fahrenheit(bodyTemp.toDouble()),
            )

        /** Inserts the record; the callback gets its Health Connect id or the error. */
        fun insertData(client: HealthConnectClient, record: Record, callback: OnResultCallback<String>) {
            try {
                // runBlocking holds the calling thread until the insert finishes.
                val response = runBlocking { client.insertRecords(listOf(record)) }
                // Only one record is sent, so only the first id is used; an empty string is passed
                // if the response holds no id.
                callback.onSuccess(response.recordIdsList.firstOrNull() ?: "")
            } catch (e: Exception) {
                callback.onError(e)
            }
        }
    }
}
