/*
 * Checks that the weight, height, temperature and pressure conversions give the expected strings
 * and integers, and that the health-range helper returns five ascending bounds for each measure.
 * The tests call the helpers directly with fixed inputs.
 */
package com.normevik.modulebase.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.normevik.modulebase.BaseApplication;

/**
 * The unit conversions and health ranges that saving, showing and judging a measurement rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UnitsAndRangesTest {

    @Test
    public void weightUnits() {
        // 0 kg, 1 jin, 4 st:lb, 6 lb
        assertEquals("71.9", AllUnitUtils.getWeightToKg(4, "11:4.5", 1));
        // Round trip of the line above: the kilograms go back to the same st:lb text.
        assertEquals("11:4.5", AllUnitUtils.getWeightKgToOther(4, "71.9", 1));
        assertEquals("70.3", AllUnitUtils.getWeightToKg(1, "140.5", 1));
        // 150 lb is 10 st (140 lb) plus 10 lb.
        assertEquals("10:10.0", AllUnitUtils.getWeightToUnit(6, 4, "150.0", 1));
        // 150 × 453.59237 g is 68038.9, which comes back as 68039.
        assertEquals(68039, AllUnitUtils.getWeightToG(6, "150", 1));
        // 11 st × 14 + 4.5 gives 158.5 lb.
        assertEquals(158.5f, AllUnitUtils.getWeightStLbToLb("11:4.5"), 0.001f);
    }

    @Test
    public void heightTemperatureAndPressure() {
        // 5 ft 9 in is 69 × 2.54 = 175.26 cm, shown as 175.3. The next line checks ASCII quote
        // marks too.
        assertEquals("175.3", AllUnitUtils.getHeightToCm(2, "5′9″", 1));
        assertEquals("175.3", AllUnitUtils.getHeightToCm(2, "5'9\"", 1));
        assertEquals("5′9.0″", AllUnitUtils.getHeightToFeetFeet(0, "175.3", 1));
        assertEquals(2, AllUnitUtils.heightUnitToInt("feet"));
        // 98.6 °F is 37.00 °C, returned in hundredths.
        assertEquals(3700, AllUnitUtils.getC("98.6", 1, 1));
        assertEquals(3650, AllUnitUtils.getC("36.5", 1, 0));
        // 16.0 × 7.5 gives 120.
        assertEquals(120, AllUnitUtils.getToMmhg("16.0", 1, 1));
        // 1.239 is cut to 1.23, not rounded to 1.24.
        assertEquals("1.23", UnitUtils.getHoldDecimalNotRounding(2, 1.239f));
    }

    @Test
    public void healthRanges() {
        StandardHealthUtil util = StandardHealthUtil.getInstance();
        // 170 cm: BMI 18.5 / 25 / 30 times 1.7² kg
        assertArrayEquals(new float[]{0f, 53.5f, 72.3f, 86.7f, 260.1f}, util.getWeightStandardSection(0, "170", 1), 0.001f);
        assertArrayEquals(new float[]{0f, 14.0f, 20.0f, 22.1f, 56f}, util.getBMIStandardSection(0, 10), 0.001f);
        assertArrayEquals(new float[]{0f, 18.5f, 25f, 30f, 84f}, util.getBMIStandardSection(1, 40), 0.001f);
        assertArrayEquals(new float[]{0f, 21f, 32f, 39f, 117f}, util.getBFRStandardSection(0, 45), 0.001f);
    }
}
