/*
 * Shows the duration-and-price options of one VIP package as a horizontal TV list and starts
 * payment for the option picked. The static launchers write intent extras that initIntent reads.
 * onCreate builds the views, and loadData then picks a source: a package passed as JSON, the list
 * for package type 2, or a lookup by third-party package id. For a logged-in user, the lookup
 * first fetches the member's current expiry so that only options ending later are listed. The load
 * paths finish in ValidityAdapter.setItems, which sets viewState and shows the list, the no-data
 * view or the network-error view; clicks then lead through login (request 0) and payment (request
 * 1) in onActivityResult.
 */
package com.ixraren.tvsports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.pay.BaseProgramPayActivity;
import com.ixraren.tvsports.activity.usercenter.UserCenterActivity;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.LoginHelper;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.pay.Product;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.ImageLoader;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.model.vip.VIPPackageBean;
import com.ixraren.tvsports.model.vip.VIPPackagesBean;
import com.ixraren.tvsports.model.vip.ValidityData;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.ixraren.tvsports.widget.ShimmerView;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.SuningStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state between the request callbacks and the adapter lives in these fields, so later
 * responses overwrite packageName, packageId and thirdPid with whatever package they returned.
 */
public class VIPValidityActivity extends BaseActivity {

    private final String logTag = getClass().getSimpleName();
    private View contentView;
    private View backgroundView;
    private TVRecyclerView recyclerView;
    private ValidityAdapter adapter;
    private View noDataView;
    private View loadingView;
    private View netErrorView;
    private TextView nameView;
    /**
     * Filled by initColors before any item is bound; bound items use position % 6, so the seventh
     * option (position 6) reuses the first color.
     */
    private int[] colorResIds = new int[6];//六种颜色背景，使用取余的方式添加进去
    /**
     * Set on the first call to loadCommonBackground, so the shared background is requested once
     * per activity even though every bound item without its own picture calls it.
     */
    private boolean backgroundRequested;
    /**
     * Keyed by adapter position as a string ("0", "1", ...), filled through loadImage and read by
     * updateBackground; setItems clears it because positions of an old list would point at images
     * of different items.
     */
    private HashMap<String, Drawable> drawableCache = new HashMap<>();
    /**
     * Options currently known for the package; loadPackageById clears and refills it in place,
     * which is harmless because setItems copies entries into the adapter's own list.
     */
    private List<ValidityData> priceList;
    private VIPPackagesBean.DataBean packageBean;
    public int packageType;
    /**
     * -888 stays when no id arrives in the intent or from a loaded package; the value is sent as
     * product_id in the click statistics.
     */
    public int packageId = -888;
    public String thirdPid;
    public String packageName;
    public String packageJson;
    public boolean fromBuyVideo;
    /**
     * Together with the "where_from" extra, decides whether the user center opens after a
     * successful payment.
     */
    private boolean fromExternal = false;
    /**
     * Switches checkValidityAndPay to the ad-free membership check instead of the per-package
     * expiry check.
     */
    private boolean blockAd = false;
    /**
     * Returned as the view type for every position; only -1000 produces a holder, and in the -1001
     * and -1003 states the item list is empty, so no holder is asked for. -1002 marks loading.
     */
    private int viewState = -1000;
    /**
     * Updated on focus gain so an image that finishes loading late repaints the background of the
     * focused item, not of the item that requested it.
     */
    private int focusedIndex = 0;

    /**
     * Forces package type 2, so loadData requests the type-2 package list unless JSON is also
     * present; the result arrives with request code 0.
     */
    public static void startWithBlockAd(Activity activity, String thirdPid, String name, boolean blockAd, boolean external) {
        Intent intent = new Intent(activity, VIPValidityActivity.class);
        intent.putExtra("tvsports_vip_external", external);
        intent.putExtra("third_pid", thirdPid);
        intent.putExtra("vip_package_name", name);
        intent.putExtra("vip_block_ad", blockAd);
        intent.putExtra("vip_package_type", 2);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * The caller's type only matters when it equals 2; any other value sends loadData down the
     * third-pid path.
     */
    public static void startWithType(Activity activity, String thirdPid, String name, boolean external, int type) {
        Intent intent = new Intent(activity, VIPValidityActivity.class);
        intent.putExtra("tvsports_vip_external", external);
        intent.putExtra("third_pid", thirdPid);
        intent.putExtra("vip_package_name", name);
        intent.putExtra("vip_package_type", type);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Sends only the third pid; with package type defaulting to 0 and no JSON, loadData looks the
     * package up by that id.
     */
    public static void startFromInternal(Activity activity, String thirdPid, String fromInternal) {
        Intent intent = new Intent(activity, VIPValidityActivity.class);
        intent.putExtra("from_internal", fromInternal);
        intent.putExtra("third_pid", thirdPid);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * The buy-video flag is carried into both payment launches, and the caller picks the request
     * code its own onActivityResult will see.
     */
    public static void startBuyVideo(Activity activity, String thirdPid, String name, int requestCode) {
        Intent intent = new Intent(activity, VIPValidityActivity.class);
        intent.putExtra("third_pid", thirdPid);
        intent.putExtra("vip_package_name", name);
        intent.putExtra("from_buy_video", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The bean is serialized with Gson because intent extras carry strings; loadData or
     * PackageHandler parses it back into packageBean.
     */
    public static void startWithPackage(Activity activity, VIPPackagesBean.DataBean bean, boolean external) {
        Intent intent = new Intent(activity, VIPValidityActivity.class);
        intent.putExtra("vip_package_object", new Gson().toJson(bean));
        intent.putExtra("tvsports_vip_external", external);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * initViews must run before loadData, because several loadData branches call adapter.setItems
     * synchronously and setItems touches loadingView, netErrorView and the recycler view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.activity_vip_validity, null);
        setContentView(v);
        // Marks the loading state until the first setItems result replaces it.
        viewState = -1002;
        initColors();
        initViews();
        loadData();
    }

    /**
     * Missing extras fall back to type 0, id -888 and false flags; the strings stay null, which
     * loadData treats as "no JSON" and "no third pid".
     */
    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            packageType = intent.getIntExtra("vip_package_type", 0);
            packageId = intent.getIntExtra("vip_package_id", -888);
            thirdPid = intent.getStringExtra("third_pid");
            packageJson = intent.getStringExtra("vip_package_object");
            packageName = intent.getStringExtra("vip_package_name");
            fromBuyVideo = intent.getBooleanExtra("from_buy_video", false);
            fromExternal = intent.getBooleanExtra("tvsports_vip_external", false);
            blockAd = intent.getBooleanExtra("vip_block_ad", false);
            TLog.d("initIntent---mPackageName=" + packageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the loaded drawables so they are not held once the activity is gone.
        drawableCache.clear();
    }

    private void initViews() {
        contentView = findViewById(R.id.vip_validity_content);
        backgroundView = findViewById(R.id.vip_validity_bg);
        recyclerView = (TVRecyclerView) findViewById(R.id.vip_validity_recyclerView);
        noDataView = findViewById(R.id.lay_no_data);
        nameView = (TextView) findViewById(R.id.vip_name_textview);
        loadingView = findViewById(R.id.lay_data_loading);
        netErrorView = findViewById(R.id.lay_net_error);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Item spacing is scaled from a 32-unit design size to the current screen.
        int lineSpace = SizeUtil.getInstance(this).scaleSize(32);
        recyclerView.addItemDecoration(new SpaceItemDecoration(lineSpace, false, false));
        // priceList is still null here, so the adapter starts with its own empty list and later
        // receives data only through setItems.
        adapter = new ValidityAdapter(this, priceList, new OnValidityClickListener() {
            @Override
            public void onItemClick(ValidityData item) {
                UserInfoManager mManager = UserInfoManager.getInstance();
                // A logged-in user goes straight to payment with request code 1; otherwise the
                // item is remembered and login is started with request code 0, resumed in
                // onActivityResult.
                if (mManager.isLogined()) {
                    TLog.d("mVipThirdPid=" + thirdPid + "mPackageName=" + packageName + ",getPrice_id=" + item.getPrice_id());
                    ProgramQRcodeBuyActiviy.startPayForResult(VIPValidityActivity.this, Product.fromValidityData(item, thirdPid, packageName), fromBuyVideo, 1);
                } else {
                    selectedValidity = item;
                    LoginHelper.startLoginForPurchase(VIPValidityActivity.this, 0);
                }
                // Click statistics: the page type comes from the launch extra unless a package
                // bean was parsed, in which case the bean's type wins.
                Map<String, String> map = new HashMap<String, String>();
                String pgtitle = "会员购买-会员时长选择页";
                map.put("pgtitle", pgtitle);
                String curl = ClickSA.getPageId(map);
                String pageid = String.valueOf(packageId);
                String pagetype = String.valueOf(packageType);
                Map<String, String> extKeyMap = new HashMap<>();
                String sguid = "";
                if (packageBean != null) {
                    pagetype = String.valueOf(packageBean.getPackage_type());
                }
                // Only types "0", "1" and "2" get an element id; any other type leaves sguid
                // empty.
                switch (pagetype) {
                    case "0": {
                        sguid = "90000094";
                    }
                    break;
                    case "1": {
                        sguid = "90000072";
                    }
                    break;
                    case "2": {
                        sguid = "90000093";
                    }
                    break;
                }
                extKeyMap.put("product_id", pageid);
                String eleid = ClickSA.getVdid(extKeyMap, sguid);
                ClickSA.sendClickEvent(getActivityContext(), curl, "", sguid, eleid);

            }

            @Override
            public void onItemFocusChanged(boolean hasFocus, int position) {
                if (hasFocus) {
                    // Only focus gain repaints; focus loss leaves the background until the next
                    // item takes focus.
                    updateBackground(position);
                }
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // The 102-unit offset is scaled the same way as the item spacing before being handed to
        // the list.
        int offset = SizeUtil.getInstance(getApplicationContext()).scaleSize(102);
        recyclerView.setOffset(offset);
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        recyclerView.setUpInterceptFocus(true);
        recyclerView.setFlipPages(true);
    }

    /**
     * 初始化六种颜色背景
     */
    private void initColors() {
        colorResIds[0] = R.drawable.time_package_item_color1;
        colorResIds[1] = R.drawable.time_package_item_color2;
        colorResIds[2] = R.drawable.time_package_item_color3;
        colorResIds[3] = R.drawable.time_package_item_color4;
        colorResIds[4] = R.drawable.time_package_item_color5;
        colorResIds[5] = R.drawable.time_package_item_color6;
    }

    /**
     * A position with no cached drawable clears the background, so the previous item's picture
     * does not stay behind an item whose image has not loaded.
     */
    private void updateBackground(int position) {
        if (backgroundView != null) {
            Drawable drawable = drawableCache.get(position + "");
            if (drawable != null) {
                backgroundView.setBackgroundDrawable(drawable);
            } else {
                backgroundView.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Decision order: JSON first; without JSON, type 2 wins over a third pid; then the third pid,
     * with an expiry check when logged in; with neither, the empty state is shown at once.
     */
    private void loadData() {
        if (packageJson == null) {
            if (packageType == 2) {
                loadVipPackages(packageType);
            } else if (!TextUtils.isEmpty(thirdPid)) {
                UserInfoManager userManager = UserInfoManager.getInstance();
                if (userManager.isLogined()) {
                    checkVipPackage(thirdPid);
                } else {
                    // -1 means "no known expiry": the request omits the time parameter, and the
                    // local filter keeps any option whose date parses above -1.
                    loadPackageById(thirdPid, -1);
                }
            } else {
                adapter.setItems(new ArrayList<ValidityData>());
            }
        } else if (packageJson != null) {
            UserInfoManager userManager = UserInfoManager.getInstance();
            if (!userManager.isLogined()) {
                // A logged-out user gets the passed prices unfiltered, parsed by PackageHandler
                // after a 300 ms delay.
                handler.sendEmptyMessageDelayed(0, 300);
            } else {
                // When logged in, the passed package's prices are checked against the member's
                // effective time.
                packageBean = new Gson().fromJson(packageJson, VIPPackagesBean.DataBean.class);
                if (packageBean != null) {
                    priceList = packageBean.getPrice_list();
                    packageId = packageBean.getPackage_id();
                    thirdPid = packageBean.getThirdpid();
                    packageName = packageBean.getPackage_name();
                }
                // A package without a third pid cannot be checked against the account, so its
                // prices are shown as passed.
                if (TextUtils.isEmpty(thirdPid)) {
                    adapter.setItems(priceList);
                } else {
                    checkVipPackage(thirdPid);
                }

            }
        }
    }

    /**
     * Clearing packageJson sends loadData down the network path, so a reload never reparses the
     * caller's package.
     */
    private void reloadData() {
        if (adapter != null) {
            // Empties the list and shows the loading view before the new request, so stale options
            // cannot be clicked during the reload.
            adapter.resetItems();
        }
        packageJson = null;
        loadData();
    }

    /**
     * Requests the package list for the given type; the last package of the returned list becomes
     * the current one.
     */
    private void loadVipPackages(int packageType) {
        RequestSender.getInstance().getVIPPackage(new ResponseCallback<VIPPackagesBean>() {
            @Override
            public void onSuccess(VIPPackagesBean result) {
                TLog.d("getVIPPackage-onSuccess-result=" + result);
                if (!isDestroyed && result != null) {
                    TLog.d("getVIPPackage-onSuccess-result.isSuccess=" + result.isSuccess());
                    if (result.isSuccess()) {
                        if (result.getData() == null) {
                            adapter.setItems(new ArrayList<ValidityData>());
                        } else {
                            int size = result.getData().size();
                            TLog.d("getVIPPackage-onSuccess-getData.size=" + size);
                            if (size > 0) {
                                // For example, with three packages returned, index 2 supplies the
                                // prices, name, id and third pid.
                                VIPPackagesBean.DataBean dataBean = result.getData().get(size - 1);
                                priceList = dataBean.getPrice_list();
                                packageName = dataBean.getPackage_name();
                                packageId = dataBean.getPackage_id();
                                thirdPid = dataBean.getThirdpid();
                                UserInfoManager userManager = UserInfoManager.getInstance();
                                // Logged-in users still go through checkVipPackage, which may
                                // replace these prices with a filtered list from loadPackageById.
                                if (userManager.isLogined()) {
                                    checkVipPackage(thirdPid);
                                } else {
                                    adapter.setItems(priceList);
                                }
                            } else {
                                adapter.setItems(new ArrayList<ValidityData>());
                            }
                        }
                    } else {
                        TLog.d("getVIPPackage-onSuccess-result.getCode=" + result.getCode() + ":" + result.getMsg());
                        // Code 4009 is shown as the no-data view; any other failure code, a null
                        // result or a destroyed activity shows the network-error view.
                        if (result.getCode() == 4009) {
                            adapter.setItems(new ArrayList<ValidityData>());
                        } else {
                            adapter.setItems(null);
                        }
                    }

                } else {
                    adapter.setItems(null);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.d("getVIPPackage-onFail-error=" + error.getMessage());
                adapter.setItems(null);
            }
        }, packageType, ApiConstants.PLATFORM, 1);
    }

    /**
     * Fetches one package by third pid and keeps only the options that end after effectiveTime,
     * which is either the member's expiry in milliseconds or -1.
     */
    private void loadPackageById(final String thirdPackId, final long effectiveTime) {
        TLog.d("getVIPPackageById---thirdPackId=" + thirdPackId + ",effectiveTime=" + effectiveTime);
        RequestSender.getInstance().getVIPPackageById(new ResponseCallback<VIPPackageBean>() {
            @Override
            public void onSuccess(VIPPackageBean result) {
                TLog.d("getVIPPackageById-onSuccess-result=" + result);
                if (!isDestroyed && result != null) {
                    TLog.d("getVIPPackageById-onSuccess-result.isSuccess=" + result
                            .isSuccess());
                    if (result.isSuccess()) {
                        if (result.getData() == null) {
                            adapter.setItems(new ArrayList<ValidityData>());
                        } else {
                            TLog.d("getVIPPackageById-onSuccess-getData.size=" + result
                                    .getData());
                            VIPPackageBean.DataBean dataBean = result.getData();
                            if (priceList == null) {
                                priceList = new ArrayList<ValidityData>();
                            } else {
                                priceList.clear();
                            }
                            // 只保留有效期晚于当前会员到期时间的套餐
                            for (ValidityData data : dataBean.getPrice_list()) {
                                long validTime = DateUtils2.parseToMillis(data.getValidity_time(), "yyyy.MM.dd");
                                if (effectiveTime < validTime) {
                                    priceList.add(data);
                                }
                            }
                            // The response's identity replaces the fields, so later clicks and
                            // payments use the package the server returned.
                            packageName = dataBean.getPackage_name();
                            packageId = dataBean.getPackage_id();
                            thirdPid = dataBean.getThirdpid();
                            adapter.setItems(priceList);
                        }
                    } else {
                        TLog.d("getVIPPackageById-onSuccess-result.getCode=" + result.getCode() + ":" + result.getMsg());
                        if (result.getCode() == 4009) {
                            adapter.setItems(new ArrayList<ValidityData>());
                        } else {
                            adapter.setItems(null);
                        }
                    }

                } else {
                    adapter.setItems(null);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.d("getVIPPackageById-onFail-error=" + error.getMessage());
                adapter.setItems(null);
            }
        }, thirdPackId, effectiveTime != -1 ? String.valueOf(effectiveTime) : null, ApiConstants.PLATFORM);
    }

    /**
     * Reads the member's holding of this package: a known valid date leads to a filtered lookup;
     * success without a date leads to an unfiltered lookup; any failure shows priceList as it
     * stands.
     */
    private void checkVipPackage(final String thirdPackId) {
        final UserInfoManager um = UserInfoManager.getInstance();
        TLog.d("checkAndGetVIPPackageById-thirdPackId=" + thirdPackId + ",um=" + um.getUserName());
        RequestSender.getInstance().getAccountVipSinglePackage(new ResponseCallback<AccountVipItem>() {
            @Override
            public void onSuccess(AccountVipItem result) {
                super.onSuccess(result);
                TLog.d("checkAndGetVIPPackageById-onSuccess-result=" + result);
                if (!isDestroyed && result != null) {
                    TLog.d("checkAndGetVIPPackageById-onSuccess=" + result.getErrorcode() + "," + result.getContent());
                    if (result.getErrorcode() == 0) {
                        if (result.getContent() != null) {
                            AccountVipItem.ContentsBean item = result.getContent();
                            if (item == null) {
                                adapter.setItems(new ArrayList<ValidityData>());
                                return;
                            }
                            String validDate = item.getValidDate();
                            if (validDate != null) {
                                TLog.d("checkAndGetVIPPackageById-onSuccess-validDate=" + validDate);
                                // The account date carries a time of day, unlike the price dates,
                                // which loadPackageById parses as day-only dates.
                                long effectiveTime = DateUtils2.parseToMillis(validDate, "yyyy-MM-dd HH:mm:ss");
                                loadPackageById(thirdPackId, effectiveTime);
                                return;
                            }
                        }
                        loadPackageById(thirdPackId, -1);
                    } else {
                        // When reached from the third-pid path priceList is still null, so a
                        // failed check shows the network-error view; from a JSON package or the
                        // type-2 list it shows the unfiltered prices.
                        adapter.setItems(priceList);
                    }
                } else {
                    adapter.setItems(priceList);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                TLog.d("checkAndGetVIPPackageById-onFail-Code=" + error.getCode() + ",Message=" + error
                        .getMessage());
                adapter.setItems(priceList);
            }
        }, um.getUserName(), um.getToken(), thirdPackId);
    }

    /**
     * The background goes on contentView, not backgroundView, so it sits under the per-item
     * pictures set by updateBackground.
     */
    private void loadCommonBackground() {
        if (!backgroundRequested) {
            backgroundRequested = true;
            RequestSender.getInstance().getCommonImage(new ResponseCallback<CommonImageResultBean>() {
                @Override
                public void onSuccess(CommonImageResultBean result) {
                    if (!isDestroyed) {
                        if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                            String url = result.data.url;
                            // The URL stored under the same key from an earlier load is passed
                            // along with the new one, and the new URL is then stored under that
                            // key for the next load.
                            ImageLoader.loadBackground(contentView, url, ImageDiskCache.getInstance().getCacheImage("SportsVip_Background"));
                            ImageDiskCache.getInstance().putCacheImage("SportsVip_Background", url);
                        } else {
                            TLog.e(logTag, "图片接口返回参数缺失" + ((result != null) ? result.toString() : null));
                        }
                    }
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    super.onFail(error);
                    TLog.e(logTag, error.message);
                }
            }, "3", "4", "SportsVip_Background");
        }
    }

    /**
     * The option chosen while logged out; onActivityResult uses it after login, and each payment
     * launch clears it so a later login does not reuse it.
     */
    private ValidityData selectedValidity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the login started from an item click; request 1 is the payment screen.
        switch (requestCode) {
            case 0: {
                if (resultCode == RESULT_OK) {
                    UserInfoManager userManager = UserInfoManager.getInstance();
                    // Login succeeded and an option is pending, so the account is checked before
                    // paying; otherwise login is offered again.
                    if (userManager.isLogined() && selectedValidity != null) {
                        ValidityData item = selectedValidity;
                        TLog.d("onActivityResult-mVipThirdPid=" + thirdPid + "mPackageName=" + packageName + ",getPrice_id=" + item.getPrice_id());
                        TLog.i("dev_log", "VIP validity onActivityResult: " + fromBuyVideo);
                        checkValidityAndPay();
                    } else {
                        LoginHelper.startLoginForPurchase(VIPValidityActivity.this, 0);

                    }
                }
                break;
            }
            case 1: {
                if (resultCode == RESULT_OK) {
                    // A finished payment reports success to the caller and closes the tracked
                    // activities; the user center opens only for external launches or an outer
                    // "where_from".
                    setResult(RESULT_OK);
                    ActivityManager.exitAllActivity();
                    Intent intent = getIntent();
                    String where_from = intent.getStringExtra("where_from");
                    if (!fromExternal && !"where_from_outer".equals(where_from)) {
                        break;
                    }
                    UserCenterActivity.launch(this, "0");
                }
                break;
            }
        }
    }

    /**
     * Checks the account before opening payment, so a user who already holds what is being bought
     * is not charged again.
     */
    private void checkValidityAndPay() {
        showProgressDialog("加载中");
        if (blockAd) {
            UserInfoManager userManager = UserInfoManager.getInstance();
            UserInfo userInfo = userManager.getUserInfo();
            // Cached user info already marking a sport or super VIP ends the flow with a toast and
            // closes the VIP screens without any request.
            if (userInfo != null && (userInfo.isSportVIP || UserInfoFactory.isSuperVip(userInfo))) {
                TVSportsUtils.showErrorToast(this, "登录成功，您已享受会员去广告特权！", 0);
                ActivityManager.removeActivity(VIPValidityActivity.class);
                ActivityManager.removeActivity(VIPTeamActivity.class);
                ActivityManager.removeActivity(VIPBuyActivity.class);
            } else {
                RequestSender.getInstance().getAccountVipPackage(new ResponseCallback<AccountVipItem>() {
                    @Override
                    public void onSuccess(AccountVipItem item) {
                        dismissProgressDialog();
                        if (item == null) {
                            TLog.i("checkValidity get packages result null");
                            BaseProgramPayActivity.startPayForResult(VIPValidityActivity.this, Product.fromValidityData(selectedValidity, thirdPid, packageName), fromBuyVideo, 1);
                            selectedValidity = null;
                        } else {
                            TLog.d("check vip-onSuccess——" + item.getErrorcode());
                            // Only a zero error code together with a valid flag counts as
                            // membership; the flag is saved locally before the VIP screens close.
                            if (item.getErrorcode() == 0 && item.isValid()) {
                                TLog.d("vip is valid" + item.isValid());
                                UserInfoFactory factory = new UserInfoFactory(VIPValidityActivity.this);
                                factory.saveSportVip(item.isValid());
                                TVSportsUtils.showErrorToast(VIPValidityActivity.this, "登录成功，您已享受会员去广告特权！", 0);
                                ActivityManager.removeActivity(VIPValidityActivity.class);
                                ActivityManager.removeActivity(VIPTeamActivity.class);
                                ActivityManager.removeActivity(VIPBuyActivity.class);
                            } else {
                                BaseProgramPayActivity.startPayForResult(VIPValidityActivity.this, Product.fromValidityData(selectedValidity, thirdPid, packageName), fromBuyVideo, 1);
                                selectedValidity = null;
                            }
                        }
                    }

                    @Override
                    public void onFail(ErrorResponseModel error) {
                        dismissProgressDialog();
                        TLog.d("onFail---error=" + error.getMessage());
                        BaseProgramPayActivity.startPayForResult(VIPValidityActivity.this, Product.fromValidityData(selectedValidity, thirdPid, packageName), fromBuyVideo, 1);
                        selectedValidity = null;
                        super.onFail(error);
                    }
                }, userManager.getUserName(), userManager.getToken());
            }
        } else {
            RequestSender.getInstance().getAccountVipPackage(new ResponseCallback<AccountVipItem>() {
                @Override
                public void onSuccess(AccountVipItem item, Date date) {
                    dismissProgressDialog();
                    if (item == null) {
                        TLog.i("checkValidity get packages result null");
                        BaseProgramPayActivity.startPayForResult(VIPValidityActivity.this, Product.fromValidityData(selectedValidity, thirdPid, packageName), fromBuyVideo, 1);
                        selectedValidity = null;
                    } else {
                        // Without a date the comparison uses 0, so any matching entry whose date
                        // parses to a non-negative time counts as still valid.
                        long serverDate = 0;
                        if (date != null) {
                            serverDate = date.getTime();
                        }
                        TLog.d("check vip-onSuccess——" + item.getErrorcode());
                        List<AccountVipItem.ContentsBean> list = item.getContents();
                        if (item.getErrorcode() == 0 && list != null) {
                            // 已持有该套餐且未过期时重新加载，不再进入支付
                            for (AccountVipItem.ContentsBean bean : list) {
                                long validTime = DateUtils2.parseToMillis(bean.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                                TLog.d("getPackageId=" + bean.getPackageId() + ",validTime=" + validTime + ",serverDate=" + serverDate);
                                // Account entries are matched by package id compared as a string
                                // with thirdPid; entries of other packages are skipped.
                                if (!TextUtils.equals(String.valueOf(bean.getPackageId()), thirdPid)) {
                                    continue;
                                }
                                if (validTime >= serverDate) {
                                    // The package is already held and unexpired, so the list is
                                    // reloaded, with the expiry filter where the path applies,
                                    // instead of starting payment.
                                    reloadData();
                                    return;
                                }
                            }
                        }
                        TLog.d("ProgramQRcodeBuyActiviy.start");
                        BaseProgramPayActivity.startPayForResult(VIPValidityActivity.this, Product.fromValidityData(selectedValidity, thirdPid, packageName), fromBuyVideo, 1);
                        selectedValidity = null;
                    }
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    dismissProgressDialog();
                    TLog.d("onFail---error=" + error.getMessage());
                    BaseProgramPayActivity.startPayForResult(VIPValidityActivity.this, Product.fromValidityData(selectedValidity, thirdPid, packageName), fromBuyVideo, 1);
                    selectedValidity = null;
                    super.onFail(error);
                }
            }, UserInfoManager.getInstance().getUserName(), UserInfoManager.getInstance().getToken());

        }
    }

    /**
     * Owns a private copy of the options; the activity's viewState supplies the view type, and the
     * activity's overlay views are toggled from here.
     */
    private class ValidityAdapter extends RecyclerView.Adapter {
        private Context context;
        private LayoutInflater inflater;
        private List<ValidityData> items;
        private OnValidityClickListener listener;
        private TVRecyclerView recyclerView;
        /**
         * Lets the first item take focus once per load; only resetItems clears it, so a setItems
         * without a reset does not move focus again.
         */
        private boolean hasRequestedFocus = false;

        public ValidityAdapter(Context context, List<ValidityData> items, OnValidityClickListener listener, TVRecyclerView recyclerView) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.items = items;
            if (this.items == null) {
                this.items = new ArrayList<ValidityData>();
            }
            this.listener = listener;
            this.recyclerView = recyclerView;
        }

        /**
         * Puts the adapter back into the loading state with no items.
         */
        public void resetItems() {
            hasRequestedFocus = false;
            items.clear();
            loadingView.setVisibility(View.VISIBLE);
            viewState = -1002;
            FrameLayout.LayoutParams linearParams =
                (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            if (getDataCount() > -1) {
                linearParams.topMargin = SizeUtil.getInstance(context).scaleSize(384);
            } else {
                linearParams.topMargin = SizeUtil.getInstance(context).scaleSize(350);
            }
            recyclerView.setLayoutParams(linearParams);
            notifyDataSetChanged();
        }

        public void setItems(List<ValidityData> items) {
            // Cached drawables are keyed by position, so they are dropped whenever the list
            // changes.
            drawableCache.clear();
            this.items.clear();
            loadingView.setVisibility(View.INVISIBLE);
            // null means the request failed and shows the network-error view; an empty list means
            // no options and shows the no-data view with the package name.
            if (items == null) {
                viewState = -1003;
                netErrorView.setVisibility(View.VISIBLE);
            } else if (items != null && items.size() == 0) {
                viewState = -1001;
                String name = packageName;
                TLog.d("vipvali", "mPackageName=====" + packageName);
                // A trailing two-character "会员" is cut off before display, so "体育会员" is shown as
                // "体育".
                if (name != null && name.endsWith("会员")) {
                    name = name.substring(0, name.length() - 2);
                }
                nameView.setText(name);
                noDataView.setVisibility(View.VISIBLE);
            } else {
                viewState = -1000;
                this.items.addAll(items);
            }

            FrameLayout.LayoutParams linearParams =
                (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            if (getDataCount() > -1) {
                linearParams.topMargin = SizeUtil.getInstance(context).scaleSize(384);
            } else {
                linearParams.topMargin = SizeUtil.getInstance(context).scaleSize(350);
            }
            recyclerView.setLayoutParams(linearParams);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Only the -1000 state builds item views, and each inflated view is scaled to the
            // screen before the holder is made.
            if (viewType == -1000) {
                View itemView;
                if (getDataCount() > -1) {
                    itemView = inflater.inflate(R.layout.vip_validity_recyclerview_item, parent, false);
                } else {
                    itemView = inflater.inflate(R.layout.vip_validity_recyclerview_big_item, parent, false);
                }
                SizeUtil.getInstance(context).scaleView(itemView);
                holder = new ValidityViewHolder(itemView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ValidityViewHolder) {
                final ValidityViewHolder item = (ValidityViewHolder) holder;
                final ValidityData data = items.get(position);
                if (getDataCount() > -1) {
                    // Colors cycle through the six entries of colorResIds by position.
                    int type = position % 6;
                    item.itemBackground.setBackgroundResource(colorResIds[type]);
                }
                item.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            // position is the one captured at bind time; notifyDataSetChanged on
                            // every list change rebinds the holders, keeping it current.
                            focusedIndex = position;
                            recyclerView.setLastBorderView(item.focusBorder);
                            FocusManager.getInstance().showFocusBorder(view, item.focusBorder);
                            if (item.shimmerView != null) {
                                item.shimmerView.startShimmer();
                            }
                        } else {
                            FocusManager.getInstance().hideFocusBorder(view, item.focusBorder);
                            if (item.shimmerView != null) {
                                item.shimmerView.stopShimmer();
                            }
                        }
                        if (listener != null) {
                            listener.onItemFocusChanged(hasFocus, position);
                        }
                    }
                });
                if (data != null) {
                    List<ValidityData.CornerMarkBean> corner_mark_list = data.getCorner_mark_list();
                    // Only the first corner mark of the list is displayed.
                    if (corner_mark_list != null && corner_mark_list.size() != 0) {
                        item.cornerImage.setVisibility(View.VISIBLE);
                        item.cornerImage.setImageUrl(corner_mark_list.get(0).getLogo(), 0);
                    }
                    // The title uses dname when present and falls back to description.
                    if (TextUtils.isEmpty(data.getDname())) {
                        item.titleView.setText(TVSportsUtils.stringAddChar(data.getDescription(), false, 8, '\n'));
                    } else {
                        item.titleView.setText(TVSportsUtils.stringAddChar(data.getDname(), false, 8, '\n'));
                    }
                    item.priceView.setText(data.getPrice() + "");
                    item.originalPriceView.setText("  原价:" + data.getOrigin_price() + "元  ");
                    item.dateView.setText("有效期至:" + data.getValidity_time());
                    item.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(data);
                            }
                        }
                    });
                    //加载背景图
                    if (TextUtils.isEmpty(data.getPro_pic())) {
                        loadCommonBackground();
                    } else {
                        String imageUrl = data.getPro_pic();
                        loadImage(imageUrl, 0, drawableCache, position);
                    }
                    // The first item requests focus once per load so the remote control has a
                    // starting point.
                    if (position == 0 && !hasRequestedFocus) {
                        hasRequestedFocus = true;
                        item.itemView.requestFocus();
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return getDataCount();
        }

        private int getDataCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type, so the whole list switches layout with the load
            // state.
            return viewState;
        }

        public class ValidityViewHolder extends RecyclerView.ViewHolder {
            TextView originalPriceView;
            TextView priceView;
            TextView dateView;
            TextView titleView;
            AsyncImageView cornerImage;
            View itemBackground;
            View focusBorder;
            ShimmerView shimmerView;

            public ValidityViewHolder(View itemView) {
                super(itemView);
                cornerImage = (AsyncImageView) itemView.findViewById(R.id.validity_item_label_discount);
                titleView = (TextView) itemView.findViewById(R.id.validity_item_title);
                priceView = (TextView) itemView.findViewById(R.id.validity_item_price);
                originalPriceView = (TextView) itemView.findViewById(R.id.validity_item_original_price);
                // The original price is drawn struck through, next to the current price.
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceView.getPaint().setAntiAlias(true);
                dateView = (TextView) itemView.findViewById(R.id.validity_item_date_info);
                itemBackground = itemView.findViewById(R.id.vip_validity_item_bg);
                focusBorder = itemView.findViewById(R.id.focus_border);
                shimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
            }
        }
    }

    /**
     * Lets the adapter report clicks and focus changes back to the activity, which owns login,
     * payment and background handling.
     */
    interface OnValidityClickListener {
        void onItemClick(ValidityData item);

        void onItemFocusChanged(boolean hasFocus, int position);
    }

    /**
     * Handles only the delayed message sent by loadData for logged-out users with a JSON package.
     */
    private Handler handler = new PackageHandler(this);

    private static class PackageHandler extends Handler {
        /**
         * A weak reference lets a pending delayed message outlive the activity without keeping it
         * alive; handleMessage does nothing once the activity is gone.
         */
        private final WeakReference<VIPValidityActivity> activityRef;

        PackageHandler(VIPValidityActivity t) {
            activityRef = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            VIPValidityActivity t = activityRef.get();
            if (activityRef.get() != null) {
                // reloadData sets packageJson to null, so a reload that happens before the delayed
                // message arrives turns this message into a no-op.
                if (t.packageJson != null) {
                    Gson gson = new Gson();
                    t.packageBean = gson.fromJson(t.packageJson, VIPPackagesBean.DataBean.class);
                    if (t.packageBean != null) {
                        t.priceList = t.packageBean.getPrice_list();
                        t.packageId = t.packageBean.getPackage_id();
                        t.thirdPid = t.packageBean.getThirdpid();
                        t.packageName = t.packageBean.getPackage_name();
                    }
                    t.adapter.setItems(t.priceList);
                }
            }
        }
    }

    /**
     * Stores the loaded drawable under the position key; completion repaints the focused item's
     * background, which matters only if the focused item is the one that just loaded.
     */
    private void loadImage(final String imageUrl, int imageType, final HashMap<String, Drawable> drawableCache, final int position) {
        ImageLoader.loadImageWithCallback(this, drawableCache, imageUrl, imageType, position + "", new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadComplete() {
                updateBackground(focusedIndex);
            }
        });
    }

    /**
     * Reports page resume and pause to the statistics library with a fixed page title as the curl
     * value.
     */
    @Override
    protected void setSaPageAction(boolean isOnResume) {
        Map<String, String> map = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=会员购买-会员时长选择页");
        map.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + isOnResume);
        TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + stringBuilder.toString());
        SuningStatistics.onPageEvent(this, isOnResume ?
            StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, map);
    }
}
