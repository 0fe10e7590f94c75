/*
 * Reports match events that pass a match id, or a caller's page name, as the page argument of the
 * inherited tracking calls instead of a fixed constant. The three nested classes and the outer
 * static methods all share one instance. SAMatchIdAction keeps the current match id in a static
 * field, so setMatchId must run before its click calls for them to carry an id. Its enter, leave
 * and current methods use the application context from BaseApplication and attach match_id as a
 * parameter.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;

public class SAMatchAction extends BaseStatisticsAction {

    private static SAMatchAction instance = new SAMatchAction();


    public static class SAMatchIdAction {

        /**
         * This is null until setMatchId runs, and until then trackButtonClick and trackMatchEnd
         * pass null as the page argument.
         */
        private static String matchId;

        public static void setMatchId(String id) {
            matchId = id;
        }

        public static void trackButtonClick(Context context, String buttonName) {
            // A null context or a null or empty button name returns without sending anything.
            if (context == null || TextUtils.isEmpty(buttonName)) {
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("button_name", buttonName);
            instance.trackClick(context, matchId, "", "", "", "", params);
        }


        public static void trackMatchEnd(Context context, String title) {
            if (context == null) {
                return;
            }
            instance.trackClick(context, matchId, "0", title, "", "");
        }


        public static void trackMatchLeave(String closePage, String matchId) {
            Context context = BaseApplication.sContext;
            HashMap<String, String> params = new HashMap<>();
            // The matchId parameter shadows the static field, so this sends the caller's value and
            // not the one from setMatchId.
            params.put("match_id", matchId);
            instance.onPageResume(context, closePage, params);
        }


        public static void trackMatchEnter(String pageName, String matchId) {
            Context context = BaseApplication.sContext;
            HashMap<String, String> params = new HashMap<>();
            params.put("match_id", matchId);
            instance.onPagePause(context, pageName, params);
        }


        public static void trackMatchCurrent(String matchId) {
            Context context = BaseApplication.sContext;
            // Reuses the page name the base class currently reports, so the pause is tagged with
            // the given match id without the caller naming the page.
            String pageName = instance.getCurrentPage();

            HashMap<String, String> params = new HashMap<>();
            params.put("match_id", matchId);
            instance.onPagePause(context, pageName, params);
        }

    }


    public static class SAMatchTabAction {

        public static void trackTabBegin(Context context, String pageName, String matchId, int tabPosition, int eventId) {
            // The match id is the page, the tab position is the code and the page name is the
            // fourth argument; e.g. tabPosition 2, eventId 15 sends (matchId, "2", pageName, "15",
            // "").
            instance.trackExposure(context, matchId, String.valueOf(tabPosition), pageName, String.valueOf(eventId), "");
        }

        public static void trackTabClick(Context context, String matchId, String buttonName) {
            HashMap<String, String> params = new HashMap<>();
            params.put("button_name", buttonName);
            instance.trackExposure(context, matchId, "", "", "", "", params);
        }

        public static void trackTabDetail(Context context, String pageName, String matchId, int tabPosition, int eventId, String title) {
            // Uses the same layout as trackTabBegin but goes through trackClick and puts title in
            // the last slot.
            instance.trackClick(context, matchId, String.valueOf(tabPosition), pageName, String.valueOf(eventId), title);
        }

        public static void trackTabShow(Context context, String matchId, String buttonName) {
            HashMap<String, String> params = new HashMap<>();
            params.put("button_name", buttonName);
            instance.trackClick(context, matchId, "", "", "", "", params);
        }
    }


    public static class SAMatchDetailAction {

        public static void trackMatchDetail(Context context, String matchId, String pageName, String tabPosition, int eventId, String title) {
            // tabPosition is already a String here and is passed on unchanged.
            instance.trackClick(context, matchId, tabPosition, pageName, String.valueOf(eventId), title);
        }


        public static void trackMatchClick(Context context, String type, String matchId, String buttonType) {
            // A null context or an empty button type returns without an event.
            if (context == null || TextUtils.isEmpty(buttonType)) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("button_name", buttonType);
            instance.trackClick(context, matchId, type, "", "", "", params);
        }

    }


    public static void trackPageEnd(Context context, String pageName) {
        instance.onPagePause(context, pageName);
    }


    public static void trackPageEnter(Context context, String pageName) {
        // The page is recorded with StatusBarAction before the resume call, so that class holds
        // pageName when onPageResume runs.
        StatusBarAction.setPage(pageName);
        instance.onPageResume(context, pageName);
    }


    public static void trackMatchBegin(Context context, String matchId, String subPage, int tabPosition, int position, String title) {
        // Example: tabPosition 1 and position 3 send (matchId, "1", subPage, "3", title).
        instance.trackExposure(context, matchId, String.valueOf(tabPosition), subPage, String.valueOf(position), title);
    }


    public static void trackMatchTitle(Context context, String matchId, String subPage, int tabPosition, int position, int titlePosition, String title) {
        HashMap<String, String> params = new HashMap<>();
        // This is the same exposure as trackMatchBegin plus the title's index under titleIndex.
        params.put("titleIndex", String.valueOf(titlePosition));
        instance.trackExposure(context, matchId, String.valueOf(tabPosition), subPage, String.valueOf(position), title, params);
    }


    public static void trackMatchEvent(Context context, String matchId, int tabPosition, int eventId, int position, String title) {
        // Here the event id takes the code slot and the tab position follows it; e.g. tabPosition
        // 1, eventId 7, position 3 send (matchId, "7", "1", "3", title).
        instance.trackClick(context, matchId, String.valueOf(eventId), String.valueOf(tabPosition), String.valueOf(position), title);
    }


    public static void trackMatchEventTitle(Context context, String matchId, int tabPosition, int eventId, int position, int titlePosition, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("titleIndex", String.valueOf(titlePosition));
        instance.trackClick(context, matchId, String.valueOf(eventId), String.valueOf(tabPosition), String.valueOf(position), title, params);
    }


}
