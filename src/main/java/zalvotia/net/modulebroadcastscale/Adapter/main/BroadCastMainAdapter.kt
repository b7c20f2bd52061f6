/*
 * Shows a mixed list of MainItemBean entries in a RecyclerView, picking one of six row layouts
 * from each item's MainItemType code. getItemViewType returns that code, onCreateViewHolder maps
 * it back to a layout and holder, and onBindViewHolder passes the item to the holder's bind, which
 * returns early when the item is not the bean class it expects. Holders are inner classes, so they
 * share the adapter's customTypeface and one MetricDialogShowHelper. Metric rows open a detail
 * dialog on click, chart rows open IndexHelpActivity from their title, and the tips row feeds a
 * grade view.
 */
package zalvotia.net.modulebroadcastscale.Adapter.main

import cn.net.zalvotia.modulebodyfatscale.Activity.IndexHelpActivity
import zalvotia.net.modulebroadcastscale.R
import cn.net.zalvotia.modulebodyfatscale.View.LineChartView
import cn.net.zalvotia.modulebodyfatscale.View.ScatterPlotView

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

import com.normevik.modulebase.bodyfatView.ScheduleGradeView_Body

class BroadCastMainAdapter(
    private val dataList: ArrayList<MainItemBean>,
    private val spanCount: Int,
    private val customTypeface: Typeface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A single helper serves every holder; it has no fields, so sharing it carries no per-row
     * state.
     */
    private val dialogShowUtils = MetricDialogShowHelper()

    /**
     * Turns the integer from getItemViewType back into a layout and holder. An integer outside the
     * six MainItemType codes throws IllegalArgumentException, so a new enum value needs its own
     * branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: MainViewHolder
        when {
            viewType == MainItemType.NORMAL_ONE.getType() -> {
                val view = inflater.inflate(R.layout.item_main_normal_one_broad, parent, false)
                holder = NormalViewOneHolder(view)
            }
            viewType == MainItemType.NORMAL_TWO.getType() -> {
                val view = inflater.inflate(R.layout.item_main_normal_two_broad, parent, false)
                holder = NormalViewTwoHolder(view)
            }
            viewType == MainItemType.TIPS.getType() -> {
                val view = inflater.inflate(R.layout.item_main_tips_broad, parent, false)
                holder = TipsViewHolder(view)
            }
            viewType == MainItemType.SCATTER.getType() -> {
                val view = inflater.inflate(R.layout.adapter_item_scatter_plot_broad, parent, false)
                holder = ScatterViewHolder(view)
            }
            viewType == MainItemType.PULSE_WAVE.getType() -> {
                val adapterItemCharacteristicWaveform = inflater.inflate(
                    R.layout.adapter_item_characteristic_waveform_broad,
                    parent,
                    false
                )
                holder = PlusWaveViewHolder(adapterItemCharacteristicWaveform)
            }
            viewType == MainItemType.BOTTOM_DESC.getType() -> {
                val view = inflater.inflate(R.layout.adapter_main_five_broad, parent, false)
                holder = BottomDescViewHolder(view)
            }
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }

        return holder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The view type is the enum's stored integer. For example, a BottomDescItemBean yields 5,
     * which onCreateViewHolder turns into a BottomDescViewHolder. MainSpanSizeLookup reads the
     * same value to size the row.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].type.getType()
    }

    /**
     * onCreateViewHolder only creates MainViewHolder subclasses, so every holder passes this
     * check, and each bind then checks the item class itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        if (holder is MainViewHolder) {
            holder.bind(data, position)
        }
    }

    /**
     * 散点图坐标轴
     */
    private fun getCoordinatesArrayX(): SparseArray<String> {
        // Each label is keyed by the value it marks, from 0 to 2000 in steps of 500. The keys are
        // appended in ascending order, which is the order SparseArray.append handles without a
        // search.
        val array = SparseArray<String>()
        array.append(0, "0")
        array.append(500, "500")
        array.append(1000, "1000")
        array.append(1500, "1500")
        array.append(2000, "2000")
        return array
    }

    /**
     * The Y labels are listed from highest to lowest, 2000 down to 500, with no 0 entry. A new
     * array is built on each call.
     */
    private fun getCoordinatesArrayY(): Array<String> {
        return arrayOf("2000", "1500", "1000", "500")
    }

    /**
     * Holder基类
     */
    abstract inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * bind receives the base type. When a subclass gets an item of the wrong class, it returns
         * without touching its views, so a recycled row keeps whatever it showed before.
         */
        abstract fun bind(item: MainItemBean, position: Int)
    }

    /**
     * 单行横向布局有备注信息Holder
     */
    inner class NormalViewOneHolder(itemView: View) : MainViewHolder(itemView) {
        /**
         * The views are looked up once per holder in init, so bind only sets text, sizes and
         * listeners.
         */
        private val tvTitle: TextView
        private val tvValue: TextView
        private val tvUnit: TextView
        private val tvStatus: TextView

        init {
            tvTitle = itemView.findViewById(R.id.tv_item_eight_main_normal_title)
            tvValue = itemView.findViewById(R.id.tv_item_eight_main_normal_value)
            tvUnit = itemView.findViewById(R.id.tv_item_eight_main_normal_unit)
            tvStatus = itemView.findViewById(R.id.tv_item_eight_main_normal_status)
            // Balanced line breaking and full hyphenation exist only from API 23 (M). Older
            // devices keep the default wrapping for the status text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvStatus.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
                tvStatus.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL
            }
        }

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is NormalItemBeanOne) {
                return
            }
            // Both branches set the sizes explicitly because holders are recycled. Without the
            // else branch, a row reused after a type-26 item would keep the smaller 18/10 dip
            // text.
            if (26 == item.metricType) {
                //血压值字体和单位缩小
                tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            } else {
                tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            }
            tvTitle.setText(item.title)
            tvValue.text = item.valueShow
            tvUnit.text = item.unit
            tvStatus.text = item.statusShow
            // statusColor goes to setTextColor(Int), which treats it as a color value, not a
            // resource id.
            tvStatus.setTextColor(item.statusColor)

            // The listener is replaced on every bind, so a recycled row opens the dialog for its
            // current item. The smart-cast item selects the NormalItemBeanOne overload of
            // showDialog.
            itemView.setOnClickListener {
                dialogShowUtils.showDialog(item)
            }
        }
    }

    /**
     * 单行横向布局无备注信息Holder
     */
    inner class NormalViewTwoHolder(itemView: View) : MainViewHolder(itemView) {
        /**
         * Uses the same view ids as NormalViewOneHolder, but only the title and status views.
         */
        private val tvTitle: TextView
        private val tvStatus: TextView

        init {
            tvTitle = itemView.findViewById(R.id.tv_item_eight_main_normal_title)
            tvStatus = itemView.findViewById(R.id.tv_item_eight_main_normal_status)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvStatus.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
                tvStatus.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL
            }
        }

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is NormalItemBeanTwo) {
                return
            }
            tvTitle.setText(item.title)
            tvStatus.text = item.statusShow
            tvStatus.setTextColor(item.statusColor)
            // The NormalItemBeanTwo overload is chosen here, and it routes metric type 19 to a
            // different dialog.
            itemView.setOnClickListener {
                dialogShowUtils.showDialog(item)
            }
        }
    }

    /**
     * 脉冲波形图
     */
    inner class PlusWaveViewHolder(itemView: View) : MainViewHolder(itemView) {
        /**
         * These lookups run as property initializers when the holder is constructed, just like the
         * init blocks in the other holders.
         */
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_sub_title)
        private val lineChartView = itemView.findViewById<LineChartView>(R.id.view_line_chart)

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is PulseWaveItemBean) return
            tvTitle.setText(item.title)
            lineChartView.setDataList(item.list, item.max)
            // Only the title is clickable. It starts IndexHelpActivity with TYPE_HELP 1, while the
            // scatter row sends 0; the two chart rows differ only in that extra.
            tvTitle.setOnClickListener {
                val intent = Intent(itemView.context, IndexHelpActivity::class.java)
                intent.putExtra("TYPE_HELP", 1)
                itemView.context.startActivity(intent)
            }
        }

    }

    /**
     * 散点图
     */
    inner class ScatterViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_sub_title)
        private val scatterView = itemView.findViewById<ScatterPlotView>(R.id.view_scatter_plot)

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is ScatterItemBean) return
            tvTitle.setText(item.title)
            // The axis labels are rebuilt from the two helper methods on every bind, before the
            // points are set. The fixed arguments here and in setDataList go straight to
            // ScatterPlotView.
            scatterView.setAxisCoordinatesArray(getCoordinatesArrayX(), getCoordinatesArrayY(), 2001)
            scatterView.setDataList(item.list, 2000, 0)

            tvTitle.setOnClickListener {
                val intent = Intent(itemView.context, IndexHelpActivity::class.java)
                intent.putExtra("TYPE_HELP", 0)
                itemView.context.startActivity(intent)
            }
        }
    }

    /**
     * 带进度条的tip
     */
    inner class TipsViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTips: TextView
        private val scheduleView: ScheduleGradeView_Body

        init {
            tvTips = itemView.findViewById(R.id.tv_item_eight_main_tips_value)
            scheduleView = itemView.findViewById(R.id.sgvb_item_eight_main_tips)
        }

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is TipsItemBean) {
                return
            }

            // A non-empty tipsStr takes precedence over the tips resource, and an empty string
            // falls back to it.
            if (item.tipsStr.isNotEmpty()) {
                tvTips.text = item.tipsStr
            } else {
                tvTips.setText(item.tips)
            }
            // The typeface comes from the adapter's constructor argument and is applied on every
            // bind.
            tvTips.typeface = customTypeface
            scheduleView.let {
                it.setList(item.scheduleDataList)
                it.setValue(item.value)
                // An empty schedule list sets the grade view to GONE, so it takes no space. A
                // non-empty list sets it back to VISIBLE, which a recycled holder needs after an
                // item with an empty list.
                it.visibility = if (item.scheduleDataList.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * 底部文字
     */
    inner class BottomDescViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvBottom: TextView

        init {
            tvBottom = itemView.findViewById(R.id.tv_bottom)
        }

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is BottomDescItemBean) {
                return
            }
            // title is an @StringRes id in BottomDescItemBean, so setText(Int) resolves it from
            // resources.
            tvBottom.setText(item.title)
        }
    }
}
