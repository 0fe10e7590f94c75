/*
 * Serializable record of a count and a timestamp, persisted by AliveBeanStore.
 */
package com.zalnera.atv.common.keepalive.bean;

import java.io.Serializable;

public class AliveBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int times;
    public long timeStamp;
}
