package com.mivaro.dpl.ads.bean;

/**
 * DPL config: ad switch (1 = on), the ad positions to load at start (comma separated) and the
 * privacy items.
 */
public class ConfBean {
    public int adSwitch;
    public String pos;
    public String privacys;
}
