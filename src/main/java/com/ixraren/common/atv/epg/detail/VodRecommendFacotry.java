/*
 * Fetches a guess list for the channel given in args[0] as XML and collects the recommended items
 * through the base class's SAX callbacks. A data element opens a new list and each item element a
 * new entry. The epg_id, title and img end tags fill the entry, and the data end tag hands the
 * list to the content.
 */
package com.ixraren.common.atv.epg.detail;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.atv.epg.list.VodChannelInfo;
import com.ixraren.common.atv.utils.CommonUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VodRecommendFacotry extends HttpXmlFactoryBase<VodSimilarListObj> {
	private VodChannelInfo vInfo;
	private ArrayList<VodChannelInfo> list;

	@Override
	protected void xmlStartElement(String nodeName, VodSimilarListObj content,
			Attributes attributes) throws SAXException {
		if ("data".equals(nodeName)) {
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
		if ("epg_id".equals(nodeName)) {
			vInfo.vid = CommonUtils.parseInt(value);
		} else if ("title".equals(nodeName)) {
			vInfo.title = value;
		} else if ("img".equals(nodeName)) {
			vInfo.imgurl = value;
		} else if ("item".equals(nodeName)) {
			int n = list.size();
			// Only the first eight items are kept, so with ten items the last two are parsed but
			// dropped.
			if (n < 8) {
				list.add(vInfo);
			}
		} else if ("data".equals(nodeName)) {
			content.setList(list);
		}
	}

	@Override
	protected String createUri(Object... args) {
		String url = "http://tv.api.ixraren.com/guess?version=1&format=json&channel_id="+args[0]+"&token=YOUR_API_TOKEN&source=partner&format=xml";
		return url;
	}

}
