/*
 * Backs an earphone gesture settings screen. It builds the per-ear gesture rows from the device's
 * supported functions and the values persisted through SPEarphone, and builds the option list for
 * the selection dialog. It sends set and query commands through the EarphoneDevice singleton and
 * passes connection and button events on to a UIListener. initRvData must run before
 * initDialogRvData, because it fills leftGestures and rightGestures, which getItemStatus reads to
 * mark options already taken on the same ear. The constructor registers this model as a data
 * listener and clear() removes it.
 */
package com.solretro.moduleearphone.activity.model;

import android.util.SparseBooleanArray;

import androidx.appcompat.app.AppCompatActivity;

import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.bean.GestureSettingBean;
import com.solretro.moduleearphone.ble.EarphoneCmdConfig;
import com.solretro.moduleearphone.ble.EarphoneDevice;
import com.solretro.moduleearphone.ble.OnEarphoneDataListener;
import com.solretro.moduleearphone.dialog.GestureSelectBean;
import com.solretro.moduleearphone.utils.SPEarphone;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

public class GestureSettingModel extends BaseModel implements OnEarphoneDataListener {
    private final int SCAN_TIME_OUT = 30 * 1000;
    private UIListener mUIListener;
    /**
     * Support flags for function ids 4, 5 and 26, looked up once on the first initDialogRvData
     * call and reused afterwards.
     */
    private SparseBooleanArray supportFunctions;
    /**
     * Gesture rows per side, appended by every initRvData call and never cleared here;
     * getItemStatus reads them to find types already used on one ear.
     */
    private List<GestureSettingBean> leftGestures = new ArrayList<>();
    private List<GestureSettingBean> rightGestures = new ArrayList<>();
    /**
     * Saved gesture rows: null until the first lookup loads them from SPEarphone or saveDataList
     * creates the list.
     */
    private List<GestureSettingBean> mSaveList;

    public GestureSettingModel(AppCompatActivity context, String mac, UIListener listener) {
        super(context, mac);
        mUIListener = listener;
        EarphoneDevice.getInstance().addOnEarphoneDataListener(this);
    }


    /**
     * 发送设置手势类型
     *
     * @param earCmd    左边耳机或者右耳机cmd
     * @param typeClick 下发指令
     */
    public void sendGestureSetting(int earCmd, int typeClick) {
        // The false flag with a concrete typeClick builds a set command; getGestureSetting passes
        // true with type 0 to build a query instead.
        TLVDataBean cmdBean = mEarphoneSendDataUtils.appGetClick(earCmd, false, typeClick);
        sendTLVDataBean(cmdBean);
    }

    /**
     * 查询左右耳机当前的手势设置
     *
     * @param list 左右耳机指令
     */
    public void getGestureSetting(List<GestureSettingBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<TLVDataBean> datas = new ArrayList<>();
        for (GestureSettingBean bean : list) {
            int earCmd = bean.getEarCmd();
            // Rows with earCmd 0 produce no query; every other row adds one command, and all of
            // them go out in a single batched send.
            if (earCmd != 0) {
                TLVDataBean tlvDataBean = mEarphoneSendDataUtils.appGetClick(earCmd, true, 0);
                datas.add(tlvDataBean);
            }
        }
        EarphoneDevice instance = EarphoneDevice.getInstance();
        if (instance != null) {
            instance.sendTLVDataBean(datas);
        } else {
            L.e("连接断开");
        }
    }


    private void sendTLVDataBean(TLVDataBean bean) {
        EarphoneDevice instance = EarphoneDevice.getInstance();
        if (instance != null) {
            instance.sendTLVDataBean(bean);
        } else {
            L.e("连接断开");
        }
    }

    /**
     * 初始化手势选择列表
     *
     * @return 当前选中项的位置, 没有选中项时为最后一项的位置
     */
    public int initDialogRvData(List<GestureSelectBean> list, GestureSettingBean selectBean) {
        // Options are added in a fixed order, each taking the next position. For example, with
        // functions 5 and 4 supported and 26 not, the list is play/pause (3) at 0, next (2) at 1,
        // up (1) at 2 and none (0) at 3.
        int index = 0;
        if (supportFunctions == null) {
            supportFunctions = new SparseBooleanArray();
            supportFunctions.append(4, EarphoneCmdConfig.getSupportFunction(4));
            supportFunctions.append(5, EarphoneCmdConfig.getSupportFunction(5));
            supportFunctions.append(26, EarphoneCmdConfig.getSupportFunction(26));
        }
        if (supportFunctions.get(5)) {
            list.add(initItemData(selectBean, index, 3));
            index++;
        }
        if (supportFunctions.get(4)) {
            list.add(initItemData(selectBean, index++, 2));
            list.add(initItemData(selectBean, index++, 1));
        }
        if (supportFunctions.get(26)) {
            list.add(initItemData(selectBean, index, 4));
            index++;
        }
        // The "none" option (type 0) is added last whatever the device supports.
        list.add(initItemData(selectBean, index, 0));
        // Returns the position of the first option whose status is 1 (currently selected).
        for (GestureSelectBean s : list) {
            if (s.getStatus() == 1) {
                return s.getPosition();
            }
        }
        // If nothing is selected, index equals the position of the type-0 entry just added, so the
        // dialog points at "none".
        return index;
    }

    private GestureSelectBean initItemData(GestureSettingBean selectBean, int index, int typeVoiceAssistant) {
        return new GestureSelectBean(index, getClickName(typeVoiceAssistant), typeVoiceAssistant, getItemStatus(typeVoiceAssistant, selectBean));
    }

    /**
     * @return 1 当前选中, -1 已被同一侧耳机的其他手势使用, 0 可选
     */
    private int getItemStatus(int type, GestureSettingBean selectBean) {
        // The row's own current type matches here first, so it is marked selected rather than
        // taken, even though the row sits in its own side's list.
        if (selectBean.getTypeClick() == type) {
            return 1;
        }
        // Type 0 is never marked as taken, so several gestures on one ear can all be set to none.
        if (type == 0) {
            return 0;
        }
        // Only gestures on the same ear as the edited row are checked, so one action may be bound
        // on both ears.
        List<GestureSettingBean> leftList = selectBean.isLeft() ? leftGestures : rightGestures;
        for (GestureSettingBean bean : leftList) {
            if (type == bean.getTypeClick()) {
                return -1;
            }
        }
        return 0;
    }

    public void initRvData(List<GestureSettingBean> list) {
        //检查耳机支持的手势并初始化在rv里
        checkSupportAndAddItem(41, 296, 42, 297, 1, list);
        checkSupportAndAddItem(15, 279, 16, 280, 2, list);
        checkSupportAndAddItem(17, 281, 18, 282, 5, list);
        checkSupportAndAddItem(19, 283, 20, 284, 3, list);
        checkSupportAndAddItem(43, 298, 44, 299, 4, list);
        for (GestureSettingBean bean:list) {
            // Title rows carry a positive typeTitle and get only a heading text; gesture rows get
            // an ear logo, ear name and action text from their ear command and type.
            if (bean.getTypeTitle()>0) {
                bean.setTypeTitleStr(getClickTitleName(bean.getTypeTitle()));
            }else {
                bean.setResLogo(getEarLogo(bean.getEarCmd()));
                bean.setTypeTitleStr(getEarName(bean.getEarCmd()));
                bean.setTypeClickStr(getClickName(bean.getTypeClick()));
            }
        }

    }

    private void checkSupportAndAddItem(int outCmdL, int cmdL, int outCmdR, int cmdR, int titleType, List<GestureSettingBean> list) {
        boolean supportL = EarphoneCmdConfig.getSupportFunction(outCmdL);
        boolean supportR = EarphoneCmdConfig.getSupportFunction(outCmdR);
        // A group is skipped entirely when neither side is supported, so no orphan title row
        // appears.
        if (supportL || supportR) {
            GestureSettingBean title = new GestureSettingBean(titleType);
            list.add(title);
            if (supportL) {
                // The starting type comes from the saved settings; with no saved entry it is 0
                // (none).
                int typeGesture = getSaveGestureTypeClick(cmdL);
                GestureSettingBean beanL = new GestureSettingBean(typeGesture, cmdL, true);
                list.add(beanL);
                leftGestures.add(beanL);
            }
            if (supportR) {
                int typeGesture = getSaveGestureTypeClick(cmdR);
                GestureSettingBean beanR = new GestureSettingBean(typeGesture, cmdR, false);
                list.add(beanR);
                rightGestures.add(beanR);
            }
        }
    }

    private int getSaveGestureTypeClick(int cmd) {
        // The saved list is read from storage only once; later lookups use the cached copy, which
        // saveDataList replaces.
        if (mSaveList == null) {
            mSaveList = SPEarphone.getInstance().getGestureSetting();
        }
        for (GestureSettingBean bean : mSaveList) {
            if (bean.getEarCmd() == cmd) {
                return bean.getTypeClick();
            }
        }
        // 0 is returned when no saved row has this ear command.
        return 0;
    }

    public void saveDataList(List<GestureSettingBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mSaveList == null) {
            mSaveList = new ArrayList<>();
        }
        // The cached list is rebuilt in place from rows with a non-zero ear command, so title rows
        // are never stored, and it is then written through SPEarphone.
        mSaveList.clear();
        for (GestureSettingBean bean : list) {
            if (bean.getEarCmd() != 0) {
                mSaveList.add(bean);
            }
        }
        SPEarphone.getInstance().setGestureSetting(mSaveList);
    }

    public String getClickName(int typeClick) {
        // Types outside 0 to 4 fall through the switch and give an empty string.
        String msg = "";
        switch (typeClick) {
            case 0:
                msg = mContext.getString(R.string.ailink_0057_gesture_null);
                break;
            case 1:
                msg = mContext.getString(R.string.ailink_0057_gesture_up);
                break;
            case 2:
                msg = mContext.getString(R.string.ailink_0057_gesture_next);
                break;
            case 3:
                msg = mContext.getString(R.string.ailink_0057_gesture_play_pause);
                break;
            case 4:
                msg = mContext.getString(R.string.ailink_0057_gesture_voice_assistant);
                break;
        }

        return msg;
    }

    public String getEarName(int earCmd) {
        // The five left-ear commands and the five right-ear commands map to the left or right
        // label; anything else gives an empty string.
        switch (earCmd) {

            case 279:
            case 281:
            case 283:
            case 296:
            case 298:
                return mContext.getString(R.string.ailink_0057_gesture_setting_left_ear);
            case 280:
            case 282:
            case 284:
            case 297:
            case 299:
                return mContext.getString(R.string.ailink_0057_gesture_setting_right_ear);
            default:
                return "";
        }
    }

    /**
     * Uses the same left and right command sets as getEarName; an unknown command returns 0 as the
     * resource id.
     */
    private int getEarLogo(int earCmd) {
        switch (earCmd) {
            case 279:
            case 281:
            case 283:
            case 296:
            case 298:
                return R.drawable.zalvotia_tws_headset_circle_l;
            case 280:
            case 282:
            case 284:
            case 297:
            case 299:
                return R.drawable.zalvotia_tws_headset_circle_r;
        }
        return 0;
    }

    public String getClickTitleName(int typeTitleType) {
        // Accepts either a title type or an ear command, grouped as initRvData pairs them: for
        // example 1, 296 and 297 all map to the one-click title.
        switch (typeTitleType) {
            case 1:
            case 296:
            case 297:
                return mContext.getString(R.string.ailink_0057_gesture_one_click_title);
            case 2:
            case 279:
            case 280:
                return mContext.getString(R.string.ailink_0057_gesture_two_click_title);
            case 5:
            case 281:
            case 282:
                return mContext.getString(R.string.ailink_0057_gesture_long_click_title);
            case 3:
            case 283:
            case 284:
                return mContext.getString(R.string.ailink_0057_gesture_three_click_title);
            case 4:
            case 298:
            case 299:
                return mContext.getString(R.string.ailink_0057_gesture_four_click_title);
        }
        return "";
    }

    /**
     * Updates the first row with a matching ear command and returns its index. If nothing matches
     * it returns 0, which looks the same as a match at index 0.
     */
    public int updateGestureSettingToCmd(int earCmd, int typeClick, List<GestureSettingBean> list) {
        int postion = 0;
        for (int i = 0; i < list.size(); i++) {
            GestureSettingBean bean = list.get(i);
            if (bean.getEarCmd() == earCmd) {
                postion = i;
                bean.setTypeClick(typeClick);
                bean.setTypeClickStr(getClickName(typeClick));
                break;
            }
        }
        return postion;
    }

    @Override
    public void bleOpen() {

    }

    @Override
    public void bleClose() {
        // A Bluetooth-off event is reported to the UI as a connection error.
        if (mUIListener != null) {
            mUIListener.onDeviceConnectErr();
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // Only events for this model's device address are forwarded, compared without regard to
        // case.
        if (mac.equalsIgnoreCase(mMac)) {
            if (mUIListener != null) {
                mUIListener.onDeviceConnectSuccess();
            }
        }
    }

    @Override
    public void onDisConnected(String mac, int status) {
        if (mac.equalsIgnoreCase(mMac)) {
            if (mUIListener != null) {
                mUIListener.onDeviceConnectErr();
            }
        }
    }

    /**
     * Button clicks are forwarded without any address check.
     */
    @Override
    public void onButtonClick(int click, int type) {
        if (mUIListener != null) {
            mUIListener.onGestureClick(click, type);
        }
    }

    /**
     * Adds gesture click callbacks to the base connection callbacks.
     */
    public interface UIListener extends BaseUIListener {
        void onGestureClick(int click, int type);
    }

    @Override
    public void clear() {
        // Unregisters the listener added in the constructor so the device singleton stops calling
        // back into this model.
        super.clear();
        EarphoneDevice instance = EarphoneDevice.getInstance();
        if (instance != null) {
            instance.removeOnEarphoneDataListener(this);
        }
    }

}
