/*
 * Builds a game-schedule URL for a window of days counted from server time, then turns the
 * response's sections object, whose keys each map to an array of games, into LiveHallItem entries
 * appended to the weakly held container. setUrl runs from the constructor and may be called again
 * to move the window before the next request. Parse failures are collected into the caller's error
 * list, so one bad game or section is skipped without stopping the rest.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import android.util.Log;

import com.zalnera.androidxl.PPI.PPIManager;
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
 * 游戏赛事
 */
public class GameDelegate extends LiveHallDelegate<JSONObject, List<LiveHallItem>> {
    /** tag */
    public static final String TAG = "livehall_game_delegate";

    /** 错误信息 */
    public static final String ERROR_MSG = "游戏数据加载错误";
    
    /**
     * One day in milliseconds; its product with a day index is worked out in int arithmetic before
     * being added to the long server time.
     */
    private static int DAY_MILLIS = 24 * 60 * 60 * 1000;

    /** 请求服务器的URL路径 */
    private String mUrl;

    public GameDelegate(long currentServerTime, int fromDateIndex, int toDateIndex, VolleyManager.Container<List<LiveHallItem>> gameContainer) {
        super(gameContainer);
        setUrl(currentServerTime,fromDateIndex, toDateIndex);
    }
    public void setUrl(long currentServerTime, int fromDateIndex, int toDateIndex) {
    	int lastDay = toDateIndex;
        // DAYS_ALL stretches the range to the last supported day, index 6: from 0 with DAYS_ALL
        // yields tokens for server time and server time plus six days.
        if (toDateIndex == DAYS_ALL) {
          lastDay = DAY_COUNT_OF_LIVEHALL - 1;
        }
        mUrl = UrlFactory.getGameLiveCenter(DateFormatUtil.getServerTimeToken(currentServerTime + DAY_MILLIS * fromDateIndex),
                DateFormatUtil.getServerTimeToken(currentServerTime + DAY_MILLIS * lastDay), PPIManager.getPPI());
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
		JSONObject datas = null;
		try {
		    // Without a sections object, datas stays null and the method returns 0 after recording
		    // the exception.
		    datas = _in.getJSONObject("sections");
		} catch (JSONException e) {
		    errorContainer.add(e);
		    e.printStackTrace();
		}
		int SumCount = 0;
		
		if(datas != null){
			Iterator<String> itr = datas.keys();
			while(itr.hasNext()){
				String dateKey = itr.next();
				JSONArray list = null;
				try {
					// A key whose value is not an array is recorded and skipped; the remaining
					// keys are still read.
					list = datas.getJSONArray(dateKey);
				} catch (JSONException e) {
					errorContainer.add(e);
	            	e.printStackTrace();
				}
				if(list != null){
					 for (int i = 0; i < list.length(); i++) {
			             try {
			                 JSONObject singleObj = list.getJSONObject(i);
			                 LiveHallItem item = new LiveHallItem();
			                 item.title = singleObj.getString("title");
			                 item.programType = "0";
			                 item.category = "";
			                 item.startTimeStr = singleObj.getString("start_time");
			                 item.startTime = DateFormatUtil.getMilliseconds(item.startTimeStr);
			                 item.date = DateFormatUtil.getDate(item.startTimeStr);
			                 item.startTimeShowStr = DateFormatUtil.getTimeShowText(item.startTime);
			                 item.endTimeStr = singleObj.getString("end_time");
			                 item.endTime =  DateFormatUtil.getMilliseconds(item.endTimeStr);
			                 item.epg_id = singleObj.getString("id"); // 这里的公用返回的id字段是epg_id
			                 // names() is null for an empty streams object, leaving liveChannel
			                 // unset; otherwise the first stream name picks the channel. A missing
			                 // streams key throws and drops the whole game.
			                 if(singleObj.getJSONObject("streams").names()!=null){
			                 String primary = singleObj.getJSONObject("streams").names().getString(0);
			                 item.liveChannel = singleObj.getJSONObject("streams").getJSONObject(primary).getString("channel_id");
			                 }
			                 
			                 // This inner catch keeps a missing or malformed channel_after from
			                 // dropping the game; the error is still recorded and vid stays unset.
			                 try{
			                 if(singleObj.getJSONArray("channel_after")!=null &&singleObj.getJSONArray("channel_after").length()>0){
			                 
			                 if(singleObj.getJSONArray("channel_after").getJSONObject(0)!=null){
			                	 
			                	 item.vid = singleObj.getJSONArray("channel_after").getJSONObject(0).getString("channel_id");
			                	 
			                	 Log.d(TAG, ">>>>> game channel_id="+item.vid);
			                 }else
			                	 Log.d(TAG, ">>>>> game channel_id else ="+item.vid);
			                 }
			                 }catch (JSONException e) {
			                	errorContainer.add(e);
				            	e.printStackTrace();
			                 }
			                 
			                 // A missing props array throws out of this loop and drops the game.
			                 for(int j=0;j<singleObj.getJSONArray("props").length();j++){
			                 // get returns the raw value, so only the string "4" matches, not the
			                 // number 4; when several props match, the last one's title becomes
			                 // round.
			                 if(singleObj.getJSONArray("props").getJSONObject(j).get("props_typeid").equals("4")){
			                	 Log.d(TAG, ">>game>MatchItemjsonParse:k="+j+" "+singleObj.getJSONArray("props").getJSONObject(j).get("props_title").toString());
					           	   	item.round=singleObj.getJSONArray("props").getJSONObject(j).getString("props_title");
			                 }
			                 }
			                 // id and epg_id both come from the same id field, one as a long and
			                 // one as a string.
			                 item.id = singleObj.getLong("id");

			                 this.getContainer().container.add(item);

			                 SumCount ++;
			             } catch (JSONException e) {
			                 errorContainer.add(e);
			                 e.printStackTrace();
			             }
					 }
				}
				}
		}
		return SumCount;
	}

	@Override
	public JSONObject getRequest() {
		return null;
	}
}
