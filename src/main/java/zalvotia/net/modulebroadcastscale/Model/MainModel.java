/*
 * Backs the broadcast scale's home screen. The constructor loads the scale and picks the member,
 * reports both through BaseModel.showData, then starts the history download. The member's id lives
 * in the shared setting SPBroadCastBodyFat.getDataSubUserId, which the constructor, getUserData
 * and getAllData all read, so a member chosen on another page is picked up on the next call.
 * Advertisements come in through BroadCast, which filters them by the scale's MAC before
 * BroadcastScaleDeviceData reads them; ConnectBlue resets that reader for a new search.
 */
package zalvotia.net.modulebroadcastscale.Model;

import android.content.Context;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.bodyFatScale.BodyFatScaleHttpUtils;
import com.normevik.httplib.device.bodyFatScale.bean.HttpBodyFatBean;
import com.normevik.httplib.device.bodyFatScale.bean.ListBodyFatBean;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

import cn.net.zalvotia.modulebodyfatscale.infantmode.SaveInfantDataUtil;
import zalvotia.net.modulebroadcastscale.BroadcastScale.BroadcastScaleDeviceData;
import zalvotia.net.modulebroadcastscale.Util.ConfigUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

/**
 * The broadcast scale's model: the scale (showData 3) and the member weighed (showData 8; the
 * main member when asked, else the one chosen last), the member's history from the server, the
 * scale's unit, and the scale's advertisements read by BroadcastScaleDeviceData for the screen.
 */
public class MainModel {
    private final BaseModel baseModel;
    private final long deviceId;
    private final BroadcastScaleDeviceData deviceData;
    private final BodyFatScaleHttpUtils httpUtils = new BodyFatScaleHttpUtils();
    /**
     * Reloaded by saveUnit. It is null when no device has deviceId, and then BroadCast drops every
     * advertisement.
     */
    private Device device;
    /**
     * The member last shown; getUserData keeps it when the saved id no longer finds a user.
     */
    private User user;

    public MainModel(Context context, BaseModel baseModel, long deviceId, boolean changeToMainUser) {
        this.baseModel = baseModel;
        this.deviceId = deviceId;
        // The cast throws ClassCastException unless the BaseModel also implements onNotifyData,
        // which receives what deviceData reads.
        deviceData = new BroadcastScaleDeviceData((BroadcastScaleDeviceData.onNotifyData) baseModel);
        device = DBHelper.getInstance().findDevice(deviceId);
        // Sent even when null, so the screen always gets the device message before the user
        // message.
        baseModel.showData(ConfigUtil.GetDevices, device);
        // With changeToMainUser the saved member is skipped. A saved id of -1, or one with no
        // user, also falls through to the main member below.
        user = changeToMainUser ? null : DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        if (user == null) {
            user = DBHelper.getInstance().findUserMain();
        }
        if (user != null) {
            // The choice is written back so that getAllData, getUserData and other pages read the
            // same member. With no member at all, the old id is left as it was.
            SPBroadCastBodyFat.getInstance().setDataSubUserId(user.getSubUserId());
        }
        baseModel.showData(ConfigUtil.GetUser, user);
        // Runs last, after the id is saved, because getAllData looks the member up again by that
        // id.
        getAllData();
    }

    /**
     * The chosen member again (after a change elsewhere).
     */
    public void getUserData() {
        User chosen = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        if (chosen != null) {
            user = chosen;
        }
        baseModel.showData(ConfigUtil.GetUser, user);
    }

    /**
     * The chosen member's weighings on this scale that the server has and this phone has not.
     */
    public void getAllData() {
        User member = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        // With no member the download ends at once, so the screen is not left waiting for a reply.
        if (member == null) {
            baseModel.downDataSuccess();
            return;
        }
        BodyFatRecord last = DBHelper.getInstance().getBodyFat().getLastData(member.getSubUserId(), deviceId, member.getAppUserId());
        // The newest local record's server id, or 0 when there is no record, its id is null or it
        // is not positive; a record holding -1 gives 0.
        long maxId = last != null && last.getBodyFatId() != null && last.getBodyFatId() > 0 ? last.getBodyFatId() : 0;
        httpUtils.getHistoryRecord(member.getAppUserId(), member.getSubUserId(), deviceId, maxId, SP.getInstance().getToken(), false,
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T result) {
                        ListBodyFatBean bean = (ListBodyFatBean) result;
                        // Null or empty data saves nothing but still ends the download.
                        if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                            List<BodyFatRecord> records = new ArrayList<>();
                            for (HttpBodyFatBean http : bean.getData()) {
                                // Each server bean becomes a local record through the body-fat
                                // module's converter, and all of them are stored in one
                                // addBabyData call.
                                records.add(SaveInfantDataUtil.changeToLocalBean(http));
                            }
                            DBHelper.getInstance().getBodyFat().addBabyData(records);
                        }
                        baseModel.downDataSuccess();
                    }

                    @Override
                    public <T> void onFailed(T error) {
                        // A failure also reports the end, so the screen hears downDataSuccess on
                        // either path.
                        baseModel.downDataSuccess();
                    }
                });
    }

    /**
     * The unit weights are shown in; the scale itself takes no commands.
     */
    public void saveUnit(int unit) {
        // The device is read fresh so the unit goes onto the current row; this also refreshes the
        // field that BroadCast checks.
        device = DBHelper.getInstance().findDevice(deviceId);
        if (device != null) {
            device.setUnit1(unit);
            DBHelper.getInstance().updateDevice(device);
        }
    }

    /**
     * A new search for the scale starts.
     */
    public void ConnectBlue() {
        deviceData.reset();
    }

    /**
     * An advertisement; only this scale's are read.
     */
    public void BroadCast(BleValueBean bleValueBean, byte[] data) {
        // MACs are compared case-insensitively. A missing device or bean drops the advertisement.
        if (device == null || bleValueBean == null || !device.getMac().equalsIgnoreCase(bleValueBean.getMac())) {
            return;
        }
        // Fires for every advertisement of this scale, before deviceData reads it and whether or
        // not it can.
        baseModel.testStatus();
        deviceData.onBroadcast(data);
    }
}
