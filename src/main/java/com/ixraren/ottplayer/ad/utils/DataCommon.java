/*
 * Holds process-wide ad settings as static state: endpoint hosts without a scheme, error codes,
 * the device type string, and flags for HTTPS and cookies. When the class loads, each endpoint is
 * passed once through DnsUtil unless VastAdInfo.CIBN_API is set. Callers build a full address with
 * getRequestUri, which prefixes the scheme that isHttps selects. changePlatform records the
 * platform and derives TYPE from it, and setIsCookie swaps the shared OkHttpUtils client when the
 * flag changes.
 */
package com.ixraren.ottplayer.ad.utils;

import com.zalnera.atv.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.protocols.utils.DnsUtil;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

public class DataCommon {

    /**
     * Endpoints are kept without a scheme, and getRequestUri prepends one at request time.
     */
    public static String URL_AD_CACHE_STRATEGY = "adserver.example/ikandelivery/cache/";
    public static String URL_AD_ERROR_STATISTICS = "adstats.example/err/1.html";
    public static String AD_ERROR_ET_NO_SHOOT = "301";
    public static String AD_ERROR_ET_SHOW_ERROR = "302";
    public static String AD_ERROR_ET_OTHER_ERROR = "303";
    public static String AD_POLICY_URL = "adserver-main.example/policy/v1.0/default?format=xml&platform=aph";
    public static int DETAIL_LIVE_TOTALTIME = 1800000;
    /**
     * Stays "aphone" until changePlatform overwrites it.
     */
    public static String TYPE = "aphone";
    public static String userControlMode;
    public static boolean localFileDownLoad = true;
    public static String VAST_AD_INFO_BASE_URL = "adserver.example/ikandelivery/vast/3.0draft/";
    /**
     * Whether the shared HTTP client keeps cookies; setIsCookie rebuilds the client when this
     * changes.
     */
    private static boolean isCookie = true;

    public static String START_AD_INFO_IMG_URL = "adserver.example/ikandelivery/ipadad";

    public static String VAST_AD_POLICY_URL = "adserver.example/policy/v1.0/default?format=xml&platform=aph";
    public static String MID_STRATEGY_URL = "adserver.example/policy/v1.0/midroll";
    public static String NATANT_AD_BASE_URL = "player.example/html5/playerott.html#";

    private static boolean isHttps = true;

    public static PLATFORM platform;

    // Outside the CIBN API the hosts are rewritten through DnsUtil
    static {
        // Checked only once, when DataCommon is first loaded; the fields are not final, so later
        // direct assignments can still replace the rewritten values.
        if (!VastAdInfo.CIBN_API) {
            // Only the error statistics URL goes through ChangeUrl_zalnera_cn. Every other URL goes
            // through ChangeUrl_pptv.
            URL_AD_CACHE_STRATEGY = DnsUtil.ChangeUrl_pptv(URL_AD_CACHE_STRATEGY);
            URL_AD_ERROR_STATISTICS = DnsUtil.ChangeUrl_zalnera_cn(URL_AD_ERROR_STATISTICS);
            AD_POLICY_URL = DnsUtil.ChangeUrl_pptv(AD_POLICY_URL);
            VAST_AD_INFO_BASE_URL = DnsUtil.ChangeUrl_pptv(VAST_AD_INFO_BASE_URL);
            START_AD_INFO_IMG_URL = DnsUtil.ChangeUrl_pptv(START_AD_INFO_IMG_URL);
            VAST_AD_POLICY_URL = DnsUtil.ChangeUrl_pptv(VAST_AD_POLICY_URL);
            MID_STRATEGY_URL = DnsUtil.ChangeUrl_pptv(MID_STRATEGY_URL);
            NATANT_AD_BASE_URL = DnsUtil.ChangeUrl_pptv(NATANT_AD_BASE_URL);
        }
    }

    /**
     * Stores the platform before switching on it. ANDROID_TV, ANDROID_TV3, HONEY and SILVERLIGHT
     * all give "atv", and IPHONE3, which has no case, falls to the default "aphone". A null
     * argument makes the switch throw NullPointerException after platform has already been set to
     * null.
     */
    public static void changePlatform(PLATFORM _platform) {
        platform = _platform;
        switch (platform) {
            case ANDROID3:
                TYPE = "aphone";
                break;
            case ANDROID_PAD:
                TYPE = "apad";
                break;
            case ANDROID_TV:
            case ANDROID_TV3:
            case HONEY:
            case SILVERLIGHT:
                TYPE = "atv";
                break;
            case IPAD:
                TYPE = "ipad";
                break;
            case IPHONE1:
                TYPE = "iphone1";
                break;
            case IPHONE2:
                TYPE = "iphone2";
                break;
            case IPHONE4:
                TYPE = "iphone4";
                break;
            case ANDROID_PHONE:
                TYPE = "aphone";
                break;
            case PPBOX:
                TYPE = "ppbox";
                break;
            default:
                TYPE = "aphone";
                break;
        }
    }

    public static String getRequestUri(String basePath){
        return (isHttps()?"https://":"http://")+basePath;
    }

    public static boolean isHttps() {
        return isHttps;
    }

    public static void setIsHttps(boolean isHttps) {
        DataCommon.isHttps = isHttps;
    }



    public static boolean getIsCookie() {
        return isCookie;
    }

    /**
     * Only a real change rebuilds OkHttpUtils.client through NetworksAgent, so setting the current
     * value again keeps the existing client.
     */
    public static void setIsCookie(boolean isCookie) {
        if(DataCommon.isCookie!=isCookie){
            DataCommon.isCookie = isCookie;
            OkHttpUtils.client = NetworksAgent.getOkHttpClient(DataCommon.isCookie);
        }
    }

    public enum PLATFORM {
        ANDROID_PHONE,
        ANDROID3,
        ANDROID_TV,
        ANDROID_TV3,
        ANDROID_PAD,
        IPHONE1,
        IPHONE2,
        IPHONE3,
        IPHONE4,
        IPAD,
        PPBOX,
        SILVERLIGHT,
        HONEY;

        /**
         * These names differ from TYPE: ANDROID_TV and PPBOX both render as "stb", and ANDROID_TV3
         * renders as "atv", the TYPE that changePlatform also gives ANDROID_TV.
         */
        @Override
        public String toString() {

            switch (this) {
                case ANDROID_PHONE:
                    return "android";
                case ANDROID3:
                    return "android3";
                case ANDROID_TV:
                    return "stb";
                case ANDROID_TV3:
                    return "atv";
                case ANDROID_PAD:
                    return "apad";
                case IPHONE1:
                    return "iphone1";
                case IPHONE2:
                    return "iphone2";
                case IPHONE3:
                    return "iphone3";
                case IPHONE4:
                    return "iphone4";
                case SILVERLIGHT:
                    return "silverlight";
                case PPBOX:
                    return "stb";
                case HONEY:
                    return "honey";
                case IPAD:
                    return "ipad";
            }

            return "";
        }

    }

}
