/*
 * Backs a RecyclerView with a list of T, showing a single placeholder row when the list is empty
 * and one row per element otherwise. getItemCount and getItemViewType both read whether the list
 * is empty. onCreateViewHolder asks the subclass for the matching binding, and onBindViewHolder
 * routes to onBindEmptyView or onBindData. setData, addData and removeData are the only writers of
 * the list, and each notifies the adapter after changing it.
 */
package com.normevik.sphygmometer.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingAdapter<T, V : ViewBinding, EV : ViewBinding> :
    RecyclerView.Adapter<BaseBindingViewHolder>() {

    private val mDataList = ArrayList<T>()
    /**
     * Set from the parent on each onCreateViewHolder, so it is usable in bind callbacks but not
     * before the first holder is created.
     */
    protected lateinit var mContext: Context

    override fun getItemCount(): Int {
        // An empty list still counts one row so the placeholder can be shown; for example, 0 items
        // gives 1 row and 4 items give 4.
        return if (mDataList.isEmpty()) 1 else mDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (mDataList.isEmpty()) ItemViewType.VIEW_TYPE_EMPTY.type else ItemViewType.VIEW_TYPE_ITEM.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
        mContext = parent.context
        val binding: ViewBinding
        if (viewType == ItemViewType.VIEW_TYPE_EMPTY.type) {
            binding = emptyBinding(parent)
        } else {
            binding = itemBinding(parent)
        }

        binding.root.tag = binding
        return BaseBindingViewHolder(binding)
    }

    abstract fun itemBinding(parent: ViewGroup): V

    abstract fun emptyBinding(parent: ViewGroup): EV

    override fun onBindViewHolder(holder: BaseBindingViewHolder, position: Int) {
        if (getItemViewType(position) == ItemViewType.VIEW_TYPE_EMPTY.type) {
            onBindEmptyView(holder, holder.binding)
        } else {
            onBindData(holder, position, holder.binding, mDataList[position])
        }
    }

    abstract fun onBindData(
        holder: BaseBindingViewHolder,
        position: Int,
        binding: ViewBinding,
        data: T
    )

    abstract fun onBindEmptyView(holder: BaseBindingViewHolder, binding: ViewBinding)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList: MutableList<out T>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(dataList: MutableList<out T>) {
        val size = mDataList.size
        mDataList.addAll(dataList)
        // New rows start at the old size. For example, 3 existing items plus 2 added notify an
        // insert at positions 3 and 4. An empty list showed the placeholder row, so every row is
        // redrawn then.
        if (size == 0) notifyDataSetChanged() else notifyItemRangeInserted(size, dataList.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeData(position: Int) {
        mDataList.removeAt(position)
        notifyDataSetChanged()
    }

    fun getDataList() :List<T>{
        // Returns the backing list itself, so later setData, addData or removeData calls are
        // visible through it.
        return mDataList
    }


}
