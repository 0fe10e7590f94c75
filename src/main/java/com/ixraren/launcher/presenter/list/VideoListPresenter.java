/*
 * Drives a paged, filterable video grid: it requests program pages for a category tag and sort
 * order through EpgListVolleyFactoryTmp, and its response listener fills a VideoListAdapter laid
 * out in a six-column grid. attachView must run first, then firstLoad fetches page 1 together with
 * the category filter list and recommendation blocks. reLoadFilter and reLoadOrder restart at page
 * 1 and replace the adapter contents, while loadMore appends the next page. The shared flags
 * isLoading, isFirst and isClear tell the listener which kind of request it is answering.
 * handlerMap, getSelectLines and getAllLines turn adapter positions and counts into grid rows for
 * the view.
 */
package com.ixraren.launcher.presenter.list;

import android.support.v7.widget.GridLayoutManager;
import android.util.SparseIntArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.gson.epg.list.EpgListFilterObj;
import com.ixraren.common.data.gson.epg.list.EpgListVolleyFactoryTmp;
import com.ixraren.common.data.gson.epg.list.OttEpgObj;
import com.ixraren.common.data.gson.ottepg.HomeItemBlockCms;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.presenter.IPresenter;
import com.ixraren.launcher.view.list.ListRecyclerView;
import com.ixraren.launcher.view.list.VideoListAdapter;
import com.ixraren.launcher.view.list.VideoListMvpView;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter implements IPresenter<VideoListMvpView> {
    private String TAG = "VideoListActivity";

    private VideoListMvpView view;
    private ListRecyclerView.CustomLayoutManager gridLayoutManager;
    private VideoListAdapter adapter;

    private String mSelectTag;
    private String mSelectOrder = "0";
    private int mCurrentPage = 1;
    /**
     * Upper page bound for loadMore; each successful response overwrites it with its total page
     * count, so page 2 may be requested before any total is known.
     */
    private int mMaxPage = 2;
    /**
     * Total program count from the last response; getmCount adds the recommendation cells to it to
     * size the grid.
     */
    private int mCount = 0;

    /**
     * Programs from the latest response, or null when it had none; handleResponse either replaces
     * the adapter contents with it or appends it.
     */
    ArrayList<VideoBaseInfo> filted = null;
    List<EpgListFilterObj.ItemValues> itemValues = new ArrayList<>();

    private EpgListVolleyFactoryTmp mEpgVolleyFactory;
    private boolean isLoading = false;
    /**
     * Set only by firstLoad and cleared at the end of handleResponse; while set, the response also
     * rebuilds the filter list, subtitle, title and recommendation rows.
     */
    private boolean isFirst = false;
    /**
     * Set by reLoadFilter and reLoadOrder so the next response replaces the adapter contents
     * instead of appending; cleared once that replacement is done.
     */
    private boolean isClear = false;
    private ArrayList<HomeItemBlockCms> recommendList;

    Response.Listener<OttEpgObj> mEpgResponseListenner = new Response.Listener<OttEpgObj>() {
        @Override
        public void onResponse(OttEpgObj response) {
            isLoading = false;
            view.hidePbCenter();
            view.hideRightLoading();
            // Any error code other than 1000 counts as a failure; a null response skips this check
            // and goes on with empty data.
            if(response != null && response.getErrorCodeNum() != 1000){
                view.handleError(mCurrentPage);
                return;
            }
            // Reset first so a response without programs leaves filted null rather than re-adding
            // the previous page's items.
            filted = null;

            if (response != null && response.getData() != null && response.getData().getList_program() != null && !response.getData().getList_program().isEmpty()) {
                filted = response.getData().getList_program();
            }
            if (isFirst && response != null && response.getData() != null && response.getData().getList_category() != null && !response.getData().getList_category().isEmpty()) {
                itemValues.clear();
                itemValues.addAll(response.getData().getList_category());
                boolean find = false;
                // The subtitle shows the key of the category whose val matches the selected tag,
                // ignoring case; if none matches, the first category's key and the response's
                // category name are used instead.
                for (EpgListFilterObj.ItemValues item : itemValues) {
                    if (item.val.equalsIgnoreCase(mSelectTag)) {
                        view.setSubTitle(item.key);
                        find = true;
                        break;
                    }

                }
                if (!find && itemValues.size() != 0) {
                    view.setSubTitle(itemValues.get(0).key);
                    view.setTitle(response.getData().getCategory_name());
                }

            }

            if (response != null) {
                mCount = response.getTotal_datas();
                mMaxPage = response.getTotal_pages();
            }


            if (response != null && response.getData() != null&&response.getData().getList_navigation_block() != null){
                recommendList=response.getData().getList_navigation_block();
            }else{
                recommendList=null;
            }
            handleResponse();
        }
    };

    /**
     * Applies the stored response to the UI: it replaces or appends adapter items, adds
     * recommendations on a first load or a reload, and installs a span lookup that sizes each cell
     * from its layout type.
     */
    private void handleResponse() {
        view.notifyListSetUI();
        LogUtils.d(TAG, "isFirst:" + isFirst);
        view.setIsCanShowMenu(true);
        if (isFirst) {
            view.notifyLeftFilterListSet(itemValues);
        }
        if (isClear) {
            // Replace path for filter and order reloads: the adapter was cleared, so the
            // recommendation blocks are added again and the row map is rebuilt.
            adapter.clearAndReload(filted);
            mCountRecommend = adapter.addRecommend(recommendList);

            if (recommendList!=null) {mRealCountRecommend = recommendList.size();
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

            if (recommendList!=null) {mRealCountRecommend = recommendList.size();
            }
            handlerMap();
        } else if ((filted == null||filted.size()==0) &&mCurrentPage==1) {
            // Reached only when this is not a first load and page 1 came back empty; an empty
            // later page leaves the list as it is.
            view.showRightError();
        }
        isFirst = false;
        // Of the grid's six columns, layout type 6 takes 4, type 2 takes 2, the last adapter item
        // spans the whole row, and everything else, including a null item, takes 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                int spanSize = 1;
                VideoBaseInfo item = adapter.getItem(position);
                if (null != item) {
                    if ("6".equals(String.valueOf(item.getList_layout_type()))) {
                        spanSize = 4;
                    } else if ("2".equals(String.valueOf(item.getList_layout_type()))) {
                        spanSize = 2;
                    } else if (position == adapter.getItemCount() - 1) {
                        spanSize = 6;
                    }
                }
                return spanSize;
            }
        });

        view.setRowLines();
    }

    //存放推荐recommend和position显示字段
    private SparseIntArray map ;
    /**
     * Grid cells taken by the recommendation blocks, as recomputed by handlerMap; getmCount adds
     * it to the program count and getSelectLines uses it to offset positions.
     */
    private int mCountRecommend = 0;
    /**
     * Number of recommendation blocks; getSelectLines treats positions below this count as
     * recommendations.
     */
    private int mRealCountRecommend = 0;

    /**
     * Rebuilds map from recommendList by adding up the cells each block takes (4 for type 6, 2 for
     * type 2, otherwise 1). Under the 1-based row where the running total ends, it stores the
     * index of the last block ending on that row. For types 6,1,1,2 the totals are 4, 5, 6 and 8,
     * which fall in rows 1, 1, 1 and 2, so map becomes {1:2, 2:3} and mCountRecommend ends at 8.
     */
    private void handlerMap() {
        map.clear();
        mCountRecommend=0;//由于mCountRecommend是一个累加的变量，因此要计算其详值，否则会于正常情况下出现错误
        if (recommendList == null) {
            return;
        }
        for (int i = 0; i < recommendList.size(); i++) {
            HomeItemBlockCms se = recommendList.get(i);
            VideoBaseInfo base = se.toVideo();
            if ("6".equals(Integer.toString(base.getList_layout_type()))){//横条的情况
                mCountRecommend = mCountRecommend + 4;
            }else if ("2".equals(Integer.toString(base.getList_layout_type()))){//大图竖图的样式
                mCountRecommend = mCountRecommend + 2;
            }else{
                mCountRecommend++;
            }
            // Rows are rounded up, so a total of 5 lands in row 1, 6 still in row 1, and 8 in row
            // 2.
            if (mCountRecommend % 6 != 0) {
                map.put((mCountRecommend / 6 + 1), i);
            } else {
                map.put((mCountRecommend / 6), i);
            }
        }
    }


    public VideoListPresenter() {
        map = new SparseIntArray();
    }

    Response.ErrorListener mEpgErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.d(TAG, "error:" + error);
            view.hidePbCenter();
            view.hideRightLoading();
            isLoading = false;

            // With a category list already loaded, a failed first page shows the right-side error;
            // every other failure goes to handleError.
            if (itemValues != null && !itemValues.isEmpty() && mCurrentPage == 1) {
                view.showRightError();
            } else {
                view.handleError(mCurrentPage);
            }
            // Undoes the increment made by loadMore, so the next loadMore asks for the same page
            // again.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
        }
    };

    public VideoListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void attachView(VideoListMvpView mvpView) {
        view = mvpView;
        mEpgVolleyFactory = new EpgListVolleyFactoryTmp();
        mEpgVolleyFactory.setHttpEventLisenner(mEpgResponseListenner);
        mEpgVolleyFactory.setHttpErrorLisenner(mEpgErrorListener);
        // Six spans per row; the span lookup in handleResponse and the row arithmetic in
        // getAllLines and getSelectLines assume this count.
        gridLayoutManager = new ListRecyclerView.CustomLayoutManager(view.getContext(), 6, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        // An existing adapter is kept when the view is attached again.
        if (adapter == null) {
            adapter = new VideoListAdapter(filted);
        }
        view.initRecycleView(gridLayoutManager, adapter);

    }

    /**
     * Needs attachView first, which creates the factory. It resets to page 1 and order "0" and
     * takes the tag from the view; isFirst makes the response also fill the left filter list and
     * the recommendations.
     */
    public void firstLoad() {
        view.reloadSetUi();
        isLoading = true;
        isFirst = true;
        mCurrentPage = 1;
        mSelectOrder = "0";
        mSelectTag = view.getType();
        mEpgVolleyFactory.downloaDatas(view.getType(), mCurrentPage, mSelectOrder);
        view.showPBCenter();
        view.hideRightError();
    }

    /**
     * Switches the category tag and keeps the current order. The adapter is emptied at once, and
     * isClear makes the response replace its contents.
     */
    public void reLoadFilter(String select) {
        view.reloadSetUi();
        mSelectTag = select;
        isLoading = true;
        isClear = true;
        mCurrentPage = 1;
        adapter.clear();
        view.showRightLoading();
        view.hideRightError();
        mEpgVolleyFactory.stop();
        mEpgVolleyFactory.downloaDatas(select, mCurrentPage, mSelectOrder);

    }

    public String getmSelectOrder() {
        return mSelectOrder;
    }

    /**
     * Does the same restart as reLoadFilter, but for the sort order: it keeps the current tag and
     * also calls resetRowLines.
     */
    public void reLoadOrder(String select) {
        mSelectOrder = select;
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
        mEpgVolleyFactory.downloaDatas(mSelectTag, mCurrentPage, mSelectOrder);

    }

    /**
     * Appends the next page. It does nothing while a request is in flight or once the last known
     * page is reached. With no network it reports an error only when the list is scrolled to the
     * bottom, and the page does not advance.
     */
    public void loadMore() {
        LogUtils.d(TAG, "isLoading:" + isLoading);
        if (isLoading || mCurrentPage >= mMaxPage) {
            return;
        } else {
            if (!NetWorkUtil.isNetworkAvailable(AtvUtils.sContext) || !NetWorkUtil.isConnected()) {
                LogUtils.d(TAG,"neterror");
                if (view.isRecyclerViewBottom()){
                    LogUtils.d(TAG,"isRecyclerViewBottom true");
                    view.handleError(mCurrentPage);
                }
                return;
            }
        }
        isClear = false;
        isLoading = true;
        view.hideRightError();
        // The page is bumped before the request, and the error listener rolls it back on failure.
        mCurrentPage++;
        mEpgVolleyFactory.downloaDatas(mSelectTag, mCurrentPage, mSelectOrder);

    }

    @Override
    public void detachView() {
        mEpgVolleyFactory.cancelAll();
    }

    /**
     * Total grid cells: each program takes one cell, plus the cells taken by recommendations.
     */
    private int getmCount() {
        return mCount+mCountRecommend;
    }

     /**
      * Rows needed for all cells, rounded up: 20 programs plus 8 recommendation cells make 28,
      * which is 4 full rows and a partial one, so 5.
      */
     public int getAllLines() {
            //设置行数
            int allItem = getmCount();
            int allLines = allItem / 6;
            if (allItem % 6 > 0) {
                allLines++;
            }
            return allLines;
        }

    //拿到当前的行数
    public int getSelectLines(int position) {

        LogUtils.d(TAG,"" + map + " position:" + position);
        LogUtils.d(TAG, "mSelectTag :" + mSelectTag + " view.gettype:" + view.getType());
        int selecrtLines = 0;

            if (map != null){
                // For a recommendation position, the row is the first map row whose last-ending
                // block index is at least the position; SparseIntArray.get returns 0 for a missing
                // row.
                if (position < mRealCountRecommend){
                    for (int i = 0; i < map.size(); i++) {
                        if (position <=map.get(i+1)){
                            selecrtLines = i + 1;
                            return selecrtLines;
                        }
                    }
                }
                // Otherwise each program counts as one cell after the recommendation cells, which
                // gives a 1-based cell number rounded up to a row: with 4 blocks filling 8 cells,
                // position 4 gives 4-4+8+1 = 9, so row 2.
                int tempSelect = position - mRealCountRecommend + mCountRecommend + 1;
                selecrtLines = tempSelect / 6;
                if (tempSelect % 6 > 0) {
                    selecrtLines++;
                }
            }else{
                selecrtLines = position / 6 + 1;
            }

        return selecrtLines;

    }

}
