/*
 * Maps a weight reading to the drawable that marks how it was taken. A data source of 1 gets the
 * manual-entry icon; any other reading gets an electrode icon chosen by its cid.
 */
@file:JvmName("RecordWeightItemBeanKt")

package com.solretro.moduledatacentersecondary.weight

import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.UserDataWeightWithBodyIndex

val UserDataWeightWithBodyIndex.dataType: Int
    get() {
        return if (this.dataSource == 1) {
            R.drawable.zalvotia_health_frame_weight_edit//0x01为用户输入
        } else {
            // Any cid that neither list names, including values not seen before, falls through to
            // the last icon.
            when (cid) {
                19, 50, 82, 104 -> {
                    //八电极统一
                    R.drawable.zalvotia_health_frame_weight_8electrodes_ic
                }
                14, 94, 65536, 65557, 65543, 65544, 17, 118  -> {
                    //四电极
                    R.drawable.zalvotia_health_frame_weight_4electrodes_ic
                }
                else -> {
                    //双电极
                    R.drawable.zalvotia_health_frame_weight_electrodes_ic
                }
            }
        }
    }
