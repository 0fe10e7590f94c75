/*
 * Turns a numeric error code into a module name and event code, then reports it with the current
 * page through CloudytraceHelper.reportBusinessException. Both public methods fill the same static
 * fields and check that module, page and event code are all non-empty. They then send the report
 * and reset the fields to empty strings. Both are synchronized on the class, so one call cannot
 * overwrite another call's fields midway. A code of 0 never produces a report.
 */
package com.zalnera.atv.common.statistics;

import android.text.TextUtils;

import com.zalnera.atv.common.utils.ActivityStack;

public class ErrorReporter {

    /**
     * Shared by both report methods and cleared after each report. These fields start as null,
     * which TextUtils.isEmpty treats as empty.
     */
    private static String eventCode;
    private static String pageName;
    /**
     * Only reportError changes it, and only when a throwable is given. Without one the report
     * carries an empty message, and a throwable without a message sets it to null.
     */
    private static String errorMessage = "";
    private static String moduleName;//模块名

    /**
     * Example: reportError(21026, fqdn, e) with an activity on the stack sets module player and
     * event code player-play-21026. The page becomes that activity's local class name and the
     * message becomes e.getMessage(). The report is sent, then every field is cleared.
     */
    public static synchronized void reportError(int code, String fqdn, Throwable throwable) {
        // Returns before any field is touched, so the state from the previous call is left as it
        // was.
        if (code == 0) return;

        applyEventCode(code);
        // getLocalClassName gives the class name relative to the app package. With no activity on
        // the stack a fixed home activity name is used, so the page check only fails if that
        // lookup yields an empty name.
        if (ActivityStack.getTopActivity() != null) {
            pageName = ActivityStack.getTopActivity().getLocalClassName();
        } else {
            pageName = "com.zalnera.atv.main.view.HomeActivity";
        }

        // Returning here skips reset, so the values set above stay in the fields until a later
        // call overwrites them.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventCode)) {
            return;
        }

        // A null throwable keeps the current errorMessage, which is the empty string after any
        // reset.
        if (throwable != null) {
            errorMessage = throwable.getMessage();
        }

        CloudytraceHelper.reportBusinessException(moduleName,pageName,fqdn,eventCode,errorMessage);
        // Clearing after each report stops a later code from inheriting this report's module,
        // event code, page or message.
        reset();

    }

    /**
     * Same flow as reportError, but the given string is sent as the message, even when null or
     * empty, in place of the errorMessage field.
     */
    public static synchronized void reportErrorMessage(int code, String fqdn,String error){
        if (code == 0) return;

        applyEventCode(code);
        if (ActivityStack.getTopActivity() != null) {
            pageName = ActivityStack.getTopActivity().getLocalClassName();
        } else {
            pageName = "com.zalnera.atv.main.view.HomeActivity";
        }

        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventCode)) {
            return;
        }

        CloudytraceHelper.reportBusinessException(moduleName,pageName,fqdn,eventCode,error);
        reset();
    }

    /**
     * Empty strings rather than null; both count as empty for the checks in the report methods.
     */
    private static void reset(){
        moduleName = "";
        pageName = "";
        eventCode = "";
        errorMessage = "";
    }

    /**
     * Maps every code from 21001 through 21107 to a module name and an event code. Each case sets
     * both fields and breaks, with no fall-through and no default. Every event code is the module
     * name, a hyphen, a label, a hyphen and the code itself, so 21040 gives passport-login-21040.
     * Codes outside that range leave both fields as they are; at start or after a reset those are
     * null or empty, so the emptiness check then drops the report.
     */
    private static void applyEventCode(int code) {
        switch (code) {
            // Codes 21001 to 21025 all use module oss. Labels repeat over runs of consecutive
            // codes, such as home for 21001 and 21002 and carousel for 21003 to 21005, and only
            // the numeric suffix tells those apart.
            case 21001:
                moduleName = "oss";
                eventCode = "oss-home-21001";
                break;
            case 21002:
                moduleName = "oss";
                eventCode = "oss-home-21002";
                break;
            case 21003:
                moduleName = "oss";
                eventCode = "oss-carousel-21003";
                break;
            case 21004:
                moduleName = "oss";
                eventCode = "oss-carousel-21004";
                break;
            case 21005:
                moduleName = "oss";
                eventCode = "oss-carousel-21005";
                break;
            // Here mip is a label under module oss, while 21035 and 21036 use mip as the module
            // itself, so the same word can fill either part of an event code.
            case 21006:
                moduleName = "oss";
                eventCode = "oss-mip-21006";
                break;
            case 21007:
                moduleName = "oss";
                eventCode = "oss-mip-21007";
                break;
            case 21008:
                moduleName = "oss";
                eventCode = "oss-detail-21008";
                break;
            case 21009:
                moduleName = "oss";
                eventCode = "oss-detail-21009";
                break;
            case 21010:
                moduleName = "oss";
                eventCode = "oss-detail-21010";
                break;
            case 21011:
                moduleName = "oss";
                eventCode = "oss-topic-21011";
                break;
            case 21012:
                moduleName = "oss";
                eventCode = "oss-topic-21012";
                break;
            case 21013:
                moduleName = "oss";
                eventCode = "oss-search-21013";
                break;
            case 21014:
                moduleName = "oss";
                eventCode = "oss-search-21014";
                break;
            // The personal label covers four consecutive codes, 21015 to 21018, and is used again
            // for 21104, still under module oss.
            case 21015:
                moduleName = "oss";
                eventCode = "oss-personal-21015";
                break;
            case 21016:
                moduleName = "oss";
                eventCode = "oss-personal-21016";
                break;
            case 21017:
                moduleName = "oss";
                eventCode = "oss-personal-21017";
                break;
            case 21018:
                moduleName = "oss";
                eventCode = "oss-personal-21018";
                break;
            case 21019:
                moduleName = "oss";
                eventCode = "oss-livecenter-21019";
                break;
            case 21020:
                moduleName = "oss";
                eventCode = "oss-livecenter-21020";
                break;
            case 21021:
                moduleName = "oss";
                eventCode = "oss-livecenter-21021";
                break;
            case 21022:
                moduleName = "oss";
                eventCode = "oss-livecenter-21022";
                break;
            // The label here is sports but the module stays oss, unlike the sport module from
            // 21078 on. Grouping by module follows the case, not the label text.
            case 21023:
                moduleName = "oss";
                eventCode = "oss-sports-21023";
                break;
            case 21024:
                moduleName = "oss";
                eventCode = "oss-tag-21024";
                break;
            case 21025:
                moduleName = "oss";
                eventCode = "oss-bugvip-21025";
                break;
            // The only code that sets module player.
            case 21026:
                moduleName = "player";
                eventCode = "player-play-21026";
                break;
            // Codes 21027 to 21034 form the search module; 21013 and 21014 also carry a search
            // label but report under oss.
            case 21027:
                moduleName = "search";
                eventCode = "search-result-21027";
                break;
            case 21028:
                moduleName = "search";
                eventCode = "search-actor-21028";
                break;
            case 21029:
                moduleName = "search";
                eventCode = "search-scopevideo-21029";
                break;
            case 21030:
                moduleName = "search";
                eventCode = "search-actorrelate-21030";
                break;
            case 21031:
                moduleName = "search";
                eventCode = "search-recommend-21031";
                break;
            case 21032:
                moduleName = "search";
                eventCode = "search-hot-21032";
                break;
            case 21033:
                moduleName = "search";
                eventCode = "search-team-21033";
                break;
            case 21034:
                moduleName = "search";
                eventCode = "search-player-21034";
                break;
            // 21035 and 21036 are the only codes for module mip.
            case 21035:
                moduleName = "mip";
                eventCode = "mip-newlist-21035";
                break;
            case 21036:
                moduleName = "mip";
                eventCode = "mip-detail-21036";
                break;
            // Codes 21037 to 21042 set module passport. Their labels getqcode, qcodeimg and
            // qcodeinfo recur in the same order under svip at 21044 to 21046.
            case 21037:
                moduleName = "passport";
                eventCode = "passport-getqcode-21037";
                break;
            case 21038:
                moduleName = "passport";
                eventCode = "passport-qcodeimg-21038";
                break;
            case 21039:
                moduleName = "passport";
                eventCode = "passport-qcodeinfo-21039";
                break;
            case 21040:
                moduleName = "passport";
                eventCode = "passport-login-21040";
                break;
            case 21041:
                moduleName = "passport";
                eventCode = "passport-refreshtoken-21041";
                break;
            case 21042:
                moduleName = "passport";
                eventCode = "passport-token-21042";
                break;
            // Codes 21043 to 21052 set module svip. The order label used at 21047 appears again at
            // 21103, and only the numeric suffix separates the two.
            case 21043:
                moduleName = "svip";
                eventCode = "svip-groupprice-21043";
                break;
            case 21044:
                moduleName = "svip";
                eventCode = "svip-getqcode-21044";
                break;
            case 21045:
                moduleName = "svip";
                eventCode = "svip-qcodeimg-21045";
                break;
            case 21046:
                moduleName = "svip";
                eventCode = "svip-qcodeinfo-21046";
                break;
            case 21047:
                moduleName = "svip";
                eventCode = "svip-order-21047";
                break;
            case 21048:
                moduleName = "svip";
                eventCode = "svip-4kgroupprice-21048";
                break;
            case 21049:
                moduleName = "svip";
                eventCode = "svip-cancel-21049";
                break;
            case 21050:
                moduleName = "svip";
                eventCode = "svip-recover-21050";
                break;
            case 21051:
                moduleName = "svip";
                eventCode = "svip-agreement-21051";
                break;
            case 21052:
                moduleName = "svip";
                eventCode = "svip-search-21052";
                break;
            // Codes 21053 to 21056 set module ddp.
            case 21053:
                moduleName = "ddp";
                eventCode = "ddp-singelpackage-21053";
                break;
            case 21054:
                moduleName = "ddp";
                eventCode = "ddp-ticket-21054";
                break;
            case 21055:
                moduleName = "ddp";
                eventCode = "ddp-package-21055";
                break;
            case 21056:
                moduleName = "ddp";
                eventCode = "ddp-videobuyed-21056";
                break;
            // Codes 21057 to 21070 set module ad and come in pairs. Each odd code's label ends in
            // de, and the following even code has the same stem ending in jp, as with 21063 midde
            // and 21064 midjp.
            case 21057:
                moduleName = "ad";
                eventCode = "ad-startde-21057";
                break;
            case 21058:
                moduleName = "ad";
                eventCode = "ad-startjp-21058";
                break;
            case 21059:
                moduleName = "ad";
                eventCode = "ad-quitde-21059";
                break;
            case 21060:
                moduleName = "ad";
                eventCode = "ad-quitjp-21060";
                break;
            case 21061:
                moduleName = "ad";
                eventCode = "ad-preposede-21061";
                break;
            case 21062:
                moduleName = "ad";
                eventCode = "ad-preposejp-21062";
                break;
            case 21063:
                moduleName = "ad";
                eventCode = "ad-midde-21063";
                break;
            case 21064:
                moduleName = "ad";
                eventCode = "ad-midjp-21064";
                break;
            case 21065:
                moduleName = "ad";
                eventCode = "ad-pausede-21065";
                break;
            case 21066:
                moduleName = "ad";
                eventCode = "ad-pausejp-21066";
                break;
            case 21067:
                moduleName = "ad";
                eventCode = "ad-floatde-21067";
                break;
            case 21068:
                moduleName = "ad";
                eventCode = "ad-floatjp-21068";
                break;
            case 21069:
                moduleName = "ad";
                eventCode = "ad-carouselde-21069";
                break;
            case 21070:
                moduleName = "ad";
                eventCode = "ad-carouseljp-21070";
                break;
            // 21071 and 21072 set module ota, and 21073 and 21074 follow with module sync.
            case 21071:
                moduleName = "ota";
                eventCode = "ota-apk-21071";
                break;
            case 21072:
                moduleName = "ota";
                eventCode = "ota-hotfix-21072";
                break;
            case 21073:
                moduleName = "sync";
                eventCode = "sync-recent-21073";
                break;
            case 21074:
                moduleName = "sync";
                eventCode = "sync-favorite-21074";
                break;
            // 21075, 21076 and 21077 each have a module of their own, usergrowth, ppi and vip, all
            // with the label info.
            case 21075:
                moduleName = "usergrowth";
                eventCode = "usergrowth-info-21075";
                break;
            case 21076:
                moduleName = "ppi";
                eventCode = "ppi-info-21076";
                break;
            case 21077:
                moduleName = "vip";
                eventCode = "vip-info-21077";
                break;
            // Codes 21078 to 21101 form the sport module, the longest run after oss, and module
            // sport returns for 21105 to 21107.
            case 21078:
                moduleName = "sport";
                eventCode = "sport-competition-21078";
                break;
            case 21079:
                moduleName = "sport";
                eventCode = "sport-schedule-21079";
                break;
            case 21080:
                moduleName = "sport";
                eventCode = "sport-playermask-21080";
                break;
            case 21081:
                moduleName = "sport";
                eventCode = "sport-topic-21081";
                break;
            case 21082:
                moduleName = "sport";
                eventCode = "sport-teamscore-21082";
                break;
            case 21083:
                moduleName = "sport";
                eventCode = "sport-playerscore-21083";
                break;
            case 21084:
                moduleName = "sport";
                eventCode = "sport-playerassist-21084";
                break;
            case 21085:
                moduleName = "sport";
                eventCode = "sport-detailbg-21085";
                break;
            case 21086:
                moduleName = "sport";
                eventCode = "sport-section-21086";
                break;
            case 21087:
                moduleName = "sport";
                eventCode = "sport-recommend-21087";
                break;
            case 21088:
                moduleName = "sport";
                eventCode = "sport-package-21088";
                break;
            case 21089:
                moduleName = "sport";
                eventCode = "sport-bugbg-21089";
                break;
            case 21090:
                moduleName = "sport";
                eventCode = "sport-page-21090";
                break;
            case 21091:
                moduleName = "sport";
                eventCode = "sport-seasonid-21091";
                break;
            case 21092:
                moduleName = "sport";
                eventCode = "sport-matchinfo-21092";
                break;
            case 21093:
                moduleName = "sport";
                eventCode = "sport-group-21093";
                break;
            case 21094:
                moduleName = "sport";
                eventCode = "sport-knockout-21094";
                break;
            // The ticket label at 21095 is reused by 21105 and 21106, so three sport event codes
            // share it.
            case 21095:
                moduleName = "sport";
                eventCode = "sport-ticket-21095";
                break;
            case 21096:
                moduleName = "sport";
                eventCode = "sport-icon-21096";
                break;
            case 21097:
                moduleName = "sport";
                eventCode = "sport-dataanaly-21097";
                break;
            case 21098:
                moduleName = "sport";
                eventCode = "sport-sectionlist-21098";
                break;
            case 21099:
                moduleName = "sport";
                eventCode = "sport-matchevent-21099";
                break;
            case 21100:
                moduleName = "sport";
                eventCode = "sport-update-21100";
                break;
            case 21101:
                moduleName = "sport";
                eventCode = "sport-sectionmat-21101";
                break;
            // From 21102 on the codes no longer come in module runs; 4k, svip, oss and sport each
            // appear, and modules used earlier are used again.
            case 21102:
                moduleName = "4k";
                eventCode = "4k-detail-21102";
                break;
            case 21103:
                moduleName = "svip";
                eventCode = "svip-order-21103";
                break;
            case 21104:
                moduleName = "oss";
                eventCode = "oss-personal-21104";
                break;
            case 21105:
                moduleName = "sport";
                eventCode = "sport-ticket-21105";
                break;
            case 21106:
                moduleName = "sport";
                eventCode = "sport-ticket-21106";
                break;
            // The highest mapped code; anything above it passes through the switch without
            // changing either field.
            case 21107:
                moduleName = "sport";
                eventCode = "sport-livecenter-21107";
                break;
        }
    }
}
