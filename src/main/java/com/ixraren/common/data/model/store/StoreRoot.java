/*
 * Carries the outcome of one favorites request: the response ETag, a "1"/"0" result flag and the
 * item list, which starts empty rather than null.
 */
package com.ixraren.common.data.model.store;

import com.ixraren.common.data.db.store.StoreChannelInfo;

import java.util.ArrayList;

/**
 * Root
 *
 */
public class StoreRoot {// 收藏请求或返回是的根结构体

	public int _id;
	public String etag;
	public long serverTime;
	public long bootTime;

	public String ret; // "1" 表示操作成功，否则表示操作失败
	public String msg;

	public String user;
	public String type;
	public ArrayList<StoreChannelInfo> itemList = new ArrayList<StoreChannelInfo>();
}
