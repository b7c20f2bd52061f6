/*
 * Estimates walking distance and energy from a step count using the main user record from
 * DBHelper. Step length is height in metres times a sex factor, distance is steps times that
 * length, and calories scale the distance in kilometres by body weight. Each method looks the user
 * up again, so the results follow the stored profile at call time. When height or weight is empty
 * or converts to 0, 1.7 m and 67.9 kg are used instead.
 */
package com.normevik.modulebase.utils;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

public class StepUtils {
    public static float stepToDistance(int step) {
        // Distance is in metres because step size is: 10000 steps at 0.765 m give 7650.
        return StepUtils.getStepSize() * step;
    }

    public static float distanceToCal(float distance) {
        User user = DBHelper.getInstance().findUserMain();
        float cal = 0.8F;
        if (user.getSex() == 1) {
            cal = 0.53F;
        }
        float weightKg = 67.9F;
        if (!android.text.TextUtils.isEmpty(user.getWeight()) && !android.text.TextUtils.isEmpty(user.getWeightUnit())) {
            weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(user.getWeightUnit()), user.getWeight(), 1));
            if (weightKg == 0) {
                weightKg = 67.9F;
            }
        }
        // Kilometres times kilograms times the factor, which is 0.53 for sex 1 and 0.8 otherwise.
        // For 7650 m and a 67.9 kg man this gives 7.65 × 67.9 × 0.53 ≈ 275.3.
        return distance / 1000 * weightKg * cal;
    }

    public static float getStepSize() {
        User user = DBHelper.getInstance().findUserMain();
        float factor = 0.43F;
        if (user.getSex() == 1) {
            factor = 0.45F;
        }
        float heightM = 1.7F;
        if (!android.text.TextUtils.isEmpty(user.getHeight()) && !android.text.TextUtils.isEmpty(user.getHeightUnit())) {
            float heightCm = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(user.getHeightUnit()), user.getHeight(), 1));
            if (heightCm != 0) {
                heightM = heightCm / 100;
            }
        }
        // A 1.7 m user with sex 1 gets 1.7 × 0.45 = 0.765 m per step, while other values use 0.43.
        // The unit strings are parsed with Integer.parseInt, which throws on non-numeric text.
        return heightM * factor;
    }
}
