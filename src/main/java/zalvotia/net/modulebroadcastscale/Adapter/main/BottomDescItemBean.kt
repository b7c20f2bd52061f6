package zalvotia.net.modulebroadcastscale.Adapter.main

import androidx.annotation.StringRes

/**
 * 底部描述文本
 */
data class BottomDescItemBean(
    @StringRes val title: Int
) : MainItemBean(MainItemType.BOTTOM_DESC)
