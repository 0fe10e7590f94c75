/*
 * Recommend tab that shows presenter-assembled rows in a six-column grid and auto-advances a
 * cover-flow ViewPager inside that grid. Data moves from refreshData, which stores the page data
 * and marks it pending, to load(), which runs after the view exists and the tab is the launcher's
 * current page. load() looks up the page by title in LauncherNew.mHomeData and passes it to
 * RecommendPresenter, whose updateAdapter callback fills the list. For the cover flow, initTimer
 * builds a Timer and task, and coverflowStart schedules that task every 3000 ms; each tick posts
 * HANDLEVIEWPAGER to the handler, which moves the pager. cancel() stops all of this on pause or
 * when the tab is hidden, so initTimer must run again before coverflowStart.
 */
package com.ixraren.launcher.view.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.gson.ottepg.HomePageDataCms;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.mvpview.home.RecommendMvpView;
import com.ixraren.launcher.presenter.home.RecommendPresenter;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.HomeBackTopToastUtil;
import com.ixraren.launcher.view.home.HomeLeftNavContainer;
import com.ixraren.launcher.view.home.HomeMainRecyclerView;
import com.ixraren.launcher.view.home.HomeRecommendRecylerView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 推荐列表
 */

public class FragmentRecommend extends FragmentCommon implements RecommendMvpView, HomeMainRecyclerView.OnDirectionListener, View.OnFocusChangeListener, HomeLeftNavContainer.OnDirectionListener  {
    private static final String TAG = "FragmentRecommend";

    private RecommendPresenter mRecommendPresenter;

    /**
     * True from refreshData until load() hands the data to the presenter; while it is set,
     * onCreateView does not call refreshData again.
     */
    private boolean bRefreshedWithNewData;

    /**
     * Set when a ScrollView gains focus and cleared by the delayed focus runnable in
     * onFragmentVisible.
     */
    private boolean focusReset = false;
    /**
     * Mirrors the last setUserVisibleHint value and is one of the gates in coverflowStart.
     */
    private boolean isVisibleFragment;
    /**
     * Rows as last delivered to updateAdapter; each SparseArray is one adapter position and is
     * read by the span lookup.
     */
    private ArrayList<SparseArray<HomeItemCms>> mAllHomeItems;
    /**
     * Becomes true only at the end of onCreateView; load() does nothing before then because the
     * views and presenter do not exist yet.
     */
    private boolean isPrepared = false;

    /**
     * Stores the title in the arguments; load() compares it with the launcher's current page title
     * to decide whether to assemble data.
     */
    public static FragmentRecommend newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(FragmentBase.ARG_KEY_TITLE, title);
        FragmentRecommend fragment = new FragmentRecommend();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView() called with: " + "inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");
        // The root view is inflated only once and reused across view re-creations until onDestroy
        // clears it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_recommend_layout, container, false);
        }

        // A new presenter is created and attached on every view creation so that its updateAdapter
        // callback reaches this instance.
        mRecommendPresenter = new RecommendPresenter();
        mRecommendPresenter.attachView(this);

        findViews(mRootView);

        // On first creation the flag is false, so refreshData(mPageData) marks the data as pending
        // and the next load() assembles it.
        if(!bRefreshedWithNewData){
            refreshData(mPageData);
        }
        // Set last so that load() cannot reach the presenter or list before both are ready.
        isPrepared = true;
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // A cancelled Timer cannot be scheduled again, so a fresh one is built before
        // coverflowStart tries to schedule it.
        initTimer();
        coverflowStart();
    }

    private Timer timer;
    private TimerTask task;


    /**
     * Calls cancel() first to drop any old timer and pending steps, then builds a new Timer and
     * task without scheduling them; coverflowStart does the scheduling.
     */
    private void initTimer() {
        cancel();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so the step is posted to the main thread handler.
                // Removing a pending step first keeps steps from piling up.
                handler.removeMessages(HANDLEVIEWPAGER);
                // Skips the step while the list has focus or the fragment is not visible, so the
                // pager does not move under the user.
                if (!mRecyclerView.hasFocus() && isVisible()) {
                    handler.sendEmptyMessage(HANDLEVIEWPAGER);
                }
            }
        };
    }

    /**
     * Timer.schedule throws if the same TimerTask is scheduled twice, so this flag blocks a second
     * schedule; only cancelTimer resets it.
     */
    private boolean isShedule = false;
    private final int HANDLEVIEWPAGER = 777;

    /**
     * 开始轮播图
     */
    private void coverflowStart() {
        if (mRecyclerView == null) {
            LogUtils.d(TAG, "coverflowStart: recycleview null");
            return;
        }
        LogUtils.d(TAG, "coverflowStart:  " + mRecyclerView.hasFocus() + "  isShedule:  " + isShedule + "  isVisible:  " + isVisibleFragment + "  timer :  " + timer);
        // Every gate must pass: the list is unfocused, nothing is scheduled yet, the user-visible
        // hint is true, a timer exists (created by initTimer and nulled by cancelTimer), and the
        // fragment is visible.
        if (!mRecyclerView.hasFocus() && !isShedule &&isVisibleFragment  && timer != null&&isVisible()) {
            // The first step comes after one duration, and later steps follow every duration.
            timer.schedule(task, duration, duration);
            isShedule = true;
        }
        LogUtils.d(TAG, "mRecyclerView.hasFocus():" + mRecyclerView.hasFocus());
    }

    private void cancelTimer() {
        LogUtils.d(TAG, "cancelTimer timer:" + timer);
        // Cancels both the timer and its task, clears the schedule flag and nulls the timer, so
        // coverflowStart cannot schedule again until initTimer runs.
        if (timer != null) {
            timer.cancel();
            if (task != null) {
                task.cancel();
            }
            isShedule = false;
            timer = null;
        }
    }

    /**
     * Interval in milliseconds, used both as the first delay and as the period between cover-flow
     * steps.
     */
    private final int duration = 3000;

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == HANDLEVIEWPAGER) {
                // The pager is looked up inside the list on every step; if it is absent, for
                // example because that row is not bound, the step is skipped.
                ViewPager viewPager = (ViewPager) mRecyclerView.findViewById(R.id.view_pager_cover_flow);
                if (viewPager != null) {
                    // Past the midpoint the pager jumps back a quarter of the count, and otherwise
                    // it advances by one. For example, with 400 pages, item 201 exceeds 200 and
                    // jumps to 101, while item 150 moves to 151.
                    if (viewPager.getCurrentItem() > viewPager.getAdapter().getCount() / 2) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - viewPager.getAdapter().getCount() / 4, true);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                }
            }


        }
    };

    @Override
    protected void findViews(View rootView) {
        super.findViews(rootView);
        ((HomeRecommendRecylerView) mRecyclerView).setCoverFlowRelativeOffset(80);
        ivScrollMask = (ImageView) rootView.findViewById(R.id.iv_scroll_mask);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivScrollMask.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.heightOf(-10);
        // Any focus change in the tree re-checks whether the cover flow can start, such as focus
        // leaving the list. The listener is removed in onDestroyView() and onDestroy().
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(rootViewFocusChange);

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
        // Pausing stops auto-advance; onResume restarts it through initTimer and coverflowStart.
        cancel();
    }

    /**
     * Besides the cover-flow timer and its messages, this also drops the two pending loading
     * messages on vstHandler.
     */
    private void cancel() {
        LogUtils.d(TAG, "cancelall handler:" + handler);
        cancelTimer();
        if (handler != null) {
            handler.removeMessages(HANDLEVIEWPAGER);
        }
        if (vstHandler != null) {
            vstHandler.removeMessages(Constants.MSG_HANDLE_START_VST_LOADING);
            vstHandler.removeMessages(Constants.MSG_HANDLE_START_VST);
        }
    }


    @Override
    public void onDestroyView() {
        // The listener is removed before super because mRootView is kept, and the next findViews
        // adds the listener to the same view again.
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(rootViewFocusChange);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "recommend destory");
        // The root view is cleared here so that the next onCreateView inflates a fresh layout.
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(rootViewFocusChange);
            mRootView = null;
        }
    }

    @Override
    public void refreshData(HomePageDataCms pageData) {
        Log.d(TAG, "refreshData() called with: " + "pageData = [" + pageData + "]， this = [" + this + "]");
        // Only marks the data as pending; the list is rebuilt later in load(), and a visible
        // fragment just refreshes the launcher's top navigation now.
        bRefreshedWithNewData = true;
        mPageData = pageData;
        if(isVisible()){
            LogUtils.d(TAG,"refreshData showTopNavState");
            ((LauncherNew)getActivity()).showTopNavState();
        }
    }

    @Override
    public void updateAdapter(final ArrayList<SparseArray<HomeItemCms>> allHomeItems, SparseIntArray navRowMapping, SparseIntArray eachRowViewCount) {
        Log.d(TAG, "updateAdapter() called with: " + "allHomeItems = [" + allHomeItems + "], navRowMapping = [" + navRowMapping + "], eachRowViewCount = [" + eachRowViewCount + "]");
        mAllHomeItems = allHomeItems;
        // The adapter and layout manager are created once; later calls only pass the new rows
        // through setAllData.
        if (mRecyclerViewAdapter == null) {
            mRecyclerViewAdapter = new HomeMainAdapter2(getActivity(), allHomeItems, vstHandler);
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
        }
        if (mGridLayoutManager == null) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 6, RecyclerView.VERTICAL, false) {
                @Override
                public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // For a failed downward search this returns null, so no view is offered below
                    // the last row; other directions keep the default behaviour.
                    if (focusDirection == View.FOCUS_DOWN) {
                        return null;
                    }
                    return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
                }
            };
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span rules for a 6-span grid: a lone item with element_style "2" takes 2
                    // spans, any other lone item takes 1, a pair takes 1, and any other count
                    // takes all 6. For example, a row of three items fills the full width.
                    int spanSize = 6;
                    SparseArray<HomeItemCms> itemSparseArray = mAllHomeItems.get(position);
                    int count = itemSparseArray.size();
                    if (count == 1) {
                        String layout_type = null;
                        if(itemSparseArray != null && itemSparseArray.size() > 0){
                            layout_type = itemSparseArray.get(0).getElement_style();
                        }
                        if("2".equals(layout_type)){
                            return 2;
                        }else{
                            return 1;
                        }
                    } else if (count == 2) {
                        spanSize = 1;
                    }
                    return spanSize;
                }
            });
            mRecyclerView.setLayoutManager(mGridLayoutManager);
        }
        // The same mapping goes both to the list and to the mNavRowMapping field.
        mRecyclerView.setmNavRowMapping(navRowMapping);
        mNavRowMapping = navRowMapping;
        mRecyclerView.setmEachRowViewCount(eachRowViewCount);
        mRecyclerViewAdapter.setAllData(allHomeItems);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void dispatchFocusEvent(View oldFocus, View newFocus) {
        super.dispatchFocusEvent(oldFocus, newFocus);
        if (newFocus instanceof ScrollView) {
            LogUtils.d(TAG, "need transfer focus view");
            // ScrollView得到焦点时，标记下次可见时需要重置焦点
            focusReset = true;
        }
    }

    public void requestRecyFocus() {
        if (mRecyclerView != null) {
            mRecyclerView.requestFocus();
        }
    }

    @Override
    public boolean requestDefaultFocus() {
        // Focuses the first child if one exists, otherwise the list itself; returns false when the
        // list is null.
        boolean isRequestSuccess = false;
        if (mRecyclerView != null) {
            if(mRecyclerView.getChildAt(0) != null){
                isRequestSuccess = mRecyclerView.getChildAt(0).requestFocus();
            }else{
                isRequestSuccess = mRecyclerView.requestFocus();
            }
            LogUtils.d(TAG, "requestDefaultFocus isRequestSuccess = " + isRequestSuccess);
        }
        return isRequestSuccess;
    }


    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        // Leaving the tab stops the cover flow exactly as onPause does.
        cancel();
    }

    @Override
    public void onFragmentVisible() {
        HomeBackTopToastUtil.attachTarget();
        // A fresh timer is needed because onFragmentInvisible or onPause may have cancelled the
        // previous one.
        initTimer();
        LogUtils.d(TAG, "onFragmentVisible focusRest:" + focusReset);
        coverflowStart();

        // After 100 ms the list regains focus and the top navigation is shown, but only if the
        // list has children; focusReset is cleared either way.
        if (focusReset && mRecyclerView != null) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView != null){
                        if(mRecyclerView.getChildAt(0) != null) {
                            mRecyclerView.requestFocus();
                            ((LauncherNew)getActivity()).showTopNavState();
                        }
                    }
                    focusReset = false;
                }
            }, 100);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated() called with: " + "view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded before super, which may run load(), so that coverflowStart sees the new value.
        isVisibleFragment = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void load() {
        if(isPrepared){
            String selectFragmentTitle = getTitle();
            // Uses the launcher's current page title when the host is LauncherNew; otherwise the
            // fragment's own title makes the check below pass.
            if(getLauncherActivity() != null){
                selectFragmentTitle = getLauncherActivity().getCurrentPageTitle();
            }
            LogUtils.d(TAG, "load() " + "selectFragmentTitle:" + selectFragmentTitle + ",current:" + getTitle());

            // 只有当前选中的页面才加载数据
            if(TextUtils.equals(getTitle(), selectFragmentTitle)){
                LogUtils.d(TAG, "load() " + "bRefreshedWithNewData start  " + bRefreshedWithNewData + "  title = " + getArguments().getString(ARG_KEY_TITLE));
                if(bRefreshedWithNewData){

                    String title = getArguments().getString(ARG_KEY_TITLE);
                    // Finds the page in the launcher's home data whose page_name equals this
                    // title; if none matches, mPageData keeps the value last given to refreshData.
                    for (HomePageDataCms data: LauncherNew.mHomeData.getData().getHomePageDataCmses()) {
                        if (data.getPage_name().equals(title)){
                            mPageData = data;
                            break;
                        }
                    }
                    mRecommendPresenter.assembleData(mPageData);
                    // Cleared so that later visibility changes do not reassemble the data until
                    // the next refreshData.
                    bRefreshedWithNewData = false;
                }
                LogUtils.d(TAG, "load() " + "bRefreshedWithNewData end   " + bRefreshedWithNewData );
            }
        }
    }


    /**
     * Re-runs coverflowStart on every focus change in the tree, so the cover flow resumes once
     * focus leaves the list and a timer exists.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener rootViewFocusChange = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            LogUtils.d(TAG, "onGlobalFocusChanged oldFocus:" + oldFocus + "  newFocus:" + newFocus);
            coverflowStart();
        }
    };
}
