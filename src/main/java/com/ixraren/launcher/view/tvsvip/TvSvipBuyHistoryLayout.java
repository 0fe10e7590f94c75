/*
 * Shows the logged-in user's order history as a list. onFinishInflate first runs initViews, which
 * finds the views, sizes the list to five rows and shows a progress dialog. It then runs
 * requestData, which binds an adapter to an empty list and sends one Volley request with the
 * user's encoded name and token. A successful response fills that same list in place, while a
 * failed or empty result shows either an error view or an empty-content layout. destroy cancels
 * the pending request.
 */
package com.ixraren.launcher.view.tvsvip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.base.mode.ActivityStack;
import com.ixraren.common.data.passport.OrderHistoryObj;
import com.ixraren.common.data.passport.OrderHistoryVolleyFactory;
import com.ixraren.common.data.passport.UserBuyHistoryObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.usercenter.buy.OrderHistoryAdapter;
import com.ixraren.launcher.view.TextViewDip;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

/**
 * ClassName: TvSvipBuyHistoryLayout
 * Description: TV增值服务购买历史
 */
public class TvSvipBuyHistoryLayout extends RelativeLayout {

    private static final String TAG = "TvSvipBuyHistoryLayout";

    /**
     * The same list instance is handed to the adapter in requestData and later filled in place, so
     * it must not be reassigned.
     */
    private ArrayList<OrderHistoryObj.DataBean.OrdersBean> mHistoryOrders;
    private ListView mOrderHistoryListView;
    private OrderHistoryAdapter mOrderHistoryAdapter;
    private OrderHistoryVolleyFactory mOrderHistoryVolleyFactory;

    private BaseErrorView mBev;
    private View mEmptyLayout;
    private View mTitle;

    public TvSvipBuyHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created in the three-argument constructor, which the other two delegate to, so it exists
        // before onFinishInflate uses it.
        mHistoryOrders = new ArrayList<>();
    }

    public TvSvipBuyHistoryLayout(Context context) {
        this(context,null);
    }

    public TvSvipBuyHistoryLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d(TAG, "onFinishInflate");
        // initViews must run first, because requestData uses the list view, and the response
        // handlers use the error view and the layouts it finds.
        initViews();
        requestData();
    }

    private void initViews() {
        mOrderHistoryListView = (ListView) findViewById(R.id.tvvip_buyhistory_list);
        mEmptyLayout = findViewById(R.id.buy_history_empty_content_layout);
        mTitle = findViewById(R.id.tvvip_title_relativelayout);
        TextViewDip txtTitle = (TextViewDip) findViewById(R.id.grid_detail_title);
        txtTitle.setText(R.string.tvsvip_buyhistory_activity_title);
        // Each row is 11.1% of screen height: at 1080 px that is 119 px after the int cast, giving
        // a list height of 595 px for five rows.
        int itemViewHeight = (int) (TvApplication.pixelHeight * 0.111f);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mOrderHistoryListView.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = itemViewHeight*5;
        mOrderHistoryListView.setLayoutParams(layoutParams);
        mBev = (BaseErrorView) findViewById(R.id.bev_buyhistory);
        // The progress dialog stays up until a response arrives or showErrView cancels it.
        mBev.showProgressDialog(getContext(),false);
    }

    private void requestData(){
        mOrderHistoryAdapter = new OrderHistoryAdapter(getContext(),mHistoryOrders);
        mOrderHistoryListView.setAdapter(mOrderHistoryAdapter);

        mOrderHistoryVolleyFactory = new OrderHistoryVolleyFactory();
        mOrderHistoryVolleyFactory.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d(TAG, "VolleyError: " + error);
                // A failure while the device is connected shows a load-error message; otherwise
                // the generic error view is shown.
                if(NetWorkUtil.isConnected()) {
                    showErrView(true, "订购记录获取失败");
                } else{
                    showErrView(false, null);
                }
            }
        });
        mOrderHistoryVolleyFactory.setHttpEventLisenner(new Response.Listener<OrderHistoryObj>() {
            @Override
            public void onResponse(OrderHistoryObj response) {
                mBev.cancelDialog();
                // A missing layer anywhere from the response down to the order list counts as a
                // failure, and both the error view and the empty layout are shown.
                if(response == null
                        || !response.isSuccess()
                        || response.getData() == null
                        || response.getData().getOrders() == null){
                    if(NetWorkUtil.isConnected()) {
                        showErrView(true, "订购记录获取失败");
                    } else{
                        showErrView(false, null);
                    }
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }else {
                    // An empty order list shows only the empty layout; the title row becomes
                    // visible only when there are orders.
                    if(response.getData().getOrders().size() == 0){
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    } else{
                        mTitle.setVisibility(View.VISIBLE);
                        // addAll appends to rows already shown, which is only correct because
                        // requestData runs once per inflation.
                        mHistoryOrders.addAll(response.getData().getOrders());
                        Log.d(TAG, "size" + response.getData().getOrders().size());
                        mOrderHistoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // The username is URL-encoded as UTF-8 before it goes into the request; if encoding
        // throws, an empty name is sent.
        UserInfo userInfo = new UserInfoFactory(getContext()).getLoginedUserInfo();
        String userName = "";
        try {
            userName = URLEncoder.encode(userInfo.username,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "encode username", e);
        }
        String token = userInfo.token;
        mOrderHistoryVolleyFactory.downloaDatas(userName,token,50);
    }

    public void destroy() {
        // Cancels through the factory created in requestData, so it must not be called before
        // onFinishInflate.
        mOrderHistoryVolleyFactory.cancel();
    }

    /**
     * Both branches close the progress dialog first, and the button listeners in both branches pop
     * the current activity.
     */
    public void showErrView(boolean isLoadError , String title){
        mBev.cancelDialog();
        if (isLoadError){
            mBev.showLoadError(false, title, mBev, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityStack.popCurrent();
                }
            });
        }else {
            mBev.showError(false, false, mBev, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityStack.popCurrent();
                }
            });
        }
    }

    public class ComparatorUserBuyHistory implements Comparator<UserBuyHistoryObj.UserBuyHistory>{

        @Override
        public int compare(UserBuyHistoryObj.UserBuyHistory object1,
                UserBuyHistoryObj.UserBuyHistory object2) {
            Date date1 = DateUtils.stringToDate(object1.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss");
            Date date2 = DateUtils.stringToDate(object2.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss");
            LogUtils.v(TAG,"date1----->" + date1 + "\r\ndate2-----"+ date2);
            // The result is negated so that later creation times sort first, giving newest-first
            // order.
            return -date1.compareTo(date2);
        }

    }
}
