/*
 * Declares an empty public class that holds no state or behaviour.
 */
package com.solretro.moduleearphone.config;

public class EqConfig {

}
