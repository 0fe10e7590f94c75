/*
 * Builds the three CIBN endpoint URLs by appending a fixed path to one host constant, so changing
 * UTERM_HOST moves all of them.
 */
package cn.braletor.terminalsdk.base;

/**
 * Hosts of the CIBN terminal service.
 */
public class BaseUrl {
    private static final String UTERM_HOST = "https://uterm.cibn.example";

    public static String returnUtermUrl() {
        return UTERM_HOST + "/uterm/comcaUserAmsRegister";
    }

    public static String returnPermissionUrl() {
        return UTERM_HOST + "/uterm/reportAppPermission";
    }

    public static String returnPlayReportUrl() {
        return UTERM_HOST + "/uterm/playReport";
    }
}
