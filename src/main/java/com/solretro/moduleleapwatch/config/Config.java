/*
 * Compile-time constants: two watch feature codes and a store-edition flag.
 */
package com.solretro.moduleleapwatch.config;

public class Config {
    public static final int WATCH_SOS = 1;//1sos
    public static final int WATCH_PHONE_BOOK = 2;//电话本


    public static final boolean GOOGLE_PLAY = false;//是否是谷歌版本

}
