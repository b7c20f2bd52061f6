/*
 * Shows a list of body-measurement results as mixed card types in a RecyclerView. Each
 * MainItemBean reports a MainItemType, whose int picks both the layout and the holder class in
 * onCreateViewHolder. On bind, each holder checks that the bean is its own subtype and then fills
 * its views. Taps either go through one shared MetricDialogShowHelper or start IndexHelpActivity
 * with a TYPE_HELP extra. The adapter reads dataList live on every call, so the owner must notify
 * it after changing that list.
 */
package zalvotia.net.eightscale.Adapter.main

import cn.net.zalvotia.modulebodyfatscale.Activity.IndexHelpActivity
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.metrics.BiaUtil
import zalvotia.net.eightscale.Utils.metrics.HealthMetrics
import zalvotia.net.eightscale.View.BodyLimbsView
import zalvotia.net.eightscale.View.LineChartView
import zalvotia.net.eightscale.View.ScatterPlotView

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

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.normevik.modulebase.bodyfatView.ScheduleGradeView_Body

import java.util.ArrayList

/**
 * customTypeface is applied only to the tips text in TipsViewHolder. dataList is the same list the
 * caller passed in and is never copied, so it stays the single source of item count, types and
 * bound data.
 */
class EightElectrodesMainAdapter(private val dataList: ArrayList<MainItemBean>,
                                 private val spanCount: Int,
                                 private val customTypeface: Typeface) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One helper is created per adapter and shared by every holder's click listener, so all
     * dialogs opened from this list go through the same instance.
     */
    private val dialogShowUtils = MetricDialogShowHelper()

    //根据列表适配布局
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        // The viewType here is whatever getItemViewType returned, that is, a MainItemType's int.
        // Each branch inflates with attachToRoot false, because RecyclerView attaches item views
        // itself. For example, a bean whose type is SCORE gets item_eight_physical_score wrapped
        // in a ScoreViewHolder.
        val inflater = LayoutInflater.from(parent.context)
        val holder : MainViewHolder
        if (viewType == MainItemType.NORMAL_ONE.type) {
            val view = inflater.inflate(R.layout.item_eight_main_normal_one, parent, false)
            holder = NormalViewOneHolder(view!!)
        } else if (viewType == MainItemType.NORMAL_TWO.type) {
            val view = inflater.inflate(R.layout.item_eight_main_normal_two, parent, false)
            holder = NormalViewTwoHolder(view!!)
        } else if (viewType == MainItemType.TIPS.type) {
            val view = inflater.inflate(R.layout.item_eight_main_tips, parent, false)
            holder = TipsViewHolder(view!!)
        } else if (viewType == MainItemType.SCATTER.type) {
            val view = inflater.inflate(R.layout.adapter_eight_item_scatter_plot, parent, false)
            holder = ScatterViewHolder(view!!)
        } else if (viewType == MainItemType.PULSE_WAVE.type) {
            val view = inflater.inflate(R.layout.adapter_eight_item_characteristic_waveform, parent, false)
            holder = PlusWaveViewHolder(view!!)
        } else if (viewType == MainItemType.BOTTOM_DESC.type) {
            val view = inflater.inflate(R.layout.adapter_eight_main_five, parent, false)
            holder = BottomDescViewHolder(view!!)
        } else if (viewType == MainItemType.SCORE.type) {
            val view = inflater.inflate(R.layout.item_eight_physical_score, parent, false)
            holder = ScoreViewHolder(view!!)
        } else if (viewType == MainItemType.LIMBS.type) {
            val view = inflater.inflate(R.layout.item_eight_body_limbs, parent, false)
            holder = BodyLimbsViewHolder(view!!)
        } else if (viewType == MainItemType.BIA.type) {
            val view = inflater.inflate(R.layout.item_eight_bia, parent, false)
            holder = BodyBiaViewHolder(view!!)
        } else if (viewType == MainItemType.SINGLE_BIA.type) {
            val view = inflater.inflate(R.layout.item_eight_single_bia, parent, false)
            holder = SingleBiaViewHolder(view!!)
        } else {
            // Any MainItemType value without a branch above ends up here and crashes the list, so
            // a new item type needs both a layout branch and a holder.
            throw IllegalArgumentException("unknown view type $viewType")
        }
        return holder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The returned value must be one of the ints tested in onCreateViewHolder; this ties each
        // bean's type to the holder that will later bind it.
        return dataList[position].type.type
    }

    //数据绑定
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = dataList[position]
        // Every holder made by onCreateViewHolder is a MainViewHolder; the check lets Kotlin
        // smart-cast to reach bind.
        if (holder is MainViewHolder) {
            holder.bind(bean, position)
        }
    }


    /**
     * The holders are inner classes so they can use the adapter's dialogShowUtils and
     * customTypeface without passing them in.
     */
    abstract inner class MainViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: MainItemBean, position:Int)
    }

    //基础视图one  标题 结果值 单位 结论
    inner class NormalViewOneHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_item_eight_main_normal_title)
        private val tvValue: TextView = itemView.findViewById(R.id.tv_item_eight_main_normal_value)
        private val tvUnit: TextView = itemView.findViewById(R.id.tv_item_eight_main_normal_unit)
        private val tvStatus: TextView = itemView.findViewById(R.id.tv_item_eight_main_normal_status)

        /**
         * This runs once per holder, not once per bind. From API 23 the status text wraps with
         * balanced line breaks and full hyphenation.
         */
        init {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvStatus.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
                tvStatus.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL
            }
        }

        /**
         * If the bean is of another subtype, the method returns and leaves whatever the recycled
         * views showed before. The text sizes are set on every bind because holders are reused.
         * Without the else branch, a holder that last showed BLOOD_PRESSURE at 18dp/10dp would
         * keep those small sizes for the next metric instead of 24dp/13dp.
         */
        override fun bind(item: MainItemBean, position: Int) {
            if (item !is NormalItemBeanOne) {
                return
            }
            if (item.metricType == HealthMetrics.BLOOD_PRESSURE) {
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
            // The colour comes from the bean, so the bean's producer decides how each status is
            // coloured.
            tvStatus.setTextColor(item.statusColor)

            // The listener is replaced on each bind, so the lambda captures the bean now shown
            // rather than the one bound earlier.
            itemView.setOnClickListener {
                dialogShowUtils.showDialog(item)
            }
        }
    }

    //基础视图 Two  标题 结论
    inner class NormalViewTwoHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_item_eight_main_normal_title)
        private val tvStatus: TextView = itemView.findViewById(R.id.tv_item_eight_main_normal_status)

        init {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvStatus.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
                tvStatus.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL
            }
        }

        /**
         * This is the same guard-and-fill flow as NormalViewOneHolder, with no value or unit and
         * no text-size switching.
         */
        override fun bind(item: MainItemBean, position: Int) {
            if (item !is NormalItemBeanTwo) {
                return
            }

            tvTitle.setText(item.title)
            tvStatus.text = item.statusShow
            tvStatus.setTextColor(item.statusColor)

            // Tapping the whole card passes this bean to the shared helper, the same way as the
            // value cards.
            itemView.setOnClickListener {
                dialogShowUtils.showDialog(item)
            }
        }
    }

    //Tips 视图分量表
    inner class TipsViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTips: TextView = itemView.findViewById(R.id.tv_item_eight_main_tips_value)
        private val scheduleView: ScheduleGradeView_Body = itemView.findViewById(R.id.sgvb_item_eight_main_tips)

        /**
         * A non-empty tipsStr wins over tips. Otherwise tips goes through setText, whose overload
         * depends on tips' declared type.
         */
        override fun bind(item: MainItemBean, position: Int) {
            if (item !is TipsItemBean) {
                return
            }

            if (item.tipsStr.isNotEmpty()) {
                tvTips.text = item.tipsStr
            } else {
                tvTips.setText(item.tips)
            }
            // The typeface is set on every bind, so a recycled view always uses the adapter's
            // font.
            tvTips.typeface = customTypeface
            scheduleView.setList(item.scheduleDataList)
            scheduleView.setValue(item.value)
            // The grade bar always gets its list and value first and is then hidden when the list
            // is empty; GONE also removes the space it takes.
            scheduleView.visibility = if (item.scheduleDataList.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    //散点图
    inner class ScatterViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_sub_title)
        private val scatterView: ScatterPlotView = itemView.findViewById(R.id.view_scatter_plot)

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is ScatterItemBean) return

            tvTitle.setText(item.title)
            // Both axis label sets are rebuilt as new objects on every bind, so nothing is shared
            // between holders. The X labels sit at keys 0, 500, 1000, 1500 and 2000.
            scatterView.setAxisCoordinatesArray(getCoordinatesArrayX(), getCoordinatesArrayY(), 2001)

            scatterView.setDataList(item.list, 2000, 0)

            // Only the subtitle is clickable. It opens the help screen with TYPE_HELP 0, while the
            // pulse-wave card uses 1, so the number picks which help content is shown.
            tvTitle.setOnClickListener {
                val intent = Intent(itemView.context, IndexHelpActivity::class.java)
                intent.putExtra("TYPE_HELP", 0)
                itemView.context.startActivity(intent)
            }
        }
    }

    //脉象波形图
    inner class PlusWaveViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_sub_title)
        private val lineChartView: LineChartView = itemView.findViewById(R.id.view_line_chart)

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is PulseWaveItemBean) return

            tvTitle.setText(item.title)
            // item.max is passed with the points, so the bean sets the chart's upper bound rather
            // than the view working it out.
            lineChartView.setDataList(item.list, item.max)

            tvTitle.setOnClickListener {
                val intent = Intent(itemView.context, IndexHelpActivity::class.java)
                intent.putExtra("TYPE_HELP", 1)
                itemView.context.startActivity(intent)
            }
        }
    }

    //得分
    inner class ScoreViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        private val tvScoreTips: TextView = itemView.findViewById(R.id.tv_score_tips)

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is ScoreItemBean) return

            // title and tips go through setText and value is assigned as text directly, so value
            // is already formatted by the bean.
            tvTitle.setText(item.title)
            tvScoreTips.setText(item.tips)
            tvValue.text = item.value
        }
    }

    //八电极肢体评价
    inner class BodyLimbsViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val viewLimbs: BodyLimbsView = itemView.findViewById(R.id.view_limbs)

        override fun bind(item: MainItemBean, position: Int) {
            if (item !is BodyLimbsItemBean) return

            tvTitle.setText(item.title)
            // The limb values and the body image resource are handed over together. BodyLimbsView
            // decides how they are laid out.
            viewLimbs.setShowData(item.showList, item.imgRes)
        }
    }

    //底部描述
    inner class BottomDescViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val tvBottom: TextView = itemView.findViewById(R.id.tv_bottom)
        override fun bind(item: MainItemBean, position: Int) {
            if (item !is BottomDescItemBean) {
                return
            }
            // This card has only one text, set from the bean's title.
            tvBottom.setText(item.title)
        }
    }

    /**
     * 20kHz 与 100kHz 阻抗
     */
    inner class BodyBiaViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val ivFaq: AppCompatImageView = itemView.findViewById(R.id.iv_faq)
        private val tv20RightTopBia: TextView = itemView.findViewById(R.id.tv_20_right_top_bia)
        private val tv20LeftTopBia: TextView = itemView.findViewById(R.id.tv_20_left_top_bia)
        private val tv20BodyBia: TextView = itemView.findViewById(R.id.tv_20_body_bia)
        private val tv20RightBottomBia: TextView = itemView.findViewById(R.id.tv_20_right_bottom_bia)
        private val tv20LeftBottomBia: TextView = itemView.findViewById(R.id.tv_20_left_bottom_bia)

        private val tv100RightTopBia: TextView = itemView.findViewById(R.id.tv_100_right_top_bia)
        private val tv100LeftTopBia: TextView = itemView.findViewById(R.id.tv_100_left_top_bia)
        private val tv100BodyBia: TextView = itemView.findViewById(R.id.tv_100_body_bia)
        private val tv100RightBottomBia: TextView = itemView.findViewById(R.id.tv_100_right_bottom_bia)
        private val tv100LeftBottomBia: TextView = itemView.findViewById(R.id.tv_100_left_bottom_bia)

        /**
         * Five segment readings are shown for each of the two frequency sets: right top, left top,
         * body, right bottom and left bottom. Each is formatted by BiaUtil from its bean, and the
         * same getter is applied once to the 20kHz bean and once to the 100kHz bean.
         */
        override fun bind(item: MainItemBean, position: Int) {
            if (item !is BiaItemBean) {
                return
            }
            tv20RightTopBia.text = BiaUtil.getRightTopBia(item.dualEightBean20kHz)
            tv20LeftTopBia.text = BiaUtil.getLeftTopBia(item.dualEightBean20kHz)
            tv20BodyBia.text = BiaUtil.getBodyBia(item.dualEightBean20kHz)
            tv20RightBottomBia.text = BiaUtil.getRightBottomBia(item.dualEightBean20kHz)
            tv20LeftBottomBia.text = BiaUtil.getLeftBottomBia(item.dualEightBean20kHz)

            tv100RightTopBia.text = BiaUtil.getRightTopBia(item.dualEightBean100kHz)
            tv100LeftTopBia.text = BiaUtil.getLeftTopBia(item.dualEightBean100kHz)
            tv100BodyBia.text = BiaUtil.getBodyBia(item.dualEightBean100kHz)
            tv100RightBottomBia.text = BiaUtil.getRightBottomBia(item.dualEightBean100kHz)
            tv100LeftBottomBia.text = BiaUtil.getLeftBottomBia(item.dualEightBean100kHz)

            // The FAQ icon opens the shared impedance explanation dialog, which takes no item
            // data.
            ivFaq.setOnClickListener {
                dialogShowUtils.showBiaDialog()
            }
        }
    }

    /**
     * 20kHz 阻抗
     */
    inner class SingleBiaViewHolder(itemView: View) : MainViewHolder(itemView) {
        private val ivFaq: AppCompatImageView = itemView.findViewById(R.id.iv_faq)
        private val tv20RightTopBia: TextView = itemView.findViewById(R.id.tv_20_right_top_bia)
        private val tv20LeftTopBia: TextView = itemView.findViewById(R.id.tv_20_left_top_bia)
        private val tv20BodyBia: TextView = itemView.findViewById(R.id.tv_20_body_bia)
        private val tv20RightBottomBia: TextView = itemView.findViewById(R.id.tv_20_right_bottom_bia)
        private val tv20LeftBottomBia: TextView = itemView.findViewById(R.id.tv_20_left_bottom_bia)

        /**
         * This reuses the 20kHz view ids of the dual card but reads only the 20kHz bean, so the
         * layout needs only those five fields plus iv_faq.
         */
        override fun bind(item: MainItemBean, position: Int) {
            if (item !is SingleBiaItemBean) {
                return
            }
            tv20RightTopBia.text = BiaUtil.getRightTopBia(item.dualEightBean20kHz)
            tv20LeftTopBia.text = BiaUtil.getLeftTopBia(item.dualEightBean20kHz)
            tv20BodyBia.text = BiaUtil.getBodyBia(item.dualEightBean20kHz)
            tv20RightBottomBia.text = BiaUtil.getRightBottomBia(item.dualEightBean20kHz)
            tv20LeftBottomBia.text = BiaUtil.getLeftBottomBia(item.dualEightBean20kHz)
            ivFaq.setOnClickListener {
                dialogShowUtils.showBiaDialog()
            }
        }
    }

    /**
     * 散点图x轴数据
     */
    private fun getCoordinatesArrayX(): SparseArray<String> {
        // SparseArray keeps its keys sorted. Appending keys in rising order, as done here, lets
        // append add at the end instead of searching for a place.
        val array = SparseArray<String>()
        array.append(0, "0")
        array.append(500, "500")
        array.append(1000, "1000")
        array.append(1500, "1500")
        array.append(2000, "2000")
        return array
    }

    /**
     * 散点图y轴数据
     */
    private fun getCoordinatesArrayY(): Array<String> {
        // The Y labels run from highest to lowest and have no "0" entry, unlike the X labels,
        // which start at 0.
        return arrayOf("2000", "1500", "1000", "500")
    }
}
