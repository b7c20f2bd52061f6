/*
 * Fixed version strings, one for this module and one for the protocol.
 */
package com.solretro.modulesportring.config;

public class ModuleConfig {
    public static final String VERSION_NAME = "1.3";
    public static final String VERSION_PROTOCOL = "1.2.0";
}
