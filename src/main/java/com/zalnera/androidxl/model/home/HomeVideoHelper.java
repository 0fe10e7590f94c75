/*
 * Keeps one shared playlist of home videos and steps through it, handing each playable item to an
 * IPlayNext listener. The list comes from NaviVideoFactory through naviVideoListHandler. An item
 * without a videoUrl is resolved by a new HomeVideoFactory, and its result comes back through
 * homeVideoItemHandler, which stores the URL and plays it. mIndex marks the current position and
 * wraps to 0 past the end. Nothing is handed on until setPlayNext has been called or while
 * setVisible(false) is in effect.
 */
package com.zalnera.androidxl.model.home;

import android.util.Log;

import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.TvUtils;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.video.HomeVideoCellInfo;
import com.ixraren.common.atv.video.NaviVideoItem;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoHelper {
	private static String tag = "HomeVideoHelper";
	static HomeVideoHelper inst = new HomeVideoHelper();
	List<NaviVideoItem> mList = new ArrayList<NaviVideoItem>();
	/**
	 * Position in mList of the item being played or resolved; it can be stale after mList is
	 * replaced, so readers bound-check it.
	 */
	int mIndex = 0;
	NaviVideoFactory mNaviVideoFactory = new NaviVideoFactory(TvUtils.getStoragePath()+"tmp/");
	HomeVideoFactory mHomeVideoFactory;
	NaviVideoItem mCur;
	/**
	 * Set only once a listener has been handed an item; until then, a new list or a failed resolve
	 * still starts playback.
	 */
	boolean played = false;
	IPlayNext mPlayNext;
	private boolean isVisible = true;
	
	public interface IPlayNext{
		void playnext(NaviVideoItem videoitem);
	}
	
	public void setPlayNext(IPlayNext ipn){
		this.mPlayNext = ipn;
	}
	
	public void reloadDataIfNecessary(){//如果数据有效期过了，会进行load。
		mNaviVideoFactory.downloadIfNecessary();
	}
	
	public NaviVideoItem current(){
		return mCur;
	}
	
	public void setVisible(boolean b){
		isVisible = b;
		Log.v(tag, "---setVisible---" + b);
	}
	public boolean getVisible(){
		return this.isVisible;
	}
	
	public static HomeVideoHelper getInstance(){
		return inst;
	}
	
	private HomeVideoHelper(){
		// naviVideoListHandler is a field initialiser, so it has already run and is not null here.
		mNaviVideoFactory.setHttpEventHandler(naviVideoListHandler);
	}
	
	public void startNext(){//有数据了，播完一个直接开下一个
		// Wraps cyclically: with three items, index 2 goes to 0.
		mIndex++;
		if(mIndex >= mList.size()){
			mIndex = 0;
		}
		NaviVideoItem item = mList.get(mIndex);
		if(item.videoUrl != null){
			Log.d(tag, "startNext()......");
			doPlay(item);
		}else{
			mHomeVideoFactory = new HomeVideoFactory(item.prevue_id);
			mHomeVideoFactory.setHttpEventHandler(homeVideoItemHandler);
			mHomeVideoFactory.downloaDatas(item.prevue_id,"ppbox.launcher");
		}
		
	}
	
	public void doPlay(NaviVideoItem item){
		this.mCur = item;
		Log.d(tag, "doplay()_______ isVisible = "+isVisible);
		// When hidden or without a listener, only mCur changes and played keeps its value.
		if(mPlayNext != null && isVisible){
			mPlayNext.playnext(item);
			if(!played){
				played = true;
			}
		}
	}
	
	public void starCur(boolean needRemoveCUrl) {//恢复会掉的，检测是否要重新解析；
		if(mList.size() == 0){
			return;
		}
		int idx = mIndex;
		if(idx < 0 || idx >= mList.size()){
			idx = 0;
		}
		NaviVideoItem item = mList.get(idx);
		// Clearing the cached URL forces the item to be resolved again.
		if(needRemoveCUrl){
			item.videoUrl = null;
		}
		if(item.videoUrl != null){
			Log.d(tag, "starCur()......");
			doPlay(item);
			this.mCur = item;
		}else{
			mHomeVideoFactory = new HomeVideoFactory(item.prevue_id);
			mHomeVideoFactory.setHttpEventHandler(homeVideoItemHandler);
			mHomeVideoFactory.downloaDatas(item.prevue_id,"ppbox.launcher");
		}
	}
		
	private HttpEventHandler<ArrayList<NaviVideoItem>> naviVideoListHandler =
			new HttpEventHandler<ArrayList<NaviVideoItem>>(){
				@Override
				public void httpSucessHandler(ArrayList<NaviVideoItem> info) {
					Log.d(tag, "httpSucessHandler1 result.size=" + info.size());
					if(info.size() > 0){
						// A non-empty response replaces the list; an empty one keeps the old list.
						mList = info;
						HomeDataHelper.getInstance().updateVideo(info.get(0));
						if(!played && mPlayNext != null){//没有播放一个，继续
							starCur(false);
						}
					}
				}
				@Override
				public void httpFailHandler() {
					Log.d(tag, "homeVideoListHandler failed.");
					if(mList.size() == 0){
						mNaviVideoFactory.readFromAssert(TvApplication.mContext);
					}
				}			
		};
		
	
	private HttpEventHandler<HomeVideoCellInfo> homeVideoItemHandler =
		new HttpEventHandler<HomeVideoCellInfo>(){
			@Override
			public void httpSucessHandler(HomeVideoCellInfo info) {
				if(info.list.size() > 0){
					String url = info.list.get(0).getVideoUri();
					int idx = mIndex;
					if(idx >= mList.size()){
						idx = 0;
					}
					NaviVideoItem item = mList.get(idx);
					int cid = info.prevue_id;
					
					//防止刷新前打开的， 导致id不对,在找一找
					int c = 0;
					// The list may have been replaced since the request, so the search walks
					// forward from mIndex. For ids [5,7,9], mIndex 0 and a response for 9, it
					// tries 7 and then 9, and mIndex becomes 2. If there is no match, every entry
					// is checked before c passes the size and startNext moves on.
					while(item.prevue_id != cid){
						c++;
						if(c > mList.size()){
							Log.w(tag, String.format("unable to match %s", cid));
							startNext();
							return;
						}
						idx++;
						if(idx >= mList.size()){
							idx = 0;
						}
						item = mList.get(idx);
					}
					if(c > 0){
						Log.d(tag, String.format("try %s times to match index.", c));
					}
					item.videoUrl = url;
					mIndex = idx;
					doPlay(item);
				}else{
					Log.w(tag, "play解析失败,id="+ info.prevue_id);	
					startNext();
				}
			}
			@Override
			public void httpFailHandler() {
				Log.w(tag, "homeVideoItemHandler failed.");
				// Only before the first play: the first item is handed on even if its URL is still
				// null.
				if(!played && mList.size() > 0){
					doPlay(mList.get(0));
				}
			}				
	};

}
