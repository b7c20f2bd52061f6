/*
 * Lists the current sub-user's records whose stamp falls within the day that starts at "stamp",
 * keeping the descending order of getListDesc. The tapped record's id comes back under "dataId"
 * with RESULT_OK. The list is filled once in onCreate, before the adapter is set, so the adapter
 * reads a fixed list.
 */
package com.callatro.moduleblebloodoxygen.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callatro.moduleblebloodoxygen.R
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen
import com.normevik.greendaolib.bean.BleBloodOxygenRecord
import com.normevik.greendaolib.db.DBHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 选择要分享的另一条记录：当前用户在 "stamp"（当天零点）那一天的记录，新的在前。
 * 选中后以 "dataId" 返回记录 id。
 */
class BleBloodOxygenShareSelectActivity : BaseActivity() {
    private val records = ArrayList<BleBloodOxygenRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_blood_oxygen_share_select)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // A missing extra gives 0, which makes the window the first day of the epoch.
        val dayStart = intent.getLongExtra("stamp", 0L)
        // The day is 24 * 60 * 60 * 1000 = 86,400,000 ms. until excludes dayEnd, so a record
        // stamped exactly at the next midnight belongs to the next day.
        val dayEnd = dayStart + 24 * 60 * 60 * 1000L
        DBHelper.getInstance().bleBloodOxygenHelper.getListDesc(SPBleBloodOxygen.getSubUserId())
            .filterTo(records) { (it.stamp ?: 0L) in dayStart until dayEnd }
        findViewById<RecyclerView>(R.id.rv_blood_oxygen_record).apply {
            layoutManager = LinearLayoutManager(this@BleBloodOxygenShareSelectActivity)
            adapter = RecordAdapter()
        }
    }

    private inner class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Only the time is shown because every row falls on the same day, and Locale.US keeps the
         * digits in ASCII.
         */
        private val format = SimpleDateFormat("HH:mm", Locale.US)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_ble_blood_oxygen_share_select, parent, false)
            // The holder is anonymous, so each bind looks up the row's views by id.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val record = records[position]
            holder.itemView.findViewById<TextView>(R.id.tv_time).text = format.format(record.stamp ?: 0L)
            holder.itemView.findViewById<TextView>(R.id.tv_spo2).text = "SpO₂ ${record.spo2}%  PR ${record.pr}bpm"
            holder.itemView.setOnClickListener {
                // Sets the result and closes. Leaving with back instead gives RESULT_CANCELED with
                // no data.
                setResult(RESULT_OK, Intent().putExtra("dataId", record.id))
                finish()
            }
        }

        override fun getItemCount(): Int = records.size
    }
}
