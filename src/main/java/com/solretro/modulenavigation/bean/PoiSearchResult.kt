package com.solretro.modulenavigation.bean

/**
 * POI（兴趣点）搜索结果数据类
 *
 * 用于表示POI搜索结果中的每一个兴趣点信息，包含名称、地址以及经纬度。
 *
 * @property name POI地点名称
 * @property address POI详细地址
 * @property latitude 纬度
 * @property longitude 经度
 */
data class PoiSearchResult(
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double
)
