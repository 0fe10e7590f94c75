/*
 * Returns base URLs for the app's remote services. Most getters pick one of two or three values by
 * a build flag, most of them fields read through toString() from classes in the api package; the
 * rest return one fixed value. The flag is either the internal field, copied once from
 * BaseApplication.isInternal when the class is initialized, or BaseApplication.isXingang, read on
 * every call. Getter names don't always match the class they read, so check the body before
 * reusing one.
 */
package com.zalnera.atv.common.network;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.network.api.AdDeliveryApi;
import com.zalnera.atv.common.network.api.AplusApi2;
import com.zalnera.atv.common.network.api.AppUpdateApi;
import com.zalnera.atv.common.network.api.ClientPackUpdateApi;
import com.zalnera.atv.common.network.api.CompetitionApi;
import com.zalnera.atv.common.network.api.CouponApi;
import com.zalnera.atv.common.network.api.EpgApi;
import com.zalnera.atv.common.network.api.EpgCdnUrl;
import com.zalnera.atv.common.network.api.FeedbackApi;
import com.zalnera.atv.common.network.api.FeedbackApi2;
import com.zalnera.atv.common.network.api.ObriLorPayApi;
import com.zalnera.atv.common.network.api.GlobalSearchApi;
import com.zalnera.atv.common.network.api.GoodsPriceApi;
import com.zalnera.atv.common.network.api.HotRankApi;
import com.zalnera.atv.common.network.api.KuranApi;
import com.zalnera.atv.common.network.api.LauncherApiUrls;
import com.zalnera.atv.common.network.api.LiveDetailApi;
import com.zalnera.atv.common.network.api.MacUserApi;
import com.zalnera.atv.common.network.api.MatchApi;
import com.zalnera.atv.common.network.api.OrderApi;
import com.zalnera.atv.common.network.api.OttApi;
import com.zalnera.atv.common.network.api.PassportApi;
import com.zalnera.atv.common.network.api.PayApi;
import com.zalnera.atv.common.network.api.PrivateMsgApi;
import com.zalnera.atv.common.network.api.RecommendApi;
import com.zalnera.atv.common.network.api.ScheduleApi;
import com.zalnera.atv.common.network.api.SearchApi;
import com.zalnera.atv.common.network.api.SearchApi2;
import com.zalnera.atv.common.network.api.SearchCdnUrl;
import com.zalnera.atv.common.network.api.SitApiUrls;
import com.zalnera.atv.common.network.api.SportsCardApi;
import com.zalnera.atv.common.network.api.SyncApi;
import com.zalnera.atv.common.network.api.TaskApi;
import com.zalnera.atv.common.network.api.TimeApi;
import com.zalnera.atv.common.network.api.TvApiUrls;
import com.zalnera.atv.common.network.api.UcsApi;
import com.zalnera.atv.common.network.api.UgsDailyCardApi;
import com.zalnera.atv.common.network.api.UserBillingApi;
import com.zalnera.atv.common.network.api.UserCenterApi;
import com.zalnera.atv.common.network.api.UserGrowthApi;
import com.zalnera.atv.common.network.api.VipApi;
import com.zalnera.atv.common.network.api.VipApi2;
import com.zalnera.atv.common.network.api.VipOrderApi;
import com.zalnera.atv.common.network.api.WayPpiApi;

public class ApiUrls {
    /**
     * Public and not final, so other code can reassign it; changing BaseApplication.isInternal
     * after class initialization does not change it.
     */
    public static boolean internal = BaseApplication.isInternal;

    public static String getChannelUrl() {
        // Reads RecommendApi: recSitUrl when internal, recProdUrl otherwise.
        return internal ? RecommendApi.recSitUrl.toString() : RecommendApi.recProdUrl.toString();
    }

    public static String getHomeUrl() {
        // No flag check; always SearchApi2.cdnUrl.
        return SearchApi2.cdnUrl.toString();
    }

    public static String getLiveUrl() {
        // Reads SearchApi, not LiveDetailApi: preUrl when internal, jjcUrl otherwise.
        return internal ? SearchApi.preUrl.toString() : SearchApi.jjcUrl.toString();
    }

    public static String getSearchUrl() {
        return internal ? GlobalSearchApi.searchUrlAlt.toString() : GlobalSearchApi.searchUrl.toString();
    }

    public static String getDetailUrl() {
        // SearchCdnUrl.searchCdnUrl in both build modes.
        return SearchCdnUrl.searchCdnUrl.toString();
    }

    public static String getRecommendUrl() {
        // Reads SportsCardApi rather than RecommendApi; getChannelUrl is the one that reads
        // RecommendApi.
        return internal ? SportsCardApi.testUrl.toString() : SportsCardApi.releaseUrl.toString();
    }

    public static String getApiBaseUrl() {
        // Returns the same two literals as getPreviewBaseUrl; the two are separate, so editing one
        // does not change the other.
        return internal ? "http://pre.api.ott.example/" : "https://api.ott.example/";
    }

    public static String getUserUrl() {
        return internal ? SyncApi.portalUrl.toString() : SyncApi.cdnUrl.toString();
    }

    public static String getVipUrl() {
        // Reads TimeApi, not VipApi; getAccountUrl is the one that reads VipApi.
        return TimeApi.cdnUrl.toString();
    }

    public static String getOrderUrl() {
        // Reads AppUpdateApi: testUrl when internal, cdnUrl otherwise.
        return internal ? AppUpdateApi.testUrl.toString() : AppUpdateApi.cdnUrl.toString();
    }

    public static String getPlayUrl() {
        return internal ? UcsApi.testUrl.toString() : UcsApi.cdnUrl.toString();
    }

    public static String getSportsUrl() {
        // Reads UserBillingApi: portalUrl when internal, cdnUrl otherwise.
        return internal ? UserBillingApi.portalUrl.toString() : UserBillingApi.cdnUrl.toString();
    }

    public static String getHistoryUrl() {
        // Always ClientPackUpdateApi.releaseUrl, with no internal variant.
        return ClientPackUpdateApi.releaseUrl.toString();
    }

    public static String getFavoriteUrl() {
        return internal ? LauncherApiUrls.backupLauncherUrl.toString() : LauncherApiUrls.cp61LauncherUrl.toString();
    }

    public static String getPaymentUrl() {
        // Reads VipApi2; getPayUrl is a separate getter that reads PayApi.
        return internal ? VipApi2.localUrl.toString() : VipApi2.cdnUrl.toString();
    }

    public static String getSubscribeUrl() {
        return  WayPpiApi.wayPpiUrl.toString();
    }

    public static String getTopicUrl() {
        return  internal ? TvApiUrls.cmsUrl.toString() : TvApiUrls.tvApiUrl.toString();
    }

    public static String getAccountUrl() {
        // Reads VipApi: vipPreUrl when internal, vipUrl otherwise.
        return internal ? VipApi.vipPreUrl.toString() : VipApi.vipUrl.toString();
    }

    public static String getCommentUrl() {
        // Reads OttApi: preApiUrl when internal, jjcApiUrl otherwise.
        return  internal ? OttApi.preApiUrl.toString() : OttApi.jjcApiUrl.toString();
    }


    public static String getDanmakuUrl() {
        // The same two-way choice written as if/else: sitOttBackupUrl when internal, sitOttUrl
        // otherwise.
        if(internal){
            return SitApiUrls.sitOttBackupUrl.toString();
        }else{
            return SitApiUrls.sitOttUrl.toString();
        }
    }

    public static String getRankUrl() {
        // No flag; always EpgCdnUrl.epgCdnUrl.
        return  EpgCdnUrl.epgCdnUrl.toString();
    }

    public static String getXingangUrl() {
        // Depends on BaseApplication.isXingang, not on internal, and reads it on each call.
        return  BaseApplication.isXingang ? UgsDailyCardApi.testUrl.toString() : UgsDailyCardApi.cdnUrl.toString();
    }

    public static String getStatisticsUrl() {
        // AdDeliveryApi also backs getEventUrl and getConfigUrl through its other fields.
        return  AdDeliveryApi.asUrl.toString();
    }

    public static String getAdUrl() {
        return  internal ? UserCenterApi.preUrl.toString() : UserCenterApi.jjcUrl.toString();
    }

    public static String getCdnUrl() {
        // isXingang wins over internal: with isXingang true the result is localUrl whatever
        // internal holds; otherwise internal picks portalUrl or cdnUrl.
        return  BaseApplication.isXingang ? VipOrderApi.localUrl.toString() :
                (internal ? VipOrderApi.portalUrl.toString() : VipOrderApi.cdnUrl.toString());
    }
    public static String getLogUrl() {
        // isXingang picks EpgApi.localUrl; internal has no effect here.
        return  BaseApplication.isXingang ?  EpgApi.localUrl.toString() : EpgApi.cdnUrl.toString();
    }

    public static String getPicUrl() {
        return  internal ? FeedbackApi.portalUrl.toString() : FeedbackApi.cdnUrl.toString();
    }

    static String getDomainUrl() {
        // Package-private, so only classes in the network package can call it.
        return  internal ? CouponApi.couponPreUrl.toString() : CouponApi.couponUrl.toString();
    }

    public static String getSearchHotUrl() {
        return  HotRankApi.cdnUrl.toString();
    }

    public static String getAuthUrl() {
        // isXingang picks the pre URL here, and internal plays no part.
        return  BaseApplication.isXingang ? TaskApi.ppmsPreUrl.toString() : TaskApi.ppmsUrl.toString();
    }

    public static String getLoginUrl() {
        // Same isXingang switch as getAuthUrl, over the pre and release fields of UserGrowthApi.
        return  BaseApplication.isXingang ? UserGrowthApi.ugsPreUrl.toString() : UserGrowthApi.ugsUrl.toString();
    }

    public static String getFeedbackUrl() {
        return  internal ? KuranApi.preUrl.toString() : KuranApi.releaseUrl.toString();
    }

    public static String getPreviewBaseUrl() {
        return  internal ? "http://pre.api.ott.example/" : "https://api.ott.example/";
    }

    public static String getUpgradeUrl() {
        // Neither branch is a cdn URL: testUrl when internal, portalUrl otherwise.
        return  internal ? MacUserApi.testUrl.toString() : MacUserApi.portalUrl.toString();
    }

    public static String getTvUrl() {
        // Reads FeedbackApi2, while getPicUrl reads FeedbackApi.
        return  internal ? FeedbackApi2.lfbsWebsitUrl.toString() : FeedbackApi2.lfbsProdUrl.toString();
    }

    public static String getTagUrl() {
        // Reads PrivateMsgApi: the sit field when internal, the plain one otherwise.
        return  internal ? PrivateMsgApi.passportSitPrivateMsgUrl.toString() : PrivateMsgApi.passportPrivateMsgUrl.toString();
    }

    public static String getReportUrl() {
        return GoodsPriceApi.goodsUrl.toString();
    }

    public static String getWeatherUrl() {
        // Reads OrderApi, with no build-mode choice; getOrderUrl reads AppUpdateApi.
        return OrderApi.orderUrl.toString();
    }

    public static String getNoticeUrl() {
        return ObriLorPayApi.payUrl.toString();
    }

    public static String getAdvertUrl() {
        // Reads PassportApi, chosen by isXingang.
        return BaseApplication.isXingang ? PassportApi.passportPreUrl.toString() : PassportApi.passportUrl.toString();
    }

    public static String getPayUrl() {
        // Reads PayApi: devUrl when internal, epgUrl otherwise.
        return internal ? PayApi.devUrl.toString() : PayApi.epgUrl.toString();
    }

    public static String getEventUrl() {
        return AdDeliveryApi.pmsUrl.toString();
    }

    public static String getConfigUrl() {
        return AdDeliveryApi.tmsUrl.toString();
    }

    public static String getUrlByKey(String key) {
        // Keys are compared by calling equals on the literal, so a null key falls through to the
        // empty string like any unknown key.
        if("schedule".equals(key)) {
            // Reads BaseApplication.isInternal directly rather than the internal field, so the two
            // can disagree if either changes after class initialization.
            return BaseApplication.isInternal ? ScheduleApi.ottbsUrl.toString():ScheduleApi.releaseUrl.toString();
        } else if("matchInfo".equals(key)) {
            // Uses the cached internal field, unlike the schedule branch above.
            return ApiUrls.internal ? MatchApi.preUrl.toString() : MatchApi.releaseUrl.toString();
        } else if("detailInfo".equals(key)) {
            return LiveDetailApi.cdnUrl.toString();
        } else if("competitionList".equals(key)) {
            return CompetitionApi.cdnUrl.toString();
        } else if("competitionType".equals(key)) {
            return AplusApi2.cdnUrl.toString();
        } else {
            return "";
        }
    }

}
