/*
 * A linear scan that calls equals on each element in order and stops at the first match.
 */
package com.melsalia.mixsdk.utils;

public class Arrays {

    /**
     * True when the array holds the value.
     */
    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            // A null value never matches, because equals(null) is false for every item.
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
