/*
 * Home screen container that pairs a navigation tab strip with a view pager and implements the
 * loader holder's callback to fill both. After inflation the views are bound; choosing a tab moves
 * the pager, and a page change moves the tab highlight. When main layout data arrives, both
 * widgets are built from the same list, so tab i matches page i. When live data arrives, the page
 * whose left items contain the live-more content type is rebuilt in place. Static fields hold page
 * indices and the live-page flag shared with the loader holder.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.zalnera.androidxl.view.TvStatusBarView;
import com.zalnera.androidxl.view.navigationview.NavigationView;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;

import java.util.ArrayList;

public class HomeMasterLayout extends FrameLayout implements
        ViewPager.OnPageChangeListener,
        HomePageScrollTitleView.SelectChangedListener,
        NavigationView.SelectChangedListener,
        HomeMasterHandlers.HomeMasterCallback{
    final static String tag = "HomeMasterLayout";
    /**
     * getLiveIndex looks for a left item with this content type to find the live page.
     */
    private final static int LIEV_MORE_CONTENT_TYPE = 6 ; //直播更多的内容
    /**
     * Written by the loader holder's show-live handler; static, so every instance sees the same
     * flag.
     */
    public static boolean isTvShow = false; //是否直播
    public static int mHomeIndex;
    public static int mTvIndex = -1;
    public static int mCataIndex;
    public static int mLocalAppIndex;
    public static int mSystemIndex;
    private boolean layoutLoaded = false;

    HomeMasterHandlers mMasterHandlers;

    Context mContext;
    @BindView(R.id.tv_navi_layout)
    NavigationView mNaviView;
    @BindView(R.id.home_viewpage)
    public HomeViewPager mPageView;

    @BindView(R.id.top_status_bar_view)
    TvStatusBarView mTvStatusBarView;   //顶部状态栏

    HomeMasterLayout mSelf;

    /**
     * Fetched from the loader holder; a non-null main list also tells resume that a layout was
     * received once.
     */
    private ArrayList<HomeLayoutInfo> mMainItems;
    private ArrayList<HomeLayoutInfo> mLiveItems;

    public HomeMasterLayout(Context context) {
        this(context, null ,0);
    }

    public HomeMasterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMasterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Gets the shared holder; the context is kept there only if the holder had none.
        mMasterHandlers = HomeMasterHandlers.getInstance(context);
    }

    public void destroy(){
        // Also tears down the shared holder, so later getInstance calls start with a new one.
        mPageView.destroy();
        mMasterHandlers.destroy();
    }

    public void resume(){
        LogUtils.d(tag, "HomeMasterLayout");
        // Before any layout has arrived, resume refreshes nothing.
        if(mMainItems !=null){ //先用之前的数据
            LogUtils.d(tag, "HomeMasterLayout downloadDatasIfNecessary...");
            downloadDatasIfNecessary();
        }
        // Paired with autoFocusStop in pause.
        mNaviView.autoFocusStart();
    }

    public void pause(){
        mNaviView.autoFocusStop();
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the bound views below are used; until then they are null.
        ButterKnife.bind(this);
        // The cast truncates; for example, a padding of 26 gives 26 / 1.3 = 20.0, which becomes
        // 20.
        mNaviView.setItemPadding((int) (TvApplication.sTvNaviItemPadding / 1.3));
        mNaviView.setSelectChanngeListener(this);
        mPageView.setOnPageChangeListener(this);

        // The params are edited in place and assume a FrameLayout parent; any other params type
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTvStatusBarView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = TvApplication.sTvTabHeight;
        mTvStatusBarView.setPadding(TvApplication.sTvLeftMargin, 0, TvApplication.sTvLeftMargin, 0);
    }

    private void start(){
        // isFirstRun is checked first and clears its flag as a side effect, so the first-run path
        // can happen only on the very first start, and only when there is no network then.
        if(isFirstRun(getContext()) && !NetWorkUtil.isConnected()){  //只在没有网络的时候执行
            boolean runResult = doFirstRun();
            if(runResult ) {
                // Leaves the settings screen 3000 ms before the pager is shown; if launching
                // failed, the pager is shown at once.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startHome();
                    }
                }, 3000);
                return;
            }
        }

        startHome();
    }

    private boolean doFirstRun(){
        boolean result = true;

        LogUtils.d(tag, "doFirstRun");
        Intent intent = new Intent();
        // Explicit component in another package; if it cannot be started, the exception is caught
        // and reported as false.
        intent.setClassName("com.ixraren.setting", "com.ixraren.setting.WifiWork");
        intent.putExtra("firstrun",true);
        try{
            mContext.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public void startHome() {

        mPageView.setVisibility(VISIBLE);
    }



    /**
     * Returns true once, then stores false with a synchronous commit, so every later call returns
     * false until the preferences are cleared.
     */
    public boolean isFirstRun(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("atv_config", Context.MODE_PRIVATE);
        boolean isFirst = pref.getBoolean("firsttime", true);
        if (isFirst) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("firsttime", false);
            editor.commit();
        }

        return isFirst;
    }


    @Override
    public void onChange(int index) {
        // Called on tab selection; the pager follows, and the global index records the choice.
        mPageView.setCurrentItem(index);
        //设置全局 选中页号
        TvApplication.curSelectedPageIndex = index ;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step with swipes.
        mNaviView.tabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Focus entering this layout goes to the pager, not to the tabs.
        return mPageView.requestFocus(direction, previouslyFocusedRect);
    }

    public void downloadDatasIfNecessary(){
        mMasterHandlers.downloadDatasIfNecessary();
    }

    private void reloadCommonViewById(int id, Object obj){
        View v = findViewById(id);
        LogUtils.i(tag, "reloadCommonViewById : [id="+id+"]"+v);
        // A missing id gives null, which matches neither type, so nothing is reloaded; views of
        // other types are ignored too.
        if(v instanceof HomeCommonView){
            HomeCommonView commonView = (HomeCommonView)v;
            commonView.reloadData(obj);
        }else if(v instanceof HomeItemViewReloadable){
            HomeItemViewReloadable reloadable = (HomeItemViewReloadable)v;
            reloadable.reloadData(obj);
        }


    }

    /*******************************************  加载完毕   *********************************/
    @Override
    public void reloadHome() {

    }

    @Override
    public void reloadLayout() {

    }

    @Override
    public void reloadMainHome() {
        LogUtils.d(tag, "reloadMainHome");
        mMainItems = mMasterHandlers.getMainItems();
        // On a null or empty list the existing views are left untouched.
        if(mMainItems != null && !mMainItems.isEmpty()) {
            LogUtils.d(tag, "reloadLayout data ok");
            mNaviView.createView(mMainItems);
            mPageView.createView(mMainItems);
        }else{
            LogUtils.d(tag, "reloadLayout data failed...");
        }


    }



    @Override
    public void reloadCata() {

    }

    @Override
    public void reloadLive() {
       // Gets -1 when there is no live list or no entry matches.
       int liveIndex = getLiveIndex();
       if(liveIndex >= 0){
           //liveIndex 代表直播应该在首页创建的位置
           LogUtils.d(tag, "reloadLive mLiveItems.get(2).nav_name="+mLiveItems.get(liveIndex).nav_name +"liveIndex="+liveIndex);

           HomeLayoutInfo liveInfos = mLiveItems.get(liveIndex);
           // Example: if entry 2 has a left item of content type 6, page 2 is rebuilt with entry
           // 2's nav_name and layout.
           if(liveInfos!=null) mPageView.createView(mLiveItems.get(liveIndex).nav_name, liveIndex, liveInfos);
       }

    }

    @Override
    public void addLive() {

    }

    @Override
    public void removeLive() {

    }



    //获取直播的位置

    int getLiveIndex(){
        // Also refreshes the mLiveItems field that reloadLive indexes afterwards.
        mLiveItems = mMasterHandlers.getLiveItems();
        if(mLiveItems==null || mLiveItems.isEmpty() ){
            return -1;
        }

        // The first matching entry wins; each entry's left_item list is read without a null check.
        for(int i=0;i<mLiveItems.size() ;i++){
            LogUtils.d(tag, "reloadLive i"+i);
            ArrayList<HomeCellItemInfo> leftItemInfos = mLiveItems.get(i).left_item;

            for(int k = 0; k<leftItemInfos.size();k++){
                if(leftItemInfos.get(k).content_type == LIEV_MORE_CONTENT_TYPE){
                    return i;
                }
            }
        }

        return -1;
    }

}
