package com.normevik.sphygmometer.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holds the row's binding, so adapters bind through it instead of looking views up.
 */
class BaseBindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
