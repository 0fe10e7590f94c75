/*
 * Builds a list of episodes for one site from an XML channel response. createUri asks the EPG host
 * for page 1 of episodes, using args[0] as the info id, args[1] as the page size and the factory's
 * siteId as a filter. During parsing, each site start tag records its siteid. Only episode tags
 * under a site whose id equals the configured siteId become entries, so siteId must be set before
 * parsing.
 */
package com.ixraren.common.atv.epg.detail;

import com.ixraren.common.data.epg.detail.EpisodeObj;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VirDetailFactory extends HttpXmlFactoryBase<List<EpisodeObj>> {
	private EpisodeObj episodeObj;
	private String siteId;
	private List<EpisodeObj> episodeObjList;
	private String curSiteId;

	public VirDetailFactory(String siteId) {
		this.siteId = siteId;
		episodeObjList = null;
	}

	public VirDetailFactory() {
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	@Override
	protected void xmlStartElement(String localName, List<EpisodeObj> content,
			Attributes attributes) throws SAXException {

		if ("site".equals(localName)) {
			// Kept until the next site tag, so each episode belongs to the most recently opened
			// site. A site without a siteid attribute sets this to null, and its episodes are
			// skipped.
			curSiteId = attributes.getValue("siteid");

		} else if ("episode".equals(localName)) {
			if (siteId.equals(curSiteId)) {
				episodeObj = new EpisodeObj();
				episodeObj.setVid(attributes.getValue("vid"));
				episodeObj.setTitle(attributes.getValue("title"));
				episodeObj.setUrl(attributes.getValue("url"));
				episodeObj.setExtId(attributes.getValue("extid"));
				content.add(episodeObj);
				episodeObj = null;
			}
		}

	}

	@Override
	protected void xmlEndElement(String localName, String value,
			List<EpisodeObj> content) throws SAXException {

	}

	@Override
	protected List<EpisodeObj> createContent() {
		// One list object is reused and cleared on each call, so a list returned earlier is
		// emptied by the next call.
		if (null == episodeObjList) {
			episodeObjList = new ArrayList<EpisodeObj>();
		} else {
			episodeObjList.clear();
		}
		return episodeObjList;
	}

	@Override
	protected String createUri(Object... args) {
		// For example, args ("123", 20) give
		// "...getvchannel?infoid=123&pagesize=20&nowpage=1&platform=launcher&siteid=" followed by
		// siteId and the user level. Arguments are concatenated without URL encoding.
		String path = UriUtils.EpgHost + "getvchannel?infoid=" + args[0]
				+ "&pagesize=" + args[1] + "&nowpage=1" + "&platform="
				+ "launcher" + "&siteid="+siteId
				+"&userLevel="+UriUtils.UserLevel;
		return path;
	}
}
