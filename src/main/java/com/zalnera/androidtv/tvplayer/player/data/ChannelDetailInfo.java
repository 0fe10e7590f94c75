/*
 * Wraps one VodDetailObj, either given directly or parsed synchronously from JSON by
 * VodDetailFactory, and exposes its fields to the player as strings, numbers or lists. Many
 * getters map a missing detail object to null, -1 or false. Site and episode lookups walk the
 * detail's site list, then one site's episode list, matching by id. Two static helpers take a
 * BoxPlay and pick the bit rate string or the FileItem whose ft equals a requested value. They
 * only act when the BoxPlay is a PlayObj.
 */
package com.zalnera.androidtv.tvplayer.player.data;

import android.text.TextUtils;

import com.ixraren.common.data.epg.detail.EpisodeObj;
import com.ixraren.common.data.epg.detail.SiteObj;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailFactory;
import com.ixraren.common.data.epg.detail.VodDetailObj;
import com.ixraren.common.data.play.model.BoxPlay;
import com.ixraren.common.data.play.model.ChannelObj;
import com.ixraren.common.data.play.model.DtObj;
import com.ixraren.common.data.play.model.File;
import com.ixraren.common.data.play.model.FileItem;
import com.ixraren.common.data.play.model.PlayObj;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ChannelDetailInfo implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;

	/**
	 * This is the single source for every instance getter; it can be null when built from a null
	 * object.
	 */
	private VodDetailObj vodDetailObj = null;
	
	public static final String VT_ZALNERA2 = "4";//直播互转点播
	public static final String VT_PPVOD   = "3";//点播
	
	public static final int TYPE_SPORT_LIVE = 5;//体育直播
	public static final int TYPE_TV_LIVE = 8;//电视直播
	
	public ChannelDetailInfo (VodDetailObj vodDetailObj) {
		this.vodDetailObj = vodDetailObj;
	}
	
	public ChannelDetailInfo (String json) {
		VodDetailFactory vodobjFactory = new VodDetailFactory();
		vodDetailObj = vodobjFactory.syncDownloaDatas(json);
	}

	/**
	 * 根据ft获取码流码率.
	 */
	public static String getDT_bwt(int ft, BoxPlay boxPlayObj) {
		// A non-PlayObj, a null list or no match all give an empty string, never null. The first
		// DtObj whose ft matches wins: ft 2 against entries with ft 1 and 2 returns the second
		// entry's bwt.
		if(boxPlayObj instanceof PlayObj) {
			List<DtObj> dtObjsList = ((PlayObj)boxPlayObj).getDtObjs();
			if(dtObjsList != null) {
				for(DtObj dObj: dtObjsList) {
					if(ft == dObj.getFt())
						return dObj.getBwt();
				}
			}
		}
		return "";
	}

	/**
	 * 根据ft获取FileItem
	 */
	public static FileItem getFileItemByFt(int ft, BoxPlay boxPlayObj) {
		// Descends PlayObj, ChannelObj, File and then the item list. It returns null as soon as
		// any level is missing or no item's ft matches, and the first matching item wins.
		if(boxPlayObj instanceof PlayObj) {
			ChannelObj channelObj = ((PlayObj)boxPlayObj).getChannelObj();
			if(channelObj != null) {
				File file = channelObj.getFile();
				if(file != null) {
					List<FileItem> fileItems = file.getItemList();
					if(fileItems != null) {
						for(FileItem item:fileItems) {
							if(ft == item.getFt())
								return item;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * There are two modes. With hasEpisodeObjIn true, id is ignored and the first site with a
	 * non-empty episode list is returned. With false, the first site whose siteId equals id is
	 * returned. Null comes back when nothing matches or the list is empty.
	 */
	private SiteObj getSiteObjViaId(boolean hasEpisodeObjIn, String id) {
		List<SiteObj> siteObjs = vodDetailObj.getSiteObjs();
		if (siteObjs != null && siteObjs.size() > 0) {
			for (SiteObj obj : siteObjs) {
				if (hasEpisodeObjIn 
						&& obj.getEpisList() != null 
						&& obj.getEpisList().size() > 0) {//有站内有序列存在的时候
					return obj;
				} else if(!hasEpisodeObjIn && null != id && id.equals(obj.getSiteId())) {
					return obj;
				}
			}
		}
		return null;
	}
	
	/**
	 * Finds the site by exact site id, then the episode whose vid equals id. A null site or id
	 * matches nothing and gives null.
	 */
	private EpisodeObj getVirEpisodeObjViaId(String site, String id) {
		SiteObj siteObj = getSiteObjViaId(false, site);
		if (siteObj != null) {
			List<EpisodeObj> episodeObjs = siteObj.getEpisList();
			if (episodeObjs != null && episodeObjs.size() > 0) {
				for (EpisodeObj obj : episodeObjs) {
					if(null != id && id.equals(obj.getVid()))
						return obj;
				}
			}
		}
		return null;
	}

	public String getCataId() {
		return vodDetailObj != null ? String.valueOf(vodDetailObj.getCataId()):null;
	}
	
	/**
	 * 获取当前显示的站点id,如果获取失败，返回""
	 */
	public String getCurSiteId() {
		// Uses the episode-list mode, so the empty id passed below is ignored; the empty string
		// stays only when no site has episodes.
		String curSiteId = "";
		SiteObj siteObj = getSiteObjViaId(true, "");
		if(siteObj != null) {
			curSiteId = siteObj.getSiteId();
		}
		return curSiteId;
	}
	
	public String getImgurl() {
		return vodDetailObj != null ? vodDetailObj.getImgurl():null;
	}

	public List<SiteObj> getSiteObjs() {
		return vodDetailObj != null ? vodDetailObj.getSiteObjs():null;
	}

	public String getSloturl() {
		return vodDetailObj != null ? vodDetailObj.getSloturl():null;
	}

	public String getTitle() {
		return vodDetailObj != null ? vodDetailObj.getTitle():null;
	}

	public String getType() {
		return vodDetailObj != null ? String.valueOf(vodDetailObj.getType()):null;
	}
	
	public long getVid() {
		// A null vid becomes "-1" and parses to -1; a non-numeric vid makes Long.valueOf throw
		// NumberFormatException.
		return vodDetailObj != null? Long.valueOf(vodDetailObj.getVid()!=null? vodDetailObj.getVid():"-1") :-1;
	}

	public String getVidAtIndex(int index) {
		String vid = null;
		VodDetailObj vodDetailObj2 = vodDetailObj;
		List<Video> videoList = vodDetailObj.getVideoList();

		// An index not below the list size yields null; for example, index 3 on a three-video list
		// returns null.
		if (videoList.size()>index) {
			Video v = videoList.get(index);
			vid = v.getId();
		}

		return vid;
	}

	public List<Video> getVideoList() {
		return vodDetailObj != null ? vodDetailObj.getVideoList():null;
	}
	
	public String getVideoTitleViaId(String id) {
		String vTitle = null;
		// A null or empty id returns null before the list is read. Otherwise the first non-null
		// Video with an equal id supplies the title.
		if (TextUtils.isEmpty(id)) {
			return vTitle;
		}

		List<Video> vInfos = getVideoList();
		if (null != vInfos && vInfos.size() > 0) {
			for (Video video : vInfos) {
				if (video != null && id.equals(video.getId())) {
					vTitle = video.getTitle();
					return vTitle;
				}
			}
		}
		return vTitle;
	}
	
	public int getVideo_list_count() {
		List<Video> videoList = getVideoList();
		// Both a missing detail object and a missing list count as zero.
		return (videoList != null) ? videoList.size() : 0;
	}
	
	public String getVirEpisodeExtIdViaId(String site, String id) {
		String extid = "";
		// Only both being null short-circuits here. A single null still reaches the lookup, which
		// then finds no episode, so the result stays empty.
		if (null == site && null == id) {
			return extid;
		}
		
		EpisodeObj episodeObj = getVirEpisodeObjViaId(site, id);
		if(episodeObj != null) {
			extid = episodeObj.getExtId();
		}
		return extid;
	}
	

	public String getVirEpisodeUrlViaId(String site, String id) {
		String url = "";
		// Follows the same rule as the ext id lookup: empty when no episode is found, otherwise
		// the episode's url.
		if (null == site && null == id) {
			return url;
		}
		
		EpisodeObj episodeObj = getVirEpisodeObjViaId(site, id);
		if(episodeObj != null) {
			url = episodeObj.getUrl();
		}
		return url;
	}
	
	public VodDetailObj getVodDetailObj() {
		return vodDetailObj;
	}

	public String getVsTitle() {
		return vodDetailObj != null ? String.valueOf(vodDetailObj.getVsValue()):null;
	}

	public String getVt() {
		return vodDetailObj != null ? String.valueOf(vodDetailObj.getVt()):null;
	}

	public boolean isVirturl() {
		// Virtual status comes from the first video alone; an empty list or missing detail gives
		// false.
		return vodDetailObj != null ? (vodDetailObj.getVideoList().size() > 0 ? vodDetailObj.getVideoList().get(0).isVirtual():false):false;
	}

	public void syncVirSiteDetailViaId(String nextSiteId) {
		vodDetailObj.syncVirSiteDetailViaId(nextSiteId);
	}

	@Override
	public String toString() {
		return "ChannelDetailInfo [vodDetailObj=" + vodDetailObj + "]";
	}

}
