/*
 * Fetches the tag names for one type and dimension as XML and collects them into a list of
 * ListPickerInfo through the base class's SAX callbacks. A tag element opens an entry, a name
 * child sets its name, and the closing tag adds the entry to the content list.
 */
package com.ixraren.common.atv.epg.list;

import android.util.Log;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ListPickerFactory extends HttpXmlFactoryBase<ArrayList<ListPickerInfo>> {

    private ListPickerInfo mCurrentInfo;

    public ListPickerFactory(String cacheFileDir) {
        super(cacheFileDir);
    }

    @Override
    protected void xmlStartElement(String nodeName, ArrayList<ListPickerInfo> content, Attributes attributes) throws SAXException {
        if ("tag".equals(nodeName)) {
            mCurrentInfo = new ListPickerInfo();
        }
    }

    @Override
    protected void xmlEndElement(String nodeName, String value, ArrayList<ListPickerInfo> content) throws SAXException {
        if ("name".equals(nodeName)) {
            // name must sit inside a tag element; outside one, mCurrentInfo is null.
            mCurrentInfo.name = value;

        } else if ("tag".equals(nodeName)) {
            content.add(mCurrentInfo);
            // Clearing the entry means a later name without its own tag cannot overwrite an entry
            // already added.
            mCurrentInfo = null;
        }
    }

    @Override
    protected ArrayList<ListPickerInfo> createContent() {
        return new ArrayList<ListPickerInfo>();
    }

    @Override
    protected String createUri(Object... args) {
        // args[0] fills type and args[1] fills dimension; the URL is logged at error level under
        // TagFactory.
        String str = String.format(UriUtils.EpgTagUrl + "tags-ex.api?"
                        + "auth=1&"
                        + "platform=atv&"
                        + "type=%s&"
                        + "dimension=%s",
                args[0],
                args[1]);
        Log.e("TagFactory", str);
        return str;
    }
}
