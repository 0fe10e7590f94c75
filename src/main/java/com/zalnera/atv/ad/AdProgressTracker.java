/*
 * Decides when a countdown position reaches start, first quartile, midpoint, third quartile and
 * completion. Position runs down from total to zero. Each check method returns true at most once
 * per instance, because it sets its flag on the first hit. The quartile and midpoint checks need
 * exact equality, so a position that skips the computed value never fires.
 */
package com.zalnera.atv.ad;

public class AdProgressTracker {

    // 进度百分比
    public static float midpointRatio = 0.5f;
    /**
     * The ratios are static and not final, so changing them affects every tracker.
     */
    public static float firstQuartileRatio = 0.25f;
    public static float thirdQuartileRatio = 0.75f;

    private boolean midpointSent = false;
    private boolean firstQuartileSent = false;
    private boolean thirdQuartileSent = false;
    private boolean startSent = false;
    private boolean completeSent = false;

    public boolean checkCompletion(int total, int position) {
        if (this.completeSent)
            return false;
        if (position <= 1) {
            this.completeSent = true;
            return true;
        }
        return false;
    }

    public boolean checkFirstQuartile(int total, int position) {
        if (this.firstQuartileSent)
            return false;
        // Elapsed count equals a quarter of total, rounded. For total 30, round(7.5)=8, so this
        // fires at position 22.
        int distance = Math.round(total * firstQuartileRatio);
        if (distance == (total - position)) {
            this.firstQuartileSent = true;
            return true;
        }
        return false;
    }

    public boolean checkMidpoint(int total, int position) {
        if (this.midpointSent)
            return false;
        // Compares remaining position directly with half of total. For total 30 it fires at
        // position 15.
        int distance = Math.round((total * midpointRatio));
        if (distance == position) {
            this.midpointSent = true;
            return true;
        }
        return false;
    }

    public boolean checkStart(int total, int position) {
        if (this.startSent)
            return false;
        // Fires at the first position within one of total, so a countdown that starts at total or
        // total−1 triggers it.
        if ((total - position) <= 1) {
            this.startSent = true;
            return true;
        }
        return false;
    }

    public boolean checkThirdQuartile(int total, int position) {
        if (this.thirdQuartileSent)
            return false;
        // For total 30, round(22.5)=23 elapsed, so this fires at position 7.
        int distance = Math.round(total * thirdQuartileRatio);
        if (distance == (total - position)) {
            this.thirdQuartileSent = true;
            return true;
        }
        return false;
    }

}
