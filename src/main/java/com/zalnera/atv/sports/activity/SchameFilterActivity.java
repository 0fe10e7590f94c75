/*
 * Routes an incoming launch to one screen of the sports app, then finishes itself without showing
 * any UI. onCreate first lets the exempt check take over, then works out the launch source into
 * _whereFrom. It then picks a routing key: from the data URI if there is one, otherwise from the
 * last dot-separated segment of the intent action. Each key starts its target screen with
 * parameters read from the URI query or the intent extras, and external launches also report page
 * or start statistics. The overridden startActivityForResult stamps _whereFrom and
 * _detectionUpdate onto outgoing intents, so both fields must be settled before any screen is
 * started.
 */
package com.zalnera.atv.sports.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.zalnera.atv.common.analytics.action.SAStartAction;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.bip.AppStartKeyLog;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.bip.BipPageKeyLog;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.LoginHelper;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MarkerInterface;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.sony.ExemptActivity;
import com.zalnera.atv.sports.sony.ExemptSPFactory;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.template.TemplateManager;
import com.zalnera.atv.sports.template.view.TemplateView;

import java.net.URLDecoder;

/**
 * 处理外部跳转URI分发
 */
public class SchameFilterActivity extends Activity implements MarkerInterface {

    /**
     * Forwarded as the detection_update extra by startActivityForResult. onCreate replaces it with
     * the incoming detection_update value, or with "0" when that value is missing or empty.
     */
    private String _detectionUpdate = "0";

    /**
     * Launch-source tag that drives every "external launch" check in this class. onCreate
     * overwrites this default with the where_from extra, which may be null. Both routing paths
     * then turn any value other than "where_from_self" into "where_from_outer" or
     * "where_from_quick_show_app".
     */
    private String _whereFrom = "where_from_self";

    /**
     * 外部启动时上报启动日志
     */
    private void reportExternalEntry() {
        // Only the two external source tags count, so a launch from inside the app
        // ("where_from_self") sends no start report. Both the start log and the analytics start
        // event get the same "1" argument.
        if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
            //bip启动日志统计
            AppStartKeyLog.reportAppStart("1");
            //数数启动统计
            SAStartAction.getInstance().trackStart("1");
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Every path through this method ends in finish(), either here at an early exit or at the
        // end after dispatch, so the activity acts only as a trampoline.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent there is nothing to route, so the activity closes before touching
        // _whereFrom or any parameter.
        if (intent == null) {
            finish();
            LogUtils2.logDebugTagged("SchameFilterActivity", "onCreate---intent == null");
            return;
        }
        // 根据渠道拦截，并跳转进入免责声明页面
        if (interceptForExempt(this, intent)) {
            // interceptForExempt has already launched the exempt screen with the original intent.
            // Returning here, before where_from is read, means no stack clearing, routing or
            // statistics happen for this launch.
            finish();
            LogUtils2.logDebugTagged("SchameFilterActivity", "onCreate---interceptorShowExempt---");
            return;
        }

        // A missing extra gives null, and TextUtils.equals(null, "where_from_self") is false, so
        // an intent without where_from is handled as coming from outside the app.
        _whereFrom = intent.getStringExtra("where_from");
        if (!TextUtils.equals(_whereFrom, "where_from_self")) {
            LogUtils2.logDebugTagged("SchameFilterActivity", "intent.getPackage()=" + intent.getPackage() + ",getPackageName()=" + getPackageName());
            // Any launch not marked as self-originated clears the app's ActivityStack before the
            // new screen is opened.
            ActivityStack.clear();
        }

        // The data URI takes priority. The intent action is used for routing only when getData()
        // returns null, in the else branch below.
        Uri uri = intent.getData();
        String action = intent.getAction();

        LogUtils2.logDebugTagged("SchameFilterActivity", "SchameFilterActivity onCreate--uri-" + uri + "  action= " + action);
        if (null != uri) {
            String uri_host = uri.getHost();
            String uri_path = uri.getPath();

            String is_vip = uri.getQueryParameter("is_vip");
            String from_internal = uri.getQueryParameter("from_internal");
            String template_type = uri.getQueryParameter("template_type");

            // The raw value is kept apart from _detectionUpdate because the two QR code branches
            // put this possibly null string into their intent directly.
            String tmpDetectionUpdate = uri.getQueryParameter("detection_update");

            //带来源标记
            if (TextUtils.isEmpty(is_vip)) {
                // Missing or empty is_vip and from_internal become "0", so later "1".equals checks
                // and the target screens never get null for these two.
                is_vip = "0";
            }
            if (TextUtils.isEmpty(from_internal)) {
                from_internal = "0";
            }

            // Source reclassification: a non-self launch with from_internal "1" becomes
            // "where_from_quick_show_app", and any other value becomes "where_from_outer". For
            // example, an intent with no where_from and no from_internal ends up as
            // "where_from_outer".
            if (!TextUtils.equals(_whereFrom, "where_from_self")) {
                if ("1".equals(from_internal)) {
                    _whereFrom = "where_from_quick_show_app";
                } else {
                    _whereFrom = "where_from_outer";
                }
            }
            // An empty or absent detection_update falls back to "0", matching the field's initial
            // value.
            _detectionUpdate = TextUtils.isEmpty(tmpDetectionUpdate) ? "0" : tmpDetectionUpdate;
            LogUtils2.logDebug("uri_host=" + uri_host + ",uri_path=" + uri_path + ",is_vip-" + is_vip);
            // 主机名为本应用包名且路径为/subpage时，按pageid参数分发
            String uriMateStr = uri_host;
            // The routing key is normally the URI host. Only when the host equals this app's
            // package name and the path is exactly "/subpage" does the pageid query parameter
            // become the key. For example, host = package name, path "/subpage",
            // pageid=tvsports_vip routes to the VIP purchase branch.
            if (getPackageName().equals(uri_host) && "/subpage".equals(uri_path)) {
                String pageId = uri.getQueryParameter("pageid");
                if (TextUtils.isEmpty(pageId)) {
                    // A /subpage URI with no pageid routes to the home screen branch.
                    pageId = "tvsports_homesports";
                }
                uriMateStr = pageId;
            }

            // On the platform that SportIds.isFirstPlatform reports, the home route always forces
            // from_internal to "1". The source is then reclassified again, because the earlier
            // classification used the old from_internal value.
            if ("tvsports_homesports".equals(uriMateStr)) {
                if (SportIds.isFirstPlatform(this)) {
                    from_internal = "1";
                }
                if (!TextUtils.equals(_whereFrom, "where_from_self")) {
                    if ("1".equals(from_internal)) {
                        _whereFrom = "where_from_quick_show_app";
                    } else {
                        _whereFrom = "where_from_outer";
                    }
                }
                // init_home_page_index is passed through as a raw string, possibly null, and
                // HomeActivity interprets it.
                String initTabIndex = uri.getQueryParameter("init_home_page_index");
                HomeActivity.startWithPageIndex(this, initTabIndex, from_internal);
            } else if ("tvsports_competition_outin".equals(uriMateStr)) {
                // pptv_sports_id is passed unchecked, and may be null, to the competition screen.
                String pptv_sports_id = uri.getQueryParameter("pptv_sports_id");
                CompetitionActivity.startCompetitionOutIn(this, pptv_sports_id, from_internal);
            } else if ("tvsports_game_schedule".equals(uriMateStr)) {
                // 赛程页
                String schedule_position = uri.getQueryParameter("schedule_position");
                ScheduleAllActivity.startFromSchedule(this, schedule_position, from_internal);

                // Page statistics for the schedule screen are logged only for external launches,
                // the same pattern as the other page-logging branches.
                if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE);
                }
            } else if ("tvsports_competition_schedule".equals(uriMateStr)) {
                // 赛事赛程
                String pptv_sports_id = uri.getQueryParameter("pptv_sports_id");
                String game_round = uri.getQueryParameter("game_round");

                // A missing or unparsable game_round becomes -1 through
                // ParseUtil2.parseIntOrDefault before it reaches ScheduleSeasonActivity.
                ScheduleSeasonActivity.launch(this, pptv_sports_id, ParseUtil2.parseIntOrDefault(game_round, -1), null, from_internal);
                // This branch sends app-start reports instead of a page log, the same two calls
                // that reportExternalEntry makes.
                if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                    //bip启动日志统计
                    AppStartKeyLog.reportAppStart("1");
                    //数数启动统计
                    SAStartAction.getInstance().trackStart("1");
                }

            } else if ("tvsports_play_vod".equals(uriMateStr)) {
                String play_id = uri.getQueryParameter("play_id");//点播ID
                String is_pay = uri.getQueryParameter("is_pay");

                String corner_block = uri.getQueryParameter("corner_block");

                // is_vip here is the defaulted value, so the player redirect receives "0" rather
                // than null when the URI omits it.
                RedirectActivity.startPlayVod(this, play_id, is_pay, is_vip, corner_block, from_internal);


            } else if ("tvsports_play_live".equals(uriMateStr)) {
                String play_id = uri.getQueryParameter("play_id");//直播ID
                String section_id = uri.getQueryParameter("section_id");
                String is_pay = uri.getQueryParameter("is_pay");
                String start_time = uri.getQueryParameter("start_time");
                String end_time = uri.getQueryParameter("end_time");
                String replay_id = uri.getQueryParameter("replay_id");

                String corner_block = uri.getQueryParameter("corner_block");
                String recommend_title = uri.getQueryParameter("recommend_title");

                // Every live-playback parameter is read from the query and may be null. Only
                // is_vip and from_internal have defaults.
                RedirectActivity.startPlayLive(this, play_id, section_id
                        , is_pay, start_time, end_time, replay_id, is_vip, corner_block, from_internal, recommend_title);


            } else if ("tvsports_vip".equals(uriMateStr)) {

                // A VIP purchase screen launch, followed by a VIP_BUY page log for external
                // sources.
                VIPBuyActivity.start(this, from_internal);
                if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                    //bip启动日志统计
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_BUY);
                }
            } else if ("tvsports_vip_team".equals(uriMateStr)) {
                // The second argument is 1 for the tvsports_vip_team key and 0 for the
                // tvsports_vip_competition key below, so one activity serves both routes.
                VIPTeamActivity.startFrom(this, 1, from_internal);
                if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                    //bip启动日志统计
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_TEAM);
                }
            } else if ("tvsports_vip_competition".equals(uriMateStr)) {
                VIPTeamActivity.startFrom(this, 0, from_internal);
                if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                    //bip启动日志统计
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_COMPETITION);
                }
            } else if ("tvsports_vip_duration".equals(uriMateStr)) {
                // VIP 续期
                // 没有third_pid参数时跳转VIP购买专区
                String third_pid = uri.getQueryParameter("third_pid");

                // An empty or missing third_pid falls back to the general VIP purchase screen.
                // That fallback logs no page statistics, while the renewal screen does for
                // external launches.
                if (!TextUtils.isEmpty(third_pid)) {
                    // VIP续期二级页面
                    VIPValidityActivity.startFromInternal(this, third_pid, from_internal);
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        //bip启动日志统计
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_DURATION);
                    }
                } else {
                    // VIP购买专区
                    VIPBuyActivity.start(this, from_internal);
                }
            } else if ("tvsports_user_center".equals(uriMateStr)) {
                // An implicit intent built from the user-center action string. It carries no
                // extras of its own beyond those the startActivityForResult override adds.
                startActivity(new Intent("android.intent.action.PPTV_ATV_USERCENTER"));
            } else if ("tvsports_login".equals(uriMateStr)) {
                // 用户登录后跳转到用户中心
                if (!AtvUtils.isVipUser()) {
                    // Users for whom AtvUtils.isVipUser() is false go to login with
                    // "tvsports_user_center" as the follow-up target. For VIP users this branch
                    // starts nothing and only logs the user-center page for external launches.
                    LoginHelper.startFromOuter(this, from_internal, "tvsports_user_center");
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        //bip启动日志统计
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_LOGIN);
                    }
                } else {
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER);
                    }
                }
            } else if ("tvsports_subscribe".equals(uriMateStr)) {
                // The subscribe key starts no screen. It only records the page statistic for
                // external launches before the activity finishes.
                if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                    //bip启动日志统计
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SUBSCRIBE);
                }
            } else if ("tvsports_detail".equals(uriMateStr)) {
                // 打开点播或直播列表的详情页面
                String section_id = uri.getQueryParameter("section_id");
                // The early return needs both conditions. section_id must fail
                // ErrorMessages.isPositiveInt, and checkContentAvailable must return false, which
                // happens only when the id is empty on an external launch. In that case
                // checkContentAvailable has already shown the toast, opened home and finished. An
                // empty id on a self launch, or a non-empty non-numeric id, still continues.
                if (!ErrorMessages.isPositiveInt(section_id) &&
                        !checkContentAvailable(section_id)) {
                    return;
                }
                String from = uri.getQueryParameter("from");
                String videoOrigin = uri.getQueryParameter("video_origin");
                if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(videoOrigin)) {
                    // from is parsed with 0 as fallback. 1 maps to HOME, 2 to COMPETE, and any
                    // other value leaves fromType null, which is still passed to startWithSection.
                    int fromValue = ExtraReader.parseIntOr(from, 0);
                    BipDetailKeyLog.FROME_TYPE fromType = null;
                    switch (fromValue) {
                        case 1:
                            fromType = BipDetailKeyLog.FROME_TYPE.HOME;
                            break;
                        case 2:
                            fromType = BipDetailKeyLog.FROME_TYPE.COMPETE;
                            break;
                    }
                    // This path needs both from and video_origin. A video_origin that is not a
                    // decimal long opens the page as without them.
                    try {
                        TVDetailActivity.startWithSection(this, section_id, fromType, Long.parseLong(videoOrigin));
                    } catch (NumberFormatException e) {
                        TVDetailActivity.startWithWhereFrom(this, section_id, from_internal, _whereFrom);
                    }
                } else {
                    // The PAGE_DETAIL statistic is logged only on this path, not when from and
                    // video_origin are both present.
                    TVDetailActivity.startWithWhereFrom(this, section_id, from_internal, _whereFrom);
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        //bip启动日志统计
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_DETAIL);
                    }
                }
            } else if ("tvsports_competition_data".equals(uriMateStr)) {
                // 打开赛事的数据详情页
                String competition_id;
                String data_type;
                String competition_name;

                competition_id = uri.getQueryParameter("competition_id");
                data_type = uri.getQueryParameter("data_type");
                competition_name = uri.getQueryParameter("competition_name");

                // A missing or unparsable competition_id becomes 0. The four calls below cover
                // every combination of data_type present or absent and competition_name present or
                // absent.
                int competitionId = ExtraReader.parseIntOr(competition_id, 0);
                if (TextUtils.isEmpty(data_type)) {
                    if (TextUtils.isEmpty(competition_name)) {
                        CompetitionTopListActivity.startByCompetition(this, competitionId, from_internal);
                    } else {
                        CompetitionTopListActivity.startActivity(this, competitionId, competition_name, from_internal);
                    }
                } else {
                    // data_type is parsed only when non-empty, again with 0 as fallback, so "abc"
                    // still takes the data-type launch with dataType 0.
                    int dataType = ExtraReader.parseIntOr(data_type, 0);
                    if (TextUtils.isEmpty(competition_name)) {
                        CompetitionTopListActivity.startByDataType(this, dataType, competitionId, from_internal);
                    } else {
                        CompetitionTopListActivity.startWithDataType(this, dataType, competitionId, competition_name, from_internal);
                    }
                }
                reportExternalEntry();
            } else if ("tvsports_special".equals(uriMateStr) || "tvsports_topic".equals(uriMateStr)) {
                // 打开专题的二级页面

                if (TextUtils.isEmpty(template_type)) {
                    // An explicit template_type query value wins. Otherwise "tvsports_special"
                    // uses template "1" and "tvsports_topic" uses template "2".
                    if ("tvsports_special".equals(uriMateStr)) {
                        template_type = "1";
                    } else {
                        template_type = "2";
                    }
                }

                String special_id = uri.getQueryParameter("special_id");
                // Same guard as the detail route: only an empty special_id on an external launch
                // stops here, after checkContentAvailable has redirected home.
                if (!ErrorMessages.isPositiveInt(special_id) &&
                        !checkContentAvailable(special_id)) {
                    return;
                }
                // The whole URI is handed to the template view, so the target screen reads
                // special_id and any other parameters itself.
                TemplateManager.INSTANCE.startView(this, TemplateView.class, template_type, null, uri);

                if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                    //bip启动日志统计
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL);
                }

            } else if ("tvsports_all_competition".equals(uriMateStr)) {
                // 打开所有赛事列表
                AllCompetitionActivity.start(this, from_internal);
                reportExternalEntry();
            } else if ("tvsports_diy".equals(uriMateStr)) {
                //跳转至DIY专区
                DiyActivity.start(this, from_internal);
                if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                    //bip启动日志统计
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SECTION);
                }
            } else if ("tvsports_carousel".equals(uriMateStr)) {
                // carousel_id is passed without an availability check, unlike the single-carousel
                // route below.
                CarouselActivity.start(this, uri.getQueryParameter("carousel_id"), from_internal);
                reportExternalEntry();
            } else if ("tvsports_carousel_single".equals(uriMateStr)) {
                String carousel_id = uri.getQueryParameter("carousel_id");
                // Only an empty carousel_id on an external launch returns here. A self launch with
                // an empty id still starts CarouselSingleActivity.
                if (!checkContentAvailable(carousel_id)) {
                    return;
                }
                CarouselSingleActivity.start(this, carousel_id, from_internal);
                reportExternalEntry();
            } else if ("tvsports_competition_detail".equals(uriMateStr)) {
                // 直接跳转二级赛事页
                String pptv_competition_id = uri.getQueryParameter("pptv_competition_id");
                if (!checkContentAvailable(pptv_competition_id)) {
                    return;
                }
                // The exact id "51" opens CompetitionActivity with that id, and any other id opens
                // the competition detail screen. The action-based path has no such special case.
                if ("51".equals(pptv_competition_id)) {
                    CompetitionActivity.start(this, "51");
                } else {
                    CompetitionDetailActivity.start(this, pptv_competition_id, from_internal);
                }
                reportExternalEntry();
            } else if ("tvsports_secret_exchange".equals(uriMateStr)) {
                // 秘籍兑换

                if (!AtvUtils.isVipUser()) {
                    //非VIP需要先来登陆页面
                    LoginHelper.startFromOuter(this, from_internal, "tvsports_secret_exchange");
                }

                // VIP users start no screen in this branch, yet the external start report is still
                // sent.
                reportExternalEntry();
            } else if ("tvsports_purchase_records".equals(uriMateStr)) {
                // 购买记录
                PurchaseRecordsActivity.start(this);
                reportExternalEntry();
            } else if ("tvsports_team_player_detail".equals(uriMateStr)) {
                //进入到球队或球员详情页
                TeamAndPlayerActivity.Info info = new TeamAndPlayerActivity.Info();
                // Only the value "2" selects the player branch below. Anything else, including
                // null or an empty string from the fallback scan, is handled as a team.
                String dataType = uri.getQueryParameter("data_type");
                //取不到参数时从原始URI串中截取data_type的值
                if (dataType == null) {
                    // Fallback scan over the full URI text. It starts at the first "data_type",
                    // takes the text after the next "=", and stops at the following "&" or the end
                    // of the string. If no "=" lies inside that range, valueStart is inc - 1 and
                    // the substring is empty. For example, "...data_type=2&team_name=A" yields
                    // "2".
                    String uriStr = uri.toString();
                    int inc = uriStr.length();
                    int dtIndex = uriStr.indexOf("data_type");
                    int equalSignIndex = uriStr.indexOf("=", dtIndex);
                    int andSignIndex = uriStr.indexOf("&", dtIndex);
                    if (andSignIndex != -1) {
                        inc = andSignIndex;
                    }
                    int valueStart;
                    if (equalSignIndex <= inc && equalSignIndex != -1) {
                        valueStart = equalSignIndex;
                    } else {
                        valueStart = inc - 1;
                    }
                    dataType = uriStr.substring(valueStart + 1, inc);
                }
                String teamName = uri.getQueryParameter("team_name");
                String teamLogo = uri.getQueryParameter("team_logo");

                LogUtils2.logDebug("dataType = " + dataType + "; teamName = " + teamName + "; teamLogo = " + teamLogo);
                int type;
                String name;
                // For players, name comes from player_name and the player logo goes into info.
                // Team name and logo are still set on info in both cases, right after this block.
                if ("2".equals(dataType)) {
                    //如果是球员的
                    type = 2;

                    name = uri.getQueryParameter("player_name");
                    String playerLogo = uri.getQueryParameter("player_logo");
                    LogUtils2.logDebug("playerName = " + name + "; playerLogo " + playerLogo);

                    info.setPlayerName(name);
                    info.setPlayerIconUrl(playerLogo);
                } else {
                    //默认按球队
                    type = 1;
                    name = teamName;
                }
                info.setTeamName(teamName);
                info.setTeamIconUrl(teamLogo);

                // type is 2 for a player and 1 for a team, and name is the player or team name
                // matching that type.
                TeamAndPlayerActivity.start(this, type, name, info);
                reportExternalEntry();
            } else if ("tvsports_webcontrol".equals(uriMateStr)) {
                //跳转到二维码页面QRCodeShowActivity
                String url = intent.getStringExtra("url");
                String bg_url = intent.getStringExtra("bg_url");
                String group_id = intent.getStringExtra("group_id");
                // Both values are URL-decoded as UTF-8. If decoding throws, for example because an
                // extra is missing, the exception is only printed and the values stay as read,
                // possibly undecoded or null.
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    bg_url = URLDecoder.decode(bg_url, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty url on an external launch returns to the home screen instead of opening
                // the QR code page.
                if (!checkContentAvailable(url)) {
                    return;
                }

                // An explicit-component intent for QRCodeShowActivity that forwards source,
                // from_internal, detection_update and the decoded strings.
                Intent i = new Intent();
                i.putExtra("where_from", _whereFrom);
                i.putExtra("from_internal", from_internal);

                i.putExtra("detection_update", tmpDetectionUpdate);

                i.putExtra("url", url);
                i.putExtra("bg_url", bg_url);

                i.putExtra("group_id", group_id);

                i.setComponent(new ComponentName(this, QRCodeShowActivity.class));
                startActivity(i);

                reportExternalEntry();
            } else if ("tvsports_qrcode".equals(uriMateStr)) {
                //跳转到二维码页面QRCodeShowActivity，url和bg_url为Base64编码
                String url = uri.getQueryParameter("url");
                String bg_url = uri.getQueryParameter("bg_url");

                // Input that is not valid Base64, or that is missing, throws inside this try. The
                // exception is only printed, and the raw query values are used as they are.
                try {
                    url = new String(Base64.decode(url, Base64.DEFAULT), "UTF-8");
                    bg_url = new String(Base64.decode(bg_url, Base64.DEFAULT), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!checkContentAvailable(url)) {
                    return;
                }

                Intent i = new Intent();
                i.putExtra("where_from", _whereFrom);
                i.putExtra("from_internal", from_internal);

                i.putExtra("detection_update", tmpDetectionUpdate);

                i.putExtra("url", url);
                i.putExtra("bg_url", bg_url);

                i.setComponent(new ComponentName(this, QRCodeShowActivity.class));
                startActivity(i);

                reportExternalEntry();
            }

            // These error-level logs run only when no branch returned early. They record the
            // parsed parameters after dispatch, including routes that matched no key.
            LogUtils2.logErrorTagged("SchameFilterActivity uri", "uri_host:" + uri_host);
            LogUtils2.logErrorTagged("SchameFilterActivity uri", "uri_path:" + uri_path);
            LogUtils2.logErrorTagged("SchameFilterActivity uri", "is_vip:" + is_vip);
            LogUtils2.logErrorTagged("SchameFilterActivity uri", "from_internal:" + from_internal);
            LogUtils2.logErrorTagged("SchameFilterActivity uri", "template_type:" + template_type);
            LogUtils2.logErrorTagged("SchameFilterActivity uri", "detection_update:" + tmpDetectionUpdate);
        } else {
            //无uri时按action的最后一段分发

            if (null != action) {

                // The routing key is the last dot-separated segment of the action, lowercased. For
                // example, action "a.b.TVSPORTS_VIP" gives "tvsports_vip". An action without dots
                // is used whole.
                String[] actions = action.split("\\.");
                String mateId = actions[actions.length - 1];

                if (null != mateId) {
                    mateId = mateId.toLowerCase();
                }

                // On this path every parameter comes from intent extras, not from a URI.
                String is_vip = intent.getStringExtra("is_vip");
                String from_internal = intent.getStringExtra("from_internal");
                String template_type = intent.getStringExtra("template_type");

                //带来源标记

                if (TextUtils.isEmpty(is_vip)) {
                    is_vip = "0";
                }
                if (TextUtils.isEmpty(from_internal)) {
                    // from_internal may also arrive as an int extra. That int, or 0 when it is
                    // absent, becomes its string form, so this path also never leaves
                    // from_internal null.
                    from_internal = String.valueOf(intent.getIntExtra("from_internal", 0));
                }


                // Same reclassification as the URI path, keyed on the final from_internal string:
                // "1" gives quick-show, anything else gives outer.
                if (!TextUtils.equals(_whereFrom, "where_from_self")) {
                    if ("1".equals(from_internal)) {
                        _whereFrom = "where_from_quick_show_app";
                    } else {
                        _whereFrom = "where_from_outer";
                    }
                }
                String tmpDetectionUpdate = intent.getStringExtra("detection_update");
                // Like the URI path, an empty detection_update is stored as "0".
                _detectionUpdate = TextUtils.isEmpty(tmpDetectionUpdate) ? "0" : tmpDetectionUpdate;

                if ("tvsports_homesports".equals(mateId)) {
                    // Same home-route rule as the URI path: the first platform forces
                    // from_internal "1", followed by a fresh source reclassification.
                    if (SportIds.isFirstPlatform(this)) {
                        from_internal = "1";
                    }
                    if (!TextUtils.equals(_whereFrom, "where_from_self")) {
                        if ("1".equals(from_internal)) {
                            _whereFrom = "where_from_quick_show_app";
                        } else {
                            _whereFrom = "where_from_outer";
                        }
                    }
                    String initTabIndex = intent.getStringExtra("init_home_page_index");
                    HomeActivity.startWithPageIndex(this, initTabIndex, from_internal);
                } else if ("tvsports_competition_outin".equals(mateId)) {
                    String pptv_sports_id = intent.getStringExtra("pptv_sports_id");
                    CompetitionActivity.startCompetitionOutIn(this, pptv_sports_id, from_internal);
                } else if ("competition_pptv_outin".equals(mateId)) {
                    // "competition_pptv_outin" is an action-only alias that starts the same
                    // competition screen as "tvsports_competition_outin".
                    String pptv_sports_id = intent.getStringExtra("pptv_sports_id");
                    CompetitionActivity.startCompetitionOutIn(this, pptv_sports_id, from_internal);
                } else if ("tvsports_game_schedule".equals(mateId)) {
                    //赛程页
                    String schedule_position = intent.getStringExtra("schedule_position");
                    ScheduleAllActivity.startFromSchedule(this, schedule_position, from_internal);

                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE);
                    }
                } else if ("tvsports_competition_schedule".equals(mateId)) {
                    //对应赛事某一个比赛轮次节点
                    String pptv_sports_id = intent.getStringExtra("pptv_sports_id");
                    String game_round = intent.getStringExtra("game_round");

                    // A missing or non-numeric game_round extra becomes -1 before it reaches
                    // ScheduleSeasonActivity.
                    ScheduleSeasonActivity.launch(this, pptv_sports_id, ParseUtil2.parseIntOrDefault(game_round, -1), null, from_internal);
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        //bip启动日志统计
                        AppStartKeyLog.reportAppStart("1");
                        //数数启动统计
                        SAStartAction.getInstance().trackStart("1");
                    }

                } else if ("tvsports_play_vod".equals(mateId)) {
                    //  点播播放
                    String play_id = intent.getStringExtra("play_id");//点播ID
                    String is_pay = intent.getStringExtra("is_pay");

                    String corner_block = intent.getStringExtra("corner_block");
                    // is_vip was already defaulted to "0" above, so the redirect never receives
                    // null for it.
                    RedirectActivity.startPlayVod(this, play_id, is_pay, is_vip, corner_block, from_internal);
                } else if ("tvsports_play_live".equals(mateId)) {
                    //  直播播放
                    String play_id = intent.getStringExtra("play_id");//直播ID
                    String section_id = intent.getStringExtra("section_id");
                    String is_pay = intent.getStringExtra("is_pay");
                    String start_time = intent.getStringExtra("start_time");
                    String end_time = intent.getStringExtra("end_time");
                    String replay_id = intent.getStringExtra("replay_id");

                    String corner_block = intent.getStringExtra("corner_block");
                    String recommend_title = uri != null ? uri.getQueryParameter("recommend_title") : "";

                    RedirectActivity.startPlayLive(this, play_id, section_id
                            , is_pay, start_time, end_time, replay_id, is_vip, corner_block, from_internal, recommend_title);
                } else if ("tvsports_vip".equals(mateId)) {
                    //跳转到VIP购买页面
                    VIPBuyActivity.start(this, from_internal);
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_BUY);
                    }
                } else if ("tvsports_vip_team".equals(mateId)) {
                    // Same 1 and 0 split as the URI path: 1 for the team key, 0 for the
                    // competition key.
                    VIPTeamActivity.startFrom(this, 1, from_internal);
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_TEAM);
                    }
                } else if ("tvsports_vip_competition".equals(mateId)) {
                    VIPTeamActivity.startFrom(this, 0, from_internal);
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_COMPETITION);
                    }
                } else if ("tvsports_vip_duration".equals(mateId)) {
                    // VIP 续期
                    // 没有third_pid参数时跳转VIP购买专区
                    String third_pid = intent.getStringExtra("third_pid");

                    // As in the URI path, an empty third_pid falls back to the purchase screen
                    // without a page log.
                    if (!TextUtils.isEmpty(third_pid)) {
                        // VIP续期二级页面
                        VIPValidityActivity.startFromInternal(this, third_pid, from_internal);
                        if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                            BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_VIP_DURATION);
                        }
                    } else {
                        // VIP购买专区
                        VIPBuyActivity.start(this, from_internal);
                    }
                } else if ("tvsports_user_center".equals(mateId)) {
                    // On the action path the user-center key starts no screen. It only logs the
                    // page for external launches.
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER);
                    }
                } else if ("tvsports_login".equals(mateId)) {
                    // 用户登录后跳转到用户中心
                    if (!AtvUtils.isVipUser()) {
                        //登陆页面
                        LoginHelper.startFromOuter(this, from_internal, "tvsports_user_center");
                        if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                            BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_LOGIN);
                        }
                    } else {
                        if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                            BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER);
                        }
                    }
                } else if ("tvsports_subscribe".equals(mateId)) {
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SUBSCRIBE);
                    }
                } else if ("tvsports_detail".equals(mateId)) {
                    //跳转到详情页面
                    String section_id = intent.getStringExtra("section_id");
                    // The early return happens only when section_id is not a positive int and is
                    // also empty on an external launch.
                    if (!ErrorMessages.isPositiveInt(section_id) &&
                            !checkContentAvailable(section_id)) {
                        return;
                    }
                    String from = intent.getStringExtra("from");
                    String videoOrigin = intent.getStringExtra("video_origin");
                    if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(videoOrigin)) {
                        // from maps 1 to HOME and 2 to COMPETE, and any other value leaves
                        // fromType null.
                        int fromValue = ExtraReader.parseIntOr(from, 0);
                        BipDetailKeyLog.FROME_TYPE fromType = null;
                        switch (fromValue) {
                            case 1:
                                fromType = BipDetailKeyLog.FROME_TYPE.HOME;
                                break;
                            case 2:
                                fromType = BipDetailKeyLog.FROME_TYPE.COMPETE;
                                break;
                        }
                        // A video_origin that is not a decimal long opens the page as without it.
                        try {
                            TVDetailActivity.startWithSection(this, section_id, fromType, Long.parseLong(videoOrigin));
                        } catch (NumberFormatException e) {
                            TVDetailActivity.startWithWhereFrom(this, section_id, from_internal, _whereFrom);
                        }
                    } else {
                        TVDetailActivity.startWithWhereFrom(this, section_id, from_internal, _whereFrom);
                        if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                            BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_DETAIL);
                        }
                    }
                } else if ("tvsports_competition_data".equals(mateId)) {
                    //跳转到赛事的数据详情页
                    String competition_id = intent.getStringExtra("competition_id");
                    String data_type = intent.getStringExtra("data_type");
                    String competition_name = intent.getStringExtra("competition_name");

                    // This path parses its ids with ParseUtil2.parseInt, not
                    // ExtraReader.parseIntOr, and then uses the same four-way choice as the URI
                    // path.
                    int competitionId = ParseUtil2.parseInt(competition_id);
                    if (TextUtils.isEmpty(data_type)) {
                        if (TextUtils.isEmpty(competition_name)) {
                            CompetitionTopListActivity.startByCompetition(this, competitionId, from_internal);
                        } else {
                            CompetitionTopListActivity.startActivity(this, competitionId, competition_name, from_internal);
                        }
                    } else {
                        int dataType = ParseUtil2.parseInt(data_type);
                        if (TextUtils.isEmpty(competition_name)) {
                            CompetitionTopListActivity.startByDataType(this, dataType, competitionId, from_internal);
                        } else {
                            CompetitionTopListActivity.startWithDataType(this, dataType, competitionId, competition_name, from_internal);
                        }
                    }
                    reportExternalEntry();
                } else if ("tvsports_special".equals(mateId) || "tvsports_topic".equals(mateId)) {
                    //专题页，按模板类型打开模板布局

                    if (TextUtils.isEmpty(template_type)) {
                        // template_type defaults to "1" for special and "2" for topic only when
                        // the extra is empty.
                        if ("tvsports_special".equals(mateId)) {
                            template_type = "1";
                        } else {
                            template_type = "2";
                        }
                    }

                    String special_id = intent.getStringExtra("special_id");
                    // Unlike the URI path, there is no positive-int test here, so only
                    // checkContentAvailable decides. An empty special_id on an external launch
                    // aborts.
                    if (!checkContentAvailable(special_id)) {
                        return;
                    }
                    // The template view receives the intent itself, so it reads special_id and the
                    // other extras directly.
                    TemplateManager.INSTANCE.startView(this, TemplateView.class, template_type, null, intent);
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL);
                    }
                } else if ("tvsports_all_competition".equals(mateId)) {
                    //所有赛事列表
                    AllCompetitionActivity.start(this, from_internal);
                    reportExternalEntry();
                } else if ("tvsports_diy".equals(mateId)) {
                    //跳转至DIY专区
                    DiyActivity.start(this, from_internal);
                    if ("where_from_outer".equals(_whereFrom) || "where_from_quick_show_app".equals(_whereFrom)) {
                        BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SECTION);
                    }
                } else if ("tvsports_carousel".equals(mateId)) {
                    CarouselActivity.start(this, intent.getStringExtra("carousel_id"), from_internal);
                    reportExternalEntry();
                } else if ("tvsports_carousel_single".equals(mateId)) {
                    String carousel_id = intent.getStringExtra("carousel_id");
                    // As in the URI path, only an empty carousel_id on an external launch stops
                    // the single-carousel screen.
                    if (!checkContentAvailable(carousel_id)) {
                        return;
                    }
                    CarouselSingleActivity.start(this, carousel_id, from_internal);
                    reportExternalEntry();
                } else if ("tvsports_competition_detail".equals(mateId)) {
                    // 直接跳转二级赛事页
                    String pptv_competition_id = intent.getStringExtra("pptv_competition_id");
                    if (!checkContentAvailable(pptv_competition_id)) {
                        return;
                    }
                    // Every non-empty competition id, including "51", opens the competition detail
                    // screen on this path.
                    CompetitionDetailActivity.start(this, pptv_competition_id, from_internal);
                    reportExternalEntry();
                } else if ("tvsports_secret_exchange".equals(mateId)) {
                    // 秘籍兑换

                    if (!AtvUtils.isVipUser()) {
                        //非VIP需要先来登陆页面
                        LoginHelper.startFromOuter(this, from_internal, "tvsports_secret_exchange");
                    }

                    // VIP users start nothing here but still trigger the external start report.
                    reportExternalEntry();
                } else if ("tvsports_purchase_records".equals(mateId)) {
                    //跳转至购买记录页面
                    PurchaseRecordsActivity.start(this);
                    reportExternalEntry();
                }

                // These logs record the resolved key and parameters whenever a non-null action was
                // dispatched without an early return.
                LogUtils2.logErrorTagged("SchameFilterActivity action", "mateId:" + mateId);
                LogUtils2.logErrorTagged("SchameFilterActivity action", "is_vip:" + is_vip);
                LogUtils2.logErrorTagged("SchameFilterActivity action", "from_internal:" + from_internal);
                LogUtils2.logErrorTagged("SchameFilterActivity action", "template_type:" + template_type);
                LogUtils2.logErrorTagged("SchameFilterActivity action", "is_vip:" + is_vip);
            }
        }

        // Reached after every dispatch that did not return early. It also runs when the URI key or
        // action matched no route, or when there was neither a URI nor an action.
        finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Activity.startActivity without options reaches this two-argument overload. Intents
        // started from this activity therefore get where_from and detection_update set to the
        // current field values, replacing extras of the same name. A null intent is passed on
        // unchanged.
        if (intent != null) {
            LogUtils2.logDebug("intent---putExtra---");
            intent.putExtra("where_from", _whereFrom);
            intent.putExtra("detection_update", _detectionUpdate);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 检查对应内容是否存在
     */
    private boolean checkContentAvailable(String contentId) {
        // Returns false only for an empty id on an external launch. It then shows the offline
        // toast, opens the home screen's first page and finishes, so callers just return. For a
        // self launch, an empty id returns true and the caller continues.
        if (TextUtils.isEmpty(contentId) &&
                ("where_from_outer".equals(_whereFrom)
                        || "where_from_quick_show_app".equals(_whereFrom))) {
            SportsUtils.showToast(this, getString(TextResourceIds.content_offline), Toast.LENGTH_SHORT);
            //外部处理进入页面应该重新回到App首页
            HomeActivity.startBackToFirstPage(this);
            finish();
            return false;
        }
        return true;
    }

    /**
     * 拦截后处理，若isShowExempt返回true则跳转到"免责声明"页
     *
     * @return true，如果isShowExempt返回true
     */
    private boolean interceptForExempt(Context context, Intent intent) {
        // The exempt screen is considered only on the platform for which
        // SportIds.isSpecialPlatform() is true, and only when ExemptSPFactory.isShowExempt() also
        // says so. It then receives the original intent, so the launch can still be handled after
        // the exempt screen.
        if (SportIds.isSpecialPlatform()) {
            ExemptSPFactory exemptSPFactory = new ExemptSPFactory(context);
            if (exemptSPFactory.isShowExempt()) {
                ExemptActivity.launch(context, intent);
                return true;
            }
        }
        return false;
    }
}
