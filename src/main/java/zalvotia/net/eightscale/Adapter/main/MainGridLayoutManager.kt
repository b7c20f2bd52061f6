package zalvotia.net.eightscale.Adapter.main

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The result grid: metric cards share a row, charts and other cards take a whole row.
 */
class MainGridLayoutManager(context: Context, spanCount: Int, adapter: EightElectrodesMainAdapter) :
    GridLayoutManager(context, spanCount) {
    init {
        spanSizeLookup = MainSpanSizeLookup(adapter, spanCount)
    }
}
