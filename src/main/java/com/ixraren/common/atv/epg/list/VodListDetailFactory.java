/*
 * Parses the detail XML for a single programme straight into one ListChannelInfo, so there is no
 * start-tag handling and no per-item record; each closing child tag sets one field. createUri
 * builds the detail.api request for the vid passed as the first argument.
 */
package com.ixraren.common.atv.epg.list;

import android.util.Log;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VodListDetailFactory extends HttpXmlFactoryBase<ListChannelInfo> {

	private ListChannelInfo mChannelInfo;

	@Override
	protected void xmlStartElement(String qName, ListChannelInfo content,
			Attributes attributes) throws SAXException {

	}

	@Override
	protected void xmlEndElement(String qName, String content,
			ListChannelInfo channels) throws SAXException {
		if ("vid".equals(qName)) {
			channels.vid = CommonUtils.parseInt(content);
		} else if ("title".equals(qName)) {
			channels.title = content;
		}  else if ("type".equals(qName)) {
			channels.type = CommonUtils.parseInt(content);
		} else if ("imgurl".equals(qName)) {
			channels.imgurl = content;
		} else if ("director".equals(qName)) {	//导演
			String value = content;
			// Longer than 22 characters keeps the first 23; the same cut applies to the actor text
			// before its commas become two spaces.
			if (value.length() > 22) {
				value = content.substring(0, 23);
			}
			channels.directors = value;
		} else if ("act".equals(qName)) {		//演员
			String value = content;
				if (value.length() > 22) {
					value = content.substring(0, 23);
				}
				channels.actors = value.replaceAll(",",
						"  ");
		}  else if ("year".equals(qName)) {
			channels.year =  content;
		}  else if ("area".equals(qName)) {
			channels.area = content;
		} else if ("content".equals(qName)) {	//节目介绍
			// The introduction is stored with eight spaces in front of the text.
			channels.introduce = "        " + content;		
		} else if ("total_state".equals(qName)) {
			channels.totalState = content;
		} else if ("vsValue".equals(qName)) {
			channels.vsValue = CommonUtils.parseInt(content, 0);
		} else if ("vsTitle".equals(qName)) {
			channels.vsTitle = content;
		} 
	}

	@Override
	protected ListChannelInfo createContent() {
		mChannelInfo = new ListChannelInfo();
		return mChannelInfo;
	}

	@Override
	protected String createUri(Object... objs) {
		// Only objs[0] is used, as the vid; ver=3, auth=1 and platform=launcher are fixed, and
		// covers are requested at the sp423 size.
		String url = String.format("%sdetail.api?ver=%s&userLevel=%s&platform=%s&vid=%s&auth=%s&virtual=%s&coverPre=sp423", 
				UriUtils.EpgHost, "3",UriUtils.UserLevel, "launcher", objs[0],"1", UriUtils.Virtual);
		Log.e("VodListDetailFactory--:",url);

		return url;
	}

}
