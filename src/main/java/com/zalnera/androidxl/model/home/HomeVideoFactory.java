/*
 * Parses the play-video XML for one prevue id into a single HomeVideoCellInfo through SAX start
 * and end callbacks. A stack of open element names gives each element's full path, so only items
 * directly under /root/channel/file and dt elements directly under /root are acted on. Each item
 * is stamped with the channel's ts and stored in a list and in a map keyed by ft. Each later dt
 * finds its item by ft and fills in sh and key, so channel must come before the items and dt after
 * them.
 */
package com.zalnera.androidxl.model.home;

import android.util.Log;

import com.zalnera.androidxl.PPI.PPIManager;
import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.atv.video.HomeVideoCellInfo;
import com.ixraren.common.atv.video.HomeVideoInfo;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HomeVideoFactory extends HttpXmlFactoryBase<HomeVideoCellInfo>{
	private static final String tag = "HomeVideoFactory";
	private static final String ITEM_RID = "rid";	
	private static final String ITEM_FT = "ft";	
	private static final String DT_FT = "ft";
	/**
	 * Last channel ts read, or 0 if it is missing or unparsable; each item copies the value
	 * current when it is created.
	 */
	private long serverTS = 0;
	private HomeVideoCellInfo mHomeVideoCellInfo;
	private HomeVideoInfo mVideoInfo;
	private HomeVideoInfo mTempInfo;
	Stack<String> pathStack = new Stack<String>();
	public HomeVideoFactory(int prevue_id) {
		mHomeVideoCellInfo = new HomeVideoCellInfo();
		mHomeVideoCellInfo.prevue_id = prevue_id;
	}

	@Override
	protected void xmlStartElement(String nodeName,
			HomeVideoCellInfo content, Attributes attributes) throws SAXException {
		pathStack.push(nodeName);
		if("item".equals(nodeName) && checkhead("/root/channel/file/item")){
			mVideoInfo = new HomeVideoInfo();
			mVideoInfo.setRId(attributes.getValue(ITEM_RID));
			mVideoInfo.setItemFt(attributes.getValue(ITEM_FT));
			mVideoInfo.serverTs = serverTS;
		}else if("dt".equals(nodeName) && checkhead("/root/dt")){
			String ft = attributes.getValue(DT_FT);
			mTempInfo = mHomeVideoCellInfo.map.get(ft);//防止没有ft
			// If no item had this ft, mTempInfo stays null and the dt's sh and key are ignored.
			if(mTempInfo != null){
				mTempInfo.setDtFt(ft);
			}
		}
		else if("channel".equals(nodeName) && checkhead("/root/channel"))
		{
			String ts = attributes.getValue("ts");
			Log.d(tag,"ts="+ts);
			serverTS = CommonUtils.parseLong(ts, 0);
		}
	}

	private boolean checkhead(String head) {
		String path = parsePath(pathStack);
		return path.equals(head);
	}

	/**
	 * Joins the stack from bottom to top, so [root, channel, file, item] gives
	 * "/root/channel/file/item".
	 */
	private String parsePath(Stack<String> st) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < st.size(); ++i){
			sb.append("/");
			sb.append(st.get(i));
		}
		return sb.toString();
	}

	@Override
	protected void xmlEndElement(String nodeName, String nodeValue,
			HomeVideoCellInfo content) throws SAXException {
		// The pop comes first, so an ending item is matched by its parent's path.
		pathStack.pop();
		if("item".equals(nodeName) && checkhead("/root/channel/file")){
			mHomeVideoCellInfo.list.add(mVideoInfo);//此处不拷贝了，后续使用时不要修改就行。
			// With a repeated ft, the list keeps both items but the map keeps the later one.
			mHomeVideoCellInfo.map.put(mVideoInfo.getItemFt(), mVideoInfo);
		}
		// While a dt is open, any element named sh or key, at any depth, writes its text into the
		// matched item, and the dt's end clears the target.
		if (mTempInfo != null) {
			if("sh".equals(nodeName)){
				mTempInfo.setSh(nodeValue);
			} else if ("key".equals(nodeName)) {
				mTempInfo.setKey(nodeValue);
			} else if("dt".equals(nodeName)){
				mTempInfo = null;
			}
		}
	}
	@Override
	protected HomeVideoCellInfo createContent() {
		// This is the one instance from the constructor, so all parsed items collect in it.
		return mHomeVideoCellInfo;
	}

	@Override
	protected String createUri(Object... objs) {
		String ppi = PPIManager.getPPI();
		// Only objs[0] is used, and the PPI is read again on each call.
		String uri = UrlFactory.getPlayVideo(objs[0], "0", "tv.android", ppi);	
		Log.d(tag,"str="+uri);
		return uri;
	}

}
