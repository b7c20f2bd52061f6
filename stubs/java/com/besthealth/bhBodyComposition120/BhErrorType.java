/*
 * Replacement for besthealth's bhBodyComposition120 library (not served): the result codes of
 * BhBodyComposition.getBodyComposition, by ordinal.
 */
package com.besthealth.bhBodyComposition120;

public enum BhErrorType {
    NONE, AGE, HEIGHT, WEIGHT, IMPEDANCE
}
