/*
 * Builds the request URL for a virtual channel's episode list and collects the episodes listed
 * under the site whose siteid matches this factory's siteId from the XML reply. xmlStartElement
 * records the current site from each site element, then turns each matching episode element's
 * attributes into an EpisodeObj that it appends to the content list. End events are ignored.
 * createContent keeps one list and clears it on every call, so a list returned earlier is emptied
 * when another parse begins.
 */
package com.ixraren.common.data.epg.detail;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VirDetailFactory extends HttpXmlFactoryBase<List<EpisodeObj>> {
	
	private List<EpisodeObj> episodeObjList;
	private EpisodeObj episodeObj;
	private String siteId;
	private String curSiteId;
	
	public VirDetailFactory(String siteId){
		this.siteId = siteId;
		episodeObjList =null;
	}
	
	public VirDetailFactory(){

	}
	
	public void setSiteId(String siteId){
		this.siteId = siteId;
	}
	
	
	@Override
	protected void xmlStartElement(String nodeName, List<EpisodeObj> content, Attributes attributes) throws SAXException {
		if ("site".equals(nodeName)) {
			curSiteId = attributes.getValue("siteid");
		}else if (nodeName.equals("episode")) {
			// only episodes of the requested site are collected
			if(siteId.equals(curSiteId)){
				episodeObj = new EpisodeObj();
				episodeObj.setVid(attributes.getValue("vid"));
				episodeObj.setTitle(attributes.getValue("title"));
				episodeObj.setUrl(attributes.getValue("url"));
				episodeObj.setExtId(attributes.getValue("extid"));
				content.add(episodeObj);
				episodeObj =null;
			}
		}
	}

	@Override
	protected void xmlEndElement(String nodeName, String value, List<EpisodeObj> content) throws SAXException {

	}

	@Override
	protected List<EpisodeObj> createContent() {
		if (this.episodeObjList==null) {
			episodeObjList = new ArrayList<EpisodeObj>();
		}else{
			episodeObjList.clear();
		}
		return episodeObjList;
	}

	@Override
	protected String createUri(Object... args) {
		// args[0] is the infoid and args[1] the page size; only page 1 is requested, and the site
		// comes from the siteId field.
		String url =String.format("%sgetvchannel?infoid=%s&pagesize=%s&nowpage=1&platform=%s&siteid=%s&userLevel=%s",UriUtils.EpgHost,args[0],args[1],"atv",siteId,UriUtils.UserLevel); 
		return url;
	}
	
}
