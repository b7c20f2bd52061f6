/*
 * Sends delete and update requests for a stored device with the current login token, and posts
 * whatever bean the callback returns to one SingleLiveData per request type. Success and failure
 * go to the same LiveData, so the observer tells them apart by the bean itself, not by which
 * callback fired.
 */
package com.solretro.modulebleweightscale.model;

import androidx.lifecycle.ViewModel;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.SingleLiveData;

/**
 * Removes or renames the scale on the server; the reply (null when the request failed) goes to
 * the settings screen, which changes the local device on code 200.
 */
public class DeviceViewModel extends ViewModel {
    private final SingleLiveData<DeleteDeviceBean> deleteDeviceData = new SingleLiveData<>();
    private final SingleLiveData<UpdateDeviceBean> updateDeviceData = new SingleLiveData<>();
    private final DeviceHttpUtils deviceHttpUtils = new DeviceHttpUtils();

    public SingleLiveData<DeleteDeviceBean> getDeleteDeviceData() {
        return deleteDeviceData;
    }

    public SingleLiveData<UpdateDeviceBean> getUpdateDeviceData() {
        return updateDeviceData;
    }

    public void delDevices(Device device, User user) {
        // The token is read at call time, so a request made after a new login uses the new token.
        deviceHttpUtils.postDeleteDevice(user.getAppUserId(), SP.getInstance().getToken(), device.getDeviceId(), new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean bean) {
                deleteDeviceData.setValue(bean);
            }

            @Override
            public void onFailed(DeleteDeviceBean bean) {
                deleteDeviceData.setValue(bean);
            }
        });
    }

    public void updateDevices(Device device, long appUserId) {
        // Every field is taken from the Device as passed, so a rename means setting the new name
        // on the Device before this call; the server gets the other fields unchanged.
        deviceHttpUtils.postUpdateDevice(appUserId, SP.getInstance().getToken(), device.getDeviceId(), device.getRoomId(), device.getDeviceName(),
                device.getMac(), device.getType(), device.getVid(), device.getPid(), new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean bean) {
                        updateDeviceData.setValue(bean);
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean bean) {
                        updateDeviceData.setValue(bean);
                    }
                });
    }
}
