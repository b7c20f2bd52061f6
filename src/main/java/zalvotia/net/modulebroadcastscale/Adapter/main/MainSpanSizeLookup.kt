/*
 * Sets how many grid spans each row takes. Both plain metric row types take one span so they can
 * sit side by side, and every other type takes all spanCount spans; with spanCount 2, for example,
 * a chart row fills the full width.
 */
package zalvotia.net.modulebroadcastscale.Adapter.main

import androidx.recyclerview.widget.GridLayoutManager

class MainSpanSizeLookup(
    private val adapter: BroadCastMainAdapter,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (adapter.getItemViewType(position)) {
            MainItemType.NORMAL_ONE.getType(),
            MainItemType.NORMAL_TWO.getType() -> {
                1
            }
            else -> {
                spanCount
            }
        }
    }
}
