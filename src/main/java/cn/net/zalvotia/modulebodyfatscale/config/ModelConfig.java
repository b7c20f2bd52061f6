/*
 * Holds the module's version string, kept as a compile-time constant.
 */
package cn.net.zalvotia.modulebodyfatscale.config;

public class ModelConfig {
    /**
     * 模块版本号
     */
    public static final String VERSION = "1.5";
}
