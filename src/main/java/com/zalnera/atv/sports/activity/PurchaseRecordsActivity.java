/*
 * Shows a paged list of the user's orders, fetching ten per request and appending each page as the
 * list nears its end. onCreate builds the views and asks for the first page. When scrolling stops
 * near the end, the scroll listener calls loadMore2, unless the shared loading flag shows a
 * request is still pending. loadMore2 asks again only while pageIndex has not passed
 * totalPageCount. Each response switches between the no-data, loading, error and header views. A
 * button opens the monthly-subscription screen, and a result of 101 from it closes this screen as
 * well.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.PurchaseRecordAdapter;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.FocusAnimationUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.PurchaseRecordDDPOSBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.CompetitionDataRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseRecordsActivity extends BaseActivity {

    private final String tag = PurchaseRecordsActivity.class.getSimpleName();

    /**
     * Layout manager that grows the rectangle a focused child asks to show by extraMargin above
     * and below, so scrolling to a focused row also brings part of its neighbours into view.
     */
    private static class MyLinearLayoutManager extends com.zalnera.atv.sports.view.MyLinearLayoutManager {
        private int extraMargin = 100;

        public MyLinearLayoutManager(Context context) {
            super(context);

            SizeUtil sizeUtil = SizeUtil.getInstance(context);
            // The 100 is a design-width pixel value scaled to the real screen; the field's initial
            // 100 only applies before this line runs.
            extraMargin = sizeUtil.scaleWidthPx(100);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            // Widening the rect before delegating makes the list scroll earlier; with extraMargin
            // 100, a row spanning 500..600 is handled as 400..700.
            rect.top -= extraMargin;
            rect.bottom += extraMargin;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    private CompetitionDataRecyclerView recyclerView;
    private PurchaseRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View noDataView;
    private View loadingView;
    private View netErrorView;
    private Button manageMonthlyButton; // 管理连续包月按钮

    //请求参数，页码
    private int pageIndex = 1;

    /**
     * True from the start of loadPurchaseRecords until either callback runs; the scroll listener
     * reads it so overlapping requests are not started from scrolling.
     */
    private boolean loading;
    /**
     * Collects the orders of every page received so far; the adapter is handed this same list
     * after each append.
     */
    private List<PurchaseRecordDDPOSBean.Order> orders;
    private LinearLayout headView;

    private Map<String, String> buildStatisticsParams() {
        Map<String, String> map = new HashMap<>();
        map.put("", "tvsports");
        return map;
    }

    private void initViews() {
        orders = new ArrayList();
        recyclerView = (CompetitionDataRecyclerView) findViewById(ViewIdConstants.purchase_records_list_view);

        // The adapter starts empty and receives the accumulated list once the first page arrives.
        adapter = new PurchaseRecordAdapter(new ArrayList<>(), this);
        adapter.setFocusListener(new PurchaseRecordAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocusChange(View cpsView, boolean hasFocus, PurchaseRecordAdapter.PurchaseRecordViewHolder purchaseRecordViewHolder) {
                // On focus gain the row bounces and is laid out again; on loss the focus-in
                // animation plays instead.
                if (hasFocus) {
                    BounceAnimHelper.getInstance().playFocusBounceAnimation(cpsView, purchaseRecordViewHolder.focusView);
                    cpsView.requestLayout();
                } else {
                    BounceAnimHelper.getInstance().playFocusInAnimation(cpsView, purchaseRecordViewHolder.focusView);
                }

            }
        });

        layoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when RecyclerView's scroll state changes.
             *
             * @param recyclerView The RecyclerView whose scroll state has changed.
             * @param newState     The updated scroll state. One of {@link RecyclerView#SCROLL_STATE_IDLE},
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More data is checked for only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (!loading) {
                        // Fires when the last visible row is one of the last two items; with 10
                        // items loaded, position 8 or 9 being visible starts the next page.
                        if (lastVisibleItemPosition >= adapter.getItemCount() - 2) {
                            //必须在当前列表滑动到最后一个为止
                            loadMore2();
                        }
                    }
                }
            }
        });

        noDataView = findViewById(ViewIdConstants.lay_no_data);
        loadingView = findViewById(ViewIdConstants.lay_data_loading);
        netErrorView = findViewById(ViewIdConstants.lay_net_error);
        headView = (LinearLayout) findViewById(ViewIdConstants.lay_head);
        // The header stays hidden until a response with orders arrives, or until a failure shows
        // it.
        headView.setVisibility(View.GONE);
        manageMonthlyButton = (Button) findViewById(ViewIdConstants.bt_manage_monthly);
        // Padding is cleared here and again after every focus animation in the listener below.
        manageMonthlyButton.setPadding(0, 0, 0, 0);
        manageMonthlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PurchaseRecordsActivity.this, MonthlyRecordsActivity.class);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        manageMonthlyButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    FocusAnimationUtil.animateFocusEnterPlain(manageMonthlyButton);
                }else {
                    FocusAnimationUtil.animateFocusLeave(manageMonthlyButton);
                }
                // The focus animations may alter padding, so it is reset to zero after each one.
                manageMonthlyButton.setPadding(0, 0, 0, 0);
            }
        });

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PurchaseRecordsActivity.class));
    }

    /*
       加载更多记录
     */
    public void loadMore2() {
        LogUtils2.logDebug("loadMore() mLoadPageIndex = " + pageIndex);
        // totalPageCount is 0 until the first successful response, so nothing extra loads before
        // then; with totalPageCount 3, pages 1 to 3 load and pageIndex 4 stops further requests.
        if (pageIndex <= totalPageCount) {
            //加载记录
            loadPurchaseRecords();
        }
    }

    /**
     * Assigned only once, from the first successful response that is shown.
     */
    private int totalPageCount;

    /*
        加载订购记录
     */
    public void loadPurchaseRecords() {

        LogUtils2.logDebug("sendPurchaseBuyd");
        loading = true;
        // Requests page pageIndex with a page size of 10 for the current user name and token.
        SenderProvider.getSender().getNewPurchaseBuyd(new DefaultCallback<PurchaseRecordDDPOSBean>() {
            @Override
            public void onSuccess(PurchaseRecordDDPOSBean purchaseRecordDDBean) {
                super.onSuccess(purchaseRecordDDBean);
                loading = false;
                // The list is shown if this page has orders or earlier pages did, so an empty
                // later page keeps the existing rows instead of switching to the no-data view.
                if (!isDestroyed && purchaseRecordDDBean != null && purchaseRecordDDBean.getData() != null && purchaseRecordDDBean.getData().getOrders() != null
                        && (!purchaseRecordDDBean.getData().getOrders().isEmpty() || !orders.isEmpty())) {
                    noDataView.setVisibility(View.GONE);
                    headView.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    if (totalPageCount == 0) {
                        totalPageCount = purchaseRecordDDBean.getData().getTotalPageCount();
                    }

                    // The page counter advances only here, so after a failure the same page is
                    // requested again on the next scroll.
                    pageIndex++;
                    List<PurchaseRecordDDPOSBean.Order> mListInfo = purchaseRecordDDBean.getData().getOrders();
                    int oldSize = orders.size();
                    orders.addAll(mListInfo);
                    adapter.setOrders(orders);
                    // Only the appended range is announced; with 10 existing rows and 10 new ones,
                    // positions 10 to 19 are inserted.
                    adapter.notifyItemRangeInserted(oldSize, mListInfo.size());
                    manageMonthlyButton.setVisibility(View.VISIBLE);
                    return;
                }

                //显示无数据,关闭页码与无数据相关的数据

                LogUtils2.logDebug(purchaseRecordDDBean + "");
                // Reached when the activity is destroyed, when the response, its data or its order
                // list is null, or when this and all earlier pages were empty.
                noDataView.setVisibility(View.VISIBLE);
                headView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                LogUtils2.logDebug("" + (errorResponseModel == null ? "unknown error" : errorResponseModel.message));
                loading = false;
                // A failure shows the error view but keeps the header visible; pageIndex is left
                // unchanged.
                noDataView.setVisibility(View.GONE);
                headView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
            }
        }, AtvUtils.getUserName(), AtvUtils.getUserToken(), 10, pageIndex);
    }

    @Override
    protected void sendPageAction(boolean onResume) {
        Map<String, String> map = buildPageParams();
        StringBuilder sb = new StringBuilder();
        sb.append("pgtitle=" + "个人中心-订购记录页");
        // The page title is sent under the curl key.
        map.put("curl", sb.toString());

        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " stringBuilder: " + sb.toString());
        // Resume and pause are reported as separate data types with the same parameters.
        StatisticsTools.setTypeParams(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, map, buildStatisticsParams());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logDebugTagged(tag, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (requestCode == 100 && resultCode == 101) {
            // 包月管理页返回 101 时关闭本页
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(LayoutRes2.activity_purchase_records, null);
        setContentView(contentView);
        initViews();
        // The first page is requested only after initViews, because the callbacks write to those
        // views.
        loadPurchaseRecords();
    }


}
