/*
 * Central table of service base addresses and request constants, resolved once when the class is
 * first loaded. Three environment flags come first: usercenterInternal, isInternal and
 * isPreRelease. Each is true only when a regular file of a given name exists under the storage
 * root from PathUtils. The host fields declared after them read those flags through private
 * getters, which pick an internal address, a CIBNUtils.isCibnFlag() address or a default one,
 * usually in that order of priority. Java runs static initializers in source order, so the flags
 * must stay above the host fields. A few public methods decide on each call instead: the EPG query
 * builders, getUpdateUri, getEpgRecommendNewHost, and replaceImgUrl, which rewrites image hosts
 * when the flag is set.
 */
package com.ixraren.common.data.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every host constant below is computed once during class initialization. Creating or deleting a
 * marker file afterwards has no effect on them until the class is loaded again in a new process.
 */
public final class UriUtils {
    /** 数据根目录 */
    public static final String cRootDirectory = PathUtils.getStoragePath();

    // 用户中心和登录相关地址是否使用内网地址，数据根目录下存在 usercenter 文件时为 true
    public static boolean usercenterInternal = initUsercenterInternal();

    /**
     * 用于区分是内网/外网地址<br/>
     * 值为true时表示内网环境,false则是外网<br/>
     */
    public static boolean isInternal                  = initIsInternal(false);
    /**
     * Fixed false at load. When set true, the two dynamic-version query builders send the full app
     * version name instead of a trimmed or fixed one.
     */
    public static boolean isOttEpgTestVersion = false;
    // 预发布环境，数据根目录下存在 pre 文件时为 true
    public static boolean isPreRelease = initPreRelease();

    /**
     * Fixed addresses with no environment switch, unlike the getter-backed hosts below.
     */
    public static final String CIBNDeviceLoginUrl     = "http://init.device.61cp.ott.braletor.net/userCenter/tms/cp61init/device!deviceLogin.action";
    public static final String CIBNSynLogin           = "http://logger.ott.braletor.net/logger/loggersyn/synLogin.action";
    public static final String CIBNSynMovieDetail     = "http://logger.ott.braletor.net/logger/loggersyn/synMovieDetail.action";

    public static final String sFORMAT                = "json";

    public static final String FEEDBACK_UPLOAD        = "http://feedback.client.ixraren.com/api/api/do_upload";         // 反馈意见url
    private static final String TAG                   = "UriUtils";

    public static final String KEY_COMMON_FORMAT      = "format";
    public static final String KEY_COMMON_TOKEN       = "token";

    public static final String KEY_LOGIN_USERNAME     = "username";
    public static final String KEY_LOGIN_SESSIONID    = "sessionid";
    public static final String KEY_LOGIN_DESINDEX     = "desindex";

    /**
     * Read from AtvUtils once at class load. The EPG query builders call
     * AtvUtils.getAppVersionName() again on every call instead of using this field.
     */
    public static final String Version                = AtvUtils.getAppVersionName();
    /** 渠道名称 */
    public static final String Channel                = CommonUtils.getSystemPropty("persist.sys.ChannelROM");    // 渠道
    /**
     * Mutable public values: other code may overwrite them at runtime, and each reader sees the
     * latest assignment. Play_Type and Vvid start as null.
     */
    public static String UserLevel                    = "0";
    public static String Virtual                      = "0";
    public static String NewVirtual                   = "false";
    public static final String PLAY_TYPE = "tv.android";
    public static String Play_Type;
    public static String Vvid;

    /** appid */
    public static String AppId                  = "pptvLauncher";
    /**
     * The _box variant is what the EPG query builders place in the appid field.
     */
    public static String SafeAppId_box                = "PPTVATVSafe";
    public static String SafeAppId_tv                 = "PPTVLauncherSafe";

    /** 区域码 */
    public static String AreaCode = "2";

    /**
     * Sent as appplt by the EPG query builders.
     */
    public static final String Platform               = "atv";                                       // android tv
    public static final String PLAY_TYPE_COMMON = "ppbox.launcher";
    public static final String PALY_TYPE_VIP = "ppbox.launcher.vip";

    public static final String SearchPlatform         = "launcher";
    public static final String SafeSearchPlatform_box = "atv";
    public static final String SafeSearchPlatform_tv  = "launcher";
    public static final String Source                 = "launcher";
    public static final String Lang                   = "zh_CN";
    public static final String SearchLimit            = "CIBN";

    public static final String Gslbversion            = "2";
    /**
     * Sent as the ottliscense value by the EPG query builders.
     */
    public static final String Auth                   = "1";
    public static final String HOST_PORT              = "80";
    public static final String VirtualHost            = "http://virtual.mobile.ixraren.com/openapi";

    public static final String ApiVersion             = "3";

    /** 图片上传 */
    public static final String PhotoPushHost          = getPhotoPushHost();                          // 图片上传

    /**
     * The old EPG and search getters ignore every environment flag and always return the same
     * address.
     */
    public static final String EpgHost                = getOldEpgHost();                            // epg(旧)
    public static final String SearchHost             = getOldSearchHost();                        // 搜索(旧)

    /**
     * Must stay below the isInternal and isPreRelease initializers. Moved above them, it would
     * read both as false and always pick the default address.
     */
    public static final String OTTEpgHost             = getOTTEpgHost();                            // EPG（新)

    public static final String OTTSearchHost          = getOTTSearchHost();                        // 搜索（新)
    public static final String PlayHost               = getPlayHost();

    public static final String LiveCenterHost         = getLiveCenterHost();

    public static final String CmsHost                = getCmsHost();

    public static final String CmsToken               = getCmsToken();

    public static final String ConfigHost             = getConfigHost();

    public static final String UpdateHost             = getUpdateHost();                            // ota更新接口

    public static final String CheckUpdataHost        = getCheckUpdateHost();                    // OTA接口

    public static final String PluginUpdateHost      = getPluginUpdateHost();

    public static final String TimeMachineHost        = getTimeMachineHost();

    public static final String VcsSuNingHost          = getVcsSuNingHost();

    public static final String UCSHost                = getUCSHost();

    public static final String UpdateHostWithTinker   = getUpdate();

    /**
     * Same address as OTTEpgHost, produced by a second call to getOTTEpgHost during
     * initialization.
     */
    public static final String UpdateTimeHost         = getOTTEpgHost();

    public static final String GoodsInfoHost          = getGoodsInfoHost();

    public static final String HotSearch              = getHotSearchHost();

    public static final String SsetSuNingHost         = getSsetSuNingHost();

    /**
     * The three login-state URLs end in a question mark, so callers append query parameters
     * directly. They switch only on CIBNUtils.isCibnFlag(), not on usercenterInternal as LoginUrl
     * does.
     */
    public static final String LoginStateQueryHost    = getLoginStateQueryUrl();

    public static final String LoginStateRefreshHost  = getLoginStateRefreshUrl();

    public static final String LoginStateLogoutHost   = getLoginStateLogoutUrl();

    /**
     * Ends with an ampersand after two fixed query parameters, so further parameters are appended
     * without a separator.
     */
    public static final String CIBNDeviceInitUrl      = getCIBNHost();

    public static final String RecommendHost          = getRecommendHost();

    public static final String MengkanIp              = getMengkanIp();

    public static final String MarketHost             = getMarketHost();

    public static final String WayServerUrl           = getWayServerUrl();

    public static final String VideoUpdateUrl         = getVideoUpdateUrl();

    public static final String CDNHost                = getCDNHost();
    public static final String QRLoginUrl             = getQRLoginUrl();
    public static final String LoginUrl               = getLoginUrl();
    public static final String WeatherUrl             = getWeatherUrl();
    public static final String FeedBackUrl            = getFeedBackUrl();
    public static final String CrashUrl               = getCrashUrl();

    public static final String Img24Url               = getImg24Url();
    public static final String IosSynacastUrl         = getIosSynacastUrl();
    public static final String BoxDataUrl             = getBoxDataUrl();
    public static final String OlSynacastUrl          = getOlSynacastUrl();
    public static final String UserActionUrl          = getUserActionUrl();
    public static final String PltDataUrl             = getPltDataUrl();
    public static final String EpgTagUrl              = getEpgTag();
    public static final String UserGrowthUrl          = getUserGrowthUrl();
    public static final String ReportBugVOCUrl        = getReportBugVOCUrl();

    public static final String VipApiUrl              = getVipApiUrl();
    public static final String VipPayUrl              = getVipPayUrl();

    public static final String DDPHostHttps           = getDDPHostHttps();
    public static final String DDPHostHttp            = getDDPHostHttp();

    /**
     * SyncHost and checkWhiteListUserHost have no trailing slash, unlike most hosts here, so paths
     * appended to them must start with one.
     */
    public static final String SyncHost               = getSyncHost();

    /**
     * HomeEndHost and HomeTVMarketHost are complete endpoint addresses rather than bases.
     * HomeCmsTVMarketHost appends a fixed path to whatever getOTTEpgHost returns at load time.
     */
    public static final String HomeEndHost            = getHomeEndHost();
    public static final String HomeTVMarketHost       = getHomeTVMarketHost();
    public static final String HomeCmsTVMarketHost    = getHomeCmsTVMarketHost();
    public static final String checkWhiteListUserHost = getCheckWhiteListUserHost();
    public static final String OrderHost              = getOrderHost();
    public static final String RecAppUrl              = getRecAppHost();
    /**
     * Template for String.format with four %s slots, in order: username, password, version, uid.
     * It relies on LoginUrl ending in a slash; LoginUrl is declared earlier, so it is already set
     * when this concatenation runs.
     */
    public static final String LOGIN_URL_FOR_PASSWORD = LoginUrl + "v3/login/ex_login.do?username=%s&password=%s&" + KEY_COMMON_FORMAT + "=json&version=%s&uid=%s";
    /**
     * Eight %s slots, in order: username, token, uid, appplt, appid, appver, devicetype, channel.
     * The format and token keys come from the constants above.
     */
    public static final String LOGIN_URL_FOR_TOKEN    = LoginUrl + "v3/login/ex_token_login.do?username=%s&" + KEY_COMMON_TOKEN + "=%s&" + KEY_COMMON_FORMAT + "=json&uid=%s&appplt=%s&appid=%s&appver=%s&devicetype=%s&channel=%s";
    /**
     * Appends a fixed path to QRLoginUrl, which ends in a slash in both branches.
     */
    public static final String QR_LOGIN               = QRLoginUrl + "wwwpub/weblogin/pg_atv";

    private String mVcsSuNingHost;

    /**
     * Pattern shared by several getters: the internal test host wins over the
     * CIBNUtils.isCibnFlag() host, and the default host is returned when neither applies.
     */
    private static String getTimeMachineHost() {
        if (isInternal()) {
            return "http://test.timemachine.ppqa.com/";
        } else if (CIBNUtils.isCibnFlag()) {
            return "http://tmachine.cp61.ott.braletor.net/";
        }
        return "http://tmachine.ott.ixraren.com/";
    }

    /**
     * Has no isCibnFlag branch: usercenterInternal selects the test host, and anything else gets
     * the single release address.
     */
    private static String getUCSHost() {
        if (usercenterInternal) {
            return "http://test.ucs.ppqa.com/";
        }
        return "http://ucs.api.cp61.ott.braletor.net/";
    }

    /**
     * Probes for a regular file named sit. exists() alone would also accept a directory, so
     * isFile() is required as well.
     */
    private static boolean initIsInternal(boolean defaultValue) {
        File file = new File(cRootDirectory, "sit");
        return file.exists() && file.isFile();
    }

    /**
     * Same probe as initIsInternal, for a file named usercenter.
     */
    private static boolean initUsercenterInternal() {
        File file = new File(cRootDirectory, "usercenter");
        return file.exists() && file.isFile();
    }

    private static boolean initOttEpgTestVersion () {
        File file = new File(cRootDirectory, "testversion");
        return file.exists() && file.isFile();
    }

    /**
     * Public, so other code can re-probe the pre marker at any time; doing so does not update
     * isPreRelease or the host constants.
     */
    public static boolean initPreRelease () {
        File file = new File(cRootDirectory, "pre");
        return file.exists() && file.isFile();
    }

    /**
     * Ensures a regular file named prd exists under cRootDirectory; when one is already there,
     * nothing is done.
     */
    public static void creatReleaseFile () {
        File file = new File(cRootDirectory, "prd");
        if (file.exists() && file.isFile()) {
        } else {
            try {
                // createNewFile returns false without throwing if the path appeared in the
                // meantime or a directory of that name exists, and that return value is ignored.
                // An IOException, such as one for a missing parent directory, is printed and
                // swallowed, so callers get no signal of failure.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getUpdate() {
        if (isInternal()) {
            return "http://test.tsi.ppqa.com/api/appUpdate";
        }
        return "http://tms.api.cp61.ott.braletor.net/api/appUpdate";
    }

    private static String getUpdateHost() {
        if (isInternal()) {
            return "http://api.test.market.ppqa.com/api/v1/";
        } else if (CIBNUtils.isCibnFlag()) {
            return "http://update.ott.cp61.ott.braletor.net/api/v1/";
        }
        return "http://update.ott.ixraren.com/api/v1/";
    }

    private static String getOldSearchHost() {
        return "http://so.ott.api.cp61.ott.braletor.net/";
    }

    private static String getOTTSearchHost() {
        if (isInternal()) {
            return "http://qa.ott-search.ppqa.com/";
        }
        return "http://api.search.cdn.cp61.ott.braletor.net/";
    }

    private static String getHotSearchHost() {
        return "http://searchapi.cp61.ott.braletor.net/topSearch.api";
    }

    /**
     * usercenterInternal is checked before isCibnFlag, so the demo host wins when both apply.
     */
    private static String getCmsHost() {
        if (usercenterInternal) {
            return "http://cms.demo1.ixraren.com/";
        }
        if (CIBNUtils.isCibnFlag()) {
            return "http://tv.api.cp61.ott.braletor.net/";
        }
        return "http://tv.api.ixraren.com/";
    }

    /**
     * Selected by isInternal, while CmsHost is selected by usercenterInternal. A device with only
     * one of the two marker files therefore pairs a host from one environment with the token of
     * the other.
     */
    private static String getCmsToken() {
        if (isInternal()) {
            return "CMS_TOKEN_TEST_PLACEHOLDER";
        }
        return "CMS_TOKEN_RELEASE_PLACEHOLDER";
    }

    public static final String CMS_TOKEN              = "CMS_TOKEN_PLACEHOLDER";

    private static String getConfigHost() {
        if (isInternal()) {
            return "http://api.test.market.ppqa.com/";
        } else if (CIBNUtils.isCibnFlag()) {
            return "http://update.ott.cp61.ott.braletor.net/";
        }
        return "http://update.ott.ixraren.com/";
    }

    private static String getCheckUpdateHost() {
        if (isInternal()) {
            return "http://172.16.6.42:8080/androidconfig/";
        }

        return "http://android.config.synacast.com/";
    }

    private static String getPluginUpdateHost() {
        // TODO 插件安装还未增加cibn地址
        if (isInternal()) {
            return "http://172.16.10.137/api/v1/";
        }
        return "";
    }

    /**
     * Reads the field on each call, so code calling it after initialization sees any later
     * reassignment of isInternal.
     */
    public static boolean isInternal() {
        return isInternal;
    }

    private static String getOldEpgHost() {
        return "http://epg.api.cp61.ott.braletor.net/";
    }

    /**
     * Three-way choice: internal, then pre-release, then the default. Called at load for
     * OTTEpgHost, UpdateTimeHost and HomeCmsTVMarketHost, and again on every
     * getEpgRecommendNewHost call.
     */
    private static String getOTTEpgHost() {
        if (isInternal()) {
            return "http://10.200.11.214:8080/ott-epg/";
        } else if (isPreRelease) {
            return "http://10.200.10.89:8080/ott-epg/";
        }
        return "http://api.epg.cdn.cp61.ott.braletor.net/";
    }

    /**
     * Builds a query string of five pairs with no leading separator, ready to append after ? or &.
     * The version is the raw app version name, fetched fresh on each call.
     */
    public static String getEpgCommonParams() {
        String versionName = AtvUtils.getAppVersionName();
        // The explicit Object array is passed as the varargs array, so its five elements fill the
        // five %s slots in order.
        String parameter = String.format("appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=%s",
                new Object[]{Platform, SafeAppId_box, versionName, AtvUtils.getPpi(), Auth});

        return parameter;
    }

    /**
     * Same query string as getEpgCommonParams except for the version value.
     */
    public static String getEpgCommonParamsDynamicVersion () {
        // With isOttEpgTestVersion false, the version sent is the fixed value from
        // getVersionNameForEPG, whatever the installed version.
        String versionName = isOttEpgTestVersion ? AtvUtils.getAppVersionName() : getVersionNameForEPG(AtvUtils.getAppVersionName());
        String parameter = String.format("appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=%s",
                new Object[]{Platform, SafeAppId_box, versionName, AtvUtils.getPpi(), Auth});

        return parameter;
    }


    public static String getCommonParamsDynamicVersion () {
        String versionName = isOttEpgTestVersion ? AtvUtils.getAppVersionName() : getReleaseVersion(AtvUtils.getAppVersionName());
        String parameter = String.format("appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=%s",
                new Object[]{Platform, SafeAppId_box, versionName, AtvUtils.getPpi(), Auth});

        return parameter;
    }

    private static String getPhotoPushHost() {
        if (isInternal()) {
            return "http://test.yingyan.ixraren.com/";
        }
        if (CIBNUtils.isCibnFlag()) {
            return "http://yingyan.cp61.ott.braletor.net/";
        }
        return "http://yingyan.ixraren.com/";
    }

    private static String getUserGrowthUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://api.usergrowth.cp61.ott.braletor.net/";
        }

        return "http://api.usergrowth.ixraren.com/";
    }

    private static String getPltDataUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://plt.data.cp61.ott.braletor.net/";
        }

        return "http://plt.data.zalnera.com/";
    }

    private static String getUserActionUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://action.data.cp61.ott.braletor.net/";
        }

        return "http://action.data.zalnera.com/";
    }

    private static String getOlSynacastUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://ol.cp61.ott.braletor.net/";
        }

        return "http://ol.synacast.com/";
    }

    private static String getSyncHost() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://sync.cp61.ott.braletor.net";
        }
        return "http://sync.ixraren.com";
    }

    private static String getBoxDataUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://box.data.cp61.ott.braletor.net/";
        }

        return "http://box.data.zalnera.com/";
    }

    private static String getIosSynacastUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://ios.cp61.ott.braletor.net/";
        }

        return "http://ios.synacast.com/";
    }

    private static String getImg24Url() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://img24.cp61.ott.braletor.net/";
        }

        return "http://img24.zalnera.cn/";
    }

    private static String getCrashUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://crash.ott.cp61.ott.braletor.net/";
        }

        return "http://crash.ott.ixraren.com/";
    }

    private static String getFeedBackUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://feedback.client.cp61.ott.braletor.net/";
        }

        return "http://feedback.client.ixraren.com/";
    }

    private static String getWeatherUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://update.ppbox.cp61.ott.braletor.net/";
        }

        return "http://update.ppbox.ixraren.com/";
    }

    /**
     * Returns https addresses in all three branches, and usercenterInternal outranks isCibnFlag.
     */
    private static String getLoginUrl() {
        if (usercenterInternal) {
            return "https://10.200.20.138/";
        }
        if (CIBNUtils.isCibnFlag()) {
            return "https://api.passport.cp61.ott.braletor.net/";
        }
        return "https://api.passport.ixraren.com/";
    }

    private static String getLoginStateQueryUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://api.passport.cp61.ott.braletor.net/loginstatus/query?";
        }
        return "http://api.passport.ixraren.com/loginstatus/query?";
    }

    private static String getLoginStateRefreshUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://api.passport.cp61.ott.braletor.net/loginstatus/refresh?";
        }
        return "http://api.passport.ixraren.com/loginstatus/refresh?";
    }

    private static String getLoginStateLogoutUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://api.passport.cp61.ott.braletor.net/loginstatus/logout?";
        }
        return "http://api.passport.ixraren.com/loginstatus/logout?";
    }

    private static String getQRLoginUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://pub.aplus.cp61.ott.braletor.net/";
        }

        return "http://pub.aplus.ixraren.com/";
    }

    private static String getCDNHost() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://play.api.webcdn.cp61.ott.braletor.net/";
        }

        return "http://play.api.webcdn.ixraren.com/";
    }

    private static String getVideoUpdateUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://api.ott.launcher.cp61.ott.braletor.net/";
        }
        return "http://api.ott.launcher.ixraren.com/";
    }

    private static String getWayServerUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://way.cp61.ott.braletor.net/";
        }
        return "http://way.ixraren.com/";
    }

    private static String getMarketHost() {
        if (isInternal()) {
            return "http://api.test.market.ppqa.com/api/v1/";
        } else if (CIBNUtils.isCibnFlag()) {
            return "http://market.ott.cp61.ott.braletor.net/api/v1/";
        }
        return "http://market.ott.ixraren.com/api/v1/";
    }

    private static String getMengkanIp() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://player.cp61.ott.braletor.net/";
        }
        return "http://player.pptvyun.com/";
    }

    private static String getRecommendHost() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://recommend.cp61.ott.braletor.net/";
        }
        return "http://recommend.ixraren.com/";
    }

    private static String getPlayHost() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://play.api.cp61.ott.braletor.net/";
        }
        return "http://play.api.ixraren.com/";
    }

    private static String getEpgTag() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://epg.androidtv.cp61.ott.braletor.net/";
        }
        return "http://epg.androidtv.ixraren.com/";
    }

    private static String getOrderHost() {
        if (isInternal()) {
            return "http://porderxgpre.cnsuning.com/";
        }
        return "https://porder.mivaro.com/";
    }

    /**
     * Returns hosts without a trailing slash in every branch.
     */
    private static String getCheckWhiteListUserHost() {
        if (isInternal()) {
            return "http://api.test.market.ppqa.com";
        } else if (CIBNUtils.isCibnFlag()) {
            return "http://market.ott.cdn.cp61.ott.braletor.net";
        } else {
            return "http://market.ott.cdn.ixraren.com";
        }
    }

    /**
     * Decides on each call using CIBNUtils.getCIBNFlagFromSp(context) instead of isCibnFlag, and
     * ignores isInternal, so it can disagree with UpdateHost, which was fixed at load.
     */
    public static String getUpdateUri(Context context) {
        if (CIBNUtils.getCIBNFlagFromSp(context)) {
            return "http://update.ott.cp61.ott.braletor.net/api/v1/update?";
        }
        return "http://update.ott.ixraren.com/api/v1/update?";
    }

    private static String getLiveCenterHost() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://livecenter.cp61.ott.braletor.net/api/v1/";
        }
        return "http://livecenter.ixraren.com/api/v1/";
    }

    private static String getReportBugVOCUrl() {
        if (isInternal()) {
            return "http://172.16.10.137:8080/voc/moblie_info.jsp?";
        }
        if (CIBNUtils.isCibnFlag()) {
            return "http://voc.cp61.ott.braletor.net/voc/moblie_info.jsp?";
        }
        return "http://voc.ott.synacast.com/voc/moblie_info.jsp?";
    }

    private static String getVipApiUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "https://api.vip.cp61.ott.braletor.net/";
        }
        return "https://api.vip.ixraren.com/";
    }

    private static String getVipPayUrl() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://pay.vip.cp61.ott.braletor.net/";
        }
        return "http://pay.vip.ixraren.com/";
    }

    private static String getRecAppHost() {
        if (isInternal()) {
            return "http://api.test.market.ppqa.com/api/v2/";
        } else if (CIBNUtils.isCibnFlag()) {
            return "http://market.ott.cdn.cp61.ott.braletor.net/api/v2/";
        } else {
            return "http://market.ott.cdn.ixraren.com/api/v2/";
        }
    }

    private static String getDDPHostHttps() {
        if (CIBNUtils.isCibnFlag()) {
            return "https://api.ddp.cp61.ott.braletor.net/";
        }
        return "https://api.ddp.vip.ixraren.com/";
    }

    private static String getDDPHostHttp() {
        if (CIBNUtils.isCibnFlag()) {
            return "http://api.ddp.cp61.ott.braletor.net/";
        }
        return "http://api.ddp.vip.ixraren.com/";
    }

    private static String getHomeEndHost() {
        if (isInternal()) {
            return "http://10.200.11.156:8080/hems-api/init/inform";
        } else if (CIBNUtils.isCibnFlag()) {
            return "http://tms.api.cp61.ott.braletor.net/init/inform";
        }
        return "http://tms.api.ixraren.com/init/inform";
    }

    private static String getHomeTVMarketHost() {
        if (isInternal()) {
            return "http://api.test.market.ppqa.com/api/v2/getSuperLiveUrl";
        } else if (CIBNUtils.isCibnFlag()) {
            return "http://market.ott.cdn.cp61.ott.braletor.net/api/v2/getSuperLiveUrl";
        } else {
            return "http://market.ott.ixraren.com/api/v2/getSuperLiveUrl";
        }
    }

    /**
     * Concatenates onto getOTTEpgHost, whose results all end in a slash, so the fixed path needs
     * no leading one.
     */
    private static String getHomeCmsTVMarketHost() {
        return getOTTEpgHost() + "api/dynamic/navigation/tv_page";
    }

    /**
     * Has no environment switch.
     */
    private static String getCIBNHost() {
        return "http://cert.ott.braletor.net/api/auth/?type=1&recordmode=1&";
    }

    /**
     * This getter and the next two switch only on usercenterInternal, with no isCibnFlag branch.
     */
    private static String getVcsSuNingHost() {
        if (usercenterInternal) {
            return "http://vcspre.cnsuning.com/vcs/";
        }
        return "http://vcs.mivaro.com/vcs/";
    }

    private static String getGoodsInfoHost() {
        if (usercenterInternal) {
            return "http://pgoodsxgpre.cnsuning.com/";
        }
        return "https://pgoods.mivaro.com/";
    }

    private static String getSsetSuNingHost() {
        if (usercenterInternal) {
            return "https://10.27.84.227/";
        }
        return "https://sset.mivaro.com/";
    }

    // 图片域名到 CIBN 图片域名的映射
    private static Map<String, String> getImgUrlMap() {
        // Keys are image hosts matched as substrings of a URL; values are the hosts that replace
        // them. No key is a substring of another, so at most one key matches a URL that contains
        // only one of these hosts.
        Map<String, String> imgmap = new HashMap<String, String>();
        imgmap.put("v.img.zalnera.cn", "v.img.cp61.ott.braletor.net");
        imgmap.put("img24.zalnera.cn", "img24.cp61.ott.braletor.net");
        imgmap.put("img.ott.ixraren.com", "img.ott.cp61.ott.braletor.net");
        imgmap.put("img.vision.ixraren.com", "img.vision.cp61.ott.braletor.net");
        imgmap.put("img.bkm.zalnera.com", "img.bkm.cp61.ott.braletor.net");
        imgmap.put("img2.tvmao.cn", "img2tvmao.cp61.ott.braletor.net");
        imgmap.put("img.tvmao.com", "imgtvmao.cp61.ott.braletor.net");

        return imgmap;
    }

    /**
     * Built once at class load and only read afterwards. It is declared after the hosts, which is
     * harmless, since it is first used when replaceImgUrl is called.
     */
    private static final Map<String, String> imgUrlMap = getImgUrlMap();

    /**
     * Returns the URL with a known image host swapped for its mapped host when
     * CIBNUtils.isCibnFlag() is true at call time; otherwise returns it unchanged.
     */
    public static String replaceImgUrl(String img_url) {
        // Null and empty input are returned as given, before any string method could throw.
        if (TextUtils.isEmpty(img_url)) {
            return img_url;
        } else if (!CIBNUtils.isCibnFlag()) {
            return img_url;
        } else {
            boolean find = false;
            Set<Map.Entry<String, String>> entrySet = imgUrlMap.entrySet();
            // HashMap iteration order is unspecified, but because the keys do not overlap, the
            // result for a single-host URL does not depend on it.
            for (Map.Entry<String, String> entry : entrySet) {
                if (img_url.contains(entry.getKey())) {
                    // String.replace swaps every occurrence of the matched host, and the loop then
                    // stops, so at most one map entry is applied.
                    img_url = img_url.replace(entry.getKey(), entry.getValue());
                    find = true;
                    break;
                }
            }

            // The pattern is tried only when no map key matched.
            if (!find) {
                // 处理 imgN.zalnera.cn 形式的域名
                String regEx = "http://(img[0-9]*\\.pplive\\.cn)/.*";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(img_url);
                // find searches anywhere in the string, so the address may be embedded in a longer
                // value; only the first match supplies the host to replace.
                if (m.find()) {
                    final String oldurl = m.group(1);
                    // Every occurrence of the captured host is replaced with the same single host,
                    // whatever its digits were.
                    img_url = img_url.replace(oldurl, "img24.cp61.ott.braletor.net");
                }
            }

            return img_url;
        }
    }

    /**
     * Fixed address with no flag check.
     */
    public static String getExitAppAdsHost2() {
        return "http://de.as.cp61.ott.braletor.net/";
    }

    /**
     * Unlike the OTTEpgHost constant, this re-evaluates getOTTEpgHost on each call, so it follows
     * later changes to isInternal or isPreRelease.
     */
    public static String getEpgRecommendNewHost() {
        return getOTTEpgHost();
    }

    public static String getReleaseVersion (String originVersionName) {
        LogUtils.d(TAG, "originVersionName : " + originVersionName);
        int releaseVersionLength = 3;

        String releaseVersion = "";
        // split takes a regular expression, so the dot is escaped; an unescaped dot would match
        // every character.
        String[] versionArray = originVersionName.split("\\.");
        // True only for four or more segments.
        boolean isTestVersion = versionArray.length - releaseVersionLength > 0;
        if (isTestVersion) { //测试版本
            // Rebuilds the name from the first three segments, putting a dot before every segment
            // except the first.
            for (int i = 0; i < releaseVersionLength; i++) {
                if (i == 0) releaseVersion = releaseVersion + versionArray[i];
                else releaseVersion = releaseVersion + "." + versionArray[i];
            }
        } else {
            releaseVersion = originVersionName;
            // Runs three minus the segment count times: twice for one segment, once for two, and
            // not at all for three.
            for (int i = 0; i < releaseVersionLength - versionArray.length; i++) {
                releaseVersion = releaseVersion + ".0";
            }
        }

        LogUtils.d(TAG, "releaseVersion : " + releaseVersion);
        return releaseVersion;
    }

    /**
     * Ignores its argument and always returns 5.1.0, so the EPG receives that version unless
     * isOttEpgTestVersion is set.
     */
    public static String getVersionNameForEPG (String originVersionName) {
        return "5.1.0";
    }
}
