/*
 * Shows the membership purchase packages as a horizontal, focus-driven list on a TV screen, and
 * routes a click to the team, competition or duration purchase screen according to the deeplink
 * host. onCreate inflates the layout and wires the RecyclerView and adapter. It then either
 * fetches the package list or first starts login with request code 200, and an OK result from that
 * login triggers the fetch. Every fetch outcome ends in VipBuyAdapter.setItems, which sets the
 * shared stateCode and shows the empty or error view. While binding, each item loads its
 * horizontal picture into drawableCache keyed by position, and a focus change or a finished load
 * repaints backgroundView with the drawable for the focused position.
 */
package com.ixraren.tvsports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.LoginHelper;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.utils.ImageLoader;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.model.vip.VipBuyItemBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.ixraren.tvsports.widget.ShimmerView;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.OttStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员购买界面
 */
public class VIPBuyActivity extends BaseActivity {

    private final String logTag = getClass().getSimpleName();

    /**
     * Key under which the shared page background is kept in ImageDiskCache; it is also passed as
     * the last argument of the common-image request.
     */
    private final String DRAWABLE_CACHE_KEY = "SportsVip_Background";

    private View contentView;
    private TVRecyclerView itemRecyclerView;
    private VipBuyAdapter adapter;

    private View loadingView;
    private View noDataView;
    private View netErrorView;

    /**
     * Written by each item's focus listener and read when an image load finishes, so a late load
     * repaints the background of whichever item is focused at that moment, not the item whose
     * picture just arrived.
     */
    private int focusedPosition = 0; // 当前获得焦点的item
    private View backgroundView; // 背景容器view
    /**
     * Set before the first common-image request, so binding many items without their own picture
     * sends that request at most once per activity, and a failed request is not retried.
     */
    private boolean backgroundRequested;

    // key：对应RecyclerView的每个item的索引
    // value：对应的当前item的背景
    private HashMap<String, Drawable> drawableCache = new HashMap<>();

    /**
     * Null until the first successful fetch, so the adapter constructor receives null and builds
     * its own empty list; setItems copies the elements of this list rather than keeping the
     * reference.
     */
    private List<VipBuyItemBean.ItemBeam> vipItems;

    /**
     * These negative codes double as RecyclerView view types: getItemViewType returns stateCode
     * for every position, and onCreateViewHolder builds a holder only for STATE_DATA_LOADED.
     */
    private static final int STATE_DATA_LOADED = -1000;
    private static final int STATE_DATA_EMPTY = -1001;
    private static final int STATE_DATA_INITIAL = -1002;
    private static final int STATE_DATA_FAULT = -1003;

    /**
     * onCreate overwrites this with STATE_DATA_INITIAL; after that, only setItems changes it.
     */
    private int stateCode = STATE_DATA_LOADED;

    /**
     * Read from the launching intent in initIntent and forwarded unchanged to the team,
     * competition and duration screens.
     */
    private boolean blockAd = false;
    private static final String EXTRA_BLOCK_AD = "vip_block_ad";

    /**
     * Starts the screen with request code 0 so the caller gets a result back; the extra makes this
     * screen pass blockAd on to the next screens.
     */
    public static void startForBlockAd(Activity activity) {
        Intent starter = new Intent(activity, VIPBuyActivity.class);
        starter.putExtra("from_internal", "1");
        starter.putExtra(EXTRA_BLOCK_AD, true);
        activity.startActivityForResult(starter, 0);
    }

    /**
     * Uses plain startActivity, so no result comes back to the caller, unlike the Activity
     * overload.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VIPBuyActivity.class);
        starter.putExtra("from_internal", "1");
        context.startActivity(starter);
    }

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, VIPBuyActivity.class);
        starter.putExtra("from_internal", "1");
        activity.startActivityForResult(starter, 0);
    }

    /**
     * Lets the caller choose the from_internal value instead of the fixed "1" used by the other
     * starters.
     */
    public static void start(Context context, String fromInternal) {
        Intent starter = new Intent(context, VIPBuyActivity.class);
        starter.putExtra("from_internal", fromInternal);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layoutView = View.inflate(this, R.layout.activity_vip_buy, null);
        setContentView(layoutView);

        // 初始化加载状态
        stateCode = STATE_DATA_INITIAL;
        // initViews has to run before any fetch, because the response callback writes through
        // adapter and the status views that initViews looks up.
        initViews();

        // Without a login the list is not requested here; onActivityResult fetches it once login
        // returns RESULT_OK under request code 200.
        if (UserInfoManager.getInstance().isLogined()) {
            loadVipItems();
        } else {
            LoginHelper.startLoginForResult(this, 200);
        }
    }

    @Override
    protected void onDestroy() {
        drawableCache.clear();
        super.onDestroy();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to false when the intent lacks the extra, as it does for every start
            // overload except startForBlockAd.
            blockAd = intent.getBooleanExtra(EXTRA_BLOCK_AD, false);
        }
    }

    private void initViews() {
        contentView = findViewById(R.id.vip_buy_content);
        backgroundView = findViewById(R.id.vip_buy_bg);
        itemRecyclerView = (TVRecyclerView) findViewById(R.id.vip_buy_recyclerView);
        noDataView = findViewById(R.id.lay_no_data);
        loadingView = findViewById(R.id.lay_data_loading);
        netErrorView = findViewById(R.id.lay_net_error);


        // Horizontal and not reversed, so items run left to right in list order.
        itemRecyclerView.setLayoutManager(
                new MyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // A 32-unit gap, scaled to the screen by SizeUtil, is placed between items.
        int margin = SizeUtil.getInstance(this).scaleSize(32);
        SpaceItemDecoration decoration = new SpaceItemDecoration(margin, false, false);
        itemRecyclerView.addItemDecoration(decoration);

        // vipItems is still null at this point, so the adapter starts with an empty list until the
        // fetch answers.
        adapter = new VipBuyAdapter(this, vipItems, new ItemActionListener() {
            @Override
            public void onItemClick(VipBuyItemBean.ItemBeam itemBean, int position) {
                try {
                    // Any exception in this chain, such as a missing link package or an unparsable
                    // URI, ends in the catch below and is shown as an error toast that includes
                    // the exception text.
                    Uri deeplink = Uri.parse(itemBean.getLink_package().getAction_uri());
                    String host = deeplink.getHost();
                    // True only when the launching intent carries where_from equal to
                    // where_from_outer; the value is passed on to the next screen.
                    boolean whereFromOuter = "where_from_outer"
                            .equals(getIntent().getStringExtra("where_from"));
                    // The host alone picks the target: tvsports_vip_team opens VIPTeamActivity
                    // with type 1, tvsports_vip_competition opens it with type 0, and
                    // tvsports_vip_duration opens VIPValidityActivity; any other host does
                    // nothing.
                    if (TextUtils.equals(host, "tvsports_vip_team")) {
                        VIPTeamActivity.start(VIPBuyActivity.this,
                                1,
                                itemBean.getElement_title(),
                                blockAd, whereFromOuter);
                    } else if (TextUtils.equals(host, "tvsports_vip_competition")) {
                        VIPTeamActivity.start(VIPBuyActivity.this,
                                0,
                                itemBean.getElement_title(),
                                blockAd, whereFromOuter);
                    } else if (TextUtils.equals(host, "tvsports_vip_duration")) {
                        // The third_pid query parameter wins, and the action_para value is used
                        // only when that parameter is absent or empty; for example, a link ending
                        // in ?third_pid= falls back to action_para.
                        String thirdPID = deeplink.getQueryParameter("third_pid");
                        if (TextUtils.isEmpty(thirdPID)) {
                            thirdPID = itemBean.getLink_package().getAction_para().getThird_pid();
                        }
                        VIPValidityActivity.startWithBlockAd(VIPBuyActivity.this,
                                thirdPID,
                                itemBean.getElement_title(),
                                blockAd, whereFromOuter);
                    }
                } catch (Exception e) {
                    TVSportsUtils.showErrorToast(VIPBuyActivity.this,"跳转失败" + e, 0);
                }
            }

            @Override
            public void onItemFocusChange(boolean hasFocus, int position) {
                // Only gaining focus repaints the background; losing focus leaves it unchanged
                // until another item gains focus.
                if (hasFocus) {
                    updateBackground(position);
                }
            }
        });

        itemRecyclerView.setAdapter(adapter);

        itemRecyclerView.setOffset(SizeUtil.getInstance(getApplicationContext()).scaleSize(102));
        itemRecyclerView.setLeftInterceptFocus(true);
        itemRecyclerView.setRightInterceptFocus(true);
        itemRecyclerView.setUpInterceptFocus(true);
        itemRecyclerView.setFlipPages(true);
    }

    /**
     * Serves items that have no horizontal picture of their own: it requests one common image and
     * paints it onto contentView rather than backgroundView.
     */
    private void loadBackground() {
        if (!backgroundRequested) {
            backgroundRequested = true;
            RequestSender.getInstance().getCommonImage(new ResponseCallback<CommonImageResultBean>() {
                @Override
                public void onSuccess(CommonImageResultBean result) {
                    showBackground(result);
                }

                void showBackground(CommonImageResultBean result) {
                    // The response can arrive after the activity is destroyed; returning here
                    // keeps it from touching views that are already gone.
                    if (isDestroyed) {
                        return;
                    }
                    if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                        String url = result.data.url;
                        // The image stored earlier under the same key is passed in along with the
                        // new URL, and only afterwards is the new URL stored under that key.
                        ImageLoader.loadBackground(contentView, url,
                                ImageDiskCache.getInstance().getCacheImage(DRAWABLE_CACHE_KEY));
                        ImageDiskCache.getInstance().putCacheImage(DRAWABLE_CACHE_KEY, url);
                    } else {
                        TLog.e(logTag, "图片接口返回参数缺失" + (result != null ? result.toString() : null));
                    }
                }

                @Override
                public void onFail(ErrorResponseModel errorResponseModel) {
                    super.onFail(errorResponseModel);
                    TLog.e(logTag, errorResponseModel.message);
                }
            }, "3", "4", DRAWABLE_CACHE_KEY);
        }
    }

    /**
     * Fetches the package list, and every path ends in exactly one adapter.setItems call: a
     * non-empty list shows the items, an empty list shows the no-data view, and null shows the
     * network-error view.
     */
    private void loadVipItems() {
        RequestSender.getInstance().getVIPBuyItem(new ResponseCallback<VipBuyItemBean>() {
            @Override
            public void onSuccess(VipBuyItemBean result) {
                showVipItems(result);
            }

            void showVipItems(VipBuyItemBean result) {
                TLog.d("getVIPPackage-onSuccess-result=" + result);
                // A destroyed activity and a null result both end in the error state.
                if (isDestroyed || result == null) {
                    adapter.setItems(null);
                    return;
                }
                TLog.d("getVIPPackage-onSuccess-result.isSuccess=" + result.isSuccess());
                if (result.isSuccess() && result.getData() != null) {
                    // If the server sends no element list, this is null and setItems still treats
                    // it as the error state.
                    vipItems = result.getData().getList_block_element();
                    adapter.setItems(vipItems);
                } else if (result.getCode() == 1000) {
                    adapter.setItems(new ArrayList<VipBuyItemBean.ItemBeam>());
                } else {
                    adapter.setItems(null);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                TLog.d("getVIPPackage-onFail-error=" + errorResponseModel.getMessage());
                adapter.setItems(null);
            }
        }, "atv", "pptv.atv.sports", "3.1.4", ApiConstants.CHANNEL);
    }

    /**
     * Keeps a private list that setItems empties and refills from the given one; it also reads and
     * writes the activity's stateCode, drawableCache and status views.
     */
    private class VipBuyAdapter extends RecyclerView.Adapter {

        /**
         * Never reset, so focus is requested at most once per adapter, even across later setItems
         * calls.
         */
        private boolean initialFocusDone = false;
        private List<VipBuyItemBean.ItemBeam> items;
        private Context context;
        private LayoutInflater inflater;
        private ItemActionListener itemListener;

        public VipBuyAdapter(Context context, List<VipBuyItemBean.ItemBeam> items,
                             ItemActionListener itemListener) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.itemListener = itemListener;
        }

        /**
         * Clearing drawableCache drops backgrounds keyed by old positions, which would otherwise
         * be shown for new items at the same index. The loading view is hidden in every case; for
         * example, an empty list gives STATE_DATA_EMPTY with zero items.
         */
        public void setItems(List<VipBuyItemBean.ItemBeam> items) {
            this.items.clear();
            drawableCache.clear();

            loadingView.setVisibility(View.INVISIBLE);
            // Null and empty both leave this.items empty, so getItemCount is 0 and no holder is
            // created; only the status view that appears differs.
            if (items == null) {
                stateCode = STATE_DATA_FAULT;
                netErrorView.setVisibility(View.VISIBLE);
            } else if (items != null && items.size() == 0) {
                stateCode = STATE_DATA_EMPTY;
                noDataView.setVisibility(View.VISIBLE);
            } else {
                stateCode = STATE_DATA_LOADED;
                this.items.addAll(items);
            }
            // The cast requires the recycler's parent in activity_vip_buy to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemRecyclerView.getLayoutParams();
            if (size() > -1) {
                layoutParams.topMargin = SizeUtil.getInstance(context).scaleSize(240);
            } else {
                layoutParams.topMargin = SizeUtil.getInstance(context).scaleSize(164);
            }
            itemRecyclerView.setLayoutParams(layoutParams);

            // Rebinds everything; each bound item then requests its picture again into the cache
            // that was just cleared.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemViewHolder holder = null;
            // Holders are created only for the loaded view type; in every other state the list is
            // empty, so no holder is ever asked for.
            if (viewType == STATE_DATA_LOADED) {
                View view;
                if (size() > -1) {
                    view = inflater.inflate(R.layout.vip_buy_recyclerview_item, parent, false);
                } else {
                    view = inflater.inflate(R.layout.vip_buy_recyclerview_big_item, parent, false);
                }
                SizeUtil.getInstance(context).scaleView(view);
                holder = new ItemViewHolder(view);
                return holder;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                // position is captured by the listeners below as it was when bound; the
                // notifyDataSetChanged call in setItems rebinds all items and refreshes these
                // captures.
                final VipBuyItemBean.ItemBeam itemBean = items.get(position);
                final ItemViewHolder viewHolder = (ItemViewHolder) holder;

                String logUrl = itemBean.getRecommend_pic();
                viewHolder.logoImage.setImageUrl(logUrl);

                // The deeplink routing in the activity's listener runs first, and the click
                // statistic is reported after it.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onItemClick(itemBean, position);
                            // 上报
                            Map<String, String> pageStaticsMap = new HashMap<>();
                            pageStaticsMap.put("pgtitle", "会员购买-主页");
                            String pgIdMap = ClickSA.getPageId(pageStaticsMap);

                            Map<String, String> map = new HashMap<>();
                            String buyVipPositionType = "";
                            // product_type comes from the first keyword that matches, checked in
                            // the order sports, competition, team, giving 2, 0 and 1; a title with
                            // none of them sends an empty string, and one containing both the
                            // sports and team keywords reports 2.
                            if (itemBean.getElement_title().contains("体育")) {
                                buyVipPositionType = "2";
                            } else if (itemBean.getElement_title().contains("赛事")) {
                                buyVipPositionType = "0";
                            } else if (itemBean.getElement_title().contains("球队")) {
                                buyVipPositionType = "1";
                            }
                            map.put("product_type", buyVipPositionType);

                            String eIdMap = ClickSA.getVdid(map, "90000071");
                            ClickSA.sendClickEvent(context, pgIdMap, "", "90000071", eIdMap);
                        }
                    }
                });

                // On focus gain, focusedPosition is recorded before the listener is called, so
                // updateBackground and any later image completion see the same position.
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focusedPosition = position;
                            itemRecyclerView.setLastBorderView(viewHolder.focusBorder);
                            FocusManager.getInstance().showFocus(v, viewHolder.focusBorder);
                            if (viewHolder.shimmer != null) {
                                viewHolder.shimmer.startShimmer();
                            }
                        } else {
                            FocusManager.getInstance().hideFocus(v, viewHolder.focusBorder);
                            if (viewHolder.shimmer != null) {
                                viewHolder.shimmer.stopShimmer();
                            }
                        }
                        if (itemListener != null) {
                            itemListener.onItemFocusChange(hasFocus, position);
                        }
                    }
                });

                // Items without their own horizontal picture fall back to the shared page
                // background, which is requested at most once. The others load into drawableCache
                // under their position as a string, for example "2" for the third item.
                String picUrl = itemBean.getRecommend_h_pic();
                if (TextUtils.isEmpty(picUrl)) {
                    loadBackground();
                } else {
                    loadImage(picUrl, 0,
                            drawableCache, position);
                }


                // Only the first bind of position 0 takes focus; that fires the focus listener
                // above and paints that item's background.
                if (position == 0 && !initialFocusDone) {
                    initialFocusDone = true;
                    viewHolder.itemView.requestFocus();
                }
            }
        }

        @Override
        public int getItemCount() {
            return size();
        }

        private int size() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return stateCode;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            AsyncImageView logoImage;
            View focusBorder;
            ShimmerView shimmer;

            public ItemViewHolder(View view) {
                super(view);
                logoImage = (AsyncImageView) view.findViewById(R.id.buy_item_logo);
                focusBorder = view.findViewById(R.id.focus_border);
                shimmer = (ShimmerView) view.findViewById(R.id.item_shimmer);
            }
        }
    }

    /**
     * Looks up the drawable by the position's decimal string, the same key loadImage uses. A
     * missing entry clears the background instead of leaving the previous item's picture, so
     * focusing position 3 before its picture arrives shows nothing until the load completes.
     */
    private void updateBackground(int position) {
        if (backgroundView != null) {
            Drawable drawable = drawableCache.get("" + (position));
            if (drawable != null) {
                backgroundView.setBackgroundDrawable(drawable);
            } else {
                backgroundView.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * On completion the background is refreshed for focusedPosition rather than this position, so
     * a picture that finishes for an unfocused item does not replace what is shown.
     */
    private void loadImage(String picUrl, int borderWidth,
                           final HashMap<String, Drawable> drawableCache, final int position) {
        ImageLoader.loadImageWithCallback(this, drawableCache, picUrl, borderWidth, position + "",
                new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadComplete() {
                        updateBackground(focusedPosition);
                    }
                });
    }

    /**
     * Implemented by the anonymous listener in initViews; the adapter calls it from each item's
     * click and focus listeners.
     */
    interface ItemActionListener {
        void onItemClick(VipBuyItemBean.ItemBeam itemBean, int position);

        void onItemFocusChange(boolean hasFocus, int position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.i(logTag, "onActivityResult: resultCode： " + resultCode + " requestCode: " + requestCode);
        // Request code 200 is the login started in onCreate: a cancel closes this screen through
        // ActivityManager, and OK loads the list.
        if (requestCode == 200) {
            if (resultCode == RESULT_CANCELED) {
                ActivityManager.removeActivity(this);
                return;
            } else if (resultCode == RESULT_OK) {
                loadVipItems();
                return;
            }
        }
        // Any other request that returns RESULT_OK passes OK back to this activity's caller and
        // closes this screen.
        if (resultCode != RESULT_CANCELED && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ActivityManager.removeActivity(this);
        }
    }

    @Override
    protected void setSaPageAction(boolean isResume) {
        // Adds a curl entry holding the page title to the base map from getSaMap, and reports it
        // as a resume or pause page action depending on isResume.
        Map<String, String> stringMap = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=会员购买-主页");
        stringMap.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + isResume);
        TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + stringBuilder.toString());
        OttStatistics.onPageAction(this,
                isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                stringMap);
    }
}
