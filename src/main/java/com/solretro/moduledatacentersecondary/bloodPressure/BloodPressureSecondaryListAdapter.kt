/*
 * Shows a grouped list of blood pressure records in a RecyclerView, mixing title rows and record
 * rows chosen by each bean's type field. Clicks go out through AdapterListener: record rows report
 * deletes and taps, while title rows flip their bean's expend flag, swap the arrow icon and report
 * the new state with the group tag. Binding colors each record's status dot and status text from
 * its systolic and diastolic standards, and sets title margins by position. The adapter reads
 * dataList on every count, type and bind, but never adds to it or removes from it.
 */
package com.solretro.moduledatacentersecondary.bloodPressure

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.TimeUtils

class BloodPressureSecondaryListAdapter(//上下文
    private val context: Context,
    //绑定数据
    var dataList: ArrayList<RecordBean>? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With no listener set, record clicks do nothing, and title clicks still flip the flag and the
     * icon.
     */
    var listener: AdapterListener? = null

    /**
     * Loaded from assets once per adapter and shared by the value and status text of every record
     * row.
     */
    private val typefaceOswald: Typeface

    init {
        typefaceOswald =
            Typeface.createFromAsset(context.assets, "Oswald-Regular.ttf")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if (viewType == 1) {
            //记录列表
            val view = LayoutInflater.from(context)
                .inflate(R.layout.secondary_blood_pressure_layout_item_list_record, parent, false)
            val hvContent = HolderContent(view)
            hvContent.deleteLayout.setOnClickListener {
                // Position is read when the click happens, not when the holder is created, because
                // holders are reused across positions. If it is -1 during a layout change,
                // getOrNull returns null and the click is ignored.
                val position = hvContent.adapterPosition
                val data = dataList?.getOrNull(position)
                // The type check skips the callback when a row of type 1 holds some other bean.
                if (data is RecordBloodPressureItemBean) {
                    listener?.onDelete(
                        position,
                        data.groupTag,
                        data.data.id
                    )
                }
            }
            hvContent.itemView.setOnClickListener {
                val position = hvContent.adapterPosition
                val data = dataList?.getOrNull(position)
                if (data is RecordBloodPressureItemBean) {
                    listener?.onItemClick(position, data)
                }
            }
            hvContent
        } else {
            //Title
            val itemView =
                LayoutInflater.from(context)
                    .inflate(R.layout.secondary_layout_record_list_title, parent, false)
            val hvTitle = HolderTitle(itemView)
            hvTitle.itemView.setOnClickListener {
                val position = hvTitle.adapterPosition
                val data = dataList?.getOrNull(position)
                if (data is RecordTitleBean) {
                    // The icon is drawn from the negated flag before the flag flips, so the arrow
                    // already shows the new state. For example, if expend is false, the up arrow
                    // is drawn, the flag becomes true and onExpend receives true.
                    showTitleRightIcon(!data.expend, hvTitle)
                    data.expend = !data.expend
                    listener?.onExpend(data.expend, position, data.groupTag)
                }
            }
            hvTitle
        }
        return holder
    }

    /**
     * Sets only the end drawable of the title text: up arrow when expanded, down arrow when
     * collapsed.
     */
    private fun showTitleRightIcon(isExpend: Boolean, holderTitle: HolderTitle) {
        if (isExpend) {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.secondary_motion_arrow_up,
                0
            )
        } else {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.secondary_motion_arrow_down,
                0
            )
        }
    }


    /**
     * Type 1 builds a HolderContent and any other value builds a HolderTitle. A null list gives 0,
     * which means a title.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList?.get(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList?.get(position)
        if (holder is HolderContent) {
            // A bean of another class leaves this row unbound instead of failing the cast.
            val item = data as? RecordBloodPressureItemBean
            if (item != null) {
                holder.apply {
                    tvValue.apply {
                        text = item.showValue
                        typeface = typefaceOswald
                    }

                    // One color is used for both the status text and the dot tint, so the two
                    // always match.
                    val color =
                        BloodPressureDataUtils.getBloodPressureStatusColor(
                            item.data.sbpStandard,
                            item.data.dbpStandard
                        )

                    val statusText = BloodPressureDataUtils.getBloodPressureStatus(
                        context,
                        item.data.sbpStandard,
                        item.data.dbpStandard
                    )
                    tvStatus.apply {
                        text = statusText
                        typeface = typefaceOswald
                        setTextColor(color)
                    }
                    tvUnit.text = "mmHg"
                    tvTime.text = TimeUtils.getTimeMD(item.data.uploadTime)

                    // The circle drawable is tinted with the status color and then set as the
                    // state view's background.
                    ContextCompat.getDrawable(context, R.drawable.secondary_circle_5fa5fb)?.let {
                        DrawableCompat.setTint(it, color)
                        viewState.background = it
                    }
                }
            }
        } else if (holder is HolderTitle) {
            val params = holder.itemView.layoutParams
            val marginLayoutParams =
                if (params is ViewGroup.MarginLayoutParams) params else null
            if (marginLayoutParams != null) {
                // Both margins are set in every branch because recycled holders keep the margins
                // from their last position.
                if (position == 0) {
                    marginLayoutParams.topMargin = 0
                } else {
                    marginLayoutParams.topMargin = DisplayUtils.dpToPixel(12f).toInt()
                }

                // A bottom gap is added only when the title is the last row and not the first.
                // With 5 items, a title at position 4 gets 36dp; in a one-item list, position 0
                // gets 0.
                if (position > 0 && position == itemCount - 1) {
                    marginLayoutParams.bottomMargin = DisplayUtils.dpToPixel(36f).toInt()
                } else {
                    marginLayoutParams.bottomMargin = 0
                }
            }
            val item = data as? RecordTitleBean
            if (item != null) {
                holder.tvTitle.text = item.title
                showTitleRightIcon(item.expend, holder)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvUnit: TextView = itemView.findViewById(R.id.tv_unit)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)
        val viewState: View = itemView.findViewById(R.id.view_item_state)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title text is found under the tv_time id in the title layout.
         */
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)
    }

    /**
     * Positions passed to these callbacks are adapter positions at the moment of the click.
     */
    interface AdapterListener {
        fun onDelete(position: Int, groupTag: String, id: Long)

        fun onItemClick(position: Int, bean: RecordBloodPressureItemBean)

        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
    }
}
