/*
 * Declares an empty class with no fields or methods.
 */
package com.solretro.modulesportring.config;

public class SportRingBroadcastConfig {
}
