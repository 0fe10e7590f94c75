/*
 * Holds one favourite item as public fields and builds a JSONObject from four of them. Strings
 * start empty and numbers start at zero.
 */
package com.zalnera.atv.common.bean.usercenter;

import org.json.JSONObject;

public class StoreChannelBean {
    /**
     * 收藏的bean类
     */
    public int _id;
    public String title ="";
    public String imgurl ="";
    public String sloturl ="";
    public String partner = "";
    public String partnerVid = "";
    public int type; //clipType
    public int vid;
    public long cmsid;
    public String subId ="";
    public long ctime;
    public int idType;
    public int syncStatus; // 上传到用户中心状态
    public VideoUpdateInfo mVideoUpdateInfo = null;
    public int ottepg;
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("_mt", ctime + "");
            // vid fills both Id and SubId. ctime is written as text, so 1500 becomes "1500".
            jsonObject.put("Id", vid);
            jsonObject.put("SubId", vid);
            jsonObject.put("Name", title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
