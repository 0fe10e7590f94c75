/*
 * Entry activity for external deep-link URIs. It checks the URI data, sends it to the agreement
 * screen while that is still pending, decodes it, and dispatches on the URI path. Paths under
 * atv_sports are rewritten to the sports scheme and handed to the sports service. Every other path
 * first records whether the launch came from outside (a from_self other than "1") and then opens
 * one ARouter route or user-center page, copying the relevant query parameters plus from_self.
 * Routes that open a screen rely on onPause to close this activity.
 */
package com.zalnera.androidxl.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.action.BipStartAction;
import com.zalnera.atv.common.analytics.action.SAStartAction;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.IntentHolder;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.view.ToastManager;

/**
 * 外部App通过scheme跳转到主app
 */
public class SchemeFilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Without URI data there is nothing to route, so the else branch at the end just closes
        // the activity.
        if (intent != null && intent.getData() != null) {
            // A URI whose string form is empty is dropped the same way.
            if (TextUtils.isEmpty(intent.getData().toString())) {
                finish();
                return;
            }

            Uri uri_param = intent.getData();

            if (BaseApplication.isShowAgreement()) {
                // The raw, not yet decoded URI string goes to the agreement screen as the "uri"
                // extra; no routing or source recording happens on this launch.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/show_agreement_activity")
                        .withString("uri", uri_param.toString()).navigation();
                finish();
                return;
            }

            // The whole string is percent-decoded once before parsing, so encoded separators
            // become real ones: host%2Fatv_detail becomes host/atv_detail, giving the path
            // /atv_detail, and an encoded & inside a value splits it into separate parameters.
            Uri uri = Uri.parse(Uri.decode(uri_param.toString()));

            Log.d("SchemeFilterActivity", "uri===" + uri);
            // Only the first slash is removed and surrounding spaces are trimmed: /atv_detail
            // becomes atv_detail and /atv_sports/live becomes atv_sports/live. replaceFirst reads
            // "/" as a regex, which matches a literal slash.
            String path = uri.getPath().replaceFirst("/", "").trim();
            Log.d("SchemeFilterActivity", "path===" + path);

            //体育类型的页面
            if (!TextUtils.isEmpty(path) && path.startsWith("atv_sports")) {
                // The sports check runs before the source is recorded, so these links neither call
                // onExternalLaunch nor report a start source. A true result from
                // VipRightsUtils.checkRightsAndNotify stops the jump, as it also does for h5,
                // buysvip and buypackage.
                if (VipRightsUtils.checkRightsAndNotify()) {
                    finish();
                    return;
                }

                boolean isShowSports = ChannelUtils2.isOutsideGroupOne();
                // When ChannelUtils2.isOutsideGroupOne is false, a toast says this customised
                // build cannot buy or watch paid sports video, and no jump happens.
                if (!isShowSports) {
                    ToastManager.getInstance().show3("您正在使用的是定制版本，暂不支持体育收费视频的购买与观看");
                    finish();
                    return;
                }

                String html = path.replaceFirst("atv_sports/", "").trim();
                // For example, path atv_sports/live with query id=5 gives the sports scheme
                // followed by live?id=5. A bare atv_sports path has no "atv_sports/" to strip, so
                // atv_sports itself becomes the host.
                String detailUrl = "pptv_tvsports://" + html + (uri.getQuery() == null ? "" : "?" + uri.getQuery());
                LogUtil.debug("SchemeFilterActivity", "sportsUri===" + detailUrl);
                ISportsService sportsService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ISportsService.class);
                // The activity closes right after handing the URI over instead of waiting for
                // onPause.
                sportsService.openUri(this, Uri.parse(detailUrl));
                finish();
                return;
            }


            // These are read once up front because several cases forward them; a missing parameter
            // is null and is passed on as a null extra.
            String from_self = uri.getQueryParameter("from_self");
            String vid = uri.getQueryParameter("vid");
            String pageId = uri.getQueryParameter("pageId");

            // Only the exact value "1" marks a launch from inside the app, so a missing from_self
            // counts as external. The callback used here is the one TvApplicationLike.onCreate
            // registers on IntentHolder in the main process.
            if (!"1".equals(from_self)) {//除APP启动外
                LogUtil.debug("SchemeFilterActivity", "intent.getPackage()=" + intent.getPackage() + ",getPackageName()=" + getPackageName());
                IntentHolder.getInstance(this).getCallback().onExternalLaunch();
            }
            //来源记录
            recordSource(from_self);
            // Matching is exact and case-sensitive; a path that matches no case opens nothing, and
            // this activity then closes only through onPause.
            switch (path) {
                case "start"://启动
                    // This is the one route that navigates with the activity as context, and it
                    // forwards no query parameters.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/startactivity").navigation(this);
                    break;
                case "atv_detail"://详情页面
                    String atvDetailCid = uri.getQueryParameter("cid");
                    String source = uri.getQueryParameter("data_source");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/detail/detail_activity")
                            .withString("from_self", from_self)
                            .withString("cid", atvDetailCid)
                            .withString("vid", vid)
                            .withString("pageId", pageId)
                            .withString("data_source", source)
                            .navigation();
                    break;
                case "atv_special_detail"://专题详情页
                    String topic_id = uri.getQueryParameter("topic_id");
                    String topic_type = uri.getQueryParameter("topic_type");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/topic/topic_activity")
                            .withString("topic_id", topic_id)
                            .withString("topic_type", topic_type)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "character"://明星详情页
                    String actor_id = uri.getQueryParameter("actor_id");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/detail/character")
                            .withString("actor_id", actor_id)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "mediacenter"://媒体中心
                    String first_category_id = uri.getQueryParameter("first_category_id");
                    String second_category_id = uri.getQueryParameter("second_category_id");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/search/media_center_activity")
                            .withString("first_category_id", first_category_id)
                            .withString("second_category_id", second_category_id)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "carousel"://轮播
                    String categoryID = uri.getQueryParameter("categoryID");
                    String channelID = uri.getQueryParameter("channelID");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/player/carousel_activity")
                            .withString("categoryID", categoryID)
                            .withString("channelID", channelID)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                // Three paths share one handler that opens the history page with the requested
                // sort.
                case "history"://历史记录
                case "store"://我的收藏
                case "user_data"://观看历史
                    String historySort = uri.getQueryParameter("sort");
                    int sort = -1;
                    // Integer.valueOf throws for a missing or non-numeric sort, which leaves -1
                    // and opens nothing. For example, sort=2 opens the page with sort 2, while an
                    // explicit sort=-1 is also ignored.
                    try {
                        sort = Integer.valueOf(historySort);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (sort != -1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sort", sort);
                        // The sort goes in a Bundle to the user-center service; from_self is not
                        // forwarded on this route.
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).openPage("/usercenter/history_activity", this, bundle, 0);
                    }
                    break;
                case "search"://搜索
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/search/search_activity")
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "h5"://h5
                    LogUtil.debug("h5跳转");

                    if (VipRightsUtils.checkRightsAndNotify()) {
                        finish();
                        return;
                    }

                    // The already decoded URI is decoded a second time before h5_url is read, so a
                    // doubly encoded %253A becomes %3A at the first decode and a colon here.
                    String uriData = uri.toString();

                    Uri uri2 = Uri.parse(Uri.decode(uriData));
                    String h5_url = uri2.getQueryParameter("h5_url");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/h5_activity")
                            .withString("h5_url", h5_url)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "setting"://设置界面
                    String item_type = uri.getQueryParameter("item_type");
                    String item_content = uri.getQueryParameter("item_content");
                    // item_type and item_content go in a Bundle; from_self is not passed to the
                    // settings page.
                    Bundle bundle = new Bundle();
                    bundle.putString("item_type", item_type);
                    bundle.putString("item_content", item_content);
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/setting_activity", bundle);
                    break;
                case "usercenter"://个人中心
                    Bundle bundleUser = new Bundle();
                    bundleUser.putString("from_self", from_self);
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/main_activity", bundleUser);
                    break;
                case "buysvip"://超级会员页面
                    // The same rights check as the sports and h5 branches runs before the purchase
                    // page opens.
                    if (VipRightsUtils.checkRightsAndNotify()) {
                        finish();
                        return;
                    }
                    String svip_type = uri.getQueryParameter("svip_type");
                    Bundle svipBundle = new Bundle();
                    svipBundle.putString("svip_type", svip_type);
                    svipBundle.putString("from_self", from_self);
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/svip_activity", svipBundle);
                    break;
                case "buypackage"://包月页面
                    // The same rights check runs before the monthly package page opens.
                    if (VipRightsUtils.checkRightsAndNotify()) {
                        finish();
                        return;
                    }
                    String pkgId = uri.getQueryParameter("package_id");
                    Bundle pkgBundle = new Bundle();
                    pkgBundle.putString("package_id", pkgId);
                    pkgBundle.putString("from_self", from_self);
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/video_package_activity", pkgBundle);
                    break;
                case "home"://标签页列表

                    // The home page takes the URI's cid parameter under the extra name tabId.
                    String tabId = uri.getQueryParameter("cid");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/home_activity")
                            .withString("tabId", tabId)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "kractor":

                    // The URI parameter here is actorId, unlike actor_id for the character page.
                    String actorID = uri.getQueryParameter("actorId");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/uper_activity")
                            .withString("actorId", actorID)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "full_play":

                    // The source extra comes from the source parameter, while data_source is
                    // forwarded separately; vid is the value read before the switch.
                    String cid_full_play = uri.getQueryParameter("cid");
                    String source_full_play = uri.getQueryParameter("source");
                    String type_full_play = uri.getQueryParameter("type");
                    String ispay_full_play = uri.getQueryParameter("isPay");
                    String data_source = uri.getQueryParameter("data_source");
                    String vt = uri.getQueryParameter("vt");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/player/video_play_activity")
                            .withString("vid", vid)
                            .withString("cid", cid_full_play)
                            .withString("data_source", data_source)
                            .withString("vt", vt)
                            .withString("isPay", ispay_full_play)
                            .withString("type", type_full_play)
                            .withString("source", source_full_play)
                            .withString("from_self", from_self)
                            .navigation();
                    break;
                case "card_exchange":
                    Bundle cardBundle = new Bundle();
                    cardBundle.putString("from_self", from_self);
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/usercenter/card_exchange_activity", cardBundle);
                    break;
                case "expend_manager":
                    Bundle expendBundle = new Bundle();
                    expendBundle.putString("from_self", from_self);
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).openPageWithExtras("/order/expend", expendBundle);
                    break;
                // Opens the page with no extras, not even from_self.
                case "ppugs":
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usercenter/ppugs_activity").navigation();
                    break;
            }
        } else {
            finish();
        }
    }

    private void recordSource(String from_self) {
        // This is the same test as the onExternalLaunch check: any from_self other than "1",
        // including null, is recorded as start source 1 in both analytics trackers.
        if (!TextUtils.equals("1", from_self)) {
            SAStartAction.getInstance().trackStart("1");
            BipStartAction.onStart(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes this pass-through activity as soon as anything covers it, such as the screen just
        // opened, so the routes above need no explicit finish.
        finish();
    }
}
