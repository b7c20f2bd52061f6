/*
 * Maps a blood-oxygen reading to a status label and to a default and a selected color, and builds
 * the reference ranges shown to the user, all from the same cut points in sections. Each mapper
 * tests the half-open bands [0,70), [70,80) and [80,95) in order. Every other value, including 95
 * and above, falls to normal.
 */
package com.solretro.moduledatacentersecondary.bloodOxygen

import android.content.Context
import android.graphics.Color
import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.moduledatacentersecondary.R

object BloodOxygenStatusUtils {

    //指标区间
    val sections = intArrayOf(0, 70, 80, 95)

    fun getDataStatusStr(context: Context, data: Int): String {
        return context.getString(
            when {
                // until excludes the upper bound: 69 is severe, 70 and 79 are moderate, 80 is mild
                // and 95 is normal.
                data in sections[0] until sections[1] -> {
                    R.string.secondary_oximeter_severe_hypoxia
                }
                data in sections[1] until sections[2] -> {
                    R.string.secondary_oximeter_moderate_hypoxia
                }
                data in sections[2] until sections[3] -> {
                    R.string.secondary_oximeter_mild_hypoxia
                }
                else -> {
                    R.string.frame_normal
                }
            }
        )
    }

    //指标状态颜色
    fun getDataStatusDefaultColor(data: Int): Int {
        // Uses the same bands as getDataStatusStr, so a reading's label and colors come from one
        // band; 85, for example, takes the mild-hypoxia color.
        return Color.parseColor(
            when {
                data in sections[0] until sections[1] -> {
                    "#F69591"
                }
                data in sections[1] until sections[2] -> {
                    "#E9B191"
                }
                data in sections[2] until sections[3] -> {
                    "#A4D9DC"
                }
                else -> {
                    "#8BC6F7"
                }
            }
        )
    }


    fun getDataStatusSelectColor(data: Int): Int {
        return Color.parseColor(
            when {
                data in sections[0] until sections[1] -> {
                    "#E96965"
                }
                data in sections[1] until sections[2] -> {
                    "#E57138"
                }
                data in sections[2] until sections[3] -> {
                    "#68C4C7"
                }
                else -> {
                    "#459AF8"
                }
            }
        )
    }

    //标尺颜色
    fun getSelectCursorColor(): Int {
        // Independent of the reading; it equals the normal band's color in
        // getDataStatusSelectColor.
        return Color.parseColor("#459AF8")
    }


    /**
     * 血氧参考值列表
     */
    fun getBloodOxygenReferenceValueList(context: Context?): List<ReferenceBean> {
        // Rows run from normal down to severe, and their ranges are built from sections, so they
        // follow any change there; the mild row, for example, reads 80-95%. A null context returns
        // an empty list.
        val bean = mutableListOf<ReferenceBean>()
        context?.apply {
            bean.add(ReferenceBean(getString(R.string.frame_normal), "≥" + sections[3] + "%"))
            bean.add(
                ReferenceBean(
                    getString(R.string.secondary_oximeter_mild_hypoxia),
                    "" + sections[2] + "-" + sections[3] + "%"
                )
            )
            bean.add(
                ReferenceBean(
                    getString(R.string.secondary_oximeter_moderate_hypoxia),
                    "" + sections[1] + "-" + sections[2] + "%"
                )
            )
            bean.add(
                ReferenceBean(
                    getString(R.string.secondary_oximeter_severe_hypoxia),
                    "<" + sections[1] + "%"
                )
            )
        }
        return bean
    }
}
