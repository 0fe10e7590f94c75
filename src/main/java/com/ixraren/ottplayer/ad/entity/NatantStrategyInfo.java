package com.ixraren.ottplayer.ad.entity;

/**
 * One natant (floating) ad slot: the time it shows.
 */
public class NatantStrategyInfo {
    public int time;
}
