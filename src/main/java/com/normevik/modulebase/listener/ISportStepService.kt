package com.normevik.modulebase.listener

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 计步服务提供者接口
 */
interface ISportStepService : IProvider {
    /**
     * 获取今日步数
     */
    fun getTodaySteps() : LongArray?

    /**
     * 获取步数目标
     */
    fun getStepTarget() : Int

    /**
     * 设置步数目标
     */
    fun setStepTarget(targetStep: Int)

}
