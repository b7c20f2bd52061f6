package zalvotia.net.eightscale.Bean

/**
 * The raw impedances of one frequency from a dual-frequency scale (cid 0x52 / 0x68, command 3):
 * frequencyId is the frequency in kHz (20 or 100), algorithmsId the scale's algorithm. The scale
 * sends 0xFFFFFFFF for a segment it could not measure.
 */
data class DualEightAdcBean(
    var frequencyId: Int,
    var adcRightArm: Long,
    var adcLeftArm: Long,
    var adcRightLeg: Long,
    var adcLeftLeg: Long,
    var adcBody: Long,
    var algorithmsId: Int
) {
    fun is20kHz(): Boolean = frequencyId == 20

    fun is100kHz(): Boolean = frequencyId == 100

    /**
     * Every segment was measured.
     */
    fun isValid(): Boolean = listOf(adcRightArm, adcLeftArm, adcRightLeg, adcLeftLeg, adcBody)
        .all { it in 1 until 0xFFFFFFFFL }
}
