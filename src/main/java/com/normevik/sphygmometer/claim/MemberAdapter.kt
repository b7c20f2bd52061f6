/*
 * Shows members as rows with an avatar, a nickname and a chosen or unchosen icon and text colour,
 * and reports taps by position through selectListener. The adapter never changes isChoose itself,
 * so the listener's owner must update the beans and notify the adapter before the highlight moves.
 * The icons and colours are looked up lazily from mContext the first time a row is bound.
 */
package com.normevik.sphygmometer.claim

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.normevik.modulebase.utils.AvatarUtils
import com.normevik.modulebase.utils.TimeUtils
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.databinding.Ailink0001ItemClaimUserBinding

class MemberAdapter(context: Context, private val dataList: MutableList<MemberBean>) :
    RecyclerView.Adapter<MemberAdapter.ViewHolder>() {

    private val selectIconDrawable by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ailink_ble_blood_pressure_select_user_on)
    }

    private val unSelectIconDrawable by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ailink_ble_blood_pressure_select_user_off)
    }

    private val selectColor by lazy { ContextCompat.getColor(mContext, R.color.colorPrimary0001) }
    private val unSelectColor by lazy { ContextCompat.getColor(mContext, R.color.blackTextColor) }

    /**
     * The lazy properties above read this field only on first use during binding, which happens
     * after construction has already set it.
     */
    private val mContext = context

    var selectListener: OnSelectListener? = null

    interface OnSelectListener {
        fun onSelect(pos: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            Ailink0001ItemClaimUserBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= 0 && position < dataList.size) {
            holder.bind(position)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(val binding: Ailink0001ItemClaimUserBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition can be NO_POSITION (-1) for a row that is being removed,
                // and the range check drops taps on such rows.
                val itemPosition = bindingAdapterPosition
                if (itemPosition >= 0 && itemPosition < dataList.size) {
                    selectListener?.onSelect(itemPosition)
                }
            }
        }

        fun bind(pos: Int) {
            val memberBean = dataList[pos]
            // An avatar failure is swallowed so that the row still gets its icon, colour and
            // nickname.
            try {
                AvatarUtils.showAvatarNoFlash(
                    mContext,
                    binding.headPic,
                    45,
                    memberBean.user.photo,
                    memberBean.user.sex,
                    TimeUtils.getAge(memberBean.user.birthday)
                )
            } catch (e: Exception) {

            }
            // Both branches set the icon and the colour, because a recycled holder keeps whatever
            // the previous row set.
            if (memberBean.isChoose) {
                binding.ivChoose.setImageDrawable(selectIconDrawable)
                binding.tvNick.setTextColor(selectColor)
            } else {
                binding.ivChoose.setImageDrawable(unSelectIconDrawable)
                binding.tvNick.setTextColor(unSelectColor)
            }
            binding.tvNick.text = memberBean.user.nickname
        }

    }

}
