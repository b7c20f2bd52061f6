/*
 * Storage keys for watch-face (dial) data and relative paths of test watch-face files.
 */
package com.solretro.moduleleapwatch.config;

public class WatchDialConfig {

    //文件key=类型
    public static final String DIAL_TYPE_ID = "DIAL_TYPE_ID";
    //文件key=id列表
    public static final String DIAL_ID_LIST = "DIAL_ID_LIST";
    //文件key=表盘信息
    public static final String DIAL_INFO = "DIAL_INFO";

    /**
     * Relative paths under a shared test_watch directory.
     */
    public static final String WATCH_1 = "ZalvoTia/test_watch/watch01.bin";
    public static final String WATCH_2 = "ZalvoTia/test_watch/watch9_2";
    public static final String WATCH_3 = "ZalvoTia/test_watch/watch9_3";



}
