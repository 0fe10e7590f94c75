/*
 * Fetches catalog, area and year tags for type args[0] in one XML request and stores each list in
 * a ListTagInfo. The start of each info element sets the flag that matches its dimension
 * attribute. The end of that element splits its text on "|" into the matching array and clears the
 * flag. createUri also records the type, which getAssertFileName uses to name the local fallback
 * file.
 */
package com.ixraren.common.data.epg.list;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ListTagFactory extends HttpXmlFactoryBase<ListTagInfo> {
	
	private ListTagInfo mTagInfo;
	private String mType = "1";
	/**
	 * At most one flag is set per info element, and it is reset when that element closes.
	 */
	private boolean isCata = false;
	private boolean isArea = false;
	private boolean isYear = false;

	public ListTagFactory() {}
	
	public ListTagFactory(String cacheDir) {
		super(cacheDir);
	}
		
	@Override
	protected void xmlStartElement(String nodeName, ListTagInfo content, Attributes attributes)
			throws SAXException {
		if("info".equals(nodeName)) {
			if("catalog".equals(attributes.getValue("dimension"))) {
			    isCata = true;
		    } else if("area".equals(attributes.getValue("dimension"))) {
			    isArea = true;
		    } else if("year".equals(attributes.getValue("dimension"))) {
			    isYear = true;
		    }
		}
	}

	@Override
	protected void xmlEndElement(String nodeName, String value, ListTagInfo content)
			throws SAXException {
		if("info".equals(nodeName)) {
			if(isCata) {
				// split takes a regex, so the pipe is escaped; "a|b|c" gives three entries.
				content.mCatas = value.split("\\|");
				isCata = false;
			} else if(isArea) {
				content.mAreas = value.split("\\|");
				isArea = false;
			} else if(isYear) {
				content.mYear = value.split("\\|");
				isYear = false;
			}
		}
	}

	@Override
	public String getAssertFileName() {
		// Uses the type from the most recent createUri, "1" before any call; type "2" gives
		// "list_tag_2.xml".
		return String.format("list_tag_%s.xml", mType);
	}

	@Override
	protected ListTagInfo createContent() {
		mTagInfo = new ListTagInfo();
		return mTagInfo;
	}

	@Override
	protected String createUri(Object... args) {
		// args[0] must be a String, or the cast throws ClassCastException.
		mType = (String) args[0];
		// %7C is the URL encoding of "|", so three dimensions are requested at once.
		String dimension = "area%7Ccatalog%7Cyear";
		String uri = String.format(UriUtils.EpgTagUrl + "multitags.api?auth=1&type=%s"
				+ "&dimension=%s&showcount=0", args[0], dimension);
        LogUtils.d("ListTagFactory", "url=" +uri );
		return uri;
	}
}
