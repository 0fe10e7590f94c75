/*
 * Holds the detail record of one on-demand video item and works out which entries can be played
 * from it. An item is virtual when it has no play links. In that case its playable list is the
 * episode list of the first site in siteObjs that has episodes; otherwise the play links are the
 * list. getVideoList supplies checkVid, which settles which id to play, and getCurrentSite uses
 * the same first-site rule to report the site. syncVirSiteDetailViaId changes the shared site list
 * in place, so calling it first makes getVideoList and getCurrentSite of a virtual item use the
 * chosen site's episodes. Most other members are plain getters and setters.
 */
package com.ixraren.common.atv.epg.detail;

import com.ixraren.common.data.epg.detail.CharacterObj;
import com.ixraren.common.data.cms.detailOld.PlaylinkObj;
import com.ixraren.common.data.epg.detail.SiteObj;
import com.ixraren.common.data.epg.detail.EpisodeObj;
import com.ixraren.common.data.epg.detail.Video;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VodDetailObj {
	
	/**
	 * @return the directorObjs
	 */
	public List<CharacterObj> getDirectorObjs() {
		return directorObjs;
	}
	/**
	 * @param directorObjs the directorObjs to set
	 */
	public void setDirectorObjs(List<CharacterObj> directorObjs) {
		this.directorObjs = directorObjs;
	}
	/**
	 * @return the actorObjs
	 */
	public List<CharacterObj> getActorObjs() {
		return actorObjs;
	}
	/**
	 * @param actorObjs the actorObjs to set
	 */
	public void setActorObjs(List<CharacterObj> actorObjs) {
		this.actorObjs = actorObjs;
	}
	private String pay;
	private String listPrice;
	private String vipPrice;
	private int icon;
	private boolean isVip;
	private boolean isNumber;
	private String act;
	private String director;
	private String year;
	private String area;
	private String imgurl;
	private String sloturl;
	private int state;
	private int total_state;
	private String catalog;
	private String note;
	private String douBanScore;
	private String mark;
	private int duration;
	private int durationSecond;
	private String content;
	private int vsValue;
	private String vsTitle;
	private String infoId;
	private String vid;
	private String title;
	private int type;
	private int vt;
	private int cataId;
	private List<PlaylinkObj> playLinkObjs;
	private List<SiteObj> siteObjs;
	private List<CharacterObj> directorObjs;
	private List<CharacterObj> actorObjs;
	private String videoFlag;
	private int video_list_count;
	private int video_list_page_count ;
	
	@Override
	public String toString() {
		return "VodDetailObj [siteObjs=" + siteObjs + "]";
	}

	/**
	 * An empty or null play-link list makes the item virtual, and getVideoList and getCurrentSite
	 * branch on this.
	 */
	public boolean isVirtual(){
		return playLinkObjs==null||playLinkObjs.size()<=0;
	}
	
	// Virtual items take the episodes of the first site that has any; otherwise the play links
	public List<Video> getVideoList() {
		List<Video> videos = new ArrayList<Video>();
		if (isVirtual()) {
			if (siteObjs != null && siteObjs.size() > 0) {
				for (SiteObj s : siteObjs) {
					if (s != null) {
						List<EpisodeObj> episodeObjs = s.getEpisList();
						if (episodeObjs != null && episodeObjs.size() > 0) {
							for (EpisodeObj e : episodeObjs) {
								videos.add(e);
							}
							// The break stops after the first site that adds episodes, so episodes
							// of later sites are never mixed in; null sites and sites with a null
							// or empty list are passed over.
							break;
						}
					}
				}
			}
		} else {
			if (playLinkObjs != null && playLinkObjs.size() > 0) {
				for (PlaylinkObj p : playLinkObjs) {
					videos.add(p);
				}
			}
		}
		// Never null: with no play links and no site episodes the returned list is empty.
		return videos;
	}

	// First site with episodes, only for virtual items
	public SiteObj getCurrentSite() {
		if (isVirtual()) {
			if (siteObjs != null && siteObjs.size() > 0) {
				// Index 0 is checked first. If its list is empty, the loop below starts again from
				// index 0, skips null entries and returns the first site that has episodes.
				SiteObj s = siteObjs.get(0);
				List<EpisodeObj> list = s.getEpisList();
				if (list != null && list.size() > 0) {
					return s;
				} else {
					Iterator<SiteObj> iterator = siteObjs.iterator();
					while (iterator.hasNext()) {
						s = iterator.next();
						if (s != null) {
							List<EpisodeObj> l = s.getEpisList();
							if (l != null&&l.size()>0) {
								return s;
							}
						}
					}
				}
				
			}
		} 
		// Null for an item with play links, or when no site has episodes.
		return null;
	}

	/**
	 * Keeps vid when some video in getVideoList has that id, falls back to the first video's id
	 * otherwise, and returns null when there are no videos. With ids "a" and "b", "b" stays "b"
	 * while "z" or null becomes "a".
	 */
	public String checkVid(String vid) {
		List<Video> videos = getVideoList();
		if(videos!=null&&videos.size()>0){
			if (vid == null) {
				vid = videos.get(0).getId();
			} else {
				boolean isExist = false;
				for (Video p : videos) {
					if (vid.equals(p.getId())) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					vid = videos.get(0).getId();
				}
			}
		}else{
			vid=null;
		}
		return vid;
	}
	
	/**
	 * Clears the episode list of every other site, then reloads episodes only for the site whose
	 * id matches; a failed reload keeps its earlier list. siteObjs and id must be non-null. When
	 * no site matches, every list is cleared and nothing is loaded.
	 */
	public void syncVirSiteDetailViaId(String id) {
		Iterator<SiteObj> iterator = siteObjs.iterator();
		SiteObj selectedObj = null;
		while (iterator.hasNext()) {
			SiteObj so = iterator.next();
			// With duplicate site ids the last match is selected, and earlier matches keep their
			// lists because they are neither cleared nor reloaded.
			if (id.equals(so.getSiteId())) {
				selectedObj = so;
			} else {
				so.setEpisList(null);
			}
		}
		if (selectedObj != null) {
			VirDetailFactory vdf = new VirDetailFactory(id);
			// The reload uses this item's infoId and the site's total as text, so a total of 40 is
			// passed as "40".
			List<EpisodeObj> fetched = vdf.syncDownloaDatas(infoId,
					String.valueOf(selectedObj.getTotal()));
			if (fetched != null && fetched.size() > 0)
				selectedObj.setEpisList(fetched);
			Log.i("", "jordan syncVir-->" + selectedObj.getEpisList());
		}
	}
	public int getVideo_list_count() {
		return video_list_count;
	}
	public void setVideo_list_count(int l_episode_list_count) {
		this.video_list_count = l_episode_list_count;
	}
	public int getVideo_list_page_count() {
		return video_list_page_count;
	}
	public void setVideo_list_page_count(int l_episode_list_page_count) {
		this.video_list_page_count = l_episode_list_page_count;
	}
	public String getVideoFlag() {
		return videoFlag;
	}
	public void setVideoFlag(String videoFlag) {
		this.videoFlag = videoFlag;
	}
	
	/**
	 * A null list reads as a new empty list, so anything added to that returned list is not kept
	 * in this object.
	 */
	public List<PlaylinkObj> getPlayLinkObjs() {
		return (playLinkObjs==null)?new ArrayList<PlaylinkObj>():playLinkObjs;
	}
	public void setPlayLinkObjs(List<PlaylinkObj> playLinkObjs) {
		this.playLinkObjs = playLinkObjs;
	}
	
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCataId() {
		return cataId;
	}
	public void setCataId(int cataId) {
		this.cataId = cataId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getVt() {
		return vt;
	}
	public void setVt(int vt) {
		this.vt = vt;
	}
	public String getCatalog() {
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	public boolean isVip() {
		return isVip;
	}
	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
	
	public boolean isNumber() {
		return isNumber;
	}
	public void setIsNumber(boolean isNumber) {
		this.isNumber = isNumber;
	}
	
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getAct() {
		return act;
	}
	public void setAct(String act) {
		this.act = act;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public String getSloturl() {
		return sloturl;
	}
	public void setSloturl(String sloturl) {
		this.sloturl = sloturl;
	}
	
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getTotal_state() {
		return total_state;
	}
	public void setTotal_state(int total_state) {
		this.total_state = total_state;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getDouBanScore() {
		return douBanScore;
	}
	public void setDouBanScore(String douBanScore) {
		this.douBanScore = douBanScore;
	}
	
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public int getDurationSecond() {
		return durationSecond;
	}
	public void setDurationSecond(int durationSecond) {
		this.durationSecond = durationSecond;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getVsTitle() {
		return vsTitle;
	}
	public void setVsTitle(String vsTitle) {
		this.vsTitle = vsTitle;
	}
	
	public int getVsValue() {
		return vsValue;
	}
	public void setVsValue(int vsValue) {
		this.vsValue = vsValue;
	}
	
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public List<SiteObj> getSiteObjs() {
		return siteObjs;
	}
	public void setSiteObjs(List<SiteObj> siteObjs) {
		this.siteObjs = siteObjs;
	}
	
	public void setPay(String pay){
		this.pay = pay;
	}
	
	public String getPay() {
		return this.pay;
	}
	
	public void setListPrice(String listPrice){
		this.listPrice = listPrice;
	}
	
	public String getListPrice() {
		return this.listPrice;
	}
	
	public void setVipPrice(String vipPrice){
		this.vipPrice = vipPrice;
	}
	
	public String getVipPrice() {
		return this.vipPrice;
	}
	
	public void setIcon(int icon){
		this.icon = icon;
	}
	
	public int getIcon() {
		return this.icon;
	}
	
	
}
