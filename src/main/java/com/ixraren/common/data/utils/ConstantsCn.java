/*
 * Holds two static separator strings, null until some caller assigns them.
 */
package com.ixraren.common.data.utils;

/**
 * Common constants
 *
 */

public final class ConstantsCn {
    public static String separator_1;
    public static String separator_2;
}
