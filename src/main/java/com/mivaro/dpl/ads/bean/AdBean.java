package com.mivaro.dpl.ads.bean;

/**
 * One ad of a position.
 */
public class AdBean {
    public String id;
    public String pos;
    public String type;
    public String url;
    public int duration;
}
