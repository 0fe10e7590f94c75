/*
 * Builds request URL strings for content, search, live, playback, login, membership, payment and
 * ad endpoints. Each public builder clears one shared static list, adds name/value pairs in a set
 * order from fixed literals, its arguments and the static fields of UrlValue, then passes the list
 * with a host-plus-path prefix to createUrl, which joins them into the final string. Every method
 * that touches the list is static synchronized, so they all lock on the class and one builder at a
 * time fills and reads the list. createUrl does not escape values, so only values encoded before
 * they are added reach the URL escaped.
 */
package com.ixraren.launcher.url;

import android.os.Build;
import android.util.Log;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.utils.NetWorkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Stateless apart from the shared list below; every builder rebuilds its query from scratch, so
 * calls in any order give the same result for the same inputs and UrlValue state.
 */
public class UrlFactory {

/**
 * Scratch buffer shared by every builder. It is only cleared, filled and read inside static
 * synchronized methods, so the class lock rather than the copy-on-write list is what keeps two
 * builders' pairs from mixing.
 */
private static CopyOnWriteArrayList<NameValuePair> list =
          new CopyOnWriteArrayList<NameValuePair>();

  /**
   * CMS
   */
    public static synchronized String getHome() {
        // Clearing first is what makes the shared list reusable; without it the pairs of the
        // previous call would be prepended to this query.
        list.clear();
        list.add(new BasicNameValuePair("version", UrlValue.sVersion));
        list.add(new BasicNameValuePair("user_level", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("fb", UrlValue.sAreaCode));
        list.add(new BasicNameValuePair("channel_id", UrlValue.sChannel));
        // The token is a fixed literal, the same one getCategory and getSportsCategory send.
        list.add(new BasicNameValuePair("token", "YOUR_CMS_TOKEN"));
        // The prefix ends in "?" and createUrl appends pairs in insertion order, so the result
        // reads prefix, then "version=...&user_level=...&fb=...&channel_id=...&token=...", with no
        // trailing "&".
        return createUrl(UrlHost.getCmsHost()+"atvcibn/home?", list);
    }

    /**
     * String.valueOf turns a null ppi into the text "null" rather than failing, and the count is
     * fixed at 8.
     */
    public static synchronized String getSearchHot(Object ppi) {
        list.clear();
        list.add(new BasicNameValuePair("version", UrlValue.sVersion));
        list.add(new BasicNameValuePair("count", "8"));
        list.add(new BasicNameValuePair("ppi", String.valueOf(ppi)));
        return createUrl(UrlHost.getCmsHost()+"atvcibn4/search?", list);
    }
    public static synchronized String getAppMask() {
        list.clear();
        // Sends a fixed version of "3" instead of UrlValue.sVersion, unlike the other CMS
        // builders.
        list.add(new BasicNameValuePair("version", "3"));
        list.add(new BasicNameValuePair("channel_id", UrlValue.sChannel));
        return createUrl(UrlHost.getCmsHost()+"atvcibn4/application?", list);
    }
    public static synchronized String getAbout() {
        list.clear();
        list.add(new BasicNameValuePair("version", UrlValue.sVersion));
        list.add(new BasicNameValuePair("count", "1"));
        return createUrl(UrlHost.getCmsHost()+"atvcibn4/contact?", list);
    }
    public static synchronized String getCategory() {
        list.clear();
        list.add(new BasicNameValuePair("version", UrlValue.sVersion));
        list.add(new BasicNameValuePair("user_level", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("fb", UrlValue.sAreaCode));
        list.add(new BasicNameValuePair("channel_id", UrlValue.sChannel));
        list.add(new BasicNameValuePair("token", "YOUR_CMS_TOKEN"));
        return createUrl(UrlHost.getCmsHost()+"atvcibn/category?", list);
    }
    /**
     * Page and ppi go through String.valueOf, so numbers or strings both work; the other paging
     * values are fixed literals.
     */
    public static synchronized String getSpecialCategory(Object page, Object ppi) {
        list.clear();
        list.add(new BasicNameValuePair("version", UrlValue.sVersion));
        list.add(new BasicNameValuePair("channel_id", UrlValue.sChannel));
        list.add(new BasicNameValuePair("less", "videos,bgimg"));
        list.add(new BasicNameValuePair("count", "30"));
        list.add(new BasicNameValuePair("page", String.valueOf(page)));
        list.add(new BasicNameValuePair("ppi", String.valueOf(ppi)));
        return createUrl(UrlHost.getCmsHost()+"atvcibn/specials?", list);
    }
    public static synchronized String getSpecialDetail(Object specialId, Object ppi) {
        list.clear();
        list.add(new BasicNameValuePair("version", UrlValue.sVersion));
        list.add(new BasicNameValuePair("channel_id", UrlValue.sChannel));
        list.add(new BasicNameValuePair("ppi", String.valueOf(ppi)));
        // specialId is concatenated into the path itself, unencoded; for example, 12 gives
        // ".../atvcibn/specials/12?version=...".
        return createUrl(UrlHost.getCmsHost()+"atvcibn/specials/"+specialId+"?", list);
    }

    public static synchronized String getSportsCategory() {
        list.clear();
        list.add(new BasicNameValuePair("version", UrlValue.sVersion));
        list.add(new BasicNameValuePair("channel_id", UrlValue.sChannel));
        list.add(new BasicNameValuePair("user_level", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("token", "YOUR_CMS_TOKEN"));
        list.add(new BasicNameValuePair("fb", UrlValue.sAreaCode));
        return createUrl(UrlHost.getCmsHost()+"sport?", list);
    }

    /**
     * Epg
     */
    public static synchronized String getLiveCenter() {
        list.clear();
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("appid", "PPTVATVSafe"));
        list.add(new BasicNameValuePair("auth", "1"));
        list.add(new BasicNameValuePair("userLevel", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("id", "65"));
        list.add(new BasicNameValuePair("type", "day"));
        list.add(new BasicNameValuePair("start", "-1"));
        list.add(new BasicNameValuePair("end", "6"));
        return createUrl(UrlHost.getLiveCenterHost()+"collection?", list);
    }
    /**
     * The keyword is cast, not converted, so it must be a String or null; any other type throws
     * ClassCastException.
     */
    public static synchronized String getSearchEpg(Object pageSize, Object pageNum, Object keyword, Object type, Object ppi) {
        list.clear();
        list.add(new BasicNameValuePair("auth", "1"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", "PPTVATVSafe"));
        list.add(new BasicNameValuePair("hasVirtual", UrlValue.sVirtual));
        list.add(new BasicNameValuePair("ps", String.valueOf(pageSize)));
        list.add(new BasicNameValuePair("pn", String.valueOf(pageNum)));
        // The keyword is added raw, and createUrl does not escape it, so spaces or "&" in it reach
        // the URL unchanged.
        list.add(new BasicNameValuePair("kw", (String) keyword));
        list.add(new BasicNameValuePair("type", String.valueOf(type)));
        list.add(new BasicNameValuePair("ppi", String.valueOf(ppi)));
        list.add(new BasicNameValuePair("shownav", "true"));
        list.add(new BasicNameValuePair("userLevel", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("highlight", "yes"));
        list.add(new BasicNameValuePair("subChannel", "0"));
        list.add(new BasicNameValuePair("canal", "CIBN"));
        return createUrl(UrlHost.getEpgSearchHost()+"uniSearch.api?", list);
    }
    /**
     * The property argument is cast to String below, while type, cValue and sValue go through
     * String.valueOf and accept any object.
     */
    public static synchronized String getSportEpg(Object type, Object cValue, Object sValue, Object property) {
        list.clear();

        list.add(new BasicNameValuePair("auth", "1"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("canal", "CIBN"));
        list.add(new BasicNameValuePair("platform", UrlValue.sPlatform));
        list.add(new BasicNameValuePair("virtual", UrlValue.sVirtual));
        list.add(new BasicNameValuePair("type", String.valueOf(type)));
        list.add(new BasicNameValuePair("c", String.valueOf(cValue)));
        list.add(new BasicNameValuePair("s", String.valueOf(sValue)));
        list.add(new BasicNameValuePair("showproperty", "1"));
        list.add(new BasicNameValuePair("property", (String) property));
        list.add(new BasicNameValuePair("userLevel", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("ver", "1"));
        return createUrl(UrlHost.getEpgHost()+"newList.api?", list);
    }
    /**
     * sortType, cataId, area, year, ppi and vt are cast to String, so passing any other type
     * throws ClassCastException, while typeId, pageSize and pageNum accept any object.
     */
    public static synchronized String getListEpg(Object typeId, Object pageSize, Object pageNum, Object sortType, Object cataId, Object area,
            Object year, Object ppi, Object vt) {
        list.clear();
        list.add(new BasicNameValuePair("auth", "1"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("canal", "CIBN"));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", "PPTVATVSafe"));
        list.add(new BasicNameValuePair("contype", "0"));
        list.add(new BasicNameValuePair("format", "json"));
        // Sends a fixed "false" here, whereas getSearchEpg sends UrlValue.sVirtual under the same
        // name.
        list.add(new BasicNameValuePair("hasVirtual", "false"));
        list.add(new BasicNameValuePair("typeId", String.valueOf(typeId)));
        list.add(new BasicNameValuePair("ps", String.valueOf(pageSize)));
        list.add(new BasicNameValuePair("pn", String.valueOf(pageNum)));
        list.add(new BasicNameValuePair("sortType", (String) sortType));
        list.add(new BasicNameValuePair("cataId", (String) cataId));
        list.add(new BasicNameValuePair("area", (String) area));
        list.add(new BasicNameValuePair("year", (String) year));
        list.add(new BasicNameValuePair("ppi", (String) ppi));
        // vt is sent only when the text form of typeId is "4", so Integer 4 and the String "4"
        // both match, while 5 or "04" leave vt out.
        if (String.valueOf(typeId).equals("4")) {
            list.add(new BasicNameValuePair("vt", (String) vt));
        }
        return createUrl(UrlHost.getEpgHost()+"newList.api?", list);
    }
    /**
     * Builds the same newList.api query as getListEpg without the cataId, area and year filters,
     * then appends a caller-supplied suffix.
     */
    public static synchronized String getListEpgFromRecommend(Object typeId, Object pageSize, Object pageNum, Object sortType, Object ppi,
            Object suffix, Object vt) {
        list.clear();
        list.add(new BasicNameValuePair("auth", "1"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("canal", "CIBN"));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", "PPTVATVSafe"));
        list.add(new BasicNameValuePair("contype", "0"));
        list.add(new BasicNameValuePair("format", "json"));
        list.add(new BasicNameValuePair("hasVirtual", "false"));
        list.add(new BasicNameValuePair("typeId", String.valueOf(typeId)));
        list.add(new BasicNameValuePair("ps", String.valueOf(pageSize)));
        list.add(new BasicNameValuePair("pn", String.valueOf(pageNum)));
        list.add(new BasicNameValuePair("sortType", (String) sortType));
        list.add(new BasicNameValuePair("ppi", (String) ppi));
        if (String.valueOf(typeId).equals("4")) {
            list.add(new BasicNameValuePair("vt", (String) vt));
        }
        // The suffix is appended after createUrl returns, so it is not logged and not escaped; for
        // example, a suffix of "&x=1" gives "...&ppi=p&x=1", and a null suffix appends the text
        // "null".
        return createUrl(UrlHost.getEpgHost()+"newList.api?", list) + suffix;
    }

    /**
     * Fixed ver, coverPre and contentType literals combine with the video id; vid goes through
     * String.valueOf.
     */
    public static synchronized String getDetailEpg(Object vid) {
        list.clear();
        list.add(new BasicNameValuePair("ver", "3"));
        list.add(new BasicNameValuePair("userLevel", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("platform", UrlValue.sPlatform));
        list.add(new BasicNameValuePair("vid", String.valueOf(vid)));
        list.add(new BasicNameValuePair("auth", "1"));
        list.add(new BasicNameValuePair("virtual", UrlValue.sVirtual));
        list.add(new BasicNameValuePair("coverPre", "sp423"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", "PPTVATVSafe"));
        list.add(new BasicNameValuePair("contentType", "Preview"));
        return createUrl(UrlHost.getEpgHost()+"detail.api?", list);
    }

    public static synchronized String getRecommendEpg(Object video) {
        list.clear();
        list.add(new BasicNameValuePair("video", String.valueOf(video)));
        list.add(new BasicNameValuePair("canal", "CIBN"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("num", "8"));
        list.add(new BasicNameValuePair("src", "34"));
        list.add(new BasicNameValuePair("caller", "detail_page"));
        list.add(new BasicNameValuePair("includePay", "0"));
        list.add(new BasicNameValuePair("contype", "0"));
        list.add(new BasicNameValuePair("coolUser", "0"));
        // The virtual flag travels here under the name showVirtualChannel; other builders send the
        // same UrlValue.sVirtual as hasVirtual or virtual.
        list.add(new BasicNameValuePair("showVirtualChannel", UrlValue.sVirtual));
        list.add(new BasicNameValuePair("userLevel", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("fb", UrlValue.sAreaCode));
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getEpgRecommendHost()+"recommend?", list);
    }

    /**
     * Unlike getRecommendEpg, src and num come from the caller and the host comes from
     * getEpgRecommendNewHost.
     */
    public static synchronized String getExitRecommendEpg(Object src, Object num, Object ppi) {
        list.clear();
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", "PPTVATVSafe"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("src", String.valueOf(src)));
        list.add(new BasicNameValuePair("uid", "pptv"));
        list.add(new BasicNameValuePair("num", String.valueOf(num)));
        list.add(new BasicNameValuePair("ppi", String.valueOf(ppi)));
        list.add(new BasicNameValuePair("extraFields", "isVip,coverPic,score,epgCatas"));
        list.add(new BasicNameValuePair("format", "json"));
        // extraFields is a comma-separated list sent as one unescaped value.
        return createUrl(UrlHost.getEpgRecommendNewHost()+"recommend?", list);
    }

    public static synchronized String getRecApp() {
        list.clear();
        list.add(new BasicNameValuePair("platform", "atv"));
        list.add(new BasicNameValuePair("ver", UrlValue.sVersion));
        return createUrl(UrlHost.getMarketHost()+"recapp?", list);
    }

    /**
     * The host comes from the static UriUtils.UpdateHost field rather than a UrlHost getter, as in
     * getChannel.
     */
    public static synchronized String getUpdate() {
        list.clear();
        list.add(new BasicNameValuePair("platform", "atv"));
        list.add(new BasicNameValuePair("channel", UrlValue.sChannel));
        list.add(new BasicNameValuePair("sv", UrlValue.sVersion));
        return createUrl(UriUtils.UpdateHost+"update?", list);
    }
    //获取TVsports-VIP状态
    public static synchronized String getTvsportsVip(Object token, Object username, Object packageid){
        list.clear();
        list.add(new BasicNameValuePair("username", String.valueOf(username)));
        list.add(new BasicNameValuePair("token", String.valueOf(token)));
        list.add(new BasicNameValuePair("packageid", String.valueOf(packageid)));
        // No path or "?" is added here, so the pairs are appended directly to whatever
        // getTvsportsVipUrl returns.
        return createUrl(UrlHost.getTvsportsVipUrl(),list);
    }

    public static synchronized String getChannel() {
        list.clear();
        list.add(new BasicNameValuePair("platform", "atv"));
        list.add(new BasicNameValuePair("version", UrlValue.sVersion));
        list.add(new BasicNameValuePair("channel", UrlValue.sChannel));
        return createUrl(UriUtils.UpdateHost+"channelconfig?", list);
    }

    /**
     * Login
     */

    /**
     * 登陆第三方获取Token和username
     */
    public static synchronized String getLoginToken(String username,String token) {
        list.clear();
        list.add(new BasicNameValuePair("username", username));
        list.add(new BasicNameValuePair("token", token));
        list.add(new BasicNameValuePair("format", "json"));
        list.add(new BasicNameValuePair("uid", UrlValue.sMacAddress));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", UrlValue.sPackageName));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        try {
            // Encoded with UTF-8 before it is added because createUrl writes values verbatim;
            // UTF-8 support is required on every Java platform, so the catch is not expected to
            // run, but if it did the devicetype pair would simply be left out.
            list.add(new BasicNameValuePair("devicetype", URLEncoder.encode(UrlValue.sDeviceType, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add(new BasicNameValuePair("channel", UrlValue.sChannel));
        return createUrl(UrlHost.getLoginHost()+"ex_token_login.do?", list);
    }

    /**
     * 获取二维码qrid
     */
    public static synchronized String getLoginQRId() {
        list.clear();
        list.add(new BasicNameValuePair("from", "atv"));
        list.add(new BasicNameValuePair("uid", UrlValue.sMacAddress));
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getQRCodeHost()+"getQrid.do?", list);
    }
    /**
     * 获取二维码
     */
    public static synchronized String getLoginQRCode(Object qrid, Object size) {
        list.clear();
        list.add(new BasicNameValuePair("qrid", String.valueOf(qrid)));
        list.add(new BasicNameValuePair("size", String.valueOf(size)));
        return createUrl(UrlHost.getQRCodeHost()+"getQrcode.do?", list);
    }
    /**
     * 二维码授权登陆
     */
    public static synchronized String getQRLogin(Object qrid, Object username, Object token) {
        list.clear();
        list.add(new BasicNameValuePair("from", "atv"));
        list.add(new BasicNameValuePair("qrid", String.valueOf(qrid)));
        list.add(new BasicNameValuePair("username", String.valueOf(username)));
        list.add(new BasicNameValuePair("token", String.valueOf(token)));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", UrlValue.sPackageName));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        try {
            list.add(new BasicNameValuePair("devicetype", URLEncoder.encode(UrlValue.sDeviceType, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add(new BasicNameValuePair("channel", UrlValue.sChannel));
        list.add(new BasicNameValuePair("uid", UrlValue.sMacAddress));
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getQRLoginHost()+"qrcode.do?", list);
    }

    /**
     * 正常账号登陆 - 登陆获取 sessionid
     */
    public static synchronized String getLoginpassword(Object username, Object password, Object version, Object uid) {
        list.clear();
        // Credentials are encoded through encodeValue; String.valueOf has already turned a null
        // into the text "null", so encodeValue's null branch is never reached from here.
        list.add(new BasicNameValuePair("username", encodeValue(String.valueOf(username))));
        list.add(new BasicNameValuePair("password", encodeValue(String.valueOf(password))));
        list.add(new BasicNameValuePair("format", "json"));
        // version is cast to String, so a non-String argument throws ClassCastException, while uid
        // accepts any object.
        list.add(new BasicNameValuePair("version", (String) version));
        list.add(new BasicNameValuePair("uid", String.valueOf(uid)));
        return createUrl(UrlHost.getLoginHost()+"ex_login.do?", list);
    }
    /**
     * Same endpoint as getLoginpassword, but the query carries only format=json.
     */
    public static synchronized String getLoginPassword() {
        list.clear();
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getLoginHost()+"ex_login.do?", list);
    }

    /**
     * 判断sessionid 是否过期
     */
    public static synchronized String getLoginStatus(Object sessionid, Object desindex) {
        list.clear();
        list.add(new BasicNameValuePair("sessionid", String.valueOf(sessionid)));
        list.add(new BasicNameValuePair("desindex", String.valueOf(desindex)));
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getLoginStatusHost()+"query?", list);
    }
    public static synchronized String getLogout(Object token, Object username, Object sessionid) {
        list.clear();
        list.add(new BasicNameValuePair("token", String.valueOf(token)));
        list.add(new BasicNameValuePair("username", String.valueOf(username)));
        list.add(new BasicNameValuePair("sessionid", String.valueOf(sessionid)));
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getLoginStatusHost()+"logout?", list);
    }

    public static synchronized String getLoginStatusRefresh(Object token, Object username, Object desindex) {
        list.clear();
        list.add(new BasicNameValuePair("token", String.valueOf(token)));
        list.add(new BasicNameValuePair("username", String.valueOf(username)));
        list.add(new BasicNameValuePair("desindex", String.valueOf(desindex)));
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getLoginStatusHost()+"refresh?", list);
    }

    /**
     * Play
     */
    public static synchronized String getPlayVideo(Object param, String open, String play_Type, String ppi) {
        // The caller's id goes in first; every value here, including open, play_Type and ppi, is
        // added without encoding.
        list.clear();
        list.add(new BasicNameValuePair("id", String.valueOf(param)));
        list.add(new BasicNameValuePair("platform", UrlValue.sPlatform));
        // canal takes UrlValue.sChannel here, while the list and search builders send a fixed
        // canal literal.
        list.add(new BasicNameValuePair("canal", UrlValue.sChannel));
        list.add(new BasicNameValuePair("ver", "4"));
        list.add(new BasicNameValuePair("lang", "zh_CN"));
        list.add(new BasicNameValuePair("vvid", UrlValue.sVvid));
        list.add(new BasicNameValuePair("type", play_Type));
        list.add(new BasicNameValuePair("gslbversion", "2"));
        list.add(new BasicNameValuePair("userLevel", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("open", open));
        list.add(new BasicNameValuePair("content", "need_drag"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", "PPTVATVSafe"));
        list.add(new BasicNameValuePair("ppi", ppi));
        return createUrl(UrlHost.getPlayHost()+"boxplay.api?", list);
    }

    /**
     * Same pairs as getPlayVideo minus id and open, with type fixed to "tv.android".
     */
    public static synchronized String getPlayerParam(String ppi) {
        list.clear();
        list.add(new BasicNameValuePair("platform", UrlValue.sPlatform));
        list.add(new BasicNameValuePair("canal", UrlValue.sChannel));
        list.add(new BasicNameValuePair("ver", "4"));
        list.add(new BasicNameValuePair("lang", "zh_CN"));
        list.add(new BasicNameValuePair("vvid", UrlValue.sVvid));
        list.add(new BasicNameValuePair("type", "tv.android"));
        list.add(new BasicNameValuePair("gslbversion", "2"));
        list.add(new BasicNameValuePair("userLevel", UrlValue.sUserLevel));
        list.add(new BasicNameValuePair("content", "need_drag"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", "PPTVATVSafe"));
        list.add(new BasicNameValuePair("ppi", ppi));
        // With an empty host the result is a bare query such as "platform=...&...&ppi=x" with no
        // "?", and since it holds no "?" createUrl logs the whole string.
        return createUrl("", list);
    }
    /**
     * Other
     */
    public static synchronized String getFilterTag(Object type, Object dimension, Object ppi) {
        list.clear();
        list.add(new BasicNameValuePair("auth", "1"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("canal", "CIBN"));
        list.add(new BasicNameValuePair("platform", UrlValue.sPlatform));
        list.add(new BasicNameValuePair("type", String.valueOf(type)));
        list.add(new BasicNameValuePair("dimension", String.valueOf(dimension)));
        list.add(new BasicNameValuePair("ppi", String.valueOf(ppi)));
        return createUrl(UrlHost.getEpgHost()+"tags-ex.api?", list);
    }
    /**
     * Targets catalog.api on the getDetailHost prefix, unlike getFilterTag's tags-ex.api on the
     * EPG host.
     */
    public static synchronized String getNewFilterTag(Object id, Object showlv, Object ppi) {
        list.clear();
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", "PPTVATVSafe"));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("format", "json"));
        list.add(new BasicNameValuePair("id", String.valueOf(id)));
        list.add(new BasicNameValuePair("showlv", String.valueOf(showlv)));
        list.add(new BasicNameValuePair("ppi", String.valueOf(ppi)));
        return createUrl(UrlHost.getDetailHost()+"catalog.api?", list);
    }
    public static synchronized String getReportApp(Object appId) {
        list.clear();
        list.add(new BasicNameValuePair("ver", UrlValue.sVersion));
        list.add(new BasicNameValuePair("cno", UrlValue.sChannel));
        // appId must be an Integer: any other type throws ClassCastException and null throws
        // NullPointerException.
        list.add(new BasicNameValuePair("appid", ((Integer) appId).toString()));
        list.add(new BasicNameValuePair("platform", UrlValue.sPlatform));
        return createUrl(UrlHost.getMarketHost()+"downreport?", list);
    }
    /**
     * Takes no arguments; pricecode and format are fixed literals.
     */
    public static synchronized String getSvipPriceList() {
        list.clear();
        list.add(new BasicNameValuePair("pricecode", "defaultsvip"));
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getSvipHost()+"price/list?", list);
    }
    /**
     * 生成二维码方法
     * @param username
     * @param detailid
     * @param qrcodeid
     */
    public static synchronized String getSvipQRcode(Object username, Object detailid, Object qrcodeid) {
        list.clear();
        list.add(new BasicNameValuePair("username", String.valueOf(username)));
        list.add(new BasicNameValuePair("pricecode", "defaultsvip"));
        list.add(new BasicNameValuePair("detailid", String.valueOf(detailid)));
        list.add(new BasicNameValuePair("qrcodeid", String.valueOf(qrcodeid)));
        list.add(new BasicNameValuePair("autocharge", "0"));
        try {
            // Encodes a fixed literal, so the catch only guards the checked exception that encode
            // declares.
            list.add(new BasicNameValuePair("fromchannel", URLEncoder.encode("ott_atvhyzx_ktsvip", "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return createUrl(UrlHost.getSvipQRcodeHost()+"create?", list);
    }

    /**
     * 获取二维码id
     * @param userName
     * @param token
     * @param detailId
     */
    public static synchronized String getSvipQRcodeId(Object userName, Object token, Object detailId) {
        list.clear();
        list.add(new BasicNameValuePair("username", String.valueOf(userName)));
        list.add(new BasicNameValuePair("token", String.valueOf(token)));
        list.add(new BasicNameValuePair("pricecode", "defaultsvip"));
        list.add(new BasicNameValuePair("detailid", String.valueOf(detailId)));
        list.add(new BasicNameValuePair("autocharge", "0"));
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getSvipQRcodeHost()+"getqrcodeid?", list);
    }

    /**
     * 生成二维码图片
     * @param params  qrcodeid   height width  channel
     */
    public static synchronized String getSvipQRcodeUrl(Object... params) {
        list.clear();
        list.add(new BasicNameValuePair("qrcodeid", String.valueOf(params[0])));
        list.add(new BasicNameValuePair("height", String.valueOf(params[1])));
        list.add(new BasicNameValuePair("width", String.valueOf(params[2])));
        String channel="";
        // Casting params[3] to int unboxes it, so it must be an Integer (null throws
        // NullPointerException). A value of -1 gives "fromchannel=&appplt=...", while 12 becomes
        // "cid=12" and then "cid%3D12".
        if((int)params[3]==-1){
            channel="";
        }else{
            channel="cid="+params[3];
            // The one-argument encode uses the platform default charset, unlike the explicit UTF-8
            // used elsewhere in this class.
            channel=URLEncoder.encode(channel);
        }
        list.add( new BasicNameValuePair("fromchannel",channel));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", UrlValue.sPackageName));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        try {
            list.add(new BasicNameValuePair("devicetype", URLEncoder.encode(UrlValue.sDeviceType, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add(new BasicNameValuePair("channel", UrlValue.sChannel));
        list.add(new BasicNameValuePair("uid", UrlValue.sMacAddress));
        return createUrl(UrlHost.getSvipQRcodeHost()+"getqrcode?", list);
    }
    public static synchronized String getSvipUseInfo(Object username) {
        list.clear();
        list.add(new BasicNameValuePair("username", String.valueOf(username)));
        // The path ends in "/?", so the query follows a trailing slash:
        // ".../getvipinfor/?username=u".
        return createUrl(UrlHost.getPayHost()+"getvipinfor/?", list);
    }

    /**
     * svip 查询状况
     * @param qrcodeid
     */
    public static synchronized String getSvipQureyStatus(Object qrcodeid) {
        list.clear();
        list.add(new BasicNameValuePair("qrcodeid", String.valueOf(qrcodeid)));
        list.add(new BasicNameValuePair("format", "json"));
        return createUrl(UrlHost.getSvipQRcodeHost()+"query?", list);
    }
    /**
     * 得到球队图标
     */
    public static String getLiveTeamIcon() {
        return UrlHost.getLive()+"api/icon_info?";
    }

    /**
     * version goes through String.valueOf and is the only parameter, as in getliveWhiteList and
     * getliveChannelFilter, which differ only in path.
     */
    public static synchronized String getliveRecommendList(Object version) {
        list.clear();
        list.add(new BasicNameValuePair("version", String.valueOf(version)));
        return createUrl(UrlHost.getCmsHost()+"launcher/liveRecommendList?", list);
    }
    public static synchronized String getliveWhiteList(Object version) {
        list.clear();
        list.add(new BasicNameValuePair("version", String.valueOf(version)));
        return createUrl(UrlHost.getCmsHost()+"launcher/liveWhiteList?", list);
    }
    /**
     * All four arguments go through String.valueOf, so nulls become the text "null".
     */
    public static synchronized String getliveMusicList(Object opTime, Object edTime, Object isPay, Object ppi) {
        list.clear();
        list.add(new BasicNameValuePair("opTime", String.valueOf(opTime)));
        list.add(new BasicNameValuePair("edTime", String.valueOf(edTime)));
        list.add(new BasicNameValuePair("isPay", String.valueOf(isPay)));
        list.add(new BasicNameValuePair("ppi", String.valueOf(ppi)));
        return createUrl(UrlHost.getLiveMusic()+"musiclive/api?", list);
    }
    public static synchronized String getliveChannelFilter(Object version) {
        list.clear();
        list.add(new BasicNameValuePair("version", String.valueOf(version)));
        return createUrl(UrlHost.getCmsHost()+"launcher/liveChannelFilter?", list);
    }
    /**
     * Sends a fixed collection id with the caller's end and competitionid, on the same host and
     * path as getLiveCenter.
     */
    public static synchronized String getSportLiveCenter(Object end, Object competitionid) {
        list.clear();
        list.add(new BasicNameValuePair("id", "65"));
        list.add(new BasicNameValuePair("end", String.valueOf(end)));
        list.add(new BasicNameValuePair("format", "json"));
        list.add(new BasicNameValuePair("competitionid", String.valueOf(competitionid)));
        return createUrl(UrlHost.getLiveCenterHost()+"collection?", list);
    }
    /**
     * Same collection endpoint with a different fixed id and a caller-chosen start and end range.
     */
    public static synchronized String getGameLiveCenter(Object start, Object end, Object ppi) {
        list.clear();
        list.add(new BasicNameValuePair("id", "5"));
        list.add(new BasicNameValuePair("end", String.valueOf(end)));
        list.add(new BasicNameValuePair("format", "json"));
        list.add(new BasicNameValuePair("start", String.valueOf(start)));
        list.add(new BasicNameValuePair("ppi", String.valueOf(ppi)));
        return createUrl(UrlHost.getLiveCenterHost()+"collection?", list);
    }

    /**
     * 创建扫码二维码图片
     * @param params username token from contenttype contentid  sectionId fromchannel
     */
    public static synchronized String getQrcodePayCreate(Object... params) {
        // Seven positional params are read (username, token, from, contenttype, contentid,
        // sectionId, fromchannel); fewer throw ArrayIndexOutOfBoundsException.
        list.clear();
        list.add(new BasicNameValuePair("username", String.valueOf(params[0])));
        list.add(new BasicNameValuePair("token", String.valueOf(params[1])));
        list.add(new BasicNameValuePair("from", String.valueOf(params[2])));
        list.add(new BasicNameValuePair("contenttype", String.valueOf(params[3])));
        list.add(new BasicNameValuePair("contentid", String.valueOf(params[4])));
        list.add(new BasicNameValuePair("sectionid", String.valueOf(params[5])));
        // fromchannel is added as given here, while getSvipQRcode and getSvipQRcodeUrl encode
        // theirs.
        list.add(new BasicNameValuePair("fromchannel", String.valueOf(params[6])));
        list.add(new BasicNameValuePair("appplt", "atv"));
        list.add(new BasicNameValuePair("appid", UrlValue.sPackageName));
        list.add(new BasicNameValuePair("appver", UrlValue.sVersion));
        try {
            list.add(new BasicNameValuePair("devicetype", URLEncoder.encode(UrlValue.sDeviceType, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        list.add(new BasicNameValuePair("channel", UrlValue.sChannel));
        list.add(new BasicNameValuePair("uid", UrlValue.sMacAddress));
        list.add(new BasicNameValuePair("format", "json"));
        // The https prefix from getDDPHostHttps is used by the create, getimage and scanstatus
        // builders.
        return createUrl(UrlHost.getDDPHostHttps()+"qrcodepay/create?", list);
    }

    /**
     * 获取扫码二维码图片
     * @param params username token qrcode width height
     */
    public static synchronized String getQrcodePayImage(Object... params) {
        list.clear();
        list.add(new BasicNameValuePair("username", String.valueOf(params[0])));
        list.add(new BasicNameValuePair("token", String.valueOf(params[1])));
        list.add(new BasicNameValuePair("qrcode", String.valueOf(params[2])));
        list.add(new BasicNameValuePair("width", String.valueOf(params[3])));
        list.add(new BasicNameValuePair("height", String.valueOf(params[4])));
        return createUrl(UrlHost.getDDPHostHttps()+"qrcodepay/getimage?", list);
    }


    /**
     * 轮训二维码图片扫码状态
     * @param params username token qrcode
     */
    public static synchronized String getQrcodePayScanStatus(Object... params) {
        // Polling query built from three positional params; it is rebuilt identically on each call
        // for the same arguments.
        list.clear();
        list.add(new BasicNameValuePair("username", String.valueOf(params[0])));
        list.add(new BasicNameValuePair("token", String.valueOf(params[1])));
        list.add(new BasicNameValuePair("qrcode", String.valueOf(params[2])));
        return createUrl(UrlHost.getDDPHostHttps()+"qrcodepay/scanstatus?", list);
    }
    /**
     * 获取频道详情
     * @param params  channelid  username 可不传 token 可不传
     */
    public static synchronized String getQrcodePayDetail(Object... params) {
        // Only params[0] is required; the others are optional and positional.
        list.clear();
        list.add(new BasicNameValuePair("channelid", String.valueOf(params[0])));
        // The username is read only with two or more args and the token only with three, so the
        // token cannot be sent without the username slot. ("42") gives "channelid=42", and
        // ("42","a b","t") gives "channelid=42&username=a+b&token=t".
        if(params.length>=2){
            try {
                list.add(new BasicNameValuePair("username", URLEncoder.encode(String.valueOf(params[1]),"UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(params.length>=3){
            list.add(new BasicNameValuePair("token", String.valueOf(params[2])));
        }
        // Uses the plain http prefix from getDDPHostHttp, unlike the other qrcodepay builders.
        return createUrl(UrlHost.getDDPHostHttp()+"channel/detail?", list);
    }

    /**
     * Appends the pairs to the host as "name=value&" and drops the last character.
     */
    private static String createUrl(String host, CopyOnWriteArrayList<NameValuePair> list) {

          // Pairs are written in insertion order with no escaping, and a null value is
          // concatenated as the text "null".
          for (NameValuePair nv : list) {
              host += nv.getName() + "=" + nv.getValue() + "&";
          }
          // Assumes at least one pair was added; with an empty list this would cut the host's last
          // character, such as its "?". Every builder here adds at least one pair.
          host = host.substring(0, host.length() - 1);
          // the query may carry tokens and passwords, so only the part before it is logged
          int queryStart = host.indexOf('?');
          Log.d("http", queryStart >= 0 ? host.substring(0, queryStart) : host);
          // The full URL, query included, is returned even though only the prefix is logged.
          return host;
      }
    /**
     * params[0] is read as the did value, so calling with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public static synchronized String getExitAdsUrl(Object ...params){
        list.clear();
        list.add(new BasicNameValuePair("ap", "501009"));
        list.add(new BasicNameValuePair("ct", "json"));
        list.add(new BasicNameValuePair("o", UrlValue.sChannel));
        // Strips colons and uppercases, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"; a null
        // UrlValue.sMacAddress throws NullPointerException here.
        list.add(new BasicNameValuePair("mac", UrlValue.sMacAddress.replaceAll(":", "").toUpperCase()));
        list.add(new BasicNameValuePair("make", NetWorkUtil.getMake()));
        // getModel already URL-encodes the model, so it is not encoded again.
        list.add(new BasicNameValuePair("model", getModel()));
        list.add(new BasicNameValuePair("appid",UrlValue.sPackageName ));
        list.add(new BasicNameValuePair("platform", UrlValue.sAdsPlatform));
        list.add(new BasicNameValuePair("did", String.valueOf(params[0])));
        // Like getTvsportsVip, the host getter's result is used as is, with no path or "?" added
        // here.
        return createUrl(UrlHost.getExitAppAdsHost(),list);
    }
    /**
     * Encodes with UTF-8 for the login credentials; null passes through as null.
     */
    private static String encodeValue(String value) {
        try {
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded value rather than dropping the pair.
            return value;
        }
    }
    /**
     * Public and unsynchronized because it uses no shared state; getExitAdsUrl uses it for the
     * model pair.
     */
    public static String getModel() {
        String make_model="";
        try {
            // Any exception while encoding leaves the empty string, so callers get "" rather than
            // an error.
            make_model  = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (Exception e) {
        }
        return make_model;
    }
}
