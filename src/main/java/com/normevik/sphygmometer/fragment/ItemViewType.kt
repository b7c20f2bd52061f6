/*
 * Pairs each adapter row kind with the int RecyclerView uses as its view type.
 */
package com.normevik.sphygmometer.fragment

enum class ItemViewType constructor(val type: Int) {
    VIEW_TYPE_EMPTY(0), VIEW_TYPE_ITEM(1);
}
