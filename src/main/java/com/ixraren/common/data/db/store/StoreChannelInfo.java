/*
 * Represents a VOD favorite: VodChannelInfo plus the local row id, the time the item was favorited
 * and the sync state that VodStoreFactory writes and filters on. toJSONObject builds the form sent
 * to the server, with the time as a string under _mt and vid sent as both Id and SubId.
 */
package com.ixraren.common.data.db.store;

import com.ixraren.common.data.epg.list.VodChannelInfo;
import com.ixraren.common.data.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 收藏实体类，
 */
public class StoreChannelInfo extends VodChannelInfo implements Serializable {

    public static final String TYPE_FAVORITES = "Favorites";

    public int id;
    public long ctime;   //收藏时间
    public int syncStatus; //0.表示新增从服务端同步下来，未被修改；
    // 1.表示新增，尚未同步；
    // 2.表示修改，尚未同步；
    // 3.表示删除,尚未同步。

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        // A put failure is logged, and the partly filled object is still returned.
        try {
            json.put("_mt", ctime + "");
            json.put("Id", vid);
            json.put("SubId", vid);
            json.put("Name", title);
        } catch (Exception e) {
            LogUtils.e("StoreChannelInfo convert to json error", e.toString());
        }
        return json;
    }

    @Override
    public String toString() {
        return "StoreChannelInfo [id=" + id + ", ctime=" + ctime + ", syncStatus=" + syncStatus + ", vid=" + vid
                + ", title=" + title + ", imgurl=" + imgurl + "]";
    }
}
