package com.ixraren.ad;

import com.ixraren.ottplayer.ad.AdProgressTracker;

import java.io.Serializable;

/**
 * Play-progress milestones of one ad (start, quartiles, complete), each true at most once; given the
 * ad's whole time and the seconds still left. The rules are the newer SDK's AdProgressTracker.
 */
public class MonitorTime extends AdProgressTracker implements Serializable {

    public boolean isStart(int total, int current) {
        return checkNearEnd(total, current);
    }

    public boolean isFirstQuartile(int total, int current) {
        return checkFirstQuartile(total, current);
    }

    public boolean isMidPoint(int total, int current) {
        return checkMidpoint(total, current);
    }

    public boolean isThirdQuartile(int total, int current) {
        return checkThirdQuartile(total, current);
    }

    public boolean isComplete(int total, int current) {
        return checkComplete(total, current);
    }
}
