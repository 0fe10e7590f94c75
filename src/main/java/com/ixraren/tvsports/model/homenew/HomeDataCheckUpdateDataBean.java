package com.ixraren.tvsports.model.homenew;

/**
 * Answer of the home data update check: the time the launcher data last changed. Success is code
 * 1000.
 */
public class HomeDataCheckUpdateDataBean {
    private boolean success;
    private int code;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HomeDataCheckUpdateDataBean{success=" + success + ", code=" + code + "}";
    }

    public static class Data {
        private Launcher launcher;

        public Launcher getLauncher() {
            return launcher;
        }
    }

    public static class Launcher {
        private String last_update_time;

        public String getLast_update_time() {
            return last_update_time;
        }
    }
}
