/*
 * Parses an XML video-detail response into a VodDetailObj. Start tags open containers and build
 * objects from attributes: play links, virtual sites with their episode lists, and director and
 * actor people. End tags copy element text into the content object and attach finished lists.
 * Parsing relies on cursor fields (the current list, link, site and person) shared between the two
 * handlers. The document order of tags therefore matters. After parsing, analysisContent may
 * trigger one follow-up sync for a site whose episode list is incomplete.
 */
package com.ixraren.common.atv.epg.detail;

import com.ixraren.common.data.epg.detail.CharacterObj;
import com.ixraren.common.data.cms.detailOld.PlaylinkObj;
import com.ixraren.common.data.epg.detail.SiteObj;
import com.ixraren.common.data.epg.detail.EpisodeObj;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VodDetailFactory extends HttpXmlFactoryBase<VodDetailObj>{
	 
	private CharacterObj characterObj;
    private EpisodeObj episodeObj; 
	private VodDetailObj videoInfo;
	private List<PlaylinkObj> playlinkObjList;
	private PlaylinkObj playLinkObj;
	private List<SiteObj> siteObjList;
	private List<EpisodeObj> episodeObjList;
	private List<CharacterObj> directorObjList;
	private List<CharacterObj> actorObjList;
	private SiteObj siteObj;

	/**
	 * Set by the directors and actors start tags; each people end tag uses it to pick the list
	 * that receives the finished person.
	 */
	private boolean isDirectors = false;

	@Override
	protected void xmlStartElement(String localName, VodDetailObj content,
			Attributes attributes) throws SAXException {
		if ("video_list".equals(localName)) {
			// A fresh list per video_list tag; it is attached to content only at the matching end
			// tag, so a second video_list replaces the first.
			playlinkObjList = new ArrayList<PlaylinkObj>();
		} else if ("playlink2".equals(localName)) {
			String title = attributes.getValue("title");
			// All link attributes are copied as raw strings; the link is queued only when its
			// playlink2 end tag arrives.
			playLinkObj = new PlaylinkObj();
			playLinkObj.setId(attributes.getValue("id"));
			playLinkObj.setTitle(title);
			playLinkObj.setSloturl(attributes.getValue("sloturl"));
			playLinkObj.setDate(attributes.getValue("date"));
			playLinkObj.setPay(attributes.getValue("pay"));
			playLinkObj.setVip(attributes.getValue("vip"));
			playLinkObj.setContentType(attributes.getValue("contentType"));
			playLinkObj.setIcon(attributes.getValue("icon"));
			playLinkObj.setCreateTime(attributes.getValue("createTime"));

		} else if ("virtual".equals(localName)) {
			// Collected sites are attached to content when the virtual end tag closes.
			siteObjList = new ArrayList<SiteObj>();

		} else if ("site".endsWith(localName)) {
			siteObj = new SiteObj();
			siteObjList.add(siteObj);
			siteObj.setTitle(attributes.getValue("title"));
			siteObj.setSiteId(attributes.getValue("siteid"));
			siteObj.setTotal(CommonUtils.parseInt(attributes.getValue("total")));
			// Each site gets its own new episode list, and later episode tags append to the list
			// of the most recent site.
			episodeObjList = new ArrayList<EpisodeObj>();
			siteObj.setEpisList(episodeObjList);

		} else if ("episode".equals(localName)) {
			episodeObj = new EpisodeObj();
			episodeObj.setVid(attributes.getValue("vid"));
			episodeObj.setTitle(attributes.getValue("title"));
			episodeObj.setUrl(attributes.getValue("url"));
			episodeObj.setExtId(attributes.getValue("extid"));
			episodeObjList.add(episodeObj);
			episodeObj = null;

		} else if ("directors".equals(localName)) {
			isDirectors = true;
			// The directors tag opens a new list and routes people to it until an actors tag
			// switches the flag back to false.
			directorObjList = new ArrayList<CharacterObj>();

		} else if ("people".equals(localName)) {
			characterObj = new CharacterObj();
		} else if ("actors".equals(localName)) {
			actorObjList = new ArrayList<CharacterObj>();
			isDirectors = false;
		}
	}

	@Override
	protected void xmlEndElement(String localName, String value,
			VodDetailObj content) throws SAXException {
		// Plain text elements are stored as-is, and numeric ones go through CommonUtils.parseInt.
		if ("vid".equals(localName)) {
			content.setVid(value);
		} else if ("title".equals(localName)) {
			content.setTitle(value);
		} else if ("type".equals(localName)) {
			content.setType(CommonUtils.parseInt(value));
		} else if ("vt".equals(localName)) {
			content.setVt(CommonUtils.parseInt(value));
		} else if ("cataId".equals(localName)) {
			content.setCataId(CommonUtils.parseInt(value));
		} else if ("catalog".equals(localName)) {
			content.setCatalog(value);
		} else if ("director".equals(localName)) {
			// Commas become four spaces, so "A,B" is stored as "A    B"; the act element is
			// handled the same way.
			content.setDirector(value.replaceAll(",", "    "));
		} else if ("act".equals(localName)) {
			content.setAct(value.replaceAll(",", "    "));
		} else if ("year".equals(localName)) {
			content.setYear(value);
		} else if ("area".equals(localName)) {
			content.setArea(value);
		} else if ("imgurl".equals(localName)) {
			content.setImgurl(value);
		} else if ("sloturl".equals(localName)) {
			content.setSloturl(value);
		} else if ("state".equals(localName)) {
			content.setState(CommonUtils.parseInt(value));
		} else if ("total_state".equals(localName)) {
			content.setTotal_state(CommonUtils.parseInt(value));
		} else if ("note".equals(localName)) {
			content.setNote(value);
		} else if ("douBanScore".equals(localName)) {
			content.setDouBanScore(value);
		} else if ("mark".equals(localName)) {
			content.setMark(value);
		} else if ("flag".equals(localName)) {
			content.setVideoFlag(value);
		} else if ("duration".equals(localName)) {
			content.setDuration(CommonUtils.parseInt(value));
		} else if ("durationSecond".equals(localName)) {
			content.setDurationSecond(CommonUtils.parseInt(value));
		} else if ("content".equals(localName)) {
			content.setContent(value);
		} else if ("vip".equals(localName)) {
			// Any non-zero parsed number means true: "1" gives true and "0" gives false.
			content.setVip(CommonUtils.parseInt(value) != 0);
		} else if ("vsValue".equals(localName)) {
			content.setVsValue(CommonUtils.parseInt(value));
		} else if ("vsTitle".equals(localName)) {
			content.setVsTitle(value);
		} else if ("video_list_count".equals(localName)) {
			content.setVideo_list_count(CommonUtils.parseInt(value));
		} else if ("video_list_page_count".equals(localName)) {
			content.setVideo_list_page_count(CommonUtils.parseInt(value));
		} else if ("infoId".equals(localName)) {
			content.setInfoId(value);
		} else if ("playlink2".equals(localName)) {
			// The link built at the start tag is queued here and the cursor is cleared for the
			// next one.
			playlinkObjList.add(playLinkObj);
			playLinkObj = null;
		} else if ("video_list".equals(localName)) {
			content.setPlayLinkObjs(playlinkObjList);
		} else if ("virtual".equals(localName)) {
			content.setSiteObjs(siteObjList);
		} else if ("directors".equals(localName)) {
			content.setDirectorObjs(directorObjList);
		} else if ("actors".equals(localName)) {
			content.setActorObjs(actorObjList);
		} else if ("name".equals(localName)) {
			// name and id end tags fill the person created by the enclosing people start tag.
			characterObj.setName(value);
		} else if ("id".equals(localName)) {
			characterObj.setId(value);
		} else if ("people".equals(localName)) {
			if (isDirectors) {
				// Routes the finished person by the last directors or actors tag seen, then clears
				// the cursor.
				directorObjList.add(characterObj);
			} else {
				actorObjList.add(characterObj);
			}
			characterObj = null;
		} else if ("pay".equals(localName)) {
			content.setPay(value);
		} else if ("listPrice".equals(localName)) {
			content.setListPrice(value);
		} else if ("vipPrice".equals(localName)) {
			content.setVipPrice(value);
		} else if ("icon".equals(localName)) {
			content.setIcon(CommonUtils.parseInt(value));
		} 
	}

	@Override
	protected VodDetailObj createContent() {
		// A new object on every call, unlike VirDetailFactory's reused list; videoInfo keeps a
		// reference to the latest one.
		videoInfo = new VodDetailObj();
		return videoInfo;
	}

	@Override
	protected String createUri(Object... args) {
		// args[0] fills vid and args[1] fills ppi. Version, auth and the app fields are fixed
		// literals, and user level, platform, virtual and app version come from shared settings.
		String uri=String.format("%sdetail.api?ver=%s&userLevel=%s&platform=%s&vid=%s&auth=%s&virtual=%s&coverPre=sp%s&appplt=%s&appid=%s&appver=%s&ppi=%s", 
				UriUtils.EpgHost,"3",UriUtils.UserLevel,UrlValue.sPlatform,args[0],"1",UriUtils.Virtual,"423","atv","PPTVATVSafe",UriUtils.Version,args[1]);
		return uri;
	}
	
	/********************************
	 * Parse episode detail
	 */
	protected VodDetailObj analysisContent(InputStream inStream) throws Exception {
		// Runs the inherited parse first; the loop below only inspects its finished result.
		VodDetailObj obj =  super.analysisContent(inStream);
		
		if (null != obj) {
			List<SiteObj> siteObjs = obj.getSiteObjs();
			if (null != siteObjs && siteObjs.size() > 0) {
				// only the first site with more episodes than loaded is synced
				for (SiteObj siteObj: siteObjs) {
					// Sites with an empty or missing episode list are skipped even if their total
					// is positive. For example, if site A has total 10 with 10 episodes and site B
					// has total 40 with 20, B is synced and later sites are not checked.
					if (null != siteObj.getEpisList()
							&& siteObj.getEpisList().size() > 0 && siteObj.getTotal() > siteObj.getEpisList().size()) {
						obj.syncVirSiteDetailViaId(siteObj.getSiteId());
						break;
					}
				}
			}
		}
		// Returns whatever the parse produced, including null, whether or not a sync ran.
		return obj;
	}
}
