package zalvotia.net.eightscale.Adapter.main

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Normal items take one span, all other item types take the full row.
 */
class MainSpanSizeLookup(private val adapter: EightElectrodesMainAdapter, private val spanCount: Int) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val type = adapter.getItemViewType(position)
        // With spanCount 2, two normal items share a row, and every other type returns 2 to fill
        // one.
        return if (type == MainItemType.NORMAL_ONE.type || type == MainItemType.NORMAL_TWO.type) 1 else spanCount
    }
}
