/*
 * Decides whether to show a home advertisement dialog, then routes the ad's link into app screens.
 * filterMac is the entry point: it skips a repeat run for the same user once the ad has shown,
 * requests fetchSignedToken, and on code 0 with data 1 calls loadHomeAd. loadHomeAd fetches and
 * parses the ad list, gathers its monitor URLs and gives the first material to showAdDialog. Start
 * monitors fire right after the dialog shows, and end monitors fire when its button is clicked,
 * which leads on to routeUri or the login screen. Paths that show no dialog call onStart on the
 * SignCallback, showing the dialog calls onStop, and the early return in filterMac calls neither.
 */
package com.zalnera.atv.usercenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.exit.ExitAdvertisement;
import com.zalnera.atv.common.bean.home.PPMacActiveBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.ChannelUtils;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.view.HomeAdDialog;
import com.zalnera.atv.common.view.ToastManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MacActiveManager {
    /**
     * 启动页广告展示标记
     */
    public boolean homeAdShown = false;

    /**
     * Username from the previous filterMac run, where an empty string means no user info. Together
     * with homeAdShown it stops a second run for the same account.
     */
    private String lastUsername = "";
    /**
     * Filled by collectMonitorUrls from the latest ad response and fired by reportStartMonitors
     * right after the dialog is shown. Each response replaces the previous contents.
     */
    private List<String> startMonitorUrls = new ArrayList<>();
    /**
     * End-monitor URLs from the same response, fired by reportEndMonitors when the dialog's button
     * is clicked.
     */
    private List<String> endMonitorUrls = new ArrayList<>();

    /**
     * Single shared instance, so homeAdShown, lastUsername and both URL lists keep their values
     * across calls.
     */
    private static MacActiveManager instance = null;


    private MacActiveManager() {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static MacActiveManager getInstance() {
        if (instance == null) {
            instance = new MacActiveManager();
        }
        return instance;
    }

    /**
     * 上报展现（开始）监控信息
     */
    private void reportStartMonitors() {
        Log.d("PPMacActive", "上报广告统计信息，开始时 ->" + startMonitorUrls.toString());
        // Each URL is requested once, and both the response and any error are discarded, so a
        // failed report is neither retried nor surfaced.
        for (String url : startMonitorUrls) {
            NetworkHelper.getInstance().fetchRawString(url)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String model) {
                            noop();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            noop();
                        }
                    });
        }
    }

    /**
     * 上报结束监控信息
     */
    private void reportEndMonitors() {
        Log.d("PPMacActive", "上报广告统计信息，结束时 ->" + endMonitorUrls.toString());
        // Fired once per click; results and errors are discarded as for the start monitors.
        for (String url : endMonitorUrls) {
            NetworkHelper.getInstance().fetchRawString(url)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String model) {
                            noop();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            noop();
                        }
                    });
        }
    }

    /**
     * Checks the stored display count, fetches the ad list and shows the dialog for its first ad.
     * The count is kept in shared preferences under home_ad_dialog_times, and only showAdDialog
     * increments it. Stored values 0 to 9 allow a fetch, so after ten shows (stored value 10) this
     * calls onStart and returns without any request.
     */
    private void loadHomeAd(final Context context, final Boolean isLoginHome,final UserCenterServiceImpl.SignCallback callback) {
        //判断弹窗次数
        int homeAdDialogTimes = SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_agreement").getInt("home_ad_dialog_times", 0);
        final SharedPrefsUtil signPrf = SharedPrefsUtil.getInstance(context, "sign");
        Log.d("PPMacActive", "homeAd homeAdShow" + " times=" + homeAdDialogTimes);
        //弹窗次数已达10次
        if (homeAdDialogTimes > 9) {
            callback.onStart();
            return;
        }

        NetworkHelper.getInstance().fetchUserInfoString()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        Log.d("PPMacActive", "获取到的启动广告：" + result);
                        // Parsed through ExitAdvertisementListType so Gson keeps the element type.
                        // The next lines read the first ad's first material, so the response needs
                        // at least one ad with at least one material.
                        List<ExitAdvertisement> exitAdvertisements = new Gson().fromJson(result, new ExitAdvertisementListType().getType());
                        String imageUrl = exitAdvertisements.get(0).getMaterial().get(0).getSrc();
                        String link = exitAdvertisements.get(0).getMaterial().get(0).getLink();
                        // Example: a material link that is empty or lacks the required prefix,
                        // such as a plain http URL, is replaced by the ad's click field.
                        if (TextUtils.isEmpty(link) || !link.startsWith("pptv.atv")) {//material.link为空或不以pptv.atv开头，则取click字段
                            link = exitAdvertisements.get(0).getClick();
                        }
                        // URLs are collected before the dialog is built, so reportStartMonitors
                        // below and a later click both use this response's lists.
                        collectMonitorUrls(exitAdvertisements);

                        Log.d("PPMacActive", "弹窗：" + imageUrl + "  " + link);
                        showAdDialog(context, isLoginHome, imageUrl, link, signPrf,callback);

                        // Start monitors are reported only after show() has been called in
                        // showAdDialog.
                        reportStartMonitors();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d("PPMacActive", "获取弹窗广告出错");
                        callback.onStart();
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Reads the current username through the user center service and returns silently when the
     * same user has already seen the ad. Otherwise it records the username, calls bindMac when
     * isLoginHome is set, and requests fetchSignedToken. Only a parsed response with code 0 and
     * data 1 leads to loadHomeAd; any other code or data value, or a request error, calls onStart.
     */
    public void filterMac(final Context context, final Boolean isLoginHome, final UserCenterServiceImpl.SignCallback callback) {
        Log.d("PPMacActive", "macFilter");
        UserInfoBean userInfo = ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();
        String username = "";
        if (userInfo != null) {
            username = userInfo.username;
        }

        // Example: with user A and homeAdShown true, this returns without calling back. After a
        // switch to user B the names differ, so the flow runs again and lastUsername becomes B.
        if (username.equals(lastUsername) && homeAdShown) {
            Log.d("PPMacActive", "macFilter：" + lastUsername + " " + username + " " + homeAdShown);
            return;
        } else {
            lastUsername = username;
            if (isLoginHome) {
                bindMac();
            }
        }

        NetworkHelper.getInstance().fetchSignedToken()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        Log.d("PPMacActive", "mac filter request success");
                        PPMacActiveBean macActiveBean = new Gson().fromJson(result, PPMacActiveBean.class);
                        if (macActiveBean.code == 0) {
                            if (macActiveBean.data == 1) {
                                // With isLoginHome set, bindMac is requested again on a qualifying
                                // response, in addition to the call made before the request.
                                if (isLoginHome) {
                                    bindMac();
                                }
                                loadHomeAd(context, isLoginHome,callback);
                            } else {
                                callback.onStart();
                                Log.d("PPMacActive", "mac不在活动列表");
                            }
                        } else {
                            callback.onStart();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d("PPMacActive", "获取弹窗广告出错");
                        callback.onStart();
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Sends the fetchUserToken request and parses the reply as PPMacActiveBean. The outcome is
     * only logged, with code 0 and data 1 logged as success, and nothing reaches the caller.
     */
    public void bindMac() {
        NetworkHelper.getInstance().fetchUserToken()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        PPMacActiveBean macActiveBean = new Gson().fromJson(result, PPMacActiveBean.class);
                        if (macActiveBean.code == 0 && macActiveBean.data == 1) {
                            Log.d("PPMacActive", "mac已绑定成功");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d("PPMacActive", "mac绑定失败");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Builds and shows the ad dialog, then sets homeAdShown, increments the stored display count
     * and calls onStop. What a click does depends on isLoginHome: true routes the link through
     * routeUri, and false opens the login screen with the link as its "path" extra. Either way,
     * end monitors are reported and the dialog is dismissed.
     */
    private void showAdDialog(final Context context, final boolean isLoginHome, String sliver_url, final String link, final SharedPrefsUtil signPrf,final UserCenterServiceImpl.SignCallback callback) {

        final HomeAdDialog dialog = new HomeAdDialog(context);
        dialog.setNoBackground(true);
        dialog.setCancelable(true);
        dialog.setImageUrl(sliver_url);
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PPMacActive", "onClick" + "  isLogin=" + isLoginHome + " link=" + link);
                if (isLoginHome) {
                    routeUri(link, context);
                } else {
                    ARouter.getInstance().build("/usercenter/login_activity")
                            .withString("path", link)
                            .navigation();
                }
                reportEndMonitors();
                dialog.dismiss();
            }
        });
        dialog.inflateLayout(R.layout.home_ad_dialog, true);
        dialog.show();
        // Set as soon as show() is called, so a later filterMac for the same user returns early
        // even if the ad is never clicked.
        homeAdShown = true;
        //弹窗次数加一
        int homeAdDialogTimes = SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_agreement").getInt("home_ad_dialog_times", 0);
        Log.d("PPMacActive", "homeAdShow" + " times=" + homeAdDialogTimes);
        // Read-then-write increment: a stored 3 becomes 4, and loadHomeAd stops fetching once the
        // stored value exceeds 9.
        SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_agreement").putValue("home_ad_dialog_times", homeAdDialogTimes + 1);
        // onStop signals that a dialog was shown; the no-dialog paths in loadHomeAd and filterMac
        // use onStart instead.
        callback.onStop();

    }

    /**
     * Replaces the lists' contents with this response's URLs. The ad stat URL and the "start" monitors of
     * both material and ad go to the start list, and "end" monitors go to the end list.
     * getMaterial() must be non-null for each non-null ad.
     */
    private void collectMonitorUrls(List<ExitAdvertisement> advertisements) {
        startMonitorUrls.clear();
        endMonitorUrls.clear();
        for (ExitAdvertisement advertisement : advertisements) {
            if (advertisement == null) {
                continue;
            }
            if (!TextUtils.isEmpty(advertisement.getStat())) {
                startMonitorUrls.add(advertisement.getStat());
            }

            //material-item-monitor
            for (ExitAdvertisement.MaterialBean materialBean : advertisement.getMaterial()) {
                // Null material items, and items without a monitor object, are skipped.
                if (materialBean == null || materialBean.getMonitor() == null) {
                    continue;
                }

                String start = materialBean.getMonitor().getStart();
                if (!TextUtils.isEmpty(start)) {
                    // A monitor field can hold several URLs joined by '|'. For example, "a|b||c"
                    // yields a, b and c, because empty pieces are dropped.
                    for (String url : start.split("\\|")) {
                        if(!TextUtils.isEmpty(url)){
                            startMonitorUrls.add(url);
                        }
                    }
                }
                String end = materialBean.getMonitor().getEnd();
                if (!TextUtils.isEmpty(end)) {
                    for (String url : end.split("\\|")) {
                        if(!TextUtils.isEmpty(url)){
                            endMonitorUrls.add(url);
                        }
                    }
                }
            }

            // advertisement-item-monitor
            if (advertisement.getMonitor() != null) {
                String start = advertisement.getMonitor().getStart();
                if (!TextUtils.isEmpty(start)) {
                    for (String url : start.split("\\|")) {
                        if(!TextUtils.isEmpty(url)){
                            startMonitorUrls.add(url);
                        }
                    }
                }
                String end = advertisement.getMonitor().getEnd();
                if (!TextUtils.isEmpty(end)) {
                    for (String url : end.split("\\|")) {
                        if(!TextUtils.isEmpty(url)){
                            endMonitorUrls.add(url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a link into navigation. The URI path, with its first slash removed and trimmed, picks
     * the target. A path starting with atv_sports goes to the sports service after the rights and
     * channel checks, and other values are matched in the switch, each case reading its own query
     * parameters. Unknown values do nothing. Any exception thrown while routing, including one
     * from a URI with no path, is printed and swallowed.
     */
    public void routeUri(String path, Context context) {
        // The link is decoded once before parsing, so a percent-encoded link is parsed in its
        // plain form.
        Uri uri = Uri.parse(Uri.decode(path));
        Log.d("PPMacActive", "uri===" + uri);
        try {
            String firstPath = uri.getPath();
            // Only the leading slash is removed: "/atv_detail" becomes "atv_detail", while nested
            // paths keep their inner slashes.
            firstPath = firstPath.replaceFirst("/", "");
            firstPath = firstPath.trim();
            Log.d("PPMacActive", "path===" + firstPath);
            if (!TextUtils.isEmpty(firstPath) && firstPath.startsWith("atv_sports")) {
                // A true result from the rights check stops routing; the same check guards the h5,
                // buysvip and buypackage cases below.
                if (VipRightsUtils.checkRightsAndNotify()) {
                    return;
                }
                if (!ChannelUtils2.isOutsideGroupOne()) {
                    ToastManager.getInstance().show3("您正在使用的是定制版本，暂不支持体育收费视频的购买与观看");
                    return;
                }
                // Example: path "/atv_sports/live" with query "id=5" becomes this scheme followed
                // by "live?id=5", which is then opened through the sports service.
                String ppTvPath = "pptv_tvsports://";
                ppTvPath = ppTvPath + firstPath.replaceFirst("atv_sports/", "").trim();
                ppTvPath += "?" + uri.getQuery();
                LogUtil.info("PPMacActive", "sportsUri===" + ppTvPath);
                ARouter.getInstance().navigation(ISportsService.class).openUri(context, Uri.parse(ppTvPath));
                return;
            }
            // from_self, vid and pageId are read once up front because several cases share them.
            String from_self = uri.getQueryParameter("from_self");
            String vid = uri.getQueryParameter("vid");
            String pageId = uri.getQueryParameter("pageId");
            switch (firstPath) {
                case "home":
                    //回到首页
                    String cid = uri.getQueryParameter("cid");
                    ARouter.getInstance().build("/main/home_activity")
                            .withString("tabId", cid)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "atv_detail":
                    String c = uri.getQueryParameter("cid");
                    String data_source = uri.getQueryParameter("data_source");
                    ARouter.getInstance().build("/detail/detail_activity")
                            .withString("from_self", from_self)
                            .withString("cid", c)
                            .withString("vid", vid)
                            .withString("pageId", pageId)
                            .withString("data_source", data_source)
                            .navigation();
                    break;
                case "atv_special_detail":
                    String topic_id = uri.getQueryParameter("topic_id");
                    String topic_type = uri.getQueryParameter("topic_type");
                    ARouter.getInstance().build("/topic/topic_activity")
                            .withString("topic_id", topic_id)
                            .withString("topic_type", topic_type)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "character":
                    String actor_id = uri.getQueryParameter("actor_id");
                    ARouter.getInstance().build("/detail/character")
                            .withString("actor_id", actor_id)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "mediacenter":
                    String first_category_id = uri.getQueryParameter("first_category_id");
                    String second_category_id = uri.getQueryParameter("second_category_id");
                    ARouter.getInstance().build("/search/media_center_activity")
                            .withString("first_category_id", first_category_id)
                            .withString("second_category_id", second_category_id)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "carousel":
                    String categoryID = uri.getQueryParameter("categoryID");
                    String channelID = uri.getQueryParameter("channelID");
                    ARouter.getInstance().build("/player/carousel_activity")
                            .withString("categoryID", categoryID)
                            .withString("channelID", channelID)
                            .withString("from_self", from_self)
                            .navigation();
                    break;

                case "h5":
                    LogUtil.print("h5跳转");
                    if (VipRightsUtils.checkRightsAndNotify()) {
                        return;
                    }
                    // h5_url is read from a copy of the URI decoded a second time, not from uri
                    // itself.
                    String decode = Uri.decode(uri.toString());
                    Uri tmp = Uri.parse(decode);
                    String h5_url = tmp.getQueryParameter("h5_url");
                    ARouter.getInstance().build("/h5/h5_activity")
                            .withString("h5_url", h5_url)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "usercenter":
                    Bundle bundle = new Bundle();
                    bundle.putString("from_self", from_self);
                    ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/main_activity", bundle);
                    break;
                case "card_exchange":
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("from_self", from_self);
                    ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/card_exchange_activity", bundle1);
                    break;
                // history, store and search all open the same search screen.
                case "history":
                case "store":
                case "search":
                    ARouter.getInstance().build("/search/search_activity")
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "setting":
                    String itemType = uri.getQueryParameter("item_type");
                    String itemContent = uri.getQueryParameter("item_content");
                    // Reuses the bundle variable declared in the usercenter case, which stays in
                    // scope across the switch. A fresh Bundle is assigned, so no earlier values
                    // carry over.
                    bundle = new Bundle();
                    bundle.putString("item_type", itemType);
                    bundle.putString("item_content", itemContent);
                    ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/setting_activity", bundle);
                    break;
                case "buysvip":
                    //购买svip
                    if (VipRightsUtils.checkRightsAndNotify()) {
                        return;
                    }
                    String svip_type = uri.getQueryParameter("svip_type");
                    String display_in_MACList = uri.getQueryParameter("display_in_MACList");
                    Bundle svipBundle = new Bundle();
                    svipBundle.putString("svip_type", svip_type);
                    svipBundle.putString("display_in_MACList", display_in_MACList);
                    svipBundle.putString("from_self", from_self);
                    ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/svip_activity", svipBundle);
                    break;
                case "buypackage":
                    if (VipRightsUtils.checkRightsAndNotify()) {
                        return;
                    }
                    //购买时段卡
                    String packageId = uri.getQueryParameter("package_id");
                    Bundle vidBundle = new Bundle();
                    vidBundle.putString("package_id", packageId);
                    vidBundle.putString("from_self", from_self);
                    ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/video_package_activity", vidBundle);
                    break;
                case "kractor":
                    //达人
                    String actorId = uri.getQueryParameter("actorId");
                    ARouter.getInstance().build("/main/uper_activity")
                            .withString("actorId", actorId)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "full_play":
                    // cid and data_source are likewise reassigned, using variables declared in
                    // earlier cases.
                    cid = uri.getQueryParameter("cid");
                    String source = uri.getQueryParameter("source");
                    String type = uri.getQueryParameter("type");
                    String isPay = uri.getQueryParameter("isPay");
                    data_source = uri.getQueryParameter("data_source");
                    String vt = uri.getQueryParameter("vt");
                    ARouter.getInstance().build("/player/video_play_activity")
                            .withString("vid", vid)
                            .withString("cid", cid)
                            .withString("data_source", data_source)
                            .withString("vt", vt)
                            .withString("isPay", isPay)
                            .withString("type", type)
                            .withString("source", source)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "start":
                    //启动页
                    ARouter.getInstance().build("/app/startactivity").navigation(context);
                    break;
                case "expend_manager":
                    bundle = new Bundle();
                    bundle.putString("from_self", from_self);
                    ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/order/expend", bundle);
                    break;
                // default sits before ppugs, but case order does not affect matching, so ppugs is
                // still routed.
                default:
                    break;
                case "ppugs":
                    ARouter.getInstance().build("/usercenter/ppugs_activity").navigation();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body used by the monitor-report consumers to discard results.
     */
    private void noop() {

    }
}
