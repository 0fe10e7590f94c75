/*
 * Requests similar videos for the detail page and turns the XML reply into a list of items through
 * SAX callbacks. An items element opens a fresh list and each item element a fresh entry. Child
 * end tags fill its id, title, type, cover, actors and directors, the item end tag appends it, and
 * the items end tag stores the list in the content.
 */
package com.ixraren.common.atv.epg.detail;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.atv.epg.list.VodChannelInfo;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VodSimilarFacotry extends HttpXmlFactoryBase<VodSimilarListObj> {
	private VodChannelInfo vInfo;
	private ArrayList<VodChannelInfo> list;

	@Override
	protected void xmlStartElement(String nodeName, VodSimilarListObj content,
			Attributes attributes) throws SAXException {
		if ("items".equals(nodeName)) {
			list = new ArrayList<VodChannelInfo>();
		} else if ("item".equals(nodeName)) {
			vInfo = new VodChannelInfo();
		}
	}

	@Override
	protected VodSimilarListObj createContent() {
		return new VodSimilarListObj();
	}

	@Override
	protected void xmlEndElement(String nodeName, String value,
			VodSimilarListObj content) throws SAXException {
		if ("id".equals(nodeName)) {
			vInfo.vid = CommonUtils.parseInt(value);
		} else if ("title".equals(nodeName)) {
			vInfo.title = value;
		} else if ("type".equals(nodeName)) {
			vInfo.type = CommonUtils.parseInt(value);
		} else if ("coverPic".equals(nodeName)) {
			vInfo.imgurl = UriUtils.Img24Url + value;
		} else if ("actors".equals(nodeName)) {
			// Removes each run of digits that is followed by a comma, so "12,Name A,34,Name B"
			// becomes "Name A,Name B"; directors are handled the same way.
			vInfo.actors = value.replaceAll("[0-9]+,", "");
		} else if ("directors".equals(nodeName)) {
			vInfo.directors = value.replaceAll("[0-9]+,", "");
		} else if ("item".equals(nodeName)) {
			list.add(vInfo);
		} else if ("items".equals(nodeName)) {
			content.setList(list);
		}
	}

	@Override
	protected String createUri(Object... args) {
		// args[0] is the video id; the channel, version and virtual flag come from UriUtils.
		return String
				.format(UriUtils.RecommendHost
						+ "api/1.0/recommend?video=%s&canal=%s&appver=%s&num=8&src=34&caller=detail_page&includePay=0&contype=0&coolUser=0&showVirtualChannel=%s",
						args[0], UriUtils.Channel, UriUtils.Version,
						UriUtils.Virtual);
	}

}
