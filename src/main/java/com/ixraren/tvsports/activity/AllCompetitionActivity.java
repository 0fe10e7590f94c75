/*
 * Shows a six-column grid of all sports competitions with a title header row, and opens a
 * competition's page when one is clicked. onCreate builds the views and then calls loadData, whose
 * callback fills the shared items list through showCompetitions; the adapter is handed that same
 * list, so list index and adapter position match. isRequesting links loadData to its callback, and
 * the loading, no-data and network-error views are shown or hidden as each request ends. Entering,
 * restarting, clicking and going back each send a log event with a "yyyy-MM-dd HH:mm:ss"
 * timestamp, and clicks and page resume or pause also send analytics events.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.AllCompetitionAdapter;
import com.ixraren.tvsports.bip.BipAllCompetitionLog;
import com.ixraren.tvsports.common.ResourceUtil;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.CustomGridLayoutManager;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.config.ApiConstants;
import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.ixraren.tvsports.model.ItemTitle;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.LayoutItemDecoration;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCompetitionActivity extends StatusBarActivity implements BaseRecyclerAdapter.ItemEventListener {

    private final String tag = getClass().getSimpleName();


    private AllCompetitionAdapter adapter;
    private boolean isRequesting;
    private CustomGridLayoutManager layoutManager;

    private View dataLoadingView;
    private View noDataView;
    private View netErrorView;
    private TVRecyclerView recyclerView;
    /**
     * Raw list shared with the adapter: index 0 holds the ItemTitle header and the fetched block
     * elements follow, so a click position indexes it directly.
     */
    private ArrayList items = new ArrayList();
    private int loadCount=0;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, AllCompetitionActivity.class));
    }
    /**
     * The hasLive value is stored under the "from_internal" extra; the overload without it starts
     * the activity with no extra.
     */
    public static void launch(Context context,String hasLive) {
        Intent intent = new Intent(context, AllCompetitionActivity.class);
        intent.putExtra("from_internal", hasLive);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentListenerEnabled(true);
        setContentView(View.inflate(this, R.layout.activity_all_competition, null));
        // Views must be found before loadData runs, because loadData shows dataLoadingView at
        // once.
        initViews();
        loadData();

        BipAllCompetitionLog
                .logAction(BipAllCompetitionLog.COMPETITION_DATA_ACTION.ENTER_ALL_COMPETE, DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));
        TLog.d(tag, "action 进入--enter_program--eventime +"+ DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to this screen from another activity sends the same enter action as
        // onCreate, so a return is logged as a fresh entry.
        BipAllCompetitionLog
                .logAction(BipAllCompetitionLog.COMPETITION_DATA_ACTION.ENTER_ALL_COMPETE, DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));
        TLog.d(tag, "action 返回--enter_all_compete--eventime +"+ DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }


    private void initViews() {
        dataLoadingView = findViewById(R.id.lay_data_loading);
        noDataView = findViewById(R.id.lay_no_data);
        netErrorView = findViewById(R.id.lay_net_error);
        initRecyclerView();
    }

    private void initRecyclerView() {
        SizeUtil sizeUtil = SizeUtil.getInstance(getApplicationContext());

        recyclerView = findViewById(R.id.all_game_rc);
        recyclerView.setOffset(SizeUtil.getInstance(getApplicationContext()).scaleSize(ResourceUtil.getDimension(R.dimen.recyclerview_scroll_space)));
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        // Six spans per row; the two sizes are scaled by SizeUtil for the screen, and the span
        // lookup from the adapter decides how many of the six spans each item takes.
        layoutManager = new CustomGridLayoutManager(getApplicationContext(), 6,
                SizeUtil.getInstance(this).scaleSize(102), SizeUtil.getInstance(this).scaleSize(102));
        adapter = new AllCompetitionAdapter(getApplicationContext(), this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new AllCompetitionAdapter.HomeSpanSizeLookup(adapter));
        recyclerView.addItemDecoration(new LayoutItemDecoration(getApplicationContext(),
                0, sizeUtil.scaleSize(24), false, false));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoseFocusListener(new TVRecyclerView.LoseFocusListener() {

            @Override
            public void onLoseFocus(int direction) {
                // When focus leaves the grid, the adapter's focus position is cleared with -1 so
                // no cell stays marked as focused.
                adapter.setFocusPosition(-1);
            }
        });

    }


    private void setLoadingVisible(boolean isShow) {
        if (isShow) {
            dataLoadingView.setVisibility(View.VISIBLE);
        } else {
            dataLoadingView.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Set before the request so the success callback accepts the response; the callback clears
        // it once the request is done.
        isRequesting = true;
        setLoadingVisible(true);

        RequestSender.getInstance().sendGetAllCompetition(new ResponseCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResult((AllComptitionBean) result);
            }


            public void handleResult(AllComptitionBean result) {

                // The status bar is shown on every response, before the check for a finishing
                // activity.
                setStatusBarVisible(true);
                TLog.d(tag, "result" + result);
                // The response can arrive after the activity has closed; returning here leaves its
                // views untouched.
                if (getActivityContext() == null || isFinishing()) {
                    TLog.d(tag, "context null");
                    return;
                }
                  // A null or empty element list skips showCompetitions, so the grid keeps its
                  // earlier content and the no-data view is not changed; the loading view is still
                  // hidden below.
                  if (result == null || result.getData() == null || result.getData().getList_block_element()== null || result.getData().getList_block_element().isEmpty()) {
                    TLog.d(tag, "result null");
                }
                else{
                    TLog.d("");
                    // A success that arrives when no request is marked as running is dropped
                    // before any item is added.
                    if (!isRequesting) {
                        return;
                    }
                    loadCount++;
                    showCompetitions(result);
                    TLog.d(tag, "result" + result);
                }
                isRequesting = false;
                setLoadingVisible(false);
                netErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                  // On failure the loading view is hidden, the network-error view is shown and a
                  // dialog offers retry, which calls loadData again, or back, which goes through
                  // onBackPressed and its back event.
                  setStatusBarVisible(true);
                  if (getActivityContext() == null || isFinishing()) {
                    return;
                }
                TLog.d("httpFailHandler____ params = ");
                isRequesting = false;
                setLoadingVisible(false);
                netErrorView.setVisibility(View.VISIBLE);
                DialogUtil.showNetErrorDialog(AllCompetitionActivity.this, new DialogUtil.RetryCallback() {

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
                noDataView.setVisibility(View.GONE);
            }

        }, ApiConstants.APP_PLATFORM, "pptv.atv.sports", "3.6.0", ApiConstants.APP_CHANNEL);

    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Open dialogs are cancelled and both the list and the adapter are emptied before
        // reloading, so the reload starts from an empty list and gets a single header at index 0.
        cancelAllDialog();
        items.clear();
        adapter.clear();
        loadData();
        adapter.scheduleFocus();
    }

    /**
     * Appends one response's elements to items and tells the adapter about the new range; the
     * header is added only when items was empty, so repeated calls do not add a second title.
     */
    protected void showCompetitions(AllComptitionBean result) {
        List<AllComptitionBean.DataBean.ListBlockElementBean> listBlockBlement = result.getData().getList_block_element();
        TLog.d(tag, "listBlockBlement" + listBlockBlement);
        int oldSize = items.size();
        if (oldSize == 0) {
            items.add(new ItemTitle("全部赛事", 42, false));
        }
        items.addAll(listBlockBlement);
        if (items.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            adapter.setItems(items);
            adapter.notifyItemRangeChanged(oldSize, listBlockBlement.size());
            TLog.d(tag, "oldSize" + listBlockBlement.size());
        }
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // With no network a dialog is shown whose retry calls onItemClick again with the same view
        // and position; nothing opens until the network is back.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            showNetDialog(new DialogUtil.RetryCallback() {

                @Override
                public void onRetry() {
                    onItemClick(view, position);
                }
            }, null);
        } else {
            Object entity = items.get(position);
            // Only block elements react to a click; the ItemTitle header at index 0 fails this
            // check and does nothing.
            if (entity instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
                AllComptitionBean.DataBean.ListBlockElementBean listBlockElementBean = (AllComptitionBean.DataBean.ListBlockElementBean) entity;
                // Each step of the path to the competition id must be present, since the id
                // chooses the screen to open and goes into the log and analytics events.
                if (!items.isEmpty() && listBlockElementBean != null
                        && listBlockElementBean.getLink_package() != null
                        && listBlockElementBean.getLink_package().getAction_para() != null
                        && listBlockElementBean.getLink_package().getAction_para().getPptv_competition_id() != null) {
                    String allCompetitionId = listBlockElementBean.getLink_package().getAction_para().getPptv_competition_id();
                    String hasLive = listBlockElementBean.getLink_package().getAction_para().getFrom_internal();
                    String title = listBlockElementBean.getElement_title();
                    // the first item is the title, the grid has 6 columns
                    int row1 = (position - 1) / 6 + 1;
                    // Position 7 gives row (7 - 1) / 6 + 1 = 2 and column (7 - 1) % 6 + 1 = 1, the
                    // first cell of the second row; position 1 gives row 1, column 1.
                    int column1 = (position - 1) % 6 + 1;
                    // Competition id "51" opens CompetitionActivity; every other id opens
                    // CompetitionDetailActivity with the element's from_internal value.
                    switch (allCompetitionId) {
                        case "51":
                            CompetitionActivity.startFromDetail(this, "51");
                            break;
                        default:
                            CompetitionDetailActivity.start(this, allCompetitionId, hasLive);
                            break;
                    }


                    BipAllCompetitionLog.logActionWithPosition(
                            BipAllCompetitionLog.COMPETITION_DATA_ACTION.CLICK_AC_POSTITION,
                            DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"), String.valueOf(row1),
                            String.valueOf(column1), title, allCompetitionId);
                    Map<String, String> pageMapSA = new HashMap<>();
                    pageMapSA.put("pgtitle", "赛事列表页");
                    String curl = ClickSA.getPageId(pageMapSA);
                    Map<String, String> elementMapSA = new HashMap<>();
                    elementMapSA.put("pptv_competition_id", listBlockElementBean.getLink_package().getAction_para().getPptv_competition_id());
                    elementMapSA.put("row", String.valueOf(row1));
                    elementMapSA.put("column", String.valueOf(column1));
                    // The click event carries the page id built from the page title and a vdid
                    // built from the competition id, row and column under the same event id.
                    ClickSA.sendClickEvent(this, curl, "", "90000016", ClickSA.getVdid(elementMapSA, "90000016"));
                    TLog.d(tag, "action 点击--click_ac_position--eventime" + DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss")
                            + "row" + String.valueOf(row1)
                            + "column" + String.valueOf(column1)
                            + "title" + title + "allCompetitionId" + allCompetitionId);

                }
            }
        }
    }

    @Override
    public void onItemFocusChange(View v, View lastFocusView, boolean hasFocus, int index,
            boolean normal) {
        // Keeps the previously focused view as the grid's border view and stores the focused index
        // in the adapter, the reverse of the -1 set on focus loss.
        recyclerView.setLastBorderView(lastFocusView);
        adapter.setFocusPosition(index);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter is released only when it exists, since it is created in
            // initRecyclerView.
            adapter.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The back log and analytics events are sent before super.onBackPressed finishes the
        // activity; the retry dialog's back button also comes through here.
        BipAllCompetitionLog.logActionDefault(
                BipAllCompetitionLog.COMPETITION_DATA_ACTION.CLICK_AC_BACK,
                DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("pgtitle", "赛事列表页");
        ClickSA.sendClickEvent(this, ClickSA.getPageId(pageMap), "", "90000017", "");
        TLog.d(tag, "action 退出--click_ac_back--eventime" + DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));
        super.onBackPressed();
    }

    /**
     * Focus is reset inside the grid and false is returned, so downward focus never moves out of
     * this screen.
     */
    @Override public boolean canMoveFocusDown() {
        if (recyclerView != null) {
            recyclerView.resetFocus();
        }
        return false;
    }

    @Override protected void setSaPageAction(boolean onResume) {
        Map<String, String> map = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=赛事列表页");
        map.put("curl", stringBuilder.toString());

        TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + onResume);
        TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());

        // The same curl value is sent on resume and on pause; only the data type differs with the
        // onResume flag.
        StatisticsTools.setTypeParams(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, map);

    }
}
