/*
 * Builds the GET request addresses for the app's services. Each public method clears the shared
 * static parameter list and fills it with name/value pairs from UrlValue and its own arguments. It
 * then passes the list, with a host from UrlHost plus an endpoint path, to createUrl, which joins
 * them as name=value pairs separated by '&' and logs a copy with credentials masked. Every builder
 * reuses the one list, so all of them are static synchronized and take turns on the class lock.
 * createUrl does not URL-encode values, so callers encode free text themselves through
 * encodeValue.
 */
package com.ixraren.common.data.url;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UrlFactory {

	/**
	 * Scratch list shared by all builders. It is only valid between a method's clear() and its
	 * createUrl call, and the class lock keeps two callers from mixing their pairs.
	 */
	private static ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
	/**
	 * get pptv/update url
	 */
	public static synchronized String getUpdate() {
		// Clearing first drops the pairs left by the previous builder, which would otherwise be
		// appended to this URL too. Example: with sChannel set to C and sVersion V, the result is
		// host + "update?platform=atv&channel=C&sv=V".
		list.clear();
		list.add(new BasicNameValuePair("platform",UrlValue.sATV));
		list.add(new BasicNameValuePair("channel",UrlValue.sChannel));
		list.add(new BasicNameValuePair("sv",UrlValue.sVersion));
		return createUrl(UrlHost.getUpdateHost()+UrlInterface.URL_UPDATE,list);
	}
	/**
	 * get pptv/channelconfig url
	 */
	public static synchronized String getChannel() {
		// Sends the same values as getUpdate, but the version key is "version" rather than "sv".
		// Pairs appear in the URL in insertion order.
		list.clear();
		list.add(new BasicNameValuePair("platform",UrlValue.sATV));
		list.add(new BasicNameValuePair("version",UrlValue.sVersion));
		list.add(new BasicNameValuePair("channel",UrlValue.sChannel));
		return createUrl(UrlHost.getUpdateHost()+UrlInterface.URL_CHANNEL_CONFIG,list);
	}
	/**
	 * get pptv/recapp url
	 */
	public static synchronized String getRecApp() {
		// Uses the market host, not the update host, and sends only platform and version.
		list.clear();
		list.add(new BasicNameValuePair("platform",UrlValue.sATV));
		list.add(new BasicNameValuePair("ver",UrlValue.sVersion));
		return createUrl(UrlHost.getMarketHost()+UrlInterface.URL_REC_APP,list);
	}
	/**
	 * get pptv/downreport url
	 * @param appid
	 */
	public static synchronized String getReportApp(Object appid) {
		// appid must be an Integer. Any other type fails the cast with ClassCastException, and
		// null fails on toString with NullPointerException.
		list.clear();
		list.add(new BasicNameValuePair("ver",UrlValue.sVersion));
		list.add(new BasicNameValuePair("cno",UrlValue.sChannel));
		list.add(new BasicNameValuePair("appid",((Integer)appid).toString()));
		return createUrl(UrlHost.getMarketHost()+UrlInterface.URL_DOWNLOAD_REPORT,list);
	}


	/**
	 * get cms/category url
	 */
	public static synchronized String getCategory() {
		// CMS requests carry sCMS_TOKEN under the name "token", so createUrl masks its value in
		// the log.
		list.clear();
		list.add(new BasicNameValuePair("version", UrlValue.sVersion));
		list.add(new BasicNameValuePair("user_level",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("fb",UrlValue.sAreaCode));
		list.add(new BasicNameValuePair("channel_id",UrlValue.sChannel));
		list.add(new BasicNameValuePair("token", UrlValue.sCMS_TOKEN));
		return createUrl(UrlHost.getCmsHost()+UrlInterface.URL_CATEGORY,list);
	}
	/**
	 * get cms/home url
	 */
	public static synchronized String getHome() {
		// Sends the same parameters as getCategory; only the endpoint path differs.
		list.clear();
		list.add(new BasicNameValuePair("version", UrlValue.sVersion));
		list.add(new BasicNameValuePair("user_level",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("fb",UrlValue.sAreaCode));
		list.add(new BasicNameValuePair("channel_id",UrlValue.sChannel));
		list.add(new BasicNameValuePair("token", UrlValue.sCMS_TOKEN));
		return createUrl(UrlHost.getCmsHost()+UrlInterface.URL_HOME,list);
	}
	/**
	 * get cms/special/{id} url
	 */
	public static synchronized String getSpecialDetail(Object id) {
		list.clear();
		list.add(new BasicNameValuePair("version", UrlValue.sVersion));
		list.add(new BasicNameValuePair("channel_id",UrlValue.sChannel));
		list.add(new BasicNameValuePair("user_level",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("token", UrlValue.sCMS_TOKEN));
		list.add(new BasicNameValuePair("fb",UrlValue.sAreaCode));
		// The id goes into the path, not into a query pair. URL_SPECIAL_ID has no trailing '?', so
		// one is appended after the id. A null id is concatenated as the text "null".
		return createUrl(UrlHost.getCmsHost()+UrlInterface.URL_SPECIAL_ID+id+"?",list);
	}
	/**
	 * get cms/special url
	 * @param page
	 */
	public static synchronized String getSpecialCategory(Object page) {
		// Paged listing: the page argument is sent as text next to a fixed count of 30.
		// String.valueOf turns a null page into "null".
		list.clear();
		list.add(new BasicNameValuePair("version", UrlValue.sVersion));
		list.add(new BasicNameValuePair("channel_id",UrlValue.sChannel));
		list.add(new BasicNameValuePair("less","videos,bgimg"));
		list.add(new BasicNameValuePair("user_level",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("token", UrlValue.sCMS_TOKEN));
		list.add(new BasicNameValuePair("count","30"));
		list.add(new BasicNameValuePair("page", String.valueOf(page)));
		list.add(new BasicNameValuePair("fb",UrlValue.sAreaCode));
		return createUrl(UrlHost.getCmsHost()+UrlInterface.URL_SPECIAL,list);
	}
	/**
	 * get cms/sport url
	 */
	public static synchronized String getSportsCategory() {
		// Sends the same parameter set as getSpecialDetail to the sports endpoint, with no id in
		// the path.
		list.clear();
		list.add(new BasicNameValuePair("version", UrlValue.sVersion));
		list.add(new BasicNameValuePair("channel_id",UrlValue.sChannel));
		list.add(new BasicNameValuePair("user_level",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("token", UrlValue.sCMS_TOKEN));
		list.add(new BasicNameValuePair("fb",UrlValue.sAreaCode));
		return createUrl(UrlHost.getCmsHost()+UrlInterface.URL_SPORTS_CATEGORY,list);
	}


	/**
	 * get epg/list.api url
	 * @param type
	 * @param c
	 * @param s
	 * @param tag
	 * @param order
	 * @param vt
	 */
	public static synchronized String getListEpg(Object type,Object c,Object s,Object tag,Object order,Object vt) {
		// The arguments are typed Object. type, c and s go through String.valueOf, while tag,
		// order and vt are cast to String, so any other non-null type throws ClassCastException.
		list.clear();
		list.add(new BasicNameValuePair("auth",UrlValue.sAuth));
		list.add(new BasicNameValuePair("appver",UrlValue.sVersion));
		list.add(new BasicNameValuePair("canal",UrlValue.sCanal));
		list.add(new BasicNameValuePair("appplt",UrlValue.sATV));
		list.add(new BasicNameValuePair("virtual",UrlValue.sVirtual));
		list.add(new BasicNameValuePair("type", String.valueOf(type)));
		list.add(new BasicNameValuePair("c",String.valueOf(c)));
		list.add(new BasicNameValuePair("s",String.valueOf(s)));
		list.add(new BasicNameValuePair("tag", (String) tag));
		list.add(new BasicNameValuePair("order", (String) order));
		list.add(new BasicNameValuePair("contype","0"));
		list.add(new BasicNameValuePair("coverPre","sp160"));
		list.add(new BasicNameValuePair("format","json"));
		list.add(new BasicNameValuePair("appid",UrlValue.sAppid));
		list.add(new BasicNameValuePair("ver","1"));
		// vt is added only when the text form of type is "4", so both the number 4 and the string
		// "4" match. For every other type vt is ignored.
		if(String.valueOf(type).equals("4")){
			list.add(new BasicNameValuePair("vt", (String) vt));
		}
		return createUrl(UrlHost.getEpgHost()+UrlInterface.URL_LIST_EPG,list);
	}

	/** get epg/list.api url of a sports list page */
	public static synchronized String getSportEpg(Object type,Object c,Object s,Object property) {
		// Uses the same list endpoint as getListEpg, but sends showproperty and property instead
		// of tag, order and vt.
		list.clear();
		list.add(new BasicNameValuePair("auth",UrlValue.sAuth));
		list.add(new BasicNameValuePair("appver",UrlValue.sVersion));
		list.add(new BasicNameValuePair("canal",UrlValue.sCanal));
		list.add(new BasicNameValuePair("appplt",UrlValue.sATV));
		list.add(new BasicNameValuePair("virtual",UrlValue.sVirtual));
		list.add(new BasicNameValuePair("type", String.valueOf(type)));
		list.add(new BasicNameValuePair("c",String.valueOf(c)));
		list.add(new BasicNameValuePair("s",String.valueOf(s)));
		list.add(new BasicNameValuePair("showproperty","1"));
		list.add(new BasicNameValuePair("property", String.valueOf(property)));
		list.add(new BasicNameValuePair("userLevel",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("appid",UrlValue.sAppid));
		list.add(new BasicNameValuePair("ver","1"));
		return createUrl(UrlHost.getEpgHost()+UrlInterface.URL_LIST_EPG,list);
	}
	/**
	 * get epg/detail.api url
	 * @param vid
	 */
	public static synchronized String getDetailEpg(Object vid) {
		// Sends the mutable UrlValue.sPlatform under "platform" and the fixed sATV under "appplt".
		list.clear();
		list.add(new BasicNameValuePair("ver","3"));
		list.add(new BasicNameValuePair("userLevel",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("platform",UrlValue.sPlatform));
		list.add(new BasicNameValuePair("vid",String.valueOf(vid)));
		list.add(new BasicNameValuePair("auth",UrlValue.sAuth));
		list.add(new BasicNameValuePair("virtual",UrlValue.sVirtual));
		list.add(new BasicNameValuePair("coverPre","sp423"));
		list.add(new BasicNameValuePair("appver",UrlValue.sVersion));
		list.add(new BasicNameValuePair("appplt",UrlValue.sATV));
		list.add(new BasicNameValuePair("appid",UrlValue.sAppid));
		list.add(new BasicNameValuePair("contentType","Preview"));
		return createUrl(UrlHost.getEpgHost()+UrlInterface.URL_DETAIL_EPG,list);
	}
	/**
	 * get recommend url
	 * @param video
	 */
	public static synchronized String getRecommendEpg(Object video) {
		// Most values are fixed; only the video argument and the UrlValue fields change between
		// calls. The virtual flag is sent here under "showVirtualChannel".
		list.clear();
		list.add(new BasicNameValuePair("video",String.valueOf(video)));
		list.add(new BasicNameValuePair("canal",UrlValue.sCanal));
		list.add(new BasicNameValuePair("appver",UrlValue.sVersion));
		list.add(new BasicNameValuePair("num","8"));
		list.add(new BasicNameValuePair("src","34"));
		list.add(new BasicNameValuePair("caller","detail_page"));
		list.add(new BasicNameValuePair("includePay","0"));
		list.add(new BasicNameValuePair("contype","0"));
		list.add(new BasicNameValuePair("coolUser","0"));
		list.add(new BasicNameValuePair("showVirtualChannel",UrlValue.sVirtual));
		list.add(new BasicNameValuePair("userLevel",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("fb",UrlValue.sAreaCode));
		list.add(new BasicNameValuePair("format","json"));
		return createUrl(UrlHost.getRecommendHost()+UrlInterface.URL_RECOMMEND,list);
	}
	/**
	 * get epg/uniSearch.api url
	 * @param ps
	 * @param pn
	 * @param kw
	 * @param type
	 */
	public static synchronized String getSearchEpg(Object ps,Object pn,Object kw,Object type) {
		list.clear();
		list.add(new BasicNameValuePair("auth",UrlValue.sAuth));
		list.add(new BasicNameValuePair("appver",UrlValue.sVersion));
		list.add(new BasicNameValuePair("appplt","launcher"));
		list.add(new BasicNameValuePair("hasVirtual",UrlValue.sVirtual));
		list.add(new BasicNameValuePair("ps",String.valueOf(ps)));
		list.add(new BasicNameValuePair("pn",String.valueOf(pn)));
		// kw is the one free-text value here, and it is encoded before it is added because
		// createUrl copies values verbatim. Example: "a b" becomes "a+b". A null kw stays null and
		// createUrl writes it as "null". A kw that is not a String fails the cast.
		list.add(new BasicNameValuePair("kw",encodeValue((String)kw)));
		list.add(new BasicNameValuePair("type",String.valueOf(type)));
		list.add(new BasicNameValuePair("shownav","true"));
		list.add(new BasicNameValuePair("userLevel",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("highlight","yes"));
		list.add(new BasicNameValuePair("subChannel","0"));
		list.add(new BasicNameValuePair("appid",UrlValue.sAppid));
		list.add(new BasicNameValuePair("canal",UrlValue.sCanal));
		list.add(new BasicNameValuePair("vip","false"));
		return createUrl(UrlHost.getEpgSearchHost()+UrlInterface.URL_LIST_SEARCHER,list);
	}
	/**
	 * get epg/tags-ex.api url
	 * @param type
	 * @param dimension
	 */
	public static synchronized String getFilterTag(Object type,Object dimension) {
		// type and dimension go through String.valueOf, so null arguments are sent as "null".
		list.clear();
		list.add(new BasicNameValuePair("auth",UrlValue.sAuth));
		list.add(new BasicNameValuePair("appver",UrlValue.sVersion));
		list.add(new BasicNameValuePair("canal",UrlValue.sCanal));
		list.add(new BasicNameValuePair("platform",UrlValue.sPlatform));
		list.add(new BasicNameValuePair("type",String.valueOf(type)));
		list.add(new BasicNameValuePair("dimension",String.valueOf(dimension)));
		list.add(new BasicNameValuePair("user_level",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("fb",UrlValue.sAreaCode));
		return createUrl(UrlHost.getEpgHost()+UrlInterface.URL_FILTER_TAG,list);
	}

	/**
	 * get livecenter/collection url
	 */
	public static synchronized String getLiveCenter() {
		// Takes no arguments: every parameter is either fixed or read from UrlValue. Repeated
		// calls therefore yield the same URL until those fields change.
		list.clear();
		list.add(new BasicNameValuePair("appver",UrlValue.sVersion));
		list.add(new BasicNameValuePair("appid",UrlValue.sAppid));
		list.add(new BasicNameValuePair("auth",UrlValue.sAuth));
		list.add(new BasicNameValuePair("userLevel",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("id","65"));
		list.add(new BasicNameValuePair("type",UrlValue.sDay));
		list.add(new BasicNameValuePair("start","-1"));
		list.add(new BasicNameValuePair("end","6"));
		return createUrl(UrlHost.getLiveCenterHost()+UrlInterface.URL_LIVE_CENTER,list);
	}



	/**
	 * get /ex_token_login.do url
	 * @param username
	 * @param token
	 * @param version
	 * @param uid
	 */
	public static synchronized String getLoginToken(Object username,Object token,Object version,Object uid) {
		// username and token are not encoded; the token value is masked in the log by its name.
		// version is cast, so it must be a String or null.
		list.clear();
		list.add(new BasicNameValuePair("username",String.valueOf(username)));
		list.add(new BasicNameValuePair("token",String.valueOf(token)));
		list.add(new BasicNameValuePair("format","json"));
		list.add(new BasicNameValuePair("version",(String)version));
		list.add(new BasicNameValuePair("uid",String.valueOf(uid)));
		return createUrl(UrlHost.getLoginHost()+UrlInterface.URL_LOGIN_TOKEN,list);
	}
	/**
	 * get /ex_login.do url
	 * @param username
	 * @param password
	 * @param version
	 * @param uid
	 */
	public static synchronized String getLoginpassword(Object username,Object password,Object version,Object uid) {
		// username and password are encoded, so an '&' or '=' inside them cannot split the query.
		// A null username or password becomes the text "null" before encoding.
		list.clear();
		list.add(new BasicNameValuePair("username",encodeValue(String.valueOf(username))));
		list.add(new BasicNameValuePair("password",encodeValue(String.valueOf(password))));
		list.add(new BasicNameValuePair("format","json"));
		list.add(new BasicNameValuePair("version",(String)version));
		list.add(new BasicNameValuePair("uid",String.valueOf(uid)));
		return createUrl(UrlHost.getLoginHost()+UrlInterface.URL_LOGIN_URL_FOR_PASSWORD,list);
	}

	/**
	 * get play for sdk url
	 * @param id
	 * @param url
	 * @param type vip or common
	 */
	public static synchronized String getPlayVideo(Object id,String url,String type) {
		// The "canal" pair carries sChannel here, not sCanal as in the EPG builders. url and type
		// are added unchanged, so they must already be query-safe.
		list.clear();
		list.add(new BasicNameValuePair("id",String.valueOf(id)));
		list.add(new BasicNameValuePair("platform",UrlValue.sPlatform));
		list.add(new BasicNameValuePair("canal",UrlValue.sChannel));
		list.add(new BasicNameValuePair("ver","3"));
		list.add(new BasicNameValuePair("lang",UrlValue.sLang));
		list.add(new BasicNameValuePair("vvid",UrlValue.sVvid));
		list.add(new BasicNameValuePair("type",type));
		list.add(new BasicNameValuePair("gslbversion",UrlValue.sGslbversion));
		list.add(new BasicNameValuePair("userLevel",UrlValue.sUserLevel));
		list.add(new BasicNameValuePair("open",url));
		list.add(new BasicNameValuePair("content",UrlValue.sCONTENT));
		list.add(new BasicNameValuePair("appver",UrlValue.sVersion));
		list.add(new BasicNameValuePair("appplt",UrlValue.sATV));
		list.add(new BasicNameValuePair("appid",UrlValue.sAppid));
		return createUrl(UrlHost.getPlayHost()+UrlInterface.URL_BOX_SDK_PLAY,list);
	}

	/**
	 * Returns null for null input. UTF-8 is a required charset on Java, so the catch that returns
	 * the raw value is not expected to run.
	 */
	private static String encodeValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Appends each pair as name=value& in list order, then cuts the final character, the trailing
	 * '&'. Example: base "H/update?" with platform=atv and sv=V gives
	 * "H/update?platform=atv&sv=V&", which is trimmed to "H/update?platform=atv&sv=V". With an
	 * empty list the cut would remove the last character of the base instead. A null value is
	 * written as "null" by string concatenation.
	 */
	private static String createUrl(String url, ArrayList<NameValuePair> list) {
		String logUrl = url;
		for (NameValuePair pair : list) {
			url+=pair.getName()+"="+pair.getValue()+"&";
			// credentials are masked in the logged copy
			boolean secret = "password".equals(pair.getName()) || "token".equals(pair.getName());
			logUrl+=pair.getName()+"="+(secret ? "***" : pair.getValue())+"&";
		}
		url=url.substring(0, url.length()-1);
		// The masked copy is trimmed the same way and logged at debug level under the tag "http".
		// The unmasked url is only returned.
		Log.d("http", logUrl.substring(0, logUrl.length()-1));
		return url;
	}




}
