/*
 * Shows a paged six-column grid of VIP packages for purchase on a TV screen, with the intent's
 * package type (0 league, 1 team, otherwise a generic package) choosing the title and statistics
 * labels. onCreate builds the views, requests page 1 and requests the screen background image;
 * page 1 replaces the adapter contents through showPackages, and later pages are appended. When
 * focus nears the last three rows, the grid layout manager calls PageLoader, which increments
 * currentPage and calls loadMorePackages, while loadingMore blocks overlapping page requests.
 * Clicking a package opens VIPValidityActivity, with the launch form chosen by login state, and
 * sends a click statistic. A RESULT_OK coming back is passed on to this screen's caller.
 */
package com.zalnera.atv.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.adapter.VipPackageAdapter;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.common.utils.CustomGridLayoutManager;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.vip.VIPPackagesBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with the adapter as its item event listener so that focus changes can swap the
 * per-item background.
 */
public class VIPTeamActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemEventListener{
    private final String TAG = VIPTeamActivity.class.getSimpleName();
    private TVRecyclerView recyclerView;

    private View contentView;
    private View backgroundView;
    private TextView countView;
    private View noDataView;
    private TextView loadingText;
    private View loadingView;
    /**
     * Read from the "vip_package_type" extra in initIntent, default 0. It picks the title in
     * initViews, the page title in sendPageAction and the id key in click statistics, and it is
     * sent as the type of every package request.
     */
    private int packageType;

    /**
     * Set just before the background image request is sent. Once it is set, later calls to
     * loadBackgroundImage return at once.
     */
    private boolean isRequesting;

    private VipPackageAdapter packageAdapter;

    private List<VIPPackagesBean.DataBean> packages;

    /**
     * Read by updateBackground with the item position as a decimal string key, for example "3".
     * Cleared whenever showPackages replaces the list, because positions then point to different
     * packages, and again in onDestroy.
     */
    private HashMap<String, Drawable> backgroundCache = new HashMap<>();

    /**
     * Combined with the "where_from" extra at click time to decide the external flag passed to
     * VIPValidityActivity.
     */
    private boolean fromExternal = false; // 来源：外部

    private FocusGridLayoutManager layoutManager;
    /**
     * totalPages and currentPage are overwritten from every successful response. PageLoader
     * compares them to decide whether another page exists.
     */
    private int totalPages = 1;
    private int currentPage = 1;

    /**
     * Position of the most recently focused item. A background load that finishes later uses it,
     * so the background follows the current focus and not the item that started the load.
     */
    private int backgroundIndex = 0;
    private View netErrorView;
    private String typeName;
    /**
     * True while a next-page request is in flight. PageLoader checks it, and loadMorePackages
     * clears it on every outcome.
     */
    private boolean loadingMore = false;

    /**
     * Asks the server for the screen background URL and loads it into contentView. The image last
     * saved to the disk cache under the same key is the placeholder and error drawable, so the old
     * background stays visible while loading or if loading fails.
     */
    private void loadBackgroundImage() {

        if (isRequesting) {
            return;
        }
        isRequesting = true;

        SenderProvider.getSender().getCommonImage(new DefaultCallback<CommonImageResultBean>() {
            @Override
            public void onSuccess(CommonImageResultBean vipBgResultBean) {
                // The callback can arrive after the activity is destroyed, so views are left alone
                // then.
                if (isDestroyed) {
                    return;
                }

                if (vipBgResultBean == null || vipBgResultBean.data == null || TextUtils.isEmpty(vipBgResultBean.data.url)) {
                    LogUtils2.logErrorTagged(TAG, "" + (vipBgResultBean != null ? vipBgResultBean.toString() : null));
                    return;
                }

                String url = vipBgResultBean.data.url;
                Drawable drawable = ImageDiskCache.getInstance().getDrawable2("SportsVip_Background");

                ImageLoader.loadWithOptions(url, new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(drawable).error(drawable),
                        new com.bumptech.glide.request.target.CustomViewTarget<View, Drawable>(contentView) {
                            @Override
                            protected void onResourceCleared(@Nullable Drawable placeholder) {
                                view.setBackground(placeholder);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                view.setBackground(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                view.setBackground(resource);
                            }
                        });

                // The URL is saved right after the load is started, not after it completes, so the
                // next launch finds this image under the key.
                ImageDiskCache.getInstance().saveImage("SportsVip_Background", url);
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                LogUtils2.logErrorTagged(TAG, errorResponseModel.message);
            }
        }, "3", "4", "SportsVip_Background");
    }

    /**
     * Extra parameter map given as the last argument to StatisticsTools.setTypeParams in
     * sendPageAction.
     */
    private Map<String, String> getStatisticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        return params;

    }

    /**
     * Must run after setContentView, because every field here comes from findViewById. It also
     * reads packageType and typeName, so those must already be set.
     */
    private void initViews() {
        contentView = findViewById(ViewIdConstants.vip_team_content);
        backgroundView = findViewById(ViewIdConstants.vip_team_bg);
        findViewById(ViewIdConstants.vip_team_shade);

        TextView titleView = (TextView) findViewById(ViewIdConstants.vip_team_shade_title);
        countView = (TextView) findViewById(ViewIdConstants.vip_team_shade_nums);
        noDataView = findViewById(ViewIdConstants.lay_no_data);
        loadingText = (TextView) findViewById(ViewIdConstants.data_loading_textview);
        loadingView = findViewById(ViewIdConstants.lay_data_loading);
        netErrorView =  findViewById(ViewIdConstants.lay_net_error);

        recyclerView = (TVRecyclerView) findViewById(ViewIdConstants.recyclerView_team);

        // The offset is a design value of 102 px scaled to the screen width, as are all the sizes
        // below.
        recyclerView.setOffset(SizeUtil.getInstance(this.getApplicationContext()).scaleWidthPx(102));

        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        recyclerView.setUpInterceptFocus(true);
        recyclerView.setFlipPages(true);

        final int itemWidth = SizeUtil.getInstance(this).scaleWidthPx(350);
        final int itemHeight = SizeUtil.getInstance(this).scaleWidthPx(200);
        // Six columns of 350×200 design-px cells. Passing PageLoader lets focus movement near the
        // end of the list trigger the next page.
        layoutManager = new FocusGridLayoutManager(this, 6, itemWidth, itemHeight, new PageLoader());

        final int padding = SizeUtil.getInstance(this).scaleWidthPx(8);
        final int gap = SizeUtil.getInstance(this).scaleWidthPx(16);
        // Each item gets 8 scaled px above and below and 16 scaled px left and right. Neighbouring
        // items are therefore 32 px apart across and 16 px apart down, before scaling.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = padding;
                outRect.bottom = padding;
                outRect.left = gap;
                outRect.right = gap;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Every item takes one span, so each row holds exactly six packages. The three-row
        // look-ahead in FocusGridLayoutManager relies on this.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        itemClickListener = new VipItemListener();

        // The adapter reports focus changes to this activity and reports package clicks and
        // background changes to VipItemListener.
        packageAdapter = new VipPackageAdapter(this, packages, this);
        packageAdapter.setItemListener(itemClickListener);
        packageAdapter.onMessage(typeName);

        // The count text starts empty and is filled in by loadVipPackages once a page arrives.
        if (packageType == 0 /*联赛*/) {
            titleView.setText("选择开通赛事");
            countView.setText("");
        } else if (packageType == 1 /*球队*/) {
            titleView.setText("选择开通球队");
            countView.setText("");
        } else {
            titleView.setText("选择开通会员包");
            countView.setText("");
        }

        recyclerView.setAdapter(packageAdapter);

    }

    /**
     * The old count is recorded before appending so the insert notice covers only the new items.
     * For example, 24 existing items plus 24 new ones gives an insert at position 24 with count
     * 24.
     */
    private void appendPackages(List<VIPPackagesBean.DataBean> data) {
        if (packageAdapter != null) {
            int startPosition = packageAdapter.getItemCount();
            packageAdapter.appendPackages(data);
            packageAdapter.notifyItemRangeInserted(startPosition, packageAdapter.getItemCount() - startPosition);
        }
    }

    /**
     * A null list means the request failed and shows the network error view. An empty list shows
     * the no-data view with text taken from typeName. In both cases the adapter contents are still
     * replaced with the given list.
     */
    private void showPackages(final List<VIPPackagesBean.DataBean> datas) {

        if (packageAdapter != null) {
            // Positions are about to be reused by a new list, so cached backgrounds would belong
            // to the wrong items.
            backgroundCache.clear();

            loadingView.setVisibility(View.INVISIBLE);

            //null为网络请求失败的情况；
            if (datas == null) {
                netErrorView.setVisibility(View.VISIBLE);
            } else if (datas.size() == 0) {

                // 后台返回结果为空；
                String title = typeName;
                String post = "";
                if (title != null && title.endsWith(post)) {
                    title = title.substring(0, title.length() - 2);
                }
                loadingText.setText(title);
                noDataView.setVisibility(View.VISIBLE);
            }

            packageAdapter.replacePackages(datas);
            packageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        // Without an intent, the defaults remain: type 0, not external and no type name.
        if (intent == null) {
            return;
        }

        packageType = intent.getIntExtra("vip_package_type", 0);
        fromExternal = intent.getBooleanExtra("tvsports_vip_external", false);

        typeName = intent.getStringExtra("vip_type_name");
        intent.getBooleanExtra("vip_block_ad", false);
    }

    /**
     * Reports resume or pause to StatisticsTools. The "curl" value carries the page title chosen
     * by packageType.
     */
    @Override
    protected void sendPageAction(boolean isResume) {
        Map<String, String> params = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();

        if (packageType == 0) {

            stringBuilder.append("pgtitle=会员购买-赛事包选择页");
        } else if (packageType == 1) {

            stringBuilder.append("");
        }
        params.put("curl", stringBuilder.toString());

        LogUtils2.logInfoTagged("ott_statistics setSaPageAction", TAG + " onResume: " + isResume);
        LogUtils2.logInfoTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + stringBuilder.toString());

        StatisticsTools.setTypeParams(this, isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, params, getStatisticsParams());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so RESULT_OK from any screen started from here is
        // forwarded to this screen's caller, and this activity is removed from ActivityStack.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ActivityStack.remove(this);
        }
    }

    /**
     * The layout must be set before initViews runs its lookups. initViews must finish before
     * either request, because their callbacks use packageAdapter, countView and contentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_vip_team);
        initViews();

        loadVipPackages(packageType);
        loadBackgroundImage();
    }

    @Override
    protected void onDestroy() {
        backgroundCache.clear();
        super.onDestroy();
    }

    // tv_pacage_type 购买套餐类型 0联赛 1球队
    public static void startWithTypeName(Activity context, int tv_pacage_type, String typeName, boolean isBlockAD, boolean fromExternal) {
        // Started for result with request code 0 so the calling activity can react when a purchase
        // flow ends in RESULT_OK.
        Intent intent = new Intent(context, VIPTeamActivity.class);
        intent.putExtra("from_internal", "1");
        intent.putExtra("tvsports_vip_external", fromExternal);
        intent.putExtra("vip_package_type", tv_pacage_type);
        intent.putExtra("vip_type_name", typeName);
        intent.putExtra("vip_block_ad", isBlockAD);
        context.startActivityForResult(intent, 0);
    }

    public static void startFrom(Activity context, int pageType, String whereFrom) {
        // No type name or external flag is set, so initIntent leaves typeName null and
        // fromExternal false.
        Intent intent = new Intent(context, VIPTeamActivity.class);
        intent.putExtra("from_internal", whereFrom);
        intent.putExtra("vip_package_type", pageType);
        context.startActivityForResult(intent, 0);
    }


    /**
     * A cache miss clears the background to null instead of keeping the previous item's image.
     */
    private void updateBackground(int previousIndex) {
        if (backgroundView != null) {
            Drawable background = backgroundCache.get(previousIndex + "");
            if (background != null) {
                backgroundView.setBackground(background);
            } else {
                backgroundView.setBackground(null);
            }
        }
    }

    /**
     * Always asks for page 1, the last argument. A null result, destroyed activity, unsuccessful
     * result other than code 4009, or failure goes to the error view. Code 4009 or a null data
     * list goes to the empty view. Otherwise the page replaces the list if it is page 1, or is
     * appended if it is a later page.
     */
    private void loadVipPackages(final int type) {
        SenderProvider.getSender().getVIPPackage(new DefaultCallback<VIPPackagesBean>() {
            @Override
            public void onSuccess(VIPPackagesBean result) {
                LogUtils2.logDebug("getVIPPackage-onSuccess-result=" + result);
                if (isDestroyed || result == null) {
                    showPackages(null);
                    return;
                }

                LogUtils2.logDebug("getVIPPackage-onSuccess-result.isSuccess=" + result.isSuccess() + "," + result.getMsg());
                if (result.isSuccess() == false) {
                    // 4009 按空数据处理
                    if (result.getCode() == 4009 ) {
                        showPackages(new ArrayList<>());

                    } else {
                        showPackages(null);
                    }
                    return;
                }

                List<VIPPackagesBean.DataBean> packages = result.getData();
                if (packages == null) {
                    showPackages(new ArrayList<VIPPackagesBean.DataBean>());
                    return;
                }

                LogUtils2.logDebug("getVIPPackage-onSuccess-getData.size=" + result.getData().size());

                // The server's paging totals drive PageLoader from here on.
                totalPages = result.getTotal_pages();
                currentPage = result.getCurrent_page();
                if (currentPage == 1) {
                    showPackages(packages);
                } else if (currentPage > 1){
                    appendPackages(packages);
                }

                // Shows the size of this response's list, not a running total. For example, a
                // first page of 24 packages shows "24".
                countView.setText(packages.size() + "");

            }

            @Override
            public void onFail(ErrorResponseModel error) {
                LogUtils2.logDebug("getVIPPackage-onFail-error=" + error.getMessage());
                showPackages(null);
            }
        },type ,AppKeys.channelId,1);
    }

    private void loadMorePackages(final int type, final int page) {
        // Set before the request is sent so that further focus moves do not start a second page
        // request.
        loadingMore = true;
        SenderProvider.getSender().getVIPPackage(new DefaultCallback<VIPPackagesBean>() {
            @Override
            public void onSuccess(VIPPackagesBean result) {
                LogUtils2.logDebug("getVIPPackage-onSuccess-result=" + result);
                // Every early exit clears loadingMore so paging can resume. A response that
                // arrives after loadingMore was already cleared is ignored.
                if (isDestroyed || result == null || !loadingMore) {
                    loadingMore = false;
                    return;
                }

                LogUtils2.logDebug("getVIPPackage-onSuccess-result.isSuccess=" + result.isSuccess() + "," + result.getMsg());
                if (result.isSuccess() == false) {
                    loadingMore = false;
                    return;
                }

                List<VIPPackagesBean.DataBean> packages = result.getData();
                if (packages == null) {
                    loadingMore = false;
                    return;
                }

                LogUtils2.logDebug("getVIPPackage-onSuccess-getData.size=" + result.getData().size());

                totalPages = result.getTotal_pages();
                currentPage = result.getCurrent_page();
                appendPackages(packages);

                countView.setText(packages.size() + "");
                loadingMore = false;

            }

            @Override
            public void onFail(ErrorResponseModel error) {
                loadingMore = false;
                // Rolls back the increment made in PageLoader so the next trigger asks for the
                // same page again. For example, if page 3 fails, currentPage becomes 2, and the
                // next onLoadMore requests 3 again.
                currentPage = page - 1;
                LogUtils2.logDebug("getVIPPackage-onFail-error=" + error.getMessage());
            }
        },type ,AppKeys.channelId,page);
    }

    @Override
    public void onItemFocusChange(View view, View view1, boolean b, int position, boolean b1) {
        if (b) {
            backgroundIndex = position;
            updateBackground(backgroundIndex);
        }
        recyclerView.setLastBorderView(view1);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    private VipItemListener itemClickListener;

    private class VipItemListener implements VipPackageAdapter.OnPackageClickListener {

        @Override
        public void onItemClick(View view, VIPPackagesBean.DataBean packageid) {
            LogUtils2.logDebug("onItemClick--view=" + view + ",data=" + packageid.getPackage_id() + "," + packageid.getThirdpid());
            String stringExtra = getIntent().getStringExtra("where_from");
            boolean fromExternal1 = VIPTeamActivity.this.fromExternal || "where_from_outer".equals(stringExtra);

            // 是否登录判断
            IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
            if(userCenterService == null || !userCenterService.isLogined()){
                VIPValidityActivity.startWithPackageObject(VIPTeamActivity.this, packageid, fromExternal1);

            }else{
                VIPValidityActivity.startWithPackageType(VIPTeamActivity.this,
                        packageid.getThirdpid(),
                        packageid.getPackage_name(),
                        fromExternal1, packageid.getPackage_type());
            }

            Map<String, String> map = new HashMap<String, String>();
            // This overwrites the typeName field, which showPackages also reads for its no-data
            // text.
            typeName = packageType == 0 ? "赛事包选择页" : "";
            map.put("pgtitle", "" + typeName);
            String pageParams = ClickStatReporter.joinParams(map);

            Map<String, String> params = new HashMap<String, String>();
            String board = "";
            // Type 0 reports the package id as a competition id and type 1 as a team id. Other
            // types send no id.
            if (packageType == 0) {
                params.put("pptv_competition_id", String.valueOf(packageid.getPackage_id()));
            } else if (packageType == 1) {
                params.put("team_id", String.valueOf(packageid.getPackage_id()));
            }
            String jsonParams = ClickStatReporter.buildJsonParams(params, board);
            ClickStatReporter.sendClickEvent(getActivityContext(), pageParams, "", board, jsonParams);
        }

        @Override
        public void onBackgroundChanged(String keyName, int previousIndex) {
            // 当前页面的主海报背景
            if (TextUtils.isEmpty(keyName)) {
                loadBackgroundImage();
            } else {
                loadBackground(keyName, 0, backgroundCache, previousIndex);
            }
        }
    }

    /**
     * Clear and failure callbacks set their drawable straight onto backgroundView. On success, the
     * loaded drawable is not applied directly. Instead, the background is refreshed from
     * backgroundCache for the currently focused position.
     */
    private void loadBackground(final String originUrl, final int previousIndex, final HashMap<String, Drawable> cache, final int index) {

        ImageLoader.loadIntoTarget(originUrl, previousIndex,
                new com.bumptech.glide.request.target.CustomViewTarget<View, Drawable>(backgroundView) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        view.setBackground(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        view.setBackground(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        updateBackground(backgroundIndex);
                    }
                });

    }


    /**
     * Grid layout manager that turns focus searches into load-more signals and adjusts rightward
     * focus near the end of the list.
     */
    private static class FocusGridLayoutManager extends CustomGridLayoutManager {
        public FocusGridLayoutManager(Context context, int spanCount, int itemWidth, int itemHeight, LoadMoreListener listener) {
            super(context, spanCount, itemWidth, itemHeight);

            loadMoreListener = listener;
        }

        private LoadMoreListener loadMoreListener;

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            View parent = super.onInterceptFocusSearch(focused, direction);

            int childPosition = getPosition(focused);

            // The focused item's position stands in for the first visible position in the
            // look-ahead check.
            int firstVisibleItemPosition = childPosition;
            int visibleItemCount = getChildCount();
            int totalItemCount = getItemCount();

            // 焦点进入最后三行时加载下一页
            if (firstVisibleItemPosition >= (totalItemCount - getSpanCount()*3)) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }

            switch (direction) {
                // Moving right from the second-to-last item sends focus to the last attached
                // child. For example, with 48 items, pressing right at position 46 targets that
                // child.
                case View.FOCUS_RIGHT:
                    int count = totalItemCount - 2;
                    if (childPosition == count) {
                        parent = getChildAt(visibleItemCount - 1);
                    }
                    break;

            }

            return parent;
        }
    }

    /**
     * Called by FocusGridLayoutManager when focus enters the last three rows.
     */
    private interface LoadMoreListener {
        void onLoadMore();
    }

    // 加载更多
    private class PageLoader implements LoadMoreListener{

        @Override
        public void onLoadMore() {

            // Does nothing once the last page is reached or while a request is pending. For
            // example, with currentPage 2 and totalPages 2, no request is made.
            if (currentPage >= totalPages || loadingMore) {
                return;
            }

            LogUtils2.logDebug("LoadingDataImpl---startLoading--mCurrentPage=" + currentPage + ",mTotalPages=" + totalPages);

            // Incremented before the request. loadMorePackages rolls it back if the request fails.
            currentPage++;
            loadMorePackages(packageType, currentPage);
        }
    }
}
