/*
 * Gives NORMAL_ONE and NORMAL_TWO rows one span each and every other type the full spanCount; for
 * example, with spanCount 2, two normal rows share a line.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter.main

import androidx.recyclerview.widget.GridLayoutManager

class MainSpanSizeLookup(private val adapter: FourElectrodesMainAdapter, private val spanCount: Int) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (adapter.getItemViewType(position)) {
            MainItemType.NORMAL_ONE.type,
            MainItemType.NORMAL_TWO.type,
            -> {
                1
            }

            else -> spanCount

        }

    }
}
