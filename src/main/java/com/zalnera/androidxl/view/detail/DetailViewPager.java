package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.ChannelDetailActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.detail.DetailPagerAdapter;
import com.ixraren.common.data.epg.detail.VodDetailObj;

import java.util.ArrayList;

public class DetailViewPager extends ViewPager {

    private Context context;
    private DetailPagerAdapter adapter;
    /**
     * Page order is fixed by the constructor: index 0 is the main view, index 1 the similar view.
     */
    private ArrayList<View> viewList = new ArrayList<View>(2);

    private DetailMainView mainView;
    private DetailSimilarView similarView;

    public DetailViewPager(Context context) {
        this(context, null);
    }

    public DetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = (DetailMainView) inflater.inflate(R.layout.detail_main_view, null, false);
        similarView = (DetailSimilarView) inflater.inflate(R.layout.detail_similar_view, null, false);

        viewList.add(mainView);
        viewList.add(similarView);
    }
    
    public final void destroyViews() {
        mainView.destory();
        similarView.destory();
    }
    
    public final void showDetail(VodDetailObj vodDetail) {
        mainView.initView(vodDetail);
        similarView.createView(ChannelDetailActivity.similarData);

        // The adapter is created on the first showDetail only; later calls reuse it over the same
        // two views and just ask the pager to refresh.
        if (adapter == null) {
            adapter = new DetailPagerAdapter(viewList);
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    
    public final void restartMainView() {
        mainView.restart();
    }
}
