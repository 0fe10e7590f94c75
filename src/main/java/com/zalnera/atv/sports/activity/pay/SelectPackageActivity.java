/*
 * Shows a horizontal, remote-focus-driven row of purchase cards for one on-demand video or live
 * section, with every input read from the launching intent. onCreate reads the extras, builds the
 * views, requests a background image, then seeds the list with up to two local cards (type -1 and
 * -2) from the product's flag bits and coupon counts, and only then fetches server packages. A
 * click dispatches on the card's type: -2 consumes a coupon through a signed request, -1 opens
 * single-content purchase, and every other type opens the VIP validity screen; each click also
 * sends a click statistic. A non-cancelled result from child requests 1 or 2, or a successful
 * coupon use, sets RESULT_OK and removes this screen from the activity stack.
 */
package com.zalnera.atv.sports.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.codec.digest.DigestUtils;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.VIPValidityActivity;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.common.pay.Product;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.PackagesOfVideo;
import com.zalnera.atv.sports.model.PackagesOfVideo.PackageBriefInfo;
import com.zalnera.atv.sports.model.vip.ConsumeCouponBean;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.PackageCardView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPackageActivity extends BaseActivity {
    private final String TAG = SelectPackageActivity.class.getSimpleName();

    private View rootLayout;
    private View loadingView;
    private RecyclerView packageListView;
    /**
     * Backs the adapter directly, with no copy; initPackages creates it at the end of onCreate,
     * before the first layout pass calls getItemCount.
     */
    private List<PackagesOfVideo.PackageBriefInfo> packageList;
    private String videoId;
    private String sectionId;
    private String liveStartTime;
    /**
     * Holds -1 when the extra is absent; 0 selects the on-demand branch in loadPackages and
     * useCoupon, and any other value selects the live branch.
     */
    private int videoType;
    /**
     * Filled from product.title, not from a product id field, and sent as the product argument of
     * consumeCoupon.
     */
    private String productId;
    /**
     * Coupon count from the product; it sets the coupon card title, takes part in the coupon
     * signature and is sent as the amount.
     */
    private int count = 0;
    /**
     * Bit flags that initPackages tests to decide which local cards to add.
     */
    private int productFlags;
    private int maxCount;        //优惠券  最大

    private PackageAdapter adapter;
    /**
     * Lets exactly one bind of position 0 take focus, so later rebinds of that card do not pull
     * focus back to the start of the row.
     */
    private boolean needsInitialFocus = true;
    private FocusNavigator focusHelper;

    private boolean isVip = false;
    private TextView describeView;
    private Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_select_package, null));

        readIntent();

        initViews();
        loadBackgroundImage();

        initPackages();
    }

    private void readIntent() {
        Intent intent = getIntent();
        videoId = intent.getStringExtra("video_id");
        sectionId = intent.getStringExtra("section_id");
        liveStartTime = intent.getStringExtra("live_start_time");
        videoType = intent.getIntExtra("video_type", -1);
        // Null when the screen is started through startPackageSelectForVideo; count, productFlags
        // and maxCount then stay 0, so initPackages adds no local cards.
        product = intent.getParcelableExtra("product_info");
        if (null != product) {
            count = product.getSportsTicketCount();
            productId = product.title;
            productFlags = product.getPayFlags();
            maxCount = product.ticketCount;
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.root_layout);
        loadingView = findViewById(R.id.loading_view);
        packageListView = (RecyclerView) findViewById(R.id.package_list_view);
        // The custom layout manager keeps left/right focus moves inside the row.
        packageListView.setLayoutManager(new FocusLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The 48 design-pixel gap is scaled to the screen width by SizeUtil.
        packageListView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(this)
                .scaleWidthPx(48)));
        adapter = new PackageAdapter();
        packageListView.setAdapter(adapter);
        // Shares the row with the key listeners set in onBindViewHolder, which forward their
        // events to it.
        focusHelper = new FocusNavigator(packageListView);

        describeView = (TextView) findViewById(R.id.package_describe_view);
    }

    private void setRootBackground(String url, Drawable drawable) {
        ImageLoader.loadBackground(rootLayout, url, drawable);
    }


    private class FocusLinearLayoutManager extends LinearLayoutManager {
        public FocusLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * For left/right moves from a list child, targets the adjacent adapter position; at either
         * end it returns the focused view itself so focus cannot leave the row. For example, with
         * 3 items and focus on position 2, pressing right gives 3 >= 3 and keeps focus. If the
         * neighbour is not attached, findViewByPosition returns null and RecyclerView falls back
         * to its default search.
         */
        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            // Views that are not row items, and up/down moves below, get the default focus search.
            if (focused == null || !(focused.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                return super.onInterceptFocusSearch(focused, direction);
            }
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                return super.onInterceptFocusSearch(focused, direction);
            }

            int itemCount = getItemCount();
            int position = getPosition(focused);
            if (direction == View.FOCUS_LEFT) {
                position -= 1;
            } else {
                position += 1;
            }

            if (position < 0) {
                return focused;
            } else if (position >= itemCount) {
                return focused;
            }

            return findViewByPosition(position);
        }
    }


    private class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {
        @Override
        public int getItemCount() {
            return packageList.size();
        }

        @Override
        public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (getItemCount() > -1) {
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.package_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.package_big_item, parent, false);
            }
            // Scales the inflated card from design pixels to this screen before the holder caches
            // it.
            SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
            return new PackageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PackageViewHolder holder, final int position) {
            final PackageCardView cardView = holder.cardView;

            final PackagesOfVideo.PackageBriefInfo info = packageList.get(position);

            LogUtils2.logInfoTagged("", "onBindViewHolder: " + info.logo + "," + info.title + "," + info.id + "," + position);

            cardView.setIconUrl(info.logo);
            cardView.setTitle(info.title, info.type);
            // The background resource depends on the isVip flag as well as on the item's own data.
            cardView.setBackgroundResource(info.getCardBackgroundRes(isVip));

            cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    cardView.setSelectedText(hasFocus);
                    if (hasFocus) {
                        // Looks the description up again at focus time, using the position
                        // captured when the card was bound.
                        describeView.setText(packageList.get(position).description);
                        BounceAnimHelper.getInstance().playFocusBounceAnimation(v, cardView.getFocusView());
                        if (cardView.getShimmerView() != null) {
                            cardView.getShimmerView().startShimmer();
                        }
                    } else {
                        BounceAnimHelper.getInstance().playFocusInAnimation(v, cardView.getFocusView());
                        if (cardView.getShimmerView() != null) {
                            cardView.getShimmerView().stopShimmer();
                        }
                    }
                }
            });

            // Forwards each key event to the focus navigator; returning false lets normal focus
            // movement and click handling still run.
            cardView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (focusHelper != null) {
                        focusHelper.handleKeyEvent(event, v, cardView.getFocusView(), false);
                    }
                    return false;
                }
            });


            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickCard(position);
                }
            });


            // The flag is cleared before requestFocus, so the navigator is seeded only once, with
            // the first card.
            if (position == 0 && needsInitialFocus) {
                needsInitialFocus = false;
                cardView.requestFocus();
                if (focusHelper != null) {
                    focusHelper.setFocusView(cardView);
                }
            }

            // Runs on every bind, so a card that is rebound after scrolling or a data change is
            // reported again.
            StatisticsReporter.reportProductPurchase(holder.cardView.getContext(), info.type, info.id);
        }
    }

    private static class PackageViewHolder extends RecyclerView.ViewHolder {

        public PackageViewHolder(View itemView) {
            super(itemView);
            cardView = (PackageCardView) itemView;
        }

        PackageCardView cardView;
    }

    /**
     * Launch variant for a product with coupon and flag data; the result comes back to the caller
     * under its own requestCode.
     */
    public static void startPackageSelect(Activity context, String videoId, String sectionId, String live_start_time, Product product, int videoType, int requestCode) {
        Intent i = new Intent(context, SelectPackageActivity.class);
        i.putExtra("video_id", videoId);
        i.putExtra("section_id", sectionId);
        i.putExtra("video_type", videoType);
        i.putExtra("live_start_time", live_start_time);
        i.putExtra("product_info", product);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * Launch variant without a product or live start time, so only server packages appear and live
     * single purchase gets a null start time.
     */
    public static void startPackageSelectForVideo(Activity context, String videoId, String sectionId, int videoType, int requestCode) {
        Intent i = new Intent(context, SelectPackageActivity.class);
        i.putExtra("video_id", videoId);
        i.putExtra("section_id", sectionId);
        i.putExtra("video_type", videoType);
        context.startActivityForResult(i, requestCode);
    }


    /**
     * Tags every child activity started from here, including the purchase and VIP screens, with
     * from_buy_video.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            intent.putExtra("from_buy_video", true);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Request 1 comes from clickBuySingle and request 2 from startVipValidity; any non-cancelled
     * result from either closes this screen with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils2.logInfoTagged("", "SelectPackageActivity onActivityResult: " + "resultCode" + resultCode + ", requestCode: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == 1 || requestCode == 2) {
            setResult(RESULT_OK);
            ActivityStack.remove(this);
        }
    }

    /**
     * Starts VIP validity under request code 2, which onActivityResult treats as a finished
     * purchase.
     */
    private void startVipValidity(String productId, String desc) {
        VIPValidityActivity.startForBuyVideo(this, productId, desc, 2);
    }


    private void showPackages() {
        LogUtils2.logInfoTagged("", "showPackages: ");
        packageListView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void loadPackages() {
        showLoading();
        DefaultCallback<PackagesOfVideo> callback = new DefaultCallback<PackagesOfVideo>() {
            @Override
            public void onSuccess(PackagesOfVideo result) {

                // A null or empty server result leaves only the local cards that initPackages
                // added.
                if (result != null && result.getPackageList() != null && !result.getPackageList().isEmpty()) {
                    LogUtils2.logInfoTagged("", "onSuccess: result" + result.getPackageList());
                    List<PackageBriefInfo> packages = result.getPackageList();
                    int size = packages.size();
                    // With more than 6 packages, each id 5 package is inserted at index 0 and the
                    // rest are appended after the local cards. For example, local [L] plus seven
                    // packages with the fourth being id 5 gives [p4, L, p1, p2, p3, p5, p6, p7].
                    // With 6 or fewer, the whole server list goes ahead of the local cards, so [L]
                    // plus three packages gives [p1, p2, p3, L].
                    if (size > 6) {
                        for (int i = 0; i < size; i++) {
                            PackageBriefInfo packageBriefInfo = packages.get(i);
                            if (packageBriefInfo.id == 5) {
                                packageList.add(0, packageBriefInfo);
                            } else {
                                packageList.add(packageBriefInfo);
                            }
                        }
                    } else {
                        packageList.addAll(0, packages);
                    }
                }
                // Success and failure both hide the spinner and refresh the row, so on failure
                // only the local cards remain visible.
                hideLoading();
                showPackages();
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                LogUtils2.logInfoTagged("", "getPackages onFail: " + errorResponseModel.getMessage());
                hideLoading();
                showPackages();
            }
        };
        // On-demand content is queried by video id and everything else by section id.
        if (videoType == 0) {
            SenderProvider.getSender().getPackagesOfVod(callback, videoId);
        } else {
            SenderProvider.getSender().getPackagesOfLive(callback, sectionId);
        }
    }

    /**
     * 获取背景图
     */
    public void loadBackgroundImage() {
        SenderProvider.getSender().getCommonImage(new DefaultCallback<CommonImageResultBean>() {
            @Override
            public void onSuccess(CommonImageResultBean result) {
                // A response that arrives after the screen is destroyed must not touch its views.
                if (isDestroyed) return;       //界面已销毁
                if (null != result && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                    String url = result.data.url;
                    // The cached drawable under the same key is the placeholder while the new URL
                    // loads; the URL is then saved under that key for the next visit.
                    setRootBackground(url, ImageDiskCache.getInstance().getDrawable2("SportsVip_Background"));
                    ImageDiskCache.getInstance().saveImage("SportsVip_Background", url);
                } else {
                    LogUtils2.logErrorTagged(TAG, "" + (result != null ? result.toString() : null));
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponse) {
                super.onFail(errorResponse);
                LogUtils2.logErrorTagged(TAG, errorResponse.message);
            }
        }, "3", "4", "SportsVip_Background");
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void sendPageAction(boolean isReceiverOnResume) {
        // Base page parameters come from buildPageParams; only the page title field is added here.
        Map<String, String> pageParams = buildPageParams();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=" + "会员购买-购买付费赛事页");
        pageParams.put("curl", stringBuilder.toString());

        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " onResume: " + isReceiverOnResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + stringBuilder.toString());

        // The receiver flag selects whether this is sent as a resume or a pause page event.
        StatisticsTools.setTypeParams(this, isReceiverOnResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, pageParams, getStatParams());
    }

    private Map<String, String> getStatParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        return params;
    }


    /**
     * The coupon (-2) and single-purchase (-1) cases start their action first and return, so the
     * VIP validity screen at the end is reached only by the other types.
     */
    private void onClickCard(int position) {
        LogUtils2.logInfoTagged("", "onClickCard: " + position);
        PackageBriefInfo item = packageList.get(position);
        String module = "";
        switch (item.type) {
            case 0:
                module = "";
                break;
            case 1:
                module = "";
                break;
            case 2:
                module = "";
                break;
            case -2:
                // The coupon request is asynchronous, so the click statistic below is sent before
                // its outcome is known.
                useCoupon();
                HashMap<String, String> pageParamsMap = new HashMap<>();
                pageParamsMap.put("pgtitle", "会员购买-购买付费赛事");
                String page = ClickStatReporter.joinParams(pageParamsMap);

                HashMap<String, String> cParamsMap = new HashMap<>();
                cParamsMap.put("product_id", String.valueOf(item.id));
                String cParams = ClickStatReporter.buildJsonParams(cParamsMap, module);

                ClickStatReporter.sendClickEvent(getActivityContext(), page, "", module, cParams);
                return;
            // Single purchase is started first; its result comes back under request code 1.
            case -1:
                onBuyClick();
                HashMap<String, String> pageMap = new HashMap<>();
                pageMap.put("pgtitle", "会员购买-购买付费赛事");
                String page2 = ClickStatReporter.joinParams(pageMap);

                HashMap<String, String> cParamsMap2 = new HashMap<>();
                cParamsMap2.put("product_id", String.valueOf(item.id));
                String cParams2 = ClickStatReporter.buildJsonParams(cParamsMap2, module);

                ClickStatReporter.sendClickEvent(getActivityContext(), page2, "", module, cParams2);
                return;
        }

        // Types 0, 1, 2 and any unlisted type all reach this path: send the click, then open VIP
        // validity.
        HashMap<String, String> pageParamsMap = new HashMap<>();
        pageParamsMap.put("pgtitle", "会员购买-购买付费赛事");
        String page = ClickStatReporter.joinParams(pageParamsMap);

        HashMap<String, String> cParamsMap = new HashMap<>();
        cParamsMap.put("product_id", String.valueOf(item.id));
        String cParams = ClickStatReporter.buildJsonParams(cParamsMap, module);

        ClickStatReporter.sendClickEvent(getActivityContext(), page, "", module, cParams);
        startVipValidity(item.id + "", item.title);
    }

    private void initPackages() {
        packageList = new ArrayList<>();
        // When bit 0x10 is set, the single-purchase card is added first, so it comes before the
        // coupon card.
        if ((productFlags & 0x10) == 16) {
            PackageBriefInfo info = new PackageBriefInfo();
            info.description = "";
            info.type = -1;
            packageList.add(info);
        }

        // The coupon card needs bit 1 and a count from 1 to maxCount; count 2 with maxCount 3
        // passes, while count 0 or count 4 with maxCount 3 adds nothing.
        if ((productFlags & 1) == 1 && count > 0 && count <= maxCount) {
            PackageBriefInfo info = new PackageBriefInfo();
            info.description = "";
            info.title = "" + maxCount + "" + count + "";
            info.type = -2;
            packageList.add(info);
        }
        // Runs after the local cards exist, so the ordering in onSuccess places server packages
        // relative to them.
        loadPackages();
    }

    private void onBuyClick() {
        clickBuySingle();
    }

    /**
     * 点击 单独购买
     */
    private void clickBuySingle() {
        // A videoType other than 0 or 1 makes the click do nothing.
        if (videoType == 0) {
            LogUtils2.logInfoTagged("", "clickBuySingle: vod");
            BaseProgramPayActivity.startBuyContentForResult(this, videoId, 1);
        } else if (videoType == 1) {
            LogUtils2.logInfoTagged("", "clickBuySingle: live");
            BaseProgramPayActivity.startLiveBuyForResult(this, sectionId, liveStartTime, 1);

        }
    }

    /**
     * 使用优惠券
     */
    private void useCoupon() {
        // Without a logged-in user name the click sends no request and shows no message.
        String userName = AtvUtils.getUserName();
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        String tmp = count + "";
        String productId = this.productId;
        // The signature is the MD5 hex of fixed fields, the user name, the count string and the
        // active secret key; the same count string is sent as the last argument, so the two must
        // stay identical.
        String signTmp = "OTT-sports" + "&" + userName + "&"
                + tmp + "&" + AppKeys.getActiveSecretKey();
        String sign = DigestUtils.md5Hex(signTmp);

        String businessType;
        String businessId;
        // Business type 2 pairs with the video id and type 3 with the section id, following the
        // same videoType split as loadPackages.
        if (videoType == 0) {
            businessType = "2";
            businessId = videoId;
        } else {
            businessType = "3";
            businessId = sectionId;
        }


        // business parameters sent as extparam
        StringBuilder extparam = new StringBuilder();
        extparam.append("appid=");
        extparam.append("");
        extparam.append("&appplt=");
        extparam.append("");
        extparam.append("&appver=");
        extparam.append(AppKeys.appId);
        extparam.append("&channel=");
        extparam.append(AppKeys.channelId);
        // The schedule date and sport id are appended only when CacheUtil holds them.
        if (CacheUtil.getScheduleDate() != null) {
            extparam.append("");
            extparam.append(CacheUtil.getScheduleDate());
        }
        if (CacheUtil.getSportId() != null) {
            extparam.append("&sectionId=");
            extparam.append(CacheUtil.getSportId());
        }
        // Only a non-null result whose isSuccess is true closes the screen with RESULT_OK; any
        // other reply shows the server's message, and a null result does nothing.
        SenderProvider.getSender().consumeCoupon(new DefaultCallback<ConsumeCouponBean>() {
            @Override
            public void onSuccess(ConsumeCouponBean result) {
                super.onSuccess(result);
                if (null != result) {
                    if (result.isSuccess()) {
                        setResult(RESULT_OK);
                        ActivityStack.remove(SelectPackageActivity.this);
                        SportsUtils.showToast(SelectPackageActivity.this, "观赛券使用成功", 1);
                    } else {
                        SportsUtils.showToast(SelectPackageActivity.this, result.getRetMsg(), 1);
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponse) {
                super.onFail(errorResponse);
                SportsUtils.showToast(SelectPackageActivity.this, "观赛券使用失败", 1);
            }
        }, "", "OTT-sports", productId, businessId, businessType, sign, userName, URLEncoder.encode(extparam.toString()), tmp);
    }

}
