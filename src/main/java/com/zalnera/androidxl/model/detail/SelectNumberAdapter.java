/*
 * Pages a list of prebuilt number views through a ViewPager. getCount reports the count passed to
 * the constructor, while pages exist only for positions inside the list. For any other position,
 * instantiateItem returns null and destroyItem does nothing. Each view is initialized on its first
 * display and moved into the pager from any earlier parent. destroyItem only detaches the view, so
 * views are reused and not recreated.
 */
package com.zalnera.androidxl.model.detail;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidxl.view.detail.SelectNumberMetroView;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.atv.epg.detail.VodDetailObj;

import java.util.ArrayList;

public class SelectNumberAdapter extends PagerAdapter {
	private int mCount;
	private CallBack callback;
	private ArrayList<SelectNumberMetroView> mListView;
	public SelectNumberAdapter(int count,Context context,VodDetailObj vodDetailobj,ArrayList<SelectNumberMetroView> listView) {
		mCount = count;
		mListView=listView;
	}

	@Override
	public int getCount() {
		return mCount;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View v) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		SelectNumberMetroView selectNumberView = null;
		// With a list of 3 views, position 3 exceeds size minus one and gets no page.
		if(position>mListView.size()-1){  
			// no page exists for this position
			return selectNumberView;
	        } else {
	          	selectNumberView=mListView.get(position);
	           // isInited guards initView(0), so each view is initialized at most once across
	           // repeated page visits.
	           if(!selectNumberView.isInited){
	        	   selectNumberView.initView(0);
	           }
			// A view still attached elsewhere is removed first because a child can have only one
			// parent, and addView would throw otherwise.
			if(selectNumberView.getParent()==null){
			   ((ViewPager) container).addView(selectNumberView, 0);
			}else{
				((ViewGroup) selectNumberView.getParent()).removeView(selectNumberView);
				((ViewPager) container).addView(selectNumberView, 0);
			}
	     }
		return selectNumberView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if(position>mListView.size()-1){
			return;
		}
		SelectNumberMetroView v = mListView.get(position);
		((ViewPager) container).removeView(v);
	}
	public interface CallBack {
		public ArrayList<Video> getPageItemData(int position);
	}
	public void setCallback(CallBack callback){
		this.callback = callback;
	}
}
