/*
 * Defines what the growth presenter can ask of its screen: render each loaded piece of data,
 * toggle a loading state, and switch between an error state and the content. GrowthPresenterImpl
 * calls these from its subscribe callbacks, and PPUGSActivity implements them by updating list
 * rows.
 */
package com.zalnera.atv.usercenter.page.ugs;

import com.zalnera.atv.common.bean.ppugs.UGSLabelData;
import com.zalnera.atv.common.bean.ppugs.UGSLevelInfo;
import com.zalnera.atv.common.bean.ppugs.UGSPPValueDesc;
import com.zalnera.atv.common.bean.ppugs.UGSTaskBean;
import com.zalnera.atv.common.bean.ppugs.UGSWelfareData;
import com.zalnera.atv.common.bean.ppugs.UserGrowthInfo;

import java.util.List;

interface GrowthView {

    void showGrowthInfo(UserGrowthInfo growthInfo);

    void showLevelInfo(UGSLevelInfo levelInfo);

    void showLabelData(UGSLabelData labelData);

    void showStrategyList(List<UGSTaskBean.ResultBean.StrategyListBean> strategyList);

    void showWelfare(UGSWelfareData welfareData);

    void showPPValueDesc(UGSPPValueDesc desc);

    void showLoading(boolean bool);

    void hideLoading();

    void showError();

    void showContent();
}
