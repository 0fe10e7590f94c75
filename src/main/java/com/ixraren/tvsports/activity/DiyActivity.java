/*
 * Shows a vertical six-column grid of custom program entries fetched from the server, headed by a
 * title item, and reports entry, click and back events to the BIP log and to SA click statistics.
 * onCreate builds the views and then calls loadData, whose callback either appends the returned
 * elements through bindData or switches to the empty or network-error view. A click on a program
 * entry opens a template page through TemplateRouter using the entry's link parameters and reports
 * the clicked row and column. When the network comes back, the list is cleared and loaded again
 * from the start.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.DiyAdapter;
import com.ixraren.tvsports.bip.BipDiyProgramLog;
import com.ixraren.tvsports.common.ResourceUtil;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.CustomGridLayoutManager;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.DiyActivityBean;
import com.ixraren.tvsports.model.ItemTitle;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.template.TemplateRouter;
import com.ixraren.tvsports.view.LayoutItemDecoration;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiyActivity extends StatusBarActivity implements BaseRecyclerAdapter.ItemEventListener{
    private final String logTag = getClass().getSimpleName();
    //页面加载
    private View loadingView;
    /**
     * Shown when a response has no elements and nothing is listed yet; bindData and onFail hide it
     * again.
     */
    private View emptyView;
    /**
     * Made visible only by onFail and hidden again by every success callback that gets past its
     * guards.
     */
    private View netErrorView;
    /**
     * True from loadData until its callback runs; a non-empty success response that arrives while
     * this is false is dropped without binding.
     */
    private boolean isLoading;
    /**
     * Counts non-empty responses that were accepted and bound.
     */
    private int loadedCount = 0;
    private TVRecyclerView recyclerView;
    /**
     * Backing list handed to the adapter: index 0 holds the ItemTitle header, added only while the
     * list is empty, and the rest are ListBlockBlementBean elements in server order. The row and
     * column arithmetic in onItemClick depends on this layout.
     */
    private ArrayList items = new ArrayList();
    private DiyAdapter adapter;
    private CustomGridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentListenerEnabled(true);
        View rootView = View.inflate(this,R.layout.activity_diy,null);
        setContentView(rootView);
        // The views must be looked up before loadData, because the request path shows and hides
        // loadingView, emptyView and netErrorView.
        initViews();
        loadData();
        //日志上报: 自定义节目页.
        BipDiyProgramLog.logProgramAction(BipDiyProgramLog.COMPETITION_DATA_ACTION.ENTER_PROGRAM,
                DateUtils2.format2(new java.util.Date(), "yyyy-MM-dd HH:mm:ss"));
        TLog.d(logTag,  "action 进入--enter_program--eventime +" + DateUtils2.format2
                (new java.util.Date(), "yyyy-MM-dd HH:mm:ss"));

    }
    /**
     * Starts this screen, storing coming_page under the from_internal extra.
     */
    public static void start(Context context , String coming_page){
        Intent intent = new Intent(context , DiyActivity.class);
        intent.putExtra("from_internal",coming_page);
        context.startActivity(intent);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another page is logged as a fresh ENTER_PROGRAM action with the current
        // time, the same as a first entry.
        BipDiyProgramLog.logProgramAction(BipDiyProgramLog.COMPETITION_DATA_ACTION.ENTER_PROGRAM,
                DateUtils2.format2(new java.util.Date(), "yyyy-MM-dd HH:mm:ss"));
        TLog.i(logTag, "onRestart called.");
        TLog.d(logTag,  "action其他页面返回--enter_program--eventime +" +
                DateUtils2.format2(new java.util.Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    private void initViews() {
        loadingView = findViewById(R.id.lay_data_loading);
        emptyView = findViewById(R.id.lay_no_data);
        netErrorView = findViewById(R.id.lay_net_error);
        initRecyclerView();
    }

    private void initRecyclerView() {
        SizeUtil sizeUtil = SizeUtil.getInstance(getApplicationContext());
        recyclerView = (TVRecyclerView) findViewById(R.id.all_game_rc);
        // The scroll offset is the recyclerview_scroll_space dimension scaled by SizeUtil for the
        // current screen.
        recyclerView.setOffset(SizeUtil.getInstance(getApplicationContext()).scale(ResourceUtil.getDimensionPixelSize(R.dimen
                .recyclerview_scroll_space)));
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        // Six columns, with both 102 values scaled by SizeUtil; onItemClick's row and column maths
        // assumes this span count of 6.
        layoutManager = new CustomGridLayoutManager(getApplicationContext(), 6, SizeUtil
                .getInstance(this).scale(102), SizeUtil.getInstance(this).scale(102));
        adapter = new DiyAdapter(getApplicationContext(), this);
        layoutManager.setOrientation(CustomGridLayoutManager.VERTICAL);
        // The span of each position is decided by the adapter's lookup, not by the layout manager.
        layoutManager.setSpanSizeLookup(new DiyAdapter.HomeSpanSizeLookup(adapter));
        recyclerView.addItemDecoration(new LayoutItemDecoration(getApplicationContext(),
                sizeUtil.scale(0), sizeUtil.scale(24), false, false));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // When focus leaves the grid, refreshTitle gets -1, which matches no position, while
        // onItemFocusChange passes the focused position.
        recyclerView.setLoseFocusListener(new TVRecyclerView.LoseFocusListener() {
            @Override
            public void onLoseFocus(int position) {
                adapter.refreshTitle(-1);
            }
        });
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Set before the request so the success callback accepts the response it brings.
        isLoading = true;
        setLoadingVisible(true);
        RequestSender.getInstance().sendGetDiyActivity(new ResponseCallback(){
            @Override
            public void onSuccess(Object result) {
                handleResponse((DiyActivityBean)result);
            }
            public void handleResponse(DiyActivityBean results) {
                setStatusBarVisible(true);
                TLog.d(logTag, "result" + results);
                // The callback can arrive after the activity has closed; in that case no view is
                // touched.
                if (getActivityContext() == null || isFinishing()) {
                    TLog.d(logTag, "context null");
                    return;
                }
                if (results != null && results.getData() != null&& results.getData()
                        .getList_block_element
                        () != null &&
                        !results.getData().getList_block_element().isEmpty()) {
                    // A response that arrives while no load is pending returns here, before the
                    // loading view is hidden and before the flag is cleared.
                    if(!isLoading){
                        return;
                    }
                    loadedCount++;
                    bindData(results);
                    TLog.d(logTag, "result" + results);

                } else {
                    TLog.d(logTag, "result null");
                    // An empty or missing result shows the empty view only when nothing is listed;
                    // items bound earlier stay on screen.
                    if (items.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Reached for both bound and empty responses: ends the load, hides the spinner and
                // clears any earlier network-error view.
                isLoading = false;
                setLoadingVisible(false);
                netErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel){
                setStatusBarVisible(true);
                if (getActivityContext() == null) {
                    return;
                }
                TLog.d("httpFailHandler____ params = " );
                isLoading = false;
                setLoadingVisible(false);
                // Shows the inline error view and a dialog; Retry runs loadData again, and Back
                // goes through onBackPressed so the exit is also logged.
                netErrorView.setVisibility(View.VISIBLE);
                DialogUtil.showNetErrorDialog(DiyActivity.this, new DialogUtil.RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadData();
                    }
                }, new DialogUtil.BackCallback() {
                    @Override
                    public void onBack() {
                        onBackPressed();
                    }
                });
                // The empty view is hidden so that only the error state shows.
                emptyView.setVisibility(View.GONE);
            }

        },ApiConstants.PLATFORM, "pptv.atv.sports", "3.6.0", ApiConstants.CHANNEL);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();

        // Open dialogs are cancelled and the list is emptied, so the next bindData adds the header
        // again and inserts from position 0.
        cancelAllDialog();
        items.clear();
        loadData();
        adapter.scheduleFocus();
    }

    /**
     * Appends one response's elements to items and reports to the adapter an inserted range that
     * starts at the old size. Example: a first load with 10 elements has oldSize 0, leaves items
     * as the header plus 10 entries, and calls notifyItemRangeInserted(0, 10).
     */
    protected void bindData(final DiyActivityBean data) {
        final List<DiyActivityBean.DataBean.ListBlockBlementBean> listBlockBlement =  data.getData().getList_block_element();
        TLog.d(logTag, "listBlockBlement" + listBlockBlement);
        int oldSize = items.size();
        if(oldSize==0){
            items.add(new ItemTitle(getString(R.string.diy_game), 60, false));
        }
        items.addAll(listBlockBlement);
        if(items.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        } else{
            emptyView.setVisibility(View.GONE);
            // The same list object is handed to the adapter on every bind.
            adapter.setItems(items);
            adapter.notifyItemRangeInserted(oldSize,listBlockBlement.size());
            TLog.d(logTag, "oldSize" + listBlockBlement.size());
        }
    }

    @Override
    public void onItemClick(final View view, int position) {
        // A final copy of position so the retry callback can repeat this exact click.
        final int pos=position;
        if(!NetworkUtil2.isNetworkAvailable(this)){
            // Offline: the network dialog's Retry calls onItemClick again with the same view and
            // position; no back callback is given.
            showNetDialog(new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    onItemClick(view, pos);
                }
            }, null);
        }else{
            Object item = items.get(position);

            // Only program entries react; the header item is ignored.
            if(item instanceof DiyActivityBean.DataBean.ListBlockBlementBean){
                DiyActivityBean.DataBean.ListBlockBlementBean listBlockBlementBean = (DiyActivityBean.DataBean.ListBlockBlementBean)item;
                if(!items.isEmpty()) {
                    // Entries without a link package or action parameters do nothing when clicked.
                    if(listBlockBlementBean.getLink_package() != null && listBlockBlementBean.getLink_package().getAction_para() != null){
                        String specialId = String.valueOf(listBlockBlementBean.getLink_package().getAction_para().getSpecial_id());
                        String topicId = String.valueOf(listBlockBlementBean.getLink_package().getAction_para().getTopicId());
                        String fromInternal = listBlockBlementBean.getLink_package().getAction_para().getFrom_internal();
                        String elementTitle = listBlockBlementBean.getElement_title();
                        // The same click time goes to TemplateRouter and to the BIP log.
                        long time = System.currentTimeMillis();
                        TemplateRouter.open(this,specialId,listBlockBlementBean.getLink_package().getAction_para().getTemplate_type(),fromInternal,time);
                        // Position 0 is the header, so index counts from the first program. For
                        // example, position 8 gives index 7, row 7/6+1 = 2, column 7%6+1 = 2 and
                        // postionIndex 7/12+1 = 1; postionIndex groups every 12 entries, which is
                        // two rows.
                        int index = position -1;
                        int row = index/6+1;
                        int column = index%6+1;
                        int postionIndex = index/12+1;
                        //BIP日志上报：定制节目点击
                        BipDiyProgramLog.logProgramPosition(BipDiyProgramLog.COMPETITION_DATA_ACTION.CLICK_PROGRAM_POSTITION
                                ,String.valueOf(postionIndex), String.valueOf(row), String
                                        .valueOf(column),elementTitle,String.valueOf(specialId),String.valueOf(time));
                        TLog.d(logTag, "action 点击--click_program_position--index"+String.valueOf(postionIndex)
                                + "row" + String.valueOf(row) + "column" +
                                String.valueOf(column)+"title"+ elementTitle+"specialId" + specialId
                                +"video_origin" +time);
                        //SA
                        Map<String,String> pageInfo = new HashMap<String,String>();
                        pageInfo.put("pgtitle","体育综艺列表页");
                        // ClickSA turns the map with the pgtitle key into the page id for the
                        // click event.
                        String pageUrl=ClickSA.getPageId(pageInfo);
                        Map<String,String> eventId = new HashMap<String,String>();
                        eventId.put("special_id",specialId);
                        eventId.put("row", String.valueOf(row));
                        eventId.put("column",String.valueOf(column));
                        // The vdid is built from special_id, row and column under the same event
                        // code that is passed as the event.
                        ClickSA.sendClickEvent(this,pageUrl,"","90000046",ClickSA.getVdid(eventId,"90000046"));
                    }
                }
            }
        }

    }

    @Override
    public void onItemFocusChange(View view, View newFocusView, boolean hasFocus, int position,
                                  boolean fromTouch) {
        // The newly focused view becomes the recycler view's last border view, and the adapter's
        // title is refreshed for the focused position.
        recyclerView.setLastBorderView(newFocusView);
        adapter.refreshTitle(position);
    }
    @Override
    public void onBackPressed() {
        // Every back exit, including the one from the network-error dialog, logs a BIP back action
        // and an SA click before the activity closes.
        BipDiyProgramLog.logProgramActionDefault(BipDiyProgramLog.COMPETITION_DATA_ACTION.CLICK_PROGRAM_BACK,DateUtils2.format2(new java
                .util.Date(), "yyyy-MM-dd HH:mm:ss"));
        Map<String,String> pageInfo = new HashMap<String,String>();
        pageInfo.put("pgtitle","体育综艺列表页");
        ClickSA.sendClickEvent(this, ClickSA.getPageId(pageInfo),"","90000047","");
        TLog.d(logTag , "action exit--click_program_back--eventime +" + DateUtils2.format2
                (new java.util.Date(), "yyyy-MM-dd HH:mm:ss"));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter stays null if onCreate never reached initRecyclerView.
        if(adapter != null){
            adapter.release();
        }
    }

    @Override
    public boolean canMoveFocusDown(){
        // Always refuses to pass focus downward, after asking the recycler view to reset its
        // focus.
        if (recyclerView != null) {
            recyclerView.resetFocus();
        }
        return false;
    }

    @Override
    protected void setSaPageAction(boolean onResume){
        Map<String, String> saMap = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        // The page's curl value is pgtitle= followed by the fixed page title, the same title used
        // by the click events.
        stringBuilder.append("pgtitle="+"体育综艺列表页");
        saMap.put("curl",stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + onResume);
        TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + stringBuilder.toString());
        // The same map is sent as resume or pause data, depending on which lifecycle step called
        // this.
        if(onResume){
            StatisticsTools.setTypeParams(this, StatisticConstant.DataType.ONRESUME, saMap);
        }else{
            StatisticsTools.setTypeParams(this, StatisticConstant.DataType.ONPAUSE, saMap);
        }
    }
}
