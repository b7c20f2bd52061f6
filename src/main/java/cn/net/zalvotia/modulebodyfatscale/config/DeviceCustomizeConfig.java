package cn.net.zalvotia.modulebodyfatscale.config;

/**
 * What the body fat scale models support.
 */
public class DeviceCustomizeConfig {
    /**
     * The scales that take the weight unit from the app (cid 14, 17, 94 and 118); others weigh
     * in kg only.
     */
    private static final int[] UNIT_CUTOVER_CIDS = {0x0E, 0x11, 0x5E, 0x76};

    private DeviceCustomizeConfig() {
    }

    public static boolean supportUnitCutover(Integer cid, Integer vid, Integer pid) {
        if (cid == null) {
            return false;
        }
        for (int c : UNIT_CUTOVER_CIDS) {
            if (c == cid) {
                return true;
            }
        }
        return false;
    }
}
