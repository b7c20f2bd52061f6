/*
 * Replacement for besthealth's bhBodyComposition120 library (not served): the sexes, whose
 * ordinal is passed as BhBodyComposition.bhSex.
 */
package com.besthealth.bhBodyComposition120;

public enum BhSex {
    FEMALE, MALE
}
