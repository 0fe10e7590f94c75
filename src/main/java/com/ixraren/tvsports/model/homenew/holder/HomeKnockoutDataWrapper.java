/*
 * Wraps one home-page block with knockout-stage data that is filled in after construction. curl
 * and upi are stored through their setters, and setKnockoutSchedule holds the resulting schedule.
 */
package com.ixraren.tvsports.model.homenew.holder;

import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.schedule.KnockoutSchedule;

/**
 * 淘汰赛赛程源数据，赛程接口列表（curl）、赛程接口参数（upi）
 */
public class HomeKnockoutDataWrapper extends HomeItemDataBaseWrapper<HomeNavigationScreenItemDataBean> {

    private String curl;
    private String upi;
    /**
     * Null until setKnockoutSchedule is called, so readers must handle a wrapper whose schedule
     * has not been stored yet.
     */
    private KnockoutSchedule knockoutSchedule;

    public HomeKnockoutDataWrapper(HomeNavigationScreenItemDataBean data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }

    public String getCurl() {
        return curl;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public String getUpi() {
        return upi;
    }

    public void setUpi(String upi) {
        this.upi = upi;
    }

    public KnockoutSchedule getKnockoutSchedule() {
        return knockoutSchedule;
    }

    public void setKnockoutSchedule(KnockoutSchedule knockoutSchedule) {
        this.knockoutSchedule = knockoutSchedule;
    }
}
