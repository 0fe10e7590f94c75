/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.ixraren.tvsports.model;

public class ItemInterval {
}
