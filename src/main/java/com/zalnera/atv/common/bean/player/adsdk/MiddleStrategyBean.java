/*
 * A plain data holder for a count and a list of PlaytimeBean entries, each made of four int
 * values. There is no logic here: values arrive through the setters and leave through the getters
 * unchanged, with no checks on range or order.
 */
package com.zalnera.atv.common.bean.player.adsdk;

import java.util.List;

public class MiddleStrategyBean {
    private int count;
    /**
     * Null until setPlaytime is called; the getter hands back this same list object, so a caller
     * that edits it changes what this bean holds.
     */
    private List<PlaytimeBean> playtime;

    public int getCount() {
        return count;
    }

    public List<PlaytimeBean> getPlaytime() {
        return playtime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPlaytime(List<PlaytimeBean> playtime) {
        this.playtime = playtime;
    }

    /**
     * Each int field reads 0 when it was never set, so a missing value cannot be told apart from
     * an explicit 0.
     */
    public static class PlaytimeBean {
        private int countDownFlag;
        private int index;
        private int replay;
        private int time;

        public int getCountDownFlag() {
            return countDownFlag;
        }

        public int getIndex() {
            return index;
        }

        public int getReplay() {
            return replay;
        }

        public int getTime() {
            return time;
        }

        public void setCountDownFlag(int countDownFlag) {
            this.countDownFlag = countDownFlag;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setReplay(int replay) {
            this.replay = replay;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
