/*
 * Sends status-bar key logs for clicks on, and focus dwell on, the avatar and buy controls. Each
 * event has a String-page method and a FragmentActivity method. The activity method turns the
 * screen into a page name with getPage, then calls the String method. The String method builds a
 * fresh log instance, sets its event key and parameters, then calls sendKeyLog, and it sends
 * nothing when the page is null or empty.
 */
package com.ixraren.tvsports.bip;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixraren.tvsports.activity.AllCompetitionActivity;
import com.ixraren.tvsports.activity.CarouselActivity;
import com.ixraren.tvsports.activity.CompetitionDetailActivity;
import com.ixraren.tvsports.activity.CompetitionTopListActivity;
import com.ixraren.tvsports.activity.DiyActivity;
import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.activity.ScheduleSpecificActivity;
import com.ixraren.tvsports.activity.SpecialActivity;
import com.ixraren.tvsports.activity.TopicActivity;
import com.ixraren.tvsports.detail.DetailActivity;

public class BipStatusBarKeyLog extends BipBaseUserActionLog {

    /**
     * A new instance per call keeps parameters from one event out of the next; a null or empty
     * page returns without logging.
     */
    public static void onAvatarClick(String page) {
        if (!TextUtils.isEmpty(page)) {
            BipStatusBarKeyLog l = new BipStatusBarKeyLog();
            l.mEventKey = "click_status_avatar";
            l.mBipParams.put("page", page);
            l.sendKeyLog();
        }
    }

    /**
     * A null activity, or one of a type getPage does not list, gives a null page, so no log is
     * sent.
     */
    public static void onAvatarClick(FragmentActivity activity) {
        String page = getPage(activity);
        onAvatarClick(page);
    }

    public static void onBuyClick(String page) {
        if (!TextUtils.isEmpty(page)) {
            BipStatusBarKeyLog l = new BipStatusBarKeyLog();
            l.mEventKey = "click_status_buy";
            l.mBipParams.put("page", page);
            l.sendKeyLog();
        }
    }

    public static void onBuyClick(FragmentActivity activity) {
        String page = getPage(activity);
        onBuyClick(page);
    }

    /**
     * The dwell time is sent as its decimal text under pitch_time, so a value of 1500 becomes
     * "1500".
     */
    public static void onAvatarFocus(String page, long pitchtime) {
        if (!TextUtils.isEmpty(page)) {
            BipStatusBarKeyLog l = new BipStatusBarKeyLog();
            l.mEventKey = "pitch_status_avatar";
            l.mBipParams.put("page", page);
            l.mBipParams.put("pitch_time", String.valueOf(pitchtime));
            l.sendKeyLog();
        }
    }

    /**
     * Maps the activity to a page name as the click overloads do, so an unknown screen logs
     * nothing.
     */
    public static void onAvatarFocus(FragmentActivity activity, long pitchtime) {
        String page = getPage(activity);
        onAvatarFocus(page, pitchtime);
    }

    public static void onBuyFocus(String page, long pitchtime) {
        if (!TextUtils.isEmpty(page)) {
            BipStatusBarKeyLog l = new BipStatusBarKeyLog();
            l.mEventKey = "pitch_status_buy";
            l.mBipParams.put("page", page);
            l.mBipParams.put("pitch_time", String.valueOf(pitchtime));
            l.sendKeyLog();
        }
    }

    public static void onBuyFocus(FragmentActivity activity, long pitchtime) {
        String page = getPage(activity);
        onBuyFocus(page, pitchtime);
    }

    /**
     * Checks the types in this order and the first match wins, so a class that extends more than
     * one listed type gets the earlier name. It returns null for a null or unlisted activity, and
     * callers use that to skip logging.
     */
    public static String getPage(FragmentActivity activity) {
        String page = null;
        if (activity != null) {
            if (activity instanceof HomeActivity) {
                page = "home";
            } else if (activity instanceof CarouselActivity) {
                page = "carousel";
            } else if (activity instanceof DetailActivity) {
                page = "detail";
            } else if (activity instanceof AllCompetitionActivity) {
                page = "all_compete";
            } else if (activity instanceof ScheduleAllActivity) {
                page = "all_schedule";
            } else if (activity instanceof ScheduleSpecificActivity) {
                page = "schedule";
            } else if (activity instanceof SpecialActivity || activity instanceof TopicActivity) {
                boolean isFormDiy = false;
                if (activity instanceof SpecialActivity) {
                    isFormDiy = ((SpecialActivity)activity).isDiyPage();
                } else {
                    isFormDiy = ((TopicActivity)activity).isFromDiy();
                }
                page = isFormDiy ? "program_detail" : "special";
            } else if (activity instanceof DiyActivity) {
                page = "program";
            } else if (activity instanceof CompetitionTopListActivity) {
                page = "compete_data";
            } else if (activity instanceof CompetitionDetailActivity) {
                page = "compete";
            }
        }
        return page;
    }
}
