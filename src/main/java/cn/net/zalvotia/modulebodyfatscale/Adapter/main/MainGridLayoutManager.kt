package cn.net.zalvotia.modulebodyfatscale.Adapter.main

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The main screen's grid: metric cards share a row, charts and notes take a whole row.
 */
class MainGridLayoutManager(context: Context, spanCount: Int, adapter: FourElectrodesMainAdapter) :
    GridLayoutManager(context, spanCount) {
    init {
        spanSizeLookup = MainSpanSizeLookup(adapter, spanCount)
    }
}
