/*
 * Handles the device settings screen's delete and rename requests for a Device, sending each
 * through one lazily created DeviceHttpUtils and reporting the result through two single-event
 * LiveData holders that the screen observes. A delete result is posted as true on code 200, null
 * on any other server code and false on a failed request. A rename accepted with code 200 changes
 * the Device in place, saves it through DBHelper and sends a local REFRESH_DEVICE_DATA broadcast.
 * A failed rename emits an empty string.
 */
package com.solretro.modulechargingcase.activity.set;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.SingleLiveData;

public class SettingViewModel extends ViewModel {

    /**
     * Read once when the ViewModel is built and reused by every rename, while the token is read
     * fresh from SP on each call.
     */
    private final long appUserId = SP.getInstance().getAppUserId();
    private DeviceHttpUtils deviceHttpUtils;
    private SingleLiveData<Boolean> deleteDeviceData;
    private SingleLiveData<String> updateDeviceData;

    /**
     * Created on first use, so observers and both request callbacks share one holder.
     */
    public SingleLiveData<Boolean> getDeleteDeviceData() {
        if (deleteDeviceData == null) {
            deleteDeviceData = new SingleLiveData<>();
        }
        return deleteDeviceData;
    }

    public SingleLiveData<String> getUpdateDeviceData() {
        if (updateDeviceData == null) {
            updateDeviceData = new SingleLiveData<>();
        }
        return updateDeviceData;
    }

    public void delDevices(Device device) {
        if (device == null) {
            return;
        }
        // Only the device id is sent, and this path does not change or remove the Device in the
        // local database.
        getDeviceHttpUtils().postDeleteDevice(device.getDeviceId(), new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean deleteDeviceBean) {
                // A null body posts nothing, so observers get no event for it.
                if (deleteDeviceBean != null) {
                    if (deleteDeviceBean.getCode() == 200) {
                        L.i("删除设备成功");
                        getDeleteDeviceData().postValue(true);
                    } else {
                        L.i("删除设备失败");
                        HttpCodeIm.getInstance().onCode(deleteDeviceBean.getCode());
                        // Null marks a server rejection, kept apart from false, which marks a
                        // failed request.
                        getDeleteDeviceData().postValue(null);
                    }
                }
            }

            @Override
            public void onFailed(DeleteDeviceBean deleteDeviceBean) {
                // postValue may be called from any thread and delivers the value on the main
                // thread.
                getDeleteDeviceData().postValue(false);
            }
        });
    }

    public void updateDevices(Device device, String name) {
        if (device == null) {
            return;
        }
        // The new name is sent together with the device's other fields unchanged, such as room,
        // MAC, type, vid and pid.
        getDeviceHttpUtils().postUpdateDevice(appUserId, SP.getInstance().getToken(), device.getDeviceId(), device.getRoomId(), name
                , device.getMac(), device.getType(), device.getVid(), device.getPid(), device.getSupportUnit(), new DeviceHttpUtils.OnUpdateDeviceListener() {
            @Override
            public void onSuccess(UpdateDeviceBean updateDeviceBean) {
                if (updateDeviceBean != null) {
                    if (updateDeviceBean.getCode() == 200) {
                        // The Device is changed only after the server accepts the rename, so a
                        // rejected name never reaches the local copy or the database.
                        device.setDeviceName(name);
                        // setValue must run on the main thread, so this relies on the listener
                        // being called there.
                        getUpdateDeviceData().setValue(device.getDeviceName());
                        DBHelper.getInstance().updateDevice(device);
                        LocalBroadcastManager.getInstance(BaseApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    } else {
                        // A non-200 code is handed to HttpCodeIm, and observers get no event in
                        // this case.
                        HttpCodeIm.getInstance().onCode(updateDeviceBean.getCode());
                    }
                }
            }

            @Override
            public void onFailed(UpdateDeviceBean updateDeviceBean) {
                // An empty string is the failure signal that observers receive.
                getUpdateDeviceData().setValue("");
                if (updateDeviceBean != null) {
                    int code = updateDeviceBean.getCode();
                    HttpCodeIm.getInstance().onCode(code);
                }
            }
        });
    }


    /**
     * Built on first use and then shared by both the delete and the rename requests.
     */
    private DeviceHttpUtils getDeviceHttpUtils() {
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        return deviceHttpUtils;
    }
}
