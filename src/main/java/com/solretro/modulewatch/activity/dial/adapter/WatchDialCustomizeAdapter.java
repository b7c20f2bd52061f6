/*
 * Binds the photo-dial editor's WatchCustomizeInfoBean rows. On each bind it rebuilds the row's
 * strip of option views: place names from the location list and colour swatches from the colour
 * list, each built only when that list is non-null. The option that matches the bean's current
 * pick is marked selected with white text. A tap on an unpicked option, while no dial is being
 * sent, updates the bean, rebinds the row and reports the element id with the new location or RGB
 * colour to the listener.
 */
package com.solretro.modulewatch.activity.dial.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulewatch.R;

import java.util.List;

/**
 * The rows of the photo-dial editor: per element a choice of places, and one row of font colours.
 * The picked option is marked; taps are ignored while a dial is being sent.
 */
public class WatchDialCustomizeAdapter extends RecyclerView.Adapter<WatchDialCustomizeAdapter.Holder> {
    private final Context mContext;
    private final List<? extends WatchCustomizeInfoBean> mList;
    private final OnItemClickListener mListener;
    /**
     * While true, option taps change nothing and send nothing; it is set through setUpdateStatus.
     */
    private boolean mUpdateStatus = false;

    public WatchDialCustomizeAdapter(Context context, List<? extends WatchCustomizeInfoBean> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial_customize, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WatchCustomizeInfoBean bean = mList.get(position);
        holder.tv_item_watch_customize_title.setText(bean.getElementName());
        // Holders are recycled, so the option views of the row shown before are removed and the
        // strip is rebuilt for this bean on every bind.
        holder.ll_item_watch_customize_option.removeAllViews();
        if (bean.getLocationList() != null) {
            for (WatchCustomizeLocationBean location : bean.getLocationList()) {
                // selected is fixed at bind time, so tapping the option that is already picked
                // does nothing.
                boolean selected = location.getLocationId() == bean.getSelectLocationId();
                TextView option = addOption(holder, location.getName(), selected);
                option.setOnClickListener(v -> {
                    if (!mUpdateStatus && !selected) {
                        bean.setSelectLocationId(location.getLocationId());
                        // Rebinding this row rebuilds its options, which marks the new pick and
                        // clears the old one.
                        notifyItemChanged(holder.getAdapterPosition());
                        // v.getId() is the id from the option layout, and it is the same for every
                        // option, since all of them are inflated from that one layout.
                        mListener.onItemClickLocation(v.getId(), bean.getElementId(), location.getLocationId());
                    }
                });
            }
        }
        if (bean.getColorList() != null) {
            for (Integer color : bean.getColorList()) {
                // Alpha is forced to opaque on both sides, so a colour stored without alpha still
                // matches its swatch: 0x00FF8800 and 0xFFFF8800 both become 0xFFFF8800.
                boolean selected = (color | 0xFF000000) == (bean.getSelectColorCode() | 0xFF000000);
                // A colour swatch shows its pick as a tick.
                TextView option = addOption(holder, selected ? "\u2713" : "", selected);
                // The swatch's own colour fills its background, set after addOption has applied
                // the text and the selected state.
                option.setBackgroundColor(color);
                option.setOnClickListener(v -> {
                    if (!mUpdateStatus && !selected) {
                        // The bean keeps the full ARGB value, while the listener gets it with the
                        // alpha stripped: 0xFFFF8800 goes out as 0xFF8800, which is 16746496.
                        bean.setSelectColorCode(color);
                        notifyItemChanged(holder.getAdapterPosition());
                        // The watch takes RGB without alpha.
                        mListener.onItemClickColor(v.getId(), bean.getElementId(), color & 0xFFFFFF);
                    }
                });
            }
        }
    }

    private TextView addOption(Holder holder, String text, boolean selected) {
        // The view is inflated with attachToRoot false and then added by hand, so the returned
        // view is the option itself rather than its parent strip.
        TextView option = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial_customize_option,
                holder.ll_item_watch_customize_option, false);
        option.setText(text);
        option.setSelected(selected);
        // The picked option gets white text and the others use blackTextColor, on top of whatever
        // the selected state draws.
        option.setTextColor(selected ? Color.WHITE : ContextCompat.getColor(mContext, R.color.blackTextColor));
        holder.ll_item_watch_customize_option.addView(option);
        return option;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * @param updateStatus true while a dial is being sent: options cannot be changed
     */
    public void setUpdateStatus(boolean updateStatus) {
        mUpdateStatus = updateStatus;
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView tv_item_watch_customize_title;
        private final LinearLayout ll_item_watch_customize_option;

        Holder(@NonNull View itemView) {
            super(itemView);
            tv_item_watch_customize_title = itemView.findViewById(R.id.tv_item_watch_customize_title);
            ll_item_watch_customize_option = itemView.findViewById(R.id.ll_item_watch_customize_option);
        }
    }

    public interface OnItemClickListener {
        void onItemClickLocation(int viewId, int elementId, int locationId);

        void onItemClickColor(int viewId, int elementId, int colorCode);
    }
}
