package cn.net.zalvotia.modulebodyfatscale.Adapter.main

/**
 * 同一类指标占一排显示，显示一般分为两种状态
 * 比如提示内容
 * 和包含所有的指标数据
 */
enum class MainItemType(val type: Int) {

    /**
     * 同一类指标
     * 默认样式 占一排的一半
     */
    NORMAL_ONE(0),


    /**
     * 同一类指标
     * 只有名称和信息（可能会占满一排或更多）
     */
    NORMAL_TWO(1),

    /**
     * 提示信息
     */
    TIPS(2),

    /**
     * 散点图
     */
    SCATTER(3),

    /**
     * 脉搏波
     */
    PULSE_WAVE(4),

    /**
     * 底部描述
     */
    BOTTOM_DESC(5),


}
