/*
 * Holds the module's version string as a single compile-time constant.
 */
package com.solretro.moduleleapwatch.config;

public class ModuleConfig {
    public static final String VERSION_NAME = "1.0";//Module版本
}
