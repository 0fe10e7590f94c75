/*
 * Decides, once per ad, when each playback progress milestone should be reported, from the ad's
 * duration and its remaining or elapsed seconds. Each check sets its own fired flag on the first
 * match and returns false afterwards, so one instance serves one ad while the caller polls every
 * check on each progress tick. The ratio fields are static and shared by all trackers.
 */
package com.ixraren.ottplayer.ad;

public class AdProgressTracker {

    /**
     * 播放进度上报比例.
     */
    public static float midpointRatio = 0.5f;
    public static float firstQuartileRatio = 0.25f;
    public static float thirdQuartileRatio = 0.75f;

    private boolean midpointFired = false;
    private boolean firstQuartileFired = false;
    private boolean thirdQuartileFired = false;
    private boolean nearEndFired = false;
    private boolean completeFired = false;

    public boolean checkComplete(int duration, int remain) {
        if (completeFired) {
            return false;
        }
        // A remain of 0 or 1 counts as finished, so completion still fires if the tick for 0 is
        // never delivered.
        if (remain <= 1) { // 0,1 均认为是播放结束
            completeFired = true;
            return true;
        }
        return false;
    }

    public boolean checkThirdQuartile(int duration, int remain) {
        if (thirdQuartileFired) {
            return false;
        }
        // Matches only when the elapsed seconds equal the rounded target exactly, so a tick must
        // land on that second; duration 15 gives round(11.25) = 11, so remain must be 4.
        if (Math.round(duration * thirdQuartileRatio) == duration - remain) {
            thirdQuartileFired = true;
            return true;
        }
        return false;
    }

    public boolean checkFirstQuartile(int duration, int remain) {
        if (firstQuartileFired) {
            return false;
        }
        if (Math.round(duration * firstQuartileRatio) == duration - remain) {
            firstQuartileFired = true;
            return true;
        }
        return false;
    }

    public boolean checkMidpoint(int duration, int position) {
        if (midpointFired) {
            return false;
        }
        if (Math.round(duration * midpointRatio) == position) {
            midpointFired = true;
            return true;
        }
        return false;
    }

    public boolean checkNearEnd(int duration, int remain) {
        if (nearEndFired) {
            return false;
        }
        // Passes while the elapsed time (duration − remain) is 2 or less; duration 15 with remain
        // 14 gives 1 and fires.
        if (duration - remain <= 2) {
            nearEndFired = true;
            return true;
        }
        return false;
    }
}
