/*
 * Decodes TLV packets received from the earphone and passes the decoded values to every registered
 * OnEarphoneDataListener. parseData rebuilds the 16-bit type code from the bean's two type bytes
 * and stops on a null bean, a null listener set or an empty payload. It then hands off to
 * parseValue, which picks one private parser per code. Each parser reads fixed payload offsets as
 * unsigned bytes, leaving byte 0 alone except in parseOTAResponseTime, turns them into ints,
 * booleans or strings, and calls one callback on each listener in the set. Exceptions thrown while
 * parsing are caught in parseData and handed to L.iw with the raw packet in hex instead of
 * reaching the caller.
 */
package com.solretro.moduleearphone.ble;

import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.modulebase.utils.L;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class EarphoneParseDataUtils {
    /**
     * A null bean or a null listener set ends the call after an L.e call, so the parsers below can
     * loop over the set without their own null check.
     */
    public void parseData(TLVDataBean tlvDataBean, Set<OnEarphoneDataListener> list) {
        if (tlvDataBean == null) {
            L.e("parseData:tlvDataBean == null");
            return;
        }
        if (list == null) {
            L.e("parseData:list == null");
            return;
        }
        byte[] typeb = tlvDataBean.getTypeB();
        // The first type byte is the high half. Type bytes 0x01,0x04 give 0x0104 = 260, which
        // parseValue routes to parseDeviceVersion.
        int type = (typeb[0] << 8) | typeb[1];
        byte[] value = tlvDataBean.getValue();
        // An empty payload is dropped here, so no parser is ever reached with zero bytes.
        if (value.length < 1) {
            L.e("parseData:value.length<1");
            return;
        }
        // Any exception a parser throws, such as reading an offset beyond the payload, is printed,
        // passed to L.iw with the whole packet in hex, and then swallowed, so the caller never
        // sees it.
        try {
            parseValue(type, value, list);
        } catch (Exception e) {
            e.printStackTrace();
            L.iw("" + e.toString() + "\n[" + BleStrUtils.byte2HexStrToUpperCase(tlvDataBean.getHex()) + "]");
        }
    }

    private void parseValue(int type, byte[] value, Set<OnEarphoneDataListener> list) {
        // Several codes share one parser: the three power codes and the ten button codes each pass
        // their own code on, so listeners can tell them apart. Codes without a case go to L.iw
        // with the payload hex and reach no listener.
        switch (type) {
            case 6:
                parseUpdateStatus(value, list);
                break;
            case 5://芯片类型
                parseIcType(value, list);
                break;
            case 8://ota指令回复时间
                parseOTAResponseTime(value, list);
                break;
            case 257:
                parseFunctionList(value, list);
                break;
            case 260:
                parseDeviceVersion(value, list);
                break;
            case 264:
            case 265:
            case 259:
                parsePower(type, value, list);
                break;
            case 269:
                parseNoiseControlSyn(value, list);
                break;
            case 273://寻耳机
                parseFindDevice(value, list);
                break;
            case 279:
            case 280:
            case 281:
            case 282:
            case 283:
            case 284:
            case 296:
            case 297:
            case 298:
            case 299:
                parseButtonClick(type, value, list);
                break;
            case 278://EQ曲线
                parseEqDataSyn(value, list);
                break;
            case 286://入耳检测
                parseInEarDetection(value, list);
                break;
            case 300://空间音频
                parseSpatialAudio(value, list);
                break;
            case 301://低延迟模式
                parseLowLatencyMode(value, list);
                break;
            case 302://设备连接状态
                parseDeviceConnectionStatus(value, list);
                break;
            case 303:// 设备佩戴状态
                parseDeviceWearingStatus(value, list);
                break;
            case 305://查询耳机BT mac地址
                parseBTMacAndName(value, list);
                break;
            default:
                L.iw("暂不支持的指令type=" + type + "\n[" + BleStrUtils.byte2HexStrToUpperCase(value) + "]");
                break;
        }
    }

    /**
     * 耳机升级状态
     *
     * @param value
     * @param list
     */
    private void parseUpdateStatus(byte[] value, Set<OnEarphoneDataListener> list) {
        // Payloads shorter than 7 bytes are ignored without notice. Byte 1 goes to the listener as
        // the first argument and byte 6 as the status.
        if (value.length < 7) return;
        int progress = value[1] & 0xFF;//进度
        int status = value[6] & 0xFF;//状态

        // A nonzero status is passed to L.e with its StatusCodeUtil text, which is empty for every
        // code except STATUS_FILE.
        if (status > 0) {
            L.e("" + StatusCodeUtil.getStatusStr(status) + ":" + status);
        }
        if (list != null) {
            for (OnEarphoneDataListener listener : list) {
                listener.onEarphoneUpdateStatus(progress, status);
            }
        }
    }

    /**
     * ota指令回复时间
     *
     * @param value
     * @param list
     */
    private void parseOTAResponseTime(byte[] value, Set<OnEarphoneDataListener> list) {
        // Only a reply whose first byte is 0 is forwarded. Bytes 1 and 2 are the same type and
        // seconds fields that appOTACommandResponseTime writes.
        if (value[0] != 0) return;
        int type = value[1] & 0xFF;
        int time = value[2] & 0xFF;
        if (list != null) {
            for (OnEarphoneDataListener listener : list) {
                listener.onEarphoneUpdateTime(type, time);
            }
        }
    }

    /**
     * 查询耳机BT地址
     *
     * @param value
     * @param list
     */
    private void parseBTMacAndName(byte[] value, Set<OnEarphoneDataListener> list) {
        // Needs the leading byte plus six address bytes; anything after byte 6 is the name.
        if (value.length < 7) return;

        byte[] macs = new byte[6];
        System.arraycopy(value, 1, macs, 0, macs.length);
        // The address bytes are printed last to first, each as two upper-case hex digits joined by
        // colons. Payload bytes 1 to 6 of 11 22 33 44 55 66 give 66:55:44:33:22:11, and a byte
        // 0x0A is padded to 0A.
        StringBuilder sb = new StringBuilder();
        String s;
        //反过来
        for (int i = macs.length - 1; i >= 0; i--) {
            s = Integer.toHexString(macs[i] & 0xff).toUpperCase();
            if (s.length() == 1) {
                sb.append("0");
                sb.append(s);
            } else {
                sb.append(s);
            }
            if (i > 0) {
                sb.append(":");
            }
        }

        L.iw(sb + "");
        String btName = "";
        // The name is byte 7 to the end decoded as UTF-8. A payload of exactly 7 bytes leaves it
        // as the empty string.
        int size = value.length - 7;
        if (value.length - 7 > 0) {
            byte[] data = new byte[size];
            System.arraycopy(value, 7, data, 0, data.length);
            btName = new String(data, StandardCharsets.UTF_8);
        }
        L.iw("设备BT Name:" + btName);
        for (OnEarphoneDataListener listener : list) {
            listener.onDeviceBtMacAndName(sb.toString(), btName);
        }
    }

    /**
     * 设备连接状态
     *
     * @param value
     * @param list
     */
    private void parseDeviceConnectionStatus(byte[] value, Set<OnEarphoneDataListener> list) {
        // Each flag is true only when its byte is exactly 1: byte 1 is left, byte 2 is right and
        // byte 3 is the box.
        boolean isLeftConnected = (value[1] & 0xff) == 1;
        boolean isRightConnected = (value[2] & 0xff) == 1;
        boolean isBoxConnected = (value[3] & 0xff) == 1;
        for (OnEarphoneDataListener listener : list) {
            listener.onDeviceConnectionStatus(isLeftConnected, isRightConnected, isBoxConnected);
        }
    }

    /**
     * 设备佩戴状态
     *
     * @param value
     * @param list
     */
    private void parseDeviceWearingStatus(byte[] value, Set<OnEarphoneDataListener> list) {
        // Byte 1 is left and byte 2 is right; any value other than 1 counts as not in the ear.
        boolean isLeftIn = (value[1] & 0xff) == 1;
        boolean isRightIn = (value[2] & 0xff) == 1;
        for (OnEarphoneDataListener listener : list) {
            listener.onDeviceWearingStatus(isLeftIn, isRightIn);
        }
    }

    /**
     * 按键点击
     *
     * @param value
     * @param list
     */
    private void parseButtonClick(int type, byte[] value, Set<OnEarphoneDataListener> list) {
        // The action code is byte 1. The type argument is the command code itself (279 to 284 or
        // 296 to 299), which is all a listener has to tell the ten button commands apart.
        int buttonType = value[1] & 0xff;
        for (OnEarphoneDataListener listener : list) {
            listener.onButtonClick(type, buttonType);
        }
    }

    /**
     * 低延迟模式
     *
     * @param value
     * @param list
     */
    private void parseLowLatencyMode(byte[] value, Set<OnEarphoneDataListener> list) {
        // Only a byte 1 of exactly 1 means on; 0 and every other value give false.
        boolean isOpen = (value[1] & 0xff) == 1;
        for (OnEarphoneDataListener listener : list) {
            listener.onLowLatencyMode(isOpen);
        }
    }

    /**
     * 空间音频
     *
     * @param value
     * @param list
     */
    private void parseSpatialAudio(byte[] value, Set<OnEarphoneDataListener> list) {
        // Byte 1 is passed on as an unsigned 0 to 255 value with no range check.
        int spatialAudioType = value[1] & 0xff;
        for (OnEarphoneDataListener listener : list) {
            listener.onSpatialAudio(spatialAudioType);
        }
    }

    /**
     * 入耳检测
     *
     * @param value
     * @param list
     */
    private void parseInEarDetection(byte[] value, Set<OnEarphoneDataListener> list) {
        // Same rule as the low-latency mode: byte 1 must equal 1, which matches the 1 or 0 that
        // appGetInEarDetection sends.
        boolean isOpen = (value[1] & 0xff) == 1;
        for (OnEarphoneDataListener listener : list) {
            listener.onInEarDetection(isOpen);
        }
    }

    /**
     * EQ曲线
     *
     * @param value
     * @param list
     */
    private void parseEqDataSyn(byte[] value, Set<OnEarphoneDataListener> list) {
        // Byte 1 is the EQ type and bytes 2 onward are band values, one per byte, in
        // sign-magnitude form. Bit 7 is the sign and bits 0 to 6 are the size, so 0x83 gives -3
        // and 0x05 gives 5.
        int type = value[1] & 0xff;
        List<Integer> integers = new ArrayList<>();
        byte[] data = new byte[value.length - 2];
        System.arraycopy(value, 2, data, 0, data.length);
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            int sign = ((b >> 7) & 0x01);
            integers.add((b & 0x7F) * (sign == 1 ? -1 : 1));
        }
        for (OnEarphoneDataListener listener : list) {
            listener.onEqDataSyn(type, integers);
        }
    }

    /**
     * 寻找耳机
     *
     * @param value
     * @param list
     */
    private void parseFindDevice(byte[] value, Set<OnEarphoneDataListener> list) {
        // A byte 1 equal to 1 means searching is on, and byte 2 is the unsigned time. This is the
        // same layout appSetFindDevice sends.
        boolean isOpen = (value[1] & 0xff) == 1;
        int time = value[2] & 0xff;
        for (OnEarphoneDataListener listener : list) {
            listener.onFindDevice(isOpen, time);
        }
    }

    /**
     * 噪音控制
     *
     * @param value
     * @param list
     */
    private void parseNoiseControlSyn(byte[] value, Set<OnEarphoneDataListener> list) {
        // Byte 1 is the noise-control mode as an unsigned int, the same byte appSetNoiseControlSyn
        // writes.
        int type = value[1] & 0xff;
        for (OnEarphoneDataListener listener : list) {
            listener.onNoiseControlSyn(type);
        }
    }

    /**
     * 获取耳机版本
     *
     * @param value
     * @param list
     */
    private void parseDeviceVersion(byte[] value, Set<OnEarphoneDataListener> list) {
        // Bytes 1 to 9 are text decoded with the platform default charset and trimmed. Bytes 10
        // and 11 form the hardware part and bytes 12 to 14 the software part, so the payload must
        // reach byte 14. With 1,0 and 2,3,4 in those slots, the result ends in H1.0V2.3.4,
        // appended with no separator.
        byte[] data = new byte[9];
        System.arraycopy(value, 1, data, 0, data.length);
        int h1 = value[10] & 0xFF;
        int h2 = value[11] & 0xFF;
        String hardware = String.format(Locale.US, "H%d.%d", h1, h2);
        int s1 = value[12] & 0xFF;
        int s2 = value[13] & 0xFF;
        int s3 = value[14] & 0xFF;
        String software = String.format(Locale.US, "V%d.%d.%d", s1, s2, s3);
        String str = new String(data).trim() + "" + hardware + "" + software;
        for (OnEarphoneDataListener listener : list) {
            listener.onDeviceVersion(str);
        }
    }

    /**
     * 获取电量数据
     *
     * @param data
     * @param list
     */
    private void parsePower(int type, byte[] data, Set<OnEarphoneDataListener> list) {
        // A level above 100 is passed to L.e and the update is dropped, so listeners only see 0 to
        // 100. The code (259, 264 or 265) is passed through so listeners can tell the sources
        // apart.
        int power = data[1] & 0xff;//获取电量
        if (power > 100) {
            L.e("" + power);
            return;
        }
        for (OnEarphoneDataListener listener : list) {
            listener.onDevicePower(type, power);
        }
    }

    private int getPower(byte power) {
        int batteryPower = power & 0xff;
        if (batteryPower > 100) {
            L.e("" + batteryPower);
            batteryPower = -1;
        }
        return batteryPower;
    }

    /**
     * 功能列表
     *
     * @param data
     */
    private void parseFunctionList(byte[] data, Set<OnEarphoneDataListener> list) {
        // Byte 0 is skipped, and each later byte yields eight entries, low bit first, numbered
        // across bytes. After byte 0, the bytes 0x05 then 0x80 set keys 0, 2 and 15 true and the
        // rest of 0 to 15 false. A 1-byte payload still delivers an empty map.
        byte[] value = new byte[data.length - 1];
        System.arraycopy(data, 1, value, 0, value.length);
        Map<Integer, Boolean> functionMap;
        boolean isOpen;
        functionMap = new HashMap<>();
        if (value.length > 0) {
            int i = -1;
            byte b;
            int count = value.length;
            for (int byteIndex = 0; byteIndex < count; byteIndex++) {
                b = value[byteIndex];
                for (int bit = 0; bit < 8; bit++) {
                    isOpen = ((b >> bit) & 1) == 1;
                    i++;
                    functionMap.put(i, isOpen);
                }
            }
        }

        for (OnEarphoneDataListener listener : list) {
            listener.onFunctionList(functionMap);
        }

    }

    /**
     * 芯片类型
     *
     * @param value
     * @param list
     */
    private void parseIcType(byte[] value, Set<OnEarphoneDataListener> list) {
        // Only the low bit of byte 1 is the dual-channel flag. Bytes 2 and 3 form a big-endian
        // chip type, so 0x01,0x02 gives 258. The rest of the payload is the name, decoded with the
        // platform default charset.
        int dualChannel = value[1] & 0x01;
        int v1 = value[2] & 0xff;
        int v2 = value[3] & 0xff;
        int type = v1 << 8 | v2;
        byte[] data = new byte[value.length - 4];
        System.arraycopy(value, 4, data, 0, data.length);
        String icType = new String(data);
        for (OnEarphoneDataListener listener : list) {
            listener.onEarphoneIcType(type, icType, dualChannel);
        }
    }
}
