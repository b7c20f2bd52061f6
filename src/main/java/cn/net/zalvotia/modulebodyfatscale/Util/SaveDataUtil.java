package cn.net.zalvotia.modulebodyfatscale.Util;

import com.normevik.greendaolib.bean.BodyFatRecord;

/**
 * The data modes of a weighing: 3 pregnant (no body composition), 4 weight only (the scale
 * reported it measured the weight alone).
 */
public class SaveDataUtil {
    public static final int DATA_MODE_PREGNANT = 3;
    public static final int DATA_MODE_WEIGHT = 4;

    private SaveDataUtil() {
    }

    public static boolean isWeightMode(BodyFatRecord record) {
        return record.getDataMode() != null && record.getDataMode() == DATA_MODE_WEIGHT;
    }

    public static boolean isWeightOrPregnantMode(BodyFatRecord record) {
        return isWeightMode(record) || (record.getDataMode() != null && record.getDataMode() == DATA_MODE_PREGNANT);
    }
}
