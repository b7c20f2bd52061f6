/*
 * Shows the given devices as tiles, each with its name and an image, and passes the tapped Device
 * to the listener. The list is held as given and not copied, so the caller must notify the adapter
 * after changing it.
 */
package com.normevik.elink.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.databinding.AdapterProblemDeviceBinding;
import com.normevik.greendaolib.bean.Device;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.List;

/**
 * The user's devices as tiles on the feedback screen; a tap reports a problem with that device.
 */
public class ProblemsDeviceAdapter extends RecyclerView.Adapter<ProblemsDeviceAdapter.ViewHolder> {
    private final Context mContext;
    private final List<Device> mList;
    /**
     * Called with the Device of the tapped tile; set once in the constructor and never
     * null-checked.
     */
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItem(Device device);
    }

    public ProblemsDeviceAdapter(Context context, List<Device> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterProblemDeviceBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Device device = mList.get(position);
        // A device with no type uses 0 for its built-in image.
        int type = device.getType() == null ? 0 : device.getType();
        holder.binding.tvName.setText(device.getDeviceName());
        // The image for the device type is passed together with the server icon URL to
        // GlideShowImgUtil, which draws into the tile.
        GlideShowImgUtil.showDefaultImg(mContext, DeviceTypeUtils.getDeviceImage(type), device.getIconUrl(), holder.binding.ivIcon);
        // The listener is set again on each bind, so a recycled tile always reports the device it
        // now shows.
        holder.itemView.setOnClickListener(v -> mListener.onItem(device));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterProblemDeviceBinding binding;

        ViewHolder(AdapterProblemDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
