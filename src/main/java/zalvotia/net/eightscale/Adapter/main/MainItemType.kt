/*
 * Item kinds for the main list. The grid span lookup compares each Int with the adapter's view
 * type.
 */
package zalvotia.net.eightscale.Adapter.main

enum class MainItemType(val type: Int) {
    NORMAL_ONE(0),
    NORMAL_TWO(1),
    TIPS(2),
    SCATTER(3),
    PULSE_WAVE(4),
    BOTTOM_DESC(5),
    SCORE(6),
    LIMBS(7),
    BIA(8),
    SINGLE_BIA(9)
}
