/*
 * A RecyclerView that shows either itself or an optional empty view, depending on adapter item
 * count, and can cap its measured height. setAdapter moves an observer between adapters, so data
 * changes keep the visibility in sync.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var emptyView: View? = null

    /**
     * Reacts only to full changes, inserts and removals; moves and item updates leave visibility
     * unchanged.
     */
    private val adapterDataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            checkEmptyView()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkEmptyView()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkEmptyView()
        }
    }

    /**
     * Zero or less means no cap.
     */
    private var maxHeight:Int = 0

    fun setEmptyView(view: View) {
        this.emptyView = view
        checkEmptyView()
    }
    fun setMaxHeight(maxHeight:Int){
        this.maxHeight = maxHeight
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // A 300 px cap lets a 200 px list keep its height but limits a 500 px one to 300 px,
        // replacing the parent's height spec.
        val finalHeightSpec = if (maxHeight > 0) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightSpec
        }
        super.onMeasure(widthSpec, finalHeightSpec)
    }

    private fun checkEmptyView() {
        // With no adapter, both views keep their current visibility.
        if (adapter==null) return
        val isEmpty = adapter?.itemCount == 0
        emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
         visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Detach from the old adapter first so its changes no longer toggle visibility.
        this.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(adapterDataObserver)
        checkEmptyView()
    }
}
