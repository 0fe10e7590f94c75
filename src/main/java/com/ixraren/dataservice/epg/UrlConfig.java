/*
 * Holds the URL templates for program-guide, carousel, SDK authentication, live-event and image
 * requests, and returns the one that matches the current Constants.HOST_LEVEL. Each template is a
 * String.format pattern, and the caller fills its %s slots in order. A static initializer runs
 * once when the class is first used. It passes some production templates through DnsUtil, and
 * through further DnsUtil rewrites when DataConfig.cibn_api is false, so the getters only choose
 * among strings already stored. The getters read HOST_LEVEL and simple_detail on every call, while
 * cibn_api matters only at class initialization.
 */
package com.ixraren.dataservice.epg;

import com.ixraren.protocols.Constants;
import com.ixraren.protocols.DataConfig;
import com.ixraren.protocols.utils.DnsUtil;

public class UrlConfig {

    /**
     * Callers read these two station-logo templates directly rather than through a getter. Only
     * LIVE_SHELTER_URL goes through the static block's rewriting, so the test template keeps its
     * literal host and its fixed content_id.
     */
    public static String LIVE_SHELTER_TEST_URL = "http://cms-demo.alpha.example/common/station/logo?version=%s&content_id=125125";
    public static String LIVE_SHELTER_URL = "http://tvapi.beta.example/common/station/logo?version=%s&id=%s";

    /**
     * Has fourteen %s slots, from ver to s. A String.format call with fewer arguments throws
     * MissingFormatArgumentException, and extra arguments are ignored. The static block replaces
     * this value, so getEpgDetailUrl returns the rewritten string.
     */
    private static String EPG_DETAIL = "http://epgtv.beta.example/detail.api?ver=%s&userLevel=%s&platform=%s&appplt=%s&appid=%s&ppi=%s&appver=%s&vid=%s&auth=%s&virtual=%s&coverPre=%s&format=%s&c=%s&s=%s";

    public static String CAROUSEL_PROGRAM_LIST_DEBUG = "http://cms-demo.alpha.example/carousel/pprogram?type=2&token=%s&version=%s&appid=%s&channel_id=%s";
    public static String CAROUSEL_PROGRAM_LIST_PRERELEASE = "http://10.200.10.89:8080/ott-epg/api/carousel/pprogram?type=2&token=%s&version=%s&appid=%s&channel_id=%s";

     /**
      * All three detail-update templates have the same eight slots and the trailing &difference=2.
      * getEpgDetailUrlUpdate strips that suffix and renames the path when simple_detail is set.
      */
     private static String EPG_DETAIL_UPDATE_BEBUG = "http://10.200.11.214:8080/ott-epg/api/program/detail?programId=%s&format=%s&version=%s&appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=%s&difference=2";
     private static String EPG_DETAIL_UPDATE_PRERELEASE = "http://10.200.10.89:8080/ott-epg/api/program/detail?programId=%s&format=%s&version=%s&appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=%s&difference=2";
     private static String EPG_DETAIL_UPDATE = "http://epgcdn.beta.example/api/program/detail?programId=%s&format=%s&version=%s&appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=%s&difference=2";

    /**
     * This production carousel list goes through DnsUtil.checkUrl, and also through ChangeUrl_pptv
     * when cibn_api is false. The _DEBUG and _PRERELEASE variants above stay as written.
     */
    private static String CAROUSEL_PROGRAM_LIST = "http://tvapi.beta.example/carousel/pprogram?type=2&token=%s&version=%s&appid=%s&channel_id=%s";
    private static String OTT_CAROUSEL_CHANNEL_LIST = "http://epgcdn.beta.example/api/category/channels?version=%s&output=%s&format=json&categoryId=%s";
    private static String OTT_CAROUSEL_CHANNEL_LIST_PRERELEASE = "http://10.200.10.89:8080/ott-epg/api/category/channels?version=%s&output=%s&format=json&categoryId=%s";
    private static String OTT_CAROUSEL_CHANNEL_LIST_DEBUG = "http://10.200.11.214:8080/ott-epg/api/category/channels?version=%s&output=%s&format=json&categoryId=%s";
    /**
     * Only the channelId slot is open, because version and format are fixed in the query string,
     * so callers pass a single argument.
     */
    private static String OTT_CAROUSEL_PROGRAM_LIST = "http://epgcdn.beta.example/api/channel/list_schdule?version=1.0&format=json&channelId=%s";
    private static String OTT_CAROUSEL_PROGRAM_LIST_PRERELEASE = "http://10.200.10.89:8080/ott-epg/api/channel/list_schdule?version=1.0&format=json&channelId=%s";
    private static String OTT_CAROUSEL_PROGRAM_LIST_DEBUG = "http://10.200.11.214:8080/ott-epg/api/channel/list_schdule?version=1.0&format=json&channelId=%s";
    private static String SN_CAROUSEL_PROGRAM_LIST = "http://gateway.beta.example/ott-web/CarouselService/findByProductLine?productLineId=%s&version=%s&ssgw-channel=%s&version_num=%s&Channel_num=%s";
    private static String SN_CAROUSEL_PROGRAM_LIST_PRERELEASE = "http://gateway-sit.gamma.example/ott-web/CarouselService/findByProductLine?productLineId=%s&version=%s&ssgw-channel=%s&version_num=%s&Channel_num=%s";
    private static String SN_CAROUSEL_PROGRAM_LIST_DEBUG = "http://gateway-sit.gamma.example/ott-web/CarouselService/findByProductLine?productLineId=%s&version=%s&ssgw-channel=%s&version_num=%s&Channel_num=%s";
    /**
     * The SIT authentication template has two slots, while the pre-release and release ones add
     * version_num as a third. A caller passing three arguments still works on SIT because
     * String.format ignores the surplus argument.
     */
    private static String OTT_SDK_AUTH_TEST = "http://gateway-sit.gamma.example/ott-web/sdk/authenticate.do?source=%s&channelKey=%s";
    private static String OTT_SDK_AUTH_PRE_RELEASE = "http://bss-sit.gamma.example/ott-web/sdk/authenticate.do?source=%s&channelKey=%s&version_num=%s";
    private static String OTT_SDK_AUTH_RELEASE = "http://gateway.beta.example/ott-web/sdk/authenticate.do?source=%s&channelKey=%s&version_num=%s";
    private static String OTT_SDK_CAROUSE_CHANNELLIST_TEST = "http://gateway-sit.gamma.example/ott-web/sdk/channels.do?source=%s&channelKey=%s";
    private static String OTT_SDK_CAROUSE_CHANNELLIST_PRE_RELEASE = "http://bss-sit.gamma.example/ott-web/sdk/channels.do?source=%s&channelKey=%s";
    private static String OTT_SDK_CAROUSE_CHANNELLIST_RELEASE = "http://gateway.beta.example/ott-web/sdk/channels.do?source=%s&channelKey=%s";
    private static String OTT_SDK_CAROUSE_PROGRAMLIST_TEST = "http://gateway-sit.gamma.example/ott-web/sdk/schedules.do?source=%s&channelKey=%s&channelId=%s";
    private static String OTT_SDK_CAROUSE_PROGRAMLIST_PRE_RELEASE = "http://bss-sit.gamma.example/ott-web/sdk/schedules.do?source=%s&channelKey=%s&channelId=%s";
    private static String OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE = "http://gateway.beta.example/ott-web/sdk/schedules.do?source=%s&channelKey=%s&channelId=%s";
    /**
     * The live-id, logo, image and live-event lookups have only test and release templates, and
     * their getters map both SIT and PRE to the test one.
     */
    private static String OTT_SDK_LIVE_ID_TEST = "http://ops-qa.delta.example/sport/detailId?client_id=%s&live_program_id=%s&version=%s&sign=%s";
    private static String OTT_SDK_LIVE_ID_RELEASE = "http://opscdn.beta.example/sport/detailId?client_id=%s&live_program_id=%s&version=%s&sign=%s";
    private static String OTT_SDK_LIVE_LOGO_TEST = "http://gateway-sit.epsilon.example/ott-web/config/cover.do?programId=%s&programRegisterType=1&competitionRegisterType=2&imageIdentification=%s&imageRegisterType=4&imageType=1";
    private static String OTT_SDK_LIVE_LOGO_RELEASE = "http://gateway.beta.example/ott-web/config/cover.do?programId=%s&programRegisterType=1&competitionRegisterType=2&imageIdentification=%s&imageRegisterType=4&imageType=1";
    private static String OTT_SDK_GET_IMAGE_TEST = "http://gateway-sit.epsilon.example/ott-web/config/image.do?identification=%s&type=1&registerType=4";
    private static String OTT_SDK_GET_IMAGE_RELEASE = "http://gateway.beta.example/ott-web/config/image.do?identification=%s&type=1&registerType=4";
    private static String LIVE_EVENT_TEST = "http://bss-sit.gamma.example/ott-web/live/v1/showMatchEvent.do?sdspMatchId=%s&version_num=%s&Channel_num=%s";
    private static String LIVE_EVENT_RELEASE = "http://gateway.beta.example/ott-web/live/v1/showMatchEvent.do?sdspMatchId=%s&version_num=%s&Channel_num=%s";

    /**
     * getEpgDetailUrlUpdate reads this on every call, so setting it switches all later
     * detail-update URLs to the simple form.
     */
    public static boolean simple_detail = false;

    static {
        // Runs once at class initialization, after the field initializers above. checkUrl is
        // applied before the pptv rewrite, so ChangeUrl_pptv receives its result.
        EPG_DETAIL = DnsUtil.checkUrl(EPG_DETAIL);
        CAROUSEL_PROGRAM_LIST = DnsUtil.checkUrl(CAROUSEL_PROGRAM_LIST);
        // cibn_api is read only here, so changing it after the class has loaded leaves the stored
        // templates as they are. OTT_SDK_GET_IMAGE_RELEASE and LIVE_EVENT_RELEASE are not in this
        // list and keep their literal hosts.
        if (!DataConfig.cibn_api) {
            LIVE_SHELTER_URL = DnsUtil.ChangeUrl_pptv(LIVE_SHELTER_URL);
            EPG_DETAIL = DnsUtil.ChangeUrl_pptv(EPG_DETAIL);
            CAROUSEL_PROGRAM_LIST = DnsUtil.ChangeUrl_pptv(CAROUSEL_PROGRAM_LIST);
            OTT_SDK_AUTH_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_AUTH_RELEASE);
            OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE);
            OTT_SDK_CAROUSE_CHANNELLIST_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_CAROUSE_CHANNELLIST_RELEASE);
            OTT_SDK_LIVE_ID_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_LIVE_ID_RELEASE);
            OTT_SDK_LIVE_LOGO_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_LIVE_LOGO_RELEASE);
            // The three epg CDN templates go through ChangeUrl_ott_ppttv instead of
            // ChangeUrl_pptv.
            EPG_DETAIL_UPDATE = DnsUtil.ChangeUrl_ott_ppttv(EPG_DETAIL_UPDATE);
            OTT_CAROUSEL_CHANNEL_LIST = DnsUtil.ChangeUrl_ott_ppttv(OTT_CAROUSEL_CHANNEL_LIST);
            OTT_CAROUSEL_PROGRAM_LIST = DnsUtil.ChangeUrl_ott_ppttv(OTT_CAROUSEL_PROGRAM_LIST);
        }
    }

    /**
     * Unlike the other getters, this one ignores HOST_LEVEL and returns the same production
     * template at every level.
     */
    public static String getEpgDetailUrl() {
        return EPG_DETAIL;
    }

    public static String getCarsouleProgramList() {
        String url = null;
        // HOST_LEVEL is read on each call. A null value makes the enum switch throw
        // NullPointerException, and any level other than SIT or PRE yields the production
        // template.
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = CAROUSEL_PROGRAM_LIST_DEBUG;
            break;
        case PRE:
            url = CAROUSEL_PROGRAM_LIST_PRERELEASE;
            break;
        case PRD:
            url = CAROUSEL_PROGRAM_LIST;
            break;
        default:
            url = CAROUSEL_PROGRAM_LIST;
            break;
        }
        return url;
    }

    public static String getEpgDetailUrlUpdate() {
        // Starts from the production template, so the empty default branch still returns it.
        String url = EPG_DETAIL_UPDATE;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = EPG_DETAIL_UPDATE_BEBUG;
            break;
        case PRE:
            url = EPG_DETAIL_UPDATE_PRERELEASE;
            break;
        case PRD:
            url = EPG_DETAIL_UPDATE;
            break;
        default:
            break;
        }
        // String.replace changes every occurrence of "detail", which in the templates as written
        // appears once. So .../api/program/detail?programId=%s&...&difference=2 becomes
        // .../api/program/simple_detail?programId=%s&... without the suffix, still with eight
        // slots.
        if (simple_detail) {
            url = url.replace("detail", "simple_detail").replace("&difference=2", "");
        }
        return url;
    }

    /**
     * SIT yields a two-slot template, and PRE and PRD yield three-slot ones. Only the release
     * template was rewritten in the static block.
     */
    public static String getOttSdkAuthUrl() {
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = OTT_SDK_AUTH_TEST;
            break;
        case PRE:
            url = OTT_SDK_AUTH_PRE_RELEASE;
            break;
        case PRD:
            url = OTT_SDK_AUTH_RELEASE;
            break;
        default:
            url = OTT_SDK_AUTH_RELEASE;
            break;
        }
        return url;
    }

    /**
     * Channel lists for the SDK take source and channelKey, and the program-list getter below adds
     * channelId as a third slot. Only the release variants of both were rewritten in the static
     * block.
     */
    public static String getOttSdkChannelList() {
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = OTT_SDK_CAROUSE_CHANNELLIST_TEST;
            break;
        case PRE:
            url = OTT_SDK_CAROUSE_CHANNELLIST_PRE_RELEASE;
            break;
        case PRD:
            url = OTT_SDK_CAROUSE_CHANNELLIST_RELEASE;
            break;
        default:
            url = OTT_SDK_CAROUSE_CHANNELLIST_RELEASE;
            break;
        }
        return url;
    }

    public static String getOttSdkProgramList() {
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = OTT_SDK_CAROUSE_PROGRAMLIST_TEST;
            break;
        case PRE:
            url = OTT_SDK_CAROUSE_PROGRAMLIST_PRE_RELEASE;
            break;
        case PRD:
            url = OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE;
            break;
        default:
            url = OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE;
            break;
        }
        return url;
    }

    public static String getOTTCarouselChannelList() {
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = OTT_CAROUSEL_CHANNEL_LIST_DEBUG;
            break;
        case PRE:
            url = OTT_CAROUSEL_CHANNEL_LIST_PRERELEASE;
            break;
        case PRD:
            url = OTT_CAROUSEL_CHANNEL_LIST;
            break;
        default:
            url = OTT_CAROUSEL_CHANNEL_LIST;
            break;
        }
        return url;
    }

    /**
     * Returns a one-slot template at every level, so the caller formats it with just the channel
     * id.
     */
    public static String getOTTCarsouleProgramList() {
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = OTT_CAROUSEL_PROGRAM_LIST_DEBUG;
            break;
        case PRE:
            url = OTT_CAROUSEL_PROGRAM_LIST_PRERELEASE;
            break;
        case PRD:
            url = OTT_CAROUSEL_PROGRAM_LIST;
            break;
        default:
            url = OTT_CAROUSEL_PROGRAM_LIST;
            break;
        }
        return url;
    }

    /**
     * The SIT and PRE templates are identical strings, so those two levels reach the same gateway.
     * PRD gets the production gateway with the same five slots.
     */
    public static String getSNCarsouslProgramList() {
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = SN_CAROUSEL_PROGRAM_LIST_DEBUG;
            break;
        case PRE:
            url = SN_CAROUSEL_PROGRAM_LIST_PRERELEASE;
            break;
        case PRD:
            url = SN_CAROUSEL_PROGRAM_LIST;
            break;
        default:
            url = OTT_CAROUSEL_PROGRAM_LIST;
            break;
        }
        return url;
    }

    /* 获取live_id */
    public static String getLiveIdUrl() {
        // SIT and PRE both return the test template, whose four slots are client_id,
        // live_program_id, version and sign. Only the release template is rewritten when cibn_api
        // is false.
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = OTT_SDK_LIVE_ID_TEST;
            break;
        case PRE:
            url = OTT_SDK_LIVE_ID_TEST;
            break;
        case PRD:
            url = OTT_SDK_LIVE_ID_RELEASE;
            break;
        default:
            url = OTT_SDK_LIVE_ID_RELEASE;
            break;
        }
        return url;
    }

    /**
     * Has two slots, programId and imageIdentification, with the register and image types fixed in
     * the query. SIT and PRE share the test host.
     */
    public static String getOttSdkLogoCover() {
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = OTT_SDK_LIVE_LOGO_TEST;
            break;
        case PRE:
            url = OTT_SDK_LIVE_LOGO_TEST;
            break;
        case PRD:
            url = OTT_SDK_LIVE_LOGO_RELEASE;
            break;
        default:
            url = OTT_SDK_LIVE_LOGO_RELEASE;
            break;
        }
        return url;
    }

    /**
     * The caller fills sdspMatchId, version_num and Channel_num. SIT and PRE share the test host,
     * and the release template keeps its literal host.
     */
    public static String getLiveEvenUrl() {
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = LIVE_EVENT_TEST;
            break;
        case PRE:
            url = LIVE_EVENT_TEST;
            break;
        case PRD:
            url = LIVE_EVENT_RELEASE;
            break;
        default:
            url = LIVE_EVENT_RELEASE;
            break;
        }
        return url;
    }

    /**
     * Has a single identification slot. The release template is never reassigned, so PRD and any
     * other level get the gateway host exactly as declared.
     */
    public static String getOTTSdkCarouseVodLogoUrl() {
        String url = null;
        switch (Constants.HOST_LEVEL) {
        case SIT:
            url = OTT_SDK_GET_IMAGE_TEST;
            break;
        case PRE:
            url = OTT_SDK_GET_IMAGE_TEST;
            break;
        case PRD:
            url = OTT_SDK_GET_IMAGE_RELEASE;
            break;
        default:
            url = OTT_SDK_GET_IMAGE_RELEASE;
            break;
        }
        return url;
    }
}
