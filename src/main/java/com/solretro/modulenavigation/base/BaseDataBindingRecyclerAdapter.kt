/*
 * A RecyclerView adapter that inflates the same data-binding layout for every row and keeps its
 * rows in one internal list. Each holder stores its binding in the item view's tag. Binding a row
 * passes that binding and item first to the subclass's onBindData and then to the optional binder.
 * setData replaces the list, addData appends and clear empties it, and each one refreshes the
 * whole list.
 */
package com.solretro.modulenavigation.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDataBindingRecyclerAdapter<T> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    protected lateinit var mContext: Context
    protected val mList: MutableList<T> = mutableListOf()

    var binder: DataBinder? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The context is captured here, so mContext is set only once the first holder has been
        // created.
        mContext = parent.context
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(mContext), getLayoutId(), parent, false
        )
        val view = binding.root
        view.tag = binding
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemView.tag is ViewDataBinding) {
            val binding = holder.itemView.tag as ViewDataBinding
            onBindData(binding, mList[position], position)
            binder?.bindData(this, binding, mList[position] as Any, position)
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun onBindData(binding: ViewDataBinding, item: T, position: Int)

    fun setData(t: List<T>) {
        mList.clear()
        mList.addAll(t)
        notifyDataSetChanged()
    }

    fun addData(t: List<T>) {
        mList.addAll(t)
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = mList.isEmpty()

    fun clear() {
        mList.clear()
        notifyDataSetChanged()
    }

}
