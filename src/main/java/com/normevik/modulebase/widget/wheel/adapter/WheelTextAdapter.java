package com.normevik.modulebase.widget.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts of a WheelView; the selected one is drawn larger and in the selected color.
 */
public class WheelTextAdapter {
    private final Context mContext;
    private final List<String> mList = new ArrayList<>();
    private int mCurrentIndex;
    private final int mSelectedColor;
    private final int mNormalColor;
    private float mMaxTextSize;
    private float mMinTextSize;

    /**
     * @param selectedColor 选中的颜色: a color resource id, or a color (the scales' theme color)
     * @param normalColor   未选中的颜色, the same
     */
    public WheelTextAdapter(Context context, List<String> list, int currentIndex, int selectedColor, int normalColor) {
        mContext = context;
        mSelectedColor = toColor(context, selectedColor);
        mNormalColor = toColor(context, normalColor);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        initData(list, currentIndex);
    }

    /**
     * A value in the app's resource range (0x7f......) is a color resource, anything else a color.
     */
    public static int toColor(Context context, int colorOrRes) {
        return (colorOrRes >>> 24) == 0x7f ? ContextCompat.getColor(context, colorOrRes) : colorOrRes;
    }

    public void initData(List<String> list, int currentIndex) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mCurrentIndex = currentIndex;
    }

    /**
     * @param maxSize 选中的字体大小 dimen资源id
     * @param minSize 其他的字体大小 dimen资源id
     */
    public void setTextSize(int maxSize, int minSize) {
        mMaxTextSize = mContext.getResources().getDimension(maxSize);
        mMinTextSize = mContext.getResources().getDimension(minSize);
    }

    public int getItemsCount() {
        return mList.size();
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < mList.size() ? mList.get(index) : "";
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    /**
     * Marks the item with this text as the selected one.
     */
    public void setSelectedText(String text) {
        int index = mList.indexOf(text);
        if (index >= 0) {
            mCurrentIndex = index;
        }
    }

    public int getTextColor(int index) {
        return index == mCurrentIndex ? mSelectedColor : mNormalColor;
    }

    public float getTextSize(int index) {
        return index == mCurrentIndex ? mMaxTextSize : mMinTextSize;
    }
}
