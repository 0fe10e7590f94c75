/*
 * Loads paged video lists and filter categories through the Volley factory and shows them in a
 * six-column grid with recommendation blocks placed in front. firstLoad, reLoadFilter and
 * reLoadOrder restart at page 1, and loadMore asks for the next page. Replies come back to the
 * listeners, which update the title, the filter list and the totals, and then handleResponse
 * either replaces or appends the adapter contents and resets the span lookup. The flags isFirst,
 * isClear, isLoading and isLoadMore carry state from each request method to its callbacks.
 * attachView must run before any load because it creates the factory and the adapter.
 */
package com.ixraren.launcher.presenter.list;

import android.support.v7.widget.GridLayoutManager;
import android.util.SparseIntArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.gson.epg.list.EpgListFilterObj;
import com.ixraren.common.data.gson.epg.list.EpgListVolleyForOldVersionFactoryTmp;
import com.ixraren.common.data.gson.epg.list.OttEpgObj;
import com.ixraren.common.data.gson.epg.list.model.HomeOldInfo;
import com.ixraren.common.data.gson.epg.list.model.ListInfo;
import com.ixraren.common.data.gson.ottepg.HomeItemBlockCms;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.view.list.ListRecyclerView;
import com.ixraren.launcher.view.list.VideoListAdapter;
import com.ixraren.launcher.view.list.VideoListMvpView;

import java.util.ArrayList;
import java.util.List;

public class VideoListForOldVersionPresenter extends VideoListPresenter {
	private String TAG = "VideoListForOldVersionPresenter";

	private EpgListVolleyForOldVersionFactoryTmp mEpgVolleyFactory;

	private VideoListMvpView view;

	private VideoListAdapter adapter;
	private ListRecyclerView.CustomLayoutManager gridLayoutManager;

	/**
	 * Set by loadMore and cleared by the home listener, so a home reply during paging does not
	 * move focus to the left list.
	 */
	private boolean isLoadMore = false;

	private String mSelectTag; // 用于区分筛选

	private String mSelectOrder = "0";

	private int mCurrentPage = 1;

	/**
	 * Replaced by the total page count in every list reply; loadMore stops once mCurrentPage
	 * reaches this value.
	 */
	private int mMaxPage = 2;

	/**
	 * Item total reported by the server; getmCount adds the recommendation cells to it for row
	 * arithmetic.
	 */
	private int mCount = 0;

	/**
	 * Programs from the most recent reply, or null when that page came back empty.
	 */
	ArrayList<VideoBaseInfo> filted = null;
	/**
	 * Filter categories shared by both listeners; the error listener also checks them to decide
	 * which error to show.
	 */
	List<EpgListFilterObj.ItemValues> itemValues = new ArrayList<EpgListFilterObj.ItemValues>();

	private ArrayList<HomeItemBlockCms> recommendList = new ArrayList<HomeItemBlockCms>();

	/**
	 * Blocks loadMore while a request is pending; both the list listener and the error listener
	 * clear it.
	 */
	private boolean isLoading = false;

	/**
	 * Set only by firstLoad and cleared only at the end of the home listener, so the list listener
	 * and handleResponse treat every reply before that point as a first load.
	 */
	private boolean isFirst = false;

	/**
	 * Tells handleResponse to replace the adapter contents instead of appending; set only by the
	 * two reload methods.
	 */
	private boolean isClear = false;

	/**
	 * Picks the subtitle entry whose val matches mSelectTag, ignoring case. If none matches, it
	 * uses the first category and the catalog name as title. The filter list is pushed to the view
	 * only on first load.
	 */
	Response.Listener<HomeOldInfo> mEpgResponseHomeListenner = new Response.Listener<HomeOldInfo>() {
		@SuppressWarnings("deprecation")
		@Override
		public void onResponse(HomeOldInfo response) {
			String catagoryId = view.getType();
			itemValues.clear();
			itemValues.addAll(response.translateToOttEpgObj(catagoryId));
			boolean find = false;
			for (EpgListFilterObj.ItemValues obj : itemValues) {
				if (obj.val.equalsIgnoreCase(mSelectTag)) {
					view.setSubTitle(obj.key);
					find = true;
					break;
				}
			}
			if (!find && itemValues.size() != 0) {
				view.setSubTitle(itemValues.get(0).key);
				view.setTitle(view.getCatalogName());
			}

			view.notifyListSetUI();
			view.setIsCanShowMenu(true);
			if (isFirst) {
				view.notifyLeftFilterListSet(itemValues);
			}
			if (!isLoadMore) {
				view.requestLeftIndexFocus(mSelectTag);
			}
			view.setRowLines();
			isLoadMore = false;
			isFirst = false;
		}
	};
	Response.Listener<ListInfo> mEpgResponseListenner = new Response.Listener<ListInfo>() {
		@SuppressWarnings("deprecation")
		@Override
		public void onResponse(final ListInfo response1) {
			OttEpgObj response = response1.translateToOttEpgObj("drawable://2130838021");
			LogUtils.d(TAG, "onResponse response: " + response.toString());
			// Cleared before the data is inspected, so the next loadMore is allowed even when the
			// reply is empty.
			isLoading = false;
			view.hidePbCenter();
			view.hideRightLoading();
			filted = null;
			if (response != null && response.getData() != null && response.getData().getList_program() != null
					&& !response.getData().getList_program().isEmpty()) {
				filted = response.getData().getList_program();
			}

			if ((response != null) && (response.getData() != null) && (response.getData().getList_category() != null)
					&& !response.getData().getList_category().isEmpty()) {
				// Categories from a list reply replace itemValues only on first load; later pages
				// keep the current filter list.
				if (isFirst) {
					itemValues.clear();
					itemValues.addAll(response.getData().getList_category());

					boolean find = false;
					for (EpgListFilterObj.ItemValues obj : itemValues) {
						if (obj.val.equalsIgnoreCase(mSelectTag)) {
							view.setSubTitle(obj.key);
							find = true;
							break;
						}
					}
					if (!find && itemValues.size() != 0) {
						view.setSubTitle(itemValues.get(0).key);
						view.setTitle(response.getData().getCategory_name());
					}
				}
			}

			if ((response != null)) {
				mCount = response.getTotal_datas();
				mMaxPage = response.getTotal_pages();
			}

			// An absent navigation block becomes an empty list, so handlerMap and the adapter can
			// always iterate it.
			if ((response != null) && (response.getData() != null)
					&& (response.getData().getList_navigation_block() != null)) {
				recommendList = response.getData().getList_navigation_block();
			} else {
				recommendList = new ArrayList<HomeItemBlockCms>();
			}
			handleResponse();
		}
	};
	/**
	 * mCountRecommend counts grid cells taken by recommendations (4, 2 or 1 each);
	 * mRealCountRecommend counts the blocks themselves.
	 */
	private int mCountRecommend = 0;
	private int mRealCountRecommend = 0;

	@Override
	public void attachView(VideoListMvpView mvpView) {
		this.view = mvpView;
		mEpgVolleyFactory = new EpgListVolleyForOldVersionFactoryTmp();
		mEpgVolleyFactory.setHttpListInfoEventLisenner(mEpgResponseListenner);
		mEpgVolleyFactory.setHttpListInfoHomeEventLisenner(mEpgResponseHomeListenner);
		mEpgVolleyFactory.setHttpListInfoErrorLisenner(mEpgErrorListener);
		// Six spans per row; the /6 and %6 arithmetic in this class relies on this count.
		gridLayoutManager = new ListRecyclerView.CustomLayoutManager(view.getContext(), 6,
				GridLayoutManager.VERTICAL, false);
		gridLayoutManager.setRecycleChildrenOnDetach(true);
		// The adapter survives a detach and reattach, so its items are kept while the layout
		// manager is rebuilt.
		if (adapter == null) {
			adapter = new VideoListAdapter(filted);
			adapter.setOldVersion(true);
		}
		view.initRecycleView(gridLayoutManager, adapter);
	}

	@Override
	public void firstLoad() {
		view.reloadSetUi();
		isLoading = true;
		isFirst = true;
		mCurrentPage = 1;
		mSelectOrder = "0";
		mSelectTag = view.getCatalogParam();
		LogUtils.d(TAG, "firstLoad");
		mEpgVolleyFactory.downloaDatas(UrlValue.sChannel, view.getType(), mCurrentPage, "time", "", "",
				view.getCatalogParam());
		view.showPBCenter();
		view.hideRightError();
	}

	@Override
	public void reLoadFilter(String key) {
		view.reloadSetUi();
		mSelectTag = key;
		isLoading = true;
		isClear = true;
		mCurrentPage = 1;
		adapter.clear();
		view.showRightLoading();
		view.hideRightError();
		// Cancels the pending request so a stale page cannot land in the cleared adapter.
		mEpgVolleyFactory.stop();
		LogUtils.d(TAG, "reLoadFilter");
		mEpgVolleyFactory.downloaDatas(UrlValue.sChannel, view.getType(), mCurrentPage, "time", "", "",
				mSelectTag);
	}

	@Override
	public void reLoadOrder(String key) {
		mSelectOrder = key;
		isLoading = true;
		view.reloadSetUi();
		LogUtils.d(TAG, "reLoadOrder mSelectTag: " + mSelectTag + " mSelectOrder:" + mSelectOrder);
		isClear = true;
		mCurrentPage = 1;
		adapter.clear();
		view.showRightLoading();
		view.hideRightError();
		view.resetRowLines();
		mEpgVolleyFactory.stop();
		LogUtils.d(TAG, "reLoadOrder");
		mEpgVolleyFactory.downloaDatas(UrlValue.sChannel, view.getType(), mCurrentPage, "time", "", "",
				view.getCatalogParam());
	}

	@Override
	public void loadMore() {
		LogUtils.d(TAG, "isLoading:" + isLoading);
		// For example, with mCurrentPage 3 and mMaxPage 3 nothing is requested.
		if (isLoading || mCurrentPage >= mMaxPage) {
			return;
		}
		// Offline, the page number is left unchanged, and an error is reported only when the list
		// is scrolled to the bottom.
		if (!NetWorkUtil.isNetworkAvailable(AtvUtils.sContext) || !NetWorkUtil.isConnected()) {
			LogUtils.d(TAG, "neterror");
			if (view.isRecyclerViewBottom()) {
				LogUtils.d(TAG, "isRecyclerViewBottom true");
				view.handleError(mCurrentPage);
			}
			return;
		}
		isClear = false;
		isLoading = true;
		view.hideRightError();
		// The page is advanced before the request; the error listener steps it back on failure.
		mCurrentPage = mCurrentPage + 1;
		LogUtils.d(TAG, "loadMore");
		isLoadMore = true;
		mEpgVolleyFactory.downloaDatas(UrlValue.sChannel, view.getType(), mCurrentPage, "time", "", "",
				view.getCatalogParam());
	}

	@Override
	public void detachView() {
		mEpgVolleyFactory.cancelAll();
	}

	Response.ErrorListener mEpgErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			LogUtils.d(TAG, "error:" + error);
			view.hidePbCenter();
			view.hideRightLoading();
			isLoading = false;
			// A failed page 1 after the categories are known shows the error in the right pane;
			// other failures go to handleError with the page number.
			if ((itemValues != null) && (!itemValues.isEmpty()) && (mCurrentPage == 1)) {
				view.showRightError();
			} else {
				view.handleError(mCurrentPage);
			}
			// Undoes loadMore's increment so the next loadMore asks for the same page again. A
			// failed page 1 stays at 1.
			if (mCurrentPage > 1) {
				mCurrentPage--;
			}
		}
	};

	/**
	 * Applies the parsed page to the adapter. On a reload it clears and refills, then adds
	 * recommendations and rebuilds the row map. Otherwise it appends. A new span lookup is
	 * installed each time so spans follow the current items.
	 */
	private void handleResponse() {
		if (isClear) {
			adapter.clearAndReload(filted);
			mCountRecommend = adapter.addRecommend(recommendList);
			if (recommendList != null) {
				mRealCountRecommend = recommendList.size();
			}
			handlerMap();
			isClear = false;
		} else {
			adapter.addAll(filted);
		}
		if (isFirst) {
			LogUtils.d(TAG, "requestleftallfocus");
			view.requestLeftIndexFocus(mSelectTag);
			mCountRecommend = adapter.addRecommend(recommendList);
			if (recommendList != null) {
				mRealCountRecommend = recommendList.size();
			}
			handlerMap();
		} else {// isloadmore
			// An empty page 1 outside a first load shows the right-pane error.
			if ((filted == null || filted.size() == 0) && mCurrentPage == 1) {// 刷新页，空页
				view.showRightError();
			}
		}

		// Layout type 6 takes 4 of 6 cells and type 2 takes 2. The last item, if neither, fills
		// the whole row. Missing items take 1.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int spanSize = 1;
				VideoBaseInfo info = adapter.getItem(position);
				if (info == null) {
					return 1;
				}
				if (String.valueOf(info.getList_layout_type()).equals("6")) {
					spanSize = 4;
				} else if (String.valueOf(info.getList_layout_type()).equals("2")) {
					spanSize = 2;
				} else if (position == (adapter.getItemCount() - 1)) {
					spanSize = 6;
				}

				return spanSize;
			}
		});
		view.setRowLines();
	}

	/**
	 * Maps each 1-based row to the index of the last recommendation that ends in it. For example,
	 * types 6, 2 and 1 give running cells 4, 6 and 7, so map(1)=1 and map(2)=2. mCountRecommend
	 * ends at 7.
	 */
	private void handlerMap() {
		map.clear();
		mCountRecommend = 0;
		for (int i = 0; i < recommendList.size(); i++) {
			HomeItemBlockCms flagCms = recommendList.get(i);
			VideoBaseInfo object = flagCms.toVideo();
			if (Integer.toString(object.getList_layout_type()).equals("6")) {
				mCountRecommend = mCountRecommend + 4;
			} else if (Integer.toString(object.getList_layout_type()).equals("2")) {
				mCountRecommend = mCountRecommend + 2;
			} else {
				mCountRecommend = mCountRecommend + 1;
			}
			if (mCountRecommend % 6 != 0) {
				map.put(mCountRecommend / 6 + 1, i);
			} else {
				map.put(mCountRecommend / 6, i);
			}
		}
	}

	@Override
	public String getmSelectOrder() {
		return mSelectOrder;
	}

	private int getmCount() {
		return mCount + mCountRecommend;
	}

	/**
	 * Rounds up the cell total to whole rows. With 20 items and 7 recommendation cells this gives
	 * 27 cells, which is 4 full rows plus 1, so 5.
	 */
	@Override
	public int getAllLines() {
		int sl = getmCount() / 6;

		int le = getmCount() % 6 > 0 ? 1 : 0;

		return sl + le;
	}

	private SparseIntArray map = new SparseIntArray();

	/**
	 * A recommendation position returns the first row whose last index is at least that position;
	 * SparseIntArray.get yields 0 for missing rows. Later positions are treated as one cell each
	 * after the recommendation cells. With 3 blocks, 7 cells and position 5, this gives
	 * 5-3+7+1=10, which is row 2.
	 */
	@Override
	public int getSelectLines(int position) {
		LogUtils.d(TAG, map + " position:" + position);
		LogUtils.d(TAG, "mSelectTag :" + mSelectTag + " view.gettype:" + view.getType());

		if (map != null) {
			if (position < mRealCountRecommend) {
				for (int i = 0; i < map.size(); i++) {
					if (position <= map.get(i + 1)) {
						return i + 1;
					}
				}
			}
			int sl = (position - mRealCountRecommend + mCountRecommend + 1) / 6;

			int le = (position - mRealCountRecommend + mCountRecommend + 1)
					% 6 > 0 ? 1 : 0;

			return sl + le;
		} else {
			return position / 6 + 1;
		}
	}

	@Override
	public VideoListAdapter getAdapter() {
		return this.adapter;
	}

	/**
	 * Lets the view read or reset the paging flag that the home listener uses to decide whether to
	 * move focus.
	 */
	public boolean isLoadMore() {
		return isLoadMore;
	}

	public void setLoadMore(boolean pIsLoadMore) {
		isLoadMore = pIsLoadMore;
	}
}
