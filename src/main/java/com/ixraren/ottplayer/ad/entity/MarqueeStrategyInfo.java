package com.ixraren.ottplayer.ad.entity;

/**
 * One marquee (floating window) ad slot: the time it shows and its image url.
 */
public class MarqueeStrategyInfo {
    public int time;
    public String ImgUrl;
}
