package cn.net.zalvotia.modulebodyfatscale.ble.aifit;

import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The Aifit scale's numbers: it always counts the weight in kg with DecInfo's kg decimals. Its
 * units are 0 kg, 1 lb, 2 st:lb and 3 jin.
 */
public class AifitBodyFatUtil {

    private AifitBodyFatUtil() {
    }

    /**
     * The app's unit for an Aifit unit.
     */
    public static int toAppUnit(int unitAifit) {
        switch (unitAifit) {
            case 1:
                return 6;
            case 2:
                return 4;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The Aifit unit for an app unit.
     */
    public static int toAifitUnit(int appUnit) {
        switch (appUnit) {
            case 6:
                return 1;
            case 4:
                return 2;
            case 1:
                return 3;
            default:
                return 0;
        }
    }

    private static int kgDecimal(DecInfo decInfo) {
        return decInfo == null ? 1 : decInfo.getKgDecimal();
    }

    /**
     * 655 with one kg decimal gives "65.5".
     */
    public static String getKgWeight(float weight, DecInfo decInfo) {
        int dec = kgDecimal(decInfo);
        return new BigDecimal(weight / Math.pow(10, dec)).setScale(dec, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The weight as shown in the scale's unit.
     */
    public static String getWeight(int weightInt, int unitAifit, DecInfo decInfo) {
        float kg = Float.parseFloat(getKgWeight(weightInt, decInfo));
        int unit = toAppUnit(unitAifit);
        return unit == 0 ? String.valueOf(kg) : UnitUtil.kgToOther(kg, unit, 1);
    }

    /**
     * The measurement as a record for the user: weight in the scale's unit, composition as the
     * scale computed it, BMI worked out when the scale sent none.
     */
    public static BodyFatRecord getBodyFatRecord(AifitFatData data, User user) {
        BodyFatRecord record = new BodyFatRecord();
        int unit = toAppUnit(data.getWeightUnit());
        float kg = data.getWeightKg() > 0 ? (float) data.getWeightKg() : Float.parseFloat(getKgWeight(data.getWeight(), data.getDecInfo()));
        record.setWeightUnit(unit);
        record.setWeightPoint(1);
        record.setWeight(unit == 0 ? String.valueOf(kg) : UnitUtil.kgToOther(kg, unit, 1));
        record.setAdc((float) data.getAdc());
        record.setDeviceAlgorithm(String.valueOf(data.getDeviceAlgorithm()));
        if (data.getBfr() > 0) {
            record.setBfr(data.getBfr());
            record.setSfr(data.getSfr());
            record.setUvi(data.getUvi());
            record.setRom(data.getRom());
            record.setBmr(data.getBmr());
            record.setBm(UnitUtil.kgToOther(data.getBm(), unit, 1));
            record.setVwc(data.getVwc());
            record.setBodyAge((float) data.getBodyAge());
            record.setPp(data.getPp());
        }
        if (data.getBmi() > 0) {
            record.setBmi(data.getBmi());
        } else if (user != null) {
            record.setBmi(HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), record.getWeight(), unit));
        }
        return record;
    }

    /**
     * A stored weighing, for matching to a user like the other scales' stored weighings.
     */
    public static McuHistoryRecordBean getMcuHistoryRecordBean(AifitFatData data) {
        McuHistoryRecordBean bean = new McuHistoryRecordBean();
        try {
            bean.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(data.getDate() + " " + data.getTime()).getTime());
        } catch (ParseException | NullPointerException e) {
            bean.setTime(System.currentTimeMillis());
        }
        bean.setSex(data.getSex());
        bean.setAge(data.getAge());
        bean.setHeight(Math.round(data.getHeight()));
        bean.setWeight(Math.round(data.getWeight() * 10));
        bean.setWeightPoint(1);
        bean.setWeightUnit(0);
        bean.setAdc(data.getAdc());
        bean.setBfr(data.getBfr());
        bean.setSfr(data.getSfr());
        bean.setUvi(data.getUvi());
        bean.setRom(data.getRom());
        bean.setBmr(data.getBmr());
        bean.setBm(data.getBm());
        bean.setVwc(data.getVwc());
        bean.setBodyAge((float) data.getBodyAge());
        bean.setPp(data.getPp());
        return bean;
    }
}
