/*
 * Rows come from the list the scan screen passes to setList; a tap marks that row, redraws the
 * list and reports the position to the listener. The selection is held as a position, with -1 for
 * none.
 */
package com.normevik.elink.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.databinding.ItemScandevicesBinding;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices found while scanning for one device type: icon, name, MAC and signal; the tapped row is
 * marked as selected.
 */
public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ViewHolder> {
    private final Context mContext;
    private final OnItemClickListener mListener;
    /**
     * Starts empty, so the item count is 0 before the first setList.
     */
    private List<ScanDevicesBean> mList = new ArrayList<>();
    /**
     * -1 matches no position, so no row is marked until the first tap.
     */
    private int mSelected = -1;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public ScanDeviceAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Keeps the caller's list object itself; the caller has to notify the adapter before new
     * contents appear.
     */
    public void setList(List<ScanDevicesBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(ItemScandevicesBinding.inflate(LayoutInflater.from(mContext), parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mSelected = position;
                // All rows are redrawn so the previously marked row loses its mark.
                notifyDataSetChanged();
                // Called after the mark is set; the listener must not be null, as it is called
                // without a check.
                mListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScanDevicesBean bean = mList.get(position);
        holder.binding.itemDeviceName.setText(bean.getDeviceName());
        holder.binding.itemDeviceMac.setText(bean.getMac());
        GlideShowImgUtil.showDefaultImg(mContext, DeviceTypeUtils.getDeviceImage(bean.getType()), bean.getIconUrl(), holder.binding.itemDeviceIcon);
        // INVISIBLE keeps the mark's space, so every row has the same layout whether selected or
        // not.
        holder.binding.itmeDeviceSelect.setVisibility(position == mSelected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemScandevicesBinding binding;

        ViewHolder(ItemScandevicesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
