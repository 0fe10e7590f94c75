/*
 * Holds compile-time constants shared across the app: play source codes, intent action strings,
 * item and result type codes, QR code and payment status strings, a content URI and a key
 * sequence. No logic runs here. Values are grouped by name prefix, and several groups reuse the
 * same numbers, so a value only has meaning together with the field group it came from.
 */
package com.ixraren.tvsports.common.utils;

/**
 * 常量定义类
 * 
 */
public final class Constants {

	/**
	 * Static final primitives and strings are inlined into the classes that use them, so changing
	 * a value here needs those classes rebuilt too.
	 */
	public static final boolean LIGHT_TOGGLE = true;

	/**
	 * 有焦点的item获得焦点 来自边界时的反弹
	 */
	public static final boolean BORDER_BOUNCE_ANIM = true;

	public static final int LIGHT_TOGGLE_DELAYED = 30000;

	/**
	 * Play source codes are strings, each distinct within this group, so compare them with equals.
	 */
	public static final String PLAY_SOURCE_DETAIL = "44"; // 直播推荐列表
	public static final String PLAY_SOURCE_CAROUSEL_PAGE = "41"; // 最新赛程
	public static final String PLAY_SOURCE_RECOMMEND = "43"; // 推荐赛事
	public static final String PLAY_SOURCE_TEAM_DETAIL = "55"; // 球队比赛
	public static final String PLAY_SOURCE_SPECIAL = "11"; // 专题
	public static final String PLAY_SOURCE_CURRENT_REPORT = "63"; //现在就看
	public static final String PLAY_SOURCE_PLAYER_DETAIL = "56"; // 球员比赛

	/**
	 * Two distinct Base64 strings; nothing in this class selects between the test and regular key,
	 * so callers choose one by name.
	 */
	public static final String PUBLIC_KEY_TEST = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqOwiMfQ5hQ96raQgH5iZi2tJOfRncTBHd7Xv4UEF3z10fQ741EzZXzMlsBtygtenWzKQ6prfhgk3bLm3sTxzHyTWO6Afj/yLiTXW9L0GXHHnWFJUwl5wvz3948yxrcrSdJa1RFtvMU0CMOR1qsCmCTxpxtv0bGNHZla+U4UlKSQIDAQAB";

	public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCUjU67OKwnON57U4c/OaZ8ajXTnFAQ0+wUXl+2yUiIXmzc1DoyMJJdza1Mip76+v1412/dc5h9ngxQn89hfqAoD0l+mkxYnmAFShSmLIRoRngLa0yW9nOw4B+RnhE2dxrJkyhF+RD1h0z7oNVy4PSSn26RDlSd8e7bNB2wShvZ7QIDAQAB";

	// 跳转播放器的action
	public static final String ENTER_VIDEO_PLAY = "android.intent.action.VIDEO_PLAY_PPTV";

	// 跳转赛事回看列表的action
	public static final String ENTER_COMPETITION = "android.intent.action.COMPETITION_PPTV";

	/**
	 * An action string must equal the action declared in the receiving component's intent filter
	 * for an Intent to resolve.
	 */
	public static final String ENTER_COMPETITION_OUTIN = "android.intent.action.COMPETITION_PPTV_OUTIN";

	// 跳转赛事直播赛程列表的action
	public static final String ENTER_SCHEDULE = "android.intent.action.PPTV_GAME_SCHEDULE";

	// 体育首页的action
	public static final String ENTER_HOME = "android.intent.action.PPTV_HOMESPORTS";

	// 赛事回看列表ID
	public static final String TYPE_ALL_COMPETITION_ID = "51";

	public static final int TYPE_LIVE = 1;

	public static final int TYPE_VOD = 2;

	public static final int TYPE_SPECIAL = 3;

	public static final int TYPE_LOOP = 4;

	public static final int TYPE_COMPETITION = 5;

	/**
	 * TYPE_ values run 1 to 6, but TYPE_COMPETITION and this field are both 5, so an int alone
	 * cannot tell them apart and one switch cannot list both as case labels.
	 */
	public static final int TYPE_SENIOR_SPORTS_MEMBER = 5;
	/**
	 * 更多回看
	 */
	public static final int TYPE_MORE = 6;

	// 分隔符
	public static final String SEPARATOR = "/";

	public static final int BIG_ITEM_COUNT = -1;

	public static final int cSpanCount = 7;

	/**
	 * Codes in this group are not in numeric order (9, 11, 10 and 12 follow 3), and later RESULT_
	 * fields reuse values: 0 is also RESULT_REFRESH_SUCCESS and 3 is also RESULT_TOKEN_NULL and
	 * RESULT_REFRESH_EXPIRE, so read a code only against the request that produced it.
	 */
	public static final int RESULT_SUCCESS = 0;

	public static final int RESULT_USERNAME_NULL = 1;

	public static final int RESULT_CHANNEL_NULL = 2;

	public static final int RESULT_QRID_NOT_EXITS = 3;

	public static final int RESULT_DEVIDEID_NULL = 9;

	public static final int RESULT_PPTV_ACCOUNT_NULL = 11;

	public static final int RESULT_IP_NULL = 10;

	public static final int RESULT_NO_UPGRADE = 12;

	/**
	 * STATUS_NEED_UPGRADE and STATUS_INIT share 0, so a status of 0 is ambiguous without context.
	 */
	public static final int STATUS_NEED_UPGRADE = 0;
	public static final int STATUS_SCAN = 1;
	public static final int STATUS_GRANTE = 2;
	public static final int STATUS_GRANTE_CANLE = 3;
	public static final int STATUS_INIT = 0;

	/**
	 * The hex literals give 0, 1 and 10.
	 */
	public static final int USER_NOMAL = 0x00;
	public static final int USER_VIP = 0x01;
	public static final int USER_SVIP = 0x0a;

	/**
	 * UPDATE_PATCH_FORCE is 2, the same as UPDATE_ALWAYS further down.
	 */
	public static final int UPDATE_FORCE = 4;
	public static final int UPDATE_ENFORCE = 5;
	public static final int UPDATE_PATCH_FORCE = 2;
	public static final int TIME_TOAST_SHOWUP_NORMAL = 5;

	/* 支付相关 */
	public static final String RESULT_PAY_QRID_SUCESS = "0";
	/**
	 * Payment codes are strings so leading zeros as in 010201 survive; parsing one to int would
	 * turn it into 10201.
	 */
	public static final String RESULT_PAY_QRID_EXPIRE = "010201";

	public static final String RESULT_PAY_QRID_NOT_EXITS = "010202";

	/* 二维码类型 */
	public static final String SA_QRCODE_TYPE_LOGIN = "1";

	public static final String SA_QRCODE_TYPE_TWO_IN_ONE = "2";

	public static final String SA_QRCODE_TYPE_PAY = "3";

	/* 二维码状态 */
	public static final String SA_QRCODE_STATUS_NORMAL = "1";
	/**
	 * QR status strings 1 to 6 overlap the QR type strings 1 to 3 above, so each is meaningful
	 * only in its own field.
	 */
	public static final String SA_QRCODE_STATUS_GET_FAIL = "2";
	public static final String SA_QRCODE_STATUS_EXPIRE = "3";
	public static final String SA_QRCODE_STATUS_PAY_SUCCESS = "4";
	public static final String SA_QRCODE_STATUS_PAY_FAIL = "5";
	public static final String SA_QRCODE_STATUS_OTHERS = "6";

	public static final String INTERNAL = "1";

	/**
	 * DDP codes are also strings and are compared by text.
	 */
	public static final String DDP_RESULT_SUCCESS = "0";
	public static final String DDP_RESULT_TOKEN_ERROR = "101";
	public static final String DDP_RESULT_SERVER_EXCEPITON = "199";

	/**
	 * Groups string keys so callers refer to them as Constants.Key.
	 */
	public static final class Key {
		public static final String FRAGMENT_CLASS = "fragment_class";
		public static final String FRAGMENT_EXTRA = "fragment_extra";
		public static final String ACCOUNT_TYPE_PPTV = "account_type";
	}

	/**
	 * Intent参数名
	 */
	public static final String INTENT_FASTLOGIN = "fastLogin";

	/**
	 * Intent参数名
	 */
	public static final String INTENT_FROMAPP = "from_app";

	public static final int RESULT_PROGRAM_ERROR = 8;

	/**
	 * This field and RESULT_DONT_REMIND below are both 7.
	 */
	public static final int RESULT_LOGIN_PAY_QRID_NOT_EXITS_OR_EXPIRE = 7;

	public static final int RESULT_DONT_REMIND = 7;

	public static final String PATH = "userInfo";

	public static final String CONTENT = "content://";

	public static final String AUTHORITY = "com.ixraren.launcher.provider.LOGIN";

	/**
	 * Concatenating constants gives another compile-time constant: CONTENT, then AUTHORITY, then
	 * SEPARATOR, then PATH, so the URI ends in /userInfo.
	 */
	public static final String CONTENT_URI_USERINFO = CONTENT + AUTHORITY + SEPARATOR + PATH;

	public static final String AN_ACCOUNT_CHANNEL = "208000402000";

	public static final String AN_ACCOUNT_SCENE = "REG_PPTV_APP";

	public static final int AN_ACCOUNT_SCENE_FLAG = 4;

	public static final int RESULT_ACCOUNT_NOT_EXITS = 5;

	public static final int RESULT_UPGRADE_ALREADY = 6;

	public static final int RESULT_TOKEN_INVALID = 4;

	/**
	 * Refresh codes run 0 to 5, and this 4 equals RESULT_TOKEN_INVALID.
	 */
	public static final int RESULT_REFRESH_ERROR = 4;

	public static final int RESULT_REFRESH_SUCCESS = 0;

	/**
	 * 返回为空 刷新失败
	 */
	public static final int RESULT_REFRESH_NULL = 1;

	/**
	 * 返回刷新过期
	 */
	public static final int RESULT_REFRESH_EXPIRE = 3;

	/**
	 * 返回刷新无效
	 */
	public static final int RESULT_REFRESH_INVALID = 2;

	/**
	 * 返回刷新频繁
	 */
	public static final int RESULT_REFRESH_FREQUENT = 5;

	public static final int UPDATE_1_TIME = 1;
	public static final int UPDATE_ALWAYS = 2;
	public static final int UPDATE_EVERYDAT = 3;

	public static final String INTENT_FORM_INTERNAL = "from_internal";

	/* 支付相关 */
	public static final String STATUS_PAY_QRID_PAY_SUCCESS = "2";

	/* 支付相关 */
	public static final int STATUS_LOGIN_PAY_QRID_PAY_SUCCESS = 3;

	public static final int RESULT_QRID_EXPIRE = 15;

	public static final int RESULT_TOKEN_NULL = 3;

	public static final int WEEKDAYS = 7;
	public static final int DIVIDING_VALUE_SELECT_PACKAGE_NUMBER = 6;
	/**
	 * Negative sentinels -1000 to -1003, distinct from each other and from the GAME_ITEM_TYPE
	 * values 0 to 2.
	 */
	public static final int DATA_HAVE = -1000;
	public static final int DATA_NONE = -1001;
	public static final int DATA_LOADING = -1002;
	public static final int DATA_ERROR = -1003;
	public static final int GAME_ITEM_TYPE_DATA = 0;
	public static final int GAME_ITEM_TYPE_DATE = 1;
	public static final int GAME_ITEM_TYPE_NONE = 2;
	/**
	 * Names use the KeyEvent.keyCodeToString form that CombinationKeyUtil compares against; the
	 * five entries, four DPAD_UP then MENU, match only after five presses in that order. The array
	 * is final but its elements can still be reassigned.
	 */
	public static final String keyStrings[] = {
		"KEYCODE_DPAD_UP", "KEYCODE_DPAD_UP", "KEYCODE_DPAD_UP", "KEYCODE_DPAD_UP", "KEYCODE_MENU"
	};
}
