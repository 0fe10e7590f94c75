/*
 * Shows a horizontal TV list of VIP duration and price options for one package and sends the
 * chosen option to payment, opening login first when needed. The intent extras decide where the
 * list comes from: a package passed as JSON, a package id, or a package type. Logged-in users get
 * the list filtered against how long their account already holds that package. The loaders, the
 * click handler and the payment calls share the fields priceList, packageId, thirdPid and
 * packageName. The inner adapter turns each loader result into one of the loading, data, no-data
 * or error states.
 */
package com.zalnera.atv.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.activity.pay.BaseProgramPayActivity;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.LoginHelper;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.common.pay.Product;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.AccountVipItem;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.vip.VIPPackageBean;
import com.zalnera.atv.sports.model.vip.VIPPackagesBean;
import com.zalnera.atv.sports.model.vip.ValidityData;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.zalnera.atv.sports.widget.ShimmerView;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VIPValidityActivity extends BaseActivity {
    private final String logTag = VIPValidityActivity.class.getSimpleName();
    private View backgroundView, contentView, noDataView, loadingView, netErrorView;
    /**
     * Six background colours filled by initItemColors; onBindViewHolder picks one by index modulo
     * 6, so item 7 gets itemColors[1].
     */
    private int[] itemColors = new int[6];
    /**
     * Per-item background drawables keyed by the item index as a string ("0", "1", …); setItems
     * empties it on every reload and onDestroy empties it at teardown.
     */
    private HashMap<String, Drawable> drawableCache = new HashMap<>();
    /**
     * Guards loadBackgroundImage so the shared background request runs at most once per activity
     * instance, however many items lack their own picture.
     */
    private boolean backgroundRequested;
    private ValidityAdapter adapter;
    private TVRecyclerView recyclerView;
    /**
     * Working list of price options that the loaders replace or refill. setItems copies its
     * entries into the adapter's own list, so later changes to priceList don't reach the screen
     * until setItems runs again.
     */
    private List<ValidityData> priceList;
    private TextView vipNameText;
    /**
     * The option chosen while logged out, kept until the login result returns through
     * onActivityResult. Each path that then starts payment clears it.
     */
    private ValidityData pendingData;
    /**
     * Set only when the package arrives as JSON; the click handler prefers its package type over
     * packageType for the statistics switch.
     */
    private VIPPackagesBean.DataBean packageBean;
    /**
     * Index of the item that last gained focus. Image-load callbacks use it so a late image only
     * refreshes the background of the item that holds focus now.
     */
    private int focusedPosition = 0;

    /**
     * Receives the delayed message that loadPackageData posts for a logged-out user who opened the
     * page with package JSON.
     */
    private Handler handler = new StateRestoreHandler(this);
    /**
     * Holds the activity through a WeakReference, so a message still queued after the activity is
     * gone finds nothing and returns. On any message it parses packageObjectJson into packageBean,
     * copies the price list and package identifiers into the activity fields, and shows the list.
     * No account filtering happens on this path.
     */
    private static class StateRestoreHandler extends Handler {
        private final WeakReference<VIPValidityActivity> activityRef;

        StateRestoreHandler(VIPValidityActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VIPValidityActivity activity = activityRef.get();
            if (activityRef.get() == null) {
                return;
            }
            // If parsing yields null, priceList keeps its earlier value and setItems shows that; a
            // null list there brings up the error view.
            if(activity.packageObjectJson != null){
                activity.packageBean = new Gson().fromJson(activity.packageObjectJson, VIPPackagesBean.DataBean.class );
                if(activity.packageBean != null){
                    activity.priceList = activity.packageBean.getPrice_list();
                    activity.packageId = activity.packageBean.getPackage_id();
                    activity.thirdPid = activity.packageBean.getThirdpid();
                    activity.packageName = activity.packageBean.getPackage_name();
                }
                activity.adapter.setItems(activity.priceList);
            }
        }
    }
    public boolean fromBuyVideo;
    private boolean fromExternal = false;
    private boolean blockAdMode = false;

    public int packageType;
    /**
     * -888 is also the default initIntent uses when the extra is missing.
     */
    public int packageId = -888;
    public String thirdPid;
    public String packageObjectJson;
    // 列表的 viewType：-1000 有数据，-1001 无数据，-1002 加载中，-1003 请求失败
    private int contentState = -1000;
    public String packageName;
    String userName;

    /**
     * Fetches a shared background image URL and loads it into contentView's background. The
     * drawable cached on disk under "SportsVip_Background" serves as both placeholder and error
     * image. The new URL is then saved under the same key. onBindViewHolder calls this for items
     * that have no pro_pic.
     */
    private void loadBackgroundImage() {
        if (backgroundRequested) return;
        backgroundRequested = true;
        SenderProvider.getSender()
                .getCommonImage(new DefaultCallback<CommonImageResultBean>() {
                    @Override
                    public void onSuccess(CommonImageResultBean result) {
                        // Drops the result if the activity was destroyed while the request ran,
                        // since contentView would then belong to a finished window.
                        if (isDestroyed)return;
                        if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                            String imageUrl = result.data.url;
                            Drawable drawable = ImageDiskCache.getInstance().getDrawable2("SportsVip_Background");
                            // Each target callback sets the view's background, so a cleared,
                            // failed or finished load leaves the placeholder, the error drawable
                            // or the image in place.
                            ImageLoader.loadWithTarget(imageUrl, new RequestOptions().centerCrop().placeholder(drawable).error(drawable), new CustomViewTarget<View, Drawable>(contentView) {
                                @Override
                                protected void onResourceCleared(@Nullable Drawable placeholder) {
                                    view.setBackground(placeholder);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    view.setBackground(errorDrawable);
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    view.setBackground(resource);
                                }


                            });
                            // Saved under the same key that getDrawable2 reads above.
                            ImageDiskCache.getInstance().saveImage("SportsVip_Background", imageUrl);
                        } else {
                            // When result itself is null, the ternary yields null and + "" turns
                            // it into the text "null" for the log.
                            LogUtils2.logErrorTagged(logTag, (result == null ? null : result.toString()) + "");
                        }
                    }

                    @Override
                    public void onFail(ErrorResponseModel error) {
                        super.onFail(error);
                        LogUtils2.logErrorTagged(logTag, error.message);
                    }
                }, "3", "4","SportsVip_Background");
    }

    /**
     * Looked up in onCreate after initViews. The click listener and the loaders call isLogined on
     * it, so it must be set before loadPackageData runs.
     */
    IUserCenterService userCenterService;

    /**
     * Chooses the source of the price list. Without package JSON, type 2 loads packages by type.
     * Otherwise a thirdPid is checked against the account when logged in, or loaded unfiltered
     * when not, and with neither the empty list shows the no-data view. With JSON and a login, the
     * JSON list is shown directly, or rechecked against the account if it names a thirdPid. When
     * logged out, parsing is deferred 300 ms to StateRestoreHandler.
     */
    private void loadPackageData() {
        if (packageObjectJson == null) {

            if (packageType == 2) {
                loadVipPackages(packageType);
            } else if (!TextUtils.isEmpty(thirdPid)) {
                if (userCenterService.isLogined()) {//已经登录
                    checkAccountPackage(thirdPid);
                } else {//未登录
                    // -1 means no account validity, so loadVipPackageById sends no effective time
                    // and keeps every option whose date parses above -1.
                    loadVipPackageById(thirdPid, -1L);//获取套餐详细信息
                }

            } else {
                adapter.setItems(new ArrayList<ValidityData>());
            }
        } else {
            if (packageObjectJson != null) {
                if (userCenterService.isLogined()) {
                    packageBean = new Gson().fromJson(packageObjectJson, VIPPackagesBean.DataBean.class);
                    if (packageBean != null) {
                        priceList = packageBean.getPrice_list();
                        packageId = packageBean.getPackage_id();
                        thirdPid = packageBean.getThirdpid();
                        packageName = packageBean.getPackage_name();
                    }
                    // Without a thirdPid there is nothing to match the account against, so the
                    // list from the JSON is shown unchanged.
                    if (TextUtils.isEmpty(thirdPid)) {
                        adapter.setItems(priceList);
                    } else {
                        checkAccountPackage(thirdPid);
                    }
                    // Returns so that the delayed handler message below is only posted when logged
                    // out.
                    return;
                }
                // After 300 ms StateRestoreHandler parses the JSON and shows its full list without
                // an account check.
                handler.sendEmptyMessageDelayed(0, 300);
            }
        }
    }

    // 查询当前账号下该套餐的有效期，再按有效期过滤可购买的时长
    private void checkAccountPackage(String thirdPid) {
        // Asks for the account's record of this single package using the logged-in token and
        // username, so a login is required before calling. A parsed validDate becomes
        // effectiveTime for loadVipPackageById, which hides options ending no later than it. A
        // missing validDate means no filter (-1). A destroyed activity, a null result, a non-zero
        // error code or a failure all fall back to the current priceList, and a null priceList
        // then shows the error view.
        UserInfoBean accountInfo = userCenterService.getUserInfo();
        SenderProvider.getSender().getAccountVipSinglePackage(new DefaultCallback<AccountVipItem>() {
            @Override
            public void onSuccess(AccountVipItem result) {
                super.onSuccess(result);
                LogUtils2.logDebug("checkAndGetVIPPackageById-onSuccess-result=" + result);
                if (isDestroyed || result == null) {
                    adapter.setItems(priceList);
                    return;
                }
                LogUtils2.logDebug("checkAndGetVIPPackageById-onSuccess=" + result.getErrorcode() + "," + result.getContent());

                // Error code 0 with a validDate filters by that date. Error code 0 without content
                // or without a validDate falls through to an unfiltered load.
                if (result.getErrorcode() == 0) {
                    if (result.getContent() != null) {
                        AccountVipItem.ContentsBean content = result.getContent();
                        if (content == null) {
                            adapter.setItems(new ArrayList<ValidityData>());
                            return;
                        }
                        String validDate = content.getValidDate();
                        if (validDate != null) {
                            LogUtils2.logDebug("checkAndGetVIPPackageById-onSuccess-validDate=" + validDate);
                            // Account dates use "yyyy-MM-dd HH:mm:ss", while option dates use
                            // "yyyy.MM.dd" in loadVipPackageById. Both are turned into epoch
                            // millis for comparison.
                            long time = DateUtils2.parseToMillis(validDate, "yyyy-MM-dd HH:mm:ss");
                            loadVipPackageById(thirdPid, time);
                            return;
                        }
                    }
                    loadVipPackageById(thirdPid, -1L);
                } else {
                    adapter.setItems(priceList);
                }

            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                LogUtils2.logDebug("checkAndGetVIPPackageById-onFail-Code=" + error.getCode() + ",Message=" + error.getMessage());
                adapter.setItems(priceList);

            }
        }, accountInfo.token, accountInfo.username, thirdPid);
    }


    /**
     * @param effectiveTime 当前账号对应套餐ID有效时间
     */
    private void loadVipPackageById(String thirdPackId, long effectiveTime) {
        // Loads one package by its third-party id and rebuilds priceList from it, keeping only
        // options whose validity_time lies strictly after effectiveTime. For example, with
        // effectiveTime 1,000 an option at 1,500 ms is kept, while options at 900 or exactly 1,000
        // are dropped. Code 4009 and missing data show the no-data view; other failures and null
        // results pass null, which shows the error view. Success also overwrites packageName,
        // packageId and thirdPid, which the click handler passes to payment.
        LogUtils2.logDebug("getVIPPackageById---thirdPackId=" + thirdPackId + ",effectiveTime=" + effectiveTime);
        // An effectiveTime of -1 is sent as null rather than as the text "-1"; any other value
        // goes as its decimal string, along with the channel id.
        SenderProvider.getSender().getVIPPackageById(new DefaultCallback<VIPPackageBean>() {
            @Override
            public void onSuccess(VIPPackageBean result) {

                LogUtils2.logDebug("getVIPPackageById-onSuccess-result=" + result);

                if (isDestroyed || result == null) {
                    adapter.setItems(null);
                    return;
                }

                LogUtils2.logDebug("getVIPPackageById-onSuccess-result.isSuccess=" + result.isSuccess());

                if (!result.isSuccess()) {

                    LogUtils2.logDebug("getVIPPackageById-onSuccess-result.getCode=" + result.getCode() + ":" + result.getMsg());
                    // 4009 is shown as no data rather than as a request failure.
                    if (result.getCode() == 4009) {
                        adapter.setItems(new ArrayList<ValidityData>());
                    } else {
                        adapter.setItems(null);
                    }
                    return;
                }
                if (result.getData() == null) {
                    adapter.setItems(new ArrayList<ValidityData>());
                    return;
                }

                LogUtils2.logDebug("getVIPPackageById-onSuccess-getData.size=" + result.getData());
                VIPPackageBean.DataBean data = result.getData();
                // The existing list is cleared and refilled rather than replaced. The adapter
                // already copied the previous entries, so the screen doesn't change until setItems
                // runs.
                if (priceList == null) {
                    priceList = new ArrayList<ValidityData>();
                } else {
                    priceList.clear();
                }
                for (ValidityData vipValidityData : data.getPrice_list()) {

                    String validityTime = vipValidityData.getValidity_time();
                    long validTime = DateUtils2.parseToMillis(validityTime, "yyyy.MM.dd");
                    if (effectiveTime < validTime) {
                        priceList.add(vipValidityData);
                    }

                }
                packageName = data.getPackage_name();
                packageId = data.getPackage_id();
                thirdPid = data.getThirdpid();
                adapter.setItems(priceList);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                LogUtils2.logDebug("getVIPPackageById-onFail-error=" + error.getMessage());
                adapter.setItems(null);
            }
        }, thirdPackId, effectiveTime == -1 ? null : String.valueOf(effectiveTime), AppKeys.channelId);
    }


    /**
     * 按类型获取会员套餐
     *
     * @param packageType
     */
    private void loadVipPackages(int packageType) {
        // Loads all packages of the given type but uses only the last entry of the returned list:
        // with three packages, data.get(2) is taken. Logged-in users then go through
        // checkAccountPackage with that entry's thirdPid, so options the account already covers
        // are hidden. Logged-out users see the full list. Error handling matches
        // loadVipPackageById: code 4009, null data or an empty list give the no-data view, and
        // other failures give the error view.
        SenderProvider.getSender().getVIPPackage(new DefaultCallback<VIPPackagesBean>() {
            @Override
            public void onSuccess(VIPPackagesBean result) {

                LogUtils2.logDebug("getVIPPackage-onSuccess-result=" + result);

                if (isDestroyed || result == null) {
                    adapter.setItems(null);
                    return;
                }

                LogUtils2.logDebug("getVIPPackage-onSuccess-result.isSuccess=" + result.isSuccess());

                if (!result.isSuccess()) {

                    LogUtils2.logDebug("getVIPPackage-onSuccess-result.getCode=" + result.getCode() + ":" + result.getMsg());
                    if (result.getCode() == 4009) {
                        adapter.setItems(new ArrayList<ValidityData>());
                    } else {
                        adapter.setItems(null);
                    }
                    return;
                }

                if (result.getData() == null) {
                    adapter.setItems(new ArrayList<ValidityData>());
                    return;
                }
                int size = result.getData().size();
                LogUtils2.logDebug("getVIPPackage-onSuccess-getData.size=" + size);
                if (size > 0) {
                    VIPPackagesBean.DataBean data = result.getData().get(size - 1);

                    priceList = data.getPrice_list();
                    packageName = data.getPackage_name();
                    packageId = data.getPackage_id();
                    thirdPid = data.getThirdpid();
                    // checkAccountPackage falls back to this priceList if the account check fails,
                    // so it is set before the call.
                    if (userCenterService.isLogined()) {//已经登录
                        checkAccountPackage(thirdPid);
                    } else {//未登录
                        adapter.setItems(priceList);
                    }
                }else{
                    adapter.setItems(new ArrayList<ValidityData>());
                }

            }

            @Override
            public void onFail(ErrorResponseModel error) {
                LogUtils2.logDebug("getVIPPackage-onFail-error=" + error.getMessage());
                adapter.setItems(null);
            }
        }, packageType, AppKeys.channelId, 1);
    }


    /**
     * Fills the six-entry colour table. It must run before the adapter binds items, which onCreate
     * ensures by calling it before initViews.
     */
    private void initItemColors() {
        itemColors[0] = SportsDrawables.time_package_item_color1;
        itemColors[1] = SportsDrawables.time_package_item_color2;
        itemColors[2] = SportsDrawables.time_package_item_color3;
        itemColors[3] = SportsDrawables.time_package_item_color4;
        itemColors[4] = SportsDrawables.time_package_item_color5;
        itemColors[5] = SportsDrawables.time_package_item_color6;
    }


    /**
     * Finds the views that the adapter and loaders use, sets up a horizontal list with item
     * spacing of 32 px scaled to screen width, and creates the adapter. priceList is still null
     * when onCreate gets here, so the adapter starts with a fresh empty list.
     */
    private void initViews() {
        contentView = findViewById(ViewIdConstants.vip_validity_content);
        backgroundView = findViewById(ViewIdConstants.vip_validity_bg);
        recyclerView = (TVRecyclerView) findViewById(ViewIdConstants.vip_validity_recyclerView);
        noDataView = findViewById(ViewIdConstants.lay_no_data);
        vipNameText = (TextView) findViewById(ViewIdConstants.vip_name_textview);

        loadingView = findViewById(ViewIdConstants.lay_data_loading);
        netErrorView = findViewById(ViewIdConstants.lay_net_error);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        int spacing = SizeUtil.getInstance(this).scaleWidthPx(32);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing, false, false));
        adapter = new ValidityAdapter(this, priceList, new ValidityItemListener() {
            @Override
            public void onItemClick(ValidityData data) {
                // Logged in: payment starts at once with request code 1, and onActivityResult case
                // 1 handles its result. Logged out: the option is kept in pendingData and login
                // opens; onActivityResult case 0 resumes the purchase after login.
                if (userCenterService.isLogined()) {//已经登录
                    LogUtils2.logDebug("mVipThirdPid=" + thirdPid + "mPackageName=" + packageName + ",getPrice_id=" + data.getPrice_id());

                    BaseProgramPayActivity.startBuyProgramFromVideo(VIPValidityActivity.this,
                            Product.fromValidityData(data, thirdPid, packageName), fromBuyVideo, 1);
                } else {//未登录，先登录
                    pendingData = data;
                    int port = 0;
                    LoginHelper.startLogin(VIPValidityActivity.this, port);
                }


               // Click statistics are sent on every click, logged in or not, with the package id
               // as product_id.
               String pgTitle="会员购买-会员时长选择页";
                Map<String, String> map = new HashMap<>();
                map.put("pgtitle", pgTitle);
                String fParams = ClickStatReporter.joinParams(map);
                String typeTitle = String.valueOf(packageId);
                String typeVaule ="";
                String type = String.valueOf(packageType);
                Map<String, String> md = new HashMap<>();
                String typeInt = null;
                if (packageBean != null) {
                    typeInt = String.valueOf(packageBean.getPackage_type());
                }
                switch (typeInt != null ? typeInt : type) {//优先获取当前会员类型
                    case "0":
                        typeVaule="";
                        break;
                    case "1":
                        typeVaule="";
                        break;
                    case "2":
                        typeVaule="";
                        break;
                    default:
                        typeVaule="";
                        break;

                }
                md.put("product_id", typeTitle);

                String typeParams = ClickStatReporter.buildJsonParams(md, typeVaule);

                ClickStatReporter.sendClickEvent(getActivityContext(), fParams, "", typeVaule, typeParams);

            }

            @Override
            public void onItemFocus(boolean gainFocus, int index) {
                // Only focus gains change the background; losing focus leaves it until the next
                // item gains focus.
                if (gainFocus) {
                    updateBackground(index);
                }
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // The offset of 102 px is scaled by screen width, like the item spacing above.
        recyclerView.setOffset(SizeUtil.getInstance(getApplicationContext()).scaleWidthPx(102));
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        recyclerView.setUpInterceptFocus(true);
        recyclerView.setFlipPages(true);
    }


    @Override
    public void initIntent() {
        super.initIntent();
        Intent i = getIntent();
        if (i != null) {
            packageType = i.getIntExtra("vip_package_type", 0);
            packageId = i.getIntExtra("vip_package_id", -888);
            thirdPid = i.getStringExtra("third_pid");
            packageObjectJson = i.getStringExtra("vip_package_object");
            packageName = i.getStringExtra("vip_package_name");
            fromBuyVideo = i.getBooleanExtra("from_buy_video", false);
            fromExternal = i.getBooleanExtra("tvsports_vip_external", false);
            blockAdMode = i.getBooleanExtra("vip_block_ad", false);
            LogUtils2.logDebug("initIntent---mPackageName=" + packageName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // 登录会员窗返回调整
                if (resultCode == Activity.RESULT_OK) {
                    // Logged in with a remembered option: the account is checked before paying.
                    // Otherwise login opens again, which also happens when login returned OK but
                    // no option was pending.
                    if (userCenterService.isLogined() && pendingData != null) {//登录成功继续购买
                        LogUtils2.logDebug("onActivityResult-mVipThirdPid=" + thirdPid + "mPackageName=" + packageName + ",getPrice_id=" + pendingData.getPrice_id());
                        LogUtils2.logInfoTagged("", "VIP validity onActivityResult: " + fromBuyVideo);
                        // 获取套餐时间信息
                        checkVipAndPay();

                    } else {
                        LoginHelper.startLogin(VIPValidityActivity.this, 0);
                    }
                }
                break;
            case 1:
                // 购买会员界面
                if (resultCode == Activity.RESULT_OK) {
                    // Reports success to the caller and takes this page off ActivityStack. When
                    // the page was opened from outside (the flag or "where_from_outer"), it also
                    // opens the user center route.
                    setResult(Activity.RESULT_OK);
                    ActivityStack.remove(this);

                    Intent intent = getIntent();
                    String fromName = intent.getStringExtra("where_from");
                    // 从外部进入时回到用户中心
                    if (fromExternal || "where_from_outer".equals(fromName)) {
                        ARouter.getInstance().build("/usercenter/main_activity").navigation();
                        return;
                    }
                }
                break;
        }
    }
    /**
     * 会员权益校验
     * */
    private void checkVipAndPay() {
        // Shows a progress dialog, then either ends the purchase flow or starts payment for
        // pendingData with request code 1. With blockAdMode, a user already marked as normal
        // sports VIP or super VIP, or an account the server reports valid, gets a toast and the
        // VIP purchase pages close. Without it, an account already holding thirdPid until at least
        // server time reloads the list instead of paying. Any other outcome, including null
        // results and failures, opens payment and clears pendingData.
        showProgressDialog("");
        if (blockAdMode) {
            UserInfoBean info = null;
            IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
            if (service != null) {
                info = service.getUserInfo();
            }
            // The local user info is checked first, so no request is made when it already shows a
            // VIP.
            if (info != null && (info.isNormalSportsVip || info.isSuperVip())) {
                SportsUtils.showToast(VIPValidityActivity.this, "登录成功，您已享受会员去广告特权！", Toast.LENGTH_SHORT);
                // Ends the flow by finishing this page and the VIPTeamActivity and VIPBuyActivity
                // pages through ActivityStack.
                ActivityStack.finishByClass(VIPValidityActivity.class);
                ActivityStack.finishByClass(VIPTeamActivity.class);
                ActivityStack.finishByClass(VIPBuyActivity.class);
                return;
            }

            SenderProvider.getSender().getAccountVipPackage(new DefaultCallback<AccountVipItem>() {
                @Override
                public void onSuccess(AccountVipItem result) {
                    dismissProgressDialog();
                    if (result == null) {
                        LogUtils2.logWarn("checkValidity get packages result null");
                        BaseProgramPayActivity.startBuyProgramFromVideo(VIPValidityActivity.this,
                                Product.fromValidityData(pendingData, thirdPid, packageName), fromBuyVideo, 1);
                        pendingData = null;
                    } else {
                        LogUtils2.logDebug("check vip-onSuccess——" + result.getErrorcode());
                        if (result.getErrorcode() == 0 && result.isValid()) {
                            LogUtils2.logDebug("vip is valid" + result.isValid());
                            // setAutoLogin receives result.isValid(), which is always true on this
                            // branch.
                            ARouter.getInstance().navigation(IUserCenterService.class).setAutoLogin(result.isValid());
                            SportsUtils.showToast(VIPValidityActivity.this, "登录成功，您已享受会员去广告特权！", Toast.LENGTH_SHORT);
                            ActivityStack.finishByClass(VIPValidityActivity.class);
                            ActivityStack.finishByClass(VIPTeamActivity.class);
                            ActivityStack.finishByClass(VIPBuyActivity.class);
                        } else {
                            BaseProgramPayActivity.startBuyProgramFromVideo(VIPValidityActivity.this,
                                    Product.fromValidityData(pendingData, thirdPid, packageName), fromBuyVideo, 1);
                            pendingData = null;
                        }
                    }


                }


                @Override
                public void onFail(ErrorResponseModel error) {
                    dismissProgressDialog();
                    LogUtils2.logDebug("onFail---error=" + error.getMessage());
                    // A failed check doesn't block buying: payment opens just as when no VIP is
                    // found.
                    BaseProgramPayActivity.startBuyProgramFromVideo(VIPValidityActivity.this,
                            Product.fromValidityData(pendingData, thirdPid, packageName), fromBuyVideo, 1);
                    pendingData = null;
                    super.onFail(error);
                }
            }, service.getUserInfo().token, userName);
        } else {
            SenderProvider.getSender().getAccountVipPackage(new DefaultCallback<AccountVipItem>() {
                @Override
                public void onSuccess(AccountVipItem result, Date serverDate) {
                    dismissProgressDialog();
                    if (result == null) {
                        LogUtils2.logWarn("checkValidity get packages result null");
                        BaseProgramPayActivity.startBuyProgramFromVideo(VIPValidityActivity.this,
                                Product.fromValidityData(pendingData, thirdPid, packageName), fromBuyVideo, 1);
                        pendingData = null;
                    } else {
                        // Without a server date the cutoff is 0, so any validDate that parses to 0
                        // or more counts as current.
                        long serverTime = serverDate == null ? 0 : serverDate.getTime();
                        LogUtils2.logDebug("check vip-onSuccess——" + result.getErrorcode());
                        List<AccountVipItem.ContentsBean> contentsBeans = result.getContents();

                        if (result.getErrorcode() == 0) {
                            if (contentsBeans != null) {
                                for (AccountVipItem.ContentsBean bean : contentsBeans) {
                                    String validDate = bean.getValidDate();
                                    long time = DateUtils2.parseToMillis(validDate, "yyyy-MM-dd HH:mm:ss");
                                    LogUtils2.logDebug("getPackageId=" + bean.getPackageId() + ",validTime=" + time + ",serverDate=" + serverTime);
                                    // For example, thirdPid "123" matches a bean with package id
                                    // 123 whose validDate millis are at or above serverTime. The
                                    // page then reloads, and checkAccountPackage filters the
                                    // options against that validity. The dialog was already
                                    // dismissed above.
                                    if (TextUtils.equals(String.valueOf(bean.getPackageId()), thirdPid) && time >= serverTime) {
                                        refreshValidity();
                                        return;
                                    }
                                }
                            }
                        }
                        LogUtils2.logDebug("ProgramQRcodeBuyActiviy.start");
                        BaseProgramPayActivity.startBuyProgramFromVideo(VIPValidityActivity.this,
                                Product.fromValidityData(pendingData, thirdPid, packageName), fromBuyVideo, 1);
                        pendingData = null;
                    }


                }


                @Override
                public void onFail(ErrorResponseModel error) {
                    dismissProgressDialog();
                    LogUtils2.logDebug("onFail---error=" + error.getMessage());
                    BaseProgramPayActivity.startBuyProgramFromVideo(VIPValidityActivity.this,
                            Product.fromValidityData(pendingData, thirdPid, packageName), fromBuyVideo, 1);
                    pendingData = null;
                    super.onFail(error);
                }
            }, userCenterService.getUserInfo().token, userName);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceStates) {
        super.onCreate(savedInstanceStates);
        View view = View.inflate(this, LayoutRes2.activity_vip_validity, null);
        setContentView(view);
        contentState = -1002;
        initItemColors();

        initViews();
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        loadPackageData();
    }

    /**
     * Empties the adapter and shows the loading view, then drops packageObjectJson so
     * loadPackageData takes the network path by type or thirdPid instead of reusing the JSON
     * passed at launch.
     */
    private void refreshValidity() {
        if (adapter != null) {
            adapter.clear();
        }
        packageObjectJson = null;
        loadPackageData();

    }


    @Override
    protected void sendPageAction(boolean resume) {
        Map<String, String> pageParams = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("pgtitle=会员购买-会员时长选择页");

        pageParams.put("curl", stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", logTag + " onResume: " + resume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", logTag + " stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(
                this,
                resume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                pageParams,
                buildStatParams());
    }

    private Map<String, String> buildStatParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        return params;
    }

    /**
     * Opens the page for result with request code 0 and package type 2, so loadPackageData loads
     * packages by type. blockAd switches checkVipAndPay to the ad-free check.
     */
    public static void startForExternal(Activity from, String thirdPid, String packageName, boolean blockAd, boolean externalWindow) {
        Intent intent = new Intent(from, VIPValidityActivity.class);
        intent.putExtra("tvsports_vip_external", externalWindow);
        intent.putExtra("third_pid", thirdPid);
        intent.putExtra("vip_package_name", packageName);
        intent.putExtra("vip_block_ad", blockAd);
        intent.putExtra("vip_package_type", 2);
        from.startActivityForResult(intent, 0);
    }

    /**
     * Same as startForExternal but without the block-ad flag and with a type chosen by the caller;
     * only type 2 leads to loading by type.
     */
    public static void startWithPackageType(Activity from, String thirdPid, String packageName, boolean externalWindow, int packageType) {
        Intent intent = new Intent(from, VIPValidityActivity.class);
        intent.putExtra("tvsports_vip_external", externalWindow);
        intent.putExtra("third_pid", thirdPid);
        intent.putExtra("vip_package_name", packageName);
        intent.putExtra("vip_package_type", packageType);
        from.startActivityForResult(intent, 0);
    }

    /**
     * The page loads by thirdPid. initIntent reads no package name extra from this intent, so
     * packageName starts as null.
     */
    public static void startFromInternal(Activity from, String thirdPid, String packageName) {
        Intent intent = new Intent(from, VIPValidityActivity.class);
        intent.putExtra("from_internal", packageName);
        intent.putExtra("third_pid", thirdPid);
        from.startActivityForResult(intent, 0);
    }

    /**
     * Sets from_buy_video, which the click handler and checkVipAndPay pass to
     * startBuyProgramFromVideo. The caller chooses the request code.
     */
    public static void startForBuyVideo(Activity from, String thirdPid, String packageName, int requestCode) {
        Intent intent = new Intent(from, VIPValidityActivity.class);
        intent.putExtra("third_pid", thirdPid);
        intent.putExtra("vip_package_name", packageName);
        intent.putExtra("from_buy_video", true);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Serialises the package with Gson, and loadPackageData parses it back as
     * VIPPackagesBean.DataBean, so both sides rely on the same field names.
     */
    public static void startWithPackageObject(Activity from, VIPPackagesBean.DataBean data, boolean externalWindow) {
        Intent intent = new Intent(from, VIPValidityActivity.class);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        intent.putExtra("vip_package_object", json);
        intent.putExtra("tvsports_vip_external", externalWindow);
        from.startActivityForResult(intent, 0);
    }

    /**
     * Shares the activity's views, colour table, drawable cache and contentState. Every position
     * reports contentState as its view type, and only -1000 builds item holders. The loading,
     * no-data and error states always come with an empty list, so no holder is requested for them.
     */
    private class ValidityAdapter extends RecyclerView.Adapter {

        private Context context;
        private LayoutInflater inflater;
        private List<ValidityData> items;
        private ValidityItemListener listener;
        private TVRecyclerView recyclerView;
        private boolean firstFocusDone = false;

        public ValidityAdapter(Context context, List<ValidityData> items, ValidityItemListener listener, TVRecyclerView recyclerView) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            // A null list becomes an empty one, so getItemCount, clear and setItems can use items
            // without a null check.
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.listener = listener;
            this.recyclerView = recyclerView;
        }

        @Override
        public int getItemCount() {
            return getDataCount();
        }

        @Override
        public int getItemViewType(int position) {
            return VIPValidityActivity.this.contentState;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
            if (holder instanceof ItemViewHolder) {
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                final ValidityData data = items.get(index);
                if (getDataCount() <= -1) {
                    // do nothing
                } else {
                    // Colours cycle every six items: index 5 uses the sixth colour and index 6
                    // starts again at the first.
                    int itemPosition = index % 6;
                    itemHolder.itemBackground.setBackgroundResource(itemColors[itemPosition]);
                }
                // The focus listener is attached before the null-data check, so even an empty slot
                // keeps its focus animation and background updates.
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Recorded so loadItemImage's callback can restore the background of
                            // whichever item has focus when an image finishes.
                            focusedPosition = index;
                            recyclerView.setLastBorderView(itemHolder.focusBorder);
                            BounceAnimHelper.getInstance().playFocusBounceAnimation(v, itemHolder.focusBorder);
                            // start shimmering
                            if (itemHolder.shimmerView != null) {
                                itemHolder.shimmerView.startShimmer();
                            }
                        } else {
                            BounceAnimHelper.getInstance().playFocusInAnimation(v, itemHolder.focusBorder);
                            // stop shimmering
                            if (itemHolder.shimmerView != null) {
                                itemHolder.shimmerView.stopShimmer();
                            }
                        }
                        if (listener != null) {
                            listener.onItemFocus(hasFocus, index);
                        }
                    }
                });
                if (data == null) {
                    return;
                }
                List<ValidityData.CornerMarkBean> corners = data.getCorner_mark_list();
                // Only the first corner mark is shown.
                if (corners != null && corners.size() != 0) {
                    itemHolder.discountLabel.setVisibility(View.VISIBLE);
                    itemHolder.discountLabel.setImageUrlWithPlaceholder(corners.get(0).getLogo(), 0);
                }
                // Falls back to the description when dname is empty; either text goes through
                // insertCharAt with 8 and a newline.
                if (TextUtils.isEmpty(data.getDname())) {
                    itemHolder.titleView.setText(SportsUtils.insertCharAt(data.getDescription(), false, 8, '\n'));
                } else {
                    itemHolder.titleView.setText(SportsUtils.insertCharAt(data.getDname(), false, 8, '\n'));
                }
                // Joining with "" turns each value into text, including null.
                itemHolder.priceView.setText(data.getPrice() + "");
                itemHolder.originalPriceView.setText(data.getOrigin_price() + "");
                itemHolder.dateView.setText(data.getValidity_time() + "");
                // The click passes this item's data, captured at bind time, to the activity's
                // listener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(data);
                        }
                    }
                });

                // Items without their own picture trigger the shared background request, which
                // loadBackgroundImage runs only once. Other items load into drawableCache under
                // their index.
                if (TextUtils.isEmpty(data.getPro_pic())) {
                    loadBackgroundImage();
                } else {
                    loadItemImage(data.getPro_pic(), 0, drawableCache, index);
                }
                // Gives the first item focus once per loaded list; clear resets the flag, so a
                // refreshed list focuses its first item again.
                if (index == 0 && !firstFocusDone) {
                    firstFocusDone = true;
                    itemHolder.itemView.requestFocus();// 防止丢焦
                }
            }
        }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == -1000) {
            View item;
            if (getDataCount() > -1) {
                item = inflater.inflate(LayoutRes2.vip_validity_recyclerview_item, parent, false);
            } else {
                item = inflater.inflate(LayoutRes2.vip_validity_recyclerview_big_item, parent, false);
            }
            SizeUtil scaleUtil = SizeUtil.getInstance(context);
            scaleUtil.scaleViewTree(item);
            return new ItemViewHolder(item);
        } else {
            return null;
        }

    }


    /**
     * Backs getItemCount, so the list shows exactly the entries last copied in by setItems.
     */
    private int getDataCount() {
        return items.size();
    }

    /**
     * Puts the adapter into the loading state: it empties items, shows the loading view and
     * refreshes the list. refreshValidity calls it before a reload.
     */
    public void clear() {
        firstFocusDone = false;
        items.clear();

        loadingView.setVisibility(View.VISIBLE);
        contentState = -1002;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        if (getDataCount() <= -1) {
            layoutParams.topMargin = SizeUtil.getInstance(context).scaleWidthPx(350);
        } else {
            layoutParams.topMargin = SizeUtil.getInstance(context).scaleWidthPx(384);
        }
        recyclerView.setLayoutParams(layoutParams);
        notifyDataSetChanged();
    }

    /**
     * Maps a loader result to a screen state. Null means a failed request and shows the error
     * view, an empty list shows the no-data view with the package name, and anything else is
     * copied into the adapter's list. The loading view is hidden in all three cases. drawableCache
     * is emptied because its index keys refer to the previous list.
     */
    public void setItems(List<ValidityData> items) {
        drawableCache.clear();
        this.items.clear();

        loadingView.setVisibility(View.INVISIBLE);
        if (items == null) {
            // 请求失败
            contentState = -1003;
            netErrorView.setVisibility(View.VISIBLE);
        } else if (items != null && items.size() == 0) {
            contentState = -1001;
            String disPlayName = packageName;
            LogUtils2.logDebugTagged("vipvali","mPackageName====="+packageName); //不需要判断packageType = "0";等，直接展示接口返回getPackage_name

            if (packageName != null && packageName.endsWith("")) {
                disPlayName = packageName.substring(0, packageName.length() - 2);
            }
            vipNameText.setText(disPlayName);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            contentState = -1000;
            this.items.addAll(items);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        if (getDataCount() <= -1) {
            layoutParams.topMargin = SizeUtil.getInstance(context).scaleWidthPx(350);
        } else {
            layoutParams.topMargin = SizeUtil.getInstance(context).scaleWidthPx(384);
        }
        recyclerView.setLayoutParams(layoutParams);
        notifyDataSetChanged();
    }

    /**
     * Looks up each item's views once per holder. The original price is drawn struck through, with
     * anti-aliasing.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemBackground;
        TextView titleView, priceView, originalPriceView, dateView;
        View focusBorder;
        AsyncImageView discountLabel;//左上角角标
        ShimmerView shimmerView;

        public ItemViewHolder(View v) {
            super(v);
            discountLabel = (AsyncImageView) v.findViewById(ViewIdConstants.validity_item_label_discount);
            titleView = (TextView) v.findViewById(ViewIdConstants.validity_item_title);
            priceView = (TextView) v.findViewById(ViewIdConstants.validity_item_price);
            originalPriceView = (TextView) v.findViewById(ViewIdConstants.validity_item_original_price);
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceView.getPaint().setAntiAlias(true);
            dateView = (TextView) v.findViewById(ViewIdConstants.validity_item_date_info);
            itemBackground = v.findViewById(ViewIdConstants.vip_validity_item_bg);
            focusBorder = v.findViewById(ViewIdConstants.focus_border);
            shimmerView = (ShimmerView) v.findViewById(ViewIdConstants.item_shimmer);
        }
    }
}

    /**
     * Shows the cached drawable for the given index as the page background. If that item's image
     * hasn't loaded yet, it clears the background so the previous item's picture doesn't stay
     * behind.
     */
    private void updateBackground(int position) {
        if (backgroundView != null) {
            Drawable drawable = drawableCache.get("" + position);
            if (drawable != null) {
                backgroundView.setBackgroundDrawable(drawable);
            } else {
                backgroundView.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Hands ImageLoader the shared map and the index as a string key, the same key
     * updateBackground looks up. On completion it refreshes the background for focusedPosition
     * rather than for index.
     */
    private void loadItemImage(String imageUrl, int defaultDrawable, HashMap<String, Drawable> drawables, int index) {
        ImageLoader.loadWithCallback(this, drawables, imageUrl, defaultDrawable, "" + index, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadComplete() {
                updateBackground(focusedPosition);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawableCache.clear();
    }


    /**
     * Links the adapter back to the activity: clicks start payment or login, and focus gains
     * change the page background.
     */
    interface ValidityItemListener {
        void onItemClick(ValidityData item);

        void onItemFocus(boolean gainFocus, int index);
    }

}
