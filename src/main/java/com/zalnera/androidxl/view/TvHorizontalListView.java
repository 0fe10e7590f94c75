package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidxl.view.horizontallistview.AbsHorizontalListView;

/**
 * Paged horizontal list: when the selection reaches the last item and more may be loaded
 * (mLoadMoreEnabled), the subclass's loadData() is asked for the next page; the subclass calls
 * stopLoading() when the page has arrived. loadingData is set by the subclasses while they change
 * the adapter's data.
 */
public class TvHorizontalListView extends AbsHorizontalListView {

    /** The subclass is changing the adapter's data. */
    protected boolean loadingData;
    /** Reaching the last item asks for the next page. */
    protected boolean mLoadMoreEnabled;
    /** A next page has been asked for and has not arrived yet. */
    protected boolean mLoadingMore;
    /** No page has arrived since the list was (re)started. */
    protected boolean mFirstLoad = true;

    public TvHorizontalListView(Context context) {
        this(context, null);
    }

    public TvHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Requests the next page of data. */
    protected void loadData() {
    }

    /** The requested page has arrived (or failed). */
    public void stopLoading() {
        mLoadingMore = false;
        mFirstLoad = false;
    }

    /** The list holds no loading item at its end: a finished page only ends the loading state. */
    public void removeFooterView() {
        mLoadingMore = false;
    }

    /** Nothing to show: ends loading and shows the empty view, if one is set. */
    public void showEmptyView() {
        stopLoading();
        View emptyView = getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** Hook for a list that re-reads its stored records (StoreHorizontalListView); the base has nothing to re-read. */
    public void refreshStore() {
    }

    /** Releases the items when the list is torn down. */
    public void destroy() {
        mLoadingMore = false;
        setAdapter(null);
    }

    @Override
    public void onItemSelected(com.ixraren.launcher.view.horizontallistview.AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);
        if (mLoadMoreEnabled && !mLoadingMore && !loadingData && getAdapter() != null
                && position >= getAdapter().getCount() - 1) {
            mLoadingMore = true;
            loadData();
        }
    }
}
