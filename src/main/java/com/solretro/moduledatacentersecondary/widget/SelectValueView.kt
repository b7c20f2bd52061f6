/*
 * Displays one selected reading, such as heart rate or blood pressure, as value, unit, status,
 * time and description texts. The constructor applies optional XML colors, and callers then fill
 * the texts through one of the setData overloads. setStatusColor can recolor the status
 * afterwards.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R

/**
 * 统一选中的心率，血压等显示
 */
class SelectValueView : ConstraintLayout {

    private var tvValue :TextView
    private var tvUnit :TextView
    private var tvStatus :TextView
    private var tvTime :TextView
    private var tvDesc :TextView

    @JvmOverloads
    constructor (context : Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0):super(context, attrs,defStyleAttr){
        val view = LayoutInflater.from(context).inflate(R.layout.secondary_view_selected, this, true)
        tvValue = view.findViewById(R.id.tv_value)
        tvUnit = view.findViewById(R.id.tv_unit)
        tvStatus = view.findViewById(R.id.tv_status)
        tvTime = view.findViewById(R.id.tv_time)
        tvDesc = view.findViewById(R.id.tv_desc)

        // The value text uses a font loaded from the app's assets, so that file must be present
        // there.
        tvValue.typeface = Typeface.createFromAsset(context.assets, "Oswald-Regular.ttf")

        var typedArray = context.obtainStyledAttributes(attrs,R.styleable.SelectValueView,defStyleAttr,0)
       // Each color attribute defaults to 0, which means it was not set in XML.
       val valueMainColorId =  typedArray.getResourceId(R.styleable.SelectValueView_value_color_main,0)
        val valueSecondColorId =  typedArray.getResourceId(R.styleable.SelectValueView_value_color_second,0)
        val valueStatusId =  typedArray.getResourceId(R.styleable.SelectValueView_value_color_status,0)
        typedArray.recycle()

        // Colors are applied only when both the main and second colors are given; otherwise the
        // layout's own text colors remain. A missing status color falls back to the main color.
        if (valueMainColorId != 0 && valueSecondColorId != 0){
            val valueMainColor = ContextCompat.getColor(context,valueMainColorId)
            tvTime.setTextColor(ContextCompat.getColor(context,valueSecondColorId))
            tvValue.setTextColor(valueMainColor)
            tvUnit.setTextColor(valueMainColor)
            if (valueStatusId != 0){
                tvStatus.setTextColor(ContextCompat.getColor(context,valueStatusId))
            }else{
                tvStatus.setTextColor(valueMainColor)
            }
            tvDesc.setTextColor(valueMainColor)
        }

    }

    fun setData(valueStr :String,time:String,unit:String){
        // This short form clears the status and description by passing empty strings.
        setData(valueStr,time,unit,"","")
    }

    fun setData(valueStr :String,time:String,unit:String,status :String,desc:String){
        tvValue.text = valueStr
        tvUnit.text = unit
        tvStatus.text = status
        tvTime.text = time
        tvDesc.text  = desc
    }

    /**
     * Leaves the description text as it was and recolors only the value, so the unit keeps its
     * earlier color.
     */
    fun setData(valueStr :String,time:String,unit:String,status :String,@ColorInt valueColor:Int,){
        tvValue.text = valueStr
        tvUnit.text = unit
        tvStatus.text = status
        tvTime.text = time
        tvValue.setTextColor(valueColor)
    }

    fun setStatusColor(color:Int){
        tvStatus.setTextColor(color)
    }

}
