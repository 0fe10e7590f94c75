/*
 * Turns an incoming link or custom action into a launch of the matching app screen, then finishes
 * itself. onCreate first gives interceptExempt a chance to take over. It then sorts the caller
 * into self, outer or quick-show origin and takes a route key either from the URI host or from the
 * last dot-separated part of the action. Query parameters and normalised flags are copied into the
 * same intent, whose action and data are then cleared before it is sent on or handed to a helper.
 * The origin and detection_update values are kept in fields, so startActivityForResult can stamp
 * them on intents started from here. startWithExtras is the in-app entry point, and it marks its
 * intents as where_from_self.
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
import android.util.Log;
import android.widget.Toast;

import com.zalnera.atv.common.analytics.action.SAStartAction;
import com.zalnera.atv.common.analytics.action.VisitAction;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.TextResourceIds;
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
import com.zalnera.atv.sports.common.utils.UriUtils;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.goods.GoodsPayActivity;
import com.zalnera.atv.sports.sony.ExemptActivity;
import com.zalnera.atv.sports.sony.ExemptSPFactory;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.template.TemplateManager;
import com.zalnera.atv.sports.template.view.TemplateView;

import java.net.URLDecoder;
import java.util.Set;

/**
 * 负责跳到对应的页面
 */
public class RouterFilterActivity extends Activity implements MarkerInterface {
    /**
     * Holds the last detection_update value worked out in onCreate; startActivityForResult copies
     * it onto outgoing intents, and it stays "0" until onCreate reaches the assignment.
     */
    private String lastDetectionUpdate = "0";
    /**
     * Origin tag that startActivityForResult adds to every intent it starts; it takes the value
     * onCreate works out once routing begins.
     */
    private String whereFrom = "where_from_self";
    public static void start(Context context, Uri uri) {
        startWithExtras(context, uri, null);
    }
    /**
     * Reads the route key and extras, picks a destination or starts a screen directly, logs
     * analytics for external origins and finishes. A route that fails showOfflineIfEmpty returns
     * early, because that helper has already finished the activity.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent there is nothing to route, so the activity closes at once.
        if(intent == null) {
            finish();
            LogUtils2.logDebugTagged("RouterFilterActivity", "onCreate---intent == null");
            return;
        }
        // When the exempt screen is shown, routing stops here; that screen gets only the filter
        // parts of this intent.
        if(interceptExempt(this,intent)){
            LogUtils2.logDebugTagged("RouterFilterActivity", "onCreate---interceptorShowExempt---");
            return;
        }
        // This local copy shadows the field of the same name; the field is updated from it further
        // down, once the origin is final.
        String whereFrom = intent.getStringExtra("where_from");
        // Only callers that did not come through startWithExtras reset the activity stack, so
        // links from inside the app keep their back history.
        if(!TextUtils.equals(whereFrom, "where_from_self")){ // 非内部调用
            LogUtils2.logDebugTagged("RouterFilterActivity",
                    "intent.getPackage()=" + intent.getPackage()
                            + ",getPackageName()=" + getPackageName());
            ActivityStack.clear();
        }
        String host = null;
        String path = null;
        Uri uri = intent.getData();
        String action = intent.getAction();
        LogUtils2.logDebugTagged("RouterFilterActivity", "onCreate--uri-" + uri + "  action= " + action);
        // A missing action or ACTION_VIEW means the route comes from the URI; any other action is
        // treated as a dotted route name.
        if(action == null || TextUtils.equals(action,Intent.ACTION_VIEW)){
            if(uri != null) {
                // Escaping first makes the decoding in getQueryParameter give back the literal
                // text. For example "a%2Fb" is sent as "a%252Fb" and read back as "a%2Fb", and a
                // "#" no longer cuts off the query as a fragment.
                uri = Uri.parse(escapeUri(uri.toString()));
                Set<String> queryNames = uri.getQueryParameterNames();
                // Every query parameter becomes a String extra and overwrites any extra that has
                // the same name.
                for (String one : queryNames) {
                    intent.putExtra(one, uri.getQueryParameter(one));
                }
                host = uri.getHost();
                path = uri.getPath();
                LogUtils2.logDebugTagged("RouterFilterActivity", "uri_host=" + host + ",uri_path=" + path);
                // A link to this app's own package with path "/subpage" is routed by its pageid
                // parameter. For example "?pageid=tvsports_detail" routes as tvsports_detail, and
                // a missing pageid falls back to the home route.
                if(getPackageName().equals(host)
                        && "/subpage".equals(path)){
                    host = uri.getQueryParameter("pageid");
                    if(TextUtils.isEmpty(host)){
                        host = "tvsports_homesports";
                    }
                }
            }
        }else{ //兼容内部action处理
            // The last dot-separated part, lower-cased, is the route key; for example an action
            // "x.y.TVSPORTS_VIP" becomes "tvsports_vip".
            String[] parts = action.split("\\.");
            String lastPart = parts[parts.length - 1];
            if (lastPart != null) {
                host = lastPart.toLowerCase();
            }
        }
        LogUtils2.logDebugTagged("RouterFilterActivity", "mateId="+host);
        Bundle data = intent.getExtras();
        // The string extra is tried first and then the bundle entry, so fromLocation can still be
        // null when it is forwarded.
        String fromLocation = intent.getStringExtra("fromLocation");
        if(TextUtils.isEmpty(fromLocation)) {
            fromLocation = "";

            if (data != null) {
                fromLocation = data.getString("fromLocation");
            }
        }
        // String.valueOf accepts a value of any type, so an Integer 1 and the String "1" both end
        // up as "1"; a missing or empty value becomes "0".
        String from_internal = data != null && data.get("from_internal") != null ? String.valueOf(data.get("from_internal")) : "0";
        if(TextUtils.isEmpty(from_internal)) {
            from_internal = "0";
        }
        String detection_update = data != null && data.get("detection_update") != null ? String.valueOf(data.get("detection_update")) : "0";
        if(TextUtils.isEmpty(detection_update)) {
            detection_update = "0";
        }
        // from_where is re-put as a String whatever its original type, so receivers can read it
        // with getStringExtra.
        if(data != null && data.get("from_where") != null) {
            intent.putExtra("from_where", String.valueOf(data.get("from_where")));
        }
        // External callers are split by from_internal: "1" marks the quick-show app, and anything
        // else counts as an outer caller.
        if (!TextUtils.equals(whereFrom, "where_from_self")) { // 非内部调用
            if ("1".equals(from_internal)) {
                whereFrom = "where_from_quick_show_app";
            } else {
                whereFrom = "where_from_outer";
            }
        }
        // These values are saved before any screen is started, so the override of
        // startActivityForResult already sees them.
        lastDetectionUpdate = detection_update;
        this.whereFrom = whereFrom;
        intent.putExtra("where_from", whereFrom);
        intent.putExtra("fromLocation",fromLocation);
        intent.putExtra("from_internal",from_internal);
        intent.putExtra("detection_update",detection_update);
        // Clearing action and data leaves the component as the only target of the forwarded
        // intent, and the screen it starts no longer receives this link URI.
        intent.setAction(null);
        intent.setData(null);

        ComponentName destinationComponent = null;
        BipPageKeyLog.PAGE_TYPE bipPageType = null;
        // Without a route key nothing is started, and only the analytics and finish below run.
        if(host != null) {
            VisitAction.getInstance().trackVisit(this);
            switch (host){
                case "tvsports_homesports":
                    destinationComponent = new ComponentName(this, HomeActivity.class);
                    // TRANSMIT_MODE tells the destination which entry mode it was opened in.
                    intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_HOMESPORTS");
                    break;
                case "competition_pptv_outin":
                case "tvsports_competition_outin":
                    destinationComponent = new ComponentName(this, CompetitionActivity.class);
                    intent.putExtra("TRANSMIT_MODE", "android.intent.action.COMPETITION_PPTV_OUTIN");
                    break;
                case "tvsports_competition_detail":
                    String id = intent.getStringExtra("pptv_competition_id");
                    // The competition route needs pptv_competition_id; for outer or quick-show
                    // callers an empty id shows the offline toast and goes home.
                    if(!showOfflineIfEmpty(whereFrom, id)) {
                        return;
                    }
                    // Id "51" is opened through CompetitionActivity.start, so the destination
                    // stays null and no second launch happens below.
                    if("51".equals(id)){
                        CompetitionActivity.start(this, "51");
                        break;
                    }
                    intent.putExtra("TRANSMIT_MODE", "android.intent.action.COMPETITION_PPTV_OUTIN");
                    destinationComponent = new ComponentName(this, CompetitionDetailActivity.class);
                    break;
                case "tvsports_game_schedule":
                    destinationComponent = new ComponentName(this, ScheduleAllActivity.class);
                    intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_GAME_SCHEDULE");
                    bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE;
                    break;
                case "tvsports_competition_schedule":
                    destinationComponent = new ComponentName(this, ScheduleAllActivity.class);
                    String sportsId = intent.getStringExtra("pptv_sports_id");
                    String compId = intent.getStringExtra("sdsp_competition_id");
                    // The offline check runs only when neither id is a positive integer, and it
                    // fails only if both are empty, so a non-numeric but non-empty id still goes
                    // through.
                    if(!ErrorMessages.isPositiveInt(sportsId)
                            && !ErrorMessages.isPositiveInt(compId)) {
                        if(!showOfflineIfEmpty(whereFrom, sportsId, compId)) {
                            return;
                        }
                    }
                    String round = intent.getStringExtra("game_round");
                    if(ParseUtil2.parseIntOrDefault(round, -1) > 0) {
                        intent.putExtra("game_round", round);
                    }
                    break;
                case "tvsports_play_vod":
                    destinationComponent = new ComponentName(this, RedirectActivity.class);
                    intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_PLAY_VOD");
                    break;
                case "tvsports_play_live":
                    destinationComponent = new ComponentName(this, RedirectActivity.class);
                    intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_PLAY_LIVE");
                    break;
                case "tvsports_vip":
                    // checkGoodsPayType returns 1 when goods parameters are present, and then the
                    // goods payment screen is used in place of the VIP purchase page.
                    int goodsPayType = checkGoodsPayType(intent);
                    if(goodsPayType == 1) {
                        destinationComponent = new ComponentName(this, GoodsPayActivity.class);
                    } else {
                        bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_VIP_BUY;
                        destinationComponent = new ComponentName(this, VIPBuyActivity.class);
                    }
                    break;
                case "tvsports_topic":
                case "tvsports_special":
                    bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL;

                    // When no template_type is given, "tvsports_special" defaults to "1" and
                    // "tvsports_topic" defaults to "2".
                    String template_type = intent.getStringExtra("template_type");
                    if(TextUtils.isEmpty(template_type)) {
                        if("tvsports_special".equals(host)) {
                            template_type = "1";
                        } else {
                            template_type = "2";
                        }
                    }
                    String specialId = intent.getStringExtra("special_id");
                    String topicId = intent.getStringExtra("topic_id");
                    String multipleId = intent.getStringExtra("multiple_id");
                    if(!ErrorMessages.isPositiveInt(specialId)
                            && !ErrorMessages.isPositiveInt(specialId)
                            && !ErrorMessages.isPositiveInt(multipleId)) {
                        if(!showOfflineIfEmpty(whereFrom, specialId, topicId, multipleId)) {
                            return;
                        }

                    }
                    // A topic link supplies topic_id, which is copied into special_id so the
                    // template screen reads one key in both cases.
                    if(TextUtils.isEmpty(specialId)) {
                        intent.putExtra("special_id", topicId);
                        specialId = topicId;
                    }
                    // multiple_id wins over a single id: template type "3" opens view "4" and any
                    // other type opens view "5". In both branches the destination stays null
                    // because TemplateManager starts the screen itself.
                    if (!TextUtils.isEmpty(multipleId)) {
                        // 多话题
                        if("3".equals(template_type)) {
                            TemplateManager.INSTANCE.startView(this, TemplateView.class, "4", null, intent);
                        } else {
                            TemplateManager.INSTANCE.startView(this, TemplateView.class, "5", null, intent);
                        }

                    } else if (!TextUtils.isEmpty(specialId)) {
                        // 单个话题
                        TemplateManager.INSTANCE.startView(this, TemplateView.class, template_type, null, intent);
                    }

                    break;
                case "tvsports_login":
                    // Only non-VIP users are sent to LoginHelper, with where_to_go set to the user
                    // center; VIP users get the page logged and no screen started.
                    if(!AtvUtils.isVipUser()){
                        bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_USER_LOGIN;
                        intent.putExtra("where_to_go", "tvsports_user_center");
                        destinationComponent = new ComponentName(this, LoginHelper.class);
                    } else {
                        bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER;
                    }
                    break;
                case "tvsports_detail":
                    bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_DETAIL;

                    String section_id = intent.getStringExtra("section_id");
                    String sdspMatId = intent.getStringExtra("sdspmatch_id");
                    if(!ErrorMessages.isPositiveInt(section_id)
                            && !ErrorMessages.isPositiveInt(sdspMatId)) {
                        // The offline check fails only when both section_id and sdspmatch_id are
                        // empty and the caller is external.
                        if(!showOfflineIfEmpty(whereFrom, section_id, sdspMatId)) {
                            return;
                        }
                    }
                    // page_from is set only when both from and video_origin are given: from "1"
                    // maps to HOME, "2" to COMPETE, and any other value to null. origin_time is
                    // added only if video_origin parses as a long.
                    String from = intent.getStringExtra("from");
                    String video_origin = intent.getStringExtra("video_origin");
                    if(!TextUtils.isEmpty(from) && !TextUtils.isEmpty(video_origin)) {
                       int from_int = ExtraReader.parseIntOr(from, 0);
                       BipDetailKeyLog.FROME_TYPE from_out = null;
                       switch (from_int) {
                           case 1:
                               from_out = BipDetailKeyLog.FROME_TYPE.HOME;
                               break;
                           case 2:
                               from_out = BipDetailKeyLog.FROME_TYPE.COMPETE;
                               break;
                       }
                       intent.putExtra("page_from", from_out);
                       try {
                           intent.putExtra("origin_time", Long.parseLong(video_origin));
                       } catch (NumberFormatException e) {
                           e.printStackTrace();
                       }
                    }
                    destinationComponent = new ComponentName(this, TVDetailActivity.class);
                    break;
                // This route starts nothing; the activity just finishes after the analytics below.
                case "tvsports_subscribe":
                    break;
                case "tvsports_vip_competition":
                    int goodsPayType_VIP_COMPETITION = checkGoodsPayType(intent);
                    if(goodsPayType_VIP_COMPETITION == 1) {
                        destinationComponent = new ComponentName(this, GoodsPayActivity.class);
                    } else {
                        bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_VIP_COMPETITION;
                        // vip_package_type selects the package list in VIPTeamActivity: 0 here for
                        // competitions and 1 in the team route.
                        intent.putExtra("vip_package_type", 0);
                        destinationComponent = new ComponentName(this, VIPTeamActivity.class);
                    }
                    break;
                case "tvsports_vip_team":
                    int goodsPayType_TVSPORTS_VIP_TEAM = checkGoodsPayType(intent);
                    if(goodsPayType_TVSPORTS_VIP_TEAM == 1) {
                        destinationComponent = new ComponentName(this, GoodsPayActivity.class);
                    } else {
                        bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_VIP_TEAM;
                        intent.putExtra("vip_package_type", 1);
                        destinationComponent = new ComponentName(this, VIPTeamActivity.class);
                    }
                    break;
                case "tvsports_vip_duration":
                    int goodsPayType_TVSPORTS_VIP_DURATION = checkGoodsPayType(intent);
                    if(goodsPayType_TVSPORTS_VIP_DURATION == 1) {
                        destinationComponent = new ComponentName(this, GoodsPayActivity.class);
                    } else {
                        // A non-empty third_pid opens the validity screen directly, and the break
                        // leaves the destination null. Without it the VIP purchase page is used.
                        String data_path = intent.getStringExtra("third_pid");
                        if(!TextUtils.isEmpty(data_path)) {
                            bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_VIP_DURATION;
                            VIPValidityActivity.startFromInternal(this, data_path, from_internal);
                            break;
                        }
                        destinationComponent = new ComponentName(this, VIPBuyActivity.class);
                    }
                    break;
                // Only the page type is recorded for this route; no screen is started here.
                case "tvsports_user_center":
                    bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER;
                    break;
                case "tvsports_user_detail":
                    // Users for whom isVipUser is true get no screen started; the others go
                    // through LoginHelper, with where_to_go naming the page to open afterwards.
                    if(!AtvUtils.isVipUser()){
                        intent.putExtra("where_to_go", "tvsports_user_detail");
                        destinationComponent = new ComponentName(this, LoginHelper.class);
                    }
                    break;
                case "tvsports_secret_exchange":
                    if(!AtvUtils.isVipUser()){
                        intent.putExtra("where_to_go", "tvsports_secret_exchange");
                        destinationComponent = new ComponentName(this, LoginHelper.class);
                    }
                    break;
                case "tvsports_all_competition":
                    destinationComponent = new ComponentName(this, AllCompetitionActivity.class);
                    break;
                case "tvsports_diy":
                    {
                        bipPageType = BipPageKeyLog.PAGE_TYPE.PAGE_SECTION;

                        destinationComponent = new ComponentName(this, DiyActivity.class);
                    }
                    break;
                case "tvsports_carousel": // 轮播
                    destinationComponent = new ComponentName(this, CarouselActivity.class);
                    break;
                case "tvsports_carousel_single": { // 轮播单场：carousel_id（轮播组id）
                    String carouselId = intent.getStringExtra("carousel_id");
                    if(!showOfflineIfEmpty(whereFrom, carouselId)) {
                        return;
                    }
                    destinationComponent = new ComponentName(this, CarouselSingleActivity.class);
                }
                break;
                case "tvsports_team_player_detail": {
                    // data_type "2" opens type 2 with the player name and logo; any other value
                    // opens type 1 titled with the team name. The team name and logo are set in
                    // both cases.
                    TeamAndPlayerActivity.Info info = new TeamAndPlayerActivity.Info();
                    int type = 1;
                    String name;
                    String dataType = intent.getStringExtra("data_type");
                    String teamName = intent.getStringExtra("team_name");
                    String teamLogo = intent.getStringExtra("team_logo");
                    LogUtils2.logDebug("dataType = "+dataType+"; teamName = "+ teamName
                            + "; teamLogo = " + teamLogo);
                    if("2".equals(dataType)) {
                        type = 2;
                        String personName = intent.getStringExtra("player_name");
                        String personLogo = intent.getStringExtra("player_logo");
                        name = personName;
                        LogUtils2.logDebug("playerName = "+ personName
                                + "; playerLogo " + personLogo);
                        info.setPlayerName(personName);
                        info.setPlayerIconUrl(personLogo);
                    } else {
                        name = teamName;
                    }
                    info.setTeamName(teamName);
                    info.setTeamIconUrl(teamLogo);
                    TeamAndPlayerActivity.start(this, type, name, info);
                    break;
                }
                case "tvsports_competition_data": {
                    String data_type = intent.getStringExtra("data_type");
                    String competition_id = intent.getStringExtra("competition_id");
                    // Both values are re-put as ints, replacing the String extras, so
                    // CompetitionTopListActivity reads them as ints.
                    int status = ParseUtil2.parseInt(data_type);
                    int type_id = ParseUtil2.parseInt(competition_id);
                    intent.putExtra("data_type", status);
                    intent.putExtra("competition_id", type_id);
                    destinationComponent = new ComponentName(this, CompetitionTopListActivity.class);
                }
                break;
                case "tvsports_webcontrol": {
                    String url = intent.getStringExtra("url");
                    String bg_url = intent.getStringExtra("bg_url");
                    String group_id = intent.getStringExtra("group_id");
                    // Both URLs are URL-decoded as UTF-8. An exception leaves any value not yet
                    // decoded as it was, so a missing url also leaves bg_url undecoded.
                    try{
                        url = URLDecoder.decode(url,"UTF-8");
                        bg_url =  URLDecoder.decode(bg_url,"UTF-8");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // The check runs on the decoded url, so an empty link from an outer or
                    // quick-show caller shows the offline toast and goes home.
                    if(!showOfflineIfEmpty(whereFrom, url)) {
                        return;
                    }
                    intent.putExtra("url", url);
                    intent.putExtra("bg_url", bg_url);
                    intent.putExtra("group_id", group_id);
                    destinationComponent = new ComponentName(this, WebControlActivity.class);
                }
                break;
                case "tvsports_qrcode": {
                    String url = intent.getStringExtra("url");
                    String bg_url = intent.getStringExtra("bg_url");
                    try{
                        // Flag 0 is Base64.DEFAULT; on a decode failure the values that were not
                        // yet decoded are forwarded as read.
                        url = new String(Base64.decode(url,0),"UTF-8");
                        bg_url =  new String(Base64.decode(bg_url,0),"UTF-8");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    if(!showOfflineIfEmpty(whereFrom, url)) {
                        return;
                    }
                    intent.putExtra("url", url);
                    intent.putExtra("bg_url", bg_url);
                    destinationComponent = new ComponentName(this, QRCodeShowActivity.class);
                }
                break;
                case "tvsports_watching_stamps": {
                    if(!AtvUtils.isVipUser()){
                        intent.putExtra("where_to_go", "tvsports_watching_stamps");
                        destinationComponent = new ComponentName(this, LoginHelper.class);
                    }
                }
                break;
                case "tvsports_purchase_records": {
                    destinationComponent = new ComponentName(this, PurchaseRecordsActivity.class);
                }
                break;
                case "tvsports_goods_pay": {
                    destinationComponent = new ComponentName(this, GoodsPayActivity.class);
                }break;
                case "tvsports_web" : {
                    String url = intent.getStringExtra("h5");
                    intent.putExtra("h5",url);
                    destinationComponent = new ComponentName(this, WebViewActivity.class);
                }
                break;

                // Any unknown route key opens the home screen in its home-sports mode rather than
                // failing.
                default:
                    LogUtils2.logError("unsupported action/scheme host, just jump to home page.");
                    destinationComponent = new ComponentName(this, HomeActivity.class);
                    intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_HOMESPORTS");
            }
        }

        Log.e("RouterFilterActivity", "componentName=" + destinationComponent);
        // Routes that launched a screen themselves, or chose none, leave this null, so no second
        // start happens.
        if(destinationComponent != null) {
            intent.setComponent(destinationComponent);
            startActivity(intent);
        }

        // For outer or quick-show origins a chosen page type is logged; otherwise the visit counts
        // as an app start with code "1".
        if("where_from_outer".equals(whereFrom)
                || "where_from_quick_show_app".equals(whereFrom)) {
            if(bipPageType != null) {
                BipPageKeyLog.logPage(bipPageType);

            } else {
                AppStartKeyLog.reportAppStart("1");
                SAStartAction.getInstance().trackStart("1");
            }
        }
        LogUtils2.logErrorTagged("RouterFilterActivity"," action---mateId:" + host);
        LogUtils2.logErrorTagged("RouterFilterActivity"," uri---from_internal:" + from_internal);
        LogUtils2.logErrorTagged("RouterFilterActivity"," uri---detection_update:" + detection_update);
        // Finishing keeps this routing screen out of the back stack after it has sent the user on.
        finish();
    }

    /**
     * Stamps where_from and detection_update on intents started through this overload, so started
     * screens know how the app was entered. On the platform, startActivity(Intent) without options
     * also reaches this method.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            Log.d("RouterFilterActivity", "intent---putExtra---whereFrom=" + whereFrom);
            intent.putExtra("where_from", whereFrom);
            intent.putExtra("detection_update", lastDetectionUpdate);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Resolves the URI with UriUtils and opens this activity tagged where_from_self. Extras from
     * data are merged after the tag, so a where_from in them replaces it. Any exception shows the
     * offline toast instead of crashing.
     */
    public static void startWithExtras(Context context, Uri uri, Intent data) {
        Log.d("RouterFilterActivity", "start uri=" + uri);
        try {
            uri = UriUtils.resolveUri(context, uri);
            Intent i = new Intent();
            i.putExtra("where_from", "where_from_self");
            i.setData(uri);
            i.setClass(context, RouterFilterActivity.class);
            if (data != null) {
                i.putExtras(data);
            }
            context.startActivity(i);
        }catch (Exception e) {
            e.printStackTrace();
            SportsUtils.showToast(context, context.getResources().getString(TextResourceIds.content_offline), Toast.LENGTH_SHORT);
        }
    }

    /**
     * "%" must be escaped first, or the "%" in the "%2B", "%20" and "%23" added later would be
     * escaped again. For example "a+b c" becomes "a%2Bb%20c", and "x%20" becomes "x%2520".
     */
    private static String escapeUri(String uri) {
        if(uri.contains("%")) {
            uri = uri.replace("%", "%25");
        }
        if(uri.contains("+")) {
            uri = uri.replace("+", "%2B");
        }
        if(uri.contains(" ")) {
            uri = uri.replace(" ", "%20");
        }
        if(uri.contains("#")) {
            uri = uri.replace("#", "%23");
        }
        return uri;
    }

    /**
     * Returns false only when every given value is empty and the caller is outer or quick-show. In
     * that case it shows the toast, returns to the home first page and finishes this activity. For
     * example ("", null) from an outer caller gives false, while the same values from
     * where_from_self give true.
     */
    private boolean showOfflineIfEmpty(String whereFrom, String... strings) {
        if(strings == null || strings.length < 1) {
            return true;
        }
        boolean isEmpty = true;
        for(String str : strings) {
            isEmpty = isEmpty && TextUtils.isEmpty(str);
        }
        if(isEmpty && ("where_from_outer".equals(whereFrom)
                || "where_from_quick_show_app".equals(whereFrom))) {
            SportsUtils.showToast(this, getString(TextResourceIds.content_offline), Toast.LENGTH_SHORT);
            HomeActivity.startBackToFirstPage(this);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Returns 1 when goods_id_type is "package_and_goods", or when the type is non-empty and at
     * least one item id is non-empty, and 0 otherwise. For example type "x" with both ids empty
     * gives 0, and "package_and_goods" with both ids empty gives 1.
     */
    private int checkGoodsPayType(Intent intent) {
        String item_id_252 = intent.getStringExtra("goods_item_id");
        String item_id_370 = intent.getStringExtra("goods_item_id_370");
        String type = intent.getStringExtra("goods_id_type");
        return ((TextUtils.isEmpty(item_id_252) && TextUtils.isEmpty(item_id_370))
                || TextUtils.isEmpty(type)) && !TextUtils.equals(type, "package_and_goods") ? 0 : 1;
    }

    /**
     * Shows the exempt screen only on the special platform when ExemptSPFactory asks for it.
     * cloneFilter keeps the action, data, type, component and categories but drops the extras.
     */
    private boolean interceptExempt(Context context, Intent intent){
        if(SportIds.isSpecialPlatform() && new ExemptSPFactory(context).isShowExempt()){
            ExemptActivity.launch(context,intent.cloneFilter());
            return true;
        }
        return false;
    }
}
