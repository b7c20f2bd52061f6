/*
 * Holds one latitude and longitude pair as a plain value.
 */
package com.solretro.modulenavigation.bean

data class RecordLatLng(val lat:Double,val lng:Double)
