package zalvotia.net.eightscale.Adapter.main

/**
 * Tag is fixed to NORMAL_TWO. If omitted, value and status default to zero.
 */
data class NormalItemBeanTwo(
        public val metricType: Int,
        public val title: Int,
        public val statusColor: Int,
        public val value: Float = 0f,
        public val status: Int = 0,
        public val statusShow: String,
        public val tips: Int,
        public val tipsStr: String = ""
) : MainItemBean(MainItemType.NORMAL_TWO)
