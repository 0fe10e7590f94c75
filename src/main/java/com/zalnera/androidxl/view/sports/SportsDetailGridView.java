/*
 * A TvGridView that shows SportBaseInfo rows and asks for the next page when the user reaches the
 * end, through a LoadMoreCallback that the owner sets.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.view.TvGridView;
import com.ixraren.common.data.epg.sport.SportBaseInfo;

import java.util.ArrayList;

public class SportsDetailGridView extends TvGridView{
    private LoadMoreCallback loadMoreCallback;
    private TvGridViewAdapter adapter;
    public SportsDetailGridView(Context context){
        this(context,null);
    }
    
    public SportsDetailGridView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    
    public SportsDetailGridView(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public final void setLoadMoreListener(LoadMoreCallback callback){
        this.loadMoreCallback = callback;
    }
    
    @Override
    protected final void onReachEnd(){
        // With no callback set, reaching the end does nothing.
        if (loadMoreCallback != null)
            loadMoreCallback.onLoadMore();
    }
    
    /**
     * The first call wraps datas in a new adapter. Later calls ignore their argument and only
     * notify, so new rows must be appended to the list passed the first time. Clearing
     * isLoadingMore after the refresh marks the pending page as delivered.
     */
    public final void fillData(ArrayList<SportBaseInfo> datas){
        if (adapter == null){
            adapter = new TvGridViewAdapter(getContext(), datas);
            setGridAdapter(adapter);                   
        }else {
            adapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
    }
}
