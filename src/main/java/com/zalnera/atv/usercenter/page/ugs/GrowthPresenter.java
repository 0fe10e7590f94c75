/*
 * Lists the data loads and the task reward claim that the growth screen's presenter provides.
 */
package com.zalnera.atv.usercenter.page.ugs;

interface GrowthPresenter {

    void loadGrowthInfo();

    void loadLevelInfo();

    void loadStrategyList();

    void loadLabelData();

    void receiveTaskReward(String taskId);

    void loadPPValueDesc();

    void loadWelfare();
}
