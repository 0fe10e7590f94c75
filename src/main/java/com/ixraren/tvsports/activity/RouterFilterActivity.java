/*
 * Routes deep links and action-style intents to the app's screens. A VIEW URI or custom action
 * yields a route key, taken from the URI host, a subpage's pageid, or the action's last dot
 * segment. onCreate then copies query parameters into extras and normalizes the origin and update
 * flags. It picks a target per key and forwards the same intent, then finishes. start marks
 * launches as internal, and the startActivityForResult override stamps the stored origin and
 * update flag onto launches passing through it.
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
import android.util.Log;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.usercenter.UserDetailActivity;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.bip.BipPageKeyLog;
import com.ixraren.tvsports.bip.BipAppStartKeyLog;
import com.ixraren.tvsports.cnsa.SAHelper;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.LoginHelper;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.HomeBeanBuilder;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.detail.DetailActivity;
import com.ixraren.tvsports.goods.GoodsPayActivity;
import com.ixraren.tvsports.sony.ExemptActivity;
import com.ixraren.tvsports.sony.ExemptSPFactory;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.template.TemplateManager;
import com.ixraren.tvsports.template.view.MultiTemplate;

import java.net.URLDecoder;
import java.util.Set;

public class RouterFilterActivity extends Activity {

	/**
	 * Defaults to "0"; onCreate replaces it with the detection_update extra, and the
	 * startActivityForResult override copies it onto forwarded intents.
	 */
	private String detectionUpdate = "0";
	/**
	 * Holds the normalized origin tag set near the end of onCreate's preprocessing; the
	 * startActivityForResult override reads it, so launches made before that assignment carry the
	 * default "where_from_self".
	 */
	private String whereFrom = "where_from_self";

	/**
	 * Tags the launch as "where_from_self" so onCreate skips clearing the activity stack; any
	 * exception, including from convertUri, shows the content-offline toast instead of launching.
	 */
	public static void start(Context context, Uri uri) {
	    try {
			uri = HomeBeanBuilder.convertUri(context, uri);
			Intent startIntent = new Intent();
			startIntent.putExtra("where_from", "where_from_self");
			startIntent.setData(uri);
			startIntent.setClass(context, RouterFilterActivity.class);
			context.startActivity(startIntent);
		} catch (Exception e) {
			e.printStackTrace();
			TVSportsUtils.showErrorToast(context,context.getResources().getString(R.string.content_offline),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Delegates straight to start; Uri.parse is not guarded here, so a null url fails before
	 * start's try block.
	 */
	public static void startByUrl(Context context, String url) {
		start(context, Uri.parse(url));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// openType decides which page event is logged at the end for external launches; pageFrom
		// is only filled for the detail route.
		BipPageKeyLog.PAGE_TYPE openType = null;
		BipDetailKeyLog.FROME_TYPE pageFrom = null;

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (null == intent) {
			finish();
			TLog.d("RouterFilterActivity", "onCreate---intent == null");
			return;
		}

		// When the exempt screen is shown it receives the original intent, and no routing or
		// logging happens here.
		if (interceptExempt(this, intent)) {
			finish();
			TLog.d("RouterFilterActivity", "onCreate---interceptorShowExempt---");
			return;
		}
		
		// This local shadows the field of the same name; the field is only updated after the
		// origin is normalized below.
		String whereFrom = intent.getStringExtra("where_from");
		//如果不是自己内部调用自己,直接清栈落页
		if(!TextUtils.equals(whereFrom,"where_from_self")){
			TLog.d("RouterFilterActivity", "intent.getPackage()="+intent.getPackage()+",getPackageName()="+getPackageName());
			// Any launch not tagged as internal, including one with no where_from extra at all,
			// clears existing activities before routing.
			ActivityManager.exitAllActivity();
		}

		Uri data = intent.getData();
		String action = intent.getAction();

		TLog.d("RouterFilterActivity", "onCreate--uri-" + data + "  action= " + action);

		String mateId = null;
		// Key derivation examples: a URI with host "tvsports_detail" gives key "tvsports_detail";
		// host equal to this package with path "/subpage" gives the pageid value, or
		// "tvsports_homesports" when it is empty. A non-VIEW action such as "a.b.TVSPORTS_DIY"
		// gives "tvsports_diy".
		if (action == null || TextUtils.equals(action, Intent.ACTION_VIEW)) {
			if (data != null) {
				// Escaping first means literal '%', '+', space and '#' in the raw link come back
				// unchanged from getQueryParameter. It also keeps '#' from starting a fragment
				// that would swallow later parameters, so "%20" in the link arrives as the three
				// characters "%20".
				Uri uri = Uri.parse(escapeUri(data.toString()));
				Set<String> keys = uri.getQueryParameterNames();
				for (String key : keys) {
					String value = uri.getQueryParameter(key);
					// Every query parameter becomes a String extra, overwriting any extra of the
					// same name; the route cases below read them back with getStringExtra.
					intent.putExtra(key, value);
				}
				String uri_host = uri.getHost();
				String uri_path = uri.getPath();
				TLog.d("RouterFilterActivity", "uri_host=" + uri_host + ",uri_path=" + uri_path);
				if (getPackageName().equals(uri_host) && "/subpage".equals(uri_path)) {
					// 子页面由pageid指定，默认首页
					String paramValue = uri.getQueryParameter("pageid");
					mateId = TextUtils.isEmpty(paramValue) ? "tvsports_homesports" : paramValue;
				} else {
					mateId = uri_host;
				}
			}
		} else {
			// An action without dots yields the whole action as the key; split never returns null
			// elements, so the key here is never null.
			String[] strArray = action.split("\\.");
			mateId = strArray[strArray.length-1];
			if (mateId != null) {
				mateId = mateId.toLowerCase();
			}

		}
		TLog.d("RouterFilterActivity", "mateId=" + mateId);
		Bundle bundle = null;
		ComponentName componentName = null;

		// The extra may be of any type since it is read through Bundle.get and String.valueOf; a
		// missing or empty value becomes "0".
		String from_internal = (bundle = intent.getExtras()) != null && bundle.get("from_internal") != null ? String.valueOf(bundle.get("from_internal")) : "0";
		if(TextUtils.isEmpty(from_internal)){
			from_internal="0";
		}
		detectionUpdate = (bundle = intent.getExtras()) != null && bundle.get("detection_update") != null ? String.valueOf(bundle.get("detection_update")) : "0";
		if(TextUtils.isEmpty(detectionUpdate)){
			detectionUpdate="0";
		}
		
		//判断intent启动方式
		if(!TextUtils.equals(whereFrom,"where_from_self")){
			if("1".equals(from_internal)){
				whereFrom = "where_from_quick_show_app";
			}else{
				whereFrom = "where_from_outer";
			}
		}
		this.whereFrom = whereFrom;
		
		//把信息放回intent
		intent.putExtra("where_from", whereFrom);
		intent.putExtra("from_internal", from_internal);
		intent.putExtra("detection_update", detectionUpdate);
		
		//清除action和data
		intent.setAction(null);
		intent.setData(null);
		
		// A VIEW intent with no data leaves the key null: nothing is launched, only the external
		// logging runs, then the activity finishes.
		if (mateId != null) {
			SAHelper.INSTANCE.init(getApplication());
			switch (mateId) {
			case "tvsports_diy": //栏目
				openType = BipPageKeyLog.PAGE_TYPE.PAGE_SECTION;
				componentName = new ComponentName(this, DiyActivity.class);
				break;
			// Logged-out users go to LoginHelper with where_to_go naming this route; logged-in
			// users are started directly, leaving componentName null.
			case "tvsports_secret_exchange": //我的--观看印记--金币兑换
				if (!UserInfoManager.getInstance().isLogined()) {
					intent.putExtra("where_to_go", "tvsports_secret_exchange");
					componentName = new ComponentName(this, LoginHelper.class);
				} else {
					UserCenterActivity.startSecretExchange(this);
				}
				break;
			case "tvsports_watching_stamps": //我的--观看印记 直接进入
				if (!UserInfoManager.getInstance().isLogined()) {
					intent.putExtra("where_to_go", "tvsports_watching_stamps");
					componentName = new ComponentName(this, LoginHelper.class);
				} else {
					UserCenterActivity.startWatchingStamps(this);
				}
				break;
			case "tvsports_carousel_single": // 轮播单场：carousel_id（轮播组id）
				String sdkId = intent.getStringExtra("carousel_id");
				// handleEmptyParams returns false only for an empty id on an external launch, and
				// in that case it has already finished this activity and sent the user home.
				if(!handleEmptyParams(whereFrom,sdkId)){
					return;
				}
				componentName = new ComponentName(this, CarouselSingleActivity.class);
				break;
			case "tvsports_detail":
				openType = BipPageKeyLog.PAGE_TYPE.PAGE_DETAIL;
				String sectionId = intent.getStringExtra("section_id");
				String matchId = intent.getStringExtra("sdspmatch_id");
				// Returns only if neither id is a positive integer, both are empty, and the launch
				// is external. For example, section_id "abc" with no match id still opens
				// DetailActivity, because the non-empty section id passes the empty check.
				if(!ErrorCodeLogUtil.checkPositiveInt(sectionId) && !ErrorCodeLogUtil.checkPositiveInt(matchId) 
						&& !handleEmptyParams(whereFrom,sectionId,matchId)){
					return;
				}
				String pageFromValue = intent.getStringExtra("from"); // 1:来自首页 2:来自赛程页
				String originTime = intent.getStringExtra("video_origin"); // 回看起始时间
				// Both from and video_origin must be present; a from value other than 1 or 2
				// stores a null page_from. An unparsable origin time leaves origin_time unset but
				// still opens the detail page.
				if (!TextUtils.isEmpty(pageFromValue) && !TextUtils.isEmpty(originTime)) {
					switch (ParseUtil.parseInt(pageFromValue, 0)) {
					case 1:
						pageFrom = BipDetailKeyLog.FROME_TYPE.HOME;
						break;
					case 2:
						pageFrom = BipDetailKeyLog.FROME_TYPE.COMPETE;
						break;
					}
					intent.putExtra("page_from", pageFrom);
					try {
						intent.putExtra("origin_time", Long.parseLong(originTime));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				componentName = new ComponentName(this, DetailActivity.class);
				break;
			case "tvsports_subscribe":
				openType = BipPageKeyLog.PAGE_TYPE.PAGE_SUBSCRIBE;
				componentName = new ComponentName(this, SubscribeListActivity.class);
				break;
			case "tvsports_user_center":
				openType = BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER;
				componentName = new ComponentName(this, com.ixraren.tvsports.activity.usercenter.UserCenterActivity.class);
				break;
			case "tvsports_login":
				if (!UserInfoManager.getInstance().isLogined()) {
					openType = BipPageKeyLog.PAGE_TYPE.PAGE_USER_LOGIN;
					intent.putExtra("where_to_go", "tvsports_user_center");
					componentName = new ComponentName(this, LoginHelper.class);
				} else {
					openType = BipPageKeyLog.PAGE_TYPE.PAGE_USER_CENTER;
					componentName = new ComponentName(this, com.ixraren.tvsports.activity.usercenter.UserCenterActivity.class);
				}
				break;
			case "tvsports_vip_duration":
				//有third_pid到账户信息，否则到开通会员；商品购买跳商品支付页
				if(isGoodsPurchase(intent)){
					componentName = new ComponentName(this, GoodsPayActivity.class);
					break;
				}
				if (!TextUtils.isEmpty(intent.getStringExtra("third_pid"))) {
					openType = BipPageKeyLog.PAGE_TYPE.PAGE_VIP_DURATION;
					componentName = new ComponentName(this, VIPValidityActivity.class);
				} else {
					componentName = new ComponentName(this, VIPBuyActivity.class);
				}
				break;
			case "tvsports_vip_team": // VIP buy team
				//到VIP开通团队页，商品购买跳商品支付页
				if(isGoodsPurchase(intent)){
					componentName = new ComponentName(this, GoodsPayActivity.class);
					break;
				}
				openType = BipPageKeyLog.PAGE_TYPE.PAGE_VIP_TEAM;
				// Team and competition purchases share VIPTeamActivity; vip_package_type 1 selects
				// team and 0 selects competition.
				intent.putExtra("vip_package_type", 1);
				componentName = new ComponentName(this, VIPTeamActivity.class);
				break;
			case "tvsports_vip_competition": // VIP buy competition
				//到VIP开通赛事，商品购买跳商品支付页
				if(isGoodsPurchase(intent)){
					componentName = new ComponentName(this, GoodsPayActivity.class);
					break;
				}
				openType = BipPageKeyLog.PAGE_TYPE.PAGE_VIP_COMPETITION;
				intent.putExtra("vip_package_type", 0);
				componentName = new ComponentName(this, VIPTeamActivity.class);
				break;
			case "tvsports_vip": // VIP
				//到VIP开通页，商品购买跳商品支付页
				if(isGoodsPurchase(intent)){
					componentName = new ComponentName(this, GoodsPayActivity.class);
					break;
				}
				openType = BipPageKeyLog.PAGE_TYPE.PAGE_VIP_BUY;
				componentName = new ComponentName(this, VIPBuyActivity.class);
				break;
			case "tvsports_play_live": // 直播
				//直播播放页
				intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_PLAY_LIVE");
				componentName = new ComponentName(this, RedirectActivity.class);
				break;
			case "tvsports_play_vod": //点播
				//点播播放页
				intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_PLAY_VOD");
				componentName = new ComponentName(this, RedirectActivity.class);
				break;
			// The old and current keys deliberately fall through to the same target.
			case "competition_pptv_outin": // 原PPTV赛事集锦OUTIN
			case "tvsports_competition_outin": // PPTV赛事集锦OUTIN
				intent.putExtra("TRANSMIT_MODE", "android.intent.action.COMPETITION_PPTV_OUTIN");
				componentName = new ComponentName(this, CompetitionActivity.class);
				break;
			case "tvsports_competition_detail": // PPTV赛事详情
				String competitionId = intent.getStringExtra("pptv_competition_id");
				if(handleEmptyParams(whereFrom,competitionId)){
					// Competition id "51" is started through CompetitionActivity itself, so
					// componentName stays null for it.
					if ("51".equals(competitionId)) {
						CompetitionActivity.startFromDetail(this, "51");
					} else {
						intent.putExtra("TRANSMIT_MODE", "android.intent.action.COMPETITION_PPTV_OUTIN");
						componentName = new ComponentName(this, CompetitionDetailActivity.class);
					}
				}else{
					return;
				}
				break;
			case "tvsports_all_competition": // PPTV赛事中心
				componentName = new ComponentName(this, AllCompetitionActivity.class);
				break;
			case "tvsports_competition_schedule": // 赛事赛程页
				String pptSportsId = intent.getStringExtra("pptv_sports_id");
				String liveCompetitionId = intent.getStringExtra("live_competition_id");
				String ppCompetitionId = intent.getStringExtra("competition_id");
				// competition_id is accepted as a fallback for live_competition_id and written
				// back under the newer name so the schedule screen finds it.
				if(TextUtils.isEmpty(liveCompetitionId)){
					liveCompetitionId = ppCompetitionId;
					intent.putExtra("live_competition_id", ppCompetitionId);
				}
				if(!ErrorCodeLogUtil.checkPositiveInt(pptSportsId) && !ErrorCodeLogUtil.checkPositiveInt(liveCompetitionId) && !handleEmptyParams(whereFrom,pptSportsId,liveCompetitionId)){
					return;
				}else{
					String gameRound = intent.getStringExtra("game_round");
					if(ParseUtil.parseInt(gameRound, -1) > 0){
						intent.putExtra("game_round", gameRound);
					}
				}
				componentName = new ComponentName(this, ScheduleSeasonActivity.class);
				break;
			case "tvsports_competition_data": // 赛事数据
				String dataCompId = intent.getStringExtra("competition_id");
				String dataType = intent.getStringExtra("data_type");

				// These two extras are replaced with int values, so the target must read them as
				// ints rather than the strings the link delivered.
				int type = ParseUtil.parseInt(dataType);
				int compId = ParseUtil.parseInt(dataCompId);
				intent.putExtra("data_type", type);
				intent.putExtra("competition_id", compId);
				componentName = new ComponentName(this, CompetitionTopListActivity.class);
				break;
			//专题：专题id为topic_id或special_id，模板为template_type
			case "tvsports_special":
			case "tvsports_topic":
				openType = BipPageKeyLog.PAGE_TYPE.PAGE_SPECIAL;
				String templateType = intent.getStringExtra("template_type");
				// Without template_type, "tvsports_special" defaults to template "1" and
				// "tvsports_topic" to template "2".
				if(TextUtils.isEmpty(templateType)){
					templateType = "tvsports_special".equals(mateId)?"1":"2";
				}
				
				String specialId = intent.getStringExtra("special_id");
				String topicId = intent.getStringExtra("topic_id");
				if(!ErrorCodeLogUtil.checkPositiveInt(specialId) && !ErrorCodeLogUtil.checkPositiveInt(specialId) && !handleEmptyParams(whereFrom,specialId,topicId)){
					return;
				}
				// When only topic_id is given it is copied into special_id, so the template only
				// needs to read special_id.
				if(TextUtils.isEmpty(specialId)){
					intent.putExtra("special_id", topicId);
				}
				TemplateManager.INSTANCE.startView(this, MultiTemplate.class, templateType, null, intent);
				break;
			case "tvsports_qrcode": // 二维码展示页
				String url = intent.getStringExtra("url");
				String backgroundUrl = intent.getStringExtra("bg_url");
				// 链接和背景图经过base64编码
				try {
					// The link values are Base64 of UTF-8 text. If the first decode throws, both
					// keep their raw values; if only the second throws, url is decoded and bg_url
					// stays raw.
					url = new String(Base64.decode(url, Base64.DEFAULT),"UTF-8");
					backgroundUrl = new String(Base64.decode(backgroundUrl,Base64.DEFAULT), "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(!handleEmptyParams(whereFrom,url)){
					return;
				}
				intent.putExtra("url", url);
				intent.putExtra("bg_url", backgroundUrl);
				componentName = new ComponentName(this, QRCodeShowActivity.class);
				break;
			case "tvsports_homesports":
				intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_HOMESPORTS");
				componentName = new ComponentName(this, HomeActivity.class);
				break;
			case "tvsports_goods_pay":
				componentName = new ComponentName(this, GoodsPayActivity.class);
				break;
			// WebView启动
			case "tvsports_webcontrol":
				// These variables are the ones declared in the QR code case, which share the
				// switch's scope; here the values are URL-decoded rather than Base64-decoded.
				url = intent.getStringExtra("url");
				backgroundUrl = intent.getStringExtra("bg_url");
				String group_id = intent.getStringExtra("group_id");
				try {
					url = URLDecoder.decode(url, "UTF-8");
					backgroundUrl = URLDecoder.decode(backgroundUrl,"UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(!handleEmptyParams(whereFrom,url)){
					return;
				}
				intent.putExtra("url", url);
				intent.putExtra("bg_url", backgroundUrl);
				intent.putExtra("group_id", group_id);
				componentName = new ComponentName(this, WebControlActivity.class);
				break;
			case "tvsports_purchase_records": //购买记录
				componentName = new ComponentName(this, PurchaseRecordsActivity.class);
				break;
			case "tvsports_carousel": // 轮播
				componentName = new ComponentName(this, CarouselActivity.class);
				break;
			case "tvsports_game_schedule":
				openType = BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE;
				intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_GAME_SCHEDULE");
				componentName = new ComponentName(this, ScheduleAllActivity.class);
				break;
			case "tvsports_user_detail":
				if (!UserInfoManager.getInstance().isLogined()) {
					intent.putExtra("where_to_go", "tvsports_user_detail");
					componentName = new ComponentName(this, LoginHelper.class);
				} else {
					componentName = new ComponentName(this, UserDetailActivity.class);
				}
				break;
			case "tvsports_team_player_detail":
				//球队，球员页面
				TeamAndPlayerActivity.Info info = new TeamAndPlayerActivity.Info();
				String from = intent.getStringExtra("data_type");
				int entrance = 1;
				String tname = intent.getStringExtra("team_name");
				String tlogo = intent.getStringExtra("team_logo");
				TLog.d("dataType = " + from + "; teamName = " + tname + "; teamLogo = " + tlogo);
				String targetName;
				// data_type "2" opens the player entrance (2) titled with the player name; any
				// other value opens the team entrance (1) titled with the team name. Team name and
				// logo are always passed.
				if ("2".equals(from)) {
					entrance = 2;
					String pname = intent.getStringExtra("player_name");
					String plogo = intent.getStringExtra("player_logo");
					TLog.d("playerName = " + pname + "; playerLogo " + plogo);
					info.setPlayerName(pname);
					info.setPlayerIconUrl(plogo);
					targetName = pname;
				} else {
					targetName = tname;
				}
				info.setTeamName(tname);
				info.setTeamIconUrl(tlogo);
				TeamAndPlayerActivity.start(this, entrance, targetName, info);
				break;
			// Any unrecognized key falls back to the home screen rather than failing.
			default:
				TLog.e("unsupported action/scheme host, just jump to home page.");
				componentName = new ComponentName(this, HomeActivity.class);
				intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_HOMESPORTS");
			}
		}
		Log.e("RouterFilterActivity", "componentName="+componentName);
		// componentName is null when a case started its own screen, sent the user to login through
		// a helper, or no key was found.
		if (componentName != null) {
			intent.setComponent(componentName);
			startActivity(intent);
		}

		// Only external launches are logged: routes with a page type log that page, and all others
		// report an app start with "1".
		if("where_from_outer".equals(whereFrom) || "where_from_quick_show_app".equals(whereFrom)){
			if(openType != null){
                BipPageKeyLog.logPage(openType);
            }else{
            	BipAppStartKeyLog.onAppStart("1");
            	SAHelper.INSTANCE.onAppStart("1");
            }
		}
		
		TLog.e("RouterFilterActivity", " action---mateId:" + mateId);
		TLog.e("RouterFilterActivity", " uri---from_internal:" + from_internal);
		TLog.e("RouterFilterActivity", " uri---detection_update:" + detectionUpdate);
		// Every path that reaches here finishes this activity; the early returns above only happen
		// after handleEmptyParams has already finished it.
		finish();
	}
	/**
	 * 特殊字符处理
	 * "%" -> "%25"
	 * "+" -> "%2B"
	 * " " -> "%20"
	 * "#" -> "%23"
	 */
	private static String escapeUri(String originStr){
	    // '%' must be escaped first, or the "%2B", "%20" and "%23" added below would be escaped
	    // again. For example, "a%b+c" becomes "a%25b%2Bc".
	    if (originStr.contains("%")) {
	        originStr = originStr.replace("%", "%25");
	    }
	    if (originStr.contains("+")) {
	        originStr = originStr.replace("+", "%2B");
	    }
	    if (originStr.contains(" ")) {
	        originStr = originStr.replace(" ", "%20");
	    }
	    if (originStr.contains("#")) {
	        originStr = originStr.replace("#", "%23");
	    }
	    return originStr;
	}
	
	/**
	 * 如果参数都为空且来源为外部，吐司提示内容离线，跳首页
	 * @param args
	 * @return 判断是否通过
	 */
	private boolean handleEmptyParams(String mWhereFrom,String ...args){
		// flag is never changed, so the result is false only when every argument is empty and the
		// origin is external. In that case a toast is shown, home is opened and the activity is
		// finished, so callers just return. A null or zero-length args array always passes.
		boolean flag = true;
		boolean allEmpty = true;
		if(null != args && args.length >= 1){
			for (String arg : args) {
				allEmpty = allEmpty && TextUtils.isEmpty(arg);
			}
			
			if(allEmpty && ("where_from_outer".equals(mWhereFrom) || "where_from_quick_show_app".equals(mWhereFrom))){
				TVSportsUtils.showErrorToast(this, getString(R.string.content_offline), Toast.LENGTH_SHORT);
				HomeActivity.launchBackToFirstPage(this);
				finish();
				return false;
			}
		}
		return flag;
	}
	
	private boolean isGoodsPurchase(Intent intent){
		// True when both goods extras are non-empty, or when goods_id_type is "package_and_goods"
		// even without an item id.
		String goodsId = intent.getStringExtra("goods_item_id");
		String goodsType = intent.getStringExtra("goods_id_type");
		return (goodsId!=null&&goodsType!=null&&!TextUtils.isEmpty(goodsId)&&!TextUtils.isEmpty(goodsType))
				|| TextUtils.equals(goodsType, "package_and_goods");
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Intents reaching this overload get the stored origin and update flag, overwriting any
		// values already present, and a null intent is passed on unchanged.
		if(intent!=null){
			Log.d("RouterFilterActivity", "intent---putExtra---whereFrom="+whereFrom);
			intent.putExtra("where_from", whereFrom);
			intent.putExtra("detection_update",detectionUpdate);
		}
		super.startActivityForResult(intent, requestCode);
	}
	/**
	 * 纯净版是否拦截显示<br/>
	 * 1.必须是纯净版<br/>
	 * 2.必须没显示过<br/>
	 */
	private boolean interceptExempt(Context cxt,Intent intent){
		// Interception needs both the pure edition and a true isShowExempt; otherwise routing
		// continues normally.
		if(DeviceUtil.isPureEdition()){
			ExemptSPFactory spFactory = new ExemptSPFactory(cxt);
			if(spFactory.isShowExempt()){
				ExemptActivity.launch(cxt, intent);
				return true;
			}
		}
		
		return false;
	}
}
