/*
 * Lists the user's order history in a vertical RecyclerView and shows a down arrow while more rows
 * lie below. A private OrderHistoryPresenter subclass loads the orders and reports back through
 * its overridden showEmpty, showError and showOrders, which switch between the empty image, the
 * title row and the list. The activity and OrderHistoryAdapter share one order list, which the
 * callback fills before notifying the adapter.
 */
package com.zalnera.atv.usercenter.page.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.usercenter.order.OrderHistoryResponse;
import com.zalnera.atv.common.analytics.action.SAHistoryAction;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends CommonBaseActivity {
    private List<OrderHistoryResponse.Data.Order> orders;
    private OrderHistoryAdapter orderAdapter;
    private RecyclerView recyclerView;
    private OrderHistoryCallback orderCallback;

    private void initRecyclerView() {
        // The adapter keeps this same list object, so additions made later in showOrders reach it
        // without a new adapter.
        orders = new ArrayList<>();
        orderAdapter = new OrderHistoryAdapter(orders);
        recyclerView = findViewById(UserCenterIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(orderAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) false means the list cannot move further down, so the
                // arrow is hidden at the bottom and shown otherwise; the field is qualified
                // because the parameter of the same name shadows it.
                if (!OrderHistoryActivity.this.recyclerView.canScrollVertically(1)) {
                    findViewById(UserCenterIds.image_down).setVisibility(View.GONE);
                } else {
                    findViewById(UserCenterIds.image_down).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadOrders(){
        showLoading(false);
        orderCallback.loadOrderHistory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_order_history);
        initRecyclerView();
        // Created after initRecyclerView, because showOrders writes to orders and orderAdapter,
        // and before loadOrders, which calls it.
        orderCallback = new OrderHistoryCallback(disposables);
        loadOrders();
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        loadOrders();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SAHistoryAction.trackShow(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SAHistoryAction.trackHide(this);
    }

    private class OrderHistoryCallback extends OrderHistoryPresenter {
        OrderHistoryCallback(CompositeDisposable disposables) {
            super(disposables);
        }

        @Override
        void showEmpty() {
            OrderHistoryActivity.this.hideLoading();
            findViewById(UserCenterIds.img_none).setVisibility(View.VISIBLE);
            findViewById(UserCenterIds.layout_title).setVisibility(View.GONE);
            findViewById(UserCenterIds.image_down).setVisibility(View.GONE);
        }

        @Override
        void showError() {
            // Loading is not hidden here; 重试 reruns loadOrders and the other listener finishes the
            // activity.
            OrderHistoryActivity.this.showErrorDialog("","重试",view -> loadOrders(),"",view -> finish());
        }

        @Override
        void showOrders(List<OrderHistoryResponse.Data.Order> orders) {
            OrderHistoryActivity.this.hideLoading();
            findViewById(UserCenterIds.img_none).setVisibility(View.GONE);
            findViewById(UserCenterIds.layout_title).setVisibility(View.VISIBLE);
            // New orders are appended to what the list already holds, and the qualified name is
            // needed because the parameter shares the field's name.
            OrderHistoryActivity.this.orders.addAll(orders);
            // More than 7 rows makes the arrow visible, so 8 orders show it; at 7 or fewer it
            // keeps its current visibility until a scroll event updates it.
            if (OrderHistoryActivity.this.orders.size()>7) {
                findViewById(UserCenterIds.image_down).setVisibility(View.VISIBLE);
            }
            orderAdapter.notifyDataSetChanged();
        }
    }
}
