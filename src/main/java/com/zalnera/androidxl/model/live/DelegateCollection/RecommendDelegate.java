/*
 * Fetches the recommendation list and sorts its items by their model number into a SparseArray of
 * lists held through a weak reference. onResponseToEntity first requires a success message, then
 * parses each entry into a LiveHallItem, creating the list for a model the first time that model
 * appears. The returned count covers all models together, and bad entries are skipped with their
 * exceptions collected.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import android.util.SparseArray;

import com.zalnera.androidxl.live.LiveHallItem;
import com.zalnera.androidxl.model.live.DateFormatUtil;
import com.zalnera.androidxl.model.live.VolleyManager;
import com.ixraren.launcher.url.UrlFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐赛事
 */
public class RecommendDelegate extends LiveHallDelegate<JSONObject, SparseArray<List<LiveHallItem>>> {
    /** tag */
    public static final String TAG = "livehall_recommend_delegate";

    /** 错误信息 */
    public static final String ERROR_MSG = "推荐页数据加载错误";

    public RecommendDelegate(VolleyManager.Container<SparseArray<List<LiveHallItem>>> recommendContainer) {
        super(recommendContainer);
    }

    @Override
    public String getUrl() {
        return UrlFactory.getliveRecommendList(LIVEHALL_VERSION);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean isUseCache() {
        return true;
    }

    @Override
    public int appendMaxAge() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return ERROR_MSG;
    }

    @Override
    public long onResponseToEntity(Object divider, JSONObject _in, List<Exception> errorContainer, VolleyManager mVolleyManager) {
        JSONArray dataArray = null;
        try {
        // A missing message key throws, is recorded, and leaves dataArray null so 0 is returned;
        // any message other than success returns 0 before parsing.
        if (_in.get("message").equals("success")){
            dataArray = _in.getJSONArray("data");
        }else{
        	errorContainer.add(new Exception("recommend response message is not success"));
			return 0;
        }
        } catch (JSONException e) {
            errorContainer.add(e);
            e.printStackTrace();
        }
        int len = (dataArray != null) ? dataArray.length() : 0;
        int size = 0;

        for (int i = 0; i < len; i++) {
            try {
                JSONObject singleObj = dataArray.getJSONObject(i);
                // model is read first and used both as the item's thumbnail model and as the
                // SparseArray key.
                int model = singleObj.getInt("model");
                LiveHallItem item = new LiveHallItem();
                item.title = singleObj.getString("title");
                item.subTitle = singleObj.getString("sub_title");
                item.itemThumbModel = model;
                item.startTimeStr = singleObj.getString("startTime");
                item.startTime = DateFormatUtil.getMilliseconds(item.startTimeStr);
                item.startTimeShowStr = DateFormatUtil.getRecommendTimeShowText(item.startTime);
                item.endTimeStr = singleObj.getString("endTime");
                item.endTime = DateFormatUtil.getMilliseconds(item.endTimeStr);
                item.vid = singleObj.getString("vod_id");
                item.liveChannel = singleObj.getString("live_id");
                item.epg_id = singleObj.getString("epg_id");
                item.itemThumb = singleObj.getString("bgimg");
                item.programType = singleObj.getString("content_type");
                // The trimmed content_type becomes programType, so a padded value such as " 1 " is
                // stored as "1".
                if (item.programType != null) {
                    item.programType = item.programType.trim();
                }
                item.id = singleObj.getLong("id");
                item.date = -3;

                // Lists are created lazily: entries with models 1, 2, 1 leave key 1 with two items
                // and key 2 with one, and the method returns 3.
                List<LiveHallItem> singleList = getContainer().container.get(model);
                if (null == singleList) {
                    singleList = new ArrayList<LiveHallItem>();
                    // The new list is stored before the add, so later entries of the same model
                    // find and extend it.
                    getContainer().container.put(model, singleList);
                }

                singleList.add(item);

                size++;
            } catch (JSONException e) {
                errorContainer.add(e);
                e.printStackTrace();
            }
        }

        return size;
    }

    @Override
    public JSONObject getRequest() {
        return null;
    }
}
