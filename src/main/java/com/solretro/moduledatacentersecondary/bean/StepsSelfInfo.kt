package com.solretro.moduledatacentersecondary.bean

/**
 * 运动自身信息
 */
class StepsSelfInfo(val stepsCount:Int,val stepsAvg:Int,val walkingDistance:Float,val kilocalories:Int)
