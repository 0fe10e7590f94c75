/*
 * Reads the live hall white list into LiveHallItems carrying only vid and programType, appended to
 * the shared container; the URL carries the live hall version. The answer's message must be
 * "success" before its data array is walked, and each entry is parsed on its own, so a bad entry
 * is recorded and skipped. The number of items added is returned.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import com.zalnera.androidxl.live.LiveHallItem;
import com.zalnera.androidxl.model.live.VolleyManager;
import com.ixraren.launcher.url.UrlFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白名单: programmes the live hall may show (LiveHallActivity matches them by vid and programType).
 * Same CMS answer as the recommend list (RecommendDelegate): "message" "success", "data" items with
 * vod_id and content_type.
 */
public class WhiteListDelegate extends LiveHallDelegate<JSONObject, List<LiveHallItem>> {
    /** tag */
    public static final String TAG = "livehall_whitelist_delegate";

    /** 错误信息 */
    public static final String ERROR_MSG = "白名单数据加载错误";

    public WhiteListDelegate(VolleyManager.Container<List<LiveHallItem>> whiteListContainer) {
        super(whiteListContainer);
    }

    @Override
    public String getUrl() {
        return UrlFactory.getliveWhiteList(LIVEHALL_VERSION);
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
            // Any other message records its own error and returns 0; a missing message or data
            // array throws instead, is recorded by the catch below and leaves dataArray null, so
            // the loop adds nothing.
            if ("success".equals(_in.get("message"))) {
                dataArray = _in.getJSONArray("data");
            } else {
                errorContainer.add(new Exception("white list response message is not success"));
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
                LiveHallItem item = new LiveHallItem();
                item.vid = singleObj.getString("vod_id");
                // content_type is trimmed so padded values still compare equal when the live hall
                // matches by programType.
                item.programType = singleObj.getString("content_type").trim();
                getContainer().container.add(item);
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
