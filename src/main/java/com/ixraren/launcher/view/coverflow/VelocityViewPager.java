/*
 * A pager that shows any adapter as an endless carousel. The adapter is wrapped so it reports an
 * effectively unbounded count and maps each raw position back by modulo. Each created page is
 * tagged with its raw position, which getSelectView matches against the current item. The current
 * item recorded on each create or destroy feeds getCurrentRealPosition, which getChildDrawingOrder
 * uses to draw the pages in reverse from the current one onward. Held keys are throttled, and the
 * cover-flow transformer gets a back-reference to this pager.
 */
package com.ixraren.launcher.view.coverflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;

public class VelocityViewPager extends ViewPager{

	private String TAG = "VelocityViewPager";
	private final int OTHER = 100;
	CoverFlowTransformer transformer; 
	private InnerPagerAdapter mAdapter;
	private int mLayoutPosition = 0;//当前view在屏幕上的位置
	private LinearLayout mPointLayout;
	
	public VelocityViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The transformer reads the same XML attributes as the pager.
		transformer = new CoverFlowTransformer(context, attrs);
		setPageTransformer(false, transformer);
		transformer.setViewPager(this);
		
		// Custom drawing order must be enabled for getChildDrawingOrder to be consulted. Turning
		// off clipping lets transformed neighbours draw outside their bounds.
		setChildrenDrawingOrderEnabled(true);
		setClipChildren(false);
		setClipToPadding(false);
		// Goes through the override below, so a wrapper listener is installed even with no client
		// listener.
		setOnPageChangeListener(null);
	}

	@Override
	public void setAdapter(PagerAdapter adapter){
		// Every adapter is wrapped, so the pager sees an endless count while it holds items and
		// positions are mapped back by modulo.
		if(mAdapter != null){
			// Detaches the previous wrapper's observer so the old adapter stops pushing changes
			// into a discarded wrapper.
			mAdapter.adapter.unregisterDataSetObserver(mAdapter.observer);
		}
		mAdapter = new InnerPagerAdapter(adapter);
		super.setAdapter(mAdapter);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
		super.setOnPageChangeListener(new InnerOnPageChangeListener(listener));
	}
	
	@Override
    public boolean executeKeyEvent(KeyEvent event) {
    	LogUtils.d(TAG,"repeatCount    :" + event.getRepeatCount());	
    	// consume repeated key events except every third one to slow down scrolling
    	if((event.getRepeatCount()%3) != 0 && event.getRepeatCount() > 0){
    		return true;
    	}
    	return super.executeKeyEvent(event);
    }
	
	private class InnerOnPageChangeListener implements ViewPager.OnPageChangeListener{
		private OnPageChangeListener listener;
		private int position;
		
		public InnerOnPageChangeListener(OnPageChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			LogUtils.d(TAG, "position onPageScrollStateChanged:" + position);
			
			if(listener != null){
					listener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if(listener != null){
					listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			position = arg0;
			LogUtils.d(TAG,"position onpageselect:" +position);
			if(listener != null){
				listener.onPageSelected(arg0);
			}
		}
	}
	
	
	private class InnerPagerAdapter extends  PagerAdapter{

		private PagerAdapter adapter;
		private DataSetObserver observer;
		public InnerPagerAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
			// The observer is kept in a field so setAdapter can unregister it. Forwarding both
			// events makes the pager refresh when the wrapped data changes.
			adapter.registerDataSetObserver(observer = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
				
				@Override
				public void onInvalidated() {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getCount() {
			// An empty adapter reports 0 so the pager shows nothing, and a non-empty one reports
			// Integer.MAX_VALUE.
			return adapter.getCount() == 0 ? 0 : Integer.MAX_VALUE;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int oldPosition = position;
			LogUtils.d(TAG, "oldPosition:" + oldPosition);
			updateLayoutPosition();
			// With 5 items, raw position 12 becomes 2. Positions below the count pass through
			// unchanged.
			if(position > adapter.getCount()-1){
				position = position%(adapter.getCount());
			}
			LogUtils.d(TAG, "newPosition:" + position);
			Object o = adapter.instantiateItem(container, position);
			View v = (View)o;
			// Stores the raw position (12 in the example above). Every instantiated object must be
			// a View for this cast and tag to work.
			v.setTag(R.id.position_cover_flow, oldPosition);
			return o;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			updateLayoutPosition();
			// The wrapped adapter receives the raw position, not one reduced by modulo.
			adapter.destroyItem(container, position, object);
		}
	}


	public CoverFlowTransformer getTransformer(){
	return transformer;
	}
	
	public View getSelectView(){
		View selectView = null;
		for(int i=0;i<getChildCount();i++){
			// The Integer tag set in instantiateItem is unboxed here. If no child matches the
			// current item, the method returns null.
			int position = (Integer)getChildAt(i).getTag(R.id.position_cover_flow);
			if(position == getCurrentItem()){
				selectView = getChildAt(i);
				break;
			}
		}
		return selectView;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, final int i) {
          // With 5 children and realPosi 2, slots 0 and 1 keep the default order, while slots 2, 3
          // and 4 map to super slots 4, 3 and 2. Super slot 2 is drawn last, on top.
          int rez=super.getChildDrawingOrder(childCount, i);
          int realPosi=getCurrentRealPosition();
          if(i>=realPosi){
        	  rez=super.getChildDrawingOrder(childCount,childCount-1 -(i-realPosi)); 
          }
          return rez;
	}
	
	/**
	 * The result equals limit + current − mLayoutPosition, clamped at 0. For example, limit 2,
	 * current 10 and layout position 9 give 3. Near the start, where current is below the limit,
	 * the current item is returned unchanged.
	 */
	private int getCurrentRealPosition(){
	    int current = getCurrentItem();
		int realPosi = current;
		int limit = getOffscreenPageLimit();
		if((current > limit)||((current == limit)&&(current<mLayoutPosition))){
			limit += (current - mLayoutPosition);
			realPosi = current - (realPosi-limit);
			if(realPosi < 0){
				realPosi = 0;
			}
		}
		return realPosi;
	}
	
	public void updateLayoutPosition(){
		mLayoutPosition = getCurrentItem();
	}

	public LinearLayout getmPointLayout() {
		return mPointLayout;
	}

	public void setmPointLayout(LinearLayout mPointLayout) {
		this.mPointLayout = mPointLayout;
	}
	
	public void setPointVisibility(boolean isVisible){
		// INVISIBLE keeps the indicator's space in the layout.
		if(mPointLayout != null)
			mPointLayout.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
	}

}
