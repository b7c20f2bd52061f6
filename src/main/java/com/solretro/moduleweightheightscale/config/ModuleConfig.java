/*
 * Holds the software version name and protocol version as constants.
 */
package com.solretro.moduleweightheightscale.config;

public class ModuleConfig {
    //软件版本
    public static final String VERSION_NAME = "1.0";
    public static final String VERSION_PROTOCOL="1.0.0";

}
