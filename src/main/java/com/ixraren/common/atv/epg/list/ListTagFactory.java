/*
 * Fetches the filter tags for one content type and fills a single ListTagInfo with three string
 * arrays: catalogs, areas and years. When an info element starts, a flag records which of the
 * three its dimension attribute names. When it ends, its text is split on '|' into the matching
 * array and the flag is cleared.
 */
package com.ixraren.common.atv.epg.list;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ListTagFactory extends HttpXmlFactoryBase<ListTagInfo> {

	private ListTagInfo mTagInfo;
	/**
	 * Stays "1" until createUri runs, so getAssertFileName uses the type of the last request
	 * built.
	 */
	private String mType = "1";
	private boolean isCata = false;
	private boolean isArea = false;
	private boolean isYear = false;

	public ListTagFactory() {
		super();
	}

	public ListTagFactory(String cacheFileDir) {
		super(cacheFileDir);
	}

	@Override
	protected void xmlStartElement(String nodeName, ListTagInfo content, Attributes attributes) throws SAXException {
		if ("info".equals(nodeName)) {
			if ("catalog".equals(attributes.getValue("dimension"))) {
				isCata = true;
			} else if ("area".equals(attributes.getValue("dimension"))) {
				isArea = true;
			} else if ("year".equals(attributes.getValue("dimension"))) {
				isYear = true;
			}
		}
	}

	@Override
	protected void xmlEndElement(String nodeName, String value, ListTagInfo content) throws SAXException {
		if ("info".equals(nodeName)) {
			if (isCata) {
				// Splitting on an escaped '|' turns "TV|Film|Kids" into three entries;
				// String.split drops trailing empty pieces.
				content.mCatas = value.split("\\|");
                isCata = false;
            } else if (isArea) {
				content.mAreas = value.split("\\|");
                isArea = false;
            } else if (isYear) {
				content.mYear = value.split("\\|");
                isYear = false;
            }
        }
    }

	@Override
	public String getAssertFileName() {
		// With mType "2" this returns list_tag_2.xml.
		return String.format("list_tag_%s.xml", mType);
	}

    @Override
    protected ListTagInfo createContent() {
        mTagInfo = new ListTagInfo();
        return mTagInfo;
    }

	@Override
	protected String createUri(Object... args) {
		mType = (String) args[0];
		// The three dimensions are already percent-encoded: %7C is '|'.
		String dimension = "area%7Ccatalog%7Cyear";
		String str = String.format(UriUtils.EpgTagUrl + "multitags.api?"
						+ "auth=1&"
						+ "type=%s&"
						+ "dimension=%s&"
						+ "showcount=0",
				args[0],
				dimension
		);
        LogUtils.d("ListTagFactory", "url=" + str);
		return str;
	}

}
