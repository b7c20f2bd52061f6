package zalvotia.net.modulebroadcastscale.Adapter.main

/**
 * 首页Item类型
 */
enum class MainItemType(private val type: Int) {
    //单行横向布局有备注信息
    NORMAL_ONE(0),

    //单行横向布局无备注信息
    NORMAL_TWO(1),

    //带进度条的tip
    TIPS(2),

    //散点图
    SCATTER(3),

    //脉冲波形
    PULSE_WAVE(4),

    //底部描述
    BOTTOM_DESC(5);

    /**
     * This value is the RecyclerView view type, so it must stay unique per entry.
     */
    fun getType(): Int {
        return type
    }
}
