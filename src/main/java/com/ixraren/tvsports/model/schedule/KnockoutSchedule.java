package com.ixraren.tvsports.model.schedule;

import java.util.List;

/**
 * Knockout table of a competition stage for the home page block. updateTime is stamped by the
 * caller when the answer arrives and decides when the cached copy is stale.
 */
public class KnockoutSchedule {
    private Data data;
    private long updateTime;

    public Data getData() {
        return data;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public static class Data {
        private String stage_flag;
        private Ranks data;

        public String getStage_flag() {
            return stage_flag;
        }

        public Ranks getData() {
            return data;
        }
    }

    public static class Ranks {
        private List<List<KnockoutItem>> ranks;

        public List<List<KnockoutItem>> getRanks() {
            return ranks;
        }
    }
}
