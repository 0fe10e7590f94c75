/*
 * Plain holder of a title and an integer id, both public fields.
 */
package com.zalnera.atv.sports.model;

public class BaseListAttribute {

    public String title;
    public int id;
}
