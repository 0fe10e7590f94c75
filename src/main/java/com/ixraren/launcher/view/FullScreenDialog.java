/*
 * Builds a full-screen confirmation dialog from one inflated layout, configured by the integer
 * type given to the constructor. init attaches shared focus animations to both buttons, runs the
 * per-type setup that sizes the title, content area and buttons, sets the content view, then calls
 * loadData, so requests start at construction, not at show. Only the exit types load content: app
 * exit asks for an ad and falls back to recommendations when the ad is empty, unparsable, failed
 * or its image fails, while account exit asks for recommendations directly. If nothing arrives,
 * the title and buttons move to the no-content layout; button clicks reach an optional listener
 * before the dialog is dismissed.
 */
package com.ixraren.launcher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.ixraren.common.data.advert.ExitAdFactory;
import com.ixraren.common.data.advert.ExitAdsInfo;
import com.ixraren.common.data.advert.ExitInfo;
import com.ixraren.common.data.advert.ExitRecommendFactory;
import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.FullScreenUIUtils;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ExitUtils;
import com.ixraren.launcher.utils.JPAdMonitor;
import com.ixraren.launcher.view.home.HomeMainRecyclerView;
import com.ixraren.launcher.view.home.fragment.HomeMainAdapter2;
import com.ixraren.protocols.utils.DnsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Dialog with the FullScreenDialog style; one instance keeps the view references it
 * configures, so it serves a single dialog type for its whole life.
 */
public class FullScreenDialog extends Dialog {

    private static final String TAG = "FullScreenDialog";

    /**
     * Dialog types read by init: exit app and exit login share the exit setup, the two clear types
     * share one setup, and the last three types share the login-and-buy setup. A value outside
     * these runs no per-type setup and loads nothing.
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
     * Fixed at construction; initExitDialog, initClearDialog and loadData branch on it again to
     * pick the title text and what to load.
     */
    private int mType;
    private Context mContext;
    private OnClickDialogListener mOnClickDialogListener;
    /**
     * relative_content, relative_bottom, text_dialog_title, progress_bar_loading and
     * linear_content are assigned only by initExitDialog; the other setups use locals of the same
     * names, so these fields stay null for non-exit types and are touched only from the exit
     * loading flow.
     */
    private RelativeLayout relative_content, relative_bottom;
    private TextView text_dialog_title, text_positive, text_negative;
    private ProgressBar progress_bar_loading;
    private TVLinearLayout linear_content;

    /**
     * Border allowance around each button in raw pixels, not scaled through DisplayUtil: top is
     * added twice to each button height and used as a negative top margin, and left is subtracted
     * from the negative button's left margin.
     */
    private Rect mBorderRect = new Rect();

    /**
     * Self reference so the anonymous click listeners can pass and dismiss this dialog without
     * qualifying the outer this.
     */
    private FullScreenDialog mDialog = this;

    /**
     * Context and type are stored before init runs, because the per-type setups and loadData read
     * mType.
     */
    public FullScreenDialog(Context context, int type) {
        super(context, R.style.FullScreenDialog);
        this.mContext = context;
        this.mType = type;
        init(type);
    }

    private void init(int type) {
        // With top = 64, each button gets 128 extra pixels of height and is shifted up 64 pixels.
        mBorderRect.left = 33;
        mBorderRect.top = 64;
        mBorderRect.right = 34;
        mBorderRect.bottom = 64;

        // Every type uses this one layout; the setups hide the parts they do not need instead of
        // inflating another layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit, null);

        text_positive = (TextView) view.findViewById(R.id.text_positive);
        text_negative = (TextView) view.findViewById(R.id.text_negative);

        // One listener serves both buttons: gaining focus scales the button to 110% wide and 120%
        // high over 80 ms, and losing focus animates it back to 100%.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    switch (view.getId()) {
                        case R.id.text_positive:
                            text_positive.animate().setDuration(80).scaleX((float) 1.1).scaleY((float) 1.2).start();
                            break;
                        case R.id.text_negative:
                            text_negative.animate().setDuration(80).scaleX((float) 1.1).scaleY((float) 1.2).start();
                            break;
                    }
                } else {
                    switch (view.getId()) {
                        case R.id.text_positive:
                            text_positive.animate().setDuration(80).scaleX((float) 1.0).scaleY((float) 1.0).start();
                            break;
                        case R.id.text_negative:
                            text_negative.animate().setDuration(80).scaleX((float) 1.0).scaleY((float) 1.0).start();
                            break;
                    }
                }
            }
        };
        // Attached before the per-type setup; those setups look up the same ids again and get the
        // same views, so this listener stays in place.
        text_positive.setOnFocusChangeListener(onFocusChangeListener);
        text_negative.setOnFocusChangeListener(onFocusChangeListener);

        // Types 6 to 8 share a setup that configures nothing, leaving the layout as inflated; any
        // other value skips setup entirely.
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

        // Set after the per-type setup, so the views are already sized and labelled when they
        // become the dialog content.
        setContentView(view);

        // Requests for the exit types start here, before show(); their callbacks update views that
        // are already in place.
        loadData();
    }

    /**
     * --------------------------------------------------------------------------------------------
     * 退出应用和帐号
     * --------------------------------------------------------------------------------------------
     */
    private void initExitDialog(View view) {
        // These title margins are replaced by updateLayoutWhenGetDataFail if no content can be
        // shown.
        text_dialog_title = (TextView) view.findViewById(R.id.text_dialog_title);
        RelativeLayout.LayoutParams dialogTitleParams = (RelativeLayout.LayoutParams) text_dialog_title.getLayoutParams();
        dialogTitleParams.setMargins(0, DisplayUtil.heightOf(198), 0, DisplayUtil.heightOf(10));
        text_dialog_title.setLayoutParams(dialogTitleParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());
        if (mType == DIALOG_TYPE_EXIT_APP) {
            text_dialog_title.setText(mContext.getString(R.string.eixt_app_title));
        } else if (mType == DIALOG_TYPE_EXIT_LOGIN) {
            text_dialog_title.setText(mContext.getString(R.string.eixt_login));
        }

        relative_content = (RelativeLayout) view.findViewById(R.id.relative_content);
        // 内容区在推荐数据展示前不可获得焦点
        relative_content.setFocusable(false);
        relative_content.setFocusableInTouchMode(false);
        // Blocking descendants keeps the D-pad on the buttons while the area holds only a spinner
        // or an ad; updateLinearContent lifts this once recommendations are added.
        relative_content.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        linear_content = (TVLinearLayout) view.findViewById(R.id.linear_content);
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) linear_content.getLayoutParams();
        // Height is the poster height plus its top and bottom margin plus the vertical padding set
        // below. Example: poster 300, margin 20 and button height 60 give padding of 40 on each
        // side and a height of 300 + 40 + 80 = 420.
        contentParams.height = FullScreenUIUtils.getImgItemPosterHeight()
                + FullScreenUIUtils.getItemPosterMarginTop() * 2
                + (FullScreenUIUtils.getTextPositiveHeight() - FullScreenUIUtils.getItemPosterMarginTop()) * 2;
        linear_content.setLayoutParams(contentParams);
        // Horizontal padding is the button height; vertical padding is the button height minus the
        // poster margin, matching the height sum above.
        linear_content.setPadding(FullScreenUIUtils.getTextPositiveHeight(),
                FullScreenUIUtils.getTextPositiveHeight() - FullScreenUIUtils.getItemPosterMarginTop(),
                FullScreenUIUtils.getTextPositiveHeight(),
                FullScreenUIUtils.getTextPositiveHeight() - FullScreenUIUtils.getItemPosterMarginTop());

        progress_bar_loading = (ProgressBar) view.findViewById(R.id.progress_bar_loading);
        // Stays hidden until isNetworkConnected finds a connection and shows it for the request.
        showLoadingProgressBar(false);

        relative_bottom = (RelativeLayout) view.findViewById(R.id.relative_bottom);
        RelativeLayout.LayoutParams relativeBottomParams = (RelativeLayout.LayoutParams) relative_bottom.getLayoutParams();
        relativeBottomParams.setMargins(0, FullScreenUIUtils.getRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(relativeBottomParams);

        // Same view as the one looked up in init, so the focus listener set there still applies.
        text_positive = (TextView) view.findViewById(R.id.text_positive);
        RelativeLayout.LayoutParams textPositiveParams = (RelativeLayout.LayoutParams) text_positive.getLayoutParams();
        textPositiveParams.width = DisplayUtil.widthOf(548);
        // Height adds the top border twice plus a scaled 16 pixels; the negative top margin below
        // moves the button up by one border, so the added space extends above its slot as well as
        // below it.
        textPositiveParams.height = FullScreenUIUtils.getTextPositiveHeight() + mBorderRect.top * 2 + DisplayUtil.heightOf(16);
        LogUtils.d(TAG, "==layout width=" + textPositiveParams.width + " height=" + textPositiveParams.height);
        textPositiveParams.setMargins(0, -mBorderRect.top, 0, 0);
        text_positive.setLayoutParams(textPositiveParams);
        text_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        // The listener is told first, while the dialog is still showing, and the dialog is
        // dismissed after it returns.
        text_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickPositive(mDialog);
                dismissDialog();
            }
        });

        text_negative = (TextView) view.findViewById(R.id.text_negative);
        RelativeLayout.LayoutParams textNegativeParams = (RelativeLayout.LayoutParams) text_negative.getLayoutParams();
        textNegativeParams.width = DisplayUtil.widthOf(548);
        textNegativeParams.height = FullScreenUIUtils.getTextPositiveHeight() + mBorderRect.top * 2 + DisplayUtil.heightOf(16);
        // Left margin is the configured gap minus the 33-pixel left border.
        textNegativeParams.setMargins(FullScreenUIUtils.getTextNegativeMarginLeft() - mBorderRect.left, -mBorderRect.top, 0, 0);
        text_negative.setLayoutParams(textNegativeParams);
        text_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickNegative(mDialog);
                dismissDialog();
            }
        });
    }

    /**
     * When offline, no request is made; isNetworkConnected has then already hidden the spinner and
     * switched to the no-content layout.
     */
    private void loadExitAdsData() {
        LogUtils.d(TAG, "Loading exit app ads...");
        if (isNetworkConnected()) {
            loadExitAdsDataRequest();
        }
    }

    /**
     * Every non-success path (empty response, missing first item or material, parse exception,
     * network error) falls through to loadExitRecommendData.
     */
    private void loadExitAdsDataRequest() {
        ExitAdFactory exitAdFactory = new ExitAdFactory();
        exitAdFactory.setHttpEventLisenner(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.d(TAG, "onResponse:" + response);
                try {
                    ExitAdsInfo exitAdsInfo = ExitUtils.str2ExitAdsInfo(response);
                    // Each level is checked because only the first item and its first material are
                    // used; any gap sends the flow to recommendations.
                    if (exitAdsInfo != null && exitAdsInfo.getExitAdsItemInfos() != null
                            && exitAdsInfo.getExitAdsItemInfos().size() > 0
                            && exitAdsInfo.getExitAdsItemInfos().get(0) != null
                            && exitAdsInfo.getExitAdsItemInfos().get(0).getMaterial() != null
                            && exitAdsInfo.getExitAdsItemInfos().get(0).getMaterial().size() > 0) {
                        String imageUrl = exitAdsInfo.getExitAdsItemInfos().get(0).getMaterial().get(0).getSrc();
                        LogUtils.i(TAG, "Loading exit app ads success, ads imageurl = " + imageUrl);
                        // The monitor report below is sent once the ad view is added, whether or
                        // not the image later loads.
                        updateAdsLayout(imageUrl);
                        if (exitAdsInfo.getExitAdsItemInfos().get(0).getMonitor() != null) {
                            JPAdMonitor.sendExitAdMonitorRequest(
                                    exitAdsInfo.getExitAdsItemInfos().get(0).getMonitor().getStart(),
                                    exitAdsInfo.getExitAdsItemInfos().get(0).getStat());
                        }
                    } else {
                        loadExitRecommendData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadExitRecommendData();
                }
            }

        });

        exitAdFactory.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                loadExitRecommendData();
            }
        });

        // Values go to downloaDatas in this positional order; muid is the MAC address without
        // colons in upper case, e.g. ab:cd:ef:01:23:45 becomes ABCDEF012345.
        String vid = "501009";
        String ft = "json";
        String lvt = UrlValue.sChannel;
        String muid = UrlValue.sMacAddress.replaceAll(":", "").toUpperCase();
        String ppi = NetWorkUtil.getMake();
        String model = NetWorkUtil.getModel();
        String u = "PPTVATVSafe";
        String os = UrlValue.sAdsPlatform;
        String mac = NetWorkUtil.getMacAddressPure(mContext);
        String osVer = Build.VERSION.RELEASE;
        String atvVer = UrlValue.sVersion;

        exitAdFactory.downloaDatas(vid, ft, lvt, muid, ppi, model, u, os, mac, osVer, atvVer);
    }

    /**
     * Checks the network again, which also shows the spinner for the request; when offline it
     * repeats the hide-and-relayout steps that isNetworkConnected has already taken.
     */
    private void loadExitRecommendData() {
        LogUtils.i(TAG, "Loading recommend data...");

        if (!isNetworkConnected()) {
            showLoadingProgressBar(false);
            showLinearContent(false);
            updateLayoutWhenGetDataFail();
        } else {
            loadExitRecommendDataRequest();
        }
    }

    private void loadExitRecommendDataRequest() {
        ExitRecommendFactory factory = new ExitRecommendFactory();
        // Success needs a non-empty element list; a null response or an empty list is handled the
        // same way as a network error.
        factory.setHttpEventLisenner(new Response.Listener<ExitInfo>() {
            @Override
            public void onResponse(ExitInfo respose) {
                if (respose != null && respose.getData() != null
                        && respose.getData().getList_block_element() != null
                        && respose.getData().getList_block_element().size() > 0) {
                    LogUtils.i(TAG, "Loading recommend data success, display data");
                    // Content is added before the spinner is hidden.
                    updateLinearContent(respose.getData().getList_block_element());
                    showLoadingProgressBar(false);
                } else {
                    LogUtils.i(TAG, "Loading recommend data success, but no data");
                    showLoadingProgressBar(false);
                    showLinearContent(false);
                    updateLayoutWhenGetDataFail();
                }
            }
        });
        factory.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showLoadingProgressBar(false);
                showLinearContent(false);
                updateLayoutWhenGetDataFail();
            }
        });

        String ft = "json";
        String uid = "atv";
        String m = "PPTVATVSafe";
        // Test builds send the raw version; other builds send it converted by
        // UriUtils.getVersionNameForEPG.
        String atvv = UriUtils.isOttEpgTestVersion ? UrlValue.sVersion:  UriUtils.getVersionNameForEPG(UrlValue.sVersion);
        String ppi = AtvUtils.getPpi();
        String lvt = UrlValue.sChannel;
        factory.downloaDatas(ft, uid, m, atvv, ppi, lvt);
    }

    /**
     * Only the two exit types load anything; app exit tries an ad before recommendations, and
     * account exit goes straight to recommendations.
     */
    private void loadData() {
        if (mType == DIALOG_TYPE_EXIT_APP) {
            loadExitAdsData();
        } else if (mType == DIALOG_TYPE_EXIT_LOGIN) {
            loadExitRecommendData();
        }
    }

    /**
     * Has side effects that callers rely on: when offline it hides the spinner and content and
     * applies the no-content layout, and when online it shows the spinner.
     */
    private boolean isNetworkConnected() {
        boolean isNetworkConnected = false;
        if (!NetWorkUtil.isConnected()) {
            showLoadingProgressBar(false);
            showLinearContent(false);
            updateLayoutWhenGetDataFail();
        } else {
            isNetworkConnected = true;
            showLoadingProgressBar(true);
        }
        return isNetworkConnected;
    }

    /**
     * 获取不到数据时更新排版
     */
    private void updateLayoutWhenGetDataFail() {
        // Reads text_dialog_title and relative_bottom without null checks, and those are set only
        // by initExitDialog, so this must be reached only from the exit flow. It reuses the
        // login-and-buy margins and drops the title's bottom margin.
        RelativeLayout.LayoutParams dialogTitleParams = (RelativeLayout.LayoutParams) text_dialog_title.getLayoutParams();
        dialogTitleParams.setMargins(0, FullScreenUIUtils.getLoginAndBuySvipDialogTitleMarginTop(), 0, 0);
        text_dialog_title.setLayoutParams(dialogTitleParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());

        RelativeLayout.LayoutParams relativeBottomParams = (RelativeLayout.LayoutParams) relative_bottom.getLayoutParams();
        relativeBottomParams.setMargins(0, FullScreenUIUtils.getLoginAndBuySvipRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(relativeBottomParams);
    }

    /**
     * Re-checks the network: if the connection was lost after the ad response, the no-content
     * layout is shown instead of the ad; if it is live, the spinner stays up until the image
     * loads.
     */
    private void updateAdsLayout(String imageUrl) {
        if (isNetworkConnected()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit_ads_image, null);
            // The ad box is the screen size divided by 2.74 on each axis; for example, 1920x1080
            // gives 700x394.
            int adsImageWidth = (int) (TvApplication.pixelWidth / 2.74f);
            int adsImageHeight = (int) (TvApplication.pixelHeight / 2.74f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(adsImageWidth, adsImageHeight);
            view.setLayoutParams(lp);
            linear_content.addView(view);
            final AsyncImageView adsImage = (AsyncImageView) view.findViewById(R.id.exit_ads_image);

            final View exitAdsTipView = view.findViewById(R.id.exit_ads_tip);

            adsImage.setImageLoadedListener(new AsyncImageView.AsyncImageLoadedListener() {
                @Override
                public void onLoadComplete(String uri, View view, Bitmap bitmap) {
                    LogUtils.i(TAG, "Display ads image success");
                    showLoadingProgressBar(false);
                    exitAdsTipView.setVisibility(View.VISIBLE);
                }
            });
            adsImage.setImageFailedListener(new AsyncImageView.AsyncImageFailListener() {
                @Override
                public void onLoadFailed(String uri, View view, FailReason.FailType failType) {
                    // On failure, the view passed to the callback is removed and recommendations
                    // are requested; updateLinearContent also clears linear_content before it adds
                    // the grid.
                    linear_content.removeView(view);
                    loadExitRecommendData();
                }
            });
            adsImage.setImageUrl(DnsUtil.checkUrl(imageUrl));
        }
    }

    @SuppressWarnings("unchecked")
    private void updateLinearContent(List<HomeItemCms> homeItemCmsList) {
        // Clears any ad view so that recommendations replace it rather than follow it.
        linear_content.removeAllViews();
        ArrayList<SparseArray<HomeItemCms>> list = new ArrayList<SparseArray<HomeItemCms>>();

        HomeMainRecyclerView recycler_view = new HomeMainRecyclerView(getContext());

        // Each item is wrapped in its own single-entry SparseArray under key 0, the row type
        // HomeMainAdapter2 is built with, so every row holds exactly one item.
        for (int i = 0; i < homeItemCmsList.size(); i++) {
            SparseArray<HomeItemCms> sparseArray = new SparseArray<HomeItemCms>();
            sparseArray.put(0, homeItemCmsList.get(i));
            list.add(sparseArray);
        }
        final HomeMainAdapter2 recyclerViewAdapter = new HomeMainAdapter2(getContext(), list, null);
        recyclerViewAdapter.setExitDialogFlag(true);
        recyclerViewAdapter.setAllData(list);
        recycler_view.setAdapter(recyclerViewAdapter);

        // The span count equals the number of items, so items with span 1 all fit on one row. For
        // down-key moves past the last view, the manager returns null instead of the default
        // result; other directions keep the default handling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), list.size(), GridLayoutManager.VERTICAL, false) {
            @Override
            public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler,
                    RecyclerView.State state) {

                return focusDirection == View.FOCUS_DOWN ? null : super.onFocusSearchFailed(focused, focusDirection, recycler, state);
            }
        };

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Rows built above hold one item each, so the result is 2 for element style "2"
                // and 1 otherwise, capped at the span count. Example: 4 items with the first in
                // style "2" give spans 2, 1, 1, 1; a single item in style "2" gets min(2, 1) = 1.
                SparseArray<HomeItemCms> rs = list.get(position);
                int count = rs.size();
                int mul = 1;
                if (count == 1) {
                    String layout_type = null;
                    if (rs != null && rs.size() > 0) {
                        layout_type = rs.get(0).getElement_style();
                    }
                    if ("2".equals(layout_type)) {
                        mul = 2;
                    }
                } else if (count == 2) {
                    mul = 1;
                } else {
                    mul = list.size();
                }
                return Math.min(mul, list.size());
            }
        });
        recycler_view.setLayoutManager(gridLayoutManager);
        // Shares the launcher's recycled view pool, so item views can be reused between the home
        // screen and this dialog.
        recycler_view.setRecycledViewPool(LauncherNew.RECYCLED_VIEW_POOL);
        recycler_view.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A negative top margin pulls the grid up, by a larger amount on that platform.
        if (UrlValue.isMSTARPlatform648_938()) {
            layoutParams.topMargin = DisplayUtil.heightOf(-30);
        } else {
            layoutParams.topMargin = DisplayUtil.heightOf(-10);
        }

        recycler_view.setLayoutParams(layoutParams);
        linear_content.addView(recycler_view);

        // Callers pass only non-empty lists; the null check matters because relative_content is
        // assigned only by initExitDialog.
        if (homeItemCmsList.size() > 0 && relative_content != null) {
            // 推荐数据已展示,内容区允许获得焦点
            relative_content.setFocusable(true);
            relative_content.setFocusableInTouchMode(true);
            relative_content.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    /**
     * --------------------------------------------------------------------------------------------
     * 网络错误
     * --------------------------------------------------------------------------------------------
     */
    private void initNoNetworkDialog(View view) {
        // Local title, content and bottom variables shadow the fields, which stay null for this
        // type.
        TextView text_dialog_title = (TextView) view.findViewById(R.id.text_dialog_title);
        RelativeLayout.LayoutParams dialogTitleParams = (RelativeLayout.LayoutParams) text_dialog_title.getLayoutParams();
        dialogTitleParams.setMargins(0, FullScreenUIUtils.getNoNetDialogTitleMarginTop(), 0, 0);
        text_dialog_title.setLayoutParams(dialogTitleParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());
        text_dialog_title.setText(mContext.getString(R.string.no_network_title));

        RelativeLayout relative_content = (RelativeLayout) view.findViewById(R.id.relative_content);
        // No content area: this dialog has only a title and one button.
        relative_content.setVisibility(View.GONE);

        RelativeLayout relative_bottom = (RelativeLayout) view.findViewById(R.id.relative_bottom);
        RelativeLayout.LayoutParams relativeBottomParams = (RelativeLayout.LayoutParams) relative_bottom.getLayoutParams();
        relativeBottomParams.setMargins(0, FullScreenUIUtils.getNoNetRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(relativeBottomParams);

        text_positive = (TextView) view.findViewById(R.id.text_positive);
        RelativeLayout.LayoutParams textPositiveParams = (RelativeLayout.LayoutParams) text_positive.getLayoutParams();
        textPositiveParams.width = DisplayUtil.widthOf(548);
        textPositiveParams.height = FullScreenUIUtils.getTextPositiveHeight() + mBorderRect.top * 2 + DisplayUtil.heightOf(16);
        textPositiveParams.setMargins(0, -mBorderRect.top, 0, 0);
        text_positive.setLayoutParams(textPositiveParams);
        text_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        // Uses its own positive label; the negative button is removed with GONE, so show() focuses
        // the positive one.
        text_positive.setText(mContext.getString(R.string.no_network_positive));
        text_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickPositive(mDialog);
                dismissDialog();
            }
        });

        text_negative = (TextView) view.findViewById(R.id.text_negative);
        text_negative.setVisibility(View.GONE);
    }

    /**
     * --------------------------------------------------------------------------------------------
     * 清空历史和收藏
     * --------------------------------------------------------------------------------------------
     */
    private void initClearDialog(View view) {
        // Picks the history or favourites title by mType; like the other non-exit setups, it uses
        // locals and leaves the shared fields null.
        TextView text_dialog_title = (TextView) view.findViewById(R.id.text_dialog_title);
        RelativeLayout.LayoutParams dialogTitleParams = (RelativeLayout.LayoutParams) text_dialog_title.getLayoutParams();
        dialogTitleParams.setMargins(0, FullScreenUIUtils.getClearDialogTitleMarginTop(), 0, 0);
        text_dialog_title.setLayoutParams(dialogTitleParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());
        if (mType == DIALOG_TYPE_CLEAR_HISTORY) {
            text_dialog_title.setText(mContext.getResources().getString(R.string.history_clear_dialog));
        } else if (mType == DIALOG_TYPE_CLEAR_STORE) {
            text_dialog_title.setText(mContext.getResources().getString(R.string.store_clear_dialog));
        }

        RelativeLayout relative_content = (RelativeLayout) view.findViewById(R.id.relative_content);
        relative_content.setVisibility(View.GONE);

        RelativeLayout relative_bottom = (RelativeLayout) view.findViewById(R.id.relative_bottom);
        RelativeLayout.LayoutParams relativeBottomParams = (RelativeLayout.LayoutParams) relative_bottom.getLayoutParams();
        relativeBottomParams.setMargins(0, FullScreenUIUtils.getClearRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(relativeBottomParams);

        text_positive = (TextView) view.findViewById(R.id.text_positive);
        RelativeLayout.LayoutParams textPositiveParams = (RelativeLayout.LayoutParams) text_positive.getLayoutParams();
        textPositiveParams.width = DisplayUtil.widthOf(548);
        textPositiveParams.height = FullScreenUIUtils.getTextPositiveHeight() + mBorderRect.top * 2 + DisplayUtil.heightOf(16);
        textPositiveParams.setMargins(0, -mBorderRect.top, 0, 0);
        text_positive.setLayoutParams(textPositiveParams);
        text_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickPositive(mDialog);
                dismissDialog();
            }
        });

        text_negative = (TextView) view.findViewById(R.id.text_negative);
        RelativeLayout.LayoutParams textNegativeParams = (RelativeLayout.LayoutParams) text_negative.getLayoutParams();
        textNegativeParams.width = DisplayUtil.widthOf(548);
        textNegativeParams.height = FullScreenUIUtils.getTextPositiveHeight() + mBorderRect.top * 2 + DisplayUtil.heightOf(16);
        textNegativeParams.setMargins(FullScreenUIUtils.getTextNegativeMarginLeft() - mBorderRect.left, -mBorderRect.top, 0, 0);
        text_negative.setLayoutParams(textNegativeParams);
        text_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickNegative(mDialog);
                dismissDialog();
            }
        });
    }

    /**
     * --------------------------------------------------------------------------------------------
     * 取消支付
     * --------------------------------------------------------------------------------------------
     */
    private void initCancelPayDialog(View view) {
        // Same structure as the clear setup, but with the cancel-pay margins and title.
        TextView text_dialog_title = (TextView) view.findViewById(R.id.text_dialog_title);
        RelativeLayout.LayoutParams dialogTitleParams = (RelativeLayout.LayoutParams) text_dialog_title.getLayoutParams();
        dialogTitleParams.setMargins(0, FullScreenUIUtils.getCancelPayDialogTitleMarginTop(), 0, 0);
        text_dialog_title.setLayoutParams(dialogTitleParams);
        text_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getDialogTitleTextSize());
        text_dialog_title.setText(mContext.getResources().getString(R.string.http_quit_pay));

        RelativeLayout relative_content = (RelativeLayout) view.findViewById(R.id.relative_content);
        relative_content.setVisibility(View.GONE);

        RelativeLayout relative_bottom = (RelativeLayout) view.findViewById(R.id.relative_bottom);
        RelativeLayout.LayoutParams relativeBottomParams = (RelativeLayout.LayoutParams) relative_bottom.getLayoutParams();
        relativeBottomParams.setMargins(0, FullScreenUIUtils.getCancelPayRelativeBottomMarginTop(), 0, 0);
        relative_bottom.setLayoutParams(relativeBottomParams);

        text_positive = (TextView) view.findViewById(R.id.text_positive);
        RelativeLayout.LayoutParams textPositiveParams = (RelativeLayout.LayoutParams) text_positive.getLayoutParams();
        textPositiveParams.width = DisplayUtil.widthOf(548);
        textPositiveParams.height = FullScreenUIUtils.getTextPositiveHeight() + mBorderRect.top * 2 + DisplayUtil.heightOf(16);
        textPositiveParams.setMargins(0, -mBorderRect.top, 0, 0);
        text_positive.setLayoutParams(textPositiveParams);
        text_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickPositive(mDialog);
                dismissDialog();
            }
        });

        text_negative = (TextView) view.findViewById(R.id.text_negative);
        RelativeLayout.LayoutParams textNegativeParams = (RelativeLayout.LayoutParams) text_negative.getLayoutParams();
        textNegativeParams.width = DisplayUtil.widthOf(548);
        textNegativeParams.height = FullScreenUIUtils.getTextPositiveHeight() + mBorderRect.top * 2 + DisplayUtil.heightOf(16);
        textNegativeParams.setMargins(FullScreenUIUtils.getTextNegativeMarginLeft() - mBorderRect.left, -mBorderRect.top, 0, 0);
        text_negative.setLayoutParams(textNegativeParams);
        text_negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, FullScreenUIUtils.getBottomTextSize());
        text_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickNegative(mDialog);
                dismissDialog();
            }
        });
    }

    /**
     * --------------------------------------------------------------------------------------------
     * 登录并购买SVIP
     * --------------------------------------------------------------------------------------------
     */
    private void initLoginAndBuySvipDialog(View view) {
    }

    /**
     * --------------------------------------------------------------------------------------------
     * Utils
     * --------------------------------------------------------------------------------------------
     */

    private void showLoadingProgressBar(boolean isShow) {
        // Null-safe because progress_bar_loading is assigned only by initExitDialog.
        if (progress_bar_loading != null) {
            progress_bar_loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void showLinearContent(boolean isShow) {
        // Null-safe because linear_content is assigned only by initExitDialog.
        if (linear_content != null) {
            linear_content.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void dismissDialog() {
        // Skips dismissing when the dialog is no longer showing, for example when the click
        // listener has already dismissed it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void show() {
        // Focus is requested after super.show() so the window exists when the view takes focus;
        // text_positive is looked up in init, so the negative fallback matters only if that lookup
        // returned null.
        super.show();
        // Set initial focus
        if (text_positive != null) {
            text_positive.requestFocus();
        } else if (text_negative != null) {
            text_negative.requestFocus();
        }
    }

    /**
     * --------------------------------------------------------------------------------------------
     * Dialog Click Event
     * --------------------------------------------------------------------------------------------
     */
    public interface OnClickDialogListener {
        /**
         * Each callback receives this dialog and runs while it is still showing; it is dismissed
         * right after the callback returns.
         */
        abstract void OnClickPositive(FullScreenDialog dialog);

        abstract void OnClickNegative(FullScreenDialog dialog);
    }

    /**
     * Optional; without a listener, the buttons only dismiss the dialog. It can be set at any time
     * after construction, because the click handlers read the field when a click happens.
     */
    public void setOnClickDialogListener(OnClickDialogListener onClickDialogListener) {
        this.mOnClickDialogListener = onClickDialogListener;
    }

    /**
     * Private relays used by every click handler; they drop the event when no listener is set.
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
