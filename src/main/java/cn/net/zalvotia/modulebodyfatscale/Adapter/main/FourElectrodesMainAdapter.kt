/*
 * Shows a mixed list of MainItemBean rows in a RecyclerView, with one layout and holder per
 * MainItemType. getItemViewType reports each item's type number, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder passes the item to that holder's bind. Each bind checks
 * the item's class itself and returns early when it does not match. Metric rows open detail
 * dialogs through one shared MetricDialogShowHelper, and chart titles open IndexHelpActivity with
 * a help type. The adapter reads dataList on every call, so the list passed in is the one shown.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.net.zalvotia.modulebodyfatscale.Activity.IndexHelpActivity
import cn.net.zalvotia.modulebodyfatscale.R
import cn.net.zalvotia.modulebodyfatscale.View.LineChartView
import cn.net.zalvotia.modulebodyfatscale.View.ScatterPlotView

import com.normevik.modulebase.bodyfatView.ScheduleGradeView_Body

import java.util.ArrayList

/**
 * dataList is indexed by position for the count, view type and bind calls; customTypeface is
 * applied only to the tips text.
 */
class FourElectrodesMainAdapter(
    private val dataList: ArrayList<MainItemBean>,
    private val spanCount: Int,
    private val customTypeface: Typeface

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One helper instance serves every holder; it has no fields, and it chooses the dialog from
     * each item's metric type.
     */
    private val dialogShowUtils: MetricDialogShowHelper = MetricDialogShowHelper()

    /**
     * Common base so onBindViewHolder can call bind without knowing the concrete holder; each
     * subclass does its own type check on the item.
     */
    abstract inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: MainItemBean, position: Int)
    }

    /**
     * Each MainItemType code maps to one layout and holder, and a code with no branch throws, so a
     * new enum entry also needs a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MainItemType.NORMAL_ONE.type -> {
                val normalViewOne = inflater.inflate(R.layout.item_main_normal_one, parent, false)
                NormalViewOneHolder(normalViewOne)
            }

            MainItemType.NORMAL_TWO.type -> {
                val normalViewTwo = inflater.inflate(R.layout.item_main_normal_two, parent, false)
                NormalViewTwoHolder(normalViewTwo)
            }

            MainItemType.TIPS.type -> {
                val tipsView = inflater.inflate(R.layout.item_main_tips, parent, false)
                TipsViewHolder(tipsView)
            }

            MainItemType.SCATTER.type -> {
                val scatterView =
                    inflater.inflate(R.layout.adapter_item_scatter_plot, parent, false)
                ScatterViewHolder(scatterView)
            }

            MainItemType.PULSE_WAVE.type -> {
                val pluseView = inflater.inflate(
                    R.layout.adapter_item_characteristic_waveform,
                    parent,
                    false
                )
                PlusWaveViewHolder(pluseView)
            }

            MainItemType.BOTTOM_DESC.type -> {
                val descView = inflater.inflate(R.layout.adapter_main_five, parent, false)
                BottomDescViewHolder(descView)
            }

            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns the enum's int code; for example a TIPS item gives 2, which both onCreateViewHolder
     * and MainSpanSizeLookup match on.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].type.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The soft cast skips any holder that does not extend MainViewHolder instead of throwing;
        // every holder created above does extend it.
        val item = dataList[position]
        (holder as? MainViewHolder)?.bind(item, position)
    }


    inner class ScatterViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_sub_title)
        private val scatterView = itemView.findViewById<ScatterPlotView>(R.id.view_scatter_plot)

        /**
         * When the item is not a ScatterItemBean, bind returns without touching the views, so a
         * recycled view keeps what it showed before.
         */
        override fun bind(item: MainItemBean, position: Int) {
            val data = if (item is ScatterItemBean) {
                item
            } else return
            tvTitle.setText(data.title)
            // X labels are keyed at 0, 500, 1000, 1500 and 2000, and the Y labels run from 2000
            // down to 500, passed together with 2001 as given.
            scatterView.setAxisCoordinatesArray(
                getCoordinatesArrayX(),
                getCoordinatesArrayY(),
                2001
            )
            scatterView.setDataList(data.list, 2000, 0)
            // The listener is set again on each bind and replaces the one from the holder's
            // previous item; it sends help type 0 under the TYPE_HELP extra.
            this@ScatterViewHolder.tvTitle.setOnClickListener {
                val intent =
                    Intent(itemView.context, IndexHelpActivity::class.java)
                intent.putExtra("TYPE_HELP", 0)
                itemView.context.startActivity(intent)
            }
        }

    }

    /**
     * Builds a new SparseArray on each call, with keys equal to their label text; keys are
     * appended in ascending order, the order append handles directly.
     */
    private fun getCoordinatesArrayX() = SparseArray<String>().apply {
        // 初始化值
        append(0, "0")
        append(500, "500")
        append(1000, "1000")
        append(1500, "1500")
        append(2000, "2000")
    }

    /**
     * Labels are ordered from largest to smallest with no 0 entry.
     */
    private fun getCoordinatesArrayY() = arrayOf("2000", "1500", "1000", "500")

    inner class PlusWaveViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_sub_title)
        private val lineChartView = itemView.findViewById<LineChartView>(R.id.view_line_chart)

        override fun bind(item: MainItemBean, position: Int) {
            val data = if (item is PulseWaveItemBean) {
                item
            } else return
            tvTitle.setText(data.title)
            // The item's max value goes to LineChartView together with the points.
            lineChartView.setDataList(data.list, data.max)
            // Same pattern as the scatter title, but sends help type 1.
            this@PlusWaveViewHolder.tvTitle.setOnClickListener {
                val intent =
                    Intent(itemView.context, IndexHelpActivity::class.java)
                intent.putExtra("TYPE_HELP", 1)
                itemView.context.startActivity(intent)
            }
        }

    }

    inner class NormalViewOneHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle =
            itemView.findViewById<TextView>(R.id.tv_item_eight_main_normal_title)
        private val tvValue =
            itemView.findViewById<TextView>(R.id.tv_item_eight_main_normal_value)
        private val tvUnit =
            itemView.findViewById<TextView>(R.id.tv_item_eight_main_normal_unit)
        private val tvStatus =
            itemView.findViewById<TextView>(R.id.tv_item_eight_main_normal_status)

        init {
            // 状态文字使用均衡换行并允许断词
            if (Build.VERSION.SDK_INT >= 23) {
                tvStatus.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
                tvStatus.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL
            }
        }

        override fun bind(item: MainItemBean, position: Int) {
            val data = if (item is NormalItemBeanOne) {
                item
            } else return
            // Both branches set sizes because holders are reused. Metric type 26 gets 18 dp value
            // and 10 dp unit text, and every other type gets 24 dp and 13 dp. Without the else
            // branch, a reused view would keep the smaller sizes.
            if (26 == data.metricType) {
                tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            } else {
                tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            }
            tvTitle.setText(data.title)
            tvValue.text = data.valueShow
            tvUnit.text = data.unit
            tvStatus.text = data.statusShow
            tvStatus.setTextColor(data.statusColor)
            // A tap anywhere on the row calls the NormalItemBeanOne overload, which picks
            // BPDialogFragment or MetricNormalDialogFragment.
            itemView.setOnClickListener {
                dialogShowUtils.showDialog(data)
            }
        }

    }

    /**
     * A text-only variant that shows the title and status, with no value or unit views.
     */
    inner class NormalViewTwoHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle =
            itemView.findViewById<TextView>(R.id.tv_item_eight_main_normal_title)
        private val tvStatus =
            itemView.findViewById<TextView>(R.id.tv_item_eight_main_normal_status)

        init {
            if (Build.VERSION.SDK_INT >= 23) {
                tvStatus.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
                tvStatus.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL
            }
        }

        override fun bind(item: MainItemBean, position: Int) {
            val data = if (item is NormalItemBeanTwo) {
                item
            } else return
            tvTitle.setText(data.title)
            tvStatus.text = data.statusShow
            tvStatus.setTextColor(data.statusColor)
            // Resolves to the NormalItemBeanTwo overload, which sends metric type 19 to
            // BodyTypeDialogFragment.
            itemView.setOnClickListener {
                dialogShowUtils.showDialog(data)
            }
        }

    }

    inner class TipsViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTips =
            itemView.findViewById<TextView>(R.id.tv_item_eight_main_tips_value)
        private val scheduleView =
            itemView.findViewById<ScheduleGradeView_Body>(R.id.sgvb_item_eight_main_tips)

        override fun bind(item: MainItemBean, position: Int) {
            val data = if (item is TipsItemBean) {
                item
            } else return
            // A non-empty tipsStr takes priority; otherwise tips is set as a string resource id.
            if (data.tipsStr.isNotEmpty()) {
                tvTips.text = data.tipsStr
            } else {
                tvTips.setText(data.tips)
            }
            // The typeface is reapplied on each bind, so every recycled tips view uses
            // customTypeface.
            tvTips.typeface = customTypeface
            scheduleView.setList(data.scheduleDataList)
            scheduleView.setValue(data.value)
            // The list and value are set even when the list is empty; the view is then GONE so it
            // takes no space, and it becomes VISIBLE again on reuse with data.
            scheduleView.visibility = if (data.scheduleDataList.isEmpty()) View.GONE else View.VISIBLE
        }

    }

    inner class BottomDescViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvBottom = itemView.findViewById<TextView>(R.id.tv_bottom)

        override fun bind(item: MainItemBean, position: Int) {
            val data = if (item is BottomDescItemBean) {
                item
            } else return
            // title is used as a string resource id.
            tvBottom.setText(data.title)
        }

    }
}
