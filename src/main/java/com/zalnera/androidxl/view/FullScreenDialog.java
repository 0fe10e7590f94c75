/*
 * Builds a full-screen confirmation dialog from one inflated layout, restyling and relabelling its
 * title, content area and two buttons according to an integer type given to the constructor. The
 * constructor runs init, which calls one type-specific setup method, sets the view as content and
 * then calls loadData. Only the exit-app and exit-login types fetch anything. Exit-app first
 * requests an ad and shows its image through Glide, falling back to recommended titles when the ad
 * data is empty, the request fails or the image fails; exit-login goes straight to
 * recommendations. Button clicks go to an optional OnClickDialogListener and then close the
 * dialog, and show moves focus onto a button.
 */
package com.zalnera.androidxl.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.ottplayer.protocols.utils.NetworkUtils;
import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.dac.JPAdMonitor;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.app.FullScreenUIUtils;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.utils.NetDataParseUtil;
import com.zalnera.androidxl.view.RoundedImageView.RoundedImageView;
import com.ixraren.common.data.advert.ExitAdsInfo;
import com.ixraren.common.atv.epg.exit.ExitInfo;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.DnsUtil;
import com.ixraren.common.data.utils.LogUtils;

import java.util.List;

public class FullScreenDialog extends Dialog {
    private static final String TAG = "FullScreenDialog";
    /**
     * Type codes taken by the constructor and switched on in init. A value outside 0 to 8 matches
     * no case, so the layout is shown as inflated, no button field is assigned and loadData
     * fetches nothing.
     */
    public static final int DIALOG_TYPE_EXIT_APP = 0;
    public static final int DIALOG_TYPE_EXIT_LOGIN = 1;
    public static final int DIALOG_TYPE_NO_NETWORK = 2;
    public static final int DIALOG_TYPE_CLEAR_HISTORY = 3;
    public static final int DIALOG_TYPE_CLEAR_STORE = 4;
    public static final int DIALOG_TYPE_CANCEL_PAY = 5;
    public static final int DIALOG_TYPE_LOGIN_AND_BUY_SVIP = 6;
    public static final int DIALOG_TYPE_BUY_SVIP = 7;
    public static final int DIALOG_TYPE_LOGIN_AND_BUY_SINGLE_FILM = 8;
    /**
     * Used for inflation, string lookup, the connectivity check, Glide requests and starting the
     * detail activity.
     */
    private Context mContext;
    /**
     * Refers to this same dialog. Click handlers pass it to the listener, and dismissDialog closes
     * it.
     */
    private FullScreenDialog mDialog = FullScreenDialog.this;
    /**
     * Read by the init methods to pick texts and margins, and by loadData to decide whether and
     * what to fetch.
     */
    private int mType;
    /**
     * The view fields below are assigned only by the init methods that need them. linear_content,
     * progress_bar_loading, relative_content, relative_bottom and this title field are set only by
     * initExitDialog, so code that uses them must stay on the exit-app and exit-login path or
     * check for null.
     */
    private TextView text_dialog_title;
    private RelativeLayout relative_content;
    private TextView text_positive;
    private TextView text_negative;
    private TVLinearLayout linear_content;
    private ProgressBar progress_bar_loading;
    private RelativeLayout relative_bottom;

    /**
     * init runs inside the constructor, so for the exit types the network requests start as soon
     * as the dialog is created, before show is called.
     */
    public FullScreenDialog(Context context, int type) {
        super(context, R.style.FullScreenDialog);
        this.mContext = context;
        this.mType = type;
        init(type);
    }

    private void init(int type) {
        // Every type shares this one layout. The init methods hide or resize parts of it instead
        // of inflating a different layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit, null);
        switch (type) {
            case DIALOG_TYPE_EXIT_APP:
            case DIALOG_TYPE_EXIT_LOGIN:
                initExitDialog(view);
                break;
            case DIALOG_TYPE_NO_NETWORK:
                initNoNetworkDialog(view);
                break;
            case DIALOG_TYPE_CLEAR_HISTORY:
            case DIALOG_TYPE_CLEAR_STORE:
                initClearDialog(view);
                break;
            case DIALOG_TYPE_CANCEL_PAY:
                initCancelPayDialog(view);
                break;
            case DIALOG_TYPE_LOGIN_AND_BUY_SVIP:
            case DIALOG_TYPE_BUY_SVIP:
            case DIALOG_TYPE_LOGIN_AND_BUY_SINGLE_FILM:
                initLoginAndBuySvipDialog(view);
                break;
        }
        // loadData runs last because isNetworkConnected and the request callbacks touch the
        // progress bar, the content row, the title and the bottom bar, which initExitDialog
        // assigns above.
        setContentView(view);
        loadData();
    }

    /**
     * 初始化 退出APP 或 退出登录 Dialog
     */
    private void initExitDialog(View view) {
        //初始化text_dialog_title
        text_dialog_title = view.findViewById(R.id.text_dialog_title);
        // All sizes from FullScreenUIUtils are pixel values, so text sizes use COMPLEX_UNIT_PX.
        // updateLayoutWhenGetDataFail later replaces this title margin when no content can be
        // shown.
        LayoutParams layoutParams = (LayoutParams) text_dialog_title.getLayoutParams();
        layoutParams.setMargins(0, FullScreenUIUtils.getDialogTitleMarginTop(), 0, 0);
        text_dialog_title.setLayoutParams(layoutParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());
        if (mType == DIALOG_TYPE_EXIT_APP) {
            text_dialog_title.setText(mContext.getString(R.string.eixt_app_title));
        } else if (mType == DIALOG_TYPE_EXIT_LOGIN) {
            text_dialog_title.setText(mContext.getString(R.string.eixt_login));
        }

        //初始化relative_content
        relative_content = view.findViewById(R.id.relative_content);
        // Descendant focus starts blocked so D-pad navigation cannot land in the empty area while
        // data loads. updateLinearContent reopens it once recommendation cards exist; the ad path
        // never does, so an ad image never takes focus.
        relative_content.setFocusable(false);
        relative_content.setFocusableInTouchMode(false);
        relative_content.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        linear_content = view.findViewById(R.id.linear_content);
        FrameLayout.LayoutParams linearContentLayoutParams = (FrameLayout.LayoutParams) linear_content.getLayoutParams();
        // Height is the poster height plus twice the poster top margin plus the top and bottom
        // padding set below, which reduces to poster height plus twice the button height. For
        // example, with poster 300, margin 10 and button 60: 300 + 20 + 2 × 50 = 420.
        linearContentLayoutParams.height = FullScreenUIUtils.getImgItemPosterHeight()
                + ListUIUtils.getItemPosterMarginTop() * 2
                + ((FullScreenUIUtils.getTextPositiveHeight() - ListUIUtils.getItemPosterMarginTop()) * 2);
        linear_content.setLayoutParams(linearContentLayoutParams);
        // Left and right padding equal the button height, and top and bottom padding equal the
        // button height minus the poster margin, matching the term added to the height above. With
        // 60 and 10 that gives 60 at the sides and 50 at the top and bottom.
        linear_content.setPadding(FullScreenUIUtils.getTextPositiveHeight(), FullScreenUIUtils.getTextPositiveHeight()
                - ListUIUtils.getItemPosterMarginTop(), FullScreenUIUtils.getTextPositiveHeight(), FullScreenUIUtils
                .getTextPositiveHeight() - ListUIUtils.getItemPosterMarginTop());


        progress_bar_loading = view.findViewById(R.id.progress_bar_loading);
        // Hidden until loadData's connectivity check shows it.
        showLoadingProgressBar(false);

        //初始化relative_bottom
        relative_bottom = view.findViewById(R.id.relative_bottom);
        LayoutParams layoutParamsBottom = (LayoutParams) relative_bottom.getLayoutParams();
        layoutParamsBottom.setMargins(0, FullScreenUIUtils.getRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(layoutParamsBottom);

        //初始化positive
        text_positive = view.findViewById(R.id.text_positive);
        LayoutParams layoutParamsPositive = (LayoutParams) text_positive.getLayoutParams();
        layoutParamsPositive.width = FullScreenUIUtils.getTextPositiveWidth();
        layoutParamsPositive.height = FullScreenUIUtils.getTextPositiveHeight();
        text_positive.setLayoutParams(layoutParamsPositive);
        text_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        // The listener is notified before dismissDialog, so its callback still receives a dialog
        // that is showing. With no listener set, the click only closes the dialog.
        text_positive.setOnClickListener(view1 -> {
            OnClickPositive(mDialog);
            dismissDialog();
        });

        //初始化negative
        text_negative = view.findViewById(R.id.text_negative);
        LayoutParams layoutParamsNegative = (LayoutParams) text_negative.getLayoutParams();
        layoutParamsNegative.width = FullScreenUIUtils.getTextPositiveWidth();
        layoutParamsNegative.height = FullScreenUIUtils.getTextPositiveHeight();
        layoutParamsNegative.setMargins(FullScreenUIUtils.getTextNegativeMarginLeft(), 0, 0, 0);
        text_negative.setLayoutParams(layoutParamsNegative);
        text_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        // Same order as the positive button: the negative callback runs first, then the dialog
        // closes.
        text_negative.setOnClickListener(view1 -> {
            OnClickNegative(mDialog);
            dismissDialog();
        });
    }

    /**
     * 加载数据: 退出APP展示广告; 退出登录展示推荐内容
     */
    private void loadData() {
        // Every other type hides its content area in init, so there is nothing to fill and no
        // request is made.
        if (mType == DIALOG_TYPE_EXIT_APP) {
            loadExitAdsData();
        } else if (mType == DIALOG_TYPE_EXIT_LOGIN) {
            loadExitRecommendData();
        }
    }

    /**
     * 加载退出广告数据
     */
    private void loadExitAdsData() {
        LogUtils.i(TAG, "Loading exit app ads...");
        // isNetworkConnected also changes the view. When online it shows the spinner; when offline
        // it hides the content and moves the title and buttons. It is called for those effects as
        // well as for its result.
        if (isNetworkConnected()) {
            loadExitAdsDataRequest();
        }
    }

    private void loadExitAdsDataRequest() {
        // The MAC address is sent without colons and in upper case, so aa:bb:cc:dd:ee:ff becomes
        // AABBCCDDEEFF. The response arrives as a string and is turned into ExitAdsInfo in the map
        // step below.
        RetrofitManger.getInstance(UrlHost.getExitAppAdsHost2()).create(RetrofitServiceApi.class)
                .exitAds("501009", "json", UrlValue.sChannel, UrlValue.sMacAddress.replaceAll(":", "")
                        .toUpperCase(), NetWorkUtil.getMake(), NetWorkUtil.getModel(), UrlValue.sPackageName,
                        UrlValue.sAdsPlatform, NetworkUtils.getMacAddressPure(mContext), Build.VERSION.RELEASE,
                        UrlValue.sVersion)
                .compose(RxSchedulers.io_main_observerable())
                .map(s -> NetDataParseUtil.str2ExitAdsInfo(s))
                .subscribe(result -> {
                    // Only the first ad item and its first material are used. Each link of the
                    // chain is checked, so a partial response falls to the else branch instead of
                    // throwing inside the subscriber.
                    if (result != null && result.getExitAdsItemInfos() != null && result.getExitAdsItemInfos
                            ().size() > 0 && result.getExitAdsItemInfos().get(0) != null && result
                            .getExitAdsItemInfos().get(0).getMaterial() != null && result.getExitAdsItemInfos()
                            .get(0).getMaterial().size() > 0) {
                        String imageUrl = result.getExitAdsItemInfos().get(0).getMaterial().get(0).getSrc();
                        LogUtils.i(TAG, "Loading exit app ads success, ads imageurl = " + imageUrl);
                        // The image can still fail to load after this point. In that case the
                        // Glide listener in updateAdsLayout removes it and falls back to
                        // recommendations.
                        updateAdsLayout(imageUrl);
                        /******** 退出APP广告的埋点逻辑:只上报start     *******/
                        LogUtils.d(TAG, "Loading exit app ads,start:" + result.toString());
                        // The start report is sent as soon as the URL is read, without waiting for
                        // the image to load. A material without a monitor is still displayed, only
                        // unreported.
                        if (result.getExitAdsItemInfos().get(0).getMaterial().get(0).getMonitor() != null) {
                            String monitorUrl = result.getExitAdsItemInfos().get(0).getMaterial().get(0).getMonitor()
                                    .getStart();
                            JPAdMonitor.sendExitAdMonitorRequest(monitorUrl, result.getExitAdsItemInfos().get(0)
                                    .getStat());
                        }

                    } else {
                        LogUtils.i(TAG, "Loading exit app ads success, but ads imageurl = null. Try to load " +
                                "recommend data");
                        // Empty ad data is treated like a failed request, and the dialog shows
                        // recommendations instead.
                        loadExitRecommendData();
                    }
                }, throwable -> {
                    LogUtils.i(TAG, "Loading exit app ads fail, try to load recommend data:" + throwable.getMessage());
                    // Errors from the request and from parsing in map both end here, and the same
                    // fallback applies.
                    loadExitRecommendData();
                });
    }

    /**
     * 加载退出推荐内容
     */
    private void loadExitRecommendData() {
        LogUtils.i(TAG, "Loading recommend data...");
        if (isNetworkConnected()) {
            loadExitRecommendDataRequest();
        }
    }

    private void loadExitRecommendDataRequest() {
        // The recommendation request uses fixed query values plus the device PPI. Unlike the ad
        // request, its result is already typed, so no map step is needed.
        RetrofitManger.getInstance(UrlHost.getEpgRecommendNewHost())
                .create(RetrofitServiceApi.class)
                .exitRecommendData("atv", "PPTVATVSafe", UrlValue.sVersion, "113", "pptv", "3", PPIManager
                        .getPPI(), "isVip,coverPic,score,epgCatas", "json")
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(result -> {
                    // A non-empty list fills the content row and then hides the spinner. An empty
                    // list and a failed request take the same path: spinner and content hidden,
                    // and title and buttons moved by updateLayoutWhenGetDataFail.
                    if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                        LogUtils.i(TAG, "Loading recommend data success, display data");
                        updateLinearContent(result.getItems());
                        showLoadingProgressBar(false);
                    } else {
                        LogUtils.i(TAG, "Loading recommend data success, but no data");
                        showLoadingProgressBar(false);
                        showLinearContent(false);
                        updateLayoutWhenGetDataFail();
                    }
                }, throwable -> {
                    LogUtils.i(TAG, "Loading recommend data fail");
                    showLoadingProgressBar(false);
                    showLinearContent(false);
                    updateLayoutWhenGetDataFail();
                });
    }

    /**
     * 检测网络是否可用
     */
    private boolean isNetworkConnected() {
        // Returns Util's connectivity answer and adjusts the view to match. Offline, it hides the
        // spinner and content and applies the no-data layout; online, it shows the spinner.
        // Callers skip their request when it returns false, so an offline exit dialog shows only
        // its title and buttons.
        boolean flag = true;
        if (!Util.isNetworkConnected(mContext)) {
            flag = false;
            showLoadingProgressBar(false);
            showLinearContent(false);
            updateLayoutWhenGetDataFail();
        } else {
            showLoadingProgressBar(true);
        }
        return flag;
    }

    /**
     * 获取数据失败后调整layout
     */
    private void updateLayoutWhenGetDataFail() {
        // Reuses the title and bottom margins of the login-and-buy-SVIP dialog, so an exit dialog
        // without content lines up like the text-only dialogs. It reads fields that only
        // initExitDialog assigns, so it is reached only from the exit types.
        LayoutParams layoutParams = (LayoutParams) text_dialog_title.getLayoutParams();
        layoutParams.setMargins(0, FullScreenUIUtils.getLoginAndBuySvipDialogTitleMarginTop(), 0, 0);
        text_dialog_title.setLayoutParams(layoutParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());

        LayoutParams layoutParamsBottom = (LayoutParams) relative_bottom.getLayoutParams();
        layoutParamsBottom.setMargins(0, FullScreenUIUtils.getLoginAndBuySvipRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(layoutParamsBottom);
    }

    /**
     * 更新ADS图片
     */
    private void updateAdsLayout(String imageUri) {
        // Checks the network again, which also shows the spinner again. The spinner stays visible
        // until Glide reports success; on failure the recommendation request decides what happens
        // to it.
        if (isNetworkConnected()) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit_ads_image, null);
            // The ad view is the screen size divided by 2.74 and truncated, which keeps the
            // screen's aspect ratio. On 1920 × 1080 that is 1920 / 2.74 = 700.7 → 700 wide and
            // 1080 / 2.74 = 394.2 → 394 high.
            int width = (int) (TvApplication.pixelWidth / 2.74f);
            int height = (int) (TvApplication.pixelHeight / 2.74f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            view.setLayoutParams(layoutParams);
            // The view is added before the image loads, so the slot exists at once and is taken
            // out again if loading fails.
            linear_content.addView(view);
            final ImageView image = view.findViewById(R.id.exit_ads_image);
            // PREFER_RGB_565 asks Glide to decode with two bytes per pixel instead of four where
            // it can, halving bitmap memory for this large image.
            Glide.with(mContext)
                    .asBitmap()
                    .load(DnsUtil.checkUrl(imageUri))
                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean
                                isFirstResource) {
                            LogUtils.i(TAG, "Display ads image fail");
                            // The empty ad slot is removed before recommendations are requested,
                            // so cards are never laid out next to a blank ad view.
                            linear_content.removeView(view);
                            loadExitRecommendData();
                            // Returning false leaves Glide to carry on with its normal handling of
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            LogUtils.i(TAG, "Display ads image success");
                            showLoadingProgressBar(false);
                            // The tip under the image appears only after the bitmap is ready, so a
                            // failed ad never shows it. The spinner is hidden here rather than
                            // when the request starts.
                            view.findViewById(R.id.exit_ads_tip).setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(image);
        }
    }

    /**
     * 更新推荐内容
     */
    private void updateLinearContent(List<ExitInfo.ItemsEntity> itemsEntityList) {
        // Builds one card per entity, in list order, and appends each to linear_content. The
        // caller passes only non-empty lists.
        for (int i = 0; i < itemsEntityList.size(); i++) {
            final ExitInfo.ItemsEntity itemsEntity = itemsEntityList.get(i);
            final ItemRelativeLayout item = (ItemRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_grid_content, null);
            LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            // Every card except the last gets a right margin. With three items, the first two are
            // spaced and the last one sits flush.
            if (i < itemsEntityList.size() - 1) {
                layoutParamsItem.setMargins(0, 0, FullScreenUIUtils.getItemRelativeMargin(), 0);
            }
            layoutParamsItem.gravity = Gravity.CENTER_VERTICAL;
            item.setLayoutParams(layoutParamsItem);
            RoundedImageView img_item_poster = item.findViewById(R.id.img_item_poster);
            LayoutParams layoutParamsPoster = (LayoutParams) img_item_poster.getLayoutParams();
            layoutParamsPoster.width = FullScreenUIUtils.getImgItemPosterWidth();
            img_item_poster.setLayoutParams(layoutParamsPoster);
            RoundedImageView img_item_shadow = item.findViewById(R.id.img_item_shadow);
            FrameLayout.LayoutParams layoutParamsItemShadow = (FrameLayout.LayoutParams) img_item_shadow
                    .getLayoutParams();
            // The shadow is narrower than the poster by the poster's left margin on each side. For
            // example, 240 − 2 × 8 = 224.
            layoutParamsItemShadow.width = FullScreenUIUtils.getImgItemPosterWidth() - ListUIUtils
                    .getItemPosterMarginLeft() * 2;
            img_item_shadow.setLayoutParams(layoutParamsItemShadow);

            RelativeLayout rl = item.findViewById(R.id.relative_item_poster);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
            // These margins are fixed raw pixels on all four sides, not values scaled through
            // FullScreenUIUtils.
            params.setMargins(6, 6, 6, 6);
            rl.setLayoutParams(params);
            //判断是否为会员内容
            boolean isVip = false;
            // Scans the item's catalogs for the fixed id checked below. The first match turns on
            // the VIP badge and ends the loop; no match leaves the badge off.
            List<ExitInfo.ItemsEntity.ExtraDataEntity.EpgCatasEntity> epgCatasEntities = itemsEntity
                    .getExtraData().getEpgCatas();
            for (int j = 0; j < epgCatasEntities.size(); j++) {
                if (epgCatasEntities.get(j).getId() == 75099) {
                    isVip = true;
                    break;
                }
            }
            item.setFocusable(true);
            item.setFocusableInTouchMode(true);
            item.setTextItemTitle(null);
            // The poster URL is the item's cover path appended to a fixed base path and passed
            // through DnsUtil.checkUrl. The drawable is used as the default image.
            item.setImgItemPoster(0.75f, DnsUtil.checkUrl("http://img24.cdn.example/sp180/" + itemsEntity
                    .getExtraData().getCoverPic()), R.drawable.ic_item_default_exit, false);
            item.setImgItemVip(isVip);
            item.setTextItemScore(itemsEntity.getExtraData().getScore());
            item.setTextItemUpdateOnce(itemsEntity.getTitle());
            item.setTextItemHistory(null);
            item.setEditViewVisibility(false);
            // The item id is stored as the view tag so the click handler can tell which title was
            // chosen. The handler casts it back to int.
            item.setTag(itemsEntity.getId());
            // Forwards focus changes to the card so it can redraw its focused state.
            item.setOnFocusChangeListener((v, hasFocus) -> {
                ItemRelativeLayout item1 = (ItemRelativeLayout) v;
                item1.setIsFocus(hasFocus);
            });
            item.setOnClickListener(v -> {
                //跳转进入该内容详情页
                int id = (int) v.getTag();
                Intent intent = new Intent(mContext, ChannelDetailActivity.class);
                intent.putExtra("DETAIL_ID_EXTRA", String.valueOf(id));
                // The dialog closes before the detail activity starts. The id is passed as a
                // String extra under DETAIL_ID_EXTRA.
                dismissDialog();
                mContext.startActivity(intent);
            });
            linear_content.addView(item);
        }

        // Undoes the focus blocking set in initExitDialog. FOCUS_AFTER_DESCENDANTS lets the cards
        // take D-pad focus ahead of the container. The null check covers any call where
        // initExitDialog did not run.
        if (itemsEntityList.size() > 0 && relative_content != null) {
            relative_content.setFocusable(true);
            relative_content.setFocusableInTouchMode(true);
            relative_content.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    /**
     * 初始化 无网络 Dialog
     */
    private void initNoNetworkDialog(View view) {
        // A local variable is used here, so the text_dialog_title field stays null for this type.
        // The clear, cancel-pay and SVIP setups do the same with their title, content and bottom
        // views.
        TextView text_dialog_title = view.findViewById(R.id.text_dialog_title);
        LayoutParams layoutParams = (LayoutParams) text_dialog_title.getLayoutParams();
        layoutParams.setMargins(0, FullScreenUIUtils.getNoNetDialogTitleMarginTop(), 0, 0);
        text_dialog_title.setLayoutParams(layoutParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());
        text_dialog_title.setText(mContext.getString(R.string.no_network_title));

        RelativeLayout relative_content = view.findViewById(R.id.relative_content);
        // This type has no content: only the title and one button.
        relative_content.setVisibility(View.GONE);

        //初始化relative_bottom
        RelativeLayout relative_bottom = view.findViewById(R.id.relative_bottom);
        LayoutParams layoutParamsBottom = (LayoutParams) relative_bottom.getLayoutParams();
        layoutParamsBottom.setMargins(0, FullScreenUIUtils.getNoNetRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(layoutParamsBottom);

        //初始化positive
        text_positive = view.findViewById(R.id.text_positive);
        LayoutParams layoutParamsPositive = (LayoutParams) text_positive.getLayoutParams();
        layoutParamsPositive.width = FullScreenUIUtils.getTextPositiveWidth();
        layoutParamsPositive.height = FullScreenUIUtils.getTextPositiveHeight();
        text_positive.setLayoutParams(layoutParamsPositive);
        text_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        // The negative button is hidden below, so this is the only button and show gives it focus.
        text_positive.setText(mContext.getString(R.string.no_network_positive));
        text_positive.setOnClickListener(view1 -> {
            OnClickPositive(mDialog);
            dismissDialog();
        });

        //初始化negative
        text_negative = view.findViewById(R.id.text_negative);
        text_negative.setVisibility(View.GONE);
    }

    /**
     * 初始化 清空历史记录 或 清空收藏记录 Dialog
     */
    private void initClearDialog(View view) {
        TextView text_dialog_title = view.findViewById(R.id.text_dialog_title);
        LayoutParams layoutParams = (LayoutParams) text_dialog_title.getLayoutParams();
        layoutParams.setMargins(0, FullScreenUIUtils.getClearDialogTitleMarginTop(), 0, 0);
        text_dialog_title.setLayoutParams(layoutParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());
        // The clear-history and clear-store types share every size and differ only in the title
        // string.
        if (mType == DIALOG_TYPE_CLEAR_HISTORY) {
            text_dialog_title.setText(mContext.getResources().getString(R.string
                    .history_clear_dialog));
        } else if (mType == DIALOG_TYPE_CLEAR_STORE) {
            text_dialog_title.setText(mContext.getResources().getString(R.string
                    .store_clear_dialog));
        }

        RelativeLayout relative_content = view.findViewById(R.id.relative_content);
        // No content row for clear dialogs. The bottom margin below places the buttons under the
        // title alone.
        relative_content.setVisibility(View.GONE);

        RelativeLayout relative_bottom = view.findViewById(R.id.relative_bottom);
        LayoutParams layoutParamsBottom = (LayoutParams) relative_bottom.getLayoutParams();
        layoutParamsBottom.setMargins(0, FullScreenUIUtils.getClearRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(layoutParamsBottom);

        text_positive = view.findViewById(R.id.text_positive);
        LayoutParams layoutParamsPositive = (LayoutParams) text_positive.getLayoutParams();
        layoutParamsPositive.width = FullScreenUIUtils.getTextPositiveWidth();
        layoutParamsPositive.height = FullScreenUIUtils.getTextPositiveHeight();
        text_positive.setLayoutParams(layoutParamsPositive);
        text_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_positive.setOnClickListener(view1 -> {
            OnClickPositive(mDialog);
            dismissDialog();
        });

        text_negative = view.findViewById(R.id.text_negative);
        LayoutParams layoutParamsNegative = (LayoutParams) text_negative.getLayoutParams();
        layoutParamsNegative.width = FullScreenUIUtils.getTextPositiveWidth();
        layoutParamsNegative.height = FullScreenUIUtils.getTextPositiveHeight();
        layoutParamsNegative.setMargins(FullScreenUIUtils.getTextNegativeMarginLeft(), 0, 0, 0);
        text_negative.setLayoutParams(layoutParamsNegative);
        text_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_negative.setOnClickListener(view1 -> {
            OnClickNegative(mDialog);
            dismissDialog();
        });
    }

    /**
     * 初始化 取消支付 Dialog
     */
    private void initCancelPayDialog(View view) {
        // Same structure as the clear dialog, with its own title margin, bottom margin and title
        // text.
        TextView textTitle = view.findViewById(R.id.text_dialog_title);
        LayoutParams layoutParam = (LayoutParams) textTitle.getLayoutParams();
        layoutParam.setMargins(0, FullScreenUIUtils.getCancelPayDialogTitleMarginTop(), 0, 0);
        textTitle.setLayoutParams(layoutParam);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());
        textTitle.setText(mContext.getResources().getString(R.string.http_quit_pay));

        RelativeLayout relativeContent = view.findViewById(R.id.relative_content);
        // Hidden, so nothing is loaded for this type.
        relativeContent.setVisibility(View.GONE);

        RelativeLayout relativeBottom = view.findViewById(R.id.relative_bottom);
        LayoutParams layoutParams = (LayoutParams) relativeBottom.getLayoutParams();
        layoutParams.setMargins(0, FullScreenUIUtils.getCancelPayRelativeBottomMarginTop(), 0, 0);
        relativeBottom.setLayoutParams(layoutParams);

        text_positive = view.findViewById(R.id.text_positive);
        LayoutParams layoutParamsPositive = (LayoutParams) text_positive.getLayoutParams();
        layoutParamsPositive.width = FullScreenUIUtils.getTextPositiveWidth();
        layoutParamsPositive.height = FullScreenUIUtils.getTextPositiveHeight();
        text_positive.setLayoutParams(layoutParamsPositive);
        text_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_positive.setOnClickListener(view1 -> {
            OnClickPositive(mDialog);
            dismissDialog();
        });

        text_negative = view.findViewById(R.id.text_negative);
        LayoutParams layoutParamsNegative = (LayoutParams) text_negative.getLayoutParams();
        layoutParamsNegative.width = FullScreenUIUtils.getTextPositiveWidth();
        layoutParamsNegative.height = FullScreenUIUtils.getTextPositiveHeight();
        layoutParamsNegative.setMargins(FullScreenUIUtils.getTextNegativeMarginLeft(), 0, 0, 0);
        text_negative.setLayoutParams(layoutParamsNegative);
        text_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_negative.setOnClickListener(view1 -> {
            OnClickNegative(mDialog);
            dismissDialog();
        });
    }

    /**
     * 初始化 登录后购买SVIP Dialog
     */
    private void initLoginAndBuySvipDialog(View view) {
        TextView text_dialog_title = view.findViewById(R.id.text_dialog_title);
        LayoutParams layoutParams = (LayoutParams) text_dialog_title.getLayoutParams();
        layoutParams.setMargins(0, FullScreenUIUtils.getLoginAndBuySvipDialogTitleMarginTop(), 0, 0);
        text_dialog_title.setLayoutParams(layoutParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());

        RelativeLayout relative_content = view.findViewById(R.id.relative_content);
        // Hidden for all three SVIP-related types. Their title and bottom margins are the ones
        // updateLayoutWhenGetDataFail reuses for an exit dialog that has no content.
        relative_content.setVisibility(View.GONE);

        RelativeLayout relative_bottom = view.findViewById(R.id.relative_bottom);
        LayoutParams layoutParamsBottom = (LayoutParams) relative_bottom.getLayoutParams();
        layoutParamsBottom.setMargins(0, FullScreenUIUtils.getLoginAndBuySvipRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(layoutParamsBottom);

        text_positive = view.findViewById(R.id.text_positive);
        LayoutParams layoutParamsPositive = (LayoutParams) text_positive.getLayoutParams();
        layoutParamsPositive.width = FullScreenUIUtils.getTextPositiveWidth();
        layoutParamsPositive.height = FullScreenUIUtils.getTextPositiveHeight();
        text_positive.setLayoutParams(layoutParamsPositive);
        text_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_positive.setOnClickListener(view1 -> {
            OnClickPositive(mDialog);
            dismissDialog();
        });

        // The three types share layout and sizes and differ only in the title. Each sets the same
        // confirm label on the positive button.
        if (DIALOG_TYPE_LOGIN_AND_BUY_SVIP == mType) {
            //登录并购买SVIP
            text_dialog_title.setText(mContext.getResources().getString(R.string.login_and_buy_svip_title));
            text_positive.setText(R.string.dialog_confirm);
        } else if (DIALOG_TYPE_BUY_SVIP == mType) {//购买SVIP
            text_dialog_title.setText(mContext.getResources().getString(R.string.buy_svip_title));
            text_positive.setText(R.string.dialog_confirm);
        } else if (DIALOG_TYPE_LOGIN_AND_BUY_SINGLE_FILM == mType) {//登录并购买单片
            text_dialog_title.setText(R.string.login_and_buy_single_film);
            text_positive.setText(R.string.dialog_confirm);
        }

        text_negative = view.findViewById(R.id.text_negative);
        LayoutParams layoutParamsNegative = (LayoutParams) text_negative.getLayoutParams();
        layoutParamsNegative.width = FullScreenUIUtils.getTextPositiveWidth();
        layoutParamsNegative.height = FullScreenUIUtils.getTextPositiveHeight();
        layoutParamsNegative.setMargins(FullScreenUIUtils.getTextNegativeMarginLeft(), 0, 0, 0);
        text_negative.setLayoutParams(layoutParamsNegative);
        text_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_negative.setOnClickListener(view1 -> {
            OnClickNegative(mDialog);
            dismissDialog();
        });
    }

    /**
     * Tolerates a null field, since only the exit setup assigns the progress bar while other types
     * still run through the shared helpers.
     */
    private void showLoadingProgressBar(boolean isShow) {
        if (progress_bar_loading != null) {
            progress_bar_loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same null tolerance as the spinner helper. Content is hidden only on failure or offline; on
     * success it stays visible as inflated.
     */
    private void showLinearContent(boolean isShow) {
        if (linear_content != null) {
            linear_content.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Closes only a dialog that is still showing, so a second click or a late callback after
     * dismissal does nothing.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Focus is requested after super.show so the window is attached. Every setup for types 0 to 8
     * assigns text_positive, so the negative branch is reached only when it is null, and an
     * unknown type requests no focus at all.
     */
    @Override
    public void show() {
        super.show();
        if (text_positive != null) {
            text_positive.requestFocus();
        } else if (text_negative != null) {
            text_negative.requestFocus();
        }
    }

    /**
     * Both callbacks receive the dialog and run before it closes.
     */
    public interface OnClickDialogListener {
        void OnClickPositive(FullScreenDialog dialog);

        void OnClickNegative(FullScreenDialog dialog);
    }

    private OnClickDialogListener mOnClickDialogListener;


    /**
     * Can be set any time before a click. A later call replaces the earlier listener, and null
     * turns callbacks off.
     */
    public void setOnClickDialogListener(OnClickDialogListener listener) {
        mOnClickDialogListener = listener;
    }

    /**
     * Forwards to the listener when one is set. Otherwise the click just closes the dialog through
     * the caller's dismissDialog.
     */
    private void OnClickPositive(FullScreenDialog dialog) {
        if (mOnClickDialogListener != null) {
            mOnClickDialogListener.OnClickPositive(dialog);
        }
    }

    private void OnClickNegative(FullScreenDialog dialog) {
        if (mOnClickDialogListener != null) {
            mOnClickDialogListener.OnClickNegative(dialog);
        }
    }
}
