package zalvotia.net.eightscale.Utils;

import zalvotia.net.eightscale.SPEightbodyfat;

/**
 * The BM40 health module of the scale in use: whether the scale has it, the user's switch for
 * measuring heart rate, blood oxygen and the other indicators with each weighing, and whether the
 * measuring tip still shows.
 */
public class Bm40ManagerUtil {
    private static final Bm40ManagerUtil INSTANCE = new Bm40ManagerUtil();

    public static Bm40ManagerUtil getInstance() {
        return INSTANCE;
    }

    private Bm40ManagerUtil() {
    }

    public boolean isSupportBM40() {
        return SPEightbodyfat.getInstance().getBoolean("SupportBM40", false);
    }

    public void setSupportBM40(boolean support) {
        SPEightbodyfat.getInstance().putBoolean("SupportBM40", support);
    }

    public boolean isOpenBM40Switch() {
        return SPEightbodyfat.getInstance().getBoolean("SwitchBM40", false);
    }

    public void setSwitchBM40(boolean open) {
        SPEightbodyfat.getInstance().putBoolean("SwitchBM40", open);
    }

    /**
     * Indicators are measured after a weighing only on a scale with the module and the switch on.
     */
    public boolean requestBM40Data() {
        return isSupportBM40() && isOpenBM40Switch();
    }

    /**
     * The tip shows on a scale with the module until the user ticks "do not show again".
     */
    public boolean isNeedShowDialog() {
        return isSupportBM40() && SPEightbodyfat.getInstance().getBoolean("ShowBM40Dialog", true);
    }

    public void setShowBM40MeasureDialog(boolean show) {
        SPEightbodyfat.getInstance().putBoolean("ShowBM40Dialog", show);
    }
}
