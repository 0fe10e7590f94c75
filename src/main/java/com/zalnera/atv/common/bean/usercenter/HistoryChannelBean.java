/*
 * Records one history entry as public mutable fields and turns five of them into a JSONObject.
 * Text fields start as empty strings rather than null, numbers start at zero, and videoUpdateInfo
 * stays null until it is assigned.
 */
package com.zalnera.atv.common.bean.usercenter;

import org.json.JSONObject;

/**
 * 观看历史的bean类
 *
 */

public class HistoryChannelBean {
    public long _id;
    public String title = "";
    public String imgurl = "";
    public String sloturl = "";
    public String partner = "";
    public String partnerVid = "";
    public String subtitle = "";
    public String siteid = "";
    public int type; //clipType
    public int vid;
    public long cmsid;
    public long ctime;
    public int channelid;
    public int playposition; //播放位置
    public int isVip;
    public int isPay;
    public int syncStatus; // 上传到用户中心状态
    public VideoUpdateInfo videoUpdateInfo;
    public int duration;// 视频总时长
    public String detailInfo = "";
    public int spanSize = 1;
    public int ottepg;//点播和录播类型
    /**
     * Writes only five keys: ctime as text under "_mt" (1500 becomes "1500"), channelid as "Id",
     * vid as "SubId", title as "Name" and playposition as "Pos". Any exception is printed, and the
     * possibly partly filled object is still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("_mt", ctime + "");
            jsonObject.put("Id", channelid);
            jsonObject.put("SubId", vid);
            jsonObject.put("Name", title);
            jsonObject.put("Pos", playposition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public String toString() {
        return "HistoryChannelBean{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", playposition=" + playposition +
                ", duration=" + duration +
                '}';
    }
}
