/*
 * Turns one incoming intent into a single navigation action and then finishes, showing no screen
 * of its own. dispatchIntent reads the mode from the intent action, or from the TRANSMIT_MODE
 * extra when there is no action. It sorts the caller into whereFrom, then routes to live play, VOD
 * play, the detail page, the schedule, or a topic or special template page. The static
 * startPlayLive and startPlayVod helpers build intents that take the same route with the mode
 * carried as an extra. whereFrom and detectionUpdate are set during dispatch and stamped onto
 * intents passed to the two-argument startActivityForResult.
 */
package com.zalnera.atv.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.atv.sports.bip.BipPageKeyLog;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.utils.PlayParamsBuilder;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.template.TemplateManager;
import com.zalnera.atv.sports.template.view.TemplateView;

import java.util.Date;

public class RedirectActivity extends Activity {

    /**
     * After dispatch this holds "where_from_self", "where_from_quick_show_app" or
     * "where_from_outer". Only the non-self values trigger stack clearing and page logging.
     */
    private String whereFrom;
    /**
     * Starts as "0", but dispatchIntent overwrites it with the detection_update extra, which is
     * null when that extra is absent.
     */
    private String detectionUpdate = "0";
    /**
     * Section of the last detail page opened by this instance. A different section makes open
     * detail activities finish before the new one starts.
     */
    private String lastSectionId;

    /**
     * The mode goes in the TRANSMIT_MODE extra and no action is set, so dispatchIntent falls back
     * to the extra. A from_internal of "1" later marks the caller as the quick-show app.
     */
    public static void startPlayVod(Context context, String playId, String isPay, String isVip, String corner_block, String fromInternal) {
        Intent intent = new Intent(context, RedirectActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_PLAY_VOD");
        intent.putExtra("play_id", playId);
        intent.putExtra("is_pay", isPay);
        intent.putExtra("is_vip", isVip);
        intent.putExtra("from_internal", fromInternal);
        intent.putExtra("corner_block", corner_block);
        context.startActivity(intent);
    }

    private void openSpecialPage(Intent intent) {
        String specialId = intent.getStringExtra("special_id");
        TemplateManager templateManager = TemplateManager.INSTANCE;
        // Template type is fixed at "1", and the whole intent is handed to TemplateManager so it
        // receives every extra.
        templateManager.startView(this, TemplateView.class,"1",null,intent);
    }

    private void openTopicPage(Intent intent) {
        String specialId = intent.getStringExtra("special_id");
        String templateType = intent.getStringExtra("template_type");
        // Only null gets the default "2"; an empty string is passed through as it is.
        if(templateType == null){
            templateType = "2";
        }
        TemplateManager templateManager = TemplateManager.INSTANCE;
        templateManager.startView(this, TemplateView.class,templateType,null,intent);
    }

    private void playLiveFromIntent(Intent intent) {
        String playId = intent.getStringExtra("play_id");
        String sectionId = intent.getStringExtra("section_id");
        String isPay = intent.getStringExtra("is_pay");
        String replayId = intent.getStringExtra("replay_id");
        String isVip = intent.getStringExtra("is_vip");
        String startTime = intent.getStringExtra("start_time");
        String endTime = intent.getStringExtra("end_time");
        String recommendTitle = intent.getStringExtra("recommend_title");

        String cornerBlock = intent.getStringExtra("corner_block");

        // This value fills the parameter playLiveFromOut calls vid. It becomes the player vid and
        // the fromLocation of the pay bundle.
        String fromLocation = intent.getStringExtra("fromLocation");
        // corner_block arrives as a string and is parsed with a default of 0.
        playLiveFromOut(playId, fromLocation,sectionId, isPay, replayId, isVip, startTime, endTime,
                ParseUtil2.parseIntOrDefault(cornerBlock, 0), recommendTitle);
    }

    private void playVodFromIntent(Intent intent) {
        String playId = intent.getStringExtra("play_id");
        String isVip = intent.getStringExtra("is_vip");
        String isPay = intent.getStringExtra("is_pay");

        String corner_block = intent.getStringExtra("corner_block");
        playVodFromOut(playId, isVip, ParseUtil2.parseIntOrDefault(corner_block, 0));
    }

    private void dispatchIntent( Intent intent) {
        // The action takes priority. Intents built by the static starters here have no action, so
        // they are routed by the extra.
        String transmitMode = intent.getAction();
        if (TextUtils.isEmpty(transmitMode)) {
            transmitMode = intent.getStringExtra("TRANSMIT_MODE");
        }
        String fromInternal = intent.getStringExtra("from_internal");
        // from_internal may be sent as a string or as an int. When the string is missing, the int
        // is read and converted, so int 1 becomes "1" and an absent extra becomes "0".
        if (TextUtils.isEmpty(fromInternal)) {
            fromInternal = String.valueOf(intent.getIntExtra("from_internal", 0));
        }
        whereFrom = intent.getStringExtra("where_from");
        detectionUpdate = intent.getStringExtra("detection_update");

        // Requests that do not come from this app's own screens clear the tracked activity stack
        // before anything opens.
        if (!TextUtils.equals(this.whereFrom, "where_from_self")) {
            LogUtils2.logDebug("intent.getPackage()=" + intent.getPackage() + ",getPackageName()=" + getPackageName());
            ActivityStack.clear();
        }

        // Example: with no where_from and from_internal "1", whereFrom becomes
        // "where_from_quick_show_app"; with from_internal missing it becomes "where_from_outer".
        // An incoming "where_from_self" is kept.
        if (!TextUtils.equals(this.whereFrom, "where_from_self")) {
            if ("1".equals(fromInternal)) {
                whereFrom = "where_from_quick_show_app";
            } else {
                whereFrom = "where_from_outer";
            }
        }

        // A missing or unknown mode matches no branch, so the activity simply finishes.
        if ("android.intent.action.PPTV_PLAY_LIVE".equals(transmitMode)) {
            playLiveFromIntent(intent);
        } else if ("android.intent.action.PPTV_PLAY_VOD".equals(transmitMode)) {
            playVodFromIntent(intent);
        } else if ("android.intent.action.PPTV_DETAIL_PAGE".equals(transmitMode)) {
            openDetail(intent);
            if (!"where_from_self".equals(whereFrom)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_DETAIL);
            }
        } else if ("android.intent.action.PPTV_GAME_SCHEDULE".equals(transmitMode)) {
            openSchedule(whereFrom);
            if (!"where_from_self".equals(whereFrom)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE);
            }
        } else if ("android.intent.action.PPTV_TOPIC_PAGE".equals(transmitMode)) {
            openTopicPage(intent);
            if (!"where_from_self".equals(whereFrom)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL);
            }
        } else if("android.intent.action.PPTV_SPECIAL_PAGE".equals(transmitMode)){
            openSpecialPage(intent);
            if (!"where_from_self".equals(whereFrom)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL);
            }
        }
    }


    /**
     * Dispatch runs before finish(). Launched screens start on top, and this activity leaves the
     * back stack at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        dispatchIntent(intent);
        finish();
    }

    /**
     * A reused instance handles the new intent exactly like a fresh launch and finishes again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.logWarn("onNewIntent");
        dispatchIntent(intent);
        finish();
    }

    @Override
    public void startActivityForResult(Intent intent,  int i) {
        // A null intent goes to super untouched; any other intent carries the caller category and
        // detection flag on to the next screen.
        if (intent != null) {
            LogUtils2.logDebug("intent---putExtra---");
            intent.putExtra("where_from", this.whereFrom);
            intent.putExtra("detection_update", this.detectionUpdate);
        }
        super.startActivityForResult(intent, i);
    }

    /**
     * The times are strings that getLiveState parses as "yyyy-MM-dd HH:mm:ss". No fromLocation
     * extra is set here, so the vid argument later arrives as null.
     */
    public static void startPlayLive( Context context, String playId, String sectionId, String isPay, String startTime, String endTime,
                                      String replayId, String isVip , String corner_block, String fromInternal,String recommendTitle) {
        Intent intent = new Intent(context, RedirectActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_PLAY_LIVE");
        intent.putExtra("play_id", playId);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("is_pay", isPay);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("replay_id", replayId);
        intent.putExtra("is_vip", isVip);
        intent.putExtra("from_internal", fromInternal);
        intent.putExtra("corner_block", corner_block);
        intent.putExtra("recommend_title", recommendTitle);
        context.startActivity(intent);
    }

    private void playVodFromOut( String playId, String isVip, int corner_block) {
        // Autoplay is off only when isVip is exactly "1"; null or any other value plays
        // automatically.
        boolean autoPlay = !"1".equals(isVip);
        LogUtils2.logWarn("PlayVodFromOut, playId: " + playId);
        if (TextUtils.isEmpty(playId)) {
            // An empty id shows an error toast and ends the activity without building a player
            // request.
            SportsUtils.showToast(this, "播放信息有误", Toast.LENGTH_LONG); finish();
            return;
        }
        PlayParamsBuilder builder = PlayParamsBuilder.create(this);
        builder.setVideoId(playId);
        builder.setAutoPlay(autoPlay);
        builder.setSourceType(corner_block);
        // The source code "43" is fixed for every play started here.
        builder.setSource("43");
        builder.play();

        if (!"where_from_self".equals(whereFrom)) {
            BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_PLAYER);
        }
    }

    private void playLiveFromOut( String playId, String vid, String sectionId, String isPay,
                                  String replayId, String isVip, String startTime, String endTime,
                                  int corner_block, String recommendTitle) {
        boolean autoPlay = !"1".equals(isVip);
        LogUtils2.logWarn("playLiveFromOut, play_id: " + playId + ", start_time: " + startTime + ", end_time: " + endTime + ",isPay="+isPay);
        // An empty id stops here with a toast; onCreate and onNewIntent still call finish
        // afterwards.
        if (TextUtils.isEmpty(playId)) {
            SportsUtils.showToast(this, "播放信息有误", Toast.LENGTH_LONG);
            return;
        }
        int stateValue = getLiveState(startTime, endTime);
        switch (stateValue) {
            case 0:
                // Not started: external callers are sent to the schedule. Internal callers with
                // isPay "1" open the goods pay screen with request code 119. Other internal
                // callers see only the toast.
                SportsUtils.showToast(this, "节目尚未开始", Toast.LENGTH_LONG);
                if (!"where_from_self".equals(whereFrom)) {
                    openSchedule(whereFrom);
                }else if(TextUtils.equals(isPay,"1")){
                        Bundle bundle = new Bundle();
                        bundle.putString("fromLocation",vid);
                        GoodsPayLauncher.startRecommendGoodsPayForResult(this, bundle, playId, sectionId, 119);
                }
                break;
            case 1:
                PlayParamsBuilder builder = PlayParamsBuilder.create(this);
                builder.setVideoId(playId);
                builder.setCategoryId(sectionId);
                builder.setAutoPlay(autoPlay);
                // The start and end time strings go into the column id and sport type fields of
                // the builder.
                builder.setColumnId(startTime);
                builder.setSportType(endTime);
                builder.setSourceType(corner_block);
                builder.setSource("43");
                builder.setSportName(recommendTitle);
                builder.setVid(vid);
                // This path calls playWithoutList, while the VOD path calls play().
                builder.playWithoutList();

                if (!"where_from_self".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_PLAYER);
                }
                break;
            case 2:
                // Ended: a replay id is played as VOD with the same isVip and corner_block, which
                // also logs the player page for external callers. Without a replay id, external
                // callers go home after the toast.
                if (!TextUtils.isEmpty(replayId)) {
                    playVodFromOut(replayId, isVip, corner_block);
                } else {
                    SportsUtils.showToast(this, "当前节目已结束", Toast.LENGTH_LONG);
                    if (!"where_from_self".equals(whereFrom)) {
                        openHome();
                    }
                }
                break;
        }

    }

    // 0 未开始，1 进行中, 2 结束
    private int getLiveState( String startTime, String endTime) {
        // When parse yields null, the start becomes the epoch and the end becomes start plus 1000
        // ms. Example: with both times missing, now is past epoch plus one second, so the state is
        // 2. With only the start known, the show counts as live for just one second.
        Date start = DateUtils2.parse(startTime, "yyyy-MM-dd HH:mm:ss");
        Date end = DateUtils2.parse(endTime, "yyyy-MM-dd HH:mm:ss");
        Date now = new Date(DateUtils2.currentTimeMillis());
        if (start == null) {
            start = new Date(0);
        }

        if (end == null) {
            end = new Date(start.getTime() + 1000);
        }

        // Both bounds are inclusive, so a current time equal to the start or the end returns 1.
        if (now.compareTo(start) < 0) {
            return 0;
        }
        if (now.compareTo(end) > 0) {
            return 2;
        }
        return 1;
    }

    private void openHome() {
        // The home screen always gets "1" as its argument.
        HomeActivity.start(this, "1");
    }

    private void openSchedule( String fromName) {
        ScheduleAllActivity.start(this, fromName);
    }

    private void openDetail( Intent intent) {
        String sectionId = intent.getStringExtra("section_id");
        String sdspmatch_id = intent.getStringExtra("sdspmatch_id");
        // This is the raw string extra. An int from_internal gives null here, not the value
        // converted in dispatchIntent.
        String fromInternal = intent.getStringExtra("from_internal");
        // Without a section id only a short toast is shown and no detail page opens.
        if (TextUtils.isEmpty(sectionId)) {
            SportsUtils.showToast(this, "参数错误", Toast.LENGTH_SHORT);
            return;
        }
        // With the same section as last time, existing detail pages stay and another one is still
        // started on top.
        if (!sectionId.equals(this.lastSectionId)) {
            ActivityStack.finishByClass(TVDetailActivity.class);
            this.lastSectionId = sectionId;
        }
        // A match id chooses the match-specific entry; otherwise only the section and caller
        // category are passed.
        if (TextUtils.isEmpty(sdspmatch_id)) {
            TVDetailActivity.startWithWhereFrom(this, sectionId, fromInternal, whereFrom);
        } else {
            TVDetailActivity.startWithMatch(this, sectionId, sdspmatch_id, fromInternal, whereFrom);
        }
    }
}
