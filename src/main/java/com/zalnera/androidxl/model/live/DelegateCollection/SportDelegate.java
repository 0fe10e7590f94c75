/*
 * Builds the sports live centre request for one competition id or a joined id list, and turns its
 * answer into LiveHallItem matches added to the shared container. Both constructors set mUrl
 * through setUrl at once, so getUrl is ready before any request. onResponseToEntity walks every
 * date key of "sections" and every match under it, records each parse failure in errorContainer
 * instead of stopping, and returns how many matches it added.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import com.zalnera.androidxl.live.LiveHallItem;
import com.zalnera.androidxl.model.live.DateFormatUtil;
import com.zalnera.androidxl.model.live.VolleyManager;
import com.ixraren.launcher.url.UrlFactory;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体育赛事: the sports live centre (UrlFactory.getSportLiveCenter) for one competition or for all of
 * them (ids joined). The answer is the live centre's "sections" (date key -> matches) as
 * GameDelegate reads it, with the teams of each match (homeTeamTitle / guestTeamTitle, as
 * common.data LiveCenterFactory reads the same collection) and the round (prop type "4").
 */
public class SportDelegate extends LiveHallDelegate<JSONObject, List<LiveHallItem>> {
    /** tag */
    public static final String TAG = "livehall_sport_delegate";

    /** 错误信息 */
    public static final String ERROR_MSG = "体育数据加载错误";

    /** 请求服务器的URL路径 */
    private String mUrl;

    /** Competition name shown on every match; null for all competitions (the catalog title then). */
    private String mCompeName;

    /**
     * Several competitions: the joined ids go straight into the URL and mCompeName stays null, so
     * each match takes its catalog title as category.
     */
    public SportDelegate(long currentServerTime, String compeIds, int dateIndex, VolleyManager.Container<List<LiveHallItem>> sportContainer) {
        super(sportContainer);
        setUrl(dateIndex, compeIds);
    }

    public SportDelegate(long currentServerTime, int compeId, String compeName, int dateIndex, VolleyManager.Container<List<LiveHallItem>> sportContainer) {
        super(sportContainer);
        mCompeName = compeName;
        setUrl(dateIndex, compeId);
    }

    /** DAYS_ALL asks for every day of the live hall (up to day 6). */
    public void setUrl(int dateIndex, Object competitionId) {
        // A plain day index is passed through as the last day, e.g. 2 gives getSportLiveCenter(2,
        // id); only DAYS_ALL is widened to DAY_COUNT_OF_LIVEHALL - 1.
        int lastDay = dateIndex;
        if (dateIndex == DAYS_ALL) {
            lastDay = DAY_COUNT_OF_LIVEHALL - 1;
        }
        mUrl = UrlFactory.getSportLiveCenter(lastDay, competitionId);
    }

    @Override
    public String getUrl() {
        return mUrl;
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
        // A missing or non-object "sections" is recorded and the method returns 0 with nothing
        // added.
        JSONObject datas = null;
        try {
            datas = _in.getJSONObject("sections");
        } catch (JSONException e) {
            errorContainer.add(e);
            e.printStackTrace();
        }
        int sumCount = 0;
        if (datas == null) {
            return sumCount;
        }
        // Date keys only group the matches; each item's date and times come from its own
        // start_time and end_time.
        Iterator<String> itr = datas.keys();
        while (itr.hasNext()) {
            String dateKey = itr.next();
            JSONArray list = null;
            try {
                list = datas.getJSONArray(dateKey);
            } catch (JSONException e) {
                errorContainer.add(e);
                e.printStackTrace();
            }
            if (list == null) {
                continue;
            }
            for (int i = 0; i < list.length(); i++) {
                try {
                    // Fields read with get* (title, times, id, a chosen stream's channel_id, a
                    // round prop's title) throw when absent and drop only this match; opt* fields
                    // fall back to "" or leave the item's default.
                    JSONObject singleObj = list.getJSONObject(i);
                    LiveHallItem item = new LiveHallItem();
                    item.title = singleObj.getString("title");
                    item.programType = "1";
                    item.startTimeStr = singleObj.getString("start_time");
                    item.startTime = DateFormatUtil.getMilliseconds(item.startTimeStr);
                    item.date = DateFormatUtil.getDate(item.startTimeStr);
                    item.startTimeShowStr = DateFormatUtil.getTimeShowText(item.startTime);
                    item.endTimeStr = singleObj.getString("end_time");
                    item.endTime = DateFormatUtil.getMilliseconds(item.endTimeStr);
                    item.epg_id = singleObj.getString("id");
                    item.homeTeamName = singleObj.optString("homeTeamTitle");
                    item.guestTeamName = singleObj.optString("guestTeamTitle");
                    JSONObject catalog = singleObj.optJSONObject("catalog");
                    item.categoryStr = mCompeName != null ? mCompeName
                            : (catalog != null ? catalog.optString("title") : "");
                    JSONObject streams = singleObj.optJSONObject("streams");
                    // Only the first name that streams.names() returns is used; ispay 0, or a
                    // missing ispay since optInt then gives 0, marks the match free.
                    if (streams != null && streams.names() != null) {
                        String primary = streams.names().getString(0);
                        item.liveChannel = streams.getJSONObject(primary).getString("channel_id");
                        item.isFree = streams.getJSONObject(primary).optInt("ispay") == 0;
                    }
                    JSONArray props = singleObj.optJSONArray("props");
                    if (props != null) {
                        for (int j = 0; j < props.length(); j++) {
                            // Every prop is scanned, so with several type "4" props the last one's
                            // title becomes the round.
                            if ("4".equals(props.getJSONObject(j).optString("props_typeid"))) {
                                item.round = props.getJSONObject(j).getString("props_title");
                            }
                        }
                    }
                    // The id is read twice, as the string epg_id and as the numeric id; a
                    // non-numeric id throws here and the match is dropped.
                    item.id = singleObj.getLong("id");
                    // The item is added only after every field parsed, so sumCount counts exactly
                    // the matches in the container from this answer.
                    getContainer().container.add(item);
                    sumCount++;
                } catch (JSONException e) {
                    errorContainer.add(e);
                    e.printStackTrace();
                }
            }
        }
        return sumCount;
    }

    @Override
    public JSONObject getRequest() {
        return null;
    }
}
