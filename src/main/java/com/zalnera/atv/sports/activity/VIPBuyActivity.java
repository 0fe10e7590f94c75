/*
 * Shows a horizontal, remote-driven row of VIP purchase options and sends a chosen option to the
 * team, competition or validity purchase screen. onCreate inflates the layout, initViews wires the
 * RecyclerView and its VipItemAdapter, and loadVipItems fetches the list. The callback's setItems
 * chooses between the error view, the empty view and the list, and sets the shared viewType that
 * the adapter reads when it creates holders. As items bind, each one either triggers the one-time
 * common background request or loads its own horizontal picture into drawableCache under its
 * position, and focusing an item swaps backgroundView to that cached drawable. A RESULT_OK from a
 * launched purchase screen becomes this screen's own result.
 */
package com.zalnera.atv.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.vip.VipBuyItemBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VIPBuyActivity extends BaseActivity {

    private final String TAG = VIPBuyActivity.class.getSimpleName();
    private TVRecyclerView recyclerView;
    private View backgroundView;

    private View noDataView;
    private View loadingView;
    private View netErrorView;
    private View contentView;

    /**
     * Shared between activity and adapter: setItems writes it, getItemViewType returns it for
     * every position, and onCreateViewHolder only builds a holder for -1000, which setItems sets
     * only for a non-empty list.
     */
    private int viewType = -1000;

    private List<VipBuyItemBean.ItemBeam> vipItems;
    private VipItemAdapter adapter;

    /**
     * Keeps the common background to a single request per activity instance, even though every
     * bound item without its own picture calls loadBackgroundImage; the flag is never reset, so a
     * failed request is not retried while this screen lives.
     */
    private boolean imageRequested;

    /**
     * On success the returned URL is center-cropped into contentView's background. The drawable
     * cached under the same key serves as both placeholder and error image, and the URL is then
     * saved under that key. A null response, null data or empty URL only logs and leaves the
     * background unchanged.
     */
    private void loadBackgroundImage() {
        if (imageRequested) {
            return;
        }

        imageRequested = true;

        SenderProvider.getSender().getCommonImage(new DefaultCallback<CommonImageResultBean>() {

            @Override
            public void onSuccess(CommonImageResultBean response) {
                // The request is asynchronous, so all view work is skipped once the activity is
                // destroyed.
                if (isDestroyed) {
                    return;
                }

                if (response == null || response.data == null || TextUtils.isEmpty(response.data.url)) {
                    LogUtils2.logErrorTagged(TAG, "" + (response != null ? response.toString() : null));
                    return;
                }

                String imgUrl = response.data.url;
                Drawable mDefDrawable = ImageDiskCache.getInstance().getDrawable2("SportsVip_Background");
                RequestOptions displayConfig = new RequestOptions()
                        .centerCrop()
                        .placeholder(mDefDrawable)
                        .error(mDefDrawable);


                // The target is bound to contentView, so the placeholder, error and final
                // drawables all become that view's background rather than an ImageView's content.
                ImageLoader.loadWithOptions(imgUrl, displayConfig, new CustomViewTarget<View, Drawable>(contentView) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        contentView.setBackground(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        contentView.setBackground(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        contentView.setBackground(resource);
                    }
                });

                // Saved as soon as the load starts, not when it completes, under the same key that
                // getDrawable2 reads above.
                ImageDiskCache.getInstance().saveImage("SportsVip_Background", imgUrl);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                LogUtils2.logErrorTagged(TAG, error.message);
            }
        }, "3", "4", "SportsVip_Background");
    }


    private Map<String, String> getStatisticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        return params;
    }


    /**
     * Maps the response onto setItems' three states: null gives the error view, an empty list
     * gives the empty view, and a non-empty list is shown. A destroyed activity, a null body, a
     * failure code other than 1000, or a transport failure all lead to the error state. Code 1000
     * without success leads to the empty state. A successful response passes getList_block_element
     * through unchanged, so a null or empty list there also ends in the error or empty state.
     */
    private void loadVipItems() {
        SenderProvider.getSender().getVIPBuyItem(new DefaultCallback<VipBuyItemBean>() {
            @Override
            public void onSuccess(VipBuyItemBean vipBuyItemBean) {

                LogUtils2.logDebug("getVIPPackage-onSuccess-result=" + vipBuyItemBean);
                if (isDestroyed || vipBuyItemBean == null) {
                    adapter.setItems(null);
                    return;
                }

                LogUtils2.logDebug("getVIPPackage-onSuccess-result.isSuccess=" + vipBuyItemBean.isSuccess());
                if (vipBuyItemBean.isSuccess() && vipBuyItemBean.getData() != null) {

                    // Kept in vipItems, and setItems also copies it into the adapter's own list.
                    vipItems = vipBuyItemBean.getData().getList_block_element();

                    adapter.setItems(vipItems);

                } else {
                    if (vipBuyItemBean.getCode() == 1000) {
                        adapter.setItems(new ArrayList<>());
                    } else {
                        adapter.setItems(null);
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                LogUtils2.logDebug("getVIPPackage-onFail-error=" + errorResponseModel.getMessage());
                adapter.setItems(null);
            }
        }, "", "", "3.1.4", AppKeys.channelId);

    }


    /**
     * Must run after setContentView because it looks up every view. vipItems is still null here,
     * so the adapter starts empty and only setItems fills it.
     */
    private void initViews() {
        contentView = findViewById(ViewIdConstants.vip_buy_content);
        backgroundView = findViewById(ViewIdConstants.vip_buy_bg);
        recyclerView = findViewById(ViewIdConstants.vip_buy_recyclerView);
        noDataView = findViewById(ViewIdConstants.lay_no_data);
        loadingView = findViewById(ViewIdConstants.lay_data_loading);
        netErrorView = findViewById(ViewIdConstants.lay_net_error);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The gap between items is 32 units, scaled by SizeUtil to the screen width.
        int hSref = SizeUtil.getInstance(this).scaleWidthPx(32);
        recyclerView.addItemDecoration(new SpaceItemDecoration(hSref, false, false));
        adapter = new VipItemAdapter(this, vipItems, new ItemListener() {
            @Override
            public void onItemClick(VipBuyItemBean.ItemBeam item, int pos) {

                // The host of the action URI picks the target. Team and competition hosts open
                // VIPTeamActivity with type 1 or 0, the duration host opens VIPValidityActivity,
                // and any other host does nothing. Any exception, such as a null link package, is
                // shown as a toast instead of crashing.
                try {
                    Uri uri = Uri.parse(item.getLink_package().getAction_uri());
                    String host = uri.getHost();
                    // True only when the launching intent carries where_from equal to
                    // where_from_outer. This flag and blockAdMode are forwarded to the next
                    // screen.
                    boolean from_outer = ("where_from_outer".equals(getIntent().getStringExtra("where_from")));
                    if (TextUtils.equals(host, "tvsports_vip_team")) {
                        VIPTeamActivity.startWithTypeName(VIPBuyActivity.this, 1, item.getElement_title(), blockAdMode, from_outer);
                    } else if (TextUtils.equals(host, "tvsports_vip_competition")) {
                        VIPTeamActivity.startWithTypeName(VIPBuyActivity.this, 0, item.getElement_title(), blockAdMode, from_outer);
                    } else if (TextUtils.equals(host, "tvsports_vip_duration")) {
                        // A third_pid in the URI query wins. For example, a tvsports_vip_duration
                        // URI with no third_pid falls back to getAction_para().getThird_pid().
                        String third_pid = uri.getQueryParameter("third_pid");
                        if (TextUtils.isEmpty(third_pid)) {
                            third_pid = item.getLink_package().getAction_para().getThird_pid();
                        }
                        VIPValidityActivity.startForExternal(VIPBuyActivity.this, third_pid, item.getElement_title(), blockAdMode, from_outer);
                    }
                } catch (Exception e) {
                    SportsUtils.showToast(VIPBuyActivity.this, e + "", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onItemFocusChange(boolean hasFocus, int pos) {
                // Only a focus gain repaints the background; losing focus leaves the last image in
                // place until another item gains focus.
                if (hasFocus) {
                    showItemBackground(pos);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOffset(SizeUtil.getInstance(getApplicationContext()).scaleWidthPx(102));
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        recyclerView.setUpInterceptFocus(true);
        recyclerView.setFlipPages(true);

    }

    /**
     * Read from the launching intent in initIntent and forwarded to every purchase screen opened
     * from here.
     */
    private boolean blockAdMode = false;
    /**
     * Updated by the adapter's focus listener, so an image that finishes loading later is painted
     * for the item that is focused now.
     */
    private int focusedPosition = 0;

    /**
     * Looks up the drawable cached under the position's string key; for example, position 2 reads
     * key "2". With no entry yet the background is cleared, so the previous item's image does not
     * stay behind.
     */
    private void showItemBackground(int pos) {
        if (backgroundView != null) {
            Drawable d = drawableCache.get("" + pos);
            if (d != null) {
                backgroundView.setBackgroundDrawable(d);
            } else {
                backgroundView.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Sets from_internal to "1" and launches without expecting a result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VIPBuyActivity.class);
        intent.putExtra("from_internal", "1");
        context.startActivity(intent);
    }

    /**
     * Lets the caller choose the from_internal value.
     */
    public static void start(Context context, String fromInternal) {
        Intent intent = new Intent(context, VIPBuyActivity.class);
        intent.putExtra("from_internal", fromInternal);
        context.startActivity(intent);
    }

    /**
     * Passing an Activity selects this overload, which launches for a result with request code 0,
     * so the caller receives any RESULT_OK relayed by onActivityResult.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, VIPBuyActivity.class);
        intent.putExtra("from_internal", "1");
        context.startActivityForResult(intent, 0);
    }

    /**
     * Same as the Activity overload, plus vip_block_ad=true, which initIntent turns into
     * blockAdMode.
     */
    public static void startForBlockAd(Activity context) {
        Intent intent = new Intent(context, VIPBuyActivity.class);
        intent.putExtra("from_internal", "1");
        intent.putExtra("vip_block_ad", true);
        context.startActivityForResult(intent, 0);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves blockAdMode false.
            blockAdMode = intent.getBooleanExtra("vip_block_ad", false);
        }
    }

    /**
     * Called on both resume and pause. The onResume flag picks the statistics data type, and the
     * page title is sent as the curl entry added to the map from buildPageParams.
     */
    @Override
    protected void sendPageAction(boolean onResume) {
        Map<String, String> statisticParams = buildPageParams();
        StringBuilder curl = new StringBuilder();
        curl.append("pgtitle=会员购买-主页");
        statisticParams.put("curl", curl.toString());

        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + curl.toString());

        StatisticsTools.setTypeParams(this,
                onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, statisticParams,
                getStatisticsParams());
    }


    /**
     * A canceled child changes nothing. RESULT_OK from a purchase screen becomes this activity's
     * result, and the activity is handed to ActivityStack.remove. Other result codes are only
     * logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logInfoTagged(TAG, "onActivityResult: resultCode： " + resultCode + " requestCode: " + requestCode);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        else if (resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            ActivityStack.remove(this);
        }
    }

    /**
     * Item backgrounds keyed by position as a string. loadBlockImage fills it through ImageLoader,
     * showItemBackground reads it, and setItems and onDestroy empty it.
     */
    private HashMap<String, Drawable> drawableCache = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, LayoutRes2.activity_vip_buy, null));
        // Set before initViews so getItemViewType has a value before data arrives; the list is
        // still empty, so no holder is requested yet.
        viewType = -1002;
        initViews();
        loadVipItems();
    }

    /**
     * ImageLoader stores the result in drawables under pos as a string. The callback repaints
     * using focusedPosition, not pos, so whichever item has focus when a load finishes gets its
     * own cached image shown.
     */
    private void loadBlockImage(String imgUrl, int defRescId, HashMap<String, Drawable> drawables, final int pos) {


        ImageLoader.loadImageWithCallback(this, drawables, imgUrl, defRescId, pos + "", new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadComplete() {
                showItemBackground(focusedPosition);
            }
        });
    }


    /**
     * Keeps its own copy of the list. setItems is the only way to change the contents, and it also
     * toggles the state views and the list's top margin.
     */
    private class VipItemAdapter extends RecyclerView.Adapter {
        /**
         * Lets position 0 request focus on its first bind only, so the remote starts on the first
         * option and later rebinds do not steal focus.
         */
        private boolean hasAutoFocused = false;
        private Context context;
        private LayoutInflater inflater;
        private ItemListener listener;
        private List<VipBuyItemBean.ItemBeam> items;

        public VipItemAdapter(Context context, List<VipBuyItemBean.ItemBeam> items, ItemListener listener) {

            this.context = context;
            inflater = LayoutInflater.from(context);
            this.items = items;

            // A null list becomes an empty one, so getDataSize and setItems never work on null.
            if (this.items == null) {
                this.items = new ArrayList<>();
            }

            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return getDataSize();
        }

        @Override
        public int getItemViewType(int position) {
            return viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                final VipBuyItemBean.ItemBeam item = items.get(position);
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.logoView.setImageUrl(item.getRecommend_pic());


                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Navigation runs first, then a click event is reported with the page
                            // title and a product_type derived from the element title.
                            listener.onItemClick(item, position);


                            Map<String, String> pageParams = new HashMap<>();
                            pageParams.put("pgtitle", "会员购买-主页");

                            String joinPageParams = ClickStatReporter.joinParams(pageParams);

                            Map<String, String> blockParams = new HashMap<>();
                            blockParams.put("product_type", item.getElement_title().contains("") ? "2" : (item.getElement_title().contains("") ? "0" : item.getElement_title().contains("") ? "1" : ""));

                            String blockParam = ClickStatReporter.buildJsonParams(blockParams, "");
                            ClickStatReporter.sendClickEvent(context, joinPageParams, "", "", blockParam);
                        }
                    }
                });

                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {

                            // Recorded so that an image finishing later is painted for the focused
                            // item.
                            focusedPosition = position;

                            // The border view is handed to the RecyclerView before the bounce
                            // animation plays. Losing focus plays the reverse animation and stops
                            // the shimmer.
                            recyclerView.setLastBorderView(itemHolder.focusBorder);
                            BounceAnimHelper.getInstance().playFocusBounceAnimation(v, itemHolder.focusBorder);
                            if (itemHolder.shimmerView != null) {
                                itemHolder.shimmerView.startShimmer();
                            }

                        } else {
                            BounceAnimHelper.getInstance().playFocusInAnimation(v, itemHolder.focusBorder);
                            if (itemHolder.shimmerView != null) {
                                itemHolder.shimmerView.stopShimmer();
                            }

                        }

                        if (listener != null) {
                            listener.onItemFocusChange(hasFocus, position);
                        }
                    }
                });

                // An item without a horizontal picture falls back to the shared background
                // request. Otherwise the picture is loaded into drawableCache under this position.
                if (TextUtils.isEmpty(item.getRecommend_h_pic())) {
                    loadBackgroundImage();
                } else {
                    loadBlockImage(item.getRecommend_h_pic(), 0, drawableCache, position);
                }

                if (position == 0 && !hasAutoFocused) {
                    hasAutoFocused = true;
                    itemHolder.itemView.requestFocus();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only -1000 builds a holder. Any other value returns null, but setItems sets those
            // values only when the list is empty, so no holder is requested then.
            if (viewType == -1000) {
                View view = null;
                int dataSize = getDataSize();
                if (dataSize > -1) {
                    view = inflater.inflate(LayoutRes2.vip_buy_recyclerview_item, parent, false);
                } else {
                    view = inflater.inflate(LayoutRes2.vip_buy_recyclerview_big_item, parent, false);
                }
                // Scales the inflated tree with SizeUtil before the holder looks up its child
                // views.
                SizeUtil.getInstance(context).scaleViewTree(view);
                return new ItemViewHolder(view);
            } else {
                return null;
            }
        }

        /**
         * Clears the old list and the drawable cache first, because cached images are keyed by
         * position and would otherwise show for the wrong items. It then hides the loading view.
         * Null shows the net error view with viewType -1003, an empty list shows the no-data view
         * with -1001, and any other list is copied in with -1000. For example, four items give
         * getItemCount 4 and four holders.
         */
        public void setItems(List<VipBuyItemBean.ItemBeam> items) {
            this.items.clear();

            drawableCache.clear();

            loadingView.setVisibility(View.INVISIBLE);
            if (items == null) {
                viewType = -1003;
                netErrorView.setVisibility(View.VISIBLE);
            } else if (items != null && items.size() == 0) {
                viewType = -1001;
                noDataView.setVisibility(View.VISIBLE);
            } else {
                viewType = -1000;

                this.items.addAll(items);
            }

            // The cast requires the RecyclerView's layout params to be FrameLayout params. The top
            // margin is recomputed on every call, before notifyDataSetChanged.
            FrameLayout.LayoutParams vipContentRlp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            int dataSize = getDataSize();
            if (dataSize > -1) {
                vipContentRlp.topMargin = SizeUtil.getInstance(context).scaleWidthPx(240);
            } else {
                vipContentRlp.topMargin = SizeUtil.getInstance(context).scaleWidthPx(164);
            }

            recyclerView.setLayoutParams(vipContentRlp);

            notifyDataSetChanged();
        }

        private int getDataSize() {
            return items.size();
        }

        /**
         * Holds the logo, the focus border that the focus animations use, and the shimmer, which
         * the focus listener null-checks before use.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            AsyncImageView logoView;
            View focusBorder;
            ShimmerView shimmerView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                logoView = itemView.findViewById(ViewIdConstants.buy_item_logo);
                focusBorder = itemView.findViewById(ViewIdConstants.focus_border);
                shimmerView = itemView.findViewById(ViewIdConstants.item_shimmer);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the cached drawables before the base class tears down.
        drawableCache.clear();
        super.onDestroy();
    }

    /**
     * Adapter-to-activity callback: a click opens a purchase screen, and a focus gain switches the
     * background.
     */
    interface ItemListener {
        void onItemClick(VipBuyItemBean.ItemBeam item, int position);

        void onItemFocusChange(boolean hasFocus, int position);
    }
}
