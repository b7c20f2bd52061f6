/*
 * Turns a numeric reading held in a string into a localized level label. A null or non-integer
 * string returns a single space.
 */
package com.normevik.elink.utils

import android.content.Context

import com.solretro.moduledatacentersecondary.R

fun getMicrocirculationDataLevel(data:String?,context: Context):String{
    if(data==null) return " "
    val intValue = try {
        data.toInt()
    }catch (e:Exception){
        return " "
    }
    return when{
        // Microcirculation bands: below 70 is low, 70 to 79 is low-side, and 80 or more is normal;
        // for example "75" gives the low-side label.
        intValue<70 -> {//<70视为Low
            context.getString(R.string.data_microcirculation_low_title)
        }
        intValue<80 ->{//<80视为Low-Side
            context.getString(R.string.data_microcirculation_low_side_title)
        }
        else->{
            context.getString(R.string.data_microcirculation_normal_title)
        }
    }

}
fun getHRVDataLevel(data:String?,context: Context):String{
    if(data==null) return " "
    val intValue = try {
        data.toInt()
    }catch (e:Exception){
        return " "
    }
    return when{
        intValue<22 -> {//<22
            context.getString(R.string.data_microcirculation_low_side_title)
        }

        // Reaching this branch means the value is already 22 or more, so 22 to 120 is normal and
        // 121 or more gives the higher label.
        21<intValue&&intValue<121->{
            context.getString(R.string.data_microcirculation_normal_title)
        }
        else->{
            context.getString(R.string.frame_data_scale_judge_higher)
        }
    }

}
