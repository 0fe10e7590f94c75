/*
 * Plain holder of two string identifiers and an int index, all public fields.
 */
package com.zalnera.atv.common.bean.player;

public class FKbean {

    public String vid;

    public String cid;

    public int index;
}
