/*
 * Holds one private backlight flag and has no accessors.
 */
package com.solretro.modulewatch.bean;

/**
 * 手表支持的功能
 */

public class WatchSupportListBean {

    private boolean mBackLight;
}
