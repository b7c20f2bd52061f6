package com.normevik.modulebase.widget.wheel;

/**
 * 滚轮当前项变化, also while it is still scrolling
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
