/*
 * Called when a WheelView starts scrolling and when it settles.
 */
package com.normevik.modulebase.widget.wheel;

/**
 * 滚轮滚动的开始和结束
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
