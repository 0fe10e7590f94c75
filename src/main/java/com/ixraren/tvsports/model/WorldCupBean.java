package com.ixraren.tvsports.model;

/**
 * Answer of TvSportsSender.checkWorldCupPermission: data.world_cup is 1 when the world cup
 * channel may be shown (WorldCupUtils.checkPermission).
 */
public class WorldCupBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int world_cup;

        public int getWorld_cup() {
            return world_cup;
        }
    }
}
