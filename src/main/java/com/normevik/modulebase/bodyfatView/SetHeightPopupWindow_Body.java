/*
 * Lets the user pick a height with a unit wheel and either a centimeter wheel or a feet wheel plus
 * an inch wheel. The starting height is converted to centimeters and then shown in the chosen
 * unit. When the unit wheel stops, the height read from the previous unit's wheels is converted
 * through centimeters and the number wheels are rebuilt. Ok reports the wheels' text with "cm" or
 * "feet", and cancel and dismiss each call their own listener method.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;

import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择身高 in cm (90-230) or feet and inches; the result is "170" with "cm" or "5′7″" with
 * "feet" (see AllUnitUtils.heightUnitToInt).
 */
public class SetHeightPopupWindow_Body extends BasePopupWindow_Body {
    private static final String CM = "cm";
    private static final String FEET = "feet";
    private final OnChangeListener mListener;

    /**
     * @param height     shown first, in the unit
     * @param unit       "0"/"cm" or "2"/"feet"
     * @param themeColor 主题色: a color resource id or a color
     */
    public SetHeightPopupWindow_Body(Context context, OnChangeListener listener, String height, String unit, String title,
                                     String tips, int themeColor) {
        super(context, title, tips, themeColor);
        mListener = listener;
        // Runs on every dismiss, including after ok and cancel, so onDismiss follows onChanged or
        // onCancel.
        setOnDismissListener(() -> {
            if (mListener != null) mListener.onDismiss();
        });
        // Any unit that heightUnitToInt does not map to 2 is treated as centimeters.
        int heightUnit = AllUnitUtils.heightUnitToInt(unit) == 2 ? 2 : 0;
        double cm;
        try {
            cm = Double.parseDouble(AllUnitUtils.getHeightToCm(heightUnit, height, 1));
        } catch (Exception e) {
            // If conversion or parsing fails, for example on an empty height, the wheels start at
            // 170 cm.
            cm = 170;
        }
        List<String> units = new ArrayList<>();
        units.add(CM);
        units.add(FEET);
        // The unit wheel is filled first because showUnit chooses the number wheels by reading its
        // current item.
        setWheel(2, units, heightUnit == 2 ? 1 : 0);
        showUnit(cm);
    }

    private boolean isFeet() {
        return wheels[2].getCurrentItem() == 1;
    }

    private void showUnit(double cm) {
        if (isFeet()) {
            String feet = AllUnitUtils.getHeightToFeetFeet(0, String.valueOf(cm), 0);
            // Removes the inch mark, then splits on the feet mark, giving feet and inches as
            // separate numbers.
            String[] ftIn = feet.replace(UserConfig.INCH_SPLIT_TWO, "").split(UserConfig.INCH_SPLIT_ONE);
            // Feet run 3 to 7, so the index is feet minus 3, while inches 0 to 11 index
            // themselves; a height outside the range is clamped by setWheel.
            setWheel(0, numbers(3, 7, "%d" + UserConfig.INCH_SPLIT_ONE), Integer.parseInt(ftIn[0]) - 3);
            setWheel(1, numbers(0, 11, "%d" + UserConfig.INCH_SPLIT_TWO), Integer.parseInt(ftIn[1]));
        } else {
            // Centimeters run 90 to 230: 170.4 rounds to 170, index 80.
            setWheel(0, numbers(90, 230, "%d"), (int) Math.round(cm) - 90);
            // The inch wheel is hidden but keeps its adapter; isFeet, not visibility, decides
            // which wheels are read.
            wheels[1].setVisibility(android.view.View.GONE);
        }
    }

    private String getSelectedHeight() {
        return isFeet() ? getFeetShown() : String.valueOf(wheels[0].getCurrentItem() + 90);
    }

    /**
     * Switching the unit keeps the height.
     */
    @Override
    protected void onWheelChanged(int wheel) {
        if (wheel == 2) {
            // The unit wheel already shows the new unit here, so the height is read in the
            // previous one: switching to feet reads the centimeter wheel, and switching to
            // centimeters reads feet and inches.
            String height = isFeet() ? String.valueOf(wheels[0].getCurrentItem() + 90) : getFeetShown();
            // The unit code passed is the previous unit, 0 for cm or 2 for feet.
            showUnit(Double.parseDouble(AllUnitUtils.getHeightToCm(isFeet() ? 0 : 2, height, 1)));
        }
    }

    private String getFeetShown() {
        // Feet index 2 and inch index 7 give 5, the feet mark, 7, then the inch mark.
        return (wheels[0].getCurrentItem() + 3) + UserConfig.INCH_SPLIT_ONE + wheels[1].getCurrentItem() + UserConfig.INCH_SPLIT_TWO;
    }

    @Override
    protected void onCancel() {
        if (mListener != null) mListener.onCancel();
    }

    @Override
    protected void onOk() {
        if (mListener != null) mListener.onChanged(getSelectedHeight(), isFeet() ? FEET : CM);
    }

    public interface OnChangeListener {
        void onChanged(String height, String unit);

        default void onCancel() {
        }

        default void onDismiss() {
        }
    }
}
