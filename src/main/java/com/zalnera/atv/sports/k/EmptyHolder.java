/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zalnera.atv.sports.k;

public class EmptyHolder {
}
