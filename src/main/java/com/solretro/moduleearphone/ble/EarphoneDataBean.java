/*
 * Empty public class that declares no fields or methods of its own.
 */
package com.solretro.moduleearphone.ble;

public class EarphoneDataBean {
}
