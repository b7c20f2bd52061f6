/*
 * Binds each AddDeviceType to a row and reports taps through an optional OnSelectListener as the
 * row's current adapter position, which the caller maps back to its list.
 */
package com.normevik.elink.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.bean.AddDeviceType;
import com.normevik.elink.databinding.ItemNewAddDeviceManualBinding;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.List;

/**
 * The device catalogue of the add-device screen: one row per device type, with its name (the first
 * line of the catalogue name) and its connect type (the second line, without parentheses).
 */
public class NewAddDeviceManualAdapter extends RecyclerView.Adapter<NewAddDeviceManualAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * The caller's list object; changes to it appear after the caller notifies the adapter.
     */
    private final List<AddDeviceType> mList;
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelect(int pos);
    }

    public NewAddDeviceManualAdapter(Context context, List<AddDeviceType> list) {
        mContext = context;
        mList = list;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(ItemNewAddDeviceManualBinding.inflate(LayoutInflater.from(mContext), parent, false));
        holder.itemView.setOnClickListener(v -> {
            // Position is read at tap time, not bind time, so a row moved since binding reports
            // its new index; NO_POSITION, for a row being removed, is ignored, and so is a tap
            // with no listener set.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                mOnSelectListener.onSelect(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddDeviceType type = mList.get(position);
        // A null name becomes empty, which gives one empty line and an empty type.
        String name = type.getDeviceName() == null ? "" : type.getDeviceName();
        String[] lines = name.split("\n");
        holder.binding.tvDeviceName.setText(lines[0]);
        // Example: "Scale\n(Bluetooth)" shows "Scale" as the name and "Bluetooth" as the type; a
        // name without a second line leaves the type empty.
        holder.binding.tvDeviceType.setText(lines.length > 1 ? lines[1].replace("(", "").replace(")", "") : "");
        GlideShowImgUtil.showDefaultImg(mContext, type.getImageId(), "", holder.binding.ivDevice);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row binding so onBindViewHolder reaches its views directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemNewAddDeviceManualBinding binding;

        ViewHolder(ItemNewAddDeviceManualBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
