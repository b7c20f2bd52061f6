/*
 * Binds a fixed list of Device records to rows that show the name, the MAC and an image, and
 * reports a tapped row through listener. onCreateViewHolder sets the click handler once per
 * holder, and the handler reads the holder's current position at tap time, so a recycled holder
 * reports the row it now shows rather than the one it was created for.
 */
package com.solretro.datacenter.medical.select

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.solretro.moduledatacentersecondary.databinding.MedicalItemDeviceBinding
import com.normevik.greendaolib.bean.Device
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil

class MedicalSelectDeviceAdapter(var context: Context, var dataList: List<Device>) :
    RecyclerView.Adapter<MedicalSelectDeviceAdapter.HolderContent>() {
    /**
     * Optional; taps are ignored while it is null.
     */
    var listener: OnItemClickListener? = null
    private val routeService: Any? by lazy { ARouter.getInstance().build("/app/serviceMedicalDevice").navigation() }

    interface OnItemClickListener {
        fun onItemClick(position: Int, device: Device)
    }

    inner class HolderContent(val binding: MedicalItemDeviceBinding) :
        RecyclerView.ViewHolder(binding.root){
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        val binding = MedicalItemDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
        val holderContent = HolderContent(binding)
        binding.root.setOnClickListener {
            // layoutPosition is -1 (RecyclerView.NO_POSITION) when the holder is not laid out, and
            // it may also exceed the list, so both bounds are checked before indexing dataList.
            val layoutPosition = holderContent.layoutPosition
            if (layoutPosition<0||layoutPosition>=dataList.size){
                return@setOnClickListener
            }
            listener?.onItemClick(layoutPosition,dataList[layoutPosition])
        }
        return holderContent
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        if (position<0||position>=dataList.size){
            return
        }
        val device = dataList[position]
        holder.binding.tvDeviceName.text = device.deviceName
        holder.binding.tvDeviceMac.text = "Mac:${device.mac}"
        // The type is narrowed with toInt() for DeviceTypeUtils, and the image it returns is
        // passed to GlideShowImgUtil together with iconUrl.
        val type = device.type
        GlideShowImgUtil.showDefaultImg(
            context,
            DeviceTypeUtils.getDeviceImage(type.toInt()),
            device.iconUrl,
            holder.binding.imgDevice
        )
    }
}
