/*
 * Decodes byte payloads received from a charging case into typed values and passes each result to
 * every listener in the given OnChargingCaseDataCallback set. Each public method reads fields at
 * fixed byte offsets, masking bytes with 0xFF so they read as 0..255, and then calls one callback
 * method per listener. The class keeps no state, so the methods can be called in any order and
 * independently. A null callback set skips delivery. Apart from the try/catch in parseSystemTime
 * and the length check in callbackSystemBattery, offsets are read without length checks.
 */
package com.solretro.modulechargingcase.ble;

import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ParseChargingCaseData {
    //ic信息
    public void parseIcType(int dataType, byte[] value, Set<OnChargingCaseDataCallback> callback) {
        // Bit 0 of byte 0 gives flag1 and bit 1 gives flag2; the other six bits of that byte are
        // not read.
        int flag1 = (value[0] & 0x01);
        int flag2 = ((value[0] >> 1) & 0x01);
        // Bytes 1 and 2 form a big-endian unsigned 16-bit value, e.g. 0x12, 0x34 gives 4660, which
        // listeners receive as the decimal string "4660".
        int chipClass = ((value[1] & 0xFF) << 8) |
                ((value[2] & 0xFF));
        // Everything from byte 3 on is the model text, decoded with the platform default charset
        // and trimmed; a payload shorter than 3 bytes makes this array size negative and throws.
        byte[] modelArr = new byte[value.length - 3];
        System.arraycopy(value, 3, modelArr, 0, modelArr.length);
        String mode = new String(modelArr).trim();
        if (callback != null) {
            for (OnChargingCaseDataCallback onWatchDataCallback : callback) {
                onWatchDataCallback.onCallbackIcType(flag1, flag2, String.valueOf(chipClass), mode);
            }
        }
    }

    //获取更新条件状态
    public void parseUpdateStatus(int dataType, byte[] value, Set<OnChargingCaseDataCallback> callback) {
        // Type is the first byte and status the last, so with a one-byte payload both come from
        // the same byte.
        int type = (value[0] & 0xFF);
        int status = (value[value.length - 1] & 0xFF);
        // Only a nonzero status is logged, together with its label, e.g. status 4 logs
        // "查询升级条件:充电状态:4"; listeners are notified either way.
        if (status > 0) {
            L.e("查询升级条件:" + getStatusStr(status) + ":" + status);
        }
        if (callback != null) {
            for (OnChargingCaseDataCallback onWatchDataCallback : callback) {
                onWatchDataCallback.onCallbackUpdateStatus(type, status);
            }
        }
    }

    //同步数据接收时间
    public void parseUpdateTime(int dataType, byte[] value, Set<OnChargingCaseDataCallback> callback) {
        // Only dataType 0 is handled; any other type returns without notifying listeners.
        if (dataType != 0) {
            return;
        }
        int type = (value[0] & 0xFF);
        int status = (value[value.length - 1] & 0xFF);
        if (callback != null) {
            for (OnChargingCaseDataCallback onWatchDataCallback : callback) {
                onWatchDataCallback.onCallbackUpdateTime(type, status);
            }
        }
    }

    //同步系统时间
    public void parseSystemTime(int dataType, byte[] value, Set<OnChargingCaseDataCallback> callback) {
        long timestamp = 0;
        int is24= 0;
        int timestampTimezone= 0;
        try {
            // Bytes 0..3 are a big-endian unsigned 32-bit count of seconds; building it as a long
            // keeps values above 0x7FFFFFFF positive, and it is multiplied by 1000 on delivery.
            timestamp = (((long) (value[0] & 0xff)) << 24) |
                    ((long) (value[1] & 0xff) << 16) |
                    ((long) (value[2] & 0xff) << 8) |
                    (long) (value[3] & 0xff);
            is24 = (value[4] & 0xff);
            // Byte 5 is sign-magnitude: the low 7 bits are the size and the top bit the sign, so
            // 0x88 gives -8 and 0x08 gives 8.
            int flag = (value[5]&0x7F);
            int timestampTimezoneFlag = (value[5]&0xFF)>>7 & 0x01;
            if (timestampTimezoneFlag==1){
                //负数
                timestampTimezone = -flag;
            }else {
                //正数
                timestampTimezone = flag;
            }

        } catch (Exception e) {
            // A payload shorter than 6 bytes lands here; fields assigned before the failing read
            // keep their values and the rest stay 0.
            e.printStackTrace();

        }
        byte status = 0;
        // For dataType 0 the status is the last byte; for any other type the status is (byte)
        // 0xFF.
        if (dataType == 0) {
            status = value[((value.length) - 1)];
        }else {
            status = (byte) 0xFF;
        }
        if (callback != null) {
            for (OnChargingCaseDataCallback onWatchDataCallback : callback) {
                onWatchDataCallback.onCallbackSystemTime(status, timestamp * 1000, is24, timestampTimezone);
            }
        }

    }

    //获取蓝牙电池电量
    public void callbackSystemBattery(int dataType, byte[] value, Set<OnChargingCaseDataCallback> callback) {
        // Byte 0 is always read; left and right keep 0xFF unless the payload has at least 3 bytes.
        int batteryLeftCharging = (value[0] & 0xFF);
        int batteryLeft = 0xFF;
        int batteryRight = 0xFF;
        if (value.length>2){
            batteryLeft = (value[1] & 0xFF);
            batteryRight = (value[2] & 0xFF);
        }
        if (callback != null) {
            for (OnChargingCaseDataCallback onWatchDataCallback : callback) {
                onWatchDataCallback.onCallbackSystemBattery(batteryLeftCharging,batteryLeft,batteryRight);
            }
        }
    }

    //获取亮度服务时间
    public void parseBrightnessSetting(int dataType, byte[] value, Set<OnChargingCaseDataCallback> callback) {
        // On the wire the order is time, max brightness, brightness, but the callback takes
        // brightness first.
        int time = (value[0]&0xFF);
        int maxBrightness = (value[1]&0xFF);
        int brightness = (value[2]&0xFF);
        if (callback != null) {
            for (OnChargingCaseDataCallback onWatchDataCallback : callback) {
                onWatchDataCallback.onBrightnessSetting(brightness, time, maxBrightness);
            }
        }
    }

    //样式
    public void parseModelSetting(int dataType, byte[] value, Set<OnChargingCaseDataCallback> callback) {
        int model = (value[0]&0xFF);
        List<Integer> modelList = new ArrayList<>();
        // Only for dataType 0x10 is the list filled, from the bytes between the first and the
        // last, e.g. [3, 1, 2, 5, x] gives [1, 2, 5]; if none lie between, it defaults to [1, 2].
        // Other types deliver an empty list.
        if (dataType== 0x10){
            for (int i = 1; i < value.length-1; i++) {
                modelList.add(value[i]&0xFF);
            }
            if (modelList.size()==0){
                modelList.add(1);
                modelList.add(2);
            }
        }
        if (callback != null) {
            for (OnChargingCaseDataCallback onWatchDataCallback : callback) {
                onWatchDataCallback.onModelSetting(model,modelList);
            }
        }
    }

    //均衡设置
    public void parseEqualizerSetting(int dataType, byte[] value, Set<OnChargingCaseDataCallback> callback) {
        int curEqualizer = (value[0]&0xFF);
        List<Integer> equalizerList = new ArrayList<>();
        // Same layout as the model list but with no default; the list is sorted ascending before
        // delivery, so payload order does not reach listeners.
        if (dataType== 0x10){
            for (int i = 1; i < value.length - 1; i++) {
                equalizerList.add(value[i]&0xFF);
            }
        }
        Collections.sort(equalizerList);
        if (callback != null) {
            for (OnChargingCaseDataCallback onWatchDataCallback : callback) {
                onWatchDataCallback.onEqualizerSetting(curEqualizer,equalizerList);
            }
        }

    }


    /**
     * Maps status codes 0..7 to the labels listed below; any other code returns "读取状态". It is only
     * called with a nonzero status, so case 0 is not reached from parseUpdateStatus.
     */
    private String getStatusStr(int status) {
//        0X00:成功(允许)
//        0X01:失败(不允许):
//        0X02:OTA状态
//        0X03:文件传输状态
//        0X04:充电状态
//        0X05:低电状态
//        0X06:运动状态
//        0X07:通话状态
        String s = "读取状态";
        switch (status) {
            case 0:
                s = "成功(允许)";
                break;
            case 1:
                s = "失败(不允许)";
                break;
            case 2:
                s = "OTA状态";
                break;
            case 3:
                s = "文件传输状态";
                break;
            case 4:
                s = "充电状态";
                break;
            case 5:
                s = "低电状态";
                break;
            case 6:
                s = "运动状态";
                break;
            case 7:
                s = "通话状态";
                break;
        }
        return s;
    }

}
