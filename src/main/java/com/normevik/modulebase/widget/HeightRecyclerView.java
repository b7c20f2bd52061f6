package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 全高列表 for use inside a ScrollView: as tall as all its items, so it does not scroll itself.
 */
public class HeightRecyclerView extends DeleteRecyclerView {

    public HeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
