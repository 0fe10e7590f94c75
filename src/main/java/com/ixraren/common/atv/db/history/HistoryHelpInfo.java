package com.ixraren.common.atv.db.history;

import com.ixraren.common.data.cms.detailOld.PlaylinkObj;

import java.util.List;

/**
 * What the detail screen keeps about a watched title beside the play history: VIP/pay flags,
 * mark, type, the play links (for the episode titles of variety shows) and the duration in seconds
 * (for the watched progress).
 */
public class HistoryHelpInfo {
    public String vid;
    public boolean isVip;
    public int pay;
    public String mark;
    public int type;
    public List<PlaylinkObj> playlinkObjList;
    public int durationSecond;
    /** 0 for a title free for VIP members, 1 otherwise (set only for VIP or paid titles). */
    public double vipPrice;
}
