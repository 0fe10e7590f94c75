/*
 * Shows a growth page as a vertical list of six rows backed by GrowthItem objects, and acts as the
 * GrowthView for a GrowthPresenterImpl. onCreate builds all rows empty and starts the label and
 * welfare loads, and each onResume clears growthInfo and reloads it. A good growth result
 * refreshes row 0, caches level, value and flag, and starts the level and strategy loads through
 * showContent. An error opens a dialog offering retry or exit. Rows are addressed by fixed indexes
 * 0 to 5, so the welfare row, which is removed when empty, must stay last.
 */
package com.zalnera.atv.usercenter.page.ugs;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.ppugs.UGSLabelData;
import com.zalnera.atv.common.bean.ppugs.UGSLevelInfo;
import com.zalnera.atv.common.bean.ppugs.UGSPPValueDesc;
import com.zalnera.atv.common.bean.ppugs.UGSTaskBean;
import com.zalnera.atv.common.bean.ppugs.UGSWelfareData;
import com.zalnera.atv.common.bean.ppugs.UserGrowthInfo;
import com.zalnera.atv.common.analytics.action.SAUserGrowthAction;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.page.ugs.adapter.LevelPagerAdapter;
import com.zalnera.atv.usercenter.page.ugs.adapter.TaskAdapter;
import com.zalnera.atv.usercenter.page.ugs.adapter.UGSHomeAdapter;
import com.zalnera.atv.usercenter.page.ugs.holders.LevelPagerHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/usercenter/ppugs_activity")
public class PPUGSActivity extends CommonBaseActivity implements GrowthView {
    UGSHomeAdapter adapter;
    VerticalGridView contentGrid;

    GrowthPresenter presenter;

    /**
     * Row models in display order; initViews fixes indexes 0 to 5, and the show methods use those
     * indexes directly to update rows.
     */
    List<GrowthItem> items = new ArrayList<>();

    public UserGrowthInfo growthInfo;

    List<UGSLevelInfo.ResultBean> levelList;
    UGSLabelData labelData;
    List<UGSTaskBean.ResultBean.StrategyListBean> strategyList;
    UGSWelfareData welfareData;

    /**
     * Cached from the last growth result so showLevelInfo can seed the level pager; each keeps its
     * old value when a result lacks it.
     */
    int currentLevel = 0;
    long ppValue = 0;
    String  flag = "";

    @Override
    public void hideLoading() {
        hideLoading();
    }

    public void initViews() {
        contentGrid = findViewById(UserCenterIds.rv_content);
        presenter = new GrowthPresenterImpl(this,this);

        // Rows are created with whatever the fields hold at this point, which in onCreate is
        // nothing yet; the presenter callbacks fill them in later.
        GrowthItem ltem = new GrowthItem();
        ltem.setType(0);
        ltem.setGrowthInfo(growthInfo);
        items.add(ltem);

        GrowthItem level = new GrowthItem();
        level.setType(1);
        level.setLevelList(levelList);
        items.add(level);

        GrowthItem value = new GrowthItem();
        value.setType(2);
        value.setLevelRewardData(null);
        items.add(value);

        GrowthItem label = new GrowthItem();
        label.setType(3);
        label.setLabelData(labelData);
        items.add(label);

        GrowthItem strategy = new GrowthItem();
        strategy.setType(4);
        strategy.setStrategyList(strategyList);
        items.add(strategy);

        GrowthItem welfare = new GrowthItem();
        welfare.setType(5);
        welfare.setWelfareData(welfareData);
        items.add(welfare);

        adapter = new UGSHomeAdapter(items);
        contentGrid.setAdapter(adapter);
        contentGrid.setItemViewCacheSize(8);
        contentGrid.setHasFixedSize(true);
        contentGrid.setNestedScrollingEnabled(false);

        adapter.setTopListener(new UGSHomeAdapter.TopActionListener() {
            @Override
            public void onPPValueClick() {
                presenter.loadPPValueDesc();
            }

            @Override
            public void onSignClick() {
                ARouter.getInstance().build("/usercenter/sign_main").navigation(BaseApplication.sContext);
            }
        });

        adapter.setLevelListener(new LevelPagerAdapter.LevelClickListener() {
            @Override
            public void onLevelClick(int position) {
                // Any level tap jumps the list to row 4, the strategy row, whichever position was
                // tapped.
                contentGrid.scrollToPosition(4);
            }
        });

        adapter.setTaskListener(new TaskAdapter.TaskClickListener() {
            @Override
            public void onTaskClick(String taskId) {
                // Empty task ids are ignored so no claim request is sent for them.
                if (!TextUtils.isEmpty(taskId)) {
                    presenter.receiveTaskReward(taskId);
                }
            }
        });

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {

            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            }
        });

        // Only labels and welfare load here; growth info loads in onResume, and levels and
        // strategies wait for it through showContent.
        presenter.loadLabelData();
        presenter.loadWelfare();

    }

    @Override
    public void showGrowthInfo(UserGrowthInfo growthInfo) {
        this.growthInfo = growthInfo;
        // currentLevel changes only when the level string is all digits, so "3" sets it to 3 while
        // a non-numeric value keeps the previous level.
        if (growthInfo != null && growthInfo.getResult() != null && !TextUtils.isEmpty(growthInfo.getResult().getCurrentLevel())) {
            if (TextUtils.isDigitsOnly(growthInfo.getResult().getCurrentLevel())) {
                currentLevel = Integer.parseInt(growthInfo.getResult().getCurrentLevel());
            }
        }
        if (growthInfo != null && growthInfo.getResult() != null) {
            ppValue = growthInfo.getResult().getPpValue();
        }
        if (growthInfo != null && growthInfo.getResult() != null) {
            flag = growthInfo.getResult().getFlag();
        }
        // Row 0 takes the result even when it is null, then position 0 is redrawn.
        items.get(0).setGrowthInfo(growthInfo);
        adapter.notifyItemChanged(0);
    }

    @Override
    public void showStrategyList(List<UGSTaskBean.ResultBean.StrategyListBean> list) {
        this.strategyList = list;
        items.get(4).setStrategyList(list);
        adapter.notifyItemChanged(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_ppugs);
        initViews();
    }

    @Override
    protected void onPause() {
        SAUserGrowthAction.trackShow(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SAUserGrowthAction.trackHide(this);
        // Clearing the cached result before reloading means showContent starts the level and
        // strategy loads only after a new result has arrived.
        this.growthInfo = null;
        presenter.loadGrowthInfo();
    }

    @Override
    public void showError() {
        hideLoading();
        // Retry reruns the growth load; cancel closes the screen.
        showErrorDialog("", "重试", v -> presenter.loadGrowthInfo(), "取消", v -> finish());
    }

    @Override
    public void showContent() {
        hideLoading();
        // growthInfo was just set by showGrowthInfo, so the dependent loads start only once header
        // data exists.
        if (growthInfo != null) {
            presenter.loadLevelInfo();
            presenter.loadStrategyList();
        }
    }

    @Override
    public void showLevelInfo(UGSLevelInfo levelInfo) {
        // The pager holder is seeded with the cached level, value and flag before row 1 is
        // redrawn, so the redraw uses them.
        LevelPagerHolder holder = adapter.levelPagerHolder;
        holder.currentIndex = currentLevel;
        holder.progressValue = ppValue;
        holder.defaultFlag = flag;
        this.levelList = levelInfo.getResult();
        items.get(1).setLevelList(levelList);
        adapter.notifyItemChanged(1);
    }

    @Override
    public void showLabelData(UGSLabelData labelData) {
        this.labelData = labelData;
        items.get(3).setLabelData(labelData);
        adapter.notifyItemChanged(3);
    }

    @Override
    public void showWelfare(UGSWelfareData welfareData) {
        if (welfareData == null
                || welfareData.getResult() == null
                || welfareData.getResult().getWelfareList() == null
                || welfareData.getResult().getWelfareList().isEmpty()) {
            // A missing or empty welfare list drops the last row; a non-empty one is written only
            // while all six rows remain.
            items.remove(5);
            adapter.notifyItemRemoved(5);
        } else {
            if (items.size() == 6) {
                items.get(5).setWelfareData(welfareData);
                adapter.notifyItemChanged(5);
            }
        }
    }
    @Override
    public void showPPValueDesc(UGSPPValueDesc desc) {
        // A null desc, which the presenter sends on failure, or an empty memo shows a failure
        // toast instead of the dialog.
        if (desc == null
                || desc.getResult() == null
                || TextUtils.isEmpty(desc.getResult().getOttPpMemo())) {
            ToastManager.getInstance().show3("数据加载失败，请稍后重试！");
            return;
        }

        final CommonDialog dialog = new CommonDialog(PPUGSActivity.this);
        dialog.setDialogTitle(desc.getResult().getOttPpMemo());
        //设置对话框展示布局
        dialog.setContentLayout(LayoutRes2.sign_dialog_desc);
        TextView tv_title = dialog.getContentView().findViewById(UserCenterIds.dialog_title);
        tv_title.setText("使用规则");

        ((TextView)dialog.getContentView().findViewById(UserCenterIds.tv_title)).setMovementMethod(ScrollingMovementMethod.getInstance());
        AsyncImageView sign_dialog_desc_bg = dialog.getContentView().findViewById(UserCenterIds.sign_desc_bg);
        sign_dialog_desc_bg.setImageUrl("https://img.example/cms/28/29/3771feb4b7168081a4bda87f43d68b92.png");
        dialog.setCancelable(true);
        dialog.show();
    }
}
