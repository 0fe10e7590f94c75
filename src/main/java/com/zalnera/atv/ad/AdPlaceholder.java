/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalnera.atv.ad;

public class AdPlaceholder {
}
