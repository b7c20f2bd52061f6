/*
 * Keeps the card ids an HMI scale supports, stored in preferences as a comma-joined string and
 * cached in memory, plus fixed card templates keyed by those ids. setHMICardEditSupport writes
 * both the cache and the stored string. getSupportCardList fills the cache from the string only
 * while the cache is null, and clear drops the cache so the next read goes back to preferences.
 */
package cn.net.zalvotia.modulebodyfatscale.hmi

import android.util.SparseArray
import cn.net.zalvotia.modulebodyfatscale.R
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat
import cn.net.zalvotia.modulebodyfatscale.hmi.bean.CardBean

object HMIManagerUtil {

    /**
     * 是否是HMI设备
     */
    fun isHMIDevice(cid: Int): Boolean {
        return cid == 118
    }

    /**
     * 是否支持卡片配置
     */
    fun isSupportCardEdit(): Boolean {
        // Reads the stored string directly, bypassing the cache, so any non-empty saved list
        // counts as support.
        val str = SPbodyfat.getInstance().supportCardEdit
        return str.isNotEmpty()
    }


    const val CARD_BFR = 0x03

    /**
     * BMR卡片
     */
    const val CARD_BMR = 0x04

    /**
     * 体水分卡片
     */
    const val CARD_BODY_WATER = 0x06

    /**
     * 骨量卡片
     */
    const val CARD_BONE_MASS = 0x08

    /**
     * 内脏脂肪指数卡片
     */
    const val CARD_VISCERAL_FAT_INDEX = 0x07

    /**
     * bmi = Body mass index
     */
    const val CARD_BMI = 0x01


    /**
     * 肌肉率卡片
     */
    const val CARD_MUSCLE_RATE = 0x02

    /**
     * 蛋白肌肉
     */
    const val CARD_PROTEIN = 0x05

    /**
     *  已安装的卡片值
     */
    private var supportCardList : ArrayList<Int>? = null

    /**
     * 获取HMI支持的卡片列表
     */
    fun getSupportCardList():ArrayList<Int>? {
        // An empty stored string leaves the cache null, so every call re-reads preferences until a
        // non-empty list is saved.
        if (supportCardList == null) {
            val str = SPbodyfat.getInstance().supportCardEdit!!
            if (str.isNotEmpty()) {
                supportCardList = ArrayList()
                // Example: "1,3,4" splits to [1,3,4]; dropLastWhile removes only trailing empty
                // pieces.
                str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.forEach {
                    supportCardList?.add(it.toInt())
                }
            }
        }
        return supportCardList
    }

    /**
     * 设置HMI支持的卡片
     */
    fun setHMICardEditSupport(arrayList:ArrayList<Int>){
        // An empty list is cached as empty rather than null, so later reads return it without
        // touching preferences until clear runs.
        supportCardList = arrayList
        if (arrayList.isEmpty()) {
            SPbodyfat.getInstance().supportCardEdit = ""
        } else {
            val sb = StringBuilder()
            for (i in arrayList) {
                sb.append(i)
                sb.append(",")
            }
            // Drops the comma after the last id, so [1,3,4] is stored as "1,3,4", the form
            // getSupportCardList parses back.
            sb.deleteCharAt(sb.length - 1)
            SPbodyfat.getInstance().supportCardEdit = sb.toString()
        }
    }

    /**
     * 卡片模版
     */
    @get:JvmName("cardTemplates")
    private val cardBeanDefaultArray : SparseArray<CardBean> by lazy {
        // Built once on first use, so every lookup returns these same CardBean instances.
        val sparseArray = SparseArray<CardBean>()
        // Keys are appended in ascending id order from 1 to 8, which is the order
        // SparseArray.append handles by adding at the end.
        sparseArray.append(CARD_BMI,CardBean(R.drawable.ailink_0076_cardedit_bmi_ic,R.string.body_fat_scale_bmi_title,CARD_BMI))
        sparseArray.append(CARD_MUSCLE_RATE,CardBean(R.drawable.ailink_0076_cardedit_musclerate_ic,R.string.body_fat_scale_muscale_rate_title,CARD_MUSCLE_RATE))
        sparseArray.append(CARD_BFR,CardBean(R.drawable.ailink_0076_cardedit_bfr_ic,R.string.body_fat_scale_bfr_title,CARD_BFR))
        sparseArray.append(CARD_BMR,CardBean(R.drawable.ailink_0076_cardedit_calorie_ic,R.string.body_fat_scale_bmr_title,CARD_BMR))
        sparseArray.append(CARD_PROTEIN,CardBean(R.drawable.ailink_0076_cardedit_protein_ic,R.string.body_fat_scale_proteinrate_title,CARD_PROTEIN))
        sparseArray.append(CARD_BODY_WATER,CardBean(R.drawable.ailink_0076_cardedit_bodywater_ic,R.string.body_fat_scale_body_water_title,CARD_BODY_WATER))
        sparseArray.append(CARD_VISCERAL_FAT_INDEX,CardBean(R.drawable.ailink_0076_cardedit_visceralfatindex_ic,R.string.body_fat_scale_visceral_fat_index_title,CARD_VISCERAL_FAT_INDEX))
        sparseArray.append(CARD_BONE_MASS,CardBean(R.drawable.ailink_0076_cardedit_bonemass_ic,R.string.body_fat_scale_bone_mass_title,CARD_BONE_MASS))
        sparseArray
    }

    /**
     * 分割卡片
     */
    @get:JvmName("dividerCardTemplate")
    private val dividerCard : CardBean by lazy {
        CardBean(0,R.string.body_fat_scale_card_not_display_tips,255)
    }

    /**
     * 获取卡片模版
     */
    fun getCardBeanDefaultArray()  = cardBeanDefaultArray

    /**
     * 获取分割卡片模版
     */
    fun getDividerCard() = dividerCard

    /**
     * 清除HMI数据
     */
    fun clear(){
        supportCardList = null
    }
}
