package com.ixraren.ottplayer.ad.entity;

/**
 * What the player keeps about one loaded ad beside its Program: the statistics fields, the
 * click-through url and the ad position id.
 */
public class FreshAdBean {
    public AdStatisticsFields adStatisticsFields;
    public String clickThroughUrl;
    public String positionId;
}
