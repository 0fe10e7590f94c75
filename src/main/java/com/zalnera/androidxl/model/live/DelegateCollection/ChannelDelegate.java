/*
 * Requests the channel filter list and turns each entry of the response's data array into a
 * LiveHallChannelFilterItem appended to the weakly held container. A request layer reads the URL,
 * tag and caching flags, then hands the parsed JSON to onResponseToEntity, which records parse
 * problems in the supplied error list instead of throwing. The second constructor also stores
 * server time, competition ID, day index, a force-load flag and a second weakly held container for
 * competition items.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import com.zalnera.androidxl.live.LiveHallChannelFilterItem;
import com.zalnera.androidxl.live.LiveHallItem;
import com.zalnera.androidxl.model.live.VolleyManager;
import com.ixraren.launcher.url.UrlFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目频道
 */
public class ChannelDelegate extends LiveHallDelegate<JSONObject, ArrayList<LiveHallChannelFilterItem>> {
    /** tag */
    public static final String TAG = "livehall_channel_delegate";

    /** 错误信息 */
    public static final String ERROR_MSG = "频道数据加载错误";

    /** 特殊赛事ID: 全部赛事 */
    public static final int COMPETITION_ID_ALL = -20000;

    /** 特殊赛事ID: 无赛事 */
    public static final int COMPETITION_ID_NON = -10000;

    /** 当前服务器时间 */
    private long mCurrentServerTime;

    /** 赛事ID */
    private int mCompetitionId;

    /** 加载指定赛事ID的周日期 */
    private int mDayIndex;
    
    /** 是否强制加载数据 */
  	private boolean mForceLoad;

	/** 赛事数据的容器 */
    private WeakReference<VolleyManager.Container<List<LiveHallItem>>> mCompetitionResponseContainer = new WeakReference<VolleyManager.Container<List<LiveHallItem>>>(null);

    public ChannelDelegate(VolleyManager.Container<ArrayList<LiveHallChannelFilterItem>> container) {
        super(container);
        // Without a chosen competition the ID defaults to COMPETITION_ID_NON, so the comma-joined
        // ID list in onResponseToEntity is not built.
        this.mCompetitionId = COMPETITION_ID_NON;
    }

	public ChannelDelegate(long currentServerTime, VolleyManager.Container<ArrayList<LiveHallChannelFilterItem>> filterListContainer, int competitionId,
            int dayIndex, VolleyManager.Container<List<LiveHallItem>> competitionResponseContainer,boolean competitionForceLoad) {
        super(filterListContainer);
        this.mCurrentServerTime = currentServerTime;
        this.mCompetitionId = competitionId;
        this.mDayIndex = dayIndex;
        this.mForceLoad = competitionForceLoad;
        // Held weakly like the main container, so it yields null once the caller drops its own
        // reference to the competition container.
        this.mCompetitionResponseContainer = new WeakReference<VolleyManager.Container<List<LiveHallItem>>>(competitionResponseContainer);
    }

    @Override
    public String getUrl() {
        return UrlFactory.getliveChannelFilter(LIVEHALL_VERSION);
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
    public long onResponseToEntity(Object tag, JSONObject response, List<Exception> errrCollector, VolleyManager mVolleyManager) {
    	JSONArray dataArray = null;
    	try {
    		// A missing message key throws here, leaving dataArray null so the loop is skipped and
    		// 0 is returned; any message other than success returns 0 straight away.
    		if (response.get("message").equals("success")){
    		    dataArray = response.getJSONArray("data");
    		}else{
    			errrCollector.add(new Exception("channel response message is not success"));
    			return 0;
    		}
        } catch (JSONException e) {
            errrCollector.add(e);
            e.printStackTrace();
        }
        int len = (dataArray != null) ? dataArray.length() : 0;
        int size = 0;

        StringBuilder competitionIds = new StringBuilder();

        for (int i = 0; i < len; i++) {
            try {
                JSONObject singleObj = dataArray.getJSONObject(i);
                LiveHallChannelFilterItem item = new LiveHallChannelFilterItem();
                item.channel = singleObj.getInt("channel");
                item.competitionid = singleObj.getInt("competitionid");
                item.competitionname = singleObj.getString("competitionname");
                item.day = singleObj.getInt("day");

                // getContainer() reads the weak reference, so the caller must keep the container
                // strongly reachable until parsing ends.
                getContainer().container.add(item);

                if (COMPETITION_ID_ALL == mCompetitionId) {
                    // 全部赛事时, 用逗号拼接所有赛事ID
                    competitionIds.append(item.competitionid);
                    // A comma follows every entry except the last index: IDs 3, 5, 8 give 3,5,8.
                    if (i + 1 < len) {
                        competitionIds.append(",");
                    }
                }

                // Counts only items that parsed fully; an entry missing any of the four fields is
                // skipped and its exception collected.
                size++;
            } catch (JSONException e) {
                errrCollector.add(e);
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
