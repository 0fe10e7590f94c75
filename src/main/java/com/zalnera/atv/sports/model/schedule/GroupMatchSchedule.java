package com.zalnera.atv.sports.model.schedule;

import java.util.List;

/**
 * GroupMatch table of a competition stage for the home page block. updateTime is stamped by the
 * caller when the answer arrives and decides when the cached copy is stale.
 */
public class GroupMatchSchedule {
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
        private Ranks data;

        public Ranks getData() {
            return data;
        }
    }

    public static class Ranks {
        private List<GroupMatchItem> ranks;

        public List<GroupMatchItem> getRanks() {
            return ranks;
        }
    }
}
