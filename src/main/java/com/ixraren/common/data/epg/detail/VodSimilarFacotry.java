/*
 * SAX handler that builds a VodSimilarListObj from an XML recommendation reply, and also builds
 * its request URL. A start tag for items creates a new list, and a start tag for item creates a
 * new VodChannelInfo. Closing child elements fill the current item, a closing item appends it, and
 * a closing items stores the list in the content. The handler relies on that nesting, because a
 * field or item closing before its opening start tag would hit a null vInfo or list.
 */
package com.ixraren.common.data.epg.detail;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.epg.list.VodChannelInfo;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VodSimilarFacotry extends HttpXmlFactoryBase<VodSimilarListObj>
{

	private VodChannelInfo vInfo;
	
	private ArrayList<VodChannelInfo> list;
	
	@Override
	protected void xmlStartElement(String nodeName, VodSimilarListObj content, Attributes attributes)
			throws SAXException
	{
		if ("items".equals(nodeName))
		{
			list = new ArrayList<VodChannelInfo>();
		}
		else if ("item".equals(nodeName))
		{
			vInfo = new VodChannelInfo();
		}
	}

	@Override
	protected void xmlEndElement(String nodeName, String value, VodSimilarListObj content) throws SAXException
	{
		if ("id".equals(nodeName))
		{
			vInfo.vid = CommonUtils.parseInt(value);
		}
		else if ("title".equals(nodeName))
		{
			vInfo.title = value;
		}
		else if ("type".equals(nodeName))
		{
			vInfo.type = CommonUtils.parseInt(value);
		}
		else if ("coverPic".equals(nodeName))
		{
			vInfo.imgurl = UriUtils.Img24Url + value;
		}
		else if ("actors".equals(nodeName))
		{
			// Removes each run of digits followed by a comma; for example, "12,Ann,34,Bo" becomes
			// "Ann,Bo".
			vInfo.actors = value.replaceAll("[0-9]+,", "");
		}
		else if ("directors".equals(nodeName))
		{
			vInfo.directors = value.replaceAll("[0-9]+,", "");
		}
		else if ("item".equals(nodeName))
		{
			// The same vInfo reference goes into the list, and it is replaced only at the next
			// item start.
			list.add(vInfo);
		}else if("items".equals(nodeName)){
			content.setList(list);
		}
	}

	@Override
	protected VodSimilarListObj createContent()
	{
		return new VodSimilarListObj();
	}

	@Override
	protected String createUri(Object... args)
	{
		// args[0] is the video id; eight results are requested, with the channel, version and
		// virtual flag taken from UriUtils.
		return String
		.format(UriUtils.RecommendHost
				+ "api/1.0/recommend?video=%s&canal=%s&appver=%s&num=8&src=34&caller=detail_page&includePay=0&contype=0&coolUser=0&showVirtualChannel=%s",args[0], UriUtils.Channel, UriUtils.Version,UriUtils.Virtual);
	}
}
