/*
 * Operations the player calls on the ad controller: request a break, drive its countdown tracking,
 * look up loaded ads by index or id, mark ads finished, report the pause ad, and shut down or
 * release it.
 */
package com.ixraren.ottplayer.ad.fresh;

import com.ixraren.ottplayer.ad.entity.AdParam;
import com.zalnera.atv.ad.entity.VastAdInfo;

public interface IFreshAdControl {

    /**
     * 触发广告请求
     */
    boolean requestAd(AdParam adParam,String adId, int index);

    /**
     * 退出广告模块
     */
    boolean shutDownAd();

    /**
     * 释放广告控制
     */
    void releaseAdControl();

    /**
     * 播放中，触发countDown(显示时间) 系列上报
     */
    boolean countDown(VastAdInfo adInfo, int currentAdLeftTime, int adIndex, int position);
    /**
     * 暂停本地倒计时的tracking上报
     */
    void pauseLocalCountDown(boolean pause);

    /**
     * get ad info by ad index
     */
    VastAdInfo getAdInfoWithIndex(int index);


    /**
     * Returns the first loaded ad whose id matches, or null.
     */
    VastAdInfo getAdInfoWithId(String adId);

    /**
     * 获取当前正在播放的广告
     */
    VastAdInfo getCurrentAdInfo();

    /**
     * onCurrentAdFinish 需要被调用，定位当前广告播放结束
     */
    void onCurrentAdFinish(int index);


    /**
     * 暂停播放时发送DAC
     */
    boolean sendPauseDAC(int adStyleType);

}
