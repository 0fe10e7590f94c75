/*
 * Holds one video's detail data as filled in by VodDetailFactory, and picks which episodes to show
 * from it. It has two modes: with a non-empty playlink list the video is non-virtual and those
 * links are its episodes; otherwise it is virtual and its episodes come from a site in siteObjs.
 * getVideoList, getCurrentSite and checkVid all build on isVirtual, and syncVirSiteDetailViaId
 * narrows a virtual video to one site by clearing the episode lists of the others and loading the
 * full list for that site.
 */
package com.ixraren.common.data.cms.detailOld;

import android.util.Log;

import com.ixraren.common.data.epg.detail.CharacterObj;
import com.ixraren.common.data.epg.detail.EpisodeObj;
import com.ixraren.common.data.epg.detail.SiteObj;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VirDetailFactory;

import java.util.ArrayList;
import java.util.List;

public class VodDetailObj {
	
	private String vid;
	private String title;
	private int cataId;
	private int type;
	private int vt;
	private String catalog;
	private boolean isVip;
	private boolean isNumber;
	private String director;
	private String act;
	/**
	 * Parsed from "people" entries inside "directors" and "actors"; director and act hold the flat
	 * text versions with commas replaced by spaces.
	 */
	private List<CharacterObj> directorObjs;
	private List<CharacterObj> actorObjs;
	private String year;
	private String area;
	private String imgurl;
	private String sloturl;
	private int state;
	private int total_state;
	private String note;
	private String douBanScore;
	private String mark;
	private int duration;
	private int durationSecond;
	private String content;
	private String vsTitle;
	private int vsValue;
	private String infoId;
	private List<SiteObj> siteObjs;

	private List<PlaylinkObj> playLinkObjs;
	private int video_list_count;
	private int video_list_page_count;
	/**
	 * Filled from the "flag" element.
	 */
	private String videoFlag ;
	private int icon;
	   private String pay;
	    private String listPrice;
	    private String vipPrice;
	
	public List<CharacterObj> getDirectorObjs() {
		return directorObjs;
	}

	public void setDirectorObjs(List<CharacterObj> directorObjs) {
		this.directorObjs = directorObjs;
	}

	public List<CharacterObj> getActorObjs() {
		return actorObjs;
	}

	public void setActorObjs(List<CharacterObj> actorObjs) {
		this.actorObjs = actorObjs;
	}

	
	@Override
	public String toString() {
		return "VodDetailObj [siteObjs=" + siteObjs + "]";
	}

	public boolean isVirtual() {
		// A null or empty playlink list is what makes the video virtual, whether or not any sites
		// were parsed.
		return playLinkObjs == null || playLinkObjs.size() <= 0;
	}

	/**
	 * Builds a new list every call and never returns null. When virtual it copies the episodes of
	 * the first non-null site whose list is non-empty and ignores later sites; otherwise it copies
	 * every playlink in order.
	 */
	public List<Video> getVideoList() {
		List<Video> list = new ArrayList<Video>();
		if (isVirtual()) {
			if (siteObjs != null && siteObjs.size() > 0) {
				for (SiteObj site : siteObjs) {
					if(site != null ){
						List<EpisodeObj> epis = site.getEpisList();
						if(epis != null && epis.size() > 0 ){
							for (EpisodeObj p : epis) {
								list.add(p);
							}
							break;
						}
					}
				}
			}
		} else {
			if (playLinkObjs != null && playLinkObjs.size() > 0)
				for (Video p : playLinkObjs) {
					list.add(p);
				}
		}
		return list;
	}
	
	/**
	 * Returns null for non-virtual videos. When virtual, the first site is kept if it has
	 * episodes; otherwise the scan picks the first non-null site with episodes, so sites [A with
	 * none, B with three] give B, and the result is null when no non-null site has any.
	 */
	public   SiteObj getCurrentSite() {
		SiteObj	site = null;
		if(isVirtual()){
			if(siteObjs != null && siteObjs.size() > 0 ){
				site = siteObjs.get(0);
				List<EpisodeObj> epis = site.getEpisList();
				if(epis != null && epis.size() > 0){ }else{
					for(SiteObj tsite : siteObjs ){
						if(tsite != null ){
							List<EpisodeObj> tepis = tsite.getEpisList();
							if(tepis != null && tepis.size() > 0 ){
								site = tsite;
								break;
							}else{
								site = null;
							}
						}
					}
				}
			}
		}
		return site;
	}
	/**
	 * Makes sure the chosen vid is in the current video list: a vid that is present is returned as
	 * it is; an unknown or null vid falls back to the first entry's id, so ids [a, b] with vid "c"
	 * give "a"; an empty list gives null.
	 */
	public String checkVid(String vid){
		List<Video> list = getVideoList();
		if(list!=null && list.size() > 0 ){
			if(vid != null ){
				// 若不存在
				boolean flag = false;
				for(Video v : list ){
					if(vid.equals(v.getId())){
						flag = true;
						break;
					}
				}
				if(!flag)	vid = list.get(0).getId();
			}else{
				vid = list.get(0).getId();
			}
		}else{
			vid = null;
		}return vid;
		
	}
	/**
	 * 虚拟站点需要单独的加载所有剧集
	 * @param siteid
	 */
	public void syncVirSiteDetailViaId(String siteid) {
		// Needs a non-null siteid and a non-null siteObjs, since both are dereferenced directly.
		SiteObj siteObject = null;
		for(SiteObj site : siteObjs){
			if(siteid.equals(site.getSiteId())){
				siteObject = site;
			}else{
				// Clearing the other sites leaves only the target with episodes, so getVideoList
				// and getCurrentSite then select it.
				site.setEpisList(null);
			}
		}
		if(siteObject != null){
			VirDetailFactory factory = new VirDetailFactory(siteid);
			// The site's total goes to the request as a string, for example 40 becomes "40",
			// together with infoId.
			List<EpisodeObj> episvirObjs = (List) factory.syncDownloaDatas(infoId,String.valueOf(siteObject.getTotal()));
			// An empty or null download leaves the site's episode list as it was before the sync.
			if(episvirObjs != null && episvirObjs.size() > 0){
				siteObject.setEpisList(episvirObjs);
			}
			Log.i("", "robin syncVir-->"+siteObject.getEpisList());
		}
		
	}

	public int getVideo_list_count() {
		return video_list_count;
	}

	public void setVideo_list_count(int video_list_count) {
		this.video_list_count = video_list_count;
	}

	public int getVideo_list_page_count() {
		return video_list_page_count;
	}

	public void setVideo_list_page_count(int video_list_page_count) {
		this.video_list_page_count = video_list_page_count;
	}

	public String getVideoFlag() {
		return videoFlag;
	}

	public void setVideoFlag(String videoFlag) {
		this.videoFlag = videoFlag;
	}

	public List<PlaylinkObj> getPlayLinkObjs() {
		// Callers get an empty list rather than null; isVirtual still reads the field itself.
		return playLinkObjs == null ? new ArrayList<PlaylinkObj>() : playLinkObjs;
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
	 public void setPay(String pay) {
	        this.pay = pay;
	    }

	    public String getPay() {
	        return pay;
	    }

	    public void setListPrice(String listPrice) {
	        this.listPrice = listPrice;
	    }

	    public String getListPrice() {
	        return listPrice;
	    }

	    public void setVipPrice(String vipPrice) {
	        this.vipPrice = vipPrice;
	    }

	    public String getVipPrice() {
	        return vipPrice;
	    }

	    public void setIcon(int icon) {
	        this.icon = icon;
	    }

	    public int getIcon() {
	        return icon;
	    }
}
