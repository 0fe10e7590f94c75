/*
 * Static entry of the DPL SDK: one shared Setting holds start values the app fills with chained
 * setters, and initSDK passes the context, params and callback on to the DuoPuleManager singleton,
 * which stores them and requests the config.
 */
package com.mivaro.dpl.api;

import android.content.Context;

/**
 * Entry of the DPL SDK: the start settings and the init call.
 */
public class DuoPule {

    /**
     * One Setting for the whole process; getSetting always returns this same object, so a value
     * set anywhere is seen everywhere.
     */
    private static final Setting SETTING = new Setting();

    public static Setting getSetting() {
        return SETTING;
    }

    public static void initSDK(Context context, DPLInitParams params, DuoPuleManager.InitListener listener) {
        // The callback runs once the config request ends, whether it succeeded or failed; see
        // DuoPuleManager.init.
        DuoPuleManager.getInstance().init(context, params, listener);
    }

    /**
     * Start parameters sent with every DPL request.
     */
    public static class Setting {
        /**
         * The string fields start as "" instead of null, so the getters give "" until a setter
         * stores something else; isVip starts at 0.
         */
        private String startType = "";
        private String flashVer = "";
        private String username = "";
        private String o = "";
        private String deviceType = "";
        private int isVip;

        public Setting setStartType(String startType) {
            this.startType = startType;
            return this;
        }

        public Setting setFlashVer(String flashVer) {
            this.flashVer = flashVer;
            return this;
        }

        public Setting setUsername(String username) {
            this.username = username;
            return this;
        }

        public Setting seto(String o) {
            this.o = o;
            return this;
        }

        public Setting setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Setting setisVip(int isVip) {
            this.isVip = isVip;
            return this;
        }

        public String getStartType() {
            return startType;
        }

        public String getFlashVer() {
            return flashVer;
        }

        public String getUsername() {
            return username;
        }

        public String getO() {
            return o;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getIsVip() {
            return isVip;
        }
    }
}
