/*
 * Hosts one page per day of sports live-center listings in a gallery and keeps a tab bar of day
 * labels next to it. The constructor wires a LiveCenterFactory to a SportsLiveCenterHttpHandler
 * built with this gallery and an inflater. loadData starts a download through that factory and
 * cancelLoad stops it. The owning layout injects the tab view, progress bar and collections view
 * through the setters, and createTabItems needs the tab view set before it runs. adjustItemPadding
 * spaces each page by its position, and getItemView hands pages to callers, or null outside the
 * list.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.ProgressBar;
import android.widget.SpinnerAdapter;

import com.zalnera.androidxl.base.TabItem;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.sports.livecenter.SportsLiveCenterGalleryAdapter;
import com.zalnera.androidxl.utils.DateTextUtils;
import com.zalnera.androidxl.view.TabItemView;
import com.zalnera.androidxl.view.TabView;
import com.zalnera.androidxl.view.TextViewDip;
import com.zalnera.androidxl.view.TvJumpGallery;
import com.ixraren.common.data.livecenter.sports.LiveCenterFactory;
import com.ixraren.common.data.livecenter.sports.SportsLiveCenterBaseInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * *****************************************************************************************************
 * 直播中心画廊
 * *****************************************************************************************************
 */
public class SportsLiveCenterGallery extends TvJumpGallery {

	SportsLiveCenterGalleryAdapter adapter;
	TabView tabView;
	View progressBar;
	TabItemView collectionsView;
	private LiveCenterFactory liveCenterFactory;

	ArrayList<SportsLiveCenterGalleryItemView> itemViews;
	/**
	 * getBaseInfos returns this same list object, so callers share it and can change it.
	 */
	ArrayList<SportsLiveCenterBaseInfo> baseInfos = new ArrayList<SportsLiveCenterBaseInfo>(7);
	ArrayList<TabItem> tabItems;

	public SportsLiveCenterGallery(Context context) {
		this(context,null);
	}

	public SportsLiveCenterGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SportsLiveCenterGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		final LayoutInflater inflater = LayoutInflater.from(context);
		liveCenterFactory = new LiveCenterFactory();
		liveCenterFactory.setHttpEventHandler(new SportsLiveCenterHttpHandler(this, inflater));
	}


	/**
	 * The first page gets the full side margin on the left and half on the right, inner pages get
	 * half on both sides, and the last page gets half on the left and full on the right, so the
	 * outer edges line up with the screen margin. With sideMargin 40 the first page is (40, 20), a
	 * middle page is (20, 20) and the last is (20, 40). When size is 1 only the first-page branch
	 * runs. Top padding is 1.3 times headerHeight in every case.
	 */
	public  static void adjustItemPadding(final int size, final int position,final SportsLiveCenterGalleryItemView itemView){
		SportsLiveCenterMetroView metroView = itemView.getScrollView().getMetroView();
		TextViewDip dateView = itemView.getDateView();
		if(position == 0){
			metroView.isAutoFocus = true;
			metroView.setPadding(TvApplication.sideMargin,(int) (TvApplication.headerHeight * 1.3),TvApplication.sideMargin / 2,0);
			// Only the first page's date label is moved here, to sideMargin plus half itemSpacing.
			// Other pages keep the padding set in SportsLiveCenterGalleryItemView.onFinishInflate.
			dateView.setPadding(TvApplication.sideMargin  + TvApplication.itemSpacing /2 ,(int) (TvApplication.headerHeight * 0.85),0,0);
		}else if(position > 0 && position < size -1){
			metroView.setPadding(TvApplication.sideMargin / 2,(int) (TvApplication.headerHeight * 1.3),TvApplication.sideMargin / 2,0);
		}else if(position == size-1){
			metroView.setPadding(TvApplication.sideMargin / 2,(int) (TvApplication.headerHeight * 1.3),TvApplication.sideMargin,0);
		}
	}

	/**
	 * 根据日期生成标签，并创建标签栏
	 */
	static void createTabItems(SportsLiveCenterGallery gallery, ArrayList<SportsLiveCenterBaseInfo> list){
		// Tab labels are built only on the first call. Later calls reuse them and only rebuild the
		// tab bar, even if the list has changed.
		if(gallery.tabItems == null){
			gallery.tabItems = new ArrayList<TabItem>(7);
			for(int i = 0; i < list.size(); i++){
				if(i == 0){
					// The first entry always takes a fixed string resource label instead of a
					// weekday.
					gallery.tabItems.add(new TabItem(gallery.getContext().getString(2131296591)));
				}else{
					String date = list.get(i).date;
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					try {
						// Dates arrive as yyyyMMdd, and each one is turned into its weekday text.
						Date newDate = sdf.parse(date);
						gallery.tabItems.add(new TabItem(DateTextUtils.getWeekDayText(newDate)));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// This runs on every call, so tabView must already have been set through setTabView.
		gallery.tabView.createView(gallery.tabItems);
	}

	public final void setProgressBar(ProgressBar progressBar){
		this.progressBar = progressBar;
	}

	public final void setCollectionsView(TabItemView collectionsView){
		this.collectionsView = collectionsView;
	}

	public final void setTabView(TabView tabView){
		this.tabView = tabView;
	}

	@Override
	public final SpinnerAdapter getSpinnerAdapter() {
		return adapter;
	}

	@Override
	public final Adapter getAdapter() {
		return adapter;
	}

	@Override
	protected final boolean isJumpEnabled() {
		return false;
	}

	/**
	 * Returns null for a negative index, an index past the end, or while itemViews is unset. The
	 * master layout's onChange checks the left neighbour for this null.
	 */
	public final SportsLiveCenterGalleryItemView getItemView(int index){
		if(itemViews != null && index >= 0 && index < itemViews.size()){
			return itemViews.get(index);
		}
		return null;
	}

	public final void loadData(){
		liveCenterFactory.downloaDatas("");
	}
	public final void cancelLoad(){
		liveCenterFactory.cancel();
	}
	public final TabView getTabView(){
		return tabView;
	}
	public final ArrayList<SportsLiveCenterBaseInfo> getBaseInfos(){
		return baseInfos;
	}

	public final ArrayList<SportsLiveCenterGalleryItemView> getItemViews(){
		return itemViews;
	}


}
