/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.zalnera.atv.sports.activity.home;

public class HomeEmptyStub {
}
