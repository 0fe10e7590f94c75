/*
 * Supplies base URLs for the app's network services, plus a storage root directory, all through
 * static methods. Most getters pass a fixed base through dnsCheck, which returns it unchanged in
 * internal mode and otherwise returns what DnsUtil.checkUrl makes of it. Several getters instead
 * choose between bases using UriUtils, CIBNUtils or CommonApplication flags, and some return their
 * literal without dnsCheck. The storage root is computed once, when the class is first loaded.
 */
package com.ixraren.launcher.url;

import android.os.Environment;

import com.ixraren.common.data.config.ConfigInfo;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.protocols.utils.DnsUtil;
import com.ixraren.tvsports.common.CommonApplication;

import java.io.File;

public class UrlHost {
    /**
     * Evaluated during class initialization, so the first access to any UrlHost member fixes it.
     * When external storage is not usable this reads AtvUtils.sContext, which must already be set
     * by then.
     */
    public static final String cRootDirectory = getStoragePath();
    private static ConfigInfo mConfigInfo = null;

    public static void initConfig(ConfigInfo configInfo){
        mConfigInfo = configInfo;
    }

    public static boolean isInternal() {
        return UriUtils.isInternal();
    }

    /**
     * Prefers the external storage root when it is mounted and writable, otherwise the parent of
     * the app's files directory. A fixed subdirectory name and a trailing separator are then
     * appended, so a writable root /storage/emulated/0 yields that path, a separator, the
     * subdirectory and another separator.
     */
    private static String getStoragePath() {
        File sdDir = null;
        String root;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
        }

        // A mounted card that is not writable still falls back to the internal directory, because
        // both conditions must hold.
        if (sdDir != null && sdDir.canWrite()) {
            root = sdDir.getPath();
        } else {
            root = AtvUtils.sContext.getFilesDir().getParent();
        }

        LogUtils.d("UrlHost: ", root);

        return root + File.separator + "pptv_atv" + File.separator;
    }

    public static String getUpdateHost() {
        // In internal mode the staging base is chosen and dnsCheck then returns it untouched, so
        // DnsUtil only ever sees the production base.
        return dnsCheck(isInternal() ? "http://api.test.market.staging.example/api/v1/" : "http://update.ott.tvservice.example/api/v1/");
    }

    public static String getMarketHost() {
        return dnsCheck("http://market.ott.tvservice.example/api/v1/");
    }

    public static String getVideoInfoHost() {
        return dnsCheck("http://api.ott.launcher.tvservice.example/");
    }

    public static String getCmsHost() {
        // Keyed on UriUtils.usercenterInternal rather than isInternal(). Its internal branch
        // bypasses dnsCheck entirely, while the other branch is still returned unchanged by
        // dnsCheck whenever isInternal() is true.
        return UriUtils.usercenterInternal ? "http://cms.demo1.tvservice.example/" : dnsCheck("http://tv.api.tvservice.example/");
    }

    public static String getEpgHost() {
        return dnsCheck("http://epg.androidtv.tvservice.example/");
    }

    public static String getPPIHost() {
        return dnsCheck("http://way.tvservice.example/public/");
    }

    public static String getEpgSearchHost() {
        return dnsCheck("http://so.ott.api.tvservice.example/");
    }

    public static String getLiveCenterHost() {
        return dnsCheck(isInternal() ? "http://172.16.6.97:8080/livecenter-api/api/v1/" : "http://livecenter.tvservice.example/api/v1/");
    }

    public static String getEpgRecommendHost() {
        return dnsCheck("http://recommend.tvservice.example/api/1.0/");
    }

    public static String getEpgRecommendNewHost() {
        return dnsCheck("http://recommend.tvservice.example/");
    }

    public static String getLoginHost() {
        return dnsCheck("https://api.passport.tvservice.example/v3/login/");
    }

    public static String getLoginStatusHost() {
        return dnsCheck("https://api.passport.tvservice.example/loginstatus/");
    }

    public static String getDetailHost() {
        return dnsCheck("http://epg.api.tvservice.example/");
    }

    public static String getImgHost() {
        return dnsCheck("http://img24.tvimages.example/");
    }

    public static String getWayHost() {
        return dnsCheck("http://way.tvservice.example/");
    }

    public static String getPlayHost() {
        return dnsCheck("http://play.api.tvservice.example/");
    }

    public static String getCDNHost() {
        return dnsCheck("http://play.api.webcdn.tvservice.example/");
    }

    public static String getPlaySystemModeHost() {
        return dnsCheck("http://android.config.mediaconfig.example/");
    }

    public static String getQRCodeHost() {
        return dnsCheck("https://api.passport.tvservice.example/");
    }
    public static String getQRLoginHost() {
        return dnsCheck("https://api.passport.tvservice.example/v3/login/");
    }

    public static String getQRLoginWebSocketHost() {
        // Uses the WebSocket scheme and has no trailing slash, unlike most bases here.
        return dnsCheck("ws://node.passport.tvservice.example");
    }

    //相似检索
    public static String getBIPSimilarClickHost() {
        // These reporting bases end in '?' rather than '/', so whatever follows them is a query
        // string, not a path.
        return dnsCheck("http://plt.data.tvdata.example/search/1.html?");
    }

    //用户行为上报
    public static String getBIPUserActionHost() {
        return dnsCheck("http://action.data.tvdata.example/appevent/1.html?");
    }

    //OTT市场
    public static String getBIPMarketHost() {
        return dnsCheck("http://ottmarket.data.tvdata.example/1.html?");
    }

    public static String getBIPIosHost() {
        return dnsCheck("http://ios.mediaconfig.example/1.html?");
    }

    public static String getVirtualHost() {
        return dnsCheck("http://virtual.mobile.tvservice.example/openapi");
    }

    //Feedback
    public static String getFeedbackHost() {
        return dnsCheck("http://feedback.client.tvservice.example/api/api/errorLog");
    }
    public static String getFeedbackUrlHost() {
        return dnsCheck("http://client.aplus.tvservice.example/static_page/client_feedback_tip#succ");
    }

    public static String getFeedbackUploadHost() {
        return dnsCheck("http://feedback.client.tvservice.example/api/api/do_upload");
    }

    //SVIP
    public static String getSvipHost() {
        return dnsCheck("https://api.vip.tvservice.example/");
    }
    public static String getSvipQRcodeHost() {
        return dnsCheck("https://api.vip.tvservice.example/qrcode/");
    }

    //SVIP购买
    public static String getPayHost() {
        return dnsCheck("http://pay.vip.tvservice.example/");
    }

    //LIVE
    public static String getLive() {
        return dnsCheck("http://live.tvservice.example/");
    }

    //MUSICLIVE
    public static String getLiveMusic() {
        return dnsCheck("http://mtbu.api.tvservice.example/");
    }

    public static String getDDPHostHttps() {
        return ddpDnsCheck("https://api.ddp.vip.tvservice.example/");
    }

    public static String getDDPHostHttp(){return ddpDnsCheck("http://api.ddp.vip.tvservice.example/");}

    // 内网环境不做DNS检查
    public static String dnsCheck(String url) {
        // Internal mode is read through UriUtils on every call, so a change to it affects later
        // results with no caching here.
        return isInternal() ? url : DnsUtil.checkUrl(url);
    }

    // 内网环境不做DNS检查
    public static String ddpDnsCheck(String url) {
        // Follows the same rule as dnsCheck and is the route taken by the three DDP getters.
        return isInternal() ? url : DnsUtil.checkUrl(url);
    }


    // ddp
    public static String getDDpHost() {
        return ddpDnsCheck("https://api.ddp.vip.tvservice.example/channel/detail");
    }

    /**
     * 获取退出应用广告
     *
     * @return host
     */
    public static String getExitAppAdsHost() {
        // Returned as a literal without dnsCheck, as are all the remaining getters below it.
        return "http://de.as.cp61.ott.partnertv.example/ikandelivery/ipadad?";
    }

    /**
     * 获取白名单用户
     *
     * @return host
     */
    public static String getCheckWhiteListUserHost() {
        String host = "http://market.ott.cdn.cp61.ott.partnertv.example";
        // Starts from the default host and switches to the staging host whenever isCibnFlag() is
        // false. Neither value has a trailing slash.
        if (!CIBNUtils.isCibnFlag()) {
            host = "http://api.test.market.staging.example";
        }
        return host;
    }

    /**
     * 登录
     * 内网	https://10.200.20.138/
     * 公网	https://api.passport.tvservice.example
     */
    public static String getLoginUrl() {
        // A three-way choice: usercenterInternal wins first, then isCibnFlag picks between the two
        // public passport bases. All three results end in '/'.
        if (UriUtils.usercenterInternal) {
            return "https://10.200.20.138/";
        } else {
            return CIBNUtils.isCibnFlag() ? "https://api.passport.cp61.ott.partnertv.example/"
                    : "https://api.passport.tvservice.example/";
        }
    }

    /**
     * 体育 Vip
     */
    public static String getTvsportsVipUrl() {
        String url;
        // isDDPDebug picks between two bases that share the same path and trailing '?'.
        if (CommonApplication.isDDPDebug()) {
            url = "http://api.ddp.vip.tvservice.example/package/buyed?";
        } else {
            url = "https://api.ddp.cp61.ott.partnertv.example/package/buyed?";
        }
        return url;
    }
    /**
     * 体育 VipList
     */
    public static String getTvsportsVipListUrl() {
        String url;
        // Makes the same choice as getTvsportsVipUrl but returns bare hosts, with no path and no
        // trailing slash.
        if (CommonApplication.isDDPDebug()) {
            url = "http://api.ddp.vip.tvservice.example";
        } else {
            url = "https://api.ddp.cp61.ott.partnertv.example";
        }
        return url;
    }

    public static String getProtocalHost() {
        // Decided by CommonApplication.isInternal() rather than by the UriUtils flag behind
        // isInternal().
        String host = CommonApplication.isInternal() ? "http://cms.demo1.tvservice.example" : "http://tv.api.cp61.ott.partnertv.example";
        return host;
    }


    /**
     * svip订购
     */
    public static String getSvipOrder4Skyworth() {
        return "https://api.vip.cp61.ott.partnertv.example";

    }
    /**
     * 购买点播影片
     */
    public static String getFilmPurchase4Skyworth() {
        return "https://api.ddp.cp61.ott.partnertv.example";
    }
}
