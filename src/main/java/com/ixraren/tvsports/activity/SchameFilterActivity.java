/*
 * Acts as a pass-through screen for deep links and implicit actions: it reads a page id, starts
 * the matching screen of the app and then closes itself. A data URI is routed by its host, or by
 * its pageid parameter when the host is the app's own package, and an action-only intent is routed
 * by the last dot-separated part of its action. Before routing, onCreate sorts the launch into one
 * of three sources in whereFrom, using the where_from and from_internal values. That source
 * decides whether the page log or reportAppStart runs, and whether checkContentValid sends a
 * missing id back to the home page. Devices that interceptExempt picks out are sent to
 * ExemptActivity before any routing. The startActivityForResult override adds where_from and
 * detection_update to every intent started through this activity.
 */
package com.ixraren.tvsports.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.bip.BipPageKeyLog;
import com.ixraren.tvsports.bip.BipAppStartKeyLog;
import com.ixraren.tvsports.cnsa.SAHelper;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.LoginHelper;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.detail.DetailActivity;
import com.ixraren.tvsports.sony.ExemptActivity;
import com.ixraren.tvsports.sony.ExemptSPFactory;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.template.TemplateManager;
import com.ixraren.tvsports.template.view.MultiTemplate;

import java.net.URLDecoder;

/**
 * 拦截scheme，判断跳到不同的view
 */
public class SchameFilterActivity extends Activity {
    private static final String TAG = "SchameFilterActivity";
    /**
     * Starts as "where_from_self", but onCreate replaces it with the raw where_from extra, which
     * may be null. After the URI or action branch sorts it, it holds exactly one of
     * "where_from_self", "where_from_outer" or "where_from_quick_show_app", and every analytics
     * check compares against the last two.
     */
    private String whereFrom = "where_from_self";
    /**
     * Stays "0" unless the incoming URI or intent has a non-empty detection_update. The
     * startActivityForResult override adds this defaulted value to outgoing intents.
     */
    private String detectionUpdate = "0";

    /**
     * Does all the routing in one pass: guard checks, a check on where the launch came from, then
     * exactly one of two branches. The data URI is tested first, so an intent that has both a URI
     * and an action is routed by its URI and the action is ignored. A matched page id starts one
     * screen. An unmatched id starts nothing and only logs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A null intent starts nothing. finish() comes first so the activity is already closing
        // when the method returns.
        if (intent == null) {
            finish();
            TLog.d(TAG, "onCreate---intent == null");
            return;
        }
        // The exempt check runs before where_from is read and before exitAllActivity. On an
        // intercepted device, nothing else in onCreate runs and the original intent goes to
        // ExemptActivity unchanged.
        if(interceptExempt(this, intent)){
            finish();
            TLog.d(TAG, "onCreate---interceptorShowExempt---");
            return;
        }
        // Overwrites the field's default. When the extra is absent this gives null, which
        // TextUtils.equals treats as not self, so the launch counts as external.
        whereFrom = intent.getStringExtra("where_from");
        if (!TextUtils.equals(whereFrom, "where_from_self")) {
            TLog.d(TAG, "intent.getPackage()=" +intent.getPackage()+",getPackageName()=" + this.getPackageName());
            // Runs for every launch whose where_from extra is not exactly "where_from_self",
            // including a missing extra. Deep links from other apps therefore always reach this
            // call before the target screen starts.
            ActivityManager.exitAllActivity();
        }

        // Uses the data URI when present, and otherwise falls back to the action string in the
        // else-if branch further down.
        Uri uri = intent.getData();
        String action = intent.getAction();
        TLog.d(TAG, "SchameFilterActivity onCreate--uri-" + uri + "  action= " + action);
        if (uri != null) {
            String uri_host = uri.getHost();
            String uri_path = uri.getPath();
            // getQueryParameter returns null for missing keys. is_vip and from_internal are
            // defaulted to "0" just below. template_type and detection_update stay raw here and
            // are handled per branch.
            String tmpIsVip = uri.getQueryParameter("is_vip");
            String tmpFromInternal = uri.getQueryParameter("from_internal");
            String templateType = uri.getQueryParameter("template_type");
            String updateDetection = uri.getQueryParameter("detection_update");


            if(TextUtils.isEmpty(tmpIsVip)) {
                tmpIsVip = "0";
            }
            if(TextUtils.isEmpty(tmpFromInternal)) {
                tmpFromInternal = "0";
            }
            // A self launch keeps its value. Any other launch becomes quick_show_app only when
            // from_internal is exactly "1"; everything else, including the default "0", becomes
            // outer. For example, ?from_internal=1 with no where_from extra gives
            // "where_from_quick_show_app".
            if(!TextUtils.equals(whereFrom, "where_from_self")) {
                whereFrom = "1".equals(tmpFromInternal) ? "where_from_quick_show_app" : "where_from_outer";
            }

            // Only the field gets the "0" default. The local updateDetection stays raw, possibly
            // null, for the two QR-code intents and the closing log lines.
            detectionUpdate = TextUtils.isEmpty(updateDetection) ? "0" : updateDetection;

            TLog.d("uri_host="+uri_host + ",uri_path="+uri_path + ",is_vip-" + tmpIsVip);

            // By default the URI host is the page id. A URI addressed to this app's own package
            // with path /subpage reads the page id from pageid instead, and falls back to the home
            // page when pageid is missing or empty. For example,
            // <package>/subpage?pageid=tvsports_vip opens the VIP purchase page.
            String targetUriHost=uri_host;
            //代理包名跳转，目标页由pageid指定
            if(getPackageName().equals(uri_host) && "/subpage".equals(uri_path)) {
                targetUriHost = uri.getQueryParameter("pageid");
                if(TextUtils.isEmpty(targetUriHost)) {
                    targetUriHost = "tvsports_homesports";
                }
            }
            /**
             * 唯一标识
             * tvsports_homesports：首页主页
             * tvsports_competition_outin：对内赛球页
             * tvsports_competition_schedule：外串赛球页
             * tvsports_play_vod：点播播放
             * tvsports_play_live：直播播放
             * tvsports_vip：VIP购买
             * tvsports_vip_team：vip球队购买
             * tvsports_vip_competition：vip赛事购买
             * tvsports_vip_duration:vip自定义购买
             * tvsports_user_center：用户中心
             * tvsports_all_competition: 全部赛事列表
             * tvsports_login：登录
             * tvsports_subscribe：我的订阅
             * tvsports_game_schedule：赛程列表
             * tvsports_special：专题即板块/专区
             * tvsports_topic：专题页面
             * tvsports_secret_exchange：兑换中心
             * tvsports_purchase_records：购买记录
             * tvsports_competition_data:赛事数据
             */
            if("tvsports_homesports".equals(targetUriHost)) {
                //对内大屏设备按内部来源处理
                if (DeviceUtil.isInternalDevice(this)) {
                    // Replaces whatever from_internal the URI had. whereFrom is then worked out
                    // again, because it was first derived from the URI value: a non-self launch
                    // with from_internal=0 on an internal device ends up as
                    // "where_from_quick_show_app".
                    tmpFromInternal = "1";
                }
                if (!TextUtils.equals(whereFrom, "where_from_self")) {
                    whereFrom = "1".equals(tmpFromInternal) ? "where_from_quick_show_app" :
                            "where_from_outer";
                }
                // init_home_page_index is passed as a raw string and may be null when the URI
                // omits it.
                HomeActivity.launchWithPageIndex(this, uri.getQueryParameter("init_home_page_index"), tmpFromInternal);
            } else if("tvsports_competition_outin".equals(targetUriHost)) {
                //赛球页（对内包含全部赛球和单个赛球）
                CompetitionActivity.start(this, uri.getQueryParameter("pptv_sports_id"), tmpFromInternal);
            } else if ("tvsports_game_schedule".equals(targetUriHost)) {
                // In the branches below, the page log is written only for external sources (outer
                // or quick_show_app). A where_from_self launch opens the same screen with no
                // analytics.
                ScheduleAllActivity.launchAtPosition(this, uri.getQueryParameter("schedule_position"), tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE);
                }

            } else if("tvsports_competition_schedule".equals(targetUriHost)) {
                //赛球页（包含全部赛程和单个赛程）
                ScheduleSeasonActivity.startFromAction(this, uri.getQueryParameter("pptv_sports_id"),
                        ParseUtil.parseInt(uri.getQueryParameter("game_round"), -1), null, tmpFromInternal);

                // Records an app start rather than a page log. The check is the same one
                // reportAppStart makes, written inline. game_round falls back to -1 when it is
                // missing or not a number.
                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipAppStartKeyLog.onAppStart("1");
                    SAHelper.INSTANCE.onAppStart("1");
                }


            } else if("tvsports_play_vod".equals(targetUriHost)) {
                // is_pay and corner_block are passed as raw query values. is_vip is the defaulted
                // value, so it is never null.
                RedirectActivity.startVodPlay(this, uri.getQueryParameter("play_id"), uri.getQueryParameter
                        ("is_pay"), tmpIsVip, uri.getQueryParameter("corner_block"), tmpFromInternal);
            } else if("tvsports_play_live".equals(targetUriHost)) {
                // Forwards every live-play parameter raw, including start_time, end_time and
                // replay_id, and adds recommend_title at the end. No page log or app-start report
                // is made here.
                RedirectActivity.startLivePlay(this, uri.getQueryParameter("play_id"), uri.getQueryParameter
                        ("section_id"), uri.getQueryParameter(
                        "is_pay"), uri.getQueryParameter("start_time"), uri.getQueryParameter(
                        "end_time"), uri.getQueryParameter("replay_id"), tmpIsVip, uri.getQueryParameter
                        ("corner_block"), tmpFromInternal, uri.getQueryParameter("recommend_title"));

            } else if("tvsports_vip".equals(targetUriHost)) {
                //VIP购买
                VIPBuyActivity.start(this, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_BUY);
                }

            } else if ("tvsports_vip_team".equals(targetUriHost)) {
                //VIP球队购买
                VIPTeamActivity.startWithSource(this, 1, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_TEAM);
                }
            } else if ("tvsports_vip_competition".equals(targetUriHost)) {
                //VIP赛事购买
                VIPTeamActivity.startWithSource(this, 0, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_COMPETITION);
                }
            } else if ("tvsports_vip_duration".equals(targetUriHost)) {
                //VIP自定义购买
                String thirdPID=uri.getQueryParameter("third_pid");
                // A non-empty third_pid opens the validity page and writes its page log. A missing
                // third_pid falls back to the general VIP purchase page without any page log.
                if(!TextUtils.isEmpty(thirdPID)) {
                    VIPValidityActivity.startFromInternal(this, thirdPID, tmpFromInternal);

                    if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_DURATION);
                    }
                } else {
                    VIPBuyActivity.start(this, tmpFromInternal);
                }
            } else if("tvsports_user_center".equals(targetUriHost)) {
                // Unlike the action branch, the URI branch opens the user center through an
                // implicit intent with a custom action. from_internal is not forwarded and no
                // analytics are written.
                startActivity(new Intent("android.intent.action.PPTV_ATV_USERCENTER"));

            } else if("tvsports_login".equals(targetUriHost)) {
                // A user who is not logged in is sent to login, with the user-center page id
                // passed as the third argument. A logged-in user goes straight to the user center.
                // Each path writes its own page log for external sources.
                if(!UserInfoManager.getInstance().isLogined()) {
                    LoginHelper.startFromOuter(this, tmpFromInternal, "tvsports_user_center");

                    if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_LOGIN);
                    }
                } else {
                    com.ixraren.tvsports.activity.usercenter.UserCenterActivity.launch(this, tmpFromInternal);
                    if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER);
                    }

                }
            } else if("tvsports_subscribe".equals(targetUriHost)) {
                // Opens the subscription list, passing from_internal, and for external sources
                // logs the subscribe page.
                SubscribeListActivity.start2(this, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SUBSCRIBE);
                }
            } else if ("tvsports_detail".equals(targetUriHost)) {//视频详情页
                // The id check short-circuits. checkContentValid runs only when section_id is not
                // a positive integer, and it fails only for an empty id on an external launch. A
                // non-empty, non-numeric id such as "abc" still goes through.
                String sectionId = uri.getQueryParameter("section_id");
                //判断id
                if (!ErrorCodeLogUtil.checkPositiveInt(sectionId) && !checkContentValid(sectionId)) {
                    // When checkContentValid fails it has already shown the toast, gone back home
                    // and called finish(), so returning here skips only the final finish() and the
                    // log lines.
                    return;
                }
                final String from = uri.getQueryParameter("from");
                final String video_origin = uri.getQueryParameter("video_origin");
                // The sourced launch needs both from and video_origin to be non-empty. from maps 1
                // to HOME and 2 to COMPETE; any other value, or one that does not parse, leaves
                // fromType null.
                if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(video_origin)) {
                    BipDetailKeyLog.FROME_TYPE fromType = null;
                    switch (ParseUtil.parseInt(from, 0)) {
                        case 1:
                            fromType = BipDetailKeyLog.FROME_TYPE.HOME;
                            break;
                        case 2:
                            fromType = BipDetailKeyLog.FROME_TYPE.COMPETE;
                            break;
                    }
                    // If video_origin is not a valid long (for example "12a"), the code falls back
                    // to the plain internal launch. Neither path in this block writes the detail
                    // page log; only the else branch below does.
                    try {
                        DetailActivity.startWithSectionFrom(this, sectionId, fromType, Long.parseLong(video_origin));
                    } catch (NumberFormatException e) {
                        DetailActivity.startWithSectionInternal(this, sectionId, tmpFromInternal, whereFrom);
                    }
                } else {
                    DetailActivity.startWithSectionInternal(this, sectionId, tmpFromInternal, whereFrom);

                    if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_DETAIL);
                    }
                }
            } else if("tvsports_competition_data".equals(targetUriHost)) {
                // competition_id goes through the two-argument parseInt, so a missing or
                // non-numeric id becomes 0.
                String competitionID=uri.getQueryParameter("competition_id");
                String dataType=uri.getQueryParameter("data_type");
                String competitionName=uri.getQueryParameter("competition_name");
                int id = ParseUtil.parseInt(competitionID, 0);
                // Picks one of four launch methods. With data_type present, a non-empty
                // competition_name selects startByTypeFrom. For example,
                // ?competition_id=9&data_type=2&competition_name=X gives startByTypeFrom(type 2,
                // id 9, "X").
                if(TextUtils.isEmpty(dataType)) {
                    if(TextUtils.isEmpty(competitionName)) {
                        CompetitionTopListActivity.startByCompetition(this, id, tmpFromInternal);
                    } else {
                        CompetitionTopListActivity.startByCompetitionFrom(this, id, competitionName, tmpFromInternal);
                    }
                } else {
                    int datatype = ParseUtil.parseInt(dataType, 0);
                    if(TextUtils.isEmpty(competitionName)) {
                        CompetitionTopListActivity.startByType(this, datatype, id, tmpFromInternal);
                    } else {
                        CompetitionTopListActivity.startByTypeFrom(this, datatype, id, competitionName, tmpFromInternal);
                    }
                }

                reportAppStart();
            } else if("tvsports_special".equals(targetUriHost) || "tvsports_topic".equals(targetUriHost)) {
                // An explicit template_type always wins. Without one, special pages use "1" and
                // topic pages use "2".
                if(TextUtils.isEmpty(templateType)) {
                    templateType = "tvsports_special".equals(targetUriHost) ? "1" : "2";
                }
                // special_id is checked the same way as section_id, with the positive-int test
                // first and then checkContentValid. The launch itself receives the whole uri
                // rather than this id.
                String special_id=uri.getQueryParameter("special_id");
                //判断id
                if (!ErrorCodeLogUtil.checkPositiveInt(special_id) && !checkContentValid(special_id)) {
                    return;
                }
                // Passes null as the fourth argument and the full URI as the source, so every
                // query parameter reaches TemplateManager as it arrived.
                TemplateManager.INSTANCE.startView(this, MultiTemplate.class, templateType, null, uri);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL);
                }
            } else if ("tvsports_all_competition".equals(targetUriHost)) {
                // Opens the full competition list, passing from_internal, and then calls
                // reportAppStart.
                AllCompetitionActivity.launch(this, tmpFromInternal);

                reportAppStart();
            } else if("tvsports_diy".equals(targetUriHost)) {
                // Note that the section page type is what gets logged for this page id.
                DiyActivity.start(this, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SECTION);
                }
            } else if("tvsports_carousel".equals(targetUriHost)) {
                CarouselActivity.start(this, uri.getQueryParameter("carousel_id"), tmpFromInternal);

                reportAppStart();
            } else if ("tvsports_carousel_single".equals(targetUriHost)) {
                // Only emptiness is checked here, with no numeric test. On a self launch, an empty
                // id still reaches CarouselSingleActivity.
                String carousel_id = uri.getQueryParameter("carousel_id");
                if (!checkContentValid(carousel_id)) {
                    return;
                }
                CarouselSingleActivity.start(this, carousel_id, tmpFromInternal);
                reportAppStart();
            } else if ("tvsports_competition_detail".equals(targetUriHost)) {
                // An empty id from an external launch sends the user home through
                // checkContentValid. Otherwise id "51" takes a different screen from every other
                // id.
                String pptvCompetitionId = uri.getQueryParameter("pptv_competition_id");
                if (!checkContentValid(pptvCompetitionId))
                    return;
                // 当为51的id的时候跳到赛事页
                if ("51".equals(pptvCompetitionId)) {
                    CompetitionActivity.startFromDetail(this, "51");
                } else {
                    CompetitionDetailActivity.start(this, pptvCompetitionId, tmpFromInternal);
                }
                reportAppStart();
            } else if ("tvsports_secret_exchange".equals(targetUriHost)) {
                //兑换中心
                if(!UserInfoManager.getInstance().isLogined()) {
                    // After login, the exchange-center page id is what gets passed on.
                    // reportAppStart runs whether or not the user was logged in.
                    LoginHelper.startFromOuter(this, tmpFromInternal, "tvsports_secret_exchange");
                } else {
                    UserCenterActivity.startSecretExchange(this);
                }
                reportAppStart();
            } else if ("tvsports_purchase_records".equals(targetUriHost)) {//购买记录
                // PurchaseRecordsActivity.start takes only the context, so from_internal is not
                // forwarded for this page.
                PurchaseRecordsActivity.start(this);
                reportAppStart();
            } else if ("tvsports_team_player_detail".equals(targetUriHost)) {
                // 球队或球员详情
                TeamAndPlayerActivity.Info info = new TeamAndPlayerActivity.Info();

                // 区别类型：1-球队，2-球员
                String dataType = uri.getQueryParameter("data_type");
                // This fallback runs only when getQueryParameter returns null. The value is cut by
                // hand out of the full URI string, taking the text between the next "=" and the
                // next "&" after "data_type".
                if (null == dataType) {
                    // getQueryParameter取不到时从uri字符串中手动截取data_type
                    String tmpUri=uri.toString();
                    // Trace for "...&data_type=2": e is -1, so it becomes the string length, and
                    // the substring after "=" gives "2". If "data_type" does not occur, idx is -1,
                    // which indexOf treats as 0, so the search starts at the beginning of the
                    // string.
                    int last=tmpUri.length();
                    int idx=tmpUri.indexOf("data_type");
                    int s=tmpUri.indexOf("=",idx);
                    int e=tmpUri.indexOf("&",idx);
                    e=(e==-1)?last:e;
                    // If the next "=" comes after the next "&", or there is no "=" at all, s
                    // becomes e-1. substring(e, e) then gives "", which below selects the team
                    // type.
                    s=(s>e)?e-1:s;
                    s=(s==-1)?e-1:s;
                    dataType = tmpUri.substring(s+1,e);
                }

                String playerName = null;
                String teamName = uri.getQueryParameter("team_name");
                String teamIconUrl = uri.getQueryParameter("team_logo");
                // Defaults to the team type (1). Only a data_type of exactly "2" switches to the
                // player type.
                int type = 1;
                TLog.d("dataType = " + dataType + "; teamName = " + teamName + "; teamLogo = " + teamIconUrl);

                // Player name and icon are set only for type 2. Team name and icon are set in both
                // cases, so player info also carries the team fields.
                if ("2".equals(dataType)) {
                    type = 2;
                    playerName = uri.getQueryParameter("player_name");
                    String playerIconUrl = uri.getQueryParameter("player_logo");
                    TLog.d("playerName = " + playerName + "; playerLogo " + playerIconUrl);
                    info.setPlayerName(playerName);
                    info.setPlayerIconUrl(playerIconUrl);
                }

                info.setTeamName(teamName);
                info.setTeamIconUrl(teamIconUrl);

                // The title argument is the team name for type 1 and the player name for type 2.
                // Either may be null when its parameter is missing.
                TeamAndPlayerActivity.start(this, type, type == 1 ? teamName : playerName, info);

                reportAppStart();
            } else if ("tvsports_webcontrol".equals(targetUriHost)) {//嵌入式网页

                // Unlike the other branches, this page reads url, bg_url and group_id from intent
                // extras, not from the URI query.
                String url = intent.getStringExtra("url");
                String bgUrl = intent.getStringExtra("bg_url");
                String groupId = intent.getStringExtra("group_id");

                // Both values are URL-decoded as UTF-8. Any exception is only printed, so a value
                // that fails to decode keeps its raw form, and one failure skips the remaining
                // decode in the same try.
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    bgUrl = URLDecoder.decode(bgUrl, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only url is checked. An empty bg_url or group_id still opens the QR-code page.
                if (!checkContentValid(url)) {
                    return;
                }
                Intent qrCode = new Intent();
                qrCode.putExtra("where_from", whereFrom);
                qrCode.putExtra("from_internal", tmpFromInternal);
                // Puts the raw, possibly null, detection_update here. Because startActivity goes
                // through the startActivityForResult override below, that value is replaced by the
                // defaulted field.
                qrCode.putExtra("detection_update", updateDetection);
                qrCode.putExtra("url", url);
                qrCode.putExtra("bg_url", bgUrl);
                qrCode.putExtra("group_id", groupId);

                // An explicit component makes this intent open QRCodeShowActivity inside this app,
                // whatever page id was requested.
                qrCode.setComponent(new ComponentName(this, QRCodeShowActivity.class));
                startActivity(qrCode);

                reportAppStart();

            } else if ("tvsports_qrcode".equals(targetUriHost)) {//嵌入式网页

                // Here url and bg_url come from the URI query and are Base64 text rather than
                // URL-encoded text. This branch sends no group_id.
                String url = uri.getQueryParameter("url");
                String bgUrl = uri.getQueryParameter("bg_url");

                try {
                    // A malformed Base64 value throws IllegalArgumentException, and a null one
                    // fails on decode. Either way the catch keeps the undecoded values, and a
                    // missing url then reaches checkContentValid as null.
                    url = new String(Base64.decode(url, Base64.DEFAULT), "UTF-8");
                    bgUrl = new String(Base64.decode(bgUrl, Base64.DEFAULT), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!checkContentValid(url)) {
                    return;
                }
                Intent qrCode = new Intent();
                qrCode.putExtra("where_from", whereFrom);
                qrCode.putExtra("from_internal", tmpFromInternal);
                qrCode.putExtra("detection_update", updateDetection);
                qrCode.putExtra("url", url);
                qrCode.putExtra("bg_url", bgUrl);

                qrCode.setComponent(new ComponentName(this, QRCodeShowActivity.class));
                startActivity(qrCode);

                reportAppStart();

            }
            // These logs run after any URI dispatch, including hosts that matched no branch. Early
            // returns skip them.
            TLog.e(TAG + " uri", "uri_host:" + uri_host);
            TLog.e(TAG + " uri", "uri_path:" + uri_path);
            TLog.e(TAG + " uri", "is_vip:" + tmpIsVip);
            TLog.e(TAG + " uri", "from_internal:" + tmpFromInternal);
            TLog.e(TAG + " uri", "template_type:" + templateType);
            TLog.e(TAG + " uri", "detection_update:" + updateDetection);
        } else if(action != null) {
            // The page id is the last dot-separated part of the action, in lower case. For
            // example, "a.b.TVSPORTS_VIP" gives "tvsports_vip", and an action with no dot is used
            // whole.
            String [] tmp=action.split("\\.");
            String mateId=tmp[tmp.length-1];
            if(mateId!=null) {mateId=mateId.toLowerCase();}
            String tmpIsVip = intent.getStringExtra("is_vip");
            String tmpFromInternal = intent.getStringExtra("from_internal");
            String templateType = intent.getStringExtra("template_type");
            if(TextUtils.isEmpty(tmpIsVip)) {
                tmpIsVip = "0";
            }
            if(TextUtils.isEmpty(tmpFromInternal)) {
                // from_internal may arrive as either a string or an int extra. An int extra of 1
                // becomes "1"; when neither is present the result is "0".
                tmpFromInternal = String.valueOf(intent.getIntExtra("from_internal", 0));
            }
            // Sorts the source exactly as the URI branch does, but the from_internal value here
            // comes from the extras.
            if(!TextUtils.equals(whereFrom, "where_from_self")) {
                whereFrom = "1".equals(tmpFromInternal) ? "where_from_quick_show_app" : "where_from_outer";
            }

            // Same as in the URI branch: the field gets the "0" default and the local copy stays
            // raw for logging.
            String updateDetection = intent.getStringExtra("detection_update");
            detectionUpdate = TextUtils.isEmpty(updateDetection) ? "0" : updateDetection;

            if("tvsports_homesports".equals(mateId)) {
                //对内大屏设备按内部来源处理
                if (DeviceUtil.isInternalDevice(this)) {
                    // Same forcing as in the URI branch: internal devices count as internal, and
                    // whereFrom is worked out again from the new value.
                    tmpFromInternal = "1";
                }
                if (!TextUtils.equals(whereFrom, "where_from_self")) {
                    whereFrom = "1".equals(tmpFromInternal) ? "where_from_quick_show_app" :
                            "where_from_outer";
                }
                HomeActivity.launchWithPageIndex(this, intent.getStringExtra("init_home_page_index"), tmpFromInternal);
            } else if("tvsports_competition_outin".equals(mateId)) {
                //赛球页（对内和对外赛球，对外包含单个赛程）
                CompetitionActivity.start(this, intent.getStringExtra("pptv_sports_id"), tmpFromInternal);
            } else if("competition_pptv_outin".equals(mateId)) {
                // A second action id that opens the same competition page with the same extras.
                CompetitionActivity.start(this, intent.getStringExtra("pptv_sports_id"), tmpFromInternal);
            } else if ("tvsports_game_schedule".equals(mateId)) {
                ScheduleAllActivity.launchAtPosition(this, intent.getStringExtra("schedule_position"), tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE);
                }

            } else if("tvsports_competition_schedule".equals(mateId)) {
                //单个赛球页（包含全部赛程和单个赛程）
                ScheduleSeasonActivity.startFromAction(this, intent.getStringExtra("pptv_sports_id"),
                        ParseUtil.parseInt(intent.getStringExtra("game_round"), -1), null, tmpFromInternal);

                // Records an app start inline under the same condition reportAppStart uses, rather
                // than writing a page log.
                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipAppStartKeyLog.onAppStart("1");
                    SAHelper.INSTANCE.onAppStart("1");
                }

            } else if("tvsports_play_vod".equals(mateId)) {
                // Same as the URI vod branch, but every value comes from intent extras.
                RedirectActivity.startVodPlay(this, intent.getStringExtra("play_id"), intent.getStringExtra
                        ("is_pay"), tmpIsVip, intent.getStringExtra("corner_block"), tmpFromInternal);
            } else if("tvsports_play_live".equals(mateId)) {
                RedirectActivity.startLivePlay(this, intent.getStringExtra("play_id"), intent.getStringExtra
                        ("section_id"), intent.getStringExtra(
                        "is_pay"), intent.getStringExtra("start_time"), intent.getStringExtra(
                        "end_time"), intent.getStringExtra("replay_id"), tmpIsVip, intent.getStringExtra
                        ("corner_block"), tmpFromInternal,
                        intent.getStringExtra("recommend_title"));

            } else if("tvsports_vip".equals(mateId)) {
                //VIP购买
                VIPBuyActivity.start(this, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_BUY);
                }

            } else if ("tvsports_vip_team".equals(mateId)) {
                //VIP球队购买
                VIPTeamActivity.startWithSource(this, 1, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_TEAM);
                }
            } else if ("tvsports_vip_competition".equals(mateId)) {
                //VIP赛事购买
                VIPTeamActivity.startWithSource(this, 0, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_COMPETITION);
                }
            } else if ("tvsports_vip_duration".equals(mateId)) {
                //VIP自定义购买
                String thirdPID=intent.getStringExtra("third_pid");
                if(!TextUtils.isEmpty(thirdPID)) {
                    VIPValidityActivity.startFromInternal(this, thirdPID, tmpFromInternal);

                    if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_DURATION);
                    }
                } else {
                    VIPBuyActivity.start(this, tmpFromInternal);
                }
            } else if("tvsports_user_center".equals(mateId)) {
                // The action branch opens UserCenterActivity directly with from_internal and logs
                // the page, where the URI branch fires an implicit intent.
                com.ixraren.tvsports.activity.usercenter.UserCenterActivity.launch(this, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER);
                }
            } else if("tvsports_login".equals(mateId)) {
                if(!UserInfoManager.getInstance().isLogined()) {
                    LoginHelper.startFromOuter(this, tmpFromInternal, "tvsports_user_center");

                    if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_LOGIN);
                    }
                } else {
                    com.ixraren.tvsports.activity.usercenter.UserCenterActivity.launch(this, tmpFromInternal);

                    if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER);
                    }
                }
            } else if("tvsports_subscribe".equals(mateId)) {
                SubscribeListActivity.start2(this, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SUBSCRIBE);
                }
            } else if("tvsports_detail".equals(mateId)) {
                // The validation and the from/video_origin routing below match the URI detail
                // branch, but read string extras instead of query parameters.
                String sectionId = intent.getStringExtra("section_id");
                //判断id
                if (!ErrorCodeLogUtil.checkPositiveInt(sectionId) && !checkContentValid(sectionId)) {
                    return;
                }
                final String from = intent.getStringExtra("from");
                final String video_origin = intent.getStringExtra("video_origin");
                if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(video_origin)) {
                    BipDetailKeyLog.FROME_TYPE fromType = null;
                    switch (ParseUtil.parseInt(from, 0)) {
                        case 1:
                            fromType = BipDetailKeyLog.FROME_TYPE.HOME;
                            break;
                        case 2:
                            fromType = BipDetailKeyLog.FROME_TYPE.COMPETE;
                            break;
                    }
                    try {
                        DetailActivity.startWithSectionFrom(this, sectionId, fromType, Long.parseLong(video_origin));
                    } catch (NumberFormatException e) {
                        DetailActivity.startWithSectionInternal(this, sectionId, tmpFromInternal, whereFrom);
                    }
                } else {
                    DetailActivity.startWithSectionInternal(this, sectionId, tmpFromInternal, whereFrom);

                    if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_DETAIL);
                    }
                }
            } else if("tvsports_competition_data".equals(mateId)) {
                String competitionID=intent.getStringExtra("competition_id");
                String dataType=intent.getStringExtra("data_type");
                String competitionName=intent.getStringExtra("competition_name");
                // Uses the one-argument parseInt, so the fallback for a missing or non-numeric id
                // is whatever ParseUtil chooses, not the explicit 0 used in the URI branch.
                int id = ParseUtil.parseInt(competitionID);
                if(TextUtils.isEmpty(dataType)) {
                    //赛事id下的所有榜单
                    if(TextUtils.isEmpty(competitionName)) {
                        CompetitionTopListActivity.startByCompetition(this, id, tmpFromInternal);
                    } else {
                        CompetitionTopListActivity.startByCompetitionFrom(this, id, competitionName, tmpFromInternal);
                    }
                } else {
                    int datatype = ParseUtil.parseInt(dataType);
                    if(TextUtils.isEmpty(competitionName)) {
                        CompetitionTopListActivity.startByType(this, datatype, id, tmpFromInternal);
                    } else {
                        CompetitionTopListActivity.startByTypeFrom(this, datatype, id, competitionName, tmpFromInternal);
                    }
                }

                reportAppStart();
            } else if("tvsports_special".equals(mateId) || "tvsports_topic".equals(mateId)) {
                if(TextUtils.isEmpty(templateType)) {
                    templateType = "tvsports_special".equals(mateId) ? "1" : "2";
                }
                // The action branch checks special_id only with checkContentValid; there is no
                // positive-int test. The whole intent is handed to TemplateManager in place of a
                // URI.
                String special_id=intent.getStringExtra("special_id");
                //判断id
                if (!checkContentValid(special_id)) {
                    return;
                }

                TemplateManager.INSTANCE.startView(this, MultiTemplate.class, templateType, null, intent);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL);
                }
            } else if ("tvsports_all_competition".equals(mateId)) {
                AllCompetitionActivity.launch(this, tmpFromInternal);

                reportAppStart();
            } else if("tvsports_diy".equals(mateId)) {
                DiyActivity.start(this, tmpFromInternal);

                if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SECTION);
                }
            } else if("tvsports_carousel".equals(mateId)) {
                CarouselActivity.start(this, intent.getStringExtra("carousel_id"), tmpFromInternal);

                reportAppStart();
            } else if ("tvsports_carousel_single".equals(mateId)) {
                String carousel_id = intent.getStringExtra("carousel_id");
                if (!checkContentValid(carousel_id)) {
                    return;
                }
                CarouselSingleActivity.start(this, carousel_id, tmpFromInternal);
                reportAppStart();
            } else if ("tvsports_competition_detail".equals(mateId)) {
                // Only an empty id on an external launch is stopped here. This branch has no "51"
                // special case, so every non-empty id opens CompetitionDetailActivity.
                String pptvCompetitionId = intent.getStringExtra("pptv_competition_id");
                if (!checkContentValid(pptvCompetitionId))
                    return;
                CompetitionDetailActivity.start(this, pptvCompetitionId, tmpFromInternal);

                reportAppStart();
            } else if ("tvsports_secret_exchange".equals(mateId)) {
                //兑换中心
                if(!UserInfoManager.getInstance().isLogined()) {
                    LoginHelper.startFromOuter(this, tmpFromInternal, "tvsports_secret_exchange");
                } else {
                    UserCenterActivity.startSecretExchange(this);
                }
                reportAppStart();
            } else if ("tvsports_purchase_records".equals(mateId)) {//购买记录
                PurchaseRecordsActivity.start(this);
                reportAppStart();
            }
            // Logs the values the action branch resolved, whether or not mateId matched a page.
            // Early returns skip these lines.
            TLog.e(TAG + " action", "mateId:" + mateId);
            TLog.e(TAG + " action", "is_vip:" + tmpIsVip);
            TLog.e(TAG + " action", "from_internal:" + tmpFromInternal);
            TLog.e(TAG + " action", "template_type:" + templateType);
            TLog.e(TAG + " action", "is_vip:" + tmpIsVip);
        }

        // The activity only forwards and shows nothing, so it closes after any dispatch. Paths
        // that return early have already called finish() inside checkContentValid or the guard
        // checks.
        finish();
    }

    /**
     * Sends the "1" app-start event through BipAppStartKeyLog and SAHelper, but only when
     * whereFrom is outer or quick_show_app. A where_from_self launch reports nothing.
     */
    private void reportAppStart() {
        if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)) {
            BipAppStartKeyLog.onAppStart("1");
            SAHelper.INSTANCE.onAppStart("1");
        }
    }

    /**
     * Fails only when the id is null or empty and the launch came from outside. It then shows the
     * content-offline toast, goes back to the home page's first tab and calls finish() before
     * returning false. Callers must return straight away. A self launch with an empty id returns
     * true and carries on.
     */
    private boolean checkContentValid(String id) {
        if(TextUtils.isEmpty(id) && ("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom))) {
            TVSportsUtils.showErrorToast(this, getString(R.string.content_offline), Toast.LENGTH_SHORT);
            HomeActivity.launchBackToFirstPage(this);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Activity.startActivity(Intent) reaches this two-argument method, so the startActivity calls
     * in this activity go through it. Each non-null intent gets where_from set to the current
     * whereFrom and detection_update set to the defaulted field, replacing any earlier values for
     * those keys.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(intent != null) {
            TLog.d("intent---putExtra---");
            intent.putExtra("where_from", whereFrom);
            intent.putExtra("detection_update", detectionUpdate);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns true after starting ExemptActivity, only on an exempt model whose stored flag says
     * to show it. The && short-circuit means ExemptSPFactory is not created on other models.
     */
    private boolean interceptExempt(Context context, Intent intent) {
        boolean result = false;

        /* 先判断产品型号再判断sp */
        if(DeviceUtil.isExemptModel() && new ExemptSPFactory(context).isShowExempt()) {
            // Forwards the original launch intent so ExemptActivity receives the deep link or
            // action as it arrived. The caller then finishes without routing it.
            ExemptActivity.launch(context, intent);
            result = true;
        }


        return result;
    }
}
