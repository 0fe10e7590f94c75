package com.ixraren.ottplayer.ad.entity;

import java.io.Serializable;

/**
 * Third-party monitor urls of one ad ("monitor" object of the ad json): sent on start, end and
 * click.
 */
public class AdMonitor implements Serializable {
    private static final long serialVersionUID = 1L;
    public String start;
    public String end;
    public String click;
}
