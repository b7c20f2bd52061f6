/*
 * Renders every item of a RecyclerView's adapter, including items that are off-screen, into one
 * Bitmap, and also converts a bound device item into a locally stored device row. capture creates,
 * binds, measures and lays out a fresh ViewHolder for each position, draws each one into its own
 * bitmap, then stacks those bitmaps onto a single canvas. When the layout manager is a
 * GridLayoutManager, capture hands off to a routine that places the item bitmaps in rows and
 * columns with spacing. That grid routine measures each item with measureView before drawing it
 * with canvasBitmap, because the bitmap size comes from the measured size. multiple gives the
 * rounded-up row and column counts.
 */
package com.normevik.modulebase.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import android.view.View.MeasureSpec
import androidx.annotation.UiThread
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.greendaolib.bean.UserDataDevice
import com.normevik.httplib.userdata.bean.BindDeviceItem
import java.util.Date
import kotlin.math.max

/**
 * @ClassName: Extensions
 * @Description: 扩展函数工具类
 */


fun BindDeviceItem.toUserDataDevice(appUserId: Long): UserDataDevice {
    // Copies the identifying fields from the bound item and sets createTime and updateTime to the
    // moment of conversion; appUserId comes from the caller.
    val device = UserDataDevice()
    device.appUserId = appUserId
    device.deviceId = deviceId
    device.cid = cid
    device.vid = vid
    device.pid = pid
    device.createTime = Date()
    device.updateTime = Date()
    return device
}


/**
 * RecyclerView截屏工具。<br>
 */
@UiThread
fun RecyclerView.capture(verticalSpacing: Int = 20, horizontalSpacing: Int = 20): Bitmap? {
    // The unchecked cast lets createViewHolder and onBindViewHolder accept a plain ViewHolder for
    // any adapter; it succeeds at runtime because generic types are erased.
    @Suppress("UNCHECKED_CAST")
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? =
        this.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
    if (adapter == null) return null
    if (layoutManager == null) return null
    // GridLayoutManager is tested here, so every other layout manager is drawn as a single
    // vertical column by the code below.
    if (layoutManager is GridLayoutManager) {
        return snapshotByRecyclerViewGridLayoutManager(
            this, horizontalSpacing = horizontalSpacing, verticalSpacing = verticalSpacing
        )
    }
    //Adapter.item个数。
    val itemCount: Int = adapter.itemCount
    // An empty adapter returns null, which also avoids asking createBitmap for a zero-height
    // bitmap.
    if (itemCount == 0) return null
    //画笔。
    val paint: Paint = Paint()
    //所有内容的Bitmap内容。
    val bitmapLs =  arrayListOf<Bitmap>()
    //所有内容的高度
    var allHeight = 0
    //循环每个Item
    for (i in 0 until itemCount) {
        // A new holder is built and bound for every position and never attached to the
        // RecyclerView, so off-screen items are drawn as well; the binding happens on the calling
        // thread.
        val viewHolder = adapter.createViewHolder(this, adapter.getItemViewType(i))
        adapter.onBindViewHolder(viewHolder, i)
        // Each item gets exactly the RecyclerView's width and an unspecified height, so it takes
        // its natural height.
        viewHolder.itemView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The view is laid out at the origin because draw paints within the laid-out bounds.
        viewHolder.itemView.layout(
            0, 0,
            viewHolder.itemView.measuredWidth,
            viewHolder.itemView.measuredHeight
        )
        allHeight += viewHolder.itemView.measuredHeight
        val bitmap = Bitmap.createBitmap(
            viewHolder.itemView.measuredWidth,
            viewHolder.itemView.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        viewHolder.itemView.draw(canvas)
        bitmapLs.add(bitmap)
    }
    //把最终的全部内容绘制到最后的Bitmap内容。
    val lastBitmap = Bitmap.createBitmap(width, allHeight, Bitmap.Config.ARGB_8888)
    val lastCanvas = Canvas(lastBitmap)
    // The white fill shows through wherever item bitmaps are transparent; for example, items 100,
    // 150 and 80 px tall give a canvas 330 px tall at the RecyclerView's width.
    lastCanvas.drawColor(Color.WHITE)
    var top = 0
    bitmapLs.forEach {
        lastCanvas.drawBitmap(it, 0f, top.toFloat(), paint)
        top += it.height
        // Each item bitmap is recycled as soon as it is composited, so after the loop only the
        // combined bitmap still holds pixels.
        it.recycle()
    }
    return lastBitmap
}

/**
 * RecyclerView截屏工具。
 */
@UiThread
private fun snapshotByRecyclerViewGridLayoutManager(
    recyclerView: RecyclerView,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    verticalSpacing: Int = 20,
    horizontalSpacing: Int = 20
): Bitmap? {
    // Any exception, including the NullPointerException from the !! on spanCount, makes the whole
    // snapshot return null.
    try {
        @Suppress("UNCHECKED_CAST")
        val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? =
            recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        if (adapter == null) return null
        val itemCount = adapter.itemCount
        if (itemCount == 0) return null
        // Slots are indexed by adapter position; the measuring pass fills them and the drawing
        // pass reads and recycles them.
        val bitmaps: Array<Bitmap?> = arrayOfNulls(itemCount)
        val manager = recyclerView.layoutManager as GridLayoutManager?
        val vertical = manager?.orientation == RecyclerView.VERTICAL
        val spanCount = manager?.spanCount!!

        var start = recyclerView.paddingStart
        val end = recyclerView.paddingEnd
        if (vertical) {
            // Columns share the inner width after padding and gaps; for example, width 1080, no
            // padding, spacing 20 and 2 spans give (1080 - 20) / 2 = 530.
            val itemWidth = (recyclerView.width - start - end - (spanCount - 1) * horizontalSpacing) / spanCount
            // One slot per row; for example, 5 items in 2 spans give 3 rows.
            val columnHeights = IntArray(multiple(itemCount, spanCount))

            var lastHeight = 0
            for (horizontalIndex in columnHeights.indices) {
                var height = 0

                for (verticalIndex in 0 until spanCount) {
                    // Positions run row by row: with 2 spans, row 2 holds position 4, and position
                    // 5 is skipped because it is past the end.
                    val index = spanCount * horizontalIndex + verticalIndex
                    if (index < itemCount) {
                        val viewHolder = adapter.createViewHolder(
                            recyclerView,
                            adapter.getItemViewType(index)
                        )
                        adapter.onBindViewHolder(viewHolder, index)
                        val childView = viewHolder.itemView
                        childView.measureView(
                            itemWidth,
                            0
                        )
                        val bitmap = canvasBitmap(childView, config)
                        bitmaps[index] = bitmap
                        // A row is as tall as its tallest item; the height is stored at the last
                        // span, even when the row is only partly filled.
                        height = max(childView.measuredHeight.toDouble(), height.toDouble()).toInt()
                    }

                    if (verticalIndex == spanCount - 1) {
                        lastHeight += height
                        columnHeights[horizontalIndex] = height
                    }
                }
            }

            // Final height is the sum of the row heights, plus one vertical gap between each pair
            // of rows, plus top and bottom padding.
            lastHeight += (multiple(itemCount, spanCount) - 1) * verticalSpacing
            lastHeight += recyclerView.paddingBottom + recyclerView.paddingTop
            val lastBitmap = Bitmap.createBitmap(recyclerView.width, lastHeight, config)
            val canvas = Canvas(lastBitmap)

            var top = recyclerView.paddingTop
            for (horizontalIndex in columnHeights.indices) {
                val maxHeight = columnHeights[horizontalIndex]

                for (verticalIndex in 0 until spanCount) {
                    val index = spanCount * horizontalIndex + verticalIndex
                    if (index < itemCount) {
                        val bitmap = bitmaps[index]
                        val matrix = Matrix()
                        // x is the start padding plus the column index times (itemWidth +
                        // spacing); for example, column 1 starts at 0 + 550 = 550.
                        matrix.postTranslate(
                            (start + (itemWidth + horizontalSpacing) * verticalIndex).toFloat(),
                            top.toFloat()
                        )
                        canvas.drawBitmap(bitmap!!, matrix, Paint())
                        bitmap.recycle()
                    }

                    if (verticalIndex == spanCount - 1) top += maxHeight + verticalSpacing
                }
            }
            return lastBitmap
        }

        // horizontal orientation
        val columnWidths =  IntArray(spanCount.coerceAtMost(itemCount))
        val rowHeights = IntArray(columnWidths.size)
        // This is the number of columns; for example, 5 items in 2 rows give 3.
        val realRowCount = multiple(itemCount, columnWidths.size)

        var lastHeight = 0

        var lastWidth = 0
        for (verticalIndex in columnWidths.indices) {
            var width = 0
            var height = 0

            for (horizontalIndex in 0 until realRowCount) {
                // Positions run column by column: with 2 rows, row 0 takes positions 0, 2 and 4,
                // and row 1 takes 1 and 3.
                val index = columnWidths.size * horizontalIndex + verticalIndex
                if (index < itemCount) {
                    val viewHolder = adapter.createViewHolder(
                        recyclerView,
                        adapter.getItemViewType(index)
                    )
                    adapter.onBindViewHolder(viewHolder, index)
                    val childView: View = viewHolder.itemView
                    // Passing zeros leaves the item free to take its natural size unless its
                    // layout params set a positive size.
                    childView.measureView(
                        0,
                        0
                    )
                    val bitmap = canvasBitmap(childView, config)
                    bitmaps[index] = bitmap
                    width += childView.measuredWidth
                    height = max(childView.measuredHeight.toDouble(), height.toDouble()).toInt()
                }

                // After the last column, the row's total width and tallest height are stored;
                // lastWidth keeps the widest row.
                if (horizontalIndex == (realRowCount - 1)) {
                    lastHeight += height
                    lastWidth = max(lastWidth.toDouble(), width.toDouble()).toInt()
                    rowHeights[verticalIndex] = height
                }
            }
        }

        // Adds spacing between columns and between rows; padding is not counted in this
        // orientation.
        lastWidth += (realRowCount - 1) * horizontalSpacing
        lastHeight += verticalSpacing * (rowHeights.size - 1)

        val lastBitmap = Bitmap.createBitmap(lastWidth, lastHeight, config)
        val canvas = Canvas(lastBitmap)

        var left = 0
        var top = 0
        for (verticalIndex in columnWidths.indices) {
            val maxHeight = rowHeights[verticalIndex]

            for (horizontalIndex in 0 until realRowCount) {
                val index = columnWidths.size * horizontalIndex + verticalIndex
                if (index < itemCount) {
                    val bitmap = bitmaps[index]
                    val matrix = Matrix()
                    // x is the sum of the earlier item widths in this row plus one horizontal gap
                    // per earlier column.
                    matrix.postTranslate(
                        (left + horizontalIndex * horizontalSpacing).toFloat(),
                        top.toFloat()
                    )
                    canvas.drawBitmap(bitmap!!, matrix, Paint())
                    left += bitmap.width
                    bitmap.recycle()
                }

                if (horizontalIndex == realRowCount - 1) {
                    top += maxHeight + verticalSpacing
                    // left goes back to zero so that the next row starts at the left edge.
                    left = 0
                }
            }
        }

        return lastBitmap
    } catch (e: Exception) {
        return null
    }
}

/**
 * Integer division rounded up, with 0 for non-positive input: multiple(7, 3) = 3, multiple(6, 3) =
 * 2, multiple(2, 3) = 1.
 */
fun multiple(value: Int, divisor: Int): Int {
    if (value <= 0 || divisor <= 0) return 0
    if (value <= divisor) return 1
    val multiple = value / divisor
    val rest = value - divisor * multiple
    return if (rest != 0) multiple + 1 else multiple
}

/**
 * A positive requested size becomes an EXACTLY spec and zero or less becomes UNSPECIFIED; the view
 * is then measured and laid out at the origin, and the method returns false if this throws.
 */
fun View.measureView(specifiedWidth: Int, specifiedHeight: Int): Boolean {
    try {
        var width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        if (specifiedWidth > 0) width = MeasureSpec.makeMeasureSpec(specifiedWidth, MeasureSpec.EXACTLY)
        if (specifiedHeight > 0) height =
            MeasureSpec.makeMeasureSpec(specifiedHeight, MeasureSpec.EXACTLY)
        // Positive sizes in the layout params override the requested sizes; MATCH_PARENT and
        // WRAP_CONTENT are negative constants, so those dimensions keep the earlier spec.
        if (layoutParams != null) {
            val layoutParamsWidth = layoutParams.width
            val layoutParamsHeight = layoutParams.height
            if (layoutParamsWidth > 0 && layoutParamsHeight > 0) {
                width = MeasureSpec.makeMeasureSpec(
                    layoutParamsWidth,
                    MeasureSpec.EXACTLY
                )
                height = MeasureSpec.makeMeasureSpec(
                    layoutParamsHeight, MeasureSpec.EXACTLY
                )
            } else if (layoutParamsWidth > 0) {
                width = MeasureSpec.makeMeasureSpec(
                    layoutParamsWidth,
                    MeasureSpec.EXACTLY
                )
            } else if (layoutParamsHeight > 0) {
                height = MeasureSpec.makeMeasureSpec(
                    layoutParamsHeight,
                    MeasureSpec.EXACTLY
                )
            }
        }
        measure(width, height)
        layout(0, 0, measuredWidth, measuredHeight)
        return true
    } catch (e: Exception) {
        return false
    }
}


/**
 * Must follow measuring, because the bitmap takes the measured size; a zero measured dimension
 * makes createBitmap throw, and the grid snapshot turns that into null.
 */
private fun canvasBitmap(childView: View, config: Bitmap.Config): Bitmap {
    val bitmap = Bitmap.createBitmap(
        childView.measuredWidth,
        childView.measuredHeight, config
    )
    val canvas = Canvas(bitmap)
    childView.draw(canvas)
    return bitmap
}
