package zalvotia.net.modulebletoothbrush.Utils;

import zalvotia.net.modulebletoothbrush.R;

/**
 * The brush's gears as the app shows them, and its manual gear's steps. Gears 1-6 are the
 * first-level modes, 7-9 the second-level ones, 255 the manual (own frequency and strength) gear
 * and -1 the "more modes" entry of the first-level list. The manual gear has 11 frequency steps
 * (200-300 Hz, 10 Hz apart) and 11 strength steps (duty 40-90 %, 5 % apart).
 */
public class ModeUtil {
    public static final int MODE_MORE = -1;
    public static final int MODE_MANUAL = 255;
    public static final int HZ_MIN = 200;
    public static final int HZ_STEP = 10;
    public static final int DUTY_MIN = 40;
    public static final int DUTY_STEP = 5;
    public static final int MAX_STEP = 10;

    public static int getModeName(int mode) {
        switch (mode) {
            case MODE_MORE:
                return R.string.tooth_brush_mode_more;
            case 1:
                return R.string.tooth_brush_mode_clean;
            case 2:
                return R.string.tooth_brush_mode_white;
            case 3:
                return R.string.tooth_brush_mode_polish;
            case 4:
                return R.string.tooth_brush_mode_gum;
            case 5:
                return R.string.tooth_brush_mode_sensitive;
            case 6:
                return R.string.tooth_brush_mode_massage;
            case 7:
                return R.string.tooth_brush_mode_tongue;
            case 8:
                return R.string.tooth_brush_mode_kids;
            case 9:
                return R.string.tooth_brush_mode_deep;
            case MODE_MANUAL:
                return R.string.tooth_brush_mode_manual;
            default:
                return R.string.tooth_brush_mode_other;
        }
    }

    public static int getModeNameDescription(int mode) {
        switch (mode) {
            case MODE_MORE:
                return R.string.tooth_brush_mode_more_stated;
            case 1:
                return R.string.tooth_brush_mode_clean_stated;
            case 2:
                return R.string.tooth_brush_mode_white_stated;
            case 3:
                return R.string.tooth_brush_mode_polish_stated;
            case 4:
                return R.string.tooth_brush_mode_gum_stated;
            case 5:
                return R.string.tooth_brush_mode_sensitive_stated;
            case 6:
                return R.string.tooth_brush_mode_massage_stated;
            case 7:
                return R.string.tooth_brush_mode_tongue_stated;
            case 8:
                return R.string.tooth_brush_mode_kids_stated;
            case 9:
                return R.string.tooth_brush_mode_deep_stated;
            case MODE_MANUAL:
                return R.string.tooth_brush_mode_manual_stated;
            default:
                return R.string.tooth_brush_mode_other_stated;
        }
    }

    public static int getModeIcon(int mode) {
        switch (mode) {
            case MODE_MORE:
                return R.drawable.ble_tooth_brush_mode_more_ic;
            case 1:
            case 9:
                return R.drawable.ble_tooth_brush_mode_clean_ic;
            case 2:
            case 3:
                return R.drawable.ble_tooth_brush_mode_white_ic;
            case 4:
            case 6:
                return R.drawable.ble_tooth_brush_mode_gum_ic;
            case 5:
            case 8:
                return R.drawable.ble_tooth_brush_mode_sensitive_ic;
            default:
                return R.drawable.ble_tooth_brush_mode_other_ic;
        }
    }

    /**
     * The strength (duty, %) of the manual gear's step 0..10 as the brush reports it.
     */
    public static int getDutyValue(int step) {
        return DUTY_MIN + DUTY_STEP * clampStep(step);
    }

    /**
     * The frequency (Hz) of the manual gear's step 0..10 as the brush reports it.
     */
    public static int getHzModel(int step) {
        return HZ_MIN + HZ_STEP * clampStep(step);
    }

    /**
     * The step the brush takes for a strength in %, the nearest one in range.
     */
    public static int getDutyStep(int duty) {
        return clampStep(Math.round((duty - DUTY_MIN) / (float) DUTY_STEP));
    }

    /**
     * The step the brush takes for a frequency in Hz, the nearest one in range.
     */
    public static int getHzStep(int hz) {
        return clampStep(Math.round((hz - HZ_MIN) / (float) HZ_STEP));
    }

    private static int clampStep(int step) {
        return Math.max(0, Math.min(MAX_STEP, step));
    }
}
