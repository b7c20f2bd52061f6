/*
 * Feeds a RecyclerView for manual device adding that mixes title rows and device rows, picking the
 * row kind from each item's getItemType. Title rows show the item's name. Device rows show the
 * first line of the name and an image, plus a type label taken from the matching entry of a group
 * list loaded once in the constructor. Only device rows are clickable, reporting their adapter
 * position through OnSelectListener.
 */
package com.normevik.elink.activity.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.bean.AddDeviceType;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

import java.util.List;

public class AddDeviceManualStyleTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final int TYPE_ITEM = 0; // item
    public static final int TYPE_TITLE = 1; // title
    private List<AddDeviceType> mList;
    private OnSelectListener mOnSelectListener;
    private Context mContext;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private List<AddDeviceType> mGroupTypeList;

    public AddDeviceManualStyleTwoAdapter(Context context, List<AddDeviceType> list) {
        mContext = context;
        mList = list;
        DeviceGroupUtils deviceGroupUtils=new DeviceGroupUtils();
        // Group list is fetched once with argument 0 and is used only to derive the type label in
        // device rows.
        mGroupTypeList= deviceGroupUtils.getDeviceGroup(mContext,0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (TYPE_TITLE == viewType){
            viewHolder = new ViewTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_device_manual_style_two_title, parent, false));
        }else {
            viewHolder = new ViewItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_add_device_manual, parent, false));
            // The position is read at click time, so a recycled holder reports its current row. -1
            // is RecyclerView.NO_POSITION, returned while the holder has no position, and such
            // clicks are dropped.
            viewHolder.itemView.setOnClickListener(view -> {
                int adapterPosition = viewHolder.getBindingAdapterPosition();
                if (adapterPosition != -1){
                    if (mOnSelectListener != null){
                        mOnSelectListener.onSelect(adapterPosition);
                    }
                }
            });
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewTitleHolder){
            ((ViewTitleHolder)holder).bind(position);
        }else if (holder instanceof ViewItemHolder){
            ((ViewItemHolder)holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or out-of-range position falls back to a device row.
        if (mList == null || position < 0 || position >= mList.size()){
            return TYPE_ITEM;
        }
        // Any value other than TYPE_TITLE builds a device row in onCreateViewHolder.
        return mList.get(position).getItemType();
    }

    class ViewTitleHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        public ViewTitleHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
        private void bind(int position){
            String title = mList.get(position).getDeviceName();
            tv_title.setText(title);
        }
    }

    class ViewItemHolder extends RecyclerView.ViewHolder {
        private ImageView iv_device;
        private TextView tv_device_name;
        private TextView tv_device_type;
        public ViewItemHolder(View itemView) {
            super(itemView);
            iv_device = itemView.findViewById(R.id.iv_device);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_device_type = itemView.findViewById(R.id.tv_device_type);
        }
        private void bind(int position){
            AddDeviceType addDeviceType = mList.get(position);

            try {
                String deviceName = addDeviceType.getDeviceName();
                // Names may hold two lines; only the first is shown, so "A\n(B)" displays "A".
                if (deviceName.contains("\n")) {
                    String[] split = deviceName.split("\n");
                    deviceName = split[0];
                }
                tv_device_name.setText(deviceName);
            } catch (Exception e) {
                L.e("Tag1", e.toString());
            }

            // The first group entry with the same type supplies the label. Its second line, with
            // parentheses removed, becomes the label, so "A\n(B)" gives "B". A name with no line
            // break yields an empty label, and with no matching type the label is left untouched.
            for (AddDeviceType addDeviceType1 : mGroupTypeList) {
                String type_name="";
                if(addDeviceType1.getType()==addDeviceType.getType()){
                    if (!TextUtils.isEmpty(addDeviceType1.getDeviceName())) {
                        try {
                            String deviceName = addDeviceType1.getDeviceName();
                            if (deviceName.contains("\n")) {
                                String[] split = deviceName.split("\n");
                                // split drops trailing empty strings, so "A\n" yields one element;
                                // index 1 then throws, is caught, and the label stays empty.
                                deviceName = split[1];
                                deviceName = deviceName.replace("(", "");
                                deviceName = deviceName.replace(")", "");
                                type_name=deviceName;
                            }
                        } catch (Exception e) {
                            L.e("Tag1", e.toString());
                        }
                    }

                    tv_device_type.setText(type_name);
                    break;
                }
            }
            // Image comes from the item's resource id; the URL argument is empty.
            GlideShowImgUtil.showDefaultImg(mContext, addDeviceType.getImageId(), "", iv_device);
        }
    }

    public interface OnSelectListener{
        void onSelect(int pos);
    }
}
