/*
 * Backs the automatic-scan page of the add-device flow: each scanned device row shows an image, a
 * name built from its broadcast name and MAC tail, its connection type text and a marker when the
 * bean is flagged as added. Clicks are reported as adapter positions to an OnSelectListener set
 * after construction. When AppConfig says not to show broadcast names, each bind requests
 * customized info for the device. That reply writes the icon URL, big icon URL and name back into
 * the bean in mList, and refreshes the views only if the holder still shows that position.
 */
package com.normevik.elink.activity.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.bumptech.glide.Glide;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.bean.AddDeviceType;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.List;

/**
 * 描述 : 自动扫描页面适配器
 */
public class NewAddDeviceAutoAdapter extends RecyclerView.Adapter<NewAddDeviceAutoAdapter.ViewHolder> {

    private Context mContext;
    private List<ScanDevicesBean> mList;
    private List<AddDeviceType> mGroupTypeList;

    /**
     * The listener may be set at any time. A click that happens while it is null is dropped.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    /**
     * The group list is built with DeviceGroupUtils using argument 0, once per adapter.
     */
    public NewAddDeviceAutoAdapter(Context context, List<ScanDevicesBean> mList) {
        this.mContext = context;

        this.mList = mList;
        mGroupTypeList = new DeviceGroupUtils().getDeviceGroup(mContext, 0);
    }

    public interface OnSelectListener {
        void onSelect(int pos);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_device;
        private TextView tv_device_name;
        private TextView tv_device_type;
        private ImageView iv_bind;

        public ViewHolder(View view) {
            super(view);
            iv_device = view.findViewById(R.id.iv_device);
            tv_device_name = view.findViewById(R.id.tv_device_name);
            tv_device_type = view.findViewById(R.id.tv_device_type);
            iv_bind = view.findViewById(R.id.iv_bind);
        }

        /**
         * Fills the static fields first (name, connection type, default image) so that the row is
         * complete before the optional network lookup returns.
         */
        private void bind(int pos) {
            ScanDevicesBean bean = mList.get(pos);
            refreshDeviceName(pos);
            String connName = bean.getConnectType();
            // A null or empty connection type is shown as an empty label, not as the text "null".
            tv_device_type.setText(TextUtils.isEmpty(connName)?"":connName);

            // Uses getDeviceImage here, whereas HomeScanDeviceAdapter uses getDeviceBindImage for
            // the same bean type.
            int resId = DeviceTypeUtils.getDeviceImage(bean.getType());

            if (resId > 0) {
                GlideShowImgUtil.showDefaultImgNoCache(mContext, resId, "", iv_device);
            }

            if (!AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()) {
                CustomizeInfoUtils.getInstance(mContext).getCustomizeInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), bean.getType(), bean.getVid(), bean.getPid(), true, new CustomizeInfoUtils.onCustomizeInfoListener() {
                    @Override
                    public void onSuccess(CustomizeInfo info) {
                        try {


                            bean.setIconUrl(info.getIcon());
                            // Checks whether the holder still shows pos. A recycled holder must
                            // not receive another row's icon or name, though the bean itself is
                            // always updated.
                            boolean stillBound = getAdapterPosition() == pos;
                            if (stillBound) {
                                GlideShowImgUtil.showDefaultImgNoCache(mContext, resId, bean.getIconUrl(), iv_device);
                            }
                            //大图
                            bean.setBigIconUrl(info.getBindIcon());
                            // Preloads the big icon into Glide's cache without showing it, so that
                            // a later screen can draw it quickly.
                            Glide.with(mContext)
                                    .load(bean.getBigIconUrl())
                                    .preload();
                            String name = CustomizeInfoUtils.getInstance(mContext).getDeviceBindNameByClient(info.getCid(), info.getName());

                            // An empty resolved name leaves the broadcast name in place.
                            if (!TextUtils.isEmpty(name)) {
                                bean.setDeviceName(name);
                                if (stillBound) {
                                    refreshDeviceName(pos);
                                }
                            }

                            // Stores the bean back at its index, so the next bind of this position
                            // reads the updated icon URL and name.
                            mList.set(pos, bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }


            // The marker is set on every bind because holders are reused; without the else branch
            // a recycled row could keep another device's marker.
            if (bean.isAdd()) {
                iv_bind.setVisibility(View.VISIBLE);
            } else {
                iv_bind.setVisibility(View.GONE);
            }
        }

        /**
         * Unlike HomeScanDeviceAdapter, the MAC tail is appended with no separator: "Scale" with
         * "AA:BB:CC:DD:EE:FF" becomes "ScaleEEFF". A short MAC or a null name throws, is logged,
         * and leaves the label unchanged.
         */
        private void refreshDeviceName(int i) {
            ScanDevicesBean devicesBean = mList.get(i);
            try {

                String deviceName = devicesBean.getDeviceName();
                if (deviceName.contains("\n")) {
                    deviceName = deviceName.split("\n")[0];
                }
                String mac = devicesBean.getMac();
                if (!TextUtils.isEmpty(mac)) {
                    deviceName += mac.substring(12).replace(":", "");
                }


                tv_device_name.setText(deviceName);
            } catch (Exception e) {
                L.e("Tag1", e.toString());
            }
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is attached once per holder, not on every bind, and reads the
        // holder's current position when the click happens.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_add_device_auto, parent, false));

        holder.itemView.setOnClickListener(view -> {

            int position = holder.getAdapterPosition();
            // -1 is RecyclerView's no-position value, seen for a holder being removed or not yet
            // laid out; such clicks are ignored.
            if (position != -1 && null != mOnSelectListener) {
                mOnSelectListener.onSelect(position);
            }

        });
        return holder;
    }

    @Override
    public void onBindViewHolder(NewAddDeviceAutoAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
