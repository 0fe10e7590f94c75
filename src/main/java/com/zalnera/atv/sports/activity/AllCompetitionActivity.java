/*
 * A TV screen that requests the full competition list, shows it in a six-column grid, and opens a
 * competition page when an item is clicked. onCreate inflates the layout and runs initViews, which
 * finds the state views and builds the grid. It then calls loadData, whose success callback
 * appends the returned elements to dataList through showCompetitions. dataList is the one list
 * shared by the adapter and by onItemClick, which indexes it by adapter position. On a network
 * reconnect, both dataList and the adapter are cleared and the list is requested again. Entry,
 * return, back, item clicks and page resume/pause are reported to the logging and statistics
 * helpers.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.zalnera.atv.sports.DimenRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.MixedListAdapter;
import com.zalnera.atv.sports.bip.BipAllCompetitionLog;
import com.zalnera.atv.sports.common.AppResources;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.utils.CustomGridLayoutManager;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.view.LayoutItemDecoration;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCompetitionActivity extends BaseActivity implements  BaseRecyclerAdapter.OnItemEventListener {
    private final String tag = AllCompetitionActivity.class.getSimpleName();
    //数据状态view
    private View loadingView;
    private View noDataView;
    private View netErrorView;
    private View focusView;
    /**
     * Set true just before a request and false in both callbacks; the success callback discards a
     * non-empty response while this is false.
     */
    private boolean isLoading;
    /**
     * Incremented once per response that carried at least one element.
     */
    private int pageCount = 0;
    private TVRecyclerView recyclerView;
    private MixedListAdapter adapter;
    /**
     * Raw list of response elements, handed to the adapter by showCompetitions; onItemClick reads
     * it by position and checks each element's type before using it.
     */
    private ArrayList dataList = new ArrayList();
    private CustomGridLayoutManager layoutManager;

    /**
     * Must run after setContentView, since every lookup here needs the inflated layout.
     */
    private void initViews() {
        //加载中所在的父控件
        loadingView = findViewById(ViewIdConstants.lay_data_loading);
        //无数据所在的父控件
        noDataView = findViewById(ViewIdConstants.lay_no_data);
        // 网络连接失败所在的父控件
        netErrorView = findViewById(ViewIdConstants.lay_net_error);
        focusView = findViewById(ViewIdConstants.view_focus);
        initRecyclerView();

    }



    private void initRecyclerView() {
        SizeUtil sizeUtil = SizeUtil.getInstance(getApplicationContext());
        recyclerView = findViewById(ViewIdConstants.all_game_rc);
        // The scroll offset is a dimension resource scaled to the screen width through SizeUtil.
        recyclerView.setOffset(SizeUtil.getInstance(getApplicationContext()).scaleWidthPx(AppResources.getPixelDimension(DimenRes.recyclerview_scroll_space)));
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        /**
         * 初始化自定义的RecyclerView
         */
        layoutManager = new CustomGridLayoutManager(this.getApplicationContext(), 6, SizeUtil.getInstance(this).scaleWidthPx(102), SizeUtil.getInstance(this).scaleWidthPx(102));
        // The adapter gets this activity as its item listener, so clicks and focus changes come
        // back to onItemClick and onItemFocusChange; it must exist before the span lookup below,
        // which reads from it.
        adapter = new MixedListAdapter(getApplicationContext(), this);
        layoutManager.setOrientation(CustomGridLayoutManager.VERTICAL);
        // The grid has six spans, and the adapter-backed lookup decides how many of them each item
        // takes.
        layoutManager.setSpanSizeLookup(new MixedListAdapter.MixedSpanLookup(adapter));
        recyclerView.addItemDecoration(new LayoutItemDecoration(getApplicationContext(), 0, sizeUtil.scaleWidthPx(24), true,false));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Called from onCreate, from the retry button of the failure dialog, and from
     * onNetworkConnected; the request is asynchronous, so the views are updated only inside the
     * callbacks.
     */
    private void loadData() {
        isLoading = true;
        showLoading(true);


        SenderProvider.getSender().sendGetAllCompetition(
                new DefaultCallback<AllComptitionBean>() {
                    @Override
                    public void onSuccess(AllComptitionBean bean) {

                        LogUtils2.logDebugTagged(tag,"result"+bean);
                        // A callback that arrives after the screen is finishing leaves the views
                        // untouched.
                        if (getActivityContext() == null || isFinishing()) {
                            LogUtils2.logDebugTagged(tag, "context null");
                            return;
                        }

                        // A null or empty element list skips showCompetitions, so the grid keeps
                        // its old contents and noDataView keeps its old visibility.
                        if (bean != null && bean.getData() != null
                                && bean.getData().getList_block_element() != null
                                && !bean.getData().getList_block_element().isEmpty()) {
                            LogUtils2.logDebug("");
                            if (!isLoading) {
                                return;
                            }

                            pageCount++;
                            showCompetitions(bean);
                            LogUtils2.logDebugTagged(tag, "result" + bean);

                        } else {
                            LogUtils2.logDebugTagged(tag, "result null");
                        }
                        // Runs after both a non-empty and an empty result: loading ends, and any
                        // earlier error view is hidden.
                        isLoading = false;
                        showLoading(false);
                        netErrorView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(final ErrorResponseModel errorResponse) {

                        if (getActivityContext() == null || isFinishing()) {
                            return;
                        }

                        LogUtils2.logDebug("httpFailHandler____" + " params = ");
                        isLoading = false;
                        showLoading(false);
                        // On failure the error view is shown with a dialog; confirm calls loadData
                        // again, and cancel goes through this class's onBackPressed, so the back
                        // action is logged as well.
                        netErrorView.setVisibility(View.VISIBLE);
                        DialogUtils.showNetworkErrorDialog(AllCompetitionActivity.this,
                                new DialogUtils.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        AllCompetitionActivity.this.loadData();
                                    }
                                },
                                new DialogUtils.OnCancelCallback() {
                                    @Override
                                    public void onCancel() {
                                        AllCompetitionActivity.this.onBackPressed();
                                    }
                                }
                        );

                        noDataView.setVisibility(View.GONE);
                        focusView.setFocusable(false);


                    }
                },
                AppKeys.platform,
                "",
                AppKeys.appIdAlt,
                AppKeys.channelId);

    }


    /**
     * Second parameter map for StatisticsTools, carrying the fixed value "tvsports".
     */
    private Map<String, String> buildStatParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        return params;
    }

    /**
     * BaseActivity calls this with true from onResume and with false from onPause, and the flag
     * picks the ONRESUME or ONPAUSE data type; the page map comes from buildPageParams and gets a
     * "curl" entry added.
     */
    @Override
    protected void sendPageAction(boolean onResume) {
        Map<String, String> pageParam = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        pageParam.put("curl", stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(this,
                onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                pageParam, buildStatParams());
    }


    /**
     * The parameter shadows the isLoading field and changes only the loading view, not the field.
     */
    private void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);

        }


    }

    /**
     * Starts the screen with no extras; the overload further down adds a "from_internal" extra.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AllCompetitionActivity.class);
        context.startActivity(intent);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts on key release, while BaseActivity's counter reacts on key press, so one menu
        // press reaches both.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            StatisticsReporter.sendPageMenu(this, "");
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The back click is logged with a timestamp and a click event is sent before super runs,
        // which in BaseActivity handles "where_from" and removes this screen from ActivityStack.
        BipAllCompetitionLog.logActionDefault(
                BipAllCompetitionLog.COMPETITION_DATA_ACTION.CLICK_AC_BACK,
                DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));

        Map<String, String> params = new HashMap<>();
        params.put("pgtitle", "");
        String paramsString = ClickStatReporter.joinParams(params);
        ClickStatReporter.sendClickEvent(this, paramsString, "", "",  "");

        LogUtils2.logDebugTagged(tag,"action 退出--click_ac_back--eventime"
                + DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));

        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: super pushes the activity onto ActivityStack and registers the network
        // listener, and setContentView goes through BaseActivity's overload that scales and binds.
        // The views are found before loadData so the callbacks have views to update.
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, LayoutRes2.activity_all_competition, null));
        initViews();
        loadData();
        BipAllCompetitionLog.logAction(
                BipAllCompetitionLog.COMPETITION_DATA_ACTION.ENTER_ALL_COMPETE,
                DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));
        LogUtils2.logDebugTagged(tag,"action 进入--enter_program--eventime +"
                + DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null-checked because onDestroy can run before it is created.
        if (adapter != null) {
            adapter.clear();
        }

    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        cancelAllDialog();
        // showCompetitions appends, so both dataList and the adapter are emptied first; otherwise
        // the reload would add every element a second time.
        dataList.clear();
        adapter.clear();
        loadData();
        adapter.scheduleFocus();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning to this screen logs the same enter action as onCreate.
        BipAllCompetitionLog.logAction(
                BipAllCompetitionLog.COMPETITION_DATA_ACTION.ENTER_ALL_COMPETE,
                DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));

        LogUtils2.logDebugTagged(tag,"action 返回--enter_all_compete--eventime +"
                + DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    public static void start(Context context, String internal) {
        Intent intent = new Intent(context, AllCompetitionActivity.class);
        intent.putExtra("from_internal", internal);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Offline: the network dialog's confirm calls this method again with the same view and
        // position, so the check runs once more before navigating.
        if (!NetworkUtil2.isNetworkAvailable(this)) {

            showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    onItemClick(view,position);
                }
            }, null);
            return;
        }
        Object data = dataList.get(position);
        // Elements of any other type are ignored.
        if (data instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
            AllComptitionBean.DataBean.ListBlockElementBean competitionBean
                    = (AllComptitionBean.DataBean.ListBlockElementBean) data;

            // A missing link package, action parameters or competition id ends the click with no
            // navigation and no logging.
            if ((dataList.isEmpty())
                    || (competitionBean == null)
                    || (competitionBean.getLink_package() == null)
                    || (competitionBean.getLink_package().getAction_para() == null)
                    || (competitionBean.getLink_package().getAction_para().getPptv_competition_id() == null)) {
                return;
            }

            String allCompetitionID = competitionBean.getLink_package()
                    .getAction_para().getPptv_competition_id() ;
            String fromInternal = competitionBean.getLink_package()
                    .getAction_para().getFrom_internal();
            String title = competitionBean.getElement_title();
            // Row and column are 1-based and are computed from position minus one: position 7
            // gives row 6/6+1 = 2 and column 6%6+1 = 1. Position 0 gives row 1 and column 0,
            // because Java division truncates toward zero and the remainder keeps the sign of the
            // dividend.
            int row = (position - 1) / 6 + 1;
            int column = (position - 1) % 6 + 1;
            // The id "51" opens CompetitionActivity; every other id opens
            // CompetitionDetailActivity with the id and the element's from_internal value.
            switch (allCompetitionID) {

                case "51":
                    CompetitionActivity.start(this, "51");
                    break;
                default:
                    CompetitionDetailActivity.start(this, allCompetitionID, fromInternal);
                    break;

            }

            BipAllCompetitionLog.logActionWithPosition(
                    BipAllCompetitionLog.COMPETITION_DATA_ACTION.CLICK_AC_POSTITION,
                    DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"),
                    String.valueOf(row),
                    String.valueOf(column),
                    title,
                    allCompetitionID);

            Map<String, String> params = new HashMap<>();
            params.put("pgtitle", "");
            String paramsString = ClickStatReporter.joinParams(params);

            // The click event carries the competition id and the grid row and column as JSON,
            // built by ClickStatReporter.
            Map<String, String> paramsClick = new HashMap<>();
            paramsClick.put("pptv_competition_id", competitionBean
                    .getLink_package().getAction_para().getPptv_competition_id());
            paramsClick.put("row", String.valueOf(row));
            paramsClick.put("column", String.valueOf(column));
            String jsonString = ClickStatReporter.buildJsonParams(paramsClick, "");
            ClickStatReporter.sendClickEvent(this, paramsString, "", "", jsonString);

            LogUtils2.logDebugTagged(tag,"action 点击--click_ac_position--eventime"
                    + DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss")
                    + "row" + String.valueOf(row)
                    + "column" + String.valueOf(column)
                    + "title" + title
                    + "allCompetitionId" + allCompetitionID
            );
        }
    }

    @Override
    public void onItemFocusChange(View view, View view1, boolean hasFocus, int position, boolean isTabLayoutTap) {
        // Only the second view of the pair is passed to the grid; the other arguments are not
        // used.
        recyclerView.setLastBorderView(view1);
    }

    /**
     * Appends the new elements and hands the whole list to the adapter, then notifies only the
     * added range. For example, 12 elements after 0 notifies positions 0 to 11.
     */
    protected void showCompetitions(AllComptitionBean allComptitionBean) {
        List listBlockElement = allComptitionBean.getData().getList_block_element();
        LogUtils2.logDebugTagged(tag,"listBlockBlement"+listBlockElement);
        int oldSize = dataList.size();
        dataList.addAll(listBlockElement);
        if (dataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            adapter.setItems(dataList);
            adapter.notifyItemRangeChanged(oldSize, listBlockElement.size());
            LogUtils2.logDebugTagged(tag,"oldSize"+listBlockElement.size());

        }



        // The placeholder focus view stops taking focus once content is shown.
        focusView.setFocusable(false);

    }
}
