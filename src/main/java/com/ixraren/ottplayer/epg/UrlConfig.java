/*
 * Supplies request URL templates for the player's EPG, carousel, authentication, live-event and
 * image endpoints, choosing per call between test, pre-release and production variants by the
 * value of Constants.HOST_LEVEL. The templates are printf-style strings whose %s and %d slots are
 * left for callers to fill. Several production templates are rewritten once, when the class
 * initializes, by DnsUtil helpers selected by DataConfig.cibn_api and DataConfig.thirdIpStrategy.
 * After that, the getters only pick among the stored strings. Each call reads the current host
 * level; the detail getters also read DataConfig.sit_epg_ip or the simple_detail flag.
 */
package com.ixraren.ottplayer.epg;

import android.text.TextUtils;

import com.ixraren.protocols.Constants;
import com.ixraren.protocols.DataConfig;
import com.ixraren.protocols.utils.DnsUtil;

@SuppressWarnings("UnusedDeclaration")
public class UrlConfig {

    /**
     * Only SIT gets a separate play host in getOnePlayUrlHost; PRE, PRD and any other level share
     * this one.
     */
    private static final String ONE_PALY_HOST = "http://play.media.example/ups-service/play";
    private static final String ONE_PALY_HOST_SIT = "http://play-sit.media.example/ups-service/play";
    /**
     * The production config template is the only one of the three served over https; the PRE and
     * SIT variants use plain http.
     */
    private static final String ONE_PLAY_CONFIG_HOST = "https://config.media.example/supcm-web/setting/getConfigByScenes.do";
    private static final String ONE_PLAY_CONFIG_HOST_PRE = "http://config-pre.media.example/supcm-web/setting/getConfigByScenes.do";
    private static final String ONE_PLAY_CONFIG_HOST_SIT = "http://config-sit.media.example/supcm-web/setting/getConfigByScenes.do";
    /**
     * 测试用 云象台直播logo获取url
     */
    public static String LIVE_SHELTER_TEST_URL = "http://cms-demo.media.example/common/station/logo?version=%s&content_id=125125";
    /**
     * 云象台直播logo获取url
     */
    public static String LIVE_SHELTER_URL = "http://tv-api.media.example/common/station/logo?version=%s&id=%s";
    /**
     * 测试用 轮播台节目单url
     */
    public static String CAROUSEL_PROGRAM_LIST_DEBUG = "http://cms-demo.media.example/carousel/pprogram?type=2&token=%s&version=%s&appid=%s&channel_id=%s";
    /**
     * 预发布 轮播台节目单url
     */
    public static String CAROUSEL_PROGRAM_LIST_PRERELEASE = "http://10.200.10.89:8080/ott-epg/api/carousel/pprogram?type=2&token=%s&version=%s&appid=%s&channel_id=%s";
    /**
     * epg 详情获取url instantplay（影片详情，单片）
     */
    private static String EPG_DETAIL = "http://epg-detail.media.example/detail.api?ver=%s&userLevel=%s&platform=%s&appplt=%s&appid=%s&ppi=%s&appver=%s&vid=%s&auth=%s&virtual=%s&coverPre=%s&format=%s&c=%s&s=%s";
    //测试 epg获取url
    private static String EPG_DETAIL_UPDATE_BEBUG = "http://10.200.11.214:8080/ott-epg/api/program/detail?programId=%s&format=%s&version=%s&appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=%s&difference=2";
    //预发布 epg获取url
    private static String EPG_DETAIL_UPDATE_PRERELEASE = "http://10.200.10.89:8080/ott-epg/api/program/detail?programId=%s&format=%s&version=%s&appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=%s&difference=2";
    /**
     *  epg 详情获取url V2  正式url
     */
    private static String EPG_DETAIL_UPDATE = "http://epg-api.media.example/api/program/detail?programId=%s&format=%s&version=%s&appplt=%s&appid=%s&appversion=%s&ppi=%s&ottliscense=%s&difference=2";
    /**
     * 轮播台节目单url
     */
    private static String CAROUSEL_PROGRAM_LIST = "http://tv-api.media.example/carousel/pprogram?type=2&token=%s&version=%s&appid=%s&channel_id=%s";
    /**
     * OTT 轮播分类通道
     * version 版本号
     * output 输出码流
     * categoryId 分类id
     */
    private static String OTT_CAROUSEL_CHANNEL_LIST = "http://epg-api.media.example/api/category/channels?version=%s&output=%s&format=json&categoryId=%s";
    /**
     * OTT 预发布 轮播分类通道 预发布
     * version 版本号
     * output 输出码流
     * categoryId 分类id
     */
    private static String OTT_CAROUSEL_CHANNEL_LIST_PRERELEASE = "http://10.200.10.89:8080/ott-epg/api/category/channels?version=%s&output=%s&format=json&categoryId=%s";

    /**
     * OTT 轮播分类通道 测试
     * version 版本号
     * output 输出码流
     * categoryId 分类id
     */
    private static String OTT_CAROUSEL_CHANNEL_LIST_DEBUG = "http://10.200.11.214:8080/ott-epg/api/category/channels?version=%s&output=%s&format=json&categoryId=%s";

    /**
     * OTT 轮播通道指定时间段节目单
     * channelId 轮播通道id
     */
    private static String OTT_CAROUSEL_PROGRAM_LIST = "http://epg-api.media.example/api/channel/list_schdule?version=1.0&format=json&channelId=%s";

    /**
     * OTT 预发布 轮播通道指定时间段节目单
     * channelId 轮播通道id
     */
    private static String OTT_CAROUSEL_PROGRAM_LIST_PRERELEASE = "http://10.200.10.89:8080/ott-epg/api/channel/list_schdule?version=1.0&format=json&channelId=%s";
    /**
     * OTT 轮播通道指定时间段节目单 测试
     * channelId 轮播通道id
     */
    private static String OTT_CAROUSEL_PROGRAM_LIST_DEBUG = "http://10.200.11.214:8080/ott-epg/api/channel/list_schdule?version=1.0&format=json&channelId=%s";

    /**
     * 轮播节目单
     */
    private static String SN_CAROUSEL_PROGRAM_LIST = "http://gateway.media.example/ott-web/CarouselService/findByProductLine?productLineId=%s&version=%s&ssgw-channel=%s&version_num=%s&Channel_num=%s";
    /**
     * 轮播节目单
     */
    private static String SN_CAROUSEL_PROGRAM_LIST_PRERELEASE = "http://gateway-sit.media.example/ott-web/CarouselService/findByProductLine?productLineId=%s&version=%s&ssgw-channel=%s&version_num=%s&Channel_num=%s";
    /**
     * 轮播节目单
     */
    private static String SN_CAROUSEL_PROGRAM_LIST_DEBUG = "http://gateway-sit.media.example/ott-web/CarouselService/findByProductLine?productLineId=%s&version=%s&ssgw-channel=%s&version_num=%s&Channel_num=%s";
    /**
     * 指定时间段节目单
     */
    private static String SN_CHANNEL_PROGRAM_LIST = "http://gateway.media.example/ott.carousel/ott-web/CarouselService/findByCarouselId?carouselId=%s";
    /**
     * 指定时间段节目单, 预发布
     */
    private static String SN_CHANNEL_PROGRAM_LIST_PRERELEASE = "http://gateway-sit.media.example/ott.carousel/ott-web/CarouselService/findByCarouselId?carouselId=%s";
    /**
     * 指定时间段节目单, 测试
     */
    private static String SN_CHANNEL_PROGRAM_LIST_DEBUG = "http://gateway-sit.media.example/ott.carousel/ott-web/CarouselService/findByCarouselId?carouselId=%s";
    /**
     * OTT SDK 鉴权
     * source 来源编号
     * channelKey 通道id
     */
    private static String OTT_SDK_AUTH_TEST = "http://gateway-sit.media.example/ott-web/sdk/authenticate.do?source=%s&channelKey=%s";

    /**
     * Returned for PRE by getOttSdkAuthUrl; the static block never rewrites it, nor the SIT auth
     * template above.
     */
    private static String OTT_SDK_AUTH_PRE_RELEASE = "http://bss-sit.media.example/ott-web/sdk/authenticate.do?source=%s&channelKey=%s";

    /**
     * Production auth template: when cibn_api is false it passes through ChangeUrl_pptv, and when
     * thirdIpStrategy is not NORMAL it then passes through ChangeUrlIpStrategy, so both rewrites
     * can stack, always in that order.
     */
    private static String OTT_SDK_AUTH_RELEASE = "http://gateway.media.example/ott-web/sdk/authenticate.do?source=%s&channelKey=%s";

    /**
     * 轮播频道列表
     * source 来源编号
     * channelKey 通道id
     */
    private static String OTT_SDK_CAROUSE_CHANNELLIST_TEST = "http://gateway-sit.media.example/ott-web/sdk/channels.do?source=%s&channelKey=%s";

    private static String OTT_SDK_CAROUSE_CHANNELLIST_PRE_RELEASE = "http://bss-sit.media.example/ott-web/sdk/channels.do?source=%s&channelKey=%s";

    /**
     * Rewritten at startup exactly like OTT_SDK_AUTH_RELEASE, by ChangeUrl_pptv and then the
     * IP-strategy step, each under its own flag.
     */
    private static String OTT_SDK_CAROUSE_CHANNELLIST_RELEASE = "http://gateway.media.example/ott-web/sdk/channels.do?source=%s&channelKey=%s";

    /**
     * 轮播频道下的节目单
     * source 来源编号
     * channelKey 通道id
     * channelId 对应channel id
     */
    private static String OTT_SDK_CAROUSE_PROGRAMLIST_TEST = "http://gateway-sit.media.example/ott-web/sdk/schedules.do?source=%s&channelKey=%s&channelId=%s";

    private static String OTT_SDK_CAROUSE_PROGRAMLIST_PRE_RELEASE = "http://bss-sit.media.example/ott-web/sdk/schedules.do?source=%s&channelKey=%s&channelId=%s";

    /**
     * Same two-step startup rewrite as the other release SDK templates. Its three %s slots take
     * source, channelKey and channelId in that order.
     */
    private static String OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE = "http://gateway.media.example/ott-web/sdk/schedules.do?source=%s&channelKey=%s&channelId=%s";

    /**
     * 体育liveIdUrl
     */
    private static String OTT_SDK_LIVE_ID_TEST = "http://ops-test.media.example/sport/detailId?client_id=%s&live_program_id=%s&version=%s&sign=%s";

    /**
     * Only this release variant is touched at startup, by ChangeUrl_pptv alone; the IP-strategy
     * step does not include it.
     */
    private static String OTT_SDK_LIVE_ID_RELEASE = "http://ops.media.example/sport/detailId?client_id=%s&live_program_id=%s&version=%s&sign=%s";

    /**
     * 获取体育台直播封面地址
     */
    private static String OTT_SDK_LIVE_LOGO_TEST = "http://gateway-sit2.media.example/ott-web/config/cover.do?programId=%s&programRegisterType=1&competitionRegisterType=2&imageIdentification=%s&imageRegisterType=4&imageType=1";
    /**
     * Subject to both startup rewrites, ChangeUrl_pptv first and then ChangeUrlIpStrategy. Its two
     * %s slots take programId and imageIdentification.
     */
    private static String OTT_SDK_LIVE_LOGO_RELEASE = "http://gateway.media.example/ott-web/config/cover.do?programId=%s&programRegisterType=1&competitionRegisterType=2&imageIdentification=%s&imageRegisterType=4&imageType=1";

    private static String OTT_SDK_GET_IMAGE_TEST = "http://gateway-sit2.media.example/ott-web/config/image.do?identification=%s&type=1&registerType=4";
    /**
     * Only the IP-strategy step rewrites this template; the cibn_api step leaves both image
     * templates alone.
     */
    private static String OTT_SDK_GET_IMAGE_RELEASE = "http://gateway.media.example/ott-web/config/image.do?identification=%s&type=1&registerType=4";

    /**
     * 体育台事件接口
     */
    private static String LIVE_EVENT_TEST = "http://bss-sit.media.example/ott-web/live/v1/showMatchEvent.do?sdspMatchId=%s&version_num=%s&Channel_num=%s";
    /**
     * The static block leaves this template as written; of the two event templates, only
     * LIVE_EVENT_TEST goes through ChangeUrlIpStrategy.
     */
    private static String LIVE_EVENT_RELEASE = "http://gateway.media.example/ott-web/live/v1/showMatchEvent.do?sdspMatchId=%s&version_num=%s&Channel_num=%s";

    /**
     * If filled with String.format, the slots need two strings followed by five integers, in the
     * order %s, %s, %d, %d, %d, %d, %d; passing a String to a %d slot throws
     * IllegalFormatConversionException.
     */
    private static String VOD_PREIMAGE_RELEASE = "http://image.media.example/%s/%s_%d_%dx%d_%d_%d.jpg";

    /**
     * Slot order is %s, %d, %d, %d, %s, %d, so String.format needs a string, three integers, a
     * string and then an integer, in that order.
     */
    private static String LIVE_PREIMAGE_RELEASE = "http://live-image.media.example/pano/%s_%d_%dx%d_%s_%d.jpg";

    /**
     * Public, mutable and read on each getEpgDetailUrlUpdate call, so setting it changes every
     * later detail URL without any re-initialization.
     */
    public static boolean simple_detail = false;

    static {
        // Runs once, at class initialization, after every field initializer above has set its
        // default. The DataConfig flags are read only at that moment, so changing cibn_api or
        // thirdIpStrategy later rewrites nothing. checkUrl runs first, so for these two templates
        // ChangeUrl_pptv below receives checkUrl's output.
        EPG_DETAIL = DnsUtil.checkUrl(EPG_DETAIL);
        CAROUSEL_PROGRAM_LIST = DnsUtil.checkUrl(CAROUSEL_PROGRAM_LIST);

        // When cibn_api is false, production-side templates pass through ChangeUrl_pptv or, for
        // the epg-api and image-host templates, ChangeUrl_ott_ppttv. No test or pre-release
        // template is touched here, so only what PRD and unmatched levels return can change.
        if (!DataConfig.cibn_api) {
            LIVE_SHELTER_URL = DnsUtil.ChangeUrl_pptv(LIVE_SHELTER_URL);
            EPG_DETAIL = DnsUtil.ChangeUrl_pptv(EPG_DETAIL);
            CAROUSEL_PROGRAM_LIST = DnsUtil.ChangeUrl_pptv(CAROUSEL_PROGRAM_LIST);
            OTT_SDK_AUTH_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_AUTH_RELEASE);
            OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE);
            OTT_SDK_CAROUSE_CHANNELLIST_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_CAROUSE_CHANNELLIST_RELEASE);
            OTT_SDK_LIVE_ID_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_LIVE_ID_RELEASE);
            OTT_SDK_LIVE_LOGO_RELEASE = DnsUtil.ChangeUrl_pptv(OTT_SDK_LIVE_LOGO_RELEASE);
            EPG_DETAIL_UPDATE = DnsUtil.ChangeUrl_ott_ppttv(EPG_DETAIL_UPDATE);
            OTT_CAROUSEL_CHANNEL_LIST = DnsUtil.ChangeUrl_ott_ppttv(OTT_CAROUSEL_CHANNEL_LIST);
            OTT_CAROUSEL_PROGRAM_LIST = DnsUtil.ChangeUrl_ott_ppttv(OTT_CAROUSEL_PROGRAM_LIST);
            VOD_PREIMAGE_RELEASE = DnsUtil.ChangeUrl_ott_ppttv(VOD_PREIMAGE_RELEASE);
            LIVE_PREIMAGE_RELEASE = DnsUtil.ChangeUrl_ott_ppttv(LIVE_PREIMAGE_RELEASE);
        }

        // Runs after the cibn_api step, so any field already changed there is fed to
        // ChangeUrlIpStrategy in its rewritten form.
        if (DataConfig.thirdIpStrategy != DataConfig.IpStrategy.NORMAL) {
            OTT_SDK_AUTH_RELEASE = DnsUtil.ChangeUrlIpStrategy(OTT_SDK_AUTH_RELEASE);
            OTT_SDK_CAROUSE_CHANNELLIST_RELEASE = DnsUtil.ChangeUrlIpStrategy(OTT_SDK_CAROUSE_CHANNELLIST_RELEASE);
            OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE =
                    DnsUtil.ChangeUrlIpStrategy(OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE);
            OTT_SDK_LIVE_LOGO_RELEASE = DnsUtil.ChangeUrlIpStrategy(OTT_SDK_LIVE_LOGO_RELEASE);
            OTT_SDK_GET_IMAGE_RELEASE = DnsUtil.ChangeUrlIpStrategy(OTT_SDK_GET_IMAGE_RELEASE);
            LIVE_EVENT_TEST = DnsUtil.ChangeUrlIpStrategy(LIVE_EVENT_TEST);
        }
    }

    /**
     * epg 详情获取url，sit_epg_ip 不为空时替换域名
     * @return String
     */
    public static String getEpgDetailUrl() {
        return TextUtils.isEmpty(DataConfig.sit_epg_ip) ? EPG_DETAIL :
                EPG_DETAIL.replace("epg-detail.media.example", DataConfig.sit_epg_ip);
    }

    /**
     * onePlayhost
     * @return String
     */
    public static String getOnePlayUrlHost() {
        // The initial value only matters to the compiler; every branch below assigns again, and
        // only SIT yields a different host.
        String onePlayUrl = ONE_PALY_HOST;

        switch (Constants.HOST_LEVEL) {
            case SIT:
                onePlayUrl = ONE_PALY_HOST_SIT;
                break;
            case PRE:
                onePlayUrl = ONE_PALY_HOST;
                break;
            case PRD:
                onePlayUrl = ONE_PALY_HOST;
                break;
            default:
                onePlayUrl = ONE_PALY_HOST;
                break;
        }
        return onePlayUrl;
    }

    /**
     * onePlayConfig
     * @return String
     */
    public static String getOnePlayConfigUrlHost() {
        // Unlike getOnePlayUrlHost, PRE has its own config template here; PRD and any unmatched
        // level fall back to the https production template.
        String onePlayConfigUrl = ONE_PLAY_CONFIG_HOST;

        switch (Constants.HOST_LEVEL) {
            case SIT:
                onePlayConfigUrl = ONE_PLAY_CONFIG_HOST_SIT;
                break;
            case PRE:
                onePlayConfigUrl = ONE_PLAY_CONFIG_HOST_PRE;
                break;
            case PRD:
                onePlayConfigUrl = ONE_PLAY_CONFIG_HOST;
                break;
            default:
                onePlayConfigUrl = ONE_PLAY_CONFIG_HOST;
                break;
        }
        return onePlayConfigUrl;
    }

    /**
     * 轮播台节目单 获取URL
     * @return String
     */
    public static String getCarsouleProgramList() {
        String PROGRAM_LIST = CAROUSEL_PROGRAM_LIST;

        // SIT returns the debug template and PRE the pre-release one. PRD and any other level
        // return CAROUSEL_PROGRAM_LIST, which went through checkUrl and, when cibn_api is false,
        // ChangeUrl_pptv.
        switch (Constants.HOST_LEVEL) {
            case SIT:
                PROGRAM_LIST = CAROUSEL_PROGRAM_LIST_DEBUG;
                break;
            case PRE:
                PROGRAM_LIST = CAROUSEL_PROGRAM_LIST_PRERELEASE;
                break;
            case PRD:
                PROGRAM_LIST = CAROUSEL_PROGRAM_LIST;
                break;
            default:
                PROGRAM_LIST = CAROUSEL_PROGRAM_LIST;
                break;
        }
        return PROGRAM_LIST;
    }
    /**
     * 详情 url
     */
    public static String getEpgDetailUrlUpdate() {
        // The default branch keeps this initial value, so any level other than SIT and PRE returns
        // the production template, the same as PRD.
        String EPG_DETAIL_UPDATE_LOCAL = EPG_DETAIL_UPDATE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                EPG_DETAIL_UPDATE_LOCAL = EPG_DETAIL_UPDATE_BEBUG;
                break;
            case PRE:
                EPG_DETAIL_UPDATE_LOCAL = EPG_DETAIL_UPDATE_PRERELEASE;
                break;
            case PRD:
                EPG_DETAIL_UPDATE_LOCAL = EPG_DETAIL_UPDATE;
                break;
            default:
                break;
        }

        // String.replace swaps every occurrence of "detail" and then drops the fixed difference
        // parameter. For example,
        // .../api/program/detail?programId=%s&...&ottliscense=%s&difference=2 becomes
        // .../api/program/simple_detail?programId=%s&...&ottliscense=%s. The eight %s slots
        // survive, so callers format the result with the same arguments either way.
        if (simple_detail) {
            EPG_DETAIL_UPDATE_LOCAL = EPG_DETAIL_UPDATE_LOCAL.replace("detail",
                    "simple_detail").replace("&difference=2", "");
        }

        return EPG_DETAIL_UPDATE_LOCAL;
    }

    /**
     * OTT AUTH接口
     * @return String
     */
    public static String getOttSdkAuthUrl() {
        // SIT, PRE and PRD each map to their own template. Only the release one can carry the
        // startup rewrites, so an unmatched level also gets that rewritten string.
        String OTTSDK_AUTH = OTT_SDK_AUTH_RELEASE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                OTTSDK_AUTH = OTT_SDK_AUTH_TEST;
                break;
            case PRE:
                OTTSDK_AUTH = OTT_SDK_AUTH_PRE_RELEASE;
                break;
            case PRD:
                OTTSDK_AUTH = OTT_SDK_AUTH_RELEASE;
                break;
            default:
                OTTSDK_AUTH = OTT_SDK_AUTH_RELEASE;
                break;
        }
        return OTTSDK_AUTH;
    }

    /**
     * OTT通道列表
     * @return String
     */
    public static String getOttSdkChannelList() {
        // Same level mapping as getOttSdkAuthUrl; the two %s slots take source and channelKey.
        String SDK_CHANNEL_LIST = OTT_SDK_CAROUSE_CHANNELLIST_RELEASE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                SDK_CHANNEL_LIST = OTT_SDK_CAROUSE_CHANNELLIST_TEST;
                break;
            case PRE:
                SDK_CHANNEL_LIST = OTT_SDK_CAROUSE_CHANNELLIST_PRE_RELEASE;
                break;
            case PRD:
                SDK_CHANNEL_LIST = OTT_SDK_CAROUSE_CHANNELLIST_RELEASE;
                break;
            default:
                SDK_CHANNEL_LIST = OTT_SDK_CAROUSE_CHANNELLIST_RELEASE;
                break;
        }
        return SDK_CHANNEL_LIST;
    }

    /**
     * 轮播频道下节目列表
     * @return  String
     */
    public static String getOttSdkProgramList() {
        // Same level mapping as the other SDK getters. Only the PRD and default result reflects
        // the startup ChangeUrl_pptv and IP-strategy rewrites.
        String SDK_PROGRAM_LIST = OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                SDK_PROGRAM_LIST = OTT_SDK_CAROUSE_PROGRAMLIST_TEST;
                break;
            case PRE:
                SDK_PROGRAM_LIST = OTT_SDK_CAROUSE_PROGRAMLIST_PRE_RELEASE;
                break;
            case PRD:
                SDK_PROGRAM_LIST = OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE;
                break;
            default:
                SDK_PROGRAM_LIST = OTT_SDK_CAROUSE_PROGRAMLIST_RELEASE;
                break;
        }
        return SDK_PROGRAM_LIST;
    }

    /**
     * OTT 轮播分类通道URL
     * @return String
     */
    public static String getOTTCarouselChannelList() {
        // The production template here may have passed through ChangeUrl_ott_ppttv at startup; the
        // debug and pre-release ones always keep their fixed addresses. Its three %s slots take
        // version, output and categoryId.
        String OTTCarouselChannelList = OTT_CAROUSEL_CHANNEL_LIST;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                OTTCarouselChannelList = OTT_CAROUSEL_CHANNEL_LIST_DEBUG;
                break;
            case PRE:
                OTTCarouselChannelList = OTT_CAROUSEL_CHANNEL_LIST_PRERELEASE;
                break;
            case PRD:
                OTTCarouselChannelList = OTT_CAROUSEL_CHANNEL_LIST;
                break;
            default:
                OTTCarouselChannelList = OTT_CAROUSEL_CHANNEL_LIST;
                break;
        }
        return OTTCarouselChannelList;
    }

    /**
     * OTT 轮播分类指定时间段节目单获取URL
     * @return String
     */
    public static String getOTTCarsouleProgramList() {
        // Same mapping pattern as getOTTCarouselChannelList. The single %s is the channelId;
        // version and format are already fixed in the query.
        String OTTPROGRAM_LIST = OTT_CAROUSEL_PROGRAM_LIST;

        switch (Constants.HOST_LEVEL) {
            case SIT:
                OTTPROGRAM_LIST = OTT_CAROUSEL_PROGRAM_LIST_DEBUG;
                break;
            case PRE:
                OTTPROGRAM_LIST = OTT_CAROUSEL_PROGRAM_LIST_PRERELEASE;
                break;
            case PRD:
                OTTPROGRAM_LIST = OTT_CAROUSEL_PROGRAM_LIST;
                break;
            default:
                OTTPROGRAM_LIST = OTT_CAROUSEL_PROGRAM_LIST;
                break;
        }
        return OTTPROGRAM_LIST;
    }

    /**
     * 轮播节目单
     * @return String
     */
    public static String getSNCarsouslProgramList() {
        // The SIT and PRE templates hold identical text, so here the level only matters as PRD or
        // unmatched versus the other two. None of the three is rewritten at startup.
        String SNCARSOUSLEPROGRA_LIST = SN_CAROUSEL_PROGRAM_LIST;

        switch (Constants.HOST_LEVEL) {
            case SIT:
                SNCARSOUSLEPROGRA_LIST = SN_CAROUSEL_PROGRAM_LIST_DEBUG;
                break;
            case PRE:
                SNCARSOUSLEPROGRA_LIST = SN_CAROUSEL_PROGRAM_LIST_PRERELEASE;
                break;
            case PRD:
                SNCARSOUSLEPROGRA_LIST = SN_CAROUSEL_PROGRAM_LIST;
                break;
            default:
                SNCARSOUSLEPROGRA_LIST = SN_CAROUSEL_PROGRAM_LIST;
                break;
        }
        return SNCARSOUSLEPROGRA_LIST;
    }

    /**
     * 轮播通道指定时段节目单
     * @return String
     */
    public static String getSNChannelProgramList() {
        // As in getSNCarsouslProgramList, SIT and PRE resolve to the same text. The one %s slot is
        // the carouselId.
        String SNCHANNELPROGRA_LIST = SN_CHANNEL_PROGRAM_LIST;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                SNCHANNELPROGRA_LIST = SN_CHANNEL_PROGRAM_LIST_DEBUG;
                break;
            case PRE:
                SNCHANNELPROGRA_LIST = SN_CHANNEL_PROGRAM_LIST_PRERELEASE;
                break;
            case PRD:
                SNCHANNELPROGRA_LIST = SN_CHANNEL_PROGRAM_LIST;
                break;
            default:
                SNCHANNELPROGRA_LIST = SN_CHANNEL_PROGRAM_LIST;
                break;
        }
        return SNCHANNELPROGRA_LIST;
    }

    /**
     * PRE shares the SIT test template; only PRD and unmatched levels get the release template,
     * which ChangeUrl_pptv may have rewritten. Its four %s slots take client_id, live_program_id,
     * version and sign, in that order.
     */
    public static String getLiveIdUrl() {
        String LIVE_ID_URL = OTT_SDK_LIVE_ID_RELEASE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                LIVE_ID_URL = OTT_SDK_LIVE_ID_TEST;
                break;
            case PRE:
                LIVE_ID_URL = OTT_SDK_LIVE_ID_TEST;
                break;
            case PRD:
                LIVE_ID_URL = OTT_SDK_LIVE_ID_RELEASE;
                break;
            default:
                LIVE_ID_URL = OTT_SDK_LIVE_ID_RELEASE;
                break;
        }
        return LIVE_ID_URL;
    }

    /**
     * PRE again shares the test template. The release result may carry both startup rewrites,
     * ChangeUrl_pptv and then ChangeUrlIpStrategy.
     */
    public static String getOttSdkLogoCover() {
        String SDKLOGO_URL = OTT_SDK_LIVE_LOGO_RELEASE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                SDKLOGO_URL = OTT_SDK_LIVE_LOGO_TEST;
                break;
            case PRE:
                SDKLOGO_URL = OTT_SDK_LIVE_LOGO_TEST;
                break;
            case PRD:
                SDKLOGO_URL = OTT_SDK_LIVE_LOGO_RELEASE;
                break;
            default:
                SDKLOGO_URL = OTT_SDK_LIVE_LOGO_RELEASE;
                break;
        }
        return SDKLOGO_URL;
    }

    /**
     * SIT and PRE both return LIVE_EVENT_TEST, the only one of the two event templates the
     * IP-strategy step can change. Its three %s slots take sdspMatchId, version_num and
     * Channel_num.
     */
    public static String getLiveEvenUrl() {
        String LIVEEVENT_URL = LIVE_EVENT_RELEASE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                LIVEEVENT_URL = LIVE_EVENT_TEST;
                break;
            case PRE:
                LIVEEVENT_URL = LIVE_EVENT_TEST;
                break;
            case PRD:
                LIVEEVENT_URL = LIVE_EVENT_RELEASE;
                break;
            default:
                LIVEEVENT_URL = LIVE_EVENT_RELEASE;
                break;
        }
        return LIVEEVENT_URL;
    }

    /**
     * Every level, unmatched ones included, returns the same template, so HOST_LEVEL has no effect
     * on the result; it varies only through the startup ChangeUrl_ott_ppttv rewrite.
     */
    public static String getVodPreImageUrl() {
        String VOD_URL = VOD_PREIMAGE_RELEASE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                VOD_URL = VOD_PREIMAGE_RELEASE;
                break;
            case PRE:
                VOD_URL = VOD_PREIMAGE_RELEASE;
                break;
            case PRD:
                VOD_URL = VOD_PREIMAGE_RELEASE;
                break;
            default:
                VOD_URL = VOD_PREIMAGE_RELEASE;
                break;
        }
        return VOD_URL;
    }

    /**
     * As in getVodPreImageUrl, every branch yields the same template, so only the cibn_api rewrite
     * at startup can change it.
     */
    public static String getLivePreImageUrl() {
        String LIVE_URL = LIVE_PREIMAGE_RELEASE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                LIVE_URL = LIVE_PREIMAGE_RELEASE;
                break;
            case PRE:
                LIVE_URL = LIVE_PREIMAGE_RELEASE;
                break;
            case PRD:
                LIVE_URL = LIVE_PREIMAGE_RELEASE;
                break;
            default:
                LIVE_URL = LIVE_PREIMAGE_RELEASE;
                break;
        }
        return LIVE_URL;
    }

    /**
     * 轮播频道图片接口
     * @return String
     */
    public static String getOTTSdkCarouseVodLogoUrl(){
        // PRE shares the SIT template. Only the release template may differ from its declared
        // text, through the IP-strategy rewrite at startup.
        String IMAGE_URL = OTT_SDK_GET_IMAGE_RELEASE;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                IMAGE_URL = OTT_SDK_GET_IMAGE_TEST;
                break;
            case PRE:
                IMAGE_URL = OTT_SDK_GET_IMAGE_TEST;
                break;
            case PRD:
                IMAGE_URL = OTT_SDK_GET_IMAGE_RELEASE;
                break;
            default:
                IMAGE_URL = OTT_SDK_GET_IMAGE_RELEASE;
                break;
        }
        return IMAGE_URL;
    }
    /**
     * Both loop templates are compile-time constant expressions, so being declared after the
     * static block has no effect on initialization order. No DnsUtil helper rewrites either of
     * them.
     */
    private static final String CAROUSEL_LOOP_REQUEST_HOST_SIT =
            "http://gateway-sit.media.example/ott.live/ott-web/live/detail/v1/getCurrentVersion" +
                    ".do?version=%s";
    private static final String CAROUSEL_LOOP_REQUEST_HOST =
            "http://gateway.media.example/ott.live/ott-web/live/detail/v1/getCurrentVersion" +
                    ".do?version=%s";
    /**
     * There is no PRE case, so PRE falls through to default and gets the production host; only SIT
     * is redirected. The single %s slot takes the version.
     */
    public static String getCarouselLoopRequestHost() {
        String carouselHost = CAROUSEL_LOOP_REQUEST_HOST;
        switch (Constants.HOST_LEVEL) {
            case SIT:
                carouselHost = CAROUSEL_LOOP_REQUEST_HOST_SIT;
                break;
            case PRD:
                carouselHost = CAROUSEL_LOOP_REQUEST_HOST;
                break;
            default:
                carouselHost = CAROUSEL_LOOP_REQUEST_HOST;
                break;
        }
        return carouselHost;
    }
}
