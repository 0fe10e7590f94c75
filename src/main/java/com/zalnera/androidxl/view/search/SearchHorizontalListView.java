/*
 * Loads search results page by page into a horizontal list. reset clears the results and requests
 * page one, and loadData requests further pages until mMaxRequests is passed. Each request first
 * cancels queued requests under the same tag. The callback appends results, updates the adapter
 * and master layout, and lowers mMaxRequests when a page comes back short or empty.
 */
package com.zalnera.androidxl.view.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.search.SearchAdapter;
import com.zalnera.androidxl.view.TvHorizontalListView;
import com.ixraren.common.data.dac.DACService;
import com.ixraren.common.data.dac.DacSearchInfo;
import com.ixraren.common.data.epg.search.SearchEpgFactory;
import com.ixraren.common.data.epg.search.SearchResultInfo;
import com.ixraren.common.data.epg.search.SearchResultsData;
import com.ixraren.network.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class SearchHorizontalListView extends TvHorizontalListView {
	public SearchMasterLayout mMasterLayout;
	private SearchEpgFactory mSearchFactory;
	ArrayList<SearchResultInfo> mResults = new ArrayList<SearchResultInfo>(32);
	SearchAdapter mSearchAdapter;
	ProgressBar mProgressBar;	
	public String mKeyWords = "";
	/**
	 * Static, so the keywords of the latest request stay visible to other code.
	 */
	public static String sLastKeyWords = null;
	/**
	 * mRequestCount is the page number of the last request, and mMaxRequests caps it, starting at
	 * 2.
	 */
	private int mRequestCount = 0;
	private int mMaxRequests = 2;

	public SearchHorizontalListView(Context context) {
		this(context, null);
	}

	public SearchHorizontalListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setPadding(TvApplication.horizontalPadding, TvApplication.topPadding, TvApplication.horizontalPadding, 0);
		mLoadMoreEnabled = true;

		mSearchFactory = new SearchEpgFactory();
		mSearchFactory.setHttpEventHandler(mSearchCallback, "SearchHorizontalListView", SearchResultsData.class);
	}
	
	public final void reset() {
	    mResults.clear();
	    mRequestCount = 0;
        mMaxRequests = 2;
	    mFirstLoad = true;
		loadData();
	}
	
	@Override
    public final void stopLoading() {
		super.stopLoading();
		 mProgressBar.setVisibility(View.GONE);
	}
    
    /**
     * Must be set before loadData or stopLoading, because both use it.
     */
    public final void setProgressBar(ProgressBar progressBar) {
		mProgressBar = progressBar;
	}
	
	@Override
	protected final void loadData() {
	    // The counter grows before the check, so it equals the page requested: the first call
	    // after reset asks for page 1.
	    if(++mRequestCount <= mMaxRequests){
	        mProgressBar.setVisibility(View.VISIBLE);
	        sLastKeyWords = mKeyWords;
	        // The keyword report goes out only for non-empty keywords; the search request is made
	        // either way.
	        if (!TextUtils.isEmpty(mKeyWords)) {
	            DacSearchInfo dacSearchInfo = new DacSearchInfo(getContext());
	            dacSearchInfo.keyWords = mKeyWords;
	            dacSearchInfo.source = 1;
	            dacSearchInfo.action = "sreq";
	            DACService.get(getContext(), DacSearchInfo.URL, true).sendRequest(dacSearchInfo);
	        }
	        // Cancels Volley requests tagged with this class name before adding the new one.
	        TvApplication.requestQueue.cancelAll("SearchHorizontalListView");
	        TvApplication.requestQueue.add(mSearchFactory.getGsonRequest(35, mRequestCount, mKeyWords, 0));
	    }
	}
	
	private RequestListener<SearchResultsData> mSearchCallback = new RequestListener<SearchResultsData>(){

		@Override
		public void requestFinished(SearchResultsData pojo) {
			SearchHorizontalListView.this.stopLoading();
			if (pojo != null && pojo.getVideoList() != null && pojo.getVideoList().size() > 0) {
				List<SearchResultInfo> items = pojo.getVideoList();
				// An empty list means this is the first page, so it fills the adapter and hands
				// focus to the first result row. Later pages remove the loading footer instead.
				if(mResults.size() == 0){
					mResults.addAll(items);
					if (mSearchAdapter != null) {
						mSearchAdapter.notifyDataSetChanged();
					}
					mMasterLayout.layoutTr[0].setWaittingResult(false);
					mMasterLayout.layoutTr[0].requestFocus();					
				}else{
					mResults.addAll(items);
					SearchHorizontalListView.this.removeFooterView();
					mSearchAdapter.notifyDataChanged();
					SearchHorizontalListView.this.mLoadingMore = false;
				}
				
				// A page shorter than 32 items is treated as the last. For example, page 1 with 20
				// items sets the cap to 1, so the next loadData requests nothing.
				if(items.size() < 32)
					mMaxRequests = mRequestCount;
			} else if (mResults.size() > 0) {
				SearchHorizontalListView.this.removeFooterView();
				SearchHorizontalListView.this.mLoadingMore = false;
				mMaxRequests = mRequestCount;
			} else {
				SearchHorizontalListView.this.showEmptyView();
			}
			mMasterLayout.showOrHideIcon(2);
		}

		@Override
		public void requestFailed(VolleyError error) {
			// Undone so that the next loadData asks for the same page again.
			mRequestCount--;
			SearchHorizontalListView.this.stopLoading();
			SearchHorizontalListView.this.showEmptyView();
			mMasterLayout.showOrHideIcon(0);
		}
	};
}
