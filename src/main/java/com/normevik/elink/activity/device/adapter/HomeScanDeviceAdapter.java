/*
 * Lists devices found by a scan on the home add-device screen, each with a bind image and a
 * display name built from its broadcast name and the tail of its MAC. When AppConfig says not to
 * show broadcast names, each bind also requests customized info for the device's type, vid and
 * pid. That asynchronous reply writes the icon URL, big icon URL and name back into the
 * ScanDevicesBean in mList. The reply updates the on-screen views only if the holder still shows
 * that position.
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

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.bumptech.glide.Glide;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.List;

/**
 * 描述 : 首页添加设备扫描adapter
 */
public class HomeScanDeviceAdapter extends RecyclerView.Adapter<HomeScanDeviceAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the caller and read by position; the async callback also writes updated beans back
     * into it at their index.
     */
    private List<ScanDevicesBean> mList;

    public HomeScanDeviceAdapter(Context context, List<ScanDevicesBean> mList) {
        this.mContext = context;

        this.mList = mList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_device;
        private TextView tv_device_name;

        public ViewHolder(View view) {
            super(view);

            iv_device = view.findViewById(R.id.img_device);
            tv_device_name = view.findViewById(R.id.tv_name);
        }

        /**
         * The default bind image is drawn first so that the row has a picture before the network
         * reply arrives; resId <= 0 leaves the view as it was.
         */
        private void bind(int pos) {
            ScanDevicesBean bean = mList.get(pos);
            refreshDeviceName(pos);

            int resId = DeviceTypeUtils.getDeviceBindImage(bean.getType());

            if (resId > 0) {
                GlideShowImgUtil.showDefaultImgNoCache(mContext, resId, "", iv_device);
            }
            if (!AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()) {
                CustomizeInfoUtils.getInstance(mContext).getCustomizeInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), bean.getType(), bean.getVid(), bean.getPid(), true, new CustomizeInfoUtils.onCustomizeInfoListener() {
                    @Override
                    public void onSuccess(CustomizeInfo info) {
                        try {


                            // pos is captured from this bind. If the holder has been recycled for
                            // another row since then, the views are left alone, but the bean and
                            // list are still updated for the next bind.
                            boolean stillBound = getAdapterPosition() == pos;
                            bean.setIconUrl(info.getIcon());
                            if (stillBound) {
                                GlideShowImgUtil.showDefaultImgNoCache(mContext, resId, bean.getIconUrl(), iv_device);
                            }

                            bean.setBigIconUrl(info.getBindIcon());
                            // Only warms Glide's cache with the big bind icon, so later screens
                            // that show it can load it quickly; nothing is displayed here.
                            Glide.with(mContext)
                                    .load(bean.getBigIconUrl())
                                    .preload();
                            // An empty resolved name keeps the broadcast name already in the bean.
                            String name = CustomizeInfoUtils.getInstance(mContext).getDeviceBindNameByClient(info.getCid(), info.getName());

                            if (!TextUtils.isEmpty(name)) {
                                bean.setDeviceName(name);
                                if (stillBound) {
                                    refreshDeviceName(pos);
                                }
                            }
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
        }

        /**
         * Keeps only the first line of the name and appends "_" plus the MAC from index 12 with
         * colons removed. For example, "Scale" with MAC "AA:BB:CC:DD:EE:FF" becomes "Scale_EEFF".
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
                    // A MAC shorter than 12 characters throws here. The catch below then logs it
                    // and skips setText, so the label keeps whatever it showed before.
                    deviceName += "_" + mac.substring(12).replace(":", "");
                }
                tv_device_name.setText(deviceName);
            } catch (Exception e) {
                L.e("Tag1", e.toString());
            }
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single layout is used for every scan result.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_item_find_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
