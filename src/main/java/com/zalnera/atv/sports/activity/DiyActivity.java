/*
 * Shows a vertical grid of DIY activity entries fetched from the sender, and switches loading,
 * empty and network-error views around that request. onCreate sets up the views before calling
 * loadDiyActivity, because its callback touches them. A successful response reaches showDiyData,
 * which adds the entries to dataList behind a title header. The adapter is given dataList, and
 * onItemClick reads dataList at the position the adapter reports, so the two must stay in the same
 * order. A click works out a program id and template type, opens it through TemplateStarter, then
 * logs the grid position; lifecycle, back and menu events send statistics.
 */
package com.zalnera.atv.sports.activity;

import static com.zalnera.atv.sports.bip.BipDiyProgramLog.COMPETITION_DATA_ACTION.CLICK_PROGRAM_BACK;
import static com.zalnera.atv.sports.bip.BipDiyProgramLog.COMPETITION_DATA_ACTION.CLICK_PROGRAM_POSTITION;
import static com.zalnera.atv.sports.bip.BipDiyProgramLog.COMPETITION_DATA_ACTION.ENTER_PROGRAM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.sports.DimenRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.DiyAdapter;
import com.zalnera.atv.sports.bip.BipDiyProgramLog;
import com.zalnera.atv.sports.common.AppResources;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.utils.CustomGridLayoutManager;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.DiyActivityBean;
import com.zalnera.atv.sports.model.ItemTitle;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.template.TemplateStarter;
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

public class DiyActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemEventListener{

    private final String tag =DiyActivity.class.getSimpleName();

    private TVRecyclerView recyclerView;
    private DiyAdapter adapter;
    private View loadingView;
    private View emptyView;
    private View netErrorView;
    private CustomGridLayoutManager layoutManager;

    /**
     * Goes up by one for each non-empty successful response.
     */
    private int page = 0;

    /**
     * Set when a request starts and cleared when it ends; a non-empty result is applied only while
     * this is true.
     */
    private boolean loading;//是否正在请求网络

    /**
     * Untyped because it holds an ItemTitle header at index 0 followed by ListBlockBlementBean
     * entries; onItemClick tells them apart with instanceof.
     */
    private ArrayList dataList = new ArrayList();

    /**
     * Called with isResume true or false to send either an ONRESUME or an ONPAUSE record with the
     * page parameters.
     */
    @Override
    protected void sendPageAction(boolean isResume) {
        Map<String, String> params = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder("");
        params.put("curl",stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " onResume: " + isResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(this, (isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE), params, getStatisticParams());
    }

    private Map<String, String> getStatisticParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("", "tvsports");
        return params;
    }


    /**
     * Marks a request in flight and shows the loading view before sending, so the callbacks below
     * can turn both back off.
     */
    private void loadDiyActivity(){
        loading = true;
        showLoading(true);
        SenderProvider.getSender().sendGetDiyActivity(new DefaultCallback<DiyActivityBean>(){
            @Override
            public void onSuccess(DiyActivityBean result){
                LogUtils2.logDebugTagged(tag,"result"+result);
                // The response may arrive after the screen has closed, and the views must not be
                // touched then.
                if (getActivityContext() == null || isFinishing()) {
                    LogUtils2.logDebugTagged(tag, "context null");
                    return;
                }
                // A null response, missing data or an empty element list all count as no content;
                // the empty view appears only when nothing is listed yet, so earlier results stay
                // visible.
                if (result == null || result.getData()==null || result.getData().getList_block_element()==null|| result.getData().getList_block_element().isEmpty()) {
                    LogUtils2.logDebugTagged(tag,"result null");
                    if (dataList.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!loading) {
                        return;
                    }
                    page++;
                    showDiyData(result);
                    LogUtils2.logDebugTagged(tag,"result"+result);
                }
                // Reached on the empty path and after applying data; the error view is hidden
                // because the request succeeded.
                loading = false;
                showLoading(false);
                netErrorView.setVisibility(View.GONE);
            }


            @Override
            public void onFail(ErrorResponseModel errorResponseModel){
                if(getActivityContext() == null) {
                    return;
                }
                LogUtils2.logDebug("httpFailHandler____ params = ");
                loading = false;
                showLoading(false);
                netErrorView.setVisibility(View.VISIBLE);
                DialogUtils.showNetworkErrorDialog(DiyActivity.this, new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        loadDiyActivity();
                    }
                }, new DialogUtils.OnCancelCallback() {
                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }
                });
                // The empty view is hidden so the error view is the only state shown.
                emptyView.setVisibility(View.GONE);
            }
        },AppKeys.platform,"",AppKeys.appIdAlt,AppKeys.channelId);
    }

    private void initRecyclerView() {
        Context application = getApplicationContext();
        SizeUtil sizeUtil = SizeUtil.getInstance(application);
        recyclerView = (TVRecyclerView) findViewById(ViewIdConstants.all_game_rc);
        int scrollSpace = AppResources.getPixelDimension(DimenRes.recyclerview_scroll_space);

        // Uses the scroll-space dimension, scaled to the screen width, as the recycler's offset.
        recyclerView.setOffset(SizeUtil.getInstance(getApplicationContext()).scaleWidthPx(scrollSpace));
        // Focus is held at the left and right edges of the grid.
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);

        // Six spans per row; onItemClick assumes the same six columns when it works out row and
        // column.
        layoutManager = new CustomGridLayoutManager(application, 6, SizeUtil.getInstance(this).scaleWidthPx(102), SizeUtil.getInstance(this).scaleWidthPx(102));
        adapter = new DiyAdapter(getApplicationContext(), this);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The adapter decides each item's span, so the header and the entries can take different
        // widths.
        layoutManager.setSpanSizeLookup(new DiyAdapter.DiySpanSizeLookup(adapter));

        recyclerView.addItemDecoration(new LayoutItemDecoration(application, sizeUtil.scaleWidthPx(0), sizeUtil.scaleWidthPx(24), false, false));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // When focus leaves the grid, -1 clears the selection that onItemFocusChange set.
        recyclerView.setLoseFocusListener(new TVRecyclerView.LoseFocusListener() {
            @Override
            public void onLoseFocus(int preOrNext) {
                adapter.setSelectedState(-1);
            }
        });
    }


    private void initViews() {
        loadingView = findViewById(ViewIdConstants.lay_data_loading);
        emptyView = findViewById(ViewIdConstants.lay_no_data);
        netErrorView = findViewById(ViewIdConstants.lay_net_error);

        initRecyclerView();
    }



    private void showLoading(boolean show){
        if(show){
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * The caller's fromInternal value is passed to the new screen as the "from_internal" extra.
     */
    public static void start(Context context,String fromInternal) {
        Intent intent = new Intent(context, DiyActivity.class);
        intent.putExtra("from_internal",fromInternal);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the menu key is reported, so a single press is not counted twice;
        // every key still goes on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {

            StatisticsReporter.sendPageMenu(this,"");
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The back click is logged before super.onBackPressed closes the screen.
        BipDiyProgramLog.logProgramActionDefault(CLICK_PROGRAM_BACK,
                DateUtils2.format2(new Date(),"yyyy-MM-dd HH:mm:ss"));
        Map<String,String> map=new HashMap<>();
        map.put("pgtitle","");//所属页面名称
        String pgpm = ClickStatReporter.joinParams(map);
        ClickStatReporter.sendClickEvent(this, pgpm,"",""
                ,"");

        LogUtils2.logDebugTagged(tag,"action "+"exit--click_program_back"+"--"
                +"eventime"+" +"+
                DateUtils2.format2(new Date(),"yyyy-MM-dd HH:mm:ss"));

        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which looks up views in this layout.
        setContentView(View.inflate(this, LayoutRes2.activity_diy,null));

        initViews();

        loadDiyActivity();

        BipDiyProgramLog.logProgramAction
                (ENTER_PROGRAM
                        , DateUtils2.format2(new Date(),"yyyy-MM-dd HH:mm:ss"));//进入节目

        LogUtils2.logDebugTagged(tag,"action "+"进入--enter_program"+"--"
                +"eventime"+" +"+
                DateUtils2.format2(new Date(),"yyyy-MM-dd HH:mm:ss"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is only set in initRecyclerView, so it is checked before clearing.
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Once the network is back, open dialogs are closed and the list is emptied, so the reload
        // starts from scratch and showDiyData adds the header again.
        cancelAllDialog();
        dataList.clear();
        loadDiyActivity();
        adapter.scheduleFocus();
    }

    @Override
    protected void onRestart() {
        // Coming back from another screen is logged as another ENTER_PROGRAM.
        super.onRestart();
        BipDiyProgramLog.logProgramAction
                (ENTER_PROGRAM
                        , DateUtils2.format2(new Date(),"yyyy-MM-dd HH:mm:ss"));//进入节目

        LogUtils2.logInfoTagged(tag, "onRestart called.");

        LogUtils2.logDebugTagged(tag,"action"+"其他页面返回--enter_program"+"--"
                +"eventime"+" +"+
                DateUtils2.format2(new Date(),"yyyy-MM-dd HH:mm:ss"));
    }


    @Override
    public void onItemClick(View view, int position) {
        // With no network, a dialog is shown whose confirm button runs this same click again with
        // the same view and position.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    onItemClick(view, position);
                }
            },null);
            return;
        }
        Object object = dataList.get(position);
        if (object instanceof DiyActivityBean.DataBean.ListBlockBlementBean) {
            DiyActivityBean.DataBean.ListBlockBlementBean buildBean = (DiyActivityBean.DataBean.ListBlockBlementBean) object;
            if (!dataList.isEmpty()) {
                if (buildBean.getLink_package()!=null&&buildBean.getLink_package().getAction_para()!=null){
                    String programId = String.valueOf(buildBean.getLink_package().getAction_para().getSpecial_id());
                    String multi_id = buildBean.getLink_package().getAction_para().getMultiple_id();
                    String templateType = buildBean.getLink_package().getAction_para().getTemplate_type();
                    LogUtils2.logDebugTagged(tag,"multipleId "+(multi_id)+"specialId is"+(programId)+"templateType is"+templateType);

                    // A multiple id takes over from the special id, and the template type is
                    // remapped: empty or "2" becomes "5", "3" becomes "4", and any other value is
                    // kept. For example, multiple id "m1" with type "3" opens "m1" with type "4".
                    if (!TextUtils.isEmpty(multi_id)) {
                        if (TextUtils.isEmpty(templateType)) {
                            templateType ="5";
                        }else if (templateType.equals("2")){
                            templateType ="5";
                        }else if (templateType.equals("3")){
                            templateType ="4";
                        }
                        programId = multi_id;
                    }
                    String.valueOf(buildBean.getLink_package().getAction_para().getTopicId());
                    String from_internal = buildBean.getLink_package().getAction_para().getFrom_internal();
                    String title = buildBean.getElement_title();
                    // The current time in milliseconds is passed both to TemplateStarter and to
                    // the position log as the video origin.
                    long videoOrigin = System.currentTimeMillis();

                        TemplateStarter.start(this
                                ,programId
                                ,templateType
                                ,from_internal
                                ,videoOrigin);

                    // Subtracts one because position 0 is the title header. With six columns and
                    // twelve items per screen, position 8 gives index 7, row 2, column 2, screen
                    // 1, and position 13 gives index 12, row 3, column 1, screen 2.
                    int index = position - 1;
                    int row = index / 6 + 1;
                    int column = index % 6 + 1;
                    int screen = index / 12 + 1;
                    BipDiyProgramLog.logProgramPosition(CLICK_PROGRAM_POSTITION,
                            String.valueOf(screen), //--index:屏数
                            String.valueOf(row), //--row:行数
                            String.valueOf(column), //--column:列数
                            title, //--titile:标题
                            String.valueOf(programId), //--specialid:视频id
                            String.valueOf(videoOrigin));//--videoorgin:视频来源
                    LogUtils2.logDebugTagged(tag,"action "+"点击--click_program_position"+"--"
                            +"index"+String.valueOf(screen)+"row"+String.valueOf(row)+
                            "column"+String.valueOf(column)+"title"+title+"specialId"+programId+"" +
                            "video_origin"+String.valueOf(videoOrigin));

                        //点击埋点
                        Map<String,String> map=new HashMap<>();
                        map.put("pgtitle","");//所属页面名称
                        String pgpm = ClickStatReporter.joinParams(map);

                        Map<String,String> sm=new HashMap<>();
                        // The click event sends the resolved program id, which is the multiple id
                        // when one was present, along with the row and column worked out above.
                        sm.put("special_id",programId);
                        sm.put("row",String.valueOf(row));//点击栏目所在行
                        sm.put("column",String.valueOf(column));//点击栏目所在列
                        String strEventInfo = ClickStatReporter.buildJsonParams(sm,"");
                        ClickStatReporter.sendClickEvent(this, pgpm,""
                                ,"",strEventInfo);
                    }
                }


        }
    }

    @Override
    public void onItemFocusChange(View view, View borderView, boolean focus, int position, boolean b) {
        // The recycler keeps the focused item's border view, and the adapter highlights that
        // position.
        recyclerView.setLastBorderView(borderView);
        adapter.setSelectedState(position);
    }


    protected void showDiyData(DiyActivityBean data){
        List<DiyActivityBean.DataBean.ListBlockBlementBean> listBlockBlement = data.getData().getList_block_element();
        LogUtils2.logDebugTagged(tag ,"listBlockBlement"+listBlockBlement);
        int oldSize = dataList.size();
        // The title header is added only on the first batch, so it stays at index 0 and later
        // batches are appended after the existing entries.
        if(oldSize == 0){
            ItemTitle ht1 = new ItemTitle(getString(TextResourceIds.diy_game), 60, false);
            dataList.add(ht1);
        }
        dataList.addAll(listBlockBlement);

        if(dataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // The adapter is given the whole list, and the insert notice covers only the new
            // entries, starting at the old size.
            adapter.setItems(dataList);
            adapter.notifyItemRangeInserted(oldSize, listBlockBlement.size());
            LogUtils2.logDebugTagged(tag,"oldSize"+listBlockBlement.size());
        }


    }


}
