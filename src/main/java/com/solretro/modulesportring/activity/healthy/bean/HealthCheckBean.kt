/*
 * Mutable holder for one health-check row, defaulting its text fields to "--".
 */
package com.solretro.modulesportring.activity.healthy.bean

class HealthCheckBean {
    var type = 0
    var valueStatusColor = 0
    var valueStatus = "--"
    var value = "--"
    var time = ""
    var showSwitch = false
    var testStatus = false
    var timestamp = 0L
}
