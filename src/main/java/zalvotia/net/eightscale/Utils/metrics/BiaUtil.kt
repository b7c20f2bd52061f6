/*
 * Formats the five impedance values from a decoded ADC bean for display. The values are right arm,
 * left arm, trunk, right leg and left leg. Each accessor returns "--" when its value is exactly 0F
 * and otherwise returns the value's Float.toString text. Because of this, none of them returns
 * null, despite the nullable return type.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.DualEightDeCodeAdcBean

object BiaUtil {
    fun getRightTopBia(adcBean: DualEightDeCodeAdcBean): String? {
        // A reading of 0F means no measurement was taken, so 0F gives "--" while 480.5F gives
        // "480.5".
        return if (adcBean.adcRightArm == 0F) {
            "--"
        } else {
            adcBean.adcRightArm.toString()
        }
    }

    fun getLeftTopBia(adcBean: DualEightDeCodeAdcBean): String? {
        return if (adcBean.adcLeftArm == 0F) {
            "--"
        } else {
            adcBean.adcLeftArm.toString()
        }
    }

    fun getBodyBia(adcBean: DualEightDeCodeAdcBean): String? {
        return if (adcBean.adcBody == 0F) {
            "--"
        } else {
            adcBean.adcBody.toString()
        }
    }

    fun getRightBottomBia(adcBean: DualEightDeCodeAdcBean): String? {
        return if (adcBean.adcRightLeg == 0F) {
            "--"
        } else {
            adcBean.adcRightLeg.toString()
        }
    }

    fun getLeftBottomBia(adcBean: DualEightDeCodeAdcBean): String? {
        return if (adcBean.adcLeftLeg == 0F) {
            "--"
        } else {
            adcBean.adcLeftLeg.toString()
        }
    }


}
