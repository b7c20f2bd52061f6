package zalvotia.net.eightscale.Bean

/**
 * One band of a range indicator: its colour and status name, its bounds as shown and as numbers,
 * and how a value is tested against them ("<", "≤", ">", "≥", "-" or "~").
 */
data class RangeIndicatorItemBean(
    val color: Int,
    val name: String?,
    val showMin: String,
    val valueMin: Float,
    val showMax: String,
    val valueMax: Float,
    val calculate: String
)
