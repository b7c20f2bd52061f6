/*
 * Decodes notification frames from an eight-electrode body-fat scale, forwards the decoded values
 * to registered callbacks, and builds the command frames sent back to the scale. onNotifyData
 * routes each frame by its channel id to one of four parsers (isApp, isMcu, isDual, isDualMcu).
 * Each parser switches on byte 0 as an order code and byte 1 as a state. Frames from other
 * channels go to A5ParseUtil together with the BM40 callback. A single shared instance is created
 * by init and read through getInstance. The two dual parsers share a current impedance bean and a
 * list of finished beans: a weight frame resets both, and an order 0x0F frame hands the list to
 * the dual callback. Outgoing commands use the channel id given to init, except the
 * temperature-unit and calibration commands, which always use the app id. onDestroy drops all four
 * callbacks, the impedance state and the shared instance, so init must run again before
 * getInstance returns non-null.
 */
package zalvotia.net.eightscale.ble;

import zalvotia.net.eightscale.Bean.DualEightAdcBean;
import zalvotia.net.eightscale.Utils.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.bm41.BM41Callback;

import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.mbluetoothlib.utils.SendA5Bean;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the wrapper for one BleDevice and also as that device's listener for data arriving
 * outside the four channel ids handled in onNotifyData.
 */
public class EightBodyFatBleDeviceData extends BaseBleDeviceData implements OnBleOtherDataListener {

    // App收发的CID
    public static final int DEVICE_CID_APP = 0x13;

    // Mcu收发的CID
    public static final int DEVICE_CID_MCU = 0x32;
    //    双电极
    public static final int DEVICE_CID_DUAL = 0x52;
    /**
     * Both dual ids send weight units in the two-byte form of setDualWeightUnit, but only
     * DEVICE_CID_DUAL makes testFinish take the dual path.
     */
    public static final int DEVICE_CID_DUAL_MCU = 0x68;
    private static final String TAG = "EightBleDeviceData";
    /**
     * Replaced on every init and set to null by onDestroy, so getInstance returns null before the
     * first init and after any onDestroy.
     */
    private static EightBodyFatBleDeviceData eightBodyFatBleDeviceData;
    /**
     * Each callback may be null; every direct call on one is guarded by a null check, so events
     * that arrive while it is unset are dropped.
     */
    private EightBodyFatCallback mEightBodyFatCallback;
    /**
     * Receives only the results of order 0x82 frames, that is, replies to setWeightUnit.
     */
    private EightBodyFatSetUnitCallback mEightBodyFataSetUnitCallback;
    private BM40Callback bm40Callback;
    private DualEightCallback dualEightCallback;
    /**
     * Fixed at construction. It chooses the outgoing channel and the dual or app branch in
     * setWeightUnit and testFinish. It has no effect on which parser handles incoming data,
     * because that follows the cid of each frame.
     */
    private int deviceCID;
    /**
     * Created on the first non-channel frame and reused after that.
     */
    private A5ParseUtil a5ParseUtil;
    /**
     * Finished impedance beans, one appended for each order 0x03 state 2 frame. The list is
     * cleared by an accepted weight frame and by onDestroy, and the same object is handed to
     * onTestComplete. A repeated frequency id reuses the bean already in the list, and that bean
     * is appended again.
     */
    private final ArrayList<DualEightAdcBean> dualAdcBeanList = new ArrayList<>();
    /**
     * Bean filled by the latest hand frame (state 1) and completed by the next foot and body frame
     * (state 2); while it is null, state 2 frames are ignored.
     */
    private DualEightAdcBean dualEightAdcBean = null;


    /**
     * Returns null until init has run, and again after onDestroy.
     */
    public static EightBodyFatBleDeviceData getInstance() {
        return eightBodyFatBleDeviceData;
    }

    /**
     * Each call builds a new instance, which registers itself on the given device; an earlier
     * instance is no longer reachable through getInstance.
     */
    public static void init(BleDevice bleDevice, int deviceCID) {
        eightBodyFatBleDeviceData = new EightBodyFatBleDeviceData(bleDevice, deviceCID);
    }

    /**
     * Private, so init is the only way to create an instance.
     */
    private EightBodyFatBleDeviceData(BleDevice bleDevice, int deviceCID) {
        super(bleDevice);
        this.deviceCID = deviceCID;
        // The listener reads mEightBodyFatCallback when each event arrives, so a callback set
        // after construction still receives version and unit-list events.
        bleDevice.setOnBleVersionListener(new OnBleVersionListener() {
            /**
             * 版本号获取
             *
             * @param version
             */
            @Override
            public void onBmVersion(String version) {
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onVersion(version);
                }
            }

            /**
             * 支持的单位
             *
             * @param list
             */
            @Override
            public void onSupportUnit(List<SupportUnitBean> list) {
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onSupportUnit(list);
                }
            }
        });
        // Frames the device does not deliver through onNotifyData reach onNotifyOtherData on this
        // object.
        bleDevice.setOnBleOtherDataListener(this);
    }

    /**
     * Passing null stops weight, state, body-composition, heart-rate and temperature delivery, as
     * well as version and unit-list delivery.
     */
    public void setEightBodyFatCallback(EightBodyFatCallback eightBodyFatCallback) {
        this.mEightBodyFatCallback = eightBodyFatCallback;
    }

    public void setBm40Callback(BM40Callback bm40Callback) {
        this.bm40Callback = bm40Callback;
    }

    public void setDualEightCallback(DualEightCallback dualEightCallback) {
        this.dualEightCallback = dualEightCallback;
    }

    /**
     * Logs every frame in hex first; a frame whose cid matches none of the four ids is only
     * logged.
     */
    @Override
    public void onNotifyData(byte[] data, int cid) {
        L.i(TAG, BleStrUtils.byte2HexStr(data));
        if (cid == DEVICE_CID_APP) {//蓝牙秤数据
            isApp(data);
        } else if (cid == DEVICE_CID_MCU) {//MCU数据
            isMcu(data);
        } else if (cid == DEVICE_CID_DUAL) {
            isDual(data);
        } else if (cid == DEVICE_CID_DUAL_MCU) {
            isDualMcu(data);
        }
    }


    /**
     * 双电级新mcu广播解析
     *
     * @param data
     */
    private void isDualMcu(byte[] data) {
        // Callers must pass at least two bytes. The branches below read further fixed positions,
        // and only order 0x01 checks the length before reading.
        int order = data[0] & 0xFF;//指令
        int state = data[1] & 0xFF;//状态

        switch (order) {
            case 2://测量状态
                if (mEightBodyFatCallback != null) {
                    // Maps the scale's progress codes to the values sent to onState: 4 becomes 1,
                    // 6 becomes 2, 7 becomes 4, and any other code becomes -1. For example, frame
                    // 02 06 gives onState(2, 2, 0).
                    int newState;
                    switch (state) {
                        case 4://已测量完体重
                            newState = 1;
                            break;
                        case 6://测量完体脂、阻抗
                            newState = 2;
                            break;
                        case 7://已测量完心率
                            newState = 4;
                            break;
                        default:
                            newState = -1;
                            break;
                    }
                    mEightBodyFatCallback.onState(order, newState, 0);

                }
                break;
            // Impedance arrives in two frames: state 1 carries the hand values with frequency and
            // algorithm ids, and state 2 carries the foot and whole-body values for the same bean.
            case 0x03:

                int measureState = data[1] & 0xFF;//测量结果
                switch (measureState) {
                    case 1:
                        //获取手部阻抗
                        DualEightAdcBean bean = getDualEightAdcBean(data[2] & 0xFF);
                        dualEightAdcBean = bean;
                        bean.setFrequencyId(data[2] & 0xFF);
                        bean.setAlgorithmsId(data[3] & 0xFF);
                        // Reads bytes 4 to 7 (and 8 to 11 on the next line) as big-endian unsigned
                        // 32-bit values. Masking with 0xffL keeps large values positive: 00 00 01
                        // F4 gives 500, and FF FF FF FF gives 4294967295 rather than -1.
                        long rightAdc = ((data[4] & 0xffL) << 24) | ((data[5] & 0xffL) << 16) | ((data[6] & 0xffL) << 8) | (data[7] & 0xffL);
                        long leftAdc = ((data[8] & 0xffL) << 24) | ((data[9] & 0xffL) << 16) | ((data[10] & 0xffL) << 8) | (data[11] & 0xffL);
                        bean.setAdcRightArm(rightAdc);
                        bean.setAdcLeftArm(leftAdc);
                        break;
                    case 2:
                        //获取脚部及全身阻抗
                        if (dualEightAdcBean == null) {
                            return;
                        }
                        // Right foot is bytes 2 to 5, left foot bytes 6 to 9, and whole body bytes
                        // 10 to 13, decoded the same way as the hand values.
                        long rightFootAdc = ((data[2] & 0xffL) << 24) | ((data[3] & 0xffL) << 16) | ((data[4] & 0xffL) << 8) | (data[5] & 0xffL);
                        long leftFootAdc = ((data[6] & 0xffL) << 24) | ((data[7] & 0xffL) << 16) | ((data[8] & 0xffL) << 8) | (data[9] & 0xffL);
                        long mAdcBody = ((data[10] & 0xffL) << 24) | ((data[11] & 0xffL) << 16) | ((data[12] & 0xffL) << 8) | (data[13] & 0xffL);
                        dualEightAdcBean.setAdcRightLeg(rightFootAdc);
                        dualEightAdcBean.setAdcLeftLeg(leftFootAdc);
                        dualEightAdcBean.setAdcBody(mAdcBody);
                        // The bean counts as finished only once this frame arrives; a hand frame
                        // with no matching state 2 frame never reaches the list.
                        dualAdcBeanList.add(dualEightAdcBean);
                        break;
                }
                break;
            case 0x01:
                // Weight frames shorter than 7 bytes are ignored entirely, including the impedance
                // reset below.
                if (data.length >= 7) {
                    // 清空adc
                    dualEightAdcBean = null;
                    dualAdcBeanList.clear();

                    int weightByte1 = data[2];
                    int weightByte2 = data[3];
                    int weightByte3 = data[4];
                    int weightUnit = data[5];
                    int weightPointPosition = data[6];
                    int weightState = data.length > 7 ? data[7] : 0;
                    // onState is reported before onWeight here. The weight value, unit and decimal
                    // count come from bytes 2 to 5 through the helpers below.
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onState(order, state, 0);
                        mEightBodyFatCallback.onWeight(state,
                                getWeight(data),
                                getUnit(data),
                                getDecimal(data)
                        );
                    }
                }
                break;
            // The scale asks for user data; setUserInfo sends a frame with the same order code
            // 0x08.
            case 0x08://拉取数据
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.requestUserInfo();
                }
                break;
            case 0x0E://测量完成，准备发送出去
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onMcuRequestCompletionData();
                }
                break;
            // onState is sent for every heart-rate frame; the rate itself, byte 2, is sent only
            // when the state is 2.
            case 0x04://测量心率
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, -1);
                }
                if (0x02 == state) {
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onHeartRate(data[2] & 0xFF);
                    }
                }
                break;
            case 0x09:
                // The sub-command is the state byte, and it picks which group of body values the
                // frame holds.
                int cmd = data[1] & 0xFF;
                switch (cmd) {
                    case 1:
                        // Every value in groups 1 to 3 is a big-endian 16-bit number. 0xFFFF means
                        // no value and becomes 0, and the callback receives the number divided by
                        // 10. For example, 01 2C gives 300, which is reported as 30.0.
                        int mFat = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                        if (mFat == 0xFFFF) {
                            mFat = 0;
                        }

                        int mMuscle = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);
                        if (mMuscle == 0xFFFF) {
                            mMuscle = 0;
                        }

                        int mWater;
                        mWater = ((data[6] & 0xFF) << 8) + (data[7] & 0xFF);
                        if (mWater == 0xFFFF) {
                            mWater = 0;
                        }

                        int mBone = ((data[8] & 0xFF) << 8) + (data[9] & 0xFF);
                        if (mBone == 0xFFFF) {
                            mBone = 0;
                        }

                        // Group 1 ends with bytes 10 and 11, and needs at least 12 bytes in the
                        // frame.
                        int mBmr = ((data[10] & 0xFF) << 8) + (data[11] & 0xFF);
                        if (mBmr == 0xFFFF) {
                            mBmr = 0;
                        }
                        if (mEightBodyFatCallback != null) {
                            mEightBodyFatCallback.onBodyFat1(
                                    mFat / 10f,
                                    mMuscle / 10f,
                                    mWater / 10f,
                                    mBone / 10f,
                                    mBmr / 10f
                            );
                        }
                        break;
                    // Same layout and scaling as group 1, delivered through onBodyFat2.
                    case 2:
                        int mFat1;
                        mFat1 = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                        if (mFat1 == 0xFFFF) {
                            mFat1 = 0;
                        }

                        int mMuscle1;
                        mMuscle1 = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);
                        if (mMuscle1 == 0xFFFF) {
                            mMuscle1 = 0;
                        }

                        int mWater1;
                        mWater1 = ((data[6] & 0xFF) << 8) + (data[7] & 0xFF);
                        if (mWater1 == 0xFFFF) {
                            mWater1 = 0;
                        }

                        int mBone1 = ((data[8] & 0xFF) << 8) + (data[9] & 0xFF);
                        if (mBone1 == 0xFFFF) {
                            mBone1 = 0;
                        }

                        int mBmr1 = ((data[10] & 0xFF) << 8) + (data[11] & 0xFF);
                        if (mBmr1 == 0xFFFF) {
                            mBmr1 = 0;
                        }
                        if (mEightBodyFatCallback != null) {
                            mEightBodyFatCallback.onBodyFat2(mFat1 / 10f,
                                    mMuscle1 / 10f,
                                    mWater1 / 10f,
                                    mBone1 / 10f,
                                    mBmr1 / 10f);
                        }
                        break;
                    // Same layout and scaling as group 1, delivered through onBodyFat3.
                    case 3:
                        int mFat2;
                        mFat2 = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                        if (mFat2 == 0xFFFF) {
                            mFat2 = 0;
                        }

                        int mMuscle2;
                        mMuscle2 = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);
                        if (mMuscle2 == 0xFFFF) {
                            mMuscle2 = 0;
                        }

                        int mWater2;
                        mWater2 = ((data[6] & 0xFF) << 8) + (data[7] & 0xFF);
                        if (mWater2 == 0xFFFF) {
                            mWater2 = 0;
                        }

                        int mBone2 = ((data[8] & 0xFF) << 8) + (data[9] & 0xFF);
                        if (mBone2 == 0xFFFF) {
                            mBone2 = 0;
                        }

                        int mBmr2 = ((data[10] & 0xFF) << 8) + (data[11] & 0xFF);
                        if (mBmr2 == 0xFFFF) {
                            mBmr2 = 0;
                        }
                        if (mEightBodyFatCallback != null) {
                            mEightBodyFatCallback.onBodyFat3(mFat2 / 10f,
                                    mMuscle2 / 10f,
                                    mWater2 / 10f,
                                    mBone2 / 10f,
                                    mBmr2 / 10f);
                        }
                        break;
                    // Group 4 mixes scales. Age and protein are passed as whole numbers, visceral
                    // and subcutaneous fat are divided by 10, and bytes 10 and 11 are single bytes
                    // where 0xFF becomes 0.
                    case 4:
                        int mAge;
                        mAge = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                        if (mAge == 0xFFFF) {
                            mAge = 0;
                        }
                        int mVisceralFat;

                        mVisceralFat = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);
                        if (mVisceralFat == 0xFFFF) {
                            mVisceralFat = 0;
                        }

                        int mProtein;
                        mProtein = ((data[6] & 0xFF) << 8) + (data[7] & 0xFF);
                        if (mProtein == 0xFFFF) {
                            mProtein = 0;
                        }

                        int mSubcutaneousFat = ((data[8] & 0xFF) << 8) + (data[9] & 0xFF);
                        if (mSubcutaneousFat == 0xFFFF) {
                            mSubcutaneousFat = 0;
                        }

                        // Single-byte fields compare against 0xFF rather than 0xFFFF because only
                        // one byte is read.
                        int mHormoneHeight = data[10] & 0xFF;
                        if (mHormoneHeight == 0XFF) {
                            mHormoneHeight = 0;
                        }
                        int mHormoneBreast = data[11] & 0xFF;
                        if (mHormoneBreast == 0XFF) {
                            mHormoneBreast = 0;
                        }
                        if (mEightBodyFatCallback != null) {
                            mEightBodyFatCallback.onBodyFat4(
                                    mAge,
                                    mVisceralFat / 10f,
                                    mProtein,
                                    mSubcutaneousFat / 10f,
                                    mHormoneHeight, mHormoneBreast);

                        }
                        break;
                    default:
                        break;
                }

                break;
            // The state byte is passed as the type. Bytes 2 and 3 hold the value, byte 4 holds the
            // decimal count in its high nibble and the unit in its low nibble, and at least 5
            // bytes are needed.
            case 0x05://体温
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, -1, -1);
                    mEightBodyFatCallback.onTEMP(
                            data[1] & 0xFF,
                            gettemp(data),
                            gettemoUnit(data),
                            gettempDecimal(data)
                    );
                }
                break;
            // Passes the list field itself rather than a copy, so a later weight frame or
            // onDestroy clears the list the receiver was given.
            case 0x0F://阻抗测试完成
                if (dualEightCallback != null) {
                    dualEightCallback.onTestComplete(dualAdcBeanList);
                }
                break;
            // The state byte is passed through unchanged as the scale's error or status code.
            case 0xff: // 当前秤自己的状态，状态码对应的秤模组的错误代码
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, 0);
                }
                break;


            // In the dual parsers, state 0 means success and any other state means failure; no
            // onState is sent, unlike in isMcu and isApp.
            case 0x82: // 获取设置的单位状态
                if (mEightBodyFataSetUnitCallback != null) {
                    if (state == 0x00) {
                        mEightBodyFataSetUnitCallback.onSuccess();
                    } else {
                        mEightBodyFataSetUnitCallback.onFail();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 双电级广播解析
     *
     * @param data
     */
    private void isDual(byte[] data) {
        // Handles the same orders 0x01, 0x02, 0x03, 0x0F, 0xff and 0x82 as isDualMcu, decoding
        // them the same way and adding impedance logging. It has no branches for orders 0x04,
        // 0x05, 0x08, 0x09 or 0x0E, so those are ignored on this channel.
        int order = data[0] & 0xFF;//指令
        int state = data[1] & 0xFF;//状态

        switch (order) {
            case 2://测量状态
                if (mEightBodyFatCallback != null) {
                    int newState;
                    switch (state) {
                        case 4://已测量完体重
                            newState = 1;
                            break;
                        case 6://测量完体脂、阻抗
                            newState = 2;
                            break;
                        case 7://已测量完心率
                            newState = 4;
                            break;
                        default:
                            newState = -1;
                            break;
                    }
                    mEightBodyFatCallback.onState(order, newState, 0);

                }
                break;
            case 0x03:

                int measureState = data[1] & 0xFF;//测量结果
                switch (measureState) {
                    case 1:
                        //获取手部阻抗
                        DualEightAdcBean bean = getDualEightAdcBean(data[2] & 0xFF);
                        dualEightAdcBean = bean;
                        bean.setFrequencyId(data[2] & 0xFF);
                        bean.setAlgorithmsId(data[3] & 0xFF);
                        long rightAdc = ((data[4] & 0xffL) << 24) | ((data[5] & 0xffL) << 16) | ((data[6] & 0xffL) << 8) | (data[7] & 0xffL);
                        long leftAdc = ((data[8] & 0xffL) << 24) | ((data[9] & 0xffL) << 16) | ((data[10] & 0xffL) << 8) | (data[11] & 0xffL);
                        L.i("获取右手阻抗:" + rightAdc + "  " + "获取左手阻抗:" + leftAdc);
                        bean.setAdcRightArm(rightAdc);
                        bean.setAdcLeftArm(leftAdc);
                        break;
                    case 2:
                        //获取脚部及全身阻抗
                        if (dualEightAdcBean == null) {
                            return;
                        }
                        long rightFootAdc = ((data[2] & 0xffL) << 24) | ((data[3] & 0xffL) << 16) | ((data[4] & 0xffL) << 8) | (data[5] & 0xffL);
                        long leftFootAdc = ((data[6] & 0xffL) << 24) | ((data[7] & 0xffL) << 16) | ((data[8] & 0xffL) << 8) | (data[9] & 0xffL);
                        long mAdcBody = ((data[10] & 0xffL) << 24) | ((data[11] & 0xffL) << 16) | ((data[12] & 0xffL) << 8) | (data[13] & 0xffL);
                        L.i("" + rightFootAdc + "" + leftFootAdc + "" + mAdcBody);
                        dualEightAdcBean.setAdcRightLeg(rightFootAdc);
                        dualEightAdcBean.setAdcLeftLeg(leftFootAdc);
                        dualEightAdcBean.setAdcBody(mAdcBody);
                        dualAdcBeanList.add(dualEightAdcBean);
                        break;
                }
                break;
            case 0x01:
                // The 7-byte minimum covers bytes 2 to 5 read by the weight helpers, and byte 6.
                if (data.length >= 7) {
                    // 清空adc
                    dualEightAdcBean = null;
                    dualAdcBeanList.clear();

                    int weightByte1 = data[2];
                    int weightByte2 = data[3];
                    int weightByte3 = data[4];
                    int weightUnit = data[5];
                    int weightPointPosition = data[6];
                    int weightState = data.length > 7 ? data[7] : 0;
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onState(order, state, 0);
                        mEightBodyFatCallback.onWeight(state,
                                getWeight(data),
                                getUnit(data),
                                getDecimal(data)
                        );
                    }
                }
                break;
            // The receiver gets the live list, which the next accepted weight frame empties.
            case 0x0F://阻抗测试完成
                if (dualEightCallback != null) {
                    dualEightCallback.onTestComplete(dualAdcBeanList);
                }
                break;
            case 0xff: // 当前秤自己的状态，状态码对应的秤模组的错误代码
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, 0);
                }
                break;
            case 0x82: // 单位设置
                if (mEightBodyFataSetUnitCallback != null) {
                    if (state == 0x00) {
                        mEightBodyFataSetUnitCallback.onSuccess();
                    } else {
                        mEightBodyFataSetUnitCallback.onFail();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotifyOtherData(String cid, byte[] data) {

        // Lazy creation means frames on other channels reuse one parser; bm40Callback is passed as
        // it stands and may be null.
        if (a5ParseUtil == null) {
            a5ParseUtil = new A5ParseUtil();
        }
        a5ParseUtil.parseA5Data(cid, data, bm40Callback);

    }

    /**
     * 接收到的MCU的数据进行解析。
     *
     * @param data
     */
    public void isMcu(byte[] data) {
        // Order codes here differ from the dual parsers: heart rate is 0x03, temperature 0x04,
        // impedance 0x02, and 0x0F only reports onState(0x0F, -1, -1). There is no impedance-list
        // state on this channel.
        int order = data[0] & 0xFF;//指令
        int state = data[1] & 0xFF;//状态
        switch (order) {
            case 0x09:
                int cmd = data[1] & 0xFF;
                switch (cmd) {
                    case 1:
                        int mFat = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                        if (mFat == 0xFFFF) {
                            mFat = 0;
                        }

                        int mMuscle = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);
                        if (mMuscle == 0xFFFF) {
                            mMuscle = 0;
                        }

                        int mWater;
                        mWater = ((data[6] & 0xFF) << 8) + (data[7] & 0xFF);
                        if (mWater == 0xFFFF) {
                            mWater = 0;
                        }

                        int mBone = ((data[8] & 0xFF) << 8) + (data[9] & 0xFF);
                        if (mBone == 0xFFFF) {
                            mBone = 0;
                        }

                        // Same 16-bit decode as the other groups; the operand order of the mask
                        // does not change the result.
                        int mBmr = ((data[10] & 0xFF) << 8) + (0xFF & data[11]);
                        if (mBmr == 0xFFFF) {
                            mBmr = 0;
                        }
                        if (mEightBodyFatCallback != null) {
                            mEightBodyFatCallback.onBodyFat1(
                                    mFat / 10f,
                                    mMuscle / 10f,
                                    mWater / 10f,
                                    mBone / 10f,
                                    mBmr / 10f
                            );
                        }
                        break;
                    case 2:
                        int mFat1;
                        mFat1 = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                        if (mFat1 == 0xFFFF) {
                            mFat1 = 0;
                        }

                        int mMuscle1;
                        mMuscle1 = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);
                        if (mMuscle1 == 0xFFFF) {
                            mMuscle1 = 0;
                        }

                        int mWater1;
                        mWater1 = ((data[6] & 0xFF) << 8) + (data[7] & 0xFF);
                        if (mWater1 == 0xFFFF) {
                            mWater1 = 0;
                        }

                        int mBone1 = ((data[8] & 0xFF) << 8) + (data[9] & 0xFF);
                        if (mBone1 == 0xFFFF) {
                            mBone1 = 0;
                        }

                        int mBmr1 = ((data[10] & 0xFF) << 8) + (0xFF & data[11]);
                        if (mBmr1 == 0xFFFF) {
                            mBmr1 = 0;
                        }
                        if (mEightBodyFatCallback != null) {
                            mEightBodyFatCallback.onBodyFat2(mFat1 / 10f,
                                    mMuscle1 / 10f,
                                    mWater1 / 10f,
                                    mBone1 / 10f,
                                    mBmr1 / 10f);
                        }
                        break;
                    case 3:
                        int mFat2;
                        mFat2 = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                        if (mFat2 == 0xFFFF) {
                            mFat2 = 0;
                        }

                        int mMuscle2;
                        mMuscle2 = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);
                        if (mMuscle2 == 0xFFFF) {
                            mMuscle2 = 0;
                        }

                        int mWater2;
                        mWater2 = ((data[6] & 0xFF) << 8) + (data[7] & 0xFF);
                        if (mWater2 == 0xFFFF) {
                            mWater2 = 0;
                        }

                        int mBone2 = ((data[8] & 0xFF) << 8) + (data[9] & 0xFF);
                        if (mBone2 == 0xFFFF) {
                            mBone2 = 0;
                        }

                        int mBmr2 = ((data[10] & 0xFF) << 8) + (0xFF & data[11]);
                        if (mBmr2 == 0xFFFF) {
                            mBmr2 = 0;
                        }
                        if (mEightBodyFatCallback != null) {
                            mEightBodyFatCallback.onBodyFat3(mFat2 / 10f,
                                    mMuscle2 / 10f,
                                    mWater2 / 10f,
                                    mBone2 / 10f,
                                    mBmr2 / 10f);
                        }
                        break;
                    // Group 4 has the same layout and scaling as in isDualMcu.
                    case 4:
                        int mAge;
                        mAge = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                        if (mAge == 0xFFFF) {
                            mAge = 0;
                        }
                        int mVisceralFat;

                        mVisceralFat = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);
                        if (mVisceralFat == 0xFFFF) {
                            mVisceralFat = 0;
                        }

                        int mProtein;
                        mProtein = ((data[6] & 0xFF) << 8) + (data[7] & 0xFF);
                        if (mProtein == 0xFFFF) {
                            mProtein = 0;
                        }

                        int mSubcutaneousFat = ((data[8] & 0xFF) << 8) + (data[9] & 0xFF);
                        if (mSubcutaneousFat == 0xFFFF) {
                            mSubcutaneousFat = 0;
                        }

                        int mHormoneHeight = data[10] & 0xFF;
                        if (mHormoneHeight == 0XFF) {
                            mHormoneHeight = 0;
                        }
                        int mHormoneBreast = data[11] & 0xFF;
                        if (mHormoneBreast == 0XFF) {
                            mHormoneBreast = 0;
                        }
                        if (mEightBodyFatCallback != null) {
                            mEightBodyFatCallback.onBodyFat4(
                                    mAge,
                                    mVisceralFat / 10f,
                                    mProtein,
                                    mSubcutaneousFat / 10f,
                                    mHormoneHeight, mHormoneBreast);

                        }
                        break;
                    default:
                        break;
                }

                break;
            case 0x08://拉取数据
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.requestUserInfo();
                }
                break;
            case 0x0E://测量完成，准备发送出去
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onMcuRequestCompletionData();
                }
                break;
            case 0x0F:
                if (mEightBodyFatCallback != null) {
                    // Unlike the dual parsers, 0x0F only reports a state here and does not deliver
                    // collected impedance.
                    mEightBodyFatCallback.onState(order, -1, -1);
                }
                break;
            case 0x03://测量心率
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, -1);
                }
                if (0x02 == state) {
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onHeartRate(data[2] & 0xFF);
                    }
                }
                break;
            // onState receives byte 2 as its third argument. When the state is 5, impedance is
            // also reported from bytes 3 to 6 through getAdc, with byte 2 as the frequency id and
            // byte 7 as the algorithm id; isApp uses state 3 for the same report.
            case 0x02: // 正在测量体脂以及阻抗
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, data[2] & 0xFF);
                    if (state == 5) {
                        mEightBodyFatCallback.onimpedance(
                                getAdc(data),
                                data[2] & 0xFF,
                                data[7] & 0xFF
                        );
                    }
                }
                break;
            case 0x04: // 体温
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, -1, -1);
                    mEightBodyFatCallback.onTEMP(
                            data[1] & 0xFF,
                            gettemp(data),
                            gettemoUnit(data),
                            gettempDecimal(data)
                    );
                }
                break;
            case 0xff: // 当前秤自己的状态，状态码对应的秤模组的错误代码
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, 0);
                }
                break;

            // Here onWeight comes before onState, the reverse of the dual parsers, and no
            // frame-length check or impedance reset is done.
            case 0x01: // 已测量体重
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onWeight(state,
                            getWeight(data),
                            getUnit(data),
                            getDecimal(data)
                    );
                    mEightBodyFatCallback.onState(order, state, -1);
                }
                break;
            // onState gets byte 2 as its third argument. A set-unit result is given only when the
            // state is 3: byte 2 equal to 0 means success, 1 means failure, and any other value
            // calls neither.
            case 0x82: // 获取设置的单位状态
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, data[2] & 0xFF);
                }
                if (state == 0x03) {
                    if (mEightBodyFataSetUnitCallback != null) {
                        if ((data[2] & 0xFF) == 0x00) {
                            mEightBodyFataSetUnitCallback.onSuccess();
                        } else if ((data[2] & 0xFF) == 0x01) {
                            mEightBodyFataSetUnitCallback.onFail();
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    public void isApp(byte[] data) {
        // Handles the app channel with the same decoding as isMcu for orders 0xff, 0x0F, 0x01,
        // 0x03, 0x0E, 0x82 and 0x04; it has no branches for 0x08 or 0x09.
        int order = data[0] & 0xFF;//指令
        int state = data[1] & 0xFF;//状态
        switch (order) {
            case 0xff: // 当前秤自己的状态，状态码对应的秤模组的错误代码
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, 0);
                }
                break;

            case 0x0F:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, -1, -1);
                }
                break;

            case 0x01: // 已测量体重
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onWeight(state,
                            getWeight(data),
                            getUnit(data),
                            getDecimal(data)
                    );
                    mEightBodyFatCallback.onState(order, state, -1);
                }
                break;
            case 0x02: // 正在测量检测阻抗
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, data[2] & 0xFF);
                    // State 3 on the app channel carries the impedance value, where isMcu uses
                    // state 5.
                    if (state == 3) {
                        mEightBodyFatCallback.onimpedance(
                                getAdc(data),
                                data[2] & 0xFF,
                                data[7] & 0xFF
                        );
                    }
                }
                break;

            case 0x03://测量心率
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, -1);
                }
                if (0x02 == state) {
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onHeartRate(data[2] & 0xFF);
                    }
                }
                break;

            case 0x0E://测量完成，准备发送出去
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onMcuRequestCompletionData();
                }
                break;

            case 0x82: // 获取设置的单位状态
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, state, data[2] & 0xFF);
                }
                if (state == 0x03) {
                    if (mEightBodyFataSetUnitCallback != null) {
                        if ((data[2] & 0xFF) == 0x00) {
                            mEightBodyFataSetUnitCallback.onSuccess();
                        } else if ((data[2] & 0xFF) == 0x01) {
                            mEightBodyFataSetUnitCallback.onFail();
                        }
                    }
                }

                break;
            case 0x04: // 体温

                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(order, -1, -1);
                    mEightBodyFatCallback.onTEMP(
                            data[1] & 0xFF,
                            gettemp(data),
                            gettemoUnit(data),
                            gettempDecimal(data)
                    );
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取阻抗值
     */
    private int getAdc(byte[] data) {
        // Requires at least 9 bytes even though only bytes 3 to 6 are read, and returns 0 for
        // shorter frames. The value is big-endian: 00 00 01 F4 gives 500. Because the result is an
        // int, byte 3 at 0x80 or above yields a negative number.
        if (data.length >= 9) {
            return ((data[3] & 0xFF) << 24) +
                    ((data[4] & 0xFF) << 16) +
                    ((data[5] & 0xFF) << 8) +
                    (data[6] & 0xFF);
        }
        return 0;
    }

    /**
     * 获取体重值
     */
    private float getWeight(byte[] data) {
        // Builds a 24-bit weight from bytes 2 to 4 and scales it by the high nibble of byte 5: 1,
        // 2 or 3 divide by 10, 100 or 1000, and any other value returns the raw number. For
        // example, 00 04 D2 with byte 5 equal to 0x21 gives 1234, which becomes 12.34. Frames
        // under 6 bytes give -1.
        if (data.length >= 6) {
            int weight = ((data[2] & 0xFF) << 16) +
                    ((data[3] & 0xFF) << 8) +
                    (data[4] & 0xFF);
            int decimal = (data[5] & 0xF0) >> 4;
            if (decimal == 1) {
                return weight / 10f;
            } else if (decimal == 2) {
                return weight / 100f;
            } else if (decimal == 3) {
                return weight / 1000f;
            } else {
                return weight;
            }
        }
        return -1;
    }

    /**
     * 获取温度值
     */
    private float gettemp(byte[] data) {
        // Same scheme as getWeight with a 16-bit value: bytes 2 and 3 hold the number and byte 4
        // the decimal count. For example, 01 6D with 0x10 gives 365, which becomes 36.5. Frames
        // under 5 bytes give -1.
        if (data.length >= 5) {
            int weight = ((data[2] & 0xFF) << 8) +
                    (data[3] & 0xFF);
            int decimal = (data[4] & 0xF0) >> 4;
            if (decimal == 1) {
                return weight / 10f;
            } else if (decimal == 2) {
                return weight / 100f;
            } else if (decimal == 3) {
                return weight / 1000f;
            } else {
                return weight;
            }
        }
        return -1;
    }

    /**
     * 获取小数点位置
     */
    private int getDecimal(byte[] data) {
        // High nibble of byte 5, the divisor used by getWeight; for 0x21 this gives 2, and -1 for
        // frames under 6 bytes.
        if (data.length >= 6) {
            return (data[5] & 0xF0) >> 4;
        }
        return -1;
    }

    /**
     * 获取量测单位
     */
    private int getUnit(byte[] data) {
        // Low nibble of byte 5; for 0x21 this gives 1, and -1 for frames under 6 bytes.
        if (data.length >= 6) {
            return data[5] & 0x0F;
        }
        return -1;
    }

    private int gettempDecimal(byte[] data) {
        // High nibble of byte 4, the same decimal count gettemp divides by; -1 for frames under 5
        // bytes.
        if (data.length >= 5) {
            return (data[4] & 0xF0) >> 4;
        }
        return -1;
    }

    /**
     * 获取温度单位
     */
    private int gettemoUnit(byte[] data) {
        // Low nibble of byte 4; -1 for frames under 5 bytes.
        if (data.length >= 5) {
            return data[4] & 0x0F;
        }
        return -1;
    }


    /**
     * mcu设置称单位
     *
     * @param unit
     */
    private void setAppWeightUnit(int cid, int unit) {
        // Sends the four-byte frame 81 03 unit 00 on the channel given to init; only the low byte
        // of unit is sent.
        SendMcuBean mcuBean = new SendMcuBean();
        byte[] rate = new byte[]{(byte) 0x81, (byte) 0x03, (byte) unit, (byte) 0x00};
        mcuBean.setHex(deviceCID, rate);
        sendData(mcuBean);
    }

    /**
     * Dual scales take the shorter two-byte frame 81 unit; the reply arrives as an order 0x82
     * frame.
     */
    private void setDualWeightUnit(int unit) {
        SendMcuBean mcuBean = new SendMcuBean();
        byte[] rate = new byte[]{(byte) 0x81, (byte) unit};
        mcuBean.setHex(deviceCID, rate);
        sendData(mcuBean);
    }

    /**
     * Both dual ids use the two-byte form and every other id uses the four-byte form; the outcome
     * reaches the set-unit callback through the parser for the replying channel.
     */
    public void setWeightUnit(int unit) {
        if (deviceCID == DEVICE_CID_DUAL || deviceCID == DEVICE_CID_DUAL_MCU) {
            setDualWeightUnit(unit);
        } else {
            setAppWeightUnit(deviceCID, unit);
        }
    }

    /**
     * mcu设置温度单位
     *
     * @param unit
     */
    public void setTempUnit(int unit) {
        // Always sent on the app channel, whatever id was given to init; the frame is 81 02 unit
        // 00.
        SendMcuBean mcuBean = new SendMcuBean();
        byte[] rate = new byte[]{(byte) 0x81, (byte) 0x02, (byte) unit, (byte) 0x00};
        mcuBean.setHex(DEVICE_CID_APP, rate);
        sendData(mcuBean);
    }

    // 测量结束
    public void testFinish() {
        // Only DEVICE_CID_DUAL takes the dual path; every other id, DEVICE_CID_DUAL_MCU included,
        // sends the same empty payload on its own channel.
        if (deviceCID == DEVICE_CID_DUAL) {//双电极
            dualTestFinish();
        } else {//App 设备
            appTestFinish();
        }
    }

    /**
     * Sends an empty payload on the channel given to init.
     */
    private void appTestFinish() {
        SendMcuBean mcuBean = new SendMcuBean();
        byte[] rate = new byte[]{};
        mcuBean.setHex(deviceCID, rate);
        sendData(mcuBean);
    }

    // 保存用户信息
    public void setUserInfo(User userInfo) {
        SendMcuBean mcuBean = new SendMcuBean();
        int sex = userInfo.getSex();
        int age;
        // Any failure while computing the age from the birthday falls back to age 0, so the frame
        // is still sent.
        try {
            age = TimeUtils.getAge(userInfo.getBirthday());
        } catch (Exception e) {
            e.printStackTrace();
            age = 0;
        }

        // Packs bit 0 of sex into bit 7 and the low 7 bits of age into the rest of one byte. For
        // example, sex 1 and age 30 give 0x80 + 0x1E = 0x9E, and ages above 127 keep only their
        // low 7 bits.
        byte r = (byte) ((sex & 0x01) << 7);
        byte firstByte = (byte) (r + (age & 0x7f));
        // The converted height is cut to one byte: 170 is sent as 0xAA, and values above 255 keep
        // only their low 8 bits.
        int height = UnitUtil.SynHeightUnit(userInfo.getHeightUnit(), "", userInfo.getHeight());
        byte r2 = (byte) height;
        // The frame starts with order 0x08, the same code the scale sends to ask for user
        // information.
        byte[] rate = new byte[]{(byte) 0x08, (byte) 0x02, (byte) 0x00, firstByte, r2};
        mcuBean.setHex(deviceCID, rate);
        sendData(mcuBean);
    }

    // 校准
    public void setCalibration() {
        // An empty payload on the app channel, regardless of the id given to init.
        SendMcuBean mcuBean = new SendMcuBean();
        byte[] rate = new byte[]{};
        mcuBean.setHex(DEVICE_CID_APP, rate);
        sendData(mcuBean);
    }

    // 获取秤上面支持的单位
    public void getUnitList() {
        // No channel id is set on this frame, unlike the other commands.
        SendBleBean sendBleBean = new SendBleBean(new byte[]{});
        sendData(sendBleBean);
    }

    /**
     * Mcu开发中的数据透传
     *
     * @param data
     */
    public void sendA5Data(byte[] data) {
        // Sends the caller's bytes unchanged on the channel given to init.
        SendA5Bean sendA5Bean = new SendA5Bean();
        sendA5Bean.setHex(deviceCID, data);
        sendData(sendA5Bean);
    }

    private void dualTestFinish() {
        SendMcuBean mcuBean = new SendMcuBean();
        byte[] rate = new byte[]{};
        // Always uses the DEVICE_CID_DUAL channel; testFinish routes here only for that id.
        mcuBean.setHex(DEVICE_CID_DUAL, rate);
        sendData(mcuBean);
        BleLog.i("回复测试完成.");
    }

    /**
     * Scans the whole list and keeps the last bean whose frequency id matches. If none matches, it
     * builds a placeholder with -1 for both int arguments and 0xffffffffL for the five long ones;
     * the caller overwrites its frequency id straight away.
     */
    private DualEightAdcBean getDualEightAdcBean(int frequencyId) {
        DualEightAdcBean lastDualBean = null;
        for (DualEightAdcBean bean : dualAdcBeanList) {
            if (bean.getFrequencyId() == frequencyId) {
                lastDualBean = bean;
            }
        }
        if (lastDualBean == null) {
            lastDualBean = new DualEightAdcBean(
                    -1,
                    0xffffffffL,
                    0xffffffffL,
                    0xffffffffL,
                    0xffffffffL,
                    0xffffffffL,
                    -1
            );
        }
        return lastDualBean;
    }

    /**
     * 单位设置回调
     *
     * @param mEightBodyFataSetUnitCallback
     */
    public void setmEightBodyFataSetUnitCallback(EightBodyFatSetUnitCallback mEightBodyFataSetUnitCallback) {
        // Passing null stops set-unit results from being reported.
        this.mEightBodyFataSetUnitCallback = mEightBodyFataSetUnitCallback;
    }

    /**
     * Unregisters nothing on the device; it only clears this object's callbacks and impedance
     * state and drops the shared instance, so getInstance returns null until init runs again.
     */
    public void onDestroy() {

        mEightBodyFataSetUnitCallback = null;

        mEightBodyFatCallback = null;

        bm40Callback = null;

        dualEightCallback = null;

        // Clearing empties the same list object earlier given to onTestComplete.
        dualAdcBeanList.clear();
        dualEightAdcBean = null;
        eightBodyFatBleDeviceData = null;

    }

    /**
     * BM40测试
     */
    public interface BM40Callback extends BM41Callback {
        /**
         * 数据采集
         *
         * @param electrode
         * @param frequency
         * @param impedance
         */
        void dataCollecting(ArrayList<String> electrode, int frequency, int impedance);

        void measureError(int error);

        void supportBM40();

        /**
         * 完成
         */
        void onComplete();
    }

    /**
     * 八电级回调
     */
    public interface EightBodyFatCallback {
        /**
         * Mcu 请求接口
         */
        void requestUserInfo();

        /**
         * mcu获取完称上面的数据后通知APP将用户信息发送给Mcu
         */
        void onMcuRequestCompletionData();

        /**
         * 版本号获取
         *
         * @param version
         */
        void onVersion(String version);

        /**
         * 秤模组当前状态
         *
         * @param cmd
         * @param state
         * @param unitId
         */
        void onState(int cmd, int state, int unitId);

        /**
         * 支持的称单位
         *
         * @param list
         */
        void onSupportUnit(List<SupportUnitBean> list);

        /**
         * 获取当前测量的体重
         */

        void onWeight(int state, float weight, int weightUnit, int weightPointPosition);

        /**
         * 获取阻抗值
         *
         * @param adc
         * @param frequencyId
         * @param algorithmsId
         */
        void onimpedance(int adc, int frequencyId, int algorithmsId);


        /**
         * 第一组参数
         *
         * @param mFat
         * @param mMuscle
         * @param mWater
         * @param mBone
         * @param mBmr
         */
        void onBodyFat1(float mFat, float mMuscle, float mWater, float mBone, float mBmr);

        /**
         * 第二组参数
         *
         * @param mFat
         * @param mMuscle
         * @param mWater
         * @param mBone
         * @param mBmr
         */
        void onBodyFat2(float mFat, float mMuscle, float mWater, float mBone, float mBmr);

        /**
         * 第三组参数
         *
         * @param mFat
         * @param mMuscle
         * @param mWater
         * @param mBone
         * @param mBmr
         */
        void onBodyFat3(float mFat, float mMuscle, float mWater, float mBone, float mBmr);

        /**
         * 第四组参数
         *
         * @param mAge
         * @param mVisceralFat
         * @param mProtein
         * @param mSubcutaneousFat
         * @param mHormoneHeight
         * @param mHormoneBreast
         */
        void onBodyFat4(int mAge, float mVisceralFat, int mProtein, float mSubcutaneousFat, int mHormoneHeight, int mHormoneBreast);

        /**
         * 心率
         *
         * @param heartRate
         */
        void onHeartRate(int heartRate);

        /**
         * 获取当前测量的温度
         *
         * @param type
         * @param temp
         * @param temoUnit
         * @param tempDecimal
         */
        void onTEMP(int type, float temp, int temoUnit, int tempDecimal);

    }


    /**
     * 双电级新提供数据
     */
    public interface DualEightCallback {

        /**
         * Receives the shared list field, which is emptied in place by the next accepted weight
         * frame and by onDestroy.
         */
        void onTestComplete(ArrayList<DualEightAdcBean> adcBeanList);
    }

    /**
     * 八电级设置称单位回调
     */
    public interface EightBodyFatSetUnitCallback {
        /**
         * Called for order 0x82 frames: in the dual parsers when the state is 0, and in isMcu and
         * isApp when the state is 3 and byte 2 is 0.
         */
        void onSuccess();

        /**
         * Called in the dual parsers for any non-zero 0x82 state, and in isMcu and isApp only when
         * the state is 3 and byte 2 is 1.
         */
        void onFail();
    }

}
