/*
 * Shows the devices found by a Bluetooth scan as a list and reports the one the user picks. The
 * host pushes devices in through addDevice. That method either adds a device at once or first
 * looks up server display info (icon, bind icon, name), adding the device on success and on
 * failure alike. Once the adapter exists, each add re-sorts the list and refreshes it.
 * updateDevice patches manufacturer data on the entry matched by MAC, and clearDevice empties the
 * list. Choices flow out through OnSelectDevice, from a row tap or the OK button.
 */
package com.normevik.elink.activity.device;

import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.device.adapter.ScanDeviceAdapter;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.Collections;

public class ScanDeviceFragment extends Fragment {
    /**
     * Created in onCreate; positions reported by the adapter are read back as indices into this
     * list.
     */
    private ArrayList<ScanDevicesBean> mDevicelist;
    private ScanDeviceAdapter scanDeviceAdapter;
    private Button btn_ok;
    private ImageView img_scan_device_ico;
    private ImageView img_loading;
    private TextView tv_scan_title;
    private TextView tv_bind_device_help;
    private RecyclerView img_scan_device_list;
    private OnSelectDevice mOnSelectDevice;
    /**
     * Device reported by the OK button; it is overwritten both by a row tap and by each newly
     * added device, whichever came last.
     */
    private ScanDevicesBean mScanDevicesBean;
    /**
     * Read in onCreateView and addDevice, so set it before the view is created; otherwise 0 picks
     * the bind image and the generic tip.
     */
    private int deviceType;
    public ScanDeviceFragment() {

    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevicelist = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_scan_device, container, false);

        btn_ok = view.findViewById(R.id.bt_ok);
        // Stays disabled until a row tap enables it.
        btn_ok.setEnabled(false);
        img_scan_device_ico = view.findViewById(R.id.img_scan_device_ico);
        img_loading = view.findViewById(R.id.img_loading);
        img_scan_device_ico.setImageResource(DeviceTypeUtils.getDeviceBindImage(deviceType));
        img_scan_device_list = view.findViewById(R.id.img_scan_device_list);
        tv_scan_title = view.findViewById(R.id.tv_scan_title);
        tv_bind_device_help = view.findViewById(R.id.tv_bind_device_help);
        img_scan_device_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Removes every period from the title text taken from the layout.
        tv_scan_title.setText(tv_scan_title.getText().toString().replace(".", ""));
        int id = getScanTipsResId(deviceType);
        TextView tv_scan_tip = view.findViewById(R.id.tv_scan_tip);
        tv_scan_tip.setText(id);
        tv_bind_device_help.setText(getString(R.string.add_device_not_find_devices_tips) + getString(R.string.add_device_view_help));
        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // switched back on right after.
        tv_bind_device_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_bind_device_help.getPaint().setAntiAlias(true);//抗锯齿
        tv_bind_device_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page in the web screen with an empty title; the trailing 2 is
                // passed through unchanged.
                AppStart.startWeb(getContext(), "", AppConfig.INSTANCE.getHTTP_FIND_DEVICE_HELP(), 2);
            }
        });
        return view;
    }

    /**
     * Only types 87 and 93 get their own tip; 87 yields the earphone tip, 93 the smart ring tip,
     * and every other type keeps the generic scanning tip.
     */
    private int getScanTipsResId(int deviceType) {
        int hintId = R.string.scaning_device_tips;
        switch (deviceType) {
            case 87:
                hintId = R.string.frame_scan_earphone_tips;
                break;
            case 93:
                hintId = R.string.connect_device_tips_smart_ring;
                break;
        }
        return hintId;
    }


    /**
     * Hides the OK button and shows the list. Before onActivityCreated builds the adapter, added
     * devices are only stored, and they are sorted and shown on a later call.
     */
    private void needDeviceList(int type) {
        btn_ok.setVisibility(View.GONE);
        img_scan_device_list.setVisibility(View.VISIBLE);
        if (scanDeviceAdapter != null) {
            sortDeviceList();
            scanDeviceAdapter.setList(mDevicelist);
            scanDeviceAdapter.notifyDataSetChanged();
        }
    }

    private void sortDeviceList() {
        // Differing values sort by absolute value, ascending: -45 and -70 compare as 45 and 70, so
        // -45 comes first. Equal values fall back to alphabetical device name order.
        Collections.sort(mDevicelist, (o1, o2) -> {
            boolean notEquals = !o1.getBleDB().equals(o2.getBleDB());
            if (notEquals){
                return Integer.compare(Math.abs(o1.getBleDB()), Math.abs(o2.getBleDB()));
            }else {
                return o1.getDeviceName().compareTo(o2.getDeviceName());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        startAnimation(img_loading);
        // The adapter is built only once per fragment instance, and set on each new view's list.
        if (scanDeviceAdapter == null) {
            scanDeviceAdapter = new ScanDeviceAdapter(getContext(), new ScanDeviceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Ignores positions that no longer index into the list, such as a tap arriving
                    // after clearDevice.
                    if (pos < mDevicelist.size() && pos >= 0) {
                        btn_ok.setEnabled(true);
                        mScanDevicesBean = mDevicelist.get(pos);
                        // A tap reports the selection immediately; the OK button can report the
                        // same device again.
                        if (mOnSelectDevice != null && mScanDevicesBean != null) {
                            mOnSelectDevice.selectDevice(mScanDevicesBean);
                        }
                    }
                }
            });
        }
        img_scan_device_list.setAdapter(scanDeviceAdapter);
        // Set on every new view, since the button belongs to the view just inflated.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectDevice != null && mScanDevicesBean != null) {
                    mOnSelectDevice.selectDevice(mScanDevicesBean);
                }
            }
        });
    }

    /**
     * No duplicate check is made, so a device passed in twice appears twice. With the
     * broadcast-name flag on, the device keeps its scanned name and is added at once. Otherwise it
     * is added from whichever lookup callback fires.
     */
    public void addDevice(ScanDevicesBean scanDevicesBean) {
        if (AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()) {
            mDevicelist.add(scanDevicesBean);
            mScanDevicesBean = scanDevicesBean;
            needDeviceList(deviceType);
        } else {
            CustomizeInfoUtils.getInstance(getContext()).getCustomizeInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), scanDevicesBean.getType(), scanDevicesBean.getVid(), scanDevicesBean.getPid(), true, new CustomizeInfoUtils.onCustomizeInfoListener() {
                @Override
                public void onSuccess(CustomizeInfo mCustomizeInfo) {
                    scanDevicesBean.setIconUrl(mCustomizeInfo.getIcon());
                    scanDevicesBean.setBigIconUrl(mCustomizeInfo.getBindIcon());
                    // Display name is chosen from the client id and the server name.
                    String deviceName = CustomizeInfoUtils.getInstance(getContext()).getDeviceBindNameByClient(mCustomizeInfo.getCid(), mCustomizeInfo.getName());
                    scanDevicesBean.setDeviceName(deviceName);
                    mDevicelist.add(scanDevicesBean);
                    mScanDevicesBean = scanDevicesBean;
                    needDeviceList(deviceType);
                    // Preloads both icons through Glide so the rows and bind screen can show them
                    // without waiting.
                    GlideShowImgUtil.prestrain(getContext(), mCustomizeInfo.getIcon());
                    GlideShowImgUtil.prestrain(getContext(), mCustomizeInfo.getBindIcon());
                }

                @Override
                public void onFailure() {
                    // A failed lookup still lists the device with its scanned name and no icon
                    // URLs.
                    mDevicelist.add(scanDevicesBean);
                    mScanDevicesBean = scanDevicesBean;
                    needDeviceList(deviceType);
                }
            });
        }

    }

    /**
     * Matches MAC without regard to case and updates only the first match; a null bean or unknown
     * MAC changes nothing. The adapter is not notified, so rows show the new data only when next
     * bound.
     */
    public void updateDevice(BleValueBean mBleValueBean) {
        if (mBleValueBean == null) {
            return;
        }
        for (int i = 0; i < mDevicelist.size(); i++) {
            ScanDevicesBean scanDevicesBean = mDevicelist.get(i);
            if (scanDevicesBean.getMac().equalsIgnoreCase(mBleValueBean.getMac())) {
                scanDevicesBean.setManufacturerData(mBleValueBean.getManufacturerData());
                break;
            }
        }

    }

    public void setOnSelectDevice(OnSelectDevice onSelectDevice) {
        mOnSelectDevice = onSelectDevice;
    }

    /**
     * Does not notify the adapter; the visible list catches up on the next addDevice.
     */
    public void clearDevice() {
        if (mDevicelist != null) {
            mDevicelist.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loading animation started in onActivityCreated.
        stoptAnimation(img_loading);
    }

    private void startAnimation(ImageView img) {
        AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
        animationDrawable.start();
    }

    private void stoptAnimation(ImageView img) {
        AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
        animationDrawable.stop();
    }

    public interface OnSelectDevice {
        void selectDevice(ScanDevicesBean scanDevicesBean);
    }
}
