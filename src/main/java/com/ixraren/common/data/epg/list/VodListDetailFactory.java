/*
 * Fetches the XML detail reply for video args[0] and fills one ListChannelInfo as each element
 * closes. Start tags are ignored because every value comes from element text. createContent makes
 * a new record for each parse and also keeps it in mChannelInfo. Director and actor text is cut to
 * at most 23 characters, and the description gets a leading indent.
 */
package com.ixraren.common.data.epg.list;

import android.util.Log;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取影视详情接口
 */
public class VodListDetailFactory extends HttpXmlFactoryBase<ListChannelInfo> {
	
	private ListChannelInfo mChannelInfo;

	@Override
	protected void xmlStartElement(String nodeName, ListChannelInfo content, Attributes attributes)
			throws SAXException {
	}

	@Override
	protected void xmlEndElement(String nodeName, String value, ListChannelInfo content)
			throws SAXException {
		if("vid".equals(nodeName)) {
			content.vid = CommonUtils.parseInt(value);
		} else if("title".equals(nodeName)) {
			content.title = value;
		} else if("type".equals(nodeName)) {
			content.type = CommonUtils.parseInt(value);
		} else if("imgurl".equals(nodeName)) {
			content.imgurl = value;
		} else if("director".equals(nodeName)) {
			// Text longer than 22 characters keeps its first 23; a 30-character value becomes 23,
			// and exactly 23 stays whole.
			content.directors = value.length() > 22 ? value.substring(0, 23) : value;
		} else if("act".equals(nodeName)) {
			content.actors = value.length() > 22 ? value.substring(0, 23) : value;
			// Commas become two spaces after truncation, so "A,B" is shown as "A  B".
			content.actors = content.actors.replaceAll(",", "  ");
		} else if("year".equals(nodeName)) {
			content.year = value;
		} else if("area".equals(nodeName)) {
			content.area = value;
		} else if("content".equals(nodeName)) {
			// Eight leading spaces indent the first line of the description.
			content.introduce = "        "+value;
		} else if("total_state".equals(nodeName)) {
			content.totalState = value;
		} else if("vsValue".equals(nodeName)) {
			// The second argument, 0, is the fallback value passed to CommonUtils.parseInt.
			content.vsValue = CommonUtils.parseInt(value, 0);
		} else if("vsTitle".equals(nodeName)) {
			content.vsTitle = value;
		}
	}

	@Override
	protected ListChannelInfo createContent() {
		mChannelInfo = new ListChannelInfo();
		return mChannelInfo;
	}

	@Override
	protected String createUri(Object... args) {
        // args[0] is the vid; ver 3, platform "launcher" and cover prefix sp423 are fixed, and
        // userLevel and virtual come from UriUtils.
        String url = String.format("%sdetail.api?ver=%s&userLevel=%s&platform=%s"
        		+ "&vid=%s&auth=%s&virtual=%s&coverPre=sp423", UriUtils.EpgHost, "3", 
			    UriUtils.UserLevel, "launcher", args[0], "1", UriUtils.Virtual);
        Log.e("VodListDetailFactory--:", url);
		return url; 
	}
}
