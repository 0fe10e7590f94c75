/*
 * Saves and clears watch history. saveHistory drops null input, then addToHistoryRecord works out
 * a subtitle from the program type: an episode label, a variety label or the raw title. It wraps
 * the values in HistoryData, copies them into a HistoryChannelInfo and saves that through
 * VodHistoryFactory. Only after that succeeds are observers of Constants.CONTENT_URI_SAVE_UPDATE
 * notified. Exceptions are swallowed, so callers get no error either way. deleteHistory clears the
 * VodHistoryFactory records and also the WatchHistroyDataActionImpl store.
 */
package com.zalnera.androidtv.tvplayer.common.history;

import android.content.Context;

import com.zalnera.androidtv.tvplayer.common.data.HistoryData;
import com.zalnera.androidtv.tvplayer.player.menu.MenuJudgeUtils;
import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.db.history.VodHistoryFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.dataservice.epg.data.local.WatchHistroyDataActionImpl;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.Constants;

import java.util.List;

public class HistoryDataService{
	
	public static void saveHistory(final Context context, final VodDetailCms channelDetInfo,final PlayLinkObjCms video,final long position,final long duration,final int vIndex){
		if(channelDetInfo == null||video == null){
			return;
		}
	    try {
			// mirror is 0 and isLocal is false, so every entry saved here is stored as
			// non-downloaded.
			addToHistoryRecord(context, channelDetInfo, video,position, duration, 0, false);
			// This is inside the same try as the save, so a failed save skips the notification.
			context.getContentResolver().notifyChange(Constants.CONTENT_URI_SAVE_UPDATE, null);
		} catch (Exception e) {
		}
	}

	public static void deleteHistory(Context context){
		try {
			if (context != null) {
				VodHistoryFactory dataFactory = new VodHistoryFactory(context);
				dataFactory.deletedRecords();
				// A second history store is cleared as well, reached through a singleton built
				// with AtvUtils.sContext.
				WatchHistroyDataActionImpl.getInstance(AtvUtils.sContext).deleteAllHistory();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Example: vt "2" with titles "1", "2", "3" gives true. Titles "1", "Trailer" give false. vt
	 * "3" returns false without reading the list. vList must be non-null when vt is "2"; an empty
	 * list then gives true.
	 */
	public static boolean isEpisode(String vt, List<PlayLinkObjCms> vList) {
		String TYPE_EPISODE = "2";
		boolean isEpisode = TYPE_EPISODE.equals(vt);
		if (isEpisode) {
			int MAX_JUDGE_NUM = 5;
			// Only the first five entries are checked, so a non-numeric sixth title still counts
			// as an episode.
			int size = vList.size();
			if (size > MAX_JUDGE_NUM) {
				size = MAX_JUDGE_NUM;
			}
			// episodes are recognised by numeric titles in the first entries
			for (int i = 0; i < size; i++) {
				if (!CommonUtils.tryParseInt(vList.get(i).getTitle())) {
					return false;
				}
			}
		}
		return isEpisode;
	}
	
	private static void addToHistoryRecord(Context context,
			VodDetailCms channelDetailInfo, PlayLinkObjCms video,
			long startPointMs, long durationMs, int mirror, boolean isLocal) throws Exception {
		String title = "";
		// True only for vt "2" or "3" with a non-empty link list. Otherwise title stays "".
		if(MenuJudgeUtils.ifNeedSelecSubVideo(channelDetailInfo)){
			String tmpTitle = video.getTitle();
			if(isEpisode(channelDetailInfo.getVt()+"", channelDetailInfo.getPlayLinkObjCmses())) {
				// Episodes format the raw title into R.string.play_subvideo_title.
				title = context.getResources().getString(R.string.play_subvideo_title, video.getTitle());
			}else if(MenuJudgeUtils.TYPE_VARIETY.equals(channelDetailInfo.getProgram_type())){
				// Variety shows keep the text before the first hyphen. For example, "0412-Guest"
				// gives "0412", and a title with no hyphen is kept whole.
				int length = tmpTitle.indexOf('-');
				if (length < 0) {
					length = tmpTitle.length();
				}
				title = context.getResources().getString(R.string.play_subvariety_title,tmpTitle.substring(0, length));
			}else{
				title = tmpTitle;
			}
		}
		
		HistoryData historyData = new HistoryData(channelDetailInfo, video,
				startPointMs, durationMs,title,isLocal);
		HistoryChannelInfo tmpChannel = new HistoryChannelInfo();
		try{
			// If third_id is not numeric, the exception is only printed, and channelid keeps the
			// value that HistoryChannelInfo's constructor gave it.
			tmpChannel.channelid = Long.parseLong(historyData.getChannelInfo().getThird_id());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		tmpChannel.title = historyData.getChannelInfo().getTitle();
		tmpChannel.imgurl = historyData.getChannelInfo().getImg_v_url();
		tmpChannel.sloturl = historyData.getChannelInfo().getImg_s_url();
		tmpChannel.siteid = historyData.getChannelInfo().getVt() + "";
		tmpChannel.vid = historyData.getVideoInfo().getId();
		tmpChannel.cmsId = historyData.getChannelInfo().getId();
		tmpChannel.subtitle = historyData.getVideoSubTitle();
		tmpChannel.playposition = historyData.getPlayPosition();
		// Narrowing cast: a duration above Integer.MAX_VALUE milliseconds, about 24.8 days, would
		// wrap.
		tmpChannel.duration = (int)historyData.getDuration();
		tmpChannel.ott_epg = historyData.getChannelInfo().getOtt_epg();

        VodDetailCms detailObj = historyData.getChannelInfo();

        if(detailObj != null){
            tmpChannel.type = detailObj.getProgram_type();
        }
		// ctime is the wall-clock time of this save.
		tmpChannel.ctime = System.currentTimeMillis();
		VodHistoryFactory factory = new VodHistoryFactory(context);
		factory.saveHistory(tmpChannel);
	}


	private static String changeImgUrl(String imgUrl){
		if(imgUrl.contains("sp120")){

			return imgUrl.replace("sp120","sp480");
		}
		return imgUrl;
	}
	
	private static boolean isVip(String value){
		return "0.00".equals(value) || "0.0".equals(value); 
	}
}
