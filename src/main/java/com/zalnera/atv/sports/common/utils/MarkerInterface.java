/*
 * Declares an empty interface with no methods or constants to implement.
 */
package com.zalnera.atv.sports.common.utils;

public interface MarkerInterface {}
