/*
 * Declares a final class with no fields or methods.
 */
package com.normevik.modulethird;

public final class HealthConnectUtil$$ExternalSyntheticBackport4 {
}
