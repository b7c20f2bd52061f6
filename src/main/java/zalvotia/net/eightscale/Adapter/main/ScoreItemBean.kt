package zalvotia.net.eightscale.Adapter.main

/**
 * The body score card (dual-frequency scales): its title, the score and the description.
 */
data class ScoreItemBean(
    val bodytype: Int,
    val score: String,
    val whichDescription: Int
) : MainItemBean(MainItemType.SCORE) {
    val title: Int get() = bodytype
    val value: String get() = score
    val tips: Int get() = whichDescription
}
