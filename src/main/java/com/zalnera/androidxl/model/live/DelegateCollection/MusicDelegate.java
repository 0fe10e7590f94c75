/*
 * Builds a music-program URL for a window of days counted from server time and turns each entry of
 * the response's datas array into a LiveHallItem appended to the weakly held container. setUrl
 * runs from the constructor and can be re-run to shift the window. End time is derived from start
 * time plus a duration in minutes, and the numeric vid doubles as item ID, live channel and EPG
 * ID.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.live.LiveHallItem;
import com.zalnera.androidxl.model.live.DateFormatUtil;
import com.zalnera.androidxl.model.live.VolleyManager;
import com.ixraren.launcher.url.UrlFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音乐赛事
 */
public class MusicDelegate extends LiveHallDelegate<JSONObject, List<LiveHallItem>> {
    /** tag */
    public static final String TAG = "livehall_music_delegate";

    /** 错误信息 */
    public static final String ERROR_MSG = "音乐数据加载错误";
    
    /**
     * One day in milliseconds, multiplied by day indices in int arithmetic.
     */
    private static int DAY_MILLIS = 24 * 60 * 60 * 1000;

    /** 请求服务器的URL路径 */
    private String mUrl;

    public MusicDelegate(long currentServerTime, int fromDateIndex, int toDateIndex, VolleyManager.Container<List<LiveHallItem>> musicContainer) {
        super(musicContainer);
        setUrl(currentServerTime,fromDateIndex, toDateIndex);
    }
    public void setUrl(long currentServerTime, int fromDateIndex, int toDateIndex) {
    	int lastDay = toDateIndex;
        // DAYS_ALL ends the range at day index 6; e.g. from 2 with to 4 asks for the days two and
        // four days after server time.
        if (toDateIndex == DAYS_ALL) {
          lastDay = DAY_COUNT_OF_LIVEHALL - 1;
        }
        mUrl = UrlFactory.getliveMusicList(DateFormatUtil.getServerTimeToken(currentServerTime + DAY_MILLIS * fromDateIndex),
        		DateFormatUtil.getServerTimeToken(currentServerTime + DAY_MILLIS * lastDay), 2,PPIManager.getPPI());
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
        JSONArray dataArray = null;
        try {
            // Without a datas array the exception is recorded, len is 0 and the method returns 0.
            dataArray = _in.getJSONArray("datas");
        } catch (JSONException e) {
            errorContainer.add(e);
            e.printStackTrace();
        }
        int len = (dataArray != null) ? dataArray.length() : 0;
        int size = 0;

        if (dataArray != null) {
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject singleObj = dataArray.getJSONObject(i);
                    LiveHallItem item = new LiveHallItem();
                    item.title = singleObj.getString("title");
                    item.programType = "2";
                    item.subTitle = singleObj.getString("concertTitle");
                    item.startTimeStr = singleObj.getString("startTime");
                    item.startTime = DateFormatUtil.getMilliseconds(item.startTimeStr);
                    item.date = DateFormatUtil.getDate(item.startTimeStr);
                    item.startTimeShowStr = DateFormatUtil.getTimeShowText(item.startTime);
                    // liveTime is in minutes and is multiplied in int before widening: 90 becomes
                    // 5,400,000 ms, so a start at 20:00 ends at 21:30.
                    long liveTime = singleObj.getInt("liveTime") *60 * 1000;
                    item.endTime = item.startTime + liveTime;
                    item.endTimeStr = DateFormatUtil.getMusicEndTimeShowText(item.endTime);
                    item.vid = singleObj.getString("vid");
                    item.liveChannel = item.vid;
                    item.epg_id = item.vid; // vid字段对应两个epg和channel
                    item.itemThumb = singleObj.getString("pictureUrl");

                    try {
                        // A vid that is not a number drops the item without adding to
                        // errorContainer, since this catch only prints the trace; the item is
                        // neither added nor counted.
                        item.id = Long.parseLong(item.vid);
                        getContainer().container.add(item);
                        size++;
                    } catch(NumberFormatException e){
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    // Any missing field skips just this entry; later entries are still parsed.
                    errorContainer.add(e);
                    e.printStackTrace();
                }
            }
        }

        return size;
    }

	@Override
	public JSONObject getRequest() {
		return null;
	}
}
