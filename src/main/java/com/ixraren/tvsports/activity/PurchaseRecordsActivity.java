/*
 * Shows the signed-in user's purchase orders in a focusable TV list, fetched ten per page.
 * onCreate builds the views and requests page one. Each successful reply appends its orders to the
 * shared orders list and notifies the adapter of the inserted range only. A scroll listener asks
 * for the next page when the list comes to rest near its end. isLoading, mLoadPageIndex and
 * totalPageCount together gate paging: one request at a time, and none past the page count learned
 * from the first reply that yields orders.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.PurchaseRecordAdapter;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.PurchaseRecordDDPOSBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.CompetitionDataRecyclerView;
import com.mivaro.ottstatistics.OttStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseRecordsActivity extends BaseActivity {
    /**
     * Starts on its own empty list. From the first successful page on, it is handed the orders
     * list, which then holds every loaded order.
     */
    private PurchaseRecordAdapter mAdapter;
    private List<PurchaseRecordDDPOSBean.Order> orders;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page number to request next. It starts at 1 and is incremented after each page is appended,
     * so after pages 1 and 2 it is 3.
     */
    private int mLoadPageIndex = 1;
    /**
     * True from the moment a request is sent until its callback runs. The scroll listener checks
     * it so that no second page request overlaps a running one.
     */
    private boolean isLoading;
    /**
     * Set from the first reply that yields orders and kept afterwards. While it is 0, loadMore
     * sends nothing.
     */
    private int totalPageCount;

    //view
    private CompetitionDataRecyclerView recyclerView;
    private View noDataView;
    private View loadingView;
    private View netErrorView;
    private LinearLayout headView;

    private final String tag = getClass().getSimpleName();

    /**
     * No extras are needed, because the user name and token are read from UserInfoManager when the
     * records load.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PurchaseRecordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_purchase_records, null));
        initViews();
        loadRecords();
    }

    private void initViews() {
        // orders accumulates every page received, and the adapter is pointed at it on the first
        // successful load.
        orders = new ArrayList<>();
        recyclerView = (CompetitionDataRecyclerView) findViewById(R.id.purchase_records_list_view);
        mAdapter = new PurchaseRecordAdapter(new ArrayList<PurchaseRecordDDPOSBean.Order>(), this);
        mAdapter.setOnItemFocusListener(new PurchaseRecordAdapter.OnItemFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus, PurchaseRecordAdapter.PurchaseRecordViewHolder holder) {
                // Focus moving into or out of a row is passed to FocusManager together with that
                // row's focusView. On gaining focus the row also requests a new layout pass.
                if (hasFocus) {
                    FocusManager.getInstance().onFocusIn(v, holder.focusView);
                    v.requestLayout();
                } else {
                    FocusManager.getInstance().onFocusOut(v, holder.focusView);
                }
            }
        });
        mLayoutManager = new PurchaseRecordsActivity.MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only once scrolling has stopped. With 20 items, the threshold is
                // position 18, so resting with position 18 or 19 visible calls loadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastCompletelyVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && lastCompletelyVisibleItem >= mAdapter.getItemCount() - 2) {
                        loadMore();
                    }
                }
            }
        });
        noDataView = findViewById(R.id.lay_no_data);
        loadingView = findViewById(R.id.lay_data_loading);
        netErrorView = findViewById(R.id.lay_net_error);
        headView = (LinearLayout) findViewById(R.id.lay_head);
        // The header stays hidden until the first page of orders arrives.
        headView.setVisibility(View.GONE);
    }

    /**
     * Requests page mLoadPageIndex with a page size of 10, using the stored user name and token.
     * The callbacks update the list and the state views.
     */
    public void loadRecords() {
        TLog.d("sendPurchaseBuyd");
        isLoading = true;
        RequestSender.getInstance().getNewPurchaseBuyd(new ResponseCallback<PurchaseRecordDDPOSBean>() {
            @Override
            public void onSuccess(PurchaseRecordDDPOSBean data) {
                super.onSuccess(data);
                isLoading = false;
                // Orders are appended unless the activity is destroyed, the reply lacks an orders
                // list, or both the reply and the already loaded list are empty. An empty page
                // that follows earlier pages still takes this branch and simply inserts nothing.
                if (!isDestroyed && data != null && data.getData() != null && data.getData().getOrders() != null
                        && !(data.getData().getOrders().isEmpty() && orders.isEmpty())) {
                    noDataView.setVisibility(View.GONE);
                    headView.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    // Only the first qualifying reply sets the page count; later replies leave it
                    // unchanged.
                    if (totalPageCount == 0) {
                        totalPageCount = data.getData().getTotalPageCount();
                    }
                    mLoadPageIndex++; //表示下一次加载的页数
                    ArrayList<PurchaseRecordDDPOSBean.Order> odderList = data.getData().getOrders();
                    int preSize = orders.size();
                    orders.addAll(odderList);
                    mAdapter.setmPurchaseRecords(orders);
                    // Only the appended range is notified. With 10 orders already shown and 10 new
                    // ones, positions 10 to 19 are inserted.
                    mAdapter.notifyItemRangeInserted(preSize, odderList.size());
                } else {
                    // Reached for a null or incomplete reply, for a destroyed activity, or when
                    // there are no orders at all. The no-data view is shown and the header hidden.
                    TLog.d("Purchase————empty——————" + data);
                    noDataView.setVisibility(View.VISIBLE);
                    headView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                TLog.d("Purchase————error——————" + (
                        errorResponseModel == null ? "unknown error" : errorResponseModel.message));
                // On failure the header stays visible and the network error view replaces the
                // loading and no-data views. mLoadPageIndex is unchanged, so a later loadMore asks
                // for the same page again.
                isLoading = false;
                noDataView.setVisibility(View.GONE);
                headView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
            }
        }, UserInfoManager.getInstance().getUserName(), UserInfoManager.getInstance().getToken(), 10, mLoadPageIndex);
    }

    /**
     * Requests the next page only while its number is within the known page count. With
     * totalPageCount 3, pages 2 and 3 load and the call with index 4 does nothing. While the count
     * is still 0, nothing is requested.
     */
    public void loadMore() {
        TLog.d("loadMore() mLoadPageIndex = " + mLoadPageIndex);
        if (mLoadPageIndex <= totalPageCount) {
            loadRecords();
        }
    }


    /**
     * Reports this page to OttStatistics as a resume or pause event, with the page title under the
     * curl key of the map from getSaMap.
     */
    @Override
    protected void setSaPageAction(boolean isResume) {
        Map<String, String> beforeSaMap = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=个人中心-订购记录页");
        beforeSaMap.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + isResume);
        TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
        OttStatistics.onEvent(this, isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, beforeSaMap);
    }

    /**
     * Layout manager that keeps a margin around the focused row when RecyclerView scrolls it into
     * view.
     */
    private static class MyLinearLayoutManager extends com.ixraren.tvsports.view.MyLinearLayoutManager {
        /**
         * Pixel margin added above and below the requested rectangle. The 100 set here is replaced
         * in the constructor by SizeUtil's scaled value of 100.
         */
        private int scrollPadding = 100;

        public MyLinearLayoutManager(Context context) {
            super(context);
            scrollPadding = SizeUtil.getInstance(context).scale(100);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            // Growing the rectangle by scrollPadding on both sides makes the scroll bring in that
            // many extra pixels above and below the row, instead of stopping at its edges.
            rect.top = rect.top - scrollPadding;
            rect.bottom = rect.bottom + scrollPadding;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

}
