/*
 * Writes channel report lines to the Android log under the tag CH_ER_COLLECT, but only while the
 * app channel equals one fixed value. Report methods fetch the lazy singleton, return quietly when
 * it is null, and otherwise log a pipe-separated header followed by semicolon-separated reportInfo
 * fields that end with a Page constant.
 */
package com.zalnera.atv.common.channelreport;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;

public class ChReporter {

    private static ChReporter instance;
    /**
     * Read once when the class is initialized; later changes to sVersionName are not seen here.
     */
    private static final String version = BaseApplication.sVersionName;

    private ChReporter(){

    }

    // 仅在渠道 150122 下上报，其他渠道返回 null
    private synchronized static ChReporter getInstance() {
        // The channel is checked on every call, so reporting follows the current channel even
        // after the instance exists.
        if (!TextUtils.equals(BaseApplication.sChannel, "150122"))
            return null;
        if (instance == null){
            instance = new ChReporter();
        }
        return instance;
    }

    public static void reportQuit(){
        ChReporter reporter = getInstance();
        if (reporter == null)
            return;
        // With a version string V this logs ...reportInfo: version=V;action=Quit;Page=App_Page,
        // and the space after the colon stays because trim only strips the ends.
        reporter.logError("reportType:action|saveType:append|sort:CH_APP|subClass:exampleapp|reportInfo: " + "version=" + version + ";" + "action=Quit;" +ChReporter.Page.PAGE_APP_START);
    }

    public static void reportStart(){
        ChReporter reporter = getInstance();
        if (reporter == null)
            return;
        // Same header as reportQuit but with action=Start and no space after reportInfo:.
        reporter.logError("reportType:action|saveType:append|sort:CH_APP|subClass:exampleapp|reportInfo:" + "version=" + version + ";" + "action=Start;" +ChReporter.Page.PAGE_APP_START);
    }

    public static void reportBuy(String videoID, String videoName){
        ChReporter reporter = getInstance();
        if (reporter == null)
            return;
        // Takes the id first and the name second, the reverse of the video play and detail
        // methods.
        reporter.logError("reportType:action|saveType:append|sort:CH_APP|subClass:exampleapp|reportInfo:" + "version=" + version + ";" + "action=buy;vid="+ videoID +
                ";vname="+ videoName + ";"+ChReporter.Page.PAGE_BUY);
    }

    public static void reportVideoStart(String videoName, String videoID, String categoryName, String categoryID){
        ChReporter reporter = getInstance();
        if (reporter == null)
            return;
        // Values are inserted as given, so a null name or id appears as the text null.
        reporter.logError("reportType:action|saveType:append|sort:CH_APP|subClass:exampleapp|reportInfo: " + "version=" + version + ";"+ "action=Start" + ";" +
                "vid="+videoID + ";vname="+videoName + ";cid=" +categoryID+";cname=" + categoryName+";"+Page.PAGE_PLAY);
    }

    public static void reportVideoQuit(String videoName, String videoID, String categoryName, String categoryID){
        ChReporter reporter = getInstance();
        if (reporter == null)
            return;
        reporter.logError("reportType:action|saveType:append|sort:CH_APP|subClass:exampleapp|reportInfo: " + "version=" + version + ";"+ "action=Quit" + ";" +
                "vid="+videoID + ";vname="+videoName + ";cid=" +categoryID+";cname=" + categoryName+";"+Page.PAGE_PLAY);
    }

    public static void reportDetailEnter(String videoName, String videoId, String categoryName, String categoryId){
        ChReporter reporter = getInstance();
        if (reporter == null)
            return;
        // Uses Page=Detail_Page; the argument order is name, id, category name, category id.
        reporter.logError("reportType:action|saveType:append|sort:CH_APP|subClass:exampleapp|reportInfo:" + "version=" + version + ";" + "action=Enter" + ";" +
                "vid="+videoId + ";vname="+videoName + ";cid=" +categoryId+";cname=" + categoryName+";"+ Page.PAGE_DETAILS);
    }

    /** The single-video buy page was shown (channel id, video name). */
    public static void reportSingleBuyShow(String videoID, String videoName){
        // Logs the same line as reportBuyEnter: action=Enter on Page=Video_Buy.
        reportBuyEnter(videoID, videoName);
    }

    /** A single video was bought (channel id, video name). */
    public static void reportSingleBuySuccess(String videoID, String videoName){
        // Logs the same line as reportBuy: action=buy on Page=Video_Buy.
        reportBuy(videoID, videoName);
    }

    public static void reportBuyEnter(String videoID, String videoName){
        ChReporter reporter = getInstance();
        if (reporter == null)
            return;
        reporter.logError("reportType:action|saveType:append|sort:CH_APP|subClass:exampleapp|reportInfo:" + "version=" + version + ";" + "action=Enter;vid="+ videoID +
                ";vname="+ videoName + ";"+Page.PAGE_BUY);
    }

    private void logError(String msg){
        // Uses Log.e for every event, so these lines show at error level.
        Log.e("CH_ER_COLLECT", msg.trim());
    }

    /**
     * Each constant is the Page=... field that ends a reportInfo string.
     */
    private static class Page {
        private static final String PAGE_APP_START = "Page=App_Page";
        private static final String PAGE_DETAILS = "Page=Detail_Page";
        private static final String PAGE_PLAY = "Page=Video_VOD";
        private static final String PAGE_BUY = "Page=Video_Buy";
    }
}
