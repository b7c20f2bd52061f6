/*
 * Shows the user's saved devices as rows in a RecyclerView, in either a grid or a list layout.
 * onBindViewHolder looks up the latest HomeRecord for each device by id and switches on the device
 * type code to pick a connection badge bitmap and build the reading text plus unit. The text turns
 * red when the record carries a non-zero colour flag. The layout mode and the record map are held
 * as adapter state; setMode rebinds every row, while setHashMap only takes effect when rows are
 * next bound.
 */
package com.normevik.elink.activity.device.adapter;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.HomeRecord;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleheightmeter.util.HeightMeterUtil;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.pinwang.modulethermometer.util.ThermometerUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Rows come from mDeviceList by position, and readings come from hashMap keyed by
 * Device.getDeviceId().
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DevicesHolder> {
    private Context mContext;
    private List<Device> mDeviceList;//所有设备
    private OnItemClickListener listener;
    /**
     * Returned as the view type for every position, so all rows share one layout at any time.
     */
    private int mode;
    /**
     * Latest record per device id, read on every bind; a device with no entry shows no reading.
     */
    private HashMap<Long, HomeRecord> hashMap;
    /**
     * Decoded once in the constructor and shared by all rows; each bind picks one of them as the
     * row's connection badge.
     */
    private Bitmap wifiBit, bleBit, bleWifiBit, fourBit;

    /**
     * Replaces the map without calling notifyDataSetChanged, so rows already on screen keep their
     * old readings until they are rebound.
     */
    public void setHashMap(HashMap<Long, HomeRecord> hashMap) {
        this.hashMap = hashMap;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The badge bitmaps are decoded here, one decode per bitmap per adapter, rather than on each
     * bind.
     */
    public DeviceListAdapter(Context context, List<Device> deviceList, HashMap<Long, HomeRecord> hashMap, int mode, OnItemClickListener listener){
        mDeviceList = deviceList;
        mContext = context;
        this.listener = listener;
        this.mode = mode;
        this.hashMap = hashMap;
        wifiBit = BitmapFactory.decodeResource(context.getResources(), R.drawable.ailink_frame_home_wifi_ic);
        bleBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_frame_home_ble_ic);
        bleWifiBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_frame_home_ble_and_wifi_ic);
        fourBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_frame_home_4g_ic);
    }

    @NonNull
    @Override
    public DevicesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(viewType == UserConfig.HOME_MODE_GRID) {
            view = LayoutInflater.from(mContext).inflate(R.layout.rv_device_item_grid_new, parent, false);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.rv_device_item_list_new, parent, false);
        }

        return new DevicesHolder(view, listener);
    }

    @Override
    public int getItemViewType(int position) {
        return mode;
    }

    @Override
    public void onBindViewHolder(@NonNull DevicesHolder holder, int position) {
        // Builds the row text as hint + unit, where hint is the stored reading and unit is a
        // suffix from the device module's unit helper. Both start as "" so that cases which set
        // neither leave the text empty.
        Device device = mDeviceList.get(position);
        // A null type becomes 0, which no case matches, so the default branch gives the plain BLE
        // badge and no text.
        int type = device.getType()==null?0:device.getType();
        HomeRecord homeRecord = hashMap.get(device.getDeviceId());

        // Substituting an empty record lets the switch and the text code below read getters
        // without a null record check.
        if (homeRecord == null) {
            homeRecord = new HomeRecord();
        }
        int defaultImageId = DeviceTypeUtils.getDeviceImage(type);
        String deviceName = device.getDeviceName();
        String hint = "";
        Bitmap img = bleBit;
        String unit = "";
        boolean isShared;

        // Only a shareId greater than 0 counts as shared; null, 0 and negative values do not.
        if (device.getShareId() != null && device.getShareId() > 0) {
            isShared = true;
        } else {
            isShared = false;
        }

        if (isShared) {
            holder.shareTv.setVisibility(View.VISIBLE);
        } else {
            if (holder.shareTv.getVisibility() == View.VISIBLE) {
                holder.shareTv.setVisibility(View.GONE);
            }
        }
        holder.shareTv.setVisibility(View.GONE);

        // Each case sets the badge bitmap and converts homeUnit with the helper for that device
        // family. Several type codes share one branch when they use the same helper, such as the
        // weight-unit group.
        switch (type) {

            case 1:
                img = bleBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = SphyUnitUtil.getBloodPressureUnitStr(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 2:
                img = bleBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = TempGunUtil.getUnitString(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 3:
                img = bleBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = ThermometerUtil.getUnitString(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 4:
                img = bleBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = BabyUnitUtils.getWeightUnitStr(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 5:
            case 65538:
                img = bleBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = HeightMeterUtil.getInstance().getHeightUnitStr(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 14:
            case 38:
            case 50:
            case 82:
            case 86:
            case 104:
            case 118:
            case 65536:
            case 65542:
            case 65557:
                img = bleBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = UnitUtil.weightUnitToString(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 17:
                img = bleWifiBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = UnitUtil.weightUnitToString(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            // Type 18 only sets a badge and type 25 below does the same, so these rows never get a
            // reading or a unit suffix.
            case 18:
                img = bleWifiBit;
                break;
            case 19:
                img = bleBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = UnitUtil.weightUnitToString(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 25:
                img = wifiBit;
                break;
            case 28:
                img = bleBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = BloodUnit.unitToString(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 44:
                img = fourBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = BloodUnit.unitToString(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 46:
                img = bleBit;
                // The stored data holds a Celsius value and an extra text joined by "@%". For
                // example, "36.5@%x" splits into "36.5" and "x", and with unit1 not equal to 1 the
                // hint becomes "36.5℃ x".
                if (homeRecord.getHomeData() != null) {
                    try {
                        float v = Float.parseFloat(homeRecord.getHomeData().split("@%")[0]);
                        String s = homeRecord.getHomeData().split("@%")[0];
                        String s1 = homeRecord.getHomeData().split("@%")[1];
                        // unit1 == 1 selects Fahrenheit: the parsed value goes through
                        // UnitUtils.CToF and is formatted to one decimal before the ℉ sign is
                        // added.
                        if (device.getUnit1() != null && device.getUnit1() == 1) {
                            s = String.format("%.1f", UnitUtils.CToF(v));
                            unit = s + "℉ " + s1;
                        } else {
                            unit = s + "℃ " + s1;
                        }
                        // The whole formatted string moves into hint and unit is cleared, so the
                        // later hint + unit concatenation does not add the suffix twice.
                        hint = unit;
                        unit = "";
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        hint = "";
                        unit = "";
                    }
                }
                break;
            case 47:
                img = bleBit;
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                // The unit comes from a string resource whether or not a record exists, but it is
                // only shown when homeData is non-empty.
                unit = mContext.getString(R.string.rope_skipping_ge);

                break;
            case 48:
                img = fourBit;
                if (homeRecord.getHomeUnit() != null) {
                    unit = SphyUnitUtil.getBloodPressureUnitStr(homeRecord.getHomeUnit());
                }
                if (homeRecord.getHomeData() != null) {
                    hint = homeRecord.getHomeData();
                }
                break;
            case 54:
                img = bleWifiBit;
                // Same "@%" parsing and Celsius/Fahrenheit choice as type 46; only the badge
                // differs.
                if (homeRecord.getHomeData() != null) {
                    try {
                        float v = Float.parseFloat(homeRecord.getHomeData().split("@%")[0]);
                        String s = homeRecord.getHomeData().split("@%")[0];
                        String s1 = homeRecord.getHomeData().split("@%")[1];
                        if (device.getUnit1() != null && device.getUnit1() == 1) {
                            s = String.format("%.1f", UnitUtils.CToF(v));
                            unit = s + "℉ " + s1;
                        } else {
                            unit = s + "℃ " + s1;
                        }
                        hint = unit;
                        unit = "";
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        hint = "";
                        unit = "";
                    }
                }
                break;
            // Unknown codes get the BLE badge and empty text, even if a record exists for the
            // device.
            default:
                img = bleBit;
                break;
        }


        // A null or empty device name sends the row to the else branch, which blanks both texts
        // but still sets the badge and the device image.
        if (deviceName != null && !deviceName.isEmpty()) {
            holder.device_name.setText(deviceName);
            holder.iv_type.setImageBitmap(img);
            // Visibility depends on the record's raw homeData, not on the computed hint. For types
            // 18 and 25, a non-empty record therefore shows a visible but empty hint.
            if (homeRecord.getHomeData() != null && !homeRecord.getHomeData().isEmpty()) {
                if (holder.device_hint.getVisibility() == View.GONE) {
                    holder.device_hint.setVisibility(View.VISIBLE);
                }
                holder.device_hint.setText(hint + unit);
                // Grey is set first on each bind so that a recycled view that was red goes back to
                // normal before the warning check runs.
                holder.device_hint.setTextColor(mContext.getResources().getColor(R.color.lightGrayTextColor));
                // Any non-null, non-zero colour flag switches the text to the warning red; null or
                // 0 keeps it grey.
                if (homeRecord.getHomeColor() != null && homeRecord.getHomeColor() != 0) {
                    holder.device_hint.setTextColor(mContext.getResources().getColor(R.color.publicWarningRed));//异常时文字颜色为红色
                }
            } else {
                // With no data, the grid keeps an empty but visible hint, which holds the cell
                // height steady; the list removes it entirely.
                if (mode == UserConfig.HOME_MODE_GRID) {
                    holder.device_hint.setText("");
                    holder.device_hint.setVisibility(View.VISIBLE);
                } else {
                    holder.device_hint.setText("");
                    holder.device_hint.setVisibility(View.GONE);
                }

            }
            // The icon URL is loaded over the type's default image, which comes from
            // DeviceTypeUtils.getDeviceImage(type).
            GlideShowImgUtil.showDefaultImgDevice(mContext, defaultImageId, device.getIconUrl(), holder.deviceImgView);
        } else {
            holder.device_name.setText("");
            holder.device_hint.setText("");
            holder.iv_type.setImageBitmap(img);
            GlideShowImgUtil.showDefaultImgDevice(mContext, defaultImageId, device.getIconUrl(), holder.deviceImgView);
        }
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    /**
     * notifyDataSetChanged makes every row re-run getItemViewType, which swaps all rows to the new
     * layout.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Looks up the item views once per inflated layout. Grid and list layouts must both contain
     * these ids.
     */
    class DevicesHolder extends RecyclerView.ViewHolder {
        TextView device_name,shareTv,device_hint;
        ImageView deviceImgView,iv_type;

        DevicesHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            // Reports getLayoutPosition at click time, not the position at bind time, so the index
            // follows later moves; with a null listener the click is ignored.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
            deviceImgView = itemView.findViewById(R.id.device_img);
            device_name = itemView.findViewById(R.id.device_name);
            device_hint = itemView.findViewById(R.id.device_hint);  //记录的数据
            shareTv = itemView.findViewById(R.id.share_tv);
            iv_type = itemView.findViewById(R.id.iv_type);

        }
    }


}
