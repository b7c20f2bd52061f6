/*
 * Provides fixed reference boundaries for body measurements and maps a measured value to a band
 * index along them, plus conversions between kilograms and other weight units. Each get…List
 * method builds a new ascending list of boundaries, whose first and last entries are the outer
 * ends of the scale. The matching get…Status method reads the list back and counts how many
 * boundaries the value exceeds. The display and unit helpers convert through UnitUtils and
 * AllUnitUtils. The singleton holds no measurement state, so calls can come in any order.
 */
package com.normevik.elink.utils;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户数据工具类，主要用于获取测量一般数据的正常范围
 */
public class UserDataUtils {
    /**
     * Created lazily by getInstance, with a double null check around the class lock.
     */
    private static UserDataUtils instance;

    private UserDataUtils() {
    }

    public static UserDataUtils getInstance() {
        if (instance == null) {
            synchronized (UserDataUtils.class) {
                if (instance == null) instance = new UserDataUtils();
            }
        }
        return instance;
    }

    /**
     * 获取体重正常范围-kg
     */
    public List<Float> getNormalWeightList(int sex) {
        // Five boundaries give four bands, indexed 0 to 3 by getWeightStatus. The list is the same
        // for every sex value.
        List<Float> widthList = new ArrayList<>();
        widthList.add(0.0f);//左边
        widthList.add(50.4f);
        widthList.add(60.5f);
        widthList.add(76.3f);
        widthList.add(200.0f);//右边
        return widthList;
    }

    /**
     * 获取体重状态
     */
    public int getWeightStatus(int sex, float value) {
        List<Float> normalWeightList = getNormalWeightList(sex);
        // Starts at -1 so that passing only the first boundary gives band 0. The loop skips the
        // last entry, so the result runs from 0 to size-2. For example, 65 kg exceeds 0, 50.4 and
        // 60.5, so it gives band 2. Any value at or below 0 stays at -1 and is raised to 0 below.
        int status = -1;
        for (int i = 0; i < normalWeightList.size() - 1; i++) {
            if (value > normalWeightList.get(i)) {
                status = status + 1;
            }
        }
        if (status > normalWeightList.size() - 1) {
            status = normalWeightList.size() - 1;
        }
        if (status < 0) {
            status = 0;
        }
        return status;
    }

    /**
     * 获取bmi正常范围
     */
    public List<Float> getNormalBmiList(int sex) {
        // Five boundaries give BMI bands 0 to 3. For example, a BMI of 22 exceeds 0 and 18.5, so
        // it is band 1, and 30 is band 3.
        List<Float> widthList = new ArrayList<>();
        widthList.add(0.0f);//左边
        widthList.add(18.5f);
        widthList.add(24.0f);
        widthList.add(28.0f);
        widthList.add(35.0f);//右边
        return widthList;
    }

    /**
     * 获取bmi状态
     */
    public int getBmiStatus(int sex, float value) {
        List<Float> normalBmiList = getNormalBmiList(sex);
        // Counts the same way as getWeightStatus: start at -1 and add one for each boundary below
        // the value, the last one excepted.
        int status = -1;
        for (int i = 0; i < normalBmiList.size() - 1; i++) {
            if (value > normalBmiList.get(i)) {
                status = status + 1;
            }
        }
        if (status > normalBmiList.size() - 1) {
            status = normalBmiList.size() - 1;
        }
        if (status < 0) {
            status = 0;
        }
        return status;
    }

    /**
     * 获取身高正常范围list
     */
    public List<Float> getNormalHeightList(int sex) {
        // Eight boundaries in centimetres give bands 0 to 6. For example, 175 exceeds 50, 100, 150
        // and 170, so it is band 3.
        List<Float> heightList = new ArrayList<>();
        heightList.add(50.0f);
        heightList.add(100.0f);
        heightList.add(150.0f);
        heightList.add(170.0f);
        heightList.add(180.0f);
        heightList.add(190.0f);
        heightList.add(200.0f);
        heightList.add(300.0f);
        return heightList;
    }

    /**
     * 获取身高等级
     */
    public int getHeightStatus(int sex, float value) {
        List<Float> normalHeightList = getNormalHeightList(sex);
        int status = -1;
        for (int i = 0; i < normalHeightList.size() - 1; i++) {
            if (value > normalHeightList.get(i)) {
                status = status + 1;
            }
        }
        if (status > normalHeightList.size() - 1) {
            status = normalHeightList.size() - 1;
        }
        if (status < 0) {
            status = 0;
        }
        return status;
    }

    /**
     * 获取按身高单位显示的身高正常范围list
     */
    public List<String> getNormalHeightShowList(int sex, int heightUnit) {
        // Each centimetre boundary is passed as text, and the 1 asks AllUnitUtils for a string in
        // heightUnit. The result lines up index by index with getNormalHeightList.
        List<Float> heightList = getNormalHeightList(sex);
        List<String> showList = new ArrayList<>();
        for (Float item : heightList) {
            showList.add(AllUnitUtils.getHeightToUnit(0, heightUnit, String.valueOf(item), 1));
        }
        return showList;
    }

    /**
     * 获取心率正常范围list，最大心率为220-年龄
     */
    public List<Float> getNormalHeartRateList(int age) {
        List<Float> pulseList = new ArrayList<>();
        pulseList.add(0f);
        // Scales the boundaries from 220 minus age. At age 30 the maximum is 190, giving 0, 95,
        // 114, 133, 152, 171 and 380. The last entry is twice the maximum and serves as the right
        // end.
        float maxPulse = 220 - age;
        pulseList.add(maxPulse * 0.5f);
        pulseList.add(maxPulse * 0.6f);
        pulseList.add(maxPulse * 0.7f);
        pulseList.add(maxPulse * 0.8f);
        pulseList.add(maxPulse * 0.9f);
        pulseList.add(maxPulse * 2f);
        return pulseList;
    }

    /**
     * 获取HRV正常范围list
     */
    public List<Float> getNormalHRVList() {
        List<Float> dataList = new ArrayList<>();
        dataList.add(0f);
        dataList.add(22f);
        dataList.add(120f);
        dataList.add(360f);
        return dataList;
    }

    /**
     * 获取体温正常范围list
     */
    public List<Float> getNormalTempList() {
        List<Float> dataList = new ArrayList<>();
        dataList.add(35f);
        dataList.add(36f);
        dataList.add(37.2f);
        dataList.add(40f);
        return dataList;
    }

    /**
     * 获取微循环正常范围list
     */
    public List<Float> getNormalMicrocirculationList() {
        List<Float> dataList = new ArrayList<>();
        dataList.add(0f);
        dataList.add(70f);
        dataList.add(79f);
        dataList.add(237f);
        return dataList;
    }

    /**
     * 获取血糖正常范围list  1=mmol/L , 2=mg/dl,
     */
    public List<Float> getNormalBloodGlucoseList(int para, int unit) {
        List<Float> dataList;
        // Values 0x02 to 0x07 use an upper normal limit of 7.8, and 0x00, 0x01 and any other value
        // use 6.1. Both lists share 0, 3.9 and 33 mmol/L.
        switch (para) {
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
                dataList = Arrays.asList(0f, 3.9f, 7.8f, 33f);
                break;
            case 0x00:
            case 0x01:
            default:
                dataList = Arrays.asList(0f, 3.9f, 6.1f, 33f);
                break;
        }
        // Multiplying by 18 turns mmol/L into mg/dL, so 3.9 becomes 70.2 and 33 becomes 594.
        // Arrays.asList lists allow set, just not adding or removing.
        if (unit == 2) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.set(i, dataList.get(i) * 18);
            }
        }
        return dataList;
    }

    /**
     * 获取收缩压正常范围list
     */
    public List<Float> getNormalSbpList() {
        return Arrays.asList(90f, 120f, 130f, 140f, 160f, 180f, 240f);
    }

    /**
     * 将其他单位转化成kg
     *
     * @param unit 0:kg   1:斤  2：LB:OZ  3：盎司   4：ST  5：g  6:磅
     */
    public float otherUnitToKg(int unit, String s) {
        // s must not be null. An empty string gives 0, and text that is not a number throws
        // NumberFormatException from parseFloat.
        if (s.isEmpty()) {
            return 0;
        }
        switch (unit) {
            case 0:
                return Float.parseFloat(s);
            case 1:
                // One 斤 is half a kilogram, so "130" gives 65 kg.
                return Float.parseFloat(s) / 2;
            case 2:
                // Expects "lb:oz". The pounds are turned into ounces and the ounce part is added
                // before converting through grams. Text with no colon gives 0.
                String[] stlb = s.split(":");
                if (stlb != null && stlb.length > 1) {
                    return UnitUtils.gToKG(UnitUtils.ozToG(UnitUtils.lbToOz(Float.parseFloat(stlb[0])) + Float.parseFloat(stlb[1])));
                }
                return 0;
            case 3:
                return UnitUtils.gToKG(UnitUtils.ozToG(Float.valueOf(s)));
            case 4:
                return UnitUtils.gToKG(UnitUtils.ozToG(UnitUtils.lbToOz(UnitUtil.stToLb(s))));
            case 5:
                return UnitUtils.gToKG(Float.parseFloat(s));
            case 6:
                return UnitUtils.gToKG(UnitUtils.ozToG(UnitUtils.lbToOz(Float.parseFloat(s))));

        }
        // Any unit outside 0 to 6 gives 0.
        return 0;

    }

    /**
     * 将kg转化为其他单位
     *
     * @param unit 0:kg   1:斤  2：LB:OZ  3：盎司   4：ST  5：g  6:磅
     */
    public String KgtoOtherUnit(int unit, float kg) {
        switch (unit) {
            case 0:
                // Rounds to one decimal, so 65.37 becomes 654 and then 65.4.
                return Math.round(kg * 10) / 10f + "";
            case 1:
                return Math.round(kg * 2 * 10) / 10f + "";
            case 2:
                float[] others = UnitUtils.ozToLb(UnitUtils.gToOz(UnitUtils.kgToG(kg)));
                // Joins the two parts of the result with a colon. The first part goes through
                // integer division, so it has no decimals, and the second part keeps one decimal.
                return Math.round(others[0] * 10) / 10 + ":" + Math.round(others[1] * 10) / 10f;
            case 3:
                return Math.round(UnitUtils.gToOz(UnitUtils.kgToG(kg)) * 10) / 10f + "";
            case 4:
                float others2[] = UnitUtils.LbToSt(UnitUtils.ozToLbLb(UnitUtils.gToOz(UnitUtils.kgToG(kg))));
                return Math.round(others2[0] * 10) / 10 + ":" + Math.round(others2[1] * 10) / 10f;
            case 5:
                // Grams are returned without rounding.
                return UnitUtils.kgToG(kg) + "";
            case 6:
                return Math.round(UnitUtils.ozToLbLb(UnitUtils.gToOz(UnitUtils.kgToG(kg))) * 10) / 10f + "";
        }
        // Any unit outside 0 to 6 gives "0.0".
        return "0.0";
    }
}
