/*
 * Manages continuous monthly subscriptions for two membership kinds, each with its own button,
 * expiry text and pair of contract id and pay channel fields. Flags set in onCreate choose the
 * layout and which views initViews binds. onResume queries sign status through
 * MonthManagerPresenter, stores the returned contract id and channel, and writes one of three
 * labels onto the button. The click handlers switch on that label, so the button text alone
 * decides whether a click opens, cancels or restores, and cancel and renew reuse the stored
 * contract fields. A recommendation list loads alongside and is hidden when loading fails.
 */
package com.zalnera.atv.usercenter.page.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.analytics.action.SAMonthAction;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;
import com.zalnera.atv.usercenter.pay.adapter.MineAdapter;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;

import java.util.ArrayList;
import java.util.List;

public class MonthManagerActivity extends CommonBaseActivity {
    DecorButton btnOpen;
    DecorButton btnOpen4k;
    private boolean is4kMember=false;//是否4k会员
    private boolean isSvipMember=false;//是否sv会员
    private MonthManagerPresenter presenter;
    private MineAdapter adapter;
    /**
     * Shared by reference with MineAdapter; loadRecommendList refills it in place and then
     * notifies the adapter.
     */
    private List<RecommendItem> items = new ArrayList<>();
    private RecyclerView recommendList;
    /**
     * Written by the SVIP status callback and read by signSvipOrder and restoreSvipSign.
     */
    private String svipContractId="";
    private String svipPayChannel="";
    private String contractId4k="";
    private String payChannel4k="";
    private TextView desText1;
    private TextView desText2;
    private TextView svipValidText;
    private TextView svipValid4kText;

    //4k会员取消连续包月
    private void sign4kOrder() {
        // The presenter call runs only inside the listener handed to the dialog, so no cancel
        // request is sent until that listener fires.
        CancelTipDialog.showCancelTip(this, view -> {
            final SecondCancelCallback callback = new SecondCancelCallback(this);
            presenter.cancelContract(contractId4k, payChannel4k,callback);
        });
    }

    //SVIP会员取消连续包月
    private void signSvipOrder() {
        CancelTipDialog.showSvipTip(this, view -> {
            final FirstCancelCallback callback = new FirstCancelCallback(this);
            presenter.cancelContract(svipContractId, svipPayChannel,callback);
        });
    }

    /**
     * Stores the 4K contract fields and relabels btnOpen4k; this query ends the chain, so this is
     * where loading is hidden on success.
     */
    private void query4kSignInfo(){
        Log.d(TAG,"开始查询4K会员的签约信息");
        presenter.query4kInfo(new MonthManagerPresenter.SvipStatusCallback() {
            @Override
            public void onResult(boolean signEffect, boolean monthEffect, String payChannel, String contractId) {
                Log.d(TAG,"4K会员的签约信息，signEffect："+signEffect+"，payChannel："+payChannel+"，monthEffect："+monthEffect);
                payChannel4k=payChannel;
                contractId4k=contractId;
                updateButtonText(btnOpen4k,signEffect,monthEffect);
                hideLoading();
            }

            @Override
            public void onError() {
                // Loading is not hidden here; the listener paired with 重试 reruns reloadData, and
                // the other listener finishes the activity.
                showErrorDialog("","重试",view -> reloadData(),"",view -> finish());
            }
        });
    }
    private void loadRecommendList(){
        presenter.loadRecommendations(new MonthManagerPresenter.RecommendCallback() {
            @Override
            public void onSuccess(List<RecommendItem> list) {
                recommendList.setVisibility(View.VISIBLE);
                desText1.setVisibility(View.VISIBLE);
                desText2.setVisibility(View.VISIBLE);
                // Clearing and refilling in place keeps the adapter's list reference valid; one
                // blank RecommendItem is appended after the server items, so 3 returned items give
                // 4 adapter rows.
                items.clear();
                items.addAll(list);
                items.add(new RecommendItem());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                // The two description texts are hidden together with the list, so no heading
                // stands over an empty area.
                recommendList.setVisibility(View.GONE);
                desText1.setVisibility(View.GONE);
                desText2.setVisibility(View.GONE);
            }
        });
    }

    private void querySvipSignInfo(){
        presenter.querySvipInfo(new MonthManagerPresenter.SvipStatusCallback() {
            @Override
            public void onResult(boolean signEffect, boolean monthEffect, String payChannel, String contractId) {
                Log.d(TAG,"SVIP的签约信息，signEffect："+signEffect+"，payChannel"+payChannel+"，monthEffect"+monthEffect);
                svipPayChannel=payChannel;
                svipContractId=contractId;
                updateButtonText(btnOpen,signEffect,monthEffect);
                // The 4K query starts only after the SVIP result arrives, so the two queries run
                // one after another and hideLoading waits for the last of them.
                if(is4kMember){
                    query4kSignInfo();
                }else{
                    hideLoading();
                }
            }

            @Override
            public void onError() {
                showErrorDialog("","重试",view -> reloadData(),"",view -> finish());
            }
        });
    }
    private void refreshSignInfo(){
        // SVIP goes first and the 4K query then follows from the SVIP callback, so the 4K query is
        // started here only when there is no SVIP query to chain it.
        if(isSvipMember){
            querySvipSignInfo();
        }else if(is4kMember){
            query4kSignInfo();
        }
    }

    /**
     * The recommendation list is always bound, but each membership's views only when its flag is
     * set, so fields such as btnOpen4k stay null for a membership not shown and need the same flag
     * check wherever they are used.
     */
    private void initViews(){
        desText1 = findViewById(UserCenterIds.tv_des_01);
        desText2 = findViewById(UserCenterIds.tv_des_02);

        adapter = new MineAdapter(this,items);
        recommendList = findViewById(UserCenterIds.recycler_recommend);
        recommendList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recommendList.setAdapter(adapter);

        if(is4kMember){
            svipValid4kText = findViewById(UserCenterIds.tv_svip_valid_4k);
            btnOpen4k = findViewById(UserCenterIds.btn_open_4k);
            btnOpen4k.setOnClickListener(this::onOpen4kClicked);
        }
        if(isSvipMember){
            svipValidText = findViewById(UserCenterIds.tv_svip_valid);
            btnOpen = findViewById(UserCenterIds.btn_open);
            btnOpen.setOnClickListener(this::onOpenSvipClicked);
        }
    }

    private void restore4kSign() {
        presenter.renewContract(contractId4k, payChannel4k, new MonthManagerPresenter.RenewCallback() {
            @Override
            public void onSuccess() {
                ToastManager.getInstance().showToast("恢复成功");
                // Setting the label directly moves the button to the cancel state without a new
                // query; the next click then goes to sign4kOrder with the same stored contract
                // fields.
                btnOpen4k.setText("取消连续包月");
            }

            @Override
            public void onFailure(String msg) {
                // TextUtils.isEmpty treats null as empty, so a null or empty msg gives the generic
                // text, while a msg of "x" gives "恢复失败:x".
                String message = TextUtils.isEmpty(msg) ?  "恢复失败，请稍后重试" : "恢复失败:"+msg;
                ToastManager.getInstance().showToast(message);
            }
        });
    }

    private void restoreSvipSign() {
        presenter.renewContract(svipContractId, svipPayChannel, new MonthManagerPresenter.RenewCallback() {
            @Override
            public void onSuccess() {
                ToastManager.getInstance().showToast("恢复成功");
                btnOpen.setText("取消连续包月");
            }

            @Override
            public void onFailure(String msg) {
                String message = TextUtils.isEmpty(msg) ? "恢复失败，请稍后重试" : "恢复失败:"+msg;
                ToastManager.getInstance().showToast(message);
            }
        });
    }
    /**
     * Shared by the error dialog's retry and by network reconnection: it shows loading, then
     * refreshes sign status and recommendations together.
     */
    private void reloadData(){
        showLoading(false);
        refreshSignInfo();
        loadRecommendList();
    }

    /**
     * Must run before initViews, because the ids that initViews looks up exist only in the layout
     * chosen here.
     */
    private void chooseLayout(){
        if(isSvipMember&&is4kMember){
            setContentView(LayoutRes2.usercenter_activity_month_manager);
        }else if(isSvipMember){
            setContentView(LayoutRes2.usercenter_activity_month_manger_svip);
        }else if(is4kMember){
            setContentView(LayoutRes2.usercenter_activity_month_manger_garden);
        }
    }
    private void refreshExpireDates(){
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        // With no cached user info, the expiry texts keep whatever they showed before.
        if(userInfoBean==null)return;
        // Needs both the page flag and the user info flag, so when only one is set the text is
        // left unchanged.
        if(isSvipMember&&userInfoBean.isSVip){
            svipValidText.setText(userInfoBean.dateSVIP);
        }
        if(is4kMember&&userInfoBean.is4KSVIP){
            svipValid4kText.setText(userInfoBean.date4kSVIP);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags must be set before chooseLayout and initViews, which both branch on them.
        isSvipMember = ChannelUtils2.isOutsideGroupThree();
        chooseLayout();
        initViews();
        refreshExpireDates();
        // Built from the activity's disposables after the views and before any query;
        // refreshSignInfo in onResume, which follows onCreate, depends on it already existing.
        presenter= new MonthManagerPresenter(disposables);
        showLoading(false);
        // Sign status is not queried here; onResume does that, both right after creation and on
        // every later return to the page.
        loadRecommendList();
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    @Override
    public void onNetworkConnected() {
        reloadData();
    }

    @Override
    protected void onPause() {
        SAMonthAction.trackShow(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SAMonthAction.trackHide(this);//continue month 续费埋点
        // Querying again on each resume picks up changes made on screens opened from here, such as
        // SVIPBuyActivity.
        refreshSignInfo();
        refreshExpireDates();
    }

    private void onOpen4kClicked(View v){
        String text = btnOpen4k.getText().toString();
        // Matching is on exact text, so a label in any other wording falls through every case and
        // the click does nothing.
        switch (text){
            case "恢复连续包月":
                restore4kSign();
                break;
            case "取消连续包月":
                sign4kOrder();
                break;
            case "开通连续包月":
                Intent intent = new Intent(this, SVIPBuyActivity.class);
                Bundle bundle = new Bundle();
                // These two extras are the only difference from onOpenSvipClicked, which sends
                // type_jjc and its own fromLocation.
                bundle.putString("svip_type", "type_4k");
                bundle.putString("fromLocation", "common_atv_icenter_monthly_4K");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void onOpenSvipClicked(View v){
        String text = btnOpen.getText().toString();
        switch (text){
            case "恢复连续包月":
                restoreSvipSign();
                break;
            case "取消连续包月":
                signSvipOrder();
                break;
            case "开通连续包月":
                Intent intent = new Intent(this, SVIPBuyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("svip_type", "type_jjc");
                bundle.putString("fromLocation", "common_atv_icenter_monthlySVIP");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Maps the two flags to the three labels the click handlers switch on: signEffect false gives
     * the open label whatever monthEffect is, signed with monthEffect true gives the cancel label,
     * and signed with monthEffect false gives the restore label.
     */
    private void updateButtonText(TextView btn,boolean signEffect, boolean monthEffect){
        if (!signEffect ) {
            btn.setText("开通连续包月");
        }else if(monthEffect){
            btn.setText("取消连续包月");
        }else{//已签约但用户已取消连续包月，可恢复
            btn.setText("恢复连续包月");
        }
    }
}
