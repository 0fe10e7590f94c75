/*
 * A screen for one sports EPG list: a title, a row of filter tabs and a paged grid of videos.
 * initView stores the id and requests page 1 through VodSportListFactory, whose responses go to a
 * SportsDetailHttpHandler built on this view. The grid's end-of-list callback is a
 * SportsDetailLoadMoreCallback, also built on this view. Clicking a tab opens SportTagDialog for
 * that filter group. The picked value is written into the tab, joined with the other tabs' ids
 * into the filter string, and used to reload from page 1.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.sports.SportFilterTab;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.TabClickListener;
import com.zalnera.androidxl.view.TabView;
import com.zalnera.androidxl.view.TitleView;
import com.ixraren.common.data.epg.sport.SportBaseInfo;
import com.ixraren.common.data.epg.sport.SportFiltersInfo;
import com.ixraren.common.data.epg.sport.SportFiltersInfo$SportFilterInfo;
import com.ixraren.common.data.epg.sport.SportInfo;
import com.ixraren.common.data.epg.sport.VodSportListFactory;
import com.ixraren.common.data.utils.LogUtils;

import java.util.ArrayList;

public class SportsDetailMasterView extends RelativeLayout
    implements TabClickListener, SportFilterCallback {
    /**
     * Page size sent with each request.
     */
    private static final int COUNT = 16;
    private int mEpgId;
    /**
     * The last page requested. load increments it before checking, so the first request is for
     * page 1.
     */
    int mCurrentPage = 0;
    /**
     * The highest page load may request; clear resets it to 2.
     */
    int mMaxPage = 2;
    private VodSportListFactory factory;
    TabView mTabView;
    SportsDetailGridView mGridView;
    ArrayList<SportBaseInfo> gridViewdata = new ArrayList<SportBaseInfo>(32);
    ProgressBar mProgressBar;
    private int mTagSelectedIndex;
    Context mContext;
    /**
     * One tab per entry of sInfo.propsInfoList, in the same order, so a tab position also indexes
     * that list.
     */
    ArrayList<SportFilterTab> sTabDatas;
    private TitleView mTitle;
    SportInfo sInfo;
    
    public SportsDetailMasterView(Context context) {
        this(context, null);
    }

    public SportsDetailMasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        factory = new VodSportListFactory();
        factory.setHttpEventHandler(new SportsDetailHttpHandler(this));
    }
    
    /**
     * Joins the filterId of every tab whose id is not -1, with a trailing comma: ids 3, -1 and 7
     * give "3,7,". With no tabs the result is an empty string.
     */
    private String createFilter(){
        String result = "";
        StringBuilder sb = null;
        if (sTabDatas == null || sTabDatas.isEmpty()){
            return result;
        }else {
            sb = new StringBuilder();
            for (int i = 0; i < sTabDatas.size(); i++){
                int id = sTabDatas.get(i).filterId;
                if (id != -1){
                    sb.append(String.valueOf(id)).append(",");
                }
            }
            result = sb.toString();
        }
        return result;
    }
    
    /**
     * Builds the tabs once, one per filter group title. Later calls keep the existing tabs, and
     * with no filter groups sTabDatas stays null.
     */
    final void initTabData(){
        if (sTabDatas == null){
            if (sInfo != null && sInfo.propsInfoList != null
                    && !sInfo.propsInfoList.isEmpty()){
                sTabDatas = new ArrayList<SportFilterTab>(sInfo.propsInfoList.size());
                for (int i = 0; i < sInfo.propsInfoList.size(); i++){
                    final SportFiltersInfo info = sInfo.propsInfoList.get(i);
                    sTabDatas.add(new SportFilterTab(info.title));
                }
            }
        }
    }
    
    private void clear(){
        gridViewdata.clear();
        mCurrentPage = 0;
        mMaxPage = 2;
    }

    @Override
    public void clickCallBack(SportFiltersInfo$SportFilterInfo tag) {
        // onClick set mTagSelectedIndex before the dialog opened, so the value lands on the tab
        // that opened it.
        SportFilterTab item = sTabDatas.get(mTagSelectedIndex);
        item.name = tag.title;
        mTabView.setTabText(mTagSelectedIndex, item.name);
        item.filterId = tag.id;
        item.title = tag.title;
        // Reloading from page 1 drops the rows fetched under the old filter.
        loadFirst();
        String params = createUmengParams();
        // The event is sent only when at least one tab has a title.
        if (!TextUtils.isEmpty(params)){
            UMengUtils.onEvent(mContext, "SportsListFilter", "detail", params);
        }
    }
    
    public void destory(){
        if (sTabDatas != null){
            sTabDatas.clear();
            // Both steps run only when tabs were built.
            factory.cancel();
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {  
        boolean result = super.dispatchKeyEvent(event);
        // Keys that nothing else consumed go to the grid, so it can react even while another child
        // holds focus.
        if (!result){
            result = mGridView.dispatchKeyEvent(event);
        }
        return result;
    }
    
    /**
     * Must run after inflation, since mTitle is bound in onFinishInflate.
     */
    public void initView(int id, String title){
        mEpgId = id;
        mTitle.setText(title);
        loadFirst();
    }
    
    public void load(){
        // With the default limit this requests pages 1 and 2, then stops: the third call raises
        // mCurrentPage to 3, which fails the check, and no request is sent. The spinner is shown
        // only when a request goes out.
        if ((++mCurrentPage) <= mMaxPage){
            factory.downloaDatas(mEpgId, COUNT, mCurrentPage, createFilter());
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
    
    public void loadFirst(){
        // Clearing first restarts paging from page 1 with an empty list.
        clear();
        load();
    }
    
    @Override
    public void onClick(View view, int position) {
        mTagSelectedIndex = position;
        SportTagDialog sportTagDialog = new SportTagDialog(mContext);
        sportTagDialog.setTagData(sTabDatas.get(mTagSelectedIndex));
        sportTagDialog.setClickListener(this);
        // The tab and the filter group are picked by the same position, which relies on sTabDatas
        // matching the order of propsInfoList.
        sportTagDialog.showDialog(sInfo.propsInfoList.get(position));
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mProgressBar = (ProgressBar) findViewById(R.id.loading);
        mGridView = (SportsDetailGridView) findViewById(R.id.grid);
        // The item size matches SportsDetailGridItemView's cell: 30% of the screen width, scaled
        // by 1.2 and 0.8.
        mGridView.setItemWidth((int)(((int)(TvApplication.screenWidth* 3.0f/10)) * 1.2));
        mGridView.setItemHeight((int)(((int)(TvApplication.screenWidth* 3.0f/10)) * 0.8));
        mGridView.setLoadMoreListener(callback);
        mTitle = (TitleView) findViewById(R.id.title);
        mTabView = (TabView) findViewById(R.id.tab);
        mTabView.isAutoSelected(false);
        mTabView.setClickListener(this);
        mTabView.setPadding(0, 0, TvApplication.horizontalPadding, 0);
        // Marks the grid as this layout's focused child.
        this.requestChildFocus(mGridView, mGridView);
    }

    /**
     * Field initializers run during construction, before inflation calls onFinishInflate, so
     * callback is already set when it is handed to the grid.
     */
    private LoadMoreCallback callback = new SportsDetailLoadMoreCallback(this);
    

    /**
     * Titles of all tabs with non-empty titles, joined with commas and a trailing comma, for
     * example "Football,Final,". Returns null when there are no tabs.
     */
    private String createUmengParams() {
        if (sTabDatas == null || sTabDatas.isEmpty()){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sTabDatas.size(); i++){
            String string = sTabDatas.get(i).title;
            if (!TextUtils.isEmpty(string)){
                sb.append(string).append(",");
            }
        }
        String result = sb.toString();
        LogUtils.i("umeng_params",result);
        return result;
    }

}
