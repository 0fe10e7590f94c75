/*
 * Maps each backend service to the base host string that requests to it should use, as the
 * `toString()` of a constant in that service's API type. Services with a test host pick
 * `HOST_TEST` while `isInternal` is true and `HOST` otherwise. The others return `HOST` in both
 * modes. Every method is static and reads the shared flag at call time, so a change to the flag
 * affects the next lookup of every flag-aware host.
 */
package com.zalnera.atv.common.network;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.network.api.ADApi;
import com.zalnera.atv.common.network.api.CarouselApi;
import com.zalnera.atv.common.network.api.DDPApi;
import com.zalnera.atv.common.network.api.DetailApi;
import com.zalnera.atv.common.network.api.EpgApi;
import com.zalnera.atv.common.network.api.FeedBackApi;
import com.zalnera.atv.common.network.api.GlobalSearchApi;
import com.zalnera.atv.common.network.api.LiveCenterApi;
import com.zalnera.atv.common.network.api.OTTApi;
import com.zalnera.atv.common.network.api.OTTEPGApi;
import com.zalnera.atv.common.network.api.OTTSearchApi;
import com.zalnera.atv.common.network.api.PGoodsApi;
import com.zalnera.atv.common.network.api.PPSearchApi;
import com.zalnera.atv.common.network.api.PassPortApi;
import com.zalnera.atv.common.network.api.PorderApi;
import com.zalnera.atv.common.network.api.SearchApi;
import com.zalnera.atv.common.network.api.SportsApi;
import com.zalnera.atv.common.network.api.SynApi;
import com.zalnera.atv.common.network.api.TimeApi;
import com.zalnera.atv.common.network.api.TmsApi;
import com.zalnera.atv.common.network.api.UcsApi;
import com.zalnera.atv.common.network.api.UserGrowthApi;
import com.zalnera.atv.common.network.api.VIPApi;
import com.zalnera.atv.common.network.api.VideoUpdateApi;
import com.zalnera.atv.common.network.api.WayApi;
import com.zalnera.atv.common.network.api.XCMSApi;

public class Hosts {

    /**
     * Filled from `BaseApplication.isInternal` once, when this class is initialized, and the
     * boolean is copied. A later change to `BaseApplication.isInternal` is not seen here. Because
     * the field is public and not final, assigning it directly switches all flag-aware hosts at
     * once.
     */
    public static boolean isInternal = BaseApplication.isInternal;

    public static String carouseHost() {
        return isInternal ? CarouselApi.HOST_TEST.toString() : CarouselApi.HOST.toString();
    }

    public static String timeHost() {
        // Has no test variant, so internal builds also use this production host.
        return TimeApi.HOST.toString();
    }

    public static String passportHost() {
        return isInternal ? PassPortApi.HOST_TEST.toString() : PassPortApi.HOST.toString();
    }

    public static String vipHost() {
        return isInternal ? VIPApi.HOST_TEST.toString() : VIPApi.HOST.toString();
    }

    public static String ucsHost() {
        return isInternal ? UcsApi.HOST_TEST.toString() : UcsApi.HOST.toString();
    }

    public static String tmsHost() {
        return isInternal ? TmsApi.HOST_TEST.toString() : TmsApi.HOST.toString();
    }

    public static String userGrowthHost() {
        return isInternal ? UserGrowthApi.HOST_TEST.toString() : UserGrowthApi.HOST.toString();
    }

    public static String ddpHost() {
        return DDPApi.HOST.toString();
    }

    public static String OTTApiHost() {
        return isInternal ? OTTApi.HOST_TEST.toString() : OTTApi.HOST.toString();
    }

    /**
     * Returns `OTTEPGApi.HOST`, not `EpgApi.HOST`. `epgHost()` further down returns the other
     * constant, so the two must not be swapped.
     */
    public static String OTTEPGHost() {
        return OTTEPGApi.HOST.toString();
    }

    /**
     * 广告API
     */
    public static String adApi() {
        // Has no test variant, so the advertising host is the same in both modes.
        return ADApi.HOST.toString();
    }

    public static String pOrderHost() {
        return PorderApi.HOST.toString();
    }

    public static String pGoodsHost() {
        return PGoodsApi.HOST.toString();
    }

    /**
     * Backed by `OTTSearchApi`, while `searcOneHost`, `searcTwoHost` and `searcThreeHost` use
     * three other search types. Only `searcThreeHost` follows `isInternal`.
     */
    public static String searchHost() {
        return OTTSearchApi.HOST.toString();
    }

    public static String xcmsHost() {
        return isInternal ? XCMSApi.HOST_TEST.toString() : XCMSApi.HOST.toString();
    }

    public static String syncHost() {
        return isInternal ? SynApi.HOST_TEST.toString() : SynApi.HOST.toString();
    }

    public static String feedBackHost() {
        return isInternal ? FeedBackApi.HOST_TEST.toString() : FeedBackApi.HOST.toString();
    }

    public static String sportHost() {
        return isInternal ? SportsApi.HOST_TEST.toString() : SportsApi.HOST.toString();
    }

    /**
     * Selects the live-center host by exact, case-sensitive match on `function`. Only "schedule"
     * and "matchInfo" have test hosts. "detailInfo" and "competitionList" return their production
     * `HOST` even when `isInternal` is true. Any other value, including null, returns the empty
     * string, because each `equals` is called on the literal. For example,
     * `liveCenterHost("Schedule")` returns "".
     */
    public static String liveCenterHost(String function) {
        // The "schedule" and "matchInfo" branches both read the cached field, so they always
        // agree on the environment.
        return "schedule".equals(function) ?
                (isInternal ? LiveCenterApi.AllSchedule.HOST_TEST.toString() : LiveCenterApi.AllSchedule.HOST.toString()) :
                "matchInfo".equals(function) ?
                        (isInternal ? LiveCenterApi.ScheduleMatchInfo.HOST_TEST.toString() : LiveCenterApi.ScheduleMatchInfo.HOST.toString()) :
                        "detailInfo".equals(function) ?
                                LiveCenterApi.DetailInfo.HOST.toString() :
                                "competitionList".equals(function) ?
                                        LiveCenterApi.CompetitionList.HOST.toString() : "";
    }

    public static String wayHost() {
        return WayApi.HOST.toString();
    }

    public static String epgHost() {
        return EpgApi.HOST.toString();
    }

    public static String detailHost() {
        return DetailApi.HOST.toString();
    }

    public static String searcOneHost() {
        return SearchApi.HOST.toString();
    }

    public static String searcTwoHost() {
        return GlobalSearchApi.HOST.toString();
    }

    public static String searcThreeHost() {
        return isInternal ? PPSearchApi.HOST_TEST.toString() : PPSearchApi.HOST.toString();
    }

    public static String videoUpdateApi() {
        // Switches between the test and production host like the other flag-aware methods. The
        // name says Api, but it returns a host string like the `*Host` methods.
        return isInternal ? VideoUpdateApi.HOST_TEST.toString() : VideoUpdateApi.HOST.toString();
    }

}
