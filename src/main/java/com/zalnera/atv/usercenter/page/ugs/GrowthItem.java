/*
 * Holds the data for one row of the growth screen's list: an integer type plus the payload that
 * row shows. PPUGSActivity builds six of these with types 0 to 5, each filling only the field that
 * matches its row. Later it swaps in fresh payloads and asks the adapter to redraw that position.
 * Fields a row does not use stay null.
 */
package com.zalnera.atv.usercenter.page.ugs;

import com.zalnera.atv.common.bean.ppugs.UGSLabelData;
import com.zalnera.atv.common.bean.ppugs.UGSLevelInfo;
import com.zalnera.atv.common.bean.ppugs.UGSLevelRewardData;
import com.zalnera.atv.common.bean.ppugs.UGSTaskBean;
import com.zalnera.atv.common.bean.ppugs.UGSWelfareData;
import com.zalnera.atv.common.bean.ppugs.UserGrowthInfo;

import java.util.List;

public class GrowthItem {
    /**
     * Row kind; PPUGSActivity uses 0 for growth info, 1 for levels, 2 for level rewards, 3 for
     * labels, 4 for strategies and 5 for welfare.
     */
    private int type;
    private UserGrowthInfo growthInfo;
    private List<UGSLevelInfo.ResultBean> levelList;
    private UGSLabelData labelData;
    private List<UGSTaskBean.ResultBean.StrategyListBean> strategyList;
    private UGSWelfareData welfareData;
    private UGSLevelRewardData levelRewardData;

    public void setType(int type) {
        this.type = type;
    }
    public void setLevelList(List<UGSLevelInfo.ResultBean> levelList) {this.levelList = levelList;}

    public UGSLabelData getLabelData() { return labelData; }

    public List<UGSLevelInfo.ResultBean> getLevelList() {
        return levelList;
    }

    public UGSWelfareData getWelfareData() {return welfareData;}

    public UserGrowthInfo getGrowthInfo() {
        return growthInfo;
    }

    public int getType() {
        return type;
    }

    public void setGrowthInfo(UserGrowthInfo growthInfo) {
        this.growthInfo = growthInfo;
    }

    public List<UGSTaskBean.ResultBean.StrategyListBean> getStrategyList() {
        return strategyList;
    }

    public void setLabelData(UGSLabelData labelData) { this.labelData = labelData; }

    public void setStrategyList(List<UGSTaskBean.ResultBean.StrategyListBean> strategyList) {
        this.strategyList = strategyList;
    }

    public void setWelfareData(UGSWelfareData welfareData) {this.welfareData = welfareData;}

    public UGSLevelRewardData getLevelRewardData() {
        return levelRewardData;
    }

    public void setLevelRewardData(UGSLevelRewardData levelRewardData) {
        this.levelRewardData = levelRewardData;
    }
}
