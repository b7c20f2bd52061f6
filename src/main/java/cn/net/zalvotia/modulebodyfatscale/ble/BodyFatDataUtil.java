package cn.net.zalvotia.modulebodyfatscale.ble;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.TimeUtils;

/**
 * The body fat scale protocol. Numbers are big-endian; rates are sent × 10.
 * <p>
 * Scale to app, A7 payloads (code first, see BodyFatCmdConfig):
 * <ul>
 * <li>01/02/12 weight: code wH wM wL (point &lt;&lt; 4 | unit)</li>
 * <li>09 body fat: 09 bfr(2) sfr(2) uvi rom(2) bmr(2) bodyAge bm(2, kg × 10) vwc(2) pp(2)</li>
 * <li>05/07 impedance: code adcH adcL algorithm; 0C heart rate: 0C bpm (FF none)</li>
 * <li>08 s: the scale asks for the user (1) or took it (3) / refused it (4); 82 s: unit set
 * (0 ok); 11 s: infant mode supported (2) or not (3); 0A: measurement finished</li>
 * </ul>
 * App to scale, A7: 81 unit (set unit); 08 02 mode sex age cm wH wL adcH adcL (current user);
 * 10 m (infant mode: 0 leave, 1 enter, 2 ask); 13 id (infant weight taken).
 * <p>
 * Both ways over A6 (SendBleBean), sub-command second ("2B"):
 * <ul>
 * <li>2B 02 no mode sex age cm wH wL adcH adcL: the user measuring now; 2B 03 no mode sex age cm
 * wH wL adcH adcL flag: one entry of the user list (no from 1), 2B 03 00: list complete; the
 * scale answers 2B 04 s (BodyFatCmdConfig.UpdateUserStatus)</li>
 * <li>2B 05: ask for stored weighings; the scale answers 2B 05 s (0 none, 1 sending, 2 all
 * sent), between them 2B 06 part ... (weighings with the scale's body fat; parts 1, 2, 3) and
 * 2B 07 part ... (weighings the app computes; parts 1, 2)</li>
 * <li>MCU weighing part 1 / app weighing part 1: time(4, unix s) sex age cm wH wL
 * (point &lt;&lt; 4 | unit) adcH adcL heart; MCU part 2: bodyAge pp(2); MCU part 3: bfr(2)
 * sfr(2) uvi rom(2) bmr(2) bm(2) vwc(2); app part 2: algorithm</li>
 * </ul>
 */
public class BodyFatDataUtil {
    public static final int SET_UNIT = 0x81;
    public static final int SET_USER = 0x08;
    public static final int INFANT_MODE = 0x10;
    public static final int INFANT_WEIGHT_REPLY = 0x13;
    public static final int PRESENT_USER = 0x02;
    public static final int USER_LIST = 0x03;

    private static BodyFatDataUtil instance;
    /**
     * Firmware before 2021-10-12 sends no decimal count with the weight: it is always 1.
     */
    private boolean lowVersion;

    public static BodyFatDataUtil getInstance() {
        if (instance == null) {
            instance = new BodyFatDataUtil();
        }
        return instance;
    }

    private BodyFatDataUtil() {
    }

    public void setLowVersion(boolean lowVersion) {
        this.lowVersion = lowVersion;
    }

    private static int u8(byte[] b, int i) {
        return b[i] & 0xFF;
    }

    private static int u16(byte[] b, int i) {
        return (u8(b, i) << 8) | u8(b, i + 1);
    }

    //----------------------- scale to app -----------------------

    public int getWeightInt(byte[] bytes) {
        return (u8(bytes, 1) << 16) | u16(bytes, 2);
    }

    public int getWeightPoint(byte[] bytes) {
        return lowVersion ? 1 : u8(bytes, 4) >> 4;
    }

    public int getWeightUnit(byte[] bytes) {
        return u8(bytes, 4) & 0x0F;
    }

    /**
     * 655 with 1 decimal is 65.5.
     */
    public float getWeight(int weightInt, int weightPoint) {
        return (float) (weightInt / Math.pow(10, weightPoint));
    }

    public int getImpedance(byte[] bytes) {
        return u16(bytes, 1);
    }

    public int getArithmetic(byte[] bytes) {
        return u8(bytes, 3);
    }

    public int getHeart(byte[] bytes) {
        return u8(bytes, 1);
    }

    /**
     * The scale's body composition into the record; bone mass in the record's unit.
     */
    public BodyFatRecord getBodyFat(byte[] bytes, BodyFatRecord record) {
        if (bytes.length < 17) {
            return record;
        }
        record.setBfr(u16(bytes, 1) / 10f);
        record.setSfr(u16(bytes, 3) / 10f);
        record.setUvi((float) u8(bytes, 5));
        record.setRom(u16(bytes, 6) / 10f);
        record.setBmr((float) u16(bytes, 8));
        record.setBodyAge((float) u8(bytes, 10));
        int unit = record.getWeightUnit() == null ? 0 : record.getWeightUnit();
        int point = record.getWeightPoint() == null ? 1 : record.getWeightPoint();
        record.setBm(UnitUtil.kgToOther(u16(bytes, 11) / 10f, unit, point));
        record.setVwc(u16(bytes, 13) / 10f);
        record.setPp(u16(bytes, 15) / 10f);
        return record;
    }

    public int updateUsersCallback(byte[] bytes) {
        return bytes.length > 2 ? u8(bytes, 2) : BodyFatCmdConfig.UpdateUserStatus.UPDATE_USER_LIST_FAIL;
    }

    public int requestSynHistoryCallback(byte[] bytes) {
        return bytes.length > 2 ? u8(bytes, 2) : 0;
    }

    /**
     * Adds a part of a stored weighing with the scale's body fat (A6 2B 06 part ...).
     */
    public McuHistoryRecordBean getMcuHistoryRecord(int cid, byte[] bytes, McuHistoryRecordBean bean) {
        int part = u8(bytes, 2);
        if (part == 1 && bytes.length >= 16) {
            readCommonPart(bytes, bean);
            bean.setHeartRate(u8(bytes, 15));
        } else if (part == 2 && bytes.length >= 6) {
            bean.setBodyAge((float) u8(bytes, 3));
            bean.setPp(u16(bytes, 4) / 10f);
        } else if (part == 3 && bytes.length >= 16) {
            bean.setBfr(u16(bytes, 3) / 10f);
            bean.setSfr(u16(bytes, 5) / 10f);
            bean.setUvi((float) u8(bytes, 7));
            bean.setRom(u16(bytes, 8) / 10f);
            bean.setBmr((float) u16(bytes, 10));
            bean.setBm(u16(bytes, 12) / 10f);
            bean.setVwc(u16(bytes, 14) / 10f);
        }
        return bean;
    }

    /**
     * Adds a part of a stored weighing the app computes (A6 2B 07 part ...).
     */
    public AppHistoryRecordBean getAppHistoryRecord(byte[] bytes, AppHistoryRecordBean bean) {
        int part = u8(bytes, 2);
        if (part == 1 && bytes.length >= 16) {
            bean.setTime(readUnsignedInt(bytes, 3) * 1000L);
            bean.setSex(u8(bytes, 7));
            bean.setAge(u8(bytes, 8));
            bean.setHeight(u8(bytes, 9));
            bean.setWeight(u16(bytes, 10));
            bean.setWeightPoint(u8(bytes, 12) >> 4);
            bean.setWeightUnit(u8(bytes, 12) & 0x0F);
            bean.setAdc(u16(bytes, 13));
            bean.setHeartrate(u8(bytes, 15) == 0 || u8(bytes, 15) == 0xFF ? null : u8(bytes, 15));
        } else if (part == 2 && bytes.length >= 4) {
            bean.setArithmetic(u8(bytes, 3));
        }
        return bean;
    }

    private static long readUnsignedInt(byte[] b, int i) {
        return ((long) u16(b, i) << 16) | u16(b, i + 2);
    }

    private void readCommonPart(byte[] bytes, McuHistoryRecordBean bean) {
        bean.setTime(readUnsignedInt(bytes, 3) * 1000L);
        bean.setSex(u8(bytes, 7));
        bean.setAge(u8(bytes, 8));
        bean.setHeight(u8(bytes, 9));
        bean.setWeight(u16(bytes, 10));
        bean.setWeightPoint(u8(bytes, 12) >> 4);
        bean.setWeightUnit(u8(bytes, 12) & 0x0F);
        bean.setAdc(u16(bytes, 13));
    }

    //----------------------- app to scale -----------------------

    private static SendMcuBean mcu(int cid, byte[] payload) {
        SendMcuBean bean = new SendMcuBean();
        bean.setHex(cid, payload);
        return bean;
    }

    public SendMcuBean setWeightUnit(int unit, int cid) {
        return mcu(cid, new byte[]{(byte) SET_UNIT, (byte) unit});
    }

    /**
     * The A7 frame that switches infant mode (0 leave, 1 enter, 2 ask whether it is there).
     */
    public byte[] infantMode(int mode, int cid) {
        return mcu(cid, new byte[]{(byte) INFANT_MODE, (byte) mode}).getHex();
    }

    public SendMcuBean replayInfantWeight(int id, int cid) {
        return mcu(cid, new byte[]{(byte) INFANT_WEIGHT_REPLY, (byte) id});
    }

    /**
     * The phone's clock for the scale (A6 37).
     */
    public SendBleBean synLocalSysTime() {
        return new SendBleBean(BleSendCmdUtil.getInstance().setDeviceTime());
    }

    private static byte[] userBytes(DeviceUser user, int weightKg10, int adc) {
        return new byte[]{(byte) user.getMode(), (byte) user.getSex(), (byte) user.getAge(), (byte) user.getHeightCm(),
                (byte) (weightKg10 >> 8), (byte) weightKg10, (byte) (adc >> 8), (byte) adc};
    }

    private static byte[] concat(byte[] head, byte[] tail) {
        byte[] all = new byte[head.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }

    /**
     * The user the scale measures next (A7 08 02 ...).
     */
    public SendMcuBean setUserInfo(DeviceUser user, int cid) {
        return mcu(cid, concat(new byte[]{SET_USER, 0x02}, userBytes(user, user.getWeightKg(), user.getAdc())));
    }

    /**
     * One entry of the scale's user list (A6 2B 03 ...); userNo counts from 1.
     */
    public SendBleBean setUserInfoList(DeviceUser user, int userNo, int weightKg10, int flag, int adc) {
        byte[] head = {(byte) BodyFatCmdConfig.SCALE_SPECIFIC_INTERACTION, USER_LIST, (byte) userNo};
        return new SendBleBean(concat(concat(head, userBytes(user, weightKg10, adc)), new byte[]{(byte) flag}));
    }

    public SendBleBean updateUsersComplete() {
        return new SendBleBean(new byte[]{(byte) BodyFatCmdConfig.SCALE_SPECIFIC_INTERACTION, USER_LIST, 0});
    }

    public SendBleBean requestSynHistory() {
        return new SendBleBean(new byte[]{(byte) BodyFatCmdConfig.SCALE_SPECIFIC_INTERACTION, BodyFatCmdConfig.RE_SYN_HISTORY_CALLBACK});
    }

    /**
     * The user who just weighed (A6 2B 02 ...): weight in kg, the impedance measured, and the
     * user's place in the list (userBodyId from 0).
     */
    public SendBleBean upDataPresentUser(User user, float weightKg, int adc, int userBodyId) {
        DeviceUser deviceUser = new DeviceUser();
        deviceUser.setSex(user.getSex() == null ? 0 : user.getSex());
        deviceUser.setMode(user.getModeType() == null ? 0 : user.getModeType());
        try {
            deviceUser.setAge(TimeUtils.getAge(user.getBirthday()));
            int heightUnit = user.getHeightUnit() == null || user.getHeightUnit().isEmpty() ? 0 : AllUnitUtils.heightUnitToInt(user.getHeightUnit());
            deviceUser.setHeightCm((int) Float.parseFloat(AllUnitUtils.getHeightToCm(heightUnit, user.getHeight(), 1)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] head = {(byte) BodyFatCmdConfig.SCALE_SPECIFIC_INTERACTION, PRESENT_USER, (byte) (userBodyId + 1)};
        return new SendBleBean(concat(head, userBytes(deviceUser, Math.round(weightKg * 10), adc)));
    }
}
