/*
 * Shows a paged six-column grid of VIP packages of one type, which comes from the launch intent,
 * and opens the validity screen for the package that is clicked. onCreate builds the views, asks
 * for page 1 through loadVipPackages and asks for a shared background image. Later pages come from
 * loadPackagePage, which LoadMoreListenerImpl calls when the layout manager's focus search nears
 * the end, more pages exist and no request is in flight. Item background drawables are cached by
 * position and shown for the focused item. A RESULT_OK from the launched screen is passed back,
 * and the stacked activities are closed.
 */
package com.ixraren.tvsports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.VIPTeamAdapter;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.utils.CustomGridLayoutManager;
import com.ixraren.tvsports.common.utils.ImageLoader;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.model.vip.VIPPackagesBean;
import com.ixraren.tvsports.model.vip.VIPPackagesBean.DataBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item focus changes from the adapter arrive through onItemFocusChange, and clicks go through
 * PackageClickHandler.
 */
public class VIPTeamActivity extends BaseActivity implements BaseRecyclerAdapter.ItemEventListener {
    private final String logTag = getClass().getSimpleName();
    private TVRecyclerView teamRecyclerView;
    private PackageClickHandler itemListener;
    private VIPTeamAdapter adapter;
    private List<DataBean> packageList;

    private TextView shadeNumsText;
    private View contentView, backgroundView, netErrorView;
    private TextView loadingText;

    private View shadeView;

    private FocusLoadLayoutManager layoutManager;
    private View noDataView, loadingView;
    /**
     * Keys are adapter positions turned into strings, for example "3" for position 3; showPackages
     * clears the map because a new list makes old positions meaningless.
     */
    private HashMap<String, Drawable> drawableCache = new HashMap<>();
    /**
     * Latches the first call of loadBackgroundImage, so the shared background is requested at most
     * once per activity, even when loadBg falls back to it for many items.
     */
    private boolean imageRequested;
    private int[] location = new int[2];
    private int packageType;
    private boolean externalEntry = false;
    /**
     * totalPages and currentPage both start at 1, so onLoadMore does nothing until a page-1
     * response brings the real page count.
     */
    private int totalPages = 1;
    private int currentPage = 1;
    private String typeName;
    private boolean blockAd = false;
    /**
     * The image-load callbacks reapply the background for this position, not for the position that
     * just loaded, so a late image for another item never replaces the focused item's background.
     */
    private int focusedPosition = 0;

    /**
     * Marks the launch as internal with "1" and carries the group id, name and ad flag; request
     * code 0 lets onActivityResult relay a finished purchase.
     */
    public static void start(Activity activity, int groupId, String groupName, boolean isBlockAd, boolean from) {
        Intent intent = new Intent(activity, VIPTeamActivity.class);
        intent.putExtra("from_internal", "1");
        intent.putExtra("tvsports_vip_external", from);
        intent.putExtra("vip_package_type", groupId);
        intent.putExtra("vip_type_name", groupName);
        intent.putExtra("vip_block_ad", isBlockAd);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Sets only the source and the type, so initIntent leaves externalEntry false, typeName null
     * and blockAd false.
     */
    public static void startWithSource(Activity activity, int groupId, String source) {
        Intent intent = new Intent(activity, VIPTeamActivity.class);
        intent.putExtra("from_internal", source);
        intent.putExtra("vip_package_type", groupId);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_team);
        initViews();
        //动态获取赛事包
        loadVipPackages(packageType);
        // Runs alongside the package request, and both results arrive asynchronously.
        loadBackgroundImage();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            //赛事包和球队包类型
            packageType = intent.getIntExtra("vip_package_type", 0);
            // The defaults of 0 for the type and false for the flags apply when an extra is
            // missing; type 0 gives the event-package page.
            externalEntry = intent.getBooleanExtra("tvsports_vip_external", false);
            typeName = intent.getStringExtra("vip_type_name");
            blockAd = intent.getBooleanExtra("vip_block_ad", false);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the cached drawables before the base class tears the activity down.
        drawableCache.clear();
        super.onDestroy();
    }

    private void initViews() {
        contentView = findViewById(R.id.vip_team_content);
        backgroundView = findViewById(R.id.vip_team_bg);
        shadeView = findViewById(R.id.vip_team_shade);
        TextView shadeTitleText = (TextView) findViewById(R.id.vip_team_shade_title);
        shadeNumsText = (TextView) findViewById(R.id.vip_team_shade_nums);
        noDataView = findViewById(R.id.lay_no_data);
        loadingText = (TextView) findViewById(R.id.data_loading_textview);
        loadingView = findViewById(R.id.lay_data_loading);
        netErrorView = findViewById(R.id.lay_net_error);
        teamRecyclerView = (TVRecyclerView) findViewById(R.id.recyclerView_team);
        // The offset, the item sizes and the spacings are all passed through SizeUtil.scale.
        teamRecyclerView.setOffset(SizeUtil.getInstance(getApplicationContext()).scale(102));
        teamRecyclerView.setLeftInterceptFocus(true);
        teamRecyclerView.setRightInterceptFocus(true);
        teamRecyclerView.setUpInterceptFocus(true);
        teamRecyclerView.setFlipPages(true);
        int gridItemWidth = SizeUtil.getInstance(this).scale(350);
        int gridItemHeight = SizeUtil.getInstance(this).scale(200);
        // Six columns, with LoadMoreListenerImpl attached so that focus movement can trigger
        // paging.
        layoutManager = new FocusLoadLayoutManager(this,
                6, gridItemWidth, gridItemHeight, new LoadMoreListenerImpl());
        final int verticalSpacing = SizeUtil.getInstance(this).scale(8);
        final int horizontalSpacing = SizeUtil.getInstance(this).scale(16);
        // Every item gets the same margin on each side, so neighbours sit twice the margin apart:
        // 16 scaled units between rows and 32 between columns.
        teamRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            }
        });
        teamRecyclerView.setLayoutManager(layoutManager);
        // Each item takes one span, so every row holds exactly six items.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        itemListener = new PackageClickHandler();
        // packageList is never assigned in this class, so the adapter starts with null and gets
        // its content only through updateList and addList.
        adapter = new VIPTeamAdapter(this, packageList, this);
        adapter.setOnItemLitener(itemListener);
        adapter.setmVipTypeName(typeName);
        // Type 0 titles the page for events, type 1 for teams, and any other value for membership
        // packages; the count reads "0个" until a page arrives.
        if (packageType == 0) {
            shadeTitleText.setText("选择开通赛事");
            shadeNumsText.setText("0个");
        } else if (packageType == 1) {
            shadeTitleText.setText("选择开通球队");
            shadeNumsText.setText("0个");
        } else {
            shadeTitleText.setText("选择开通会员包");
            shadeNumsText.setText("0个");
        }
        teamRecyclerView.setAdapter(adapter);
    }

    /**
     * A position with no cached drawable clears the background, so the previous item's image does
     * not stay behind the newly focused item.
     */
    private void applyBackground(int position) {
        if (backgroundView != null) {
            Drawable dr = drawableCache.get(position + "");
            if (dr != null) {
                backgroundView.setBackgroundDrawable(dr);
            } else {
                backgroundView.setBackgroundDrawable(null);
            }
        }
    }

    private class PackageClickHandler implements VIPTeamAdapter.OnItemListener {
        @Override
        public void onItemClick(View view, DataBean data) {
            TLog.d("onItemClick--view=" + view + ",data=" + data.getPackage_id() + "," + data.getThirdpid());
            // The purchase flow counts as external when either the start flag or a
            // "where_from_outer" value in where_from says so.
            String whereFrom = getIntent().getStringExtra("where_from");
            boolean fromExternal = externalEntry || ("where_from_outer".equals(whereFrom));
            // A logged-in user goes to the validity screen with the third-party id, name and type;
            // otherwise the whole DataBean is passed.
            if (UserInfoManager.getInstance().isLogined()) {
                VIPValidityActivity.startWithType(VIPTeamActivity.this, data.getThirdpid(), data.getPackage_name(),
                        fromExternal, data.getPackage_type());
            } else {
                VIPValidityActivity.startWithPackage(VIPTeamActivity.this, data, fromExternal);
            }
            Map<String, String> aLink = new HashMap<>();
            // This overwrites the typeName field with the page label, and showPackages later uses
            // that field for its empty-state text.
            typeName = packageType == 0 ? "赛事包选择页" : "球队包选择页";
            aLink.put("pgtitle", "会员购买-" + typeName);
            String aLinkParams = ClickSA.getPageId(aLink);
            String applyLink = "";
            Map<String, String> evLink = new HashMap<>();
            // The click id and the single evLink key depend on the type; for other types both stay
            // empty and the event is still sent.
            if (packageType == 0) {
                applyLink = "90000073";
                evLink.put("pptv_competition_id", String.valueOf(data.getPackage_id()));
            } else if (packageType == 1) {
                applyLink = "90000074";
                evLink.put("team_id", String.valueOf(data.getPackage_id()));
            }
            String evlinkParams = ClickSA.getVdid(evLink, applyLink);
            ClickSA.sendClickEvent(getActivityContext(), aLinkParams, "", applyLink, evlinkParams);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus, int position) {
            // VIPTeamAdapter does not call this; focus reaches the activity's onItemFocusChange.
        }

        @Override
        public void loadBg(String url, int position) {
            // An empty URL falls back to the shared background request, which does nothing after
            // its first call.
            if (TextUtils.isEmpty(url)) {
                loadBackgroundImage();
            } else {
                loadPackageImage(url, 0, drawableCache, position);
            }
        }
    }

    /**
     * The drawable is stored in the given cache under the position key; on completion the focused
     * item's background is applied again.
     */
    private void loadPackageImage(String sourcePath, int scaleFactor, HashMap<String, Drawable> drawableCache, final int position) {
        ImageLoader.loadImageWithCallback(this, drawableCache, sourcePath, scaleFactor, position + "", new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadComplete() {
                applyBackground(focusedPosition);
            }
        });
    }

    private void loadBackgroundImage() {
        if (!imageRequested) {
            imageRequested = true;
            RequestSender.getInstance().getCommonImage(new ResponseCallback<CommonImageResultBean>() {
                @Override
                public void onSuccess(CommonImageResultBean result) {
                    // Results that arrive after destruction are ignored, so views are not touched
                    // once the activity is gone.
                    if (!isDestroyed) {
                        if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                            String path = result.data.url;
                            // The path cached under the same key is handed to the loader, and the
                            // new path is then stored for the next load.
                            ImageLoader.loadBackground(contentView,
                                    path, ImageDiskCache.getInstance().getCacheImage("SportsVip_Background"));
                            ImageDiskCache.getInstance().putCacheImage("SportsVip_Background", path);
                        } else {
                            TLog.e(logTag, "图片接口返回参数缺失" + (result != null ? result.toString() : null));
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

    private class LoadMoreListenerImpl implements OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // Fires only when more pages exist and no page request is in flight. currentPage
            // advances before the request, and onFail rolls it back.
            if (currentPage < totalPages && !requesting) {
                TLog.d("LoadingDataImpl---startLoading--mCurrentPage=" + currentPage + ",mTotalPages=" + totalPages);
                currentPage += 1;
                loadPackagePage(packageType, currentPage);
            }
        }
    }

    /**
     * 动态加载VIP赛事包和球队包
     */
    private void loadVipPackages(int type) {
        // Always asks for page 1. Null data or result code 4009 leads to the empty state, while
        // other failures, a null result or a destroyed activity lead to the error view.
        RequestSender.getInstance().getVIPPackage(new ResponseCallback<VIPPackagesBean>() {
            @Override
            public void onSuccess(VIPPackagesBean result) {
                TLog.d("getVIPPackage-onSuccess-result=" + result);
                if (!isDestroyed && result != null) {
                    TLog.d("getVIPPackage-onSuccess-result.isSuccess=" + result.isSuccess() + "," + result.getMsg());
                    if (result.isSuccess()) {
                        List<DataBean> data = result.getData();
                        if (data == null) {
                            showPackages(new ArrayList<DataBean>());
                        } else {
                            TLog.d("getVIPPackage-onSuccess-getData.size=" + result.getData().size());
                            // The server's paging values replace the local ones, which lets
                            // onLoadMore fetch further pages.
                            totalPages = result.getTotal_pages();
                            currentPage = result.getCurrent_page();
                            // A page-1 response replaces the list, a later page is appended, and a
                            // current_page below 1 changes nothing in the list.
                            if (currentPage == 1) {
                                showPackages(data);
                            } else if (currentPage > 1) {
                                appendPackages(data);
                            }
                            // The count shows the size of this response only, not the running
                            // total.
                            shadeNumsText.setText(data.size() + "个");
                        }
                    } else {
                        if (result.getCode() == 4009) {
                            showPackages(new ArrayList<DataBean>());
                        } else {
                            showPackages(null);
                        }
                    }
                } else {
                    showPackages(null);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.d("getVIPPackage-onFail-error=" + error.getMessage());
                showPackages(null);
            }
        }, type, ApiConstants.PLATFORM, 1);
    }

    /**
     * Null shows the network-error view and an empty list shows the no-data view; in both cases
     * the adapter still receives the list.
     */
    private void showPackages(List<DataBean> data) {
        if (adapter != null) {
            drawableCache.clear();
            loadingView.setVisibility(View.INVISIBLE);
            if (data == null) {
                netErrorView.setVisibility(View.VISIBLE);
            } else if (data != null && data.size() == 0) {
                String name = typeName;
                //去除赛事联赛后面是 "会员"两个字
                if (name != null && name.endsWith("会员")) {
                    name = name.substring(0, name.length() - 2);
                }
                loadingText.setText(name);
                noDataView.setVisibility(View.VISIBLE);
            }
            adapter.updateList(data);
            adapter.notifyDataSetChanged();
        }
    }

    private void appendPackages(List<DataBean> data) {
        if (adapter != null) {
            // With 18 items already present and 18 more added, this notifies an insertion of 18
            // items at position 18.
            int prevCount = adapter.getItemCount();
            adapter.addList(data);
            int afterCount = adapter.getItemCount();
            adapter.notifyItemRangeInserted(prevCount, afterCount - prevCount);
        }
    }

    /**
     * Set before each page request and cleared in every callback branch, so onLoadMore never
     * starts a second request while one is pending.
     */
    private boolean requesting = false;

    private void loadPackagePage(final int type, final int page) {
        requesting = true;
        RequestSender.getInstance().getVIPPackage(new ResponseCallback<VIPPackagesBean>() {
            @Override
            public void onSuccess(VIPPackagesBean result) {
                TLog.d("getVIPPackage-onSuccess-result=" + result);
                // Responses are also dropped when requesting is no longer set, and the flag is
                // cleared on every exit.
                if (!isDestroyed && result != null && requesting) {
                    TLog.d("getVIPPackage-onSuccess-result.isSuccess=" + result.isSuccess() + "," + result.getMsg());
                    if (result.isSuccess()) {
                        List<DataBean> data = result.getData();
                        if (data == null) {
                            requesting = false;
                        } else {
                            TLog.d("getVIPPackage-onSuccess-getData.size=" + result.getData().size());
                            totalPages = result.getTotal_pages();
                            // Taking current_page from the server keeps the next onLoadMore
                            // request at the page after the one just received.
                            currentPage = result.getCurrent_page();
                            appendPackages(data);
                            shadeNumsText.setText(data.size() + "个");
                            requesting = false;
                        }
                    } else {
                        requesting = false;
                    }
                } else {
                    requesting = false;
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                requesting = false;
                // Rolls the page back so that the next focus search asks for the same page again;
                // if page 3 fails, currentPage becomes 2 and the retry requests 3.
                currentPage = page - 1;
                TLog.d("getVIPPackage-onFail-error=" + error.getMessage());
            }
        }, type, ApiConstants.PLATFORM, page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers the relay; cancelled or other results leave this page open.
        if (resultCode == Activity.RESULT_OK) {
            // Passes the purchase result up, then closes the stacked activities through
            // ActivityManager.
            setResult(Activity.RESULT_OK);
            ActivityManager.exitAllActivity();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemFocusChange(View convertView, View view, boolean hasFocus, int position, boolean isPlaying) {
        // Only gaining focus moves the background, but the border view is updated on both gain and
        // loss.
        if (hasFocus) {
            focusedPosition = position;
            applyBackground(focusedPosition);
        }
        teamRecyclerView.setLastBorderView(view);
    }

    /**
     * Grid layout manager that triggers paging from focus search and fixes the RIGHT step at the
     * second-to-last item.
     */
    private static class FocusLoadLayoutManager extends CustomGridLayoutManager {
        private OnLoadMoreListener loadMoreListener;

        public FocusLoadLayoutManager(Context context, int spanCount, int itemWidth, int itemHeight, OnLoadMoreListener loadMoreListener) {
            super(context, spanCount, itemWidth, itemHeight);
            this.loadMoreListener = loadMoreListener;
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            // The base result is computed first and is returned unless the special case below
            // applies.
            View view = super.onInterceptFocusSearch(focused, direction);
            int currentPos = getPosition(focused);
            int totalCount = getItemCount();
            int visibleCount = getChildCount();
            //焦点进入最后三行时加载下一页
            if (currentPos >= (totalCount - getSpanCount() * 3)) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
            //倒数第二项按右键时焦点移到最后一个子视图
            if (currentPos == (totalCount - 2) && direction == View.FOCUS_RIGHT) {
                return getChildAt(visibleCount - 1);
            }
            return view;
        }
    }

    /**
     * Callback through which the layout manager asks the activity for the next page without
     * holding a reference to it.
     */
    private interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    protected void setSaPageAction(boolean resume) {
        // Types 0 and 1 get their own page title in curl; any other type sends an empty curl, and
        // the same map is tracked on resume and on pause.
        Map<String, String> pageMap = getSaMap();
        StringBuilder builder = new StringBuilder();
        if (packageType == 0) {
            builder.append("pgtitle=会员购买-赛事包选择页");
        } else if (packageType == 1) {
            builder.append("pgtitle=会员购买-球队包选择页");
        }
        pageMap.put("curl", builder.toString());
        TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + resume);
        TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + builder.toString());
        StatisticsAgent.track(this, resume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, pageMap);
    }

    public String getStatisticsPageTitle() {
        // "-1" is returned for any type other than 0 and 1.
        String pageTitle = "-1";
        if (packageType == 0) {
            pageTitle = "会员购买-" + "赛事包选择页";
        } else if (packageType == 1) {
            pageTitle = "会员购买-" + "球队包选择页";
        }
        return pageTitle;
    }
}
