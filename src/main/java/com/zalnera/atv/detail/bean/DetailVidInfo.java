/*
 * Plain holder of an int index and a boolean isPay flag.
 */
package com.zalnera.atv.detail.bean;

public class DetailVidInfo {
    public int index;
    public boolean isPay;
}
