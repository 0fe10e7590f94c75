/*
 * Declares no fields or methods, so instances carry nothing beyond their type.
 */
package com.zalnera.atv.sports.model;

public class ItemInterval {
}
