/*
 * Turns an XML detail response into a VodDetailObj by handling SAX start and end events from
 * HttpXmlFactoryBase. Start tags build containers and list items from attributes, and end tags
 * copy element text into the root object and attach the finished lists. The parse state is kept in
 * instance fields shared by both callbacks, so a container's start tag must come before its items
 * and its end tag. After the parse, analysisContent checks whether any virtual site arrived with
 * fewer episodes than its declared total, and if so has the detail object fetch that site's full
 * episode list.
 */
package com.ixraren.common.data.cms.detailOld;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.epg.detail.CharacterObj;
import com.ixraren.common.data.epg.detail.EpisodeObj;
import com.ixraren.common.data.epg.detail.SiteObj;
import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VodDetailFactory extends HttpXmlFactoryBase<VodDetailObj> {

	/**
	 * Decides which list a finished "people" element joins: it is set true at "directors" and
	 * false at "actors", so people read between a directors start and the next actors start go to
	 * the director list.
	 */
	private boolean isDirectors = false;

	@Override
	protected void xmlStartElement(String localName, VodDetailObj content,
			Attributes attributes) throws SAXException {
		if ("video_list".equals(localName)) {
			// A new list is made at each container start, so items never carry over from an
			// earlier container; the list is handed to the content only at the matching end tag.
			playlinkObjList = new ArrayList<PlaylinkObj>();
		} else if ("playlink2".equals(localName)) {
			String title = attributes.getValue("title");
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
			siteObjList = new ArrayList<SiteObj>();
		} else if ("site".endsWith(localName)) {
			siteObj = new SiteObj();
			siteObjList.add(siteObj);
			siteObj.setTitle(attributes.getValue("title"));
			siteObj.setSiteId(attributes.getValue("siteid"));
			siteObj.setTotal(CommonUtils.parseInt(attributes.getValue("total")));
			// Each site gets its own fresh episode list, which is attached at once; episode tags
			// that follow append to the most recently started site.
			episodeObjList = new ArrayList<EpisodeObj>();
			siteObj.setEpisList(episodeObjList);
		} else if ("episode".equals(localName)) {
			episodeObj = new EpisodeObj();
			episodeObj.setVid(attributes.getValue("vid"));
			episodeObj.setTitle(attributes.getValue("title"));
			episodeObj.setUrl(attributes.getValue("url"));
			episodeObj.setExtId(attributes.getValue("extid"));
			episodeObjList.add(episodeObj);
			// Episodes are complete from their attributes alone, so the reference is dropped
			// straight away and no end-tag handling is needed.
			episodeObj = null;
		} else if ("directors".equals(localName)) {
			isDirectors = true;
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
			// Comma-separated names are spread out with four spaces, so "A,B" is stored as "A
			// B".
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
			// Any parsed value other than 0 counts as VIP; for example "1" gives true and "0"
			// gives false.
			content.setVip(CommonUtils.parseInt(value) == 0 ? false : true);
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
			// The playlink filled from attributes at the start tag is appended only here, at its
			// end tag.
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
			// The name and id text is written onto the person opened by the latest "people" start
			// tag.
			characterObj.setName(value);
		} else if ("id".equals(localName)) {
			characterObj.setId(value);
		} else if ("people".equals(localName)) {
			// The flag set by the last "directors" or "actors" start tag decides where this person
			// goes.
			if (isDirectors) {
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
		// The new root object is also kept in a field, so the instance holds the object for the
		// parse in progress.
		videoInfo = new VodDetailObj();
		return videoInfo;
	}

	@Override
	protected String createUri(Object... args) {
		// args[0] fills vid and args[1] fills ppi, so at least two arguments are required. The
		// user level comes from LogConfig and is turned into a String by prefixing ""; version,
		// platform, auth, coverPre and appplt are fixed values.
		String url = String.format(
				"%sdetail.api?ver=%s&userLevel=%s&platform=%s&vid=%s&auth=%s&virtual=%s&coverPre=sp423&appplt=%s&appid=%s&appver=%s&ppi=%s", 
				UriUtils.EpgHost, "3", "" + LogConfig.getUserkind(AtvUtils.sContext), "atv", args[0],
				"1", UriUtils.Virtual, "atv",
				UriUtils.SafeAppId_box, UriUtils.Version, args[1]);

		return url;
	}

	/**
	 * Parse state shared by xmlStartElement and xmlEndElement; each field holds the object or list
	 * currently being filled.
	 */
	private VodDetailObj videoInfo;

	private List<SiteObj> siteObjList;
	private SiteObj siteObj;
	private EpisodeObj episodeObj;
	private List<EpisodeObj> episodeObjList;
	private List<PlaylinkObj> playlinkObjList;
	private PlaylinkObj playLinkObj;

	private List<CharacterObj> actorObjList;
	private List<CharacterObj> directorObjList;
	private CharacterObj characterObj;

	@Override
	protected VodDetailObj analysisContent( InputStream instream) throws Exception {
		VodDetailObj obj = super.analysisContent(instream);
		//在数据完全加载完成了之后，检测虚拟剧集是否需要单独的去加载
		if(obj!=null){
			List<SiteObj> list = obj.getSiteObjs();
			if(list != null && list.size() > 0 ){
				for(SiteObj site : list ){
					// A site needs a separate load when it already has some episodes but fewer
					// than its total; for example total 40 with 20 parsed episodes triggers the
					// load, while total 20 with 20 does not.
					if(site.getEpisList() != null && site.getEpisList().size() > 0 &&site.getTotal()>site.getEpisList().size()){
						obj.syncVirSiteDetailViaId(site.getSiteId());
						// Only the first site that qualifies is synced, because the sync clears
						// the episode lists of all other sites.
						break;
					}
				}
			}
			
		}return obj;
	}
}
