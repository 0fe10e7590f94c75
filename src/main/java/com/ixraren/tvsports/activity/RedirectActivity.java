/*
 * Invisible trampoline that turns a play, detail, schedule, topic or special request into a launch
 * of the matching screen, then finishes at once. For outside callers the request kind comes from
 * the intent action; for the app's own calls it comes from the TRANSMIT_MODE extra filled in by
 * startVodPlay and startLivePlay. handleIntent first settles where the request came from into
 * whereFrom, clearing existing activities for anything not from the app itself, and then
 * dispatches. Live requests are sorted by their start and end times into not started, live or
 * finished. Screens started from here carry whereFrom and detection_update through the
 * startActivityForResult override.
 */
package com.ixraren.tvsports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraren.tvsports.bip.BipPageKeyLog;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.PlayTool;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.detail.DetailActivity;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.template.TemplateManager;
import com.ixraren.tvsports.template.view.MultiTemplate;

import java.util.Date;

// 用来接获取启动内页的inteng，然后去启动对应内页的activity，并存储上一次的信息。
public class RedirectActivity extends Activity {

    /**
     * Section of the last detail page this instance opened. It starts null, so the first detail
     * request always removes existing DetailActivity instances.
     */
    private String lastSectionId;
    /**
     * After handleIntent it holds where_from_self, where_from_quick_show_app or where_from_outer.
     */
    private String whereFrom;
    /**
     * Forwarded to launched screens. handleIntent overwrites it with the extra, so it becomes null
     * when the intent lacks detection_update.
     */
    private String detectionUpdate = "0";

    /**
     * Builds an internal VOD request. With no action set, handleIntent takes the mode from
     * TRANSMIT_MODE; corner_block carries contexttype as a string.
     */
    public static void startVodPlay(Context packageContext, String playId, String isPay, String isVip, String contexttype, String fromInternal) {
        Intent intent = new Intent(packageContext, RedirectActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_PLAY_VOD");
        intent.putExtra("play_id", playId);
        intent.putExtra("is_pay", isPay);
        intent.putExtra("is_vip", isVip);
        intent.putExtra("from_internal", fromInternal);
        intent.putExtra("corner_block", contexttype);
        packageContext.startActivity(intent);
    }

    /**
     * Internal live request. Start and end times must be in yyyy-MM-dd HH:mm:ss form for
     * getLiveState to parse them, and recomtitle is passed on as the live title.
     */
    public static void startLivePlay(Context packageContext, String playId, String sectionId, String isPay, String startTime, String endTime,
            String rePlayId, String isVip, String contexttype, String fromInternal, String recomtitle) {
        Intent intent = new Intent(packageContext, RedirectActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_PLAY_LIVE");
        intent.putExtra("play_id", playId);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("is_pay", isPay);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("replay_id", rePlayId);
        intent.putExtra("is_vip", isVip);
        intent.putExtra("from_internal", fromInternal);
        intent.putExtra("corner_block", contexttype);
        intent.putExtra("recommend_title", recomtitle);
        packageContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing right after dispatch keeps this activity out of the back stack; the target
        // screen has already been started by then.
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TLog.i("onNewIntent");
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();// 获取外部程序intent
        // Outside apps set an action. The app's own launches leave it empty and name the mode in
        // TRANSMIT_MODE.
        if (TextUtils.isEmpty(action)) {// 自身程序intent
            action = intent.getStringExtra("TRANSMIT_MODE");
        }
        String fromInternal = intent.getStringExtra("from_internal");// 1快播数据
        // from_internal may arrive as a string or an int. An int extra of 1 becomes "1", and a
        // missing value becomes "0".
        if (TextUtils.isEmpty(fromInternal)) {
            fromInternal = String.valueOf(intent.getIntExtra("from_internal", 0)); // 0 默认外部，1快播数据
        }
        whereFrom = intent.getStringExtra("where_from");
        detectionUpdate = intent.getStringExtra("detection_update");
        //非应用内部跳转时清空Activity栈
        if (!TextUtils.equals(whereFrom,"where_from_self")) {
            // Any request not marked where_from_self calls ActivityManager.exitAllActivity before
            // anything is launched.
            String packageName = getPackageName();
            TLog.d("intent.getPackage()=" + intent.getPackage() + ",getPackageName()=" + packageName);
            //启动别的包名应用之前先finishAll已存在的Activity
            ActivityManager.exitAllActivity();
        }
        //如果非应用内部跳转 则按是否快播数据设置打开标记
        if(!TextUtils.equals(whereFrom,"where_from_self")){
            // Outside requests are relabelled: from_internal "1" gives where_from_quick_show_app,
            // and anything else gives where_from_outer.
            whereFrom = "1".equals(fromInternal) ? "where_from_quick_show_app" : "where_from_outer";
        }
        // An unknown or missing action launches nothing, and the activity still finishes. Page
        // views are logged to BipPageKeyLog only for requests from outside the app; player pages
        // are logged in playVod and playLive.
        if ("android.intent.action.PPTV_PLAY_LIVE".equals(action)) {
            playLiveFromIntent(intent);
        } else if ("android.intent.action.PPTV_PLAY_VOD".equals(action)) {
            playVodFromIntent(intent);
        } else if ("android.intent.action.PPTV_DETAIL_PAGE".equals(action)) {
            openDetail(intent);
            if (!"where_from_self".equals(whereFrom)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_DETAIL);
            }
        } else if ("android.intent.action.PPTV_GAME_SCHEDULE".equals(action)) {
            goSchedule(whereFrom);
            if (!"where_from_self".equals(whereFrom)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE);
            }
        } else if ("android.intent.action.PPTV_TOPIC_PAGE".equals(action)) {
            openTopic(intent);
            if (!"where_from_self".equals(whereFrom)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL);
            }
        } else if ("android.intent.action.PPTV_SPECIAL_PAGE".equals(action)) {
            openSpecial(intent);
            if (!"where_from_self".equals(whereFrom)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL);
            }
        }
    }

    private void playVodFromIntent(Intent intent) {
        String playId = intent.getStringExtra("play_id");
        String is_vip = intent.getStringExtra("is_vip");
        intent.getStringExtra("is_pay");
        // corner_block is parsed to an int, with 0 as the fallback, and used as the view position
        // mark.
        int contexttype = ParseUtil.parseInt(intent.getStringExtra("corner_block"), 0);
        playVod(playId,is_vip,contexttype);
    }

    private void playVod(String playId,String is_vip,int contexttype) {
        // Ads play unless is_vip is "1". An empty playId gives an error toast instead of playback.
        boolean isFreeToWatch = !"1".equals(is_vip);
        TLog.i("PlayVodFromOut, playId: " + playId);
        if (TextUtils.isEmpty(playId)) {
            TVSportsUtils.showErrorToast(this, "播放信息有误", 1);
            finish();
        } else {
            PlayTool.with(this).playId(playId).playAd(isFreeToWatch).markViewPosition(contexttype).playSource("43").playVod();
            if (!"where_from_self".equals(whereFrom)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_PLAYER);
            }
        }
    }

    private void playLiveFromIntent(Intent intent) {
        String playId = intent.getStringExtra("play_id");
        String sectionId = intent.getStringExtra("section_id");
        String isPay = intent.getStringExtra("is_pay");
        String reviewId = intent.getStringExtra("replay_id");
        String is_vip = intent.getStringExtra("is_vip");
        String starttime = intent.getStringExtra("start_time");
        String endtime = intent.getStringExtra("end_time");
        String recomTitle = intent.getStringExtra("recommend_title");
        int contexttype = ParseUtil.parseInt(intent.getStringExtra("corner_block"), 0);

        playLive(playId,sectionId,isPay,reviewId,is_vip,starttime,endtime,contexttype,recomTitle);

    }

    private void playLive(String playId,String section_id, String isPay,String reviewId,String isVip,String starttime,String endtime,int contextType,String recomTitle) {
        boolean isFreeToWatch = !"1".equals(isVip);
        TLog.i("playLiveFromOut, play_id: " + playId + ", start_time: " + starttime + ", end_time: " + endtime + ",isPay=" + isPay);
        if (TextUtils.isEmpty(playId)) {
            TVSportsUtils.showErrorToast(this, "播放信息有误", 1);
            return;
        }
        // getLiveState returns 0 for not started, 1 for live and 2 for finished.
        int state = getLiveState(starttime, endtime);
        switch (state) {
            //1、未开始直播
            case 0:
                // Not started: outside requests go to the full schedule, and internal ones open
                // the purchase page only when isPay is "1".
                TVSportsUtils.showErrorToast(this, "节目尚未开始", 1);
                //如果是非应用内跳转的,则跳转到schedulealllist,否则跳转到付费
                if (!"where_from_self".equals(whereFrom)) {
                    goSchedule(whereFrom);
                } else {
                    if (TextUtils.equals(isPay, "1")) {
                        StartGoodsPayUtils.startById(this, playId, section_id, 119);
                    }
                }
                break;
            //2、直播中
            case 1:
                // Live: playback starts with the time window and the recommended title.
                PlayTool.with(this).playId(playId).sectionId(section_id).playAd(isFreeToWatch)
                        .liveStartTime(starttime).liveEndTime(endtime).markViewPosition(contextType).playSource("43").liveTitle(recomTitle).playLive();
                if (!"where_from_self".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_PLAYER);
                }
                break;
            //3、直播已结束
            case 2:
                // Finished: the replay id is played as VOD with the same vip flag if one exists.
                // Otherwise the user sees a toast, and outside requests are sent home.
                if (!TextUtils.isEmpty(reviewId)) {
                    playVod(reviewId,isVip,contextType);
                } else {
                    TVSportsUtils.showErrorToast(this, "当前节目已结束", 1);
                    if (!"where_from_self".equals(whereFrom)) {
                        goHome();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compares the current time from DateUtils2 with the parsed window. Before the start it
     * returns 0, after the end it returns 2, and otherwise 1, so both boundary instants count as
     * live. A null start counts as the epoch, and a null end becomes start plus one second. With
     * both missing the window lies in the past, so the result is 2.
     */
    private int getLiveState(String startTimeStr, String endTimeStr) {
        final int LIVE_TYPE_WAITING_FOR_START = 0;
        final int LIVE_TYPE_LIVING = 1;
        final int LIVE_TYPE_LIVING_FINISHED = 2;
        Date start = DateUtils2.parse(startTimeStr, "yyyy-MM-dd HH:mm:ss");
        Date end = DateUtils2.parse(endTimeStr, "yyyy-MM-dd HH:mm:ss");
        Date now = new Date(DateUtils2.currentTimeMillis());
        if (start == null) {
            start = new Date(0);
        }
        if (end == null) {
            end = new Date(start.getTime() + 1000);
        }
        if (now.compareTo(start) < 0) {
            return LIVE_TYPE_WAITING_FOR_START;
        } else if (now.compareTo(end) > 0) {
            return LIVE_TYPE_LIVING_FINISHED;
        } else {
            return LIVE_TYPE_LIVING;
        }
    }

    private void goHome() {
        HomeActivity.launchFromInternal(this, "1");
    }

    private void goSchedule(String whereFrom) {
        ScheduleAllActivity.launchFrom(this, whereFrom);
    }

    /**
     * section_id is required. An sdspmatch_id, when present, selects the section-with-match
     * variant of DetailActivity.
     */
    private void openDetail(Intent intent) {
        String sectionId = intent.getStringExtra("section_id");
        String sportActionParams = intent.getStringExtra("sdspmatch_id");
        String fromInternal = intent.getStringExtra("from_internal");
        if (TextUtils.isEmpty(sectionId)) {
            TVSportsUtils.showErrorToast(this, "参数错误", 0);
        } else {
            // A section different from the last one removes existing DetailActivity instances
            // before the new one starts.
            if (!sectionId.equals(lastSectionId)) {
                ActivityManager.removeActivity(DetailActivity.class);
                lastSectionId = sectionId;
            }
            if (TextUtils.isEmpty(sportActionParams)) {
                DetailActivity.startWithSectionInternal(this, sectionId, fromInternal, whereFrom);
            } else {
                DetailActivity.startWithSectionMatchInternal(this, sectionId, sportActionParams, fromInternal, whereFrom);
            }
        }
    }

    private void openTopic(Intent intent) {
        intent.getStringExtra("special_id");
        String templateType = intent.getStringExtra("template_type");
        // Topic pages default to template type "2" when none is given. The whole intent is passed
        // to TemplateManager so that its extras reach the page.
        if (templateType == null) {
            templateType = "2";
        }
        TemplateManager.INSTANCE.startView(
                this, MultiTemplate.class, templateType, null, intent);
    }

    private void openSpecial(Intent intent) {
        intent.getStringExtra("special_id");
        // Special pages always use template type "1", whatever the intent says.
        String templateType = "1";
        TemplateManager.INSTANCE.startView(
                this, MultiTemplate.class, templateType, null, intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            TLog.d("intent---putExtra---");
            intent.putExtra("where_from", whereFrom);
            intent.putExtra("detection_update", detectionUpdate);
        }
        super.startActivityForResult(intent, requestCode);
    }
}
