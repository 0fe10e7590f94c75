/*
 * A read-only holder with getters only: the errorId, ppi and key strings plus two TimeBean
 * subclasses that add nothing. ExpireTimeBean and ServerTimeBean therefore share the same six int
 * fields and differ only in type.
 */
package com.ixraren.tvsports.model;

/**
 * The ppi token answer: "0-NoError" in errorId means success. expireTime and serverTime are split
 * into fields so the client can compare them without parsing.
 */
public class PpiResultBean {
    private String errorId;
    private String ppi;
    private String key;
    private ExpireTimeBean expireTime;
    private ServerTimeBean serverTime;

    public String getErrorId() {
        return errorId;
    }

    public String getPpi() {
        return ppi;
    }

    public String getKey() {
        return key;
    }

    public ExpireTimeBean getExpireTime() {
        return expireTime;
    }

    public ServerTimeBean getServerTime() {
        return serverTime;
    }

    @Override
    public String toString() {
        // Prints errorId and ppi only; key and both times are left out.
        return "PpiResultBean{errorId='" + errorId + "', ppi='" + ppi + "'}";
    }

    /**
     * The fields hold parsed values as they are, with no range check or date conversion. Nothing
     * here fixes whether mon starts at 0 or 1.
     */
    public static class TimeBean {
        private int y;
        private int mon;
        private int d;
        private int h;
        private int min;
        private int s;

        public int getY() {
            return y;
        }

        public int getMon() {
            return mon;
        }

        public int getD() {
            return d;
        }

        public int getH() {
            return h;
        }

        public int getMin() {
            return min;
        }

        public int getS() {
            return s;
        }
    }

    public static class ExpireTimeBean extends TimeBean {
    }

    public static class ServerTimeBean extends TimeBean {
    }
}
