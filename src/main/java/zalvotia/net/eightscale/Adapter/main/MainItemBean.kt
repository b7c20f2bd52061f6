package zalvotia.net.eightscale.Adapter.main

/**
 * Base type for every card of the result list; type picks the card's layout.
 */
sealed class MainItemBean(val type: MainItemType, val selected: Boolean = false)
