package com.ixraren.ottplayer.ad.entity;

/**
 * One mid-roll slot of the "playtime" list: when (seconds into the video) and which ad index to
 * play, whether a countdown shows and whether it plays again on replay.
 */
public class MidrollStrategyInfo {
    public int time;
    public int index;
    public boolean countDownFlag;
    public boolean replay;
}
