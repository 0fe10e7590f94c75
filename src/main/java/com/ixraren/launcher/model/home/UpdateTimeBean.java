package com.ixraren.launcher.model.home;

/**
 * Answer of the home data update-time request (UpdateTimeInfoVolley), filled by Gson: the time
 * the launcher's home data last changed.
 */
public class UpdateTimeBean {

    private boolean success;
    private int code;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private LauncherBean launcher;

        public LauncherBean getLauncher() {
            return launcher;
        }
    }

    public static class LauncherBean {
        private long last_update_time;

        public long getLast_update_time() {
            return last_update_time;
        }
    }
}
