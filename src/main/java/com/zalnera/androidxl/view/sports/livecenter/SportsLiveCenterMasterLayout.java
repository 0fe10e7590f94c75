/*
 * Root layout of the live center: on inflation it finds the tab bar, gallery, progress bar,
 * refresh view and collections button and wires them together. The tab bar and the gallery follow
 * each other. A tab change moves the gallery, and a gallery page change selects the tab, but each
 * only while the side that changed holds focus, so one update does not echo back. createView and
 * destroy start and cancel the gallery's data load, and pause and resume stop and start the tab
 * bar's auto focus.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.ItemChangeListener;
import com.zalnera.androidxl.view.SelectChangeListener;
import com.zalnera.androidxl.view.TabItemView;
import com.zalnera.androidxl.view.TabSelectListener;
import com.zalnera.androidxl.view.TabView;

/**
 * *****************************************************************************************************
 * 直播中心根部局
 * *****************************************************************************************************
 */
public class SportsLiveCenterMasterLayout extends RelativeLayout implements SelectChangeListener, ItemChangeListener, TabSelectListener {

	private SportsLiveCenterGallery mGallery;
	private TabView mTabView;
	private TabItemView collections;
	private SportsLiveCenterRefreshView refreshView;
	private ProgressBar mProgressBar;
	private Context mContext;
	public SportsLiveCenterMasterLayout(Context context) {
		this(context, null);
    }

	public SportsLiveCenterMasterLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public SportsLiveCenterMasterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

	/**
	 * 第一次进入页开始数据
	 */
	public void createView(){
		mGallery.loadData();
	}
	public void destroy(){
		mGallery.cancelLoad();
	}

	@Override
	public void onChange(int position) {
		// Acts only on changes made from the tab bar; changes driven by the gallery go through
		// onItemChanged.
		if(mTabView.hasFocus()){
			mGallery.jumpToPosition(position);
			// There is no null check here, so a page must exist at position. The new page scrolls
			// back to its start.
			mGallery.getItemView(position).getScrollView().smoothScrollTo(0, 0);
			SportsLiveCenterGalleryItemView leftItemView = mGallery.getItemView(position - 1);//切换左边
			if(leftItemView != null){
				// Content width minus viewport width scrolls the left neighbour to its end, e.g.
				// content 3000 and viewport 1920 give 1080. Moving left from the current page then
				// lands on that neighbour's last items.
				leftItemView.getScrollView().smoothScrollTo(leftItemView.getScrollView().getChildAt(0).getWidth() - leftItemView.getScrollView().getWidth(), 0);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		collections =  (TabItemView) findViewById(R.id.lv_sports_collection);
		mTabView = (TabView) findViewById(R.id.lv_sports_tab);
		mProgressBar = (ProgressBar) findViewById(R.id.lv_head_progressBar);
		mGallery = (SportsLiveCenterGallery) findViewById(R.id.lv_sports_gallery);
		refreshView = ((SportsLiveCenterRefreshView) findViewById(R.id.live_refreshview));
		// The refresh view shares the same progress bar and gallery that the gallery itself is
		// given below.
		refreshView.setProgressBar(mProgressBar);
		refreshView.setGallery(mGallery);
		mGallery.setOnItemChangeListener(this);
		mGallery.setTabView(mTabView);
		mGallery.setProgressBar(mProgressBar);
		mGallery.setCollectionsView(collections);
		mTabView.isAutoSelected(true);
		mTabView.setClickable(true);
		mTabView.setSelectChanngeListener(this);
		mTabView.setTabViewCorrectSelectedListener(this);
		mTabView.setPadding(TvApplication.tabSpacing / 10, 0, TvApplication.sideMargin , 0);
		mTabView.setItemPadding((int)(TvApplication.tabSpacing / 1.1));
		// Same tabSpacing / 1.1 value used as the tab item padding.
		int padding = (int) (TvApplication.tabSpacing / 1.1);
		RelativeLayout.LayoutParams collectionsLayoutParams = (LayoutParams) collections.getLayoutParams();
		collectionsLayoutParams.height = TvApplication.headerHeight;
		// The left margin is sideMargin minus the padding, so the label's text starts at
		// sideMargin. With sideMargin 60 and tabSpacing 33, padding is 30 and the margin is 30.
		collectionsLayoutParams.leftMargin = TvApplication.sideMargin - padding;
		collections.setPadding(padding, 0, padding, 0);
		collections.setText(mContext.getString(R.string.watch_history));
		collections.setOnClickListener(collectionsClickListener);
		// Hands initial focus to the gallery.
		requestChildFocus(mGallery, mGallery.findFocus());
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists before
	 * onFinishInflate attaches it.
	 */
	private OnClickListener collectionsClickListener = new CollectionsClickListener(this);

	@Override
	public void onItemChanged(int position) {
		if(mGallery.hasFocus())
			mTabView.tabSelected(position);
	}

	public void pause(){
		mTabView.autoFocusStop();
	}

	public void resume(){
		mTabView.autoFocusStart();
	}

	@Override
	public void tabSelected(int position) {
		// Guards against an empty gallery; a non-empty gallery still needs a page at position.
		if(mGallery.getChildCount() > 0){
			mGallery.getItemView(position).getScrollView().smoothScrollTo(0, 0);
		}
	}
}
