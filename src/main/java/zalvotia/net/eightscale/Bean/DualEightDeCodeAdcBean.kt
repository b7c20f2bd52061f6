package zalvotia.net.eightscale.Bean

/**
 * Decoded impedances (ohm) of the five segments at one frequency: type 1 is 20 kHz, 2 is 100 kHz.
 * 0 means no reading.
 */
data class DualEightDeCodeAdcBean(
    val type: Int,
    val adcLeftArm: Float,
    val adcRightArm: Float,
    val adcLeftLeg: Float,
    val adcRightLeg: Float,
    val adcBody: Float
)
