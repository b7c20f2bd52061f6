/*
 * Keeps the module's version string as a compile-time constant that can be read without an
 * instance.
 */
package com.solretro.moduleearphone.config

class ModuleConfig {
    companion object {
        const val VERSION: String = "1.3"// 版本号
    }
}
