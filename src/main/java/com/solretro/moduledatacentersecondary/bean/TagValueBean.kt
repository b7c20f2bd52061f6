package com.solretro.moduledatacentersecondary.bean

/**
 * A label with its shown value, e.g. "Distance(km)" and "1.2".
 */
class TagValueBean(val tag: String, var value: String)
