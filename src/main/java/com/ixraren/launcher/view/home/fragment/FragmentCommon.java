/*
 * Runs one launcher home page: a six-column grid of content rows next to a vertical list of left
 * navigation entries, with a CommonPresenter building the page from HomePageDataCms. New data
 * arrives through refreshData, which only stores it and raises a flag. The next load(), once
 * onCreateView has run, finds the page data whose name matches this fragment's title and has the
 * presenter assemble it, which leads to the view callbacks such as removeLeftNavs, addLeftNavName
 * and updateAdapter. Focus moves between the nav list and the grid through the two direction
 * listeners and dispatchFocusEvent, which scroll the grid to the section of the focused nav entry
 * and highlight the entry of the focused grid item. For the page whose title equals
 * title_app_home, a ContentObserver on the local-app URI marks the page stale, and a delayed
 * handler message rebuilds it the next time the page becomes visible without focus.
 */
package com.ixraren.launcher.view.home.fragment;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.gson.ottepg.HomePageDataCms;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.mvpview.home.CommonMvpView;
import com.ixraren.launcher.presenter.home.CommonPresenter;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.HomeBackTopToastUtil;
import com.ixraren.launcher.view.coverflow.VelocityViewPager;
import com.ixraren.launcher.view.home.HomeLeftNav;
import com.ixraren.launcher.view.home.HomeLeftNavContainer;
import com.ixraren.launcher.view.home.HomeMainRecyclerView;
import com.ixraren.launcher.view.home.HomeRecommendRecylerView;

import java.util.ArrayList;

/**
 * Implements the direction listeners of both the grid and the nav container, so each reports edge
 * moves and focus changes back here to be routed to the other.
 */
public class FragmentCommon extends FragmentBase implements CommonMvpView, HomeMainRecyclerView.OnDirectionListener, HomeLeftNavContainer.OnDirectionListener {
    private static final String TAG = "FragmentCommon";
    /**
     * Read from the arguments in onAttach, before onCreateView compares it with title_app_home;
     * load() also uses it to find this page's data by name.
     */
    private String mTitle;
    private CommonPresenter mCommonPresenter;
    public HomeMainRecyclerView mRecyclerView;
    protected HomeLeftNavContainer homeLeftNavContainer;
    protected ImageView ivScrollMask;
    protected View mRootView;
    protected HomeMainAdapter2 mRecyclerViewAdapter;
    protected GridLayoutManager mGridLayoutManager;
    /**
     * Set by updateAdapter; scrollContent does nothing while this is still null, that is before
     * the first data has been bound.
     */
    protected SparseIntArray mNavRowMapping;
    /**
     * Passed to HomeMainAdapter2 only when the adapter is built, so setHandler must be called
     * before the first updateAdapter to reach the adapter.
     */
    protected Handler vstHandler;
    /**
     * When set and no new data is pending, updateAdapter refreshes a fixed range of items instead
     * of replacing all data; load() treats it like a pending refresh.
     */
    private boolean bRefreshedApp = false;
    /**
     * Raised by refreshData and consumed by load(), which clears it after reassembling the page.
     */
    private boolean bRefreshedWithNewData;
    /**
     * Raised by the local-app observer and consumed by onFragmentVisible, which then schedules a
     * reload.
     */
    private boolean bRefreshedLocalAppInfo = false;
    boolean isFirst = true;
    /**
     * isLoadingLocalApp keeps startAppLoader from starting overlapping loads until
     * MSG_LOADED_LOCAL_APP is handled; isPrepared becomes true at the end of onCreateView, and
     * load() does nothing before then.
     */
    private boolean isLoadingLocalApp, isPrepared;
    /**
     * Adapter position of the first item of nav section 1, recomputed by every updateAdapter call.
     */
    private int startCount = 12;
    /**
     * One-shot flag: leftNavRequestFocus(int) sets it so that the focus change it causes scrolls
     * without animation, and dispatchFocusEvent clears it after one use.
     */
    boolean bIsImmediately=false;
    private static final int MSG_LOADED_LOCAL_APP = 604;
    /**
     * The reload code is the load code plus one, so the two stay distinct.
     */
    private static final int MSG_RELOADED_LOCAL_APP = MSG_LOADED_LOCAL_APP + 1;
    private static final int REGULAR_APP_COUNT = 4;
    private LocalAppObserver mLocalAppObserver;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the message sent from the app_loader thread is handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Finishing a load only clears the busy flag, so that the next content change can
            // start another load.
            if (msg.what == MSG_LOADED_LOCAL_APP) {
                Log.d(TAG, "handleMessage local app data changed.");
                if(mCommonPresenter!=null){
                    LogUtils.d(TAG, "frequentedAppData: handler");
                }
                isLoadingLocalApp = false;
            }else if(msg.what == MSG_RELOADED_LOCAL_APP){
                if(mCommonPresenter!=null){
                    mCommonPresenter.assembleData(mPageData);
                }
            }
        }
    };
    /**
     * Copied from bRefreshedWithNewData in load(); it forces updateAdapter to replace all data,
     * and it is cleared once the adapter is created or its data is set.
     */
    private boolean isNewData = false;

    /**
     * Stores the title under "key_title" in the arguments, where onAttach reads it back.
     */
    public static FragmentCommon newInstance(String title) {
        final Bundle args = new Bundle();
        args.putString("key_title", title);
        FragmentCommon fragment = new FragmentCommon();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView start  inflater ");
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept until onDestroyView clears it, so repeated onCreateView calls
        // before then reuse the same view tree.
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_common_layout, container, false);
        }

        // The presenter is created once per fragment instance and outlives view destruction;
        // attaching this as its view lets it call back the CommonMvpView methods.
        if(mCommonPresenter==null){
            mCommonPresenter= new CommonPresenter();
            mCommonPresenter.attachView(this);
        }

        findViews(mRootView);
        // Only the app-home page observes local-app changes; the same title check gates the reload
        // logic in onFragmentVisible and onFragmentInvisible.
        if(mTitle!=null && mTitle.equals(TvApplication.getContext().getString(R.string.title_app_home))){
            register();
        }
        // Set last, so load() never runs against views that findViews has not bound.
        isPrepared=true;
        return mRootView;
    }

    protected void findViews(View rootView) {
        mRecyclerView = (HomeMainRecyclerView) rootView.findViewById(R.id.rv_recommend);
        mRecyclerView.setOnDirectionListener(this);
        // The pool comes from LauncherNew, so item views can be reused across the grids of
        // different pages.
        mRecyclerView.setRecycledViewPool(LauncherNew.RECYCLED_VIEW_POOL);


        homeLeftNavContainer = (HomeLeftNavContainer) rootView.findViewById(R.id.f_left_nav_container);
        homeLeftNavContainer.setmDirectionListener(this);
        // The host activity must be a LauncherNew, otherwise the cast throws.
        homeLeftNavContainer.setDelegate((LauncherNew) getActivity());
        ivScrollMask = (ImageView) rootView.findViewById(R.id.iv_scroll_mask);

        mRecyclerView.setScrollStateChangeListener(new HomeMainRecyclerView.ScrollStateChangeListener() {
            @Override
            public void onRecyclerViewStateChanged(int newState) {
                // While the list drags or settles, ImageLoader is paused and the mask is shown;
                // both states return together when scrolling goes idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The RecyclerView has stopped scrolling
                        ImageLoader.getInstance().resume();
                        ivScrollMask.setVisibility(View.INVISIBLE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // The user is actively dragging the RecyclerView
                        ImageLoader.getInstance().pause();
                        ivScrollMask.setVisibility(View.VISIBLE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Momentum scroll in progress
                        ImageLoader.getInstance().pause();
                        ivScrollMask.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }

    /**
     * Does not rebuild anything: it stores the data and marks a refresh pending for the next
     * load(). pageData must not be null, since its page name is logged first.
     */
    @Override
    public void refreshData(HomePageDataCms pageData) {
        LogUtils.d(TAG, "refreshData pageData  = " + pageData.getPage_name());
        bRefreshedWithNewData = true;
        this.mPageData = pageData;
        isFirst = true;
        if (isVisible()){
            LogUtils.d(TAG, "refreshData showTopNavState");
            ((LauncherNew) getActivity()).showTopNavState();
        }
    }

    @Override
    public void removeLeftNavs() {
        // The container's focus state is cleared before its nav children are removed, ahead of new
        // entries being added.
        homeLeftNavContainer.clearFocusView();
        homeLeftNavContainer.llNavContainer.removeAllViews();
    }

    @Override
    public void addLeftNavName(final String second_nav, LinearLayout.LayoutParams params) {
        // Inflated without a parent, so the item takes its layout from the params passed to
        // addView.
        final HomeLeftNav leftNav = (HomeLeftNav) LayoutInflater.from(TvApplication.getContext()).inflate(R.layout.home_left_nav_item, null);
        leftNav.setTitle(second_nav);
        homeLeftNavContainer.llNavContainer.addView(leftNav, params);
    }

    @Override
    public void updateAdapter(final ArrayList<SparseArray<HomeItemCms>> allHomeItems, SparseIntArray navRowMapping, SparseIntArray eachRowViewCount) {
        LogUtils.d(TAG, "navRowMapping:" + navRowMapping.toString());
        LogUtils.d(TAG, "eachRowViewCount:" + eachRowViewCount.toString());
        startCount = 0;
        int num = 0;
        // If section 1 is missing or maps to row 0, num stays 0 and startCount stays 0.
        if (navRowMapping.get(1) != 0) {
            num = navRowMapping.get(1);
        }
        for (int i = 0; i < num; i++) {
            Integer integer = eachRowViewCount.get(i);
            // SparseIntArray.get returns 0 for a missing key, so rows absent from eachRowViewCount
            // add nothing.
            startCount += integer == null ? 0 : integer;
        }
        LogUtils.d(TAG, "startCount:" + startCount);

        //setting adapter
        if (mRecyclerViewAdapter == null) {
            // The adapter is built once per view and is reused by later calls; onDestroyView drops
            // it so a new view gets a fresh one.
            mRecyclerViewAdapter = new HomeMainAdapter2(getActivity(), allHomeItems, vstHandler);
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
            // Clearing isNewData here means a freshly built adapter still takes the
            // partial-refresh branch below when bRefreshedApp is set.
            isNewData = false;
        }


        //setting layout manager here
        if (mGridLayoutManager == null) {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false) {
                @Override
                public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // A downward search lays out the rows below (a row under the screen is not laid
                    // out yet) and moves to the next one; at the bottom of the grid there is none,
                    // and null keeps focus where it is.
                    if (focusDirection == View.FOCUS_DOWN) {
                        View next = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
                        return next != focused ? next : null;
                    }
                    return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
                }
            };

            // Each adapter position holds a SparseArray of items. One item with element_style "2"
            // takes 2 of the 6 spans, any other single item takes 1, a pair takes 1, and any other
            // count takes the full row of 6. For example, three style-"2" entries fill one row.
            // The lookup reads the allHomeItems list captured when the layout manager was first
            // built.
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = 0;
                    SparseArray<HomeItemCms> itemSparseArray = allHomeItems.get(position);
                    int count = itemSparseArray.size();
                    if (count == 1) {
                        String layout_type = itemSparseArray.get(0).getElement_style();
                        if ("2".equals(layout_type)) {
                            spanSize = 2;
                        } else {
                            spanSize = 1;
                        }
                    } else if (count == 2) {
                        spanSize = 1;
                    } else {
                        spanSize = 6;
                    }
                    return spanSize;
                }
            });
            mRecyclerView.setLayoutManager(mGridLayoutManager);
        }

        Log.d(TAG, "updateAdapter: bRefreshedApp="+bRefreshedApp+" startCount="+startCount+" isNewData="+isNewData);
        // With an app refresh and no new page data, only the nine positions starting at startCount
        // are redrawn; for example, with startCount 9 that is positions 9 to 17. Every other case
        // replaces the whole data set.
        if(bRefreshedApp && !isNewData){
            mRecyclerViewAdapter.notifyItemRangeChanged(startCount, 9);
        }else {
            mRecyclerViewAdapter.setAllData(allHomeItems);
            isNewData=false;
        }

        // Stored so that scrollContent can run; the grid also needs the mapping to turn views into
        // sections.
        mNavRowMapping = navRowMapping;

        mRecyclerView.setmNavRowMapping(navRowMapping);
        mRecyclerView.setmEachRowViewCount(eachRowViewCount);
        // After a rebuild, the nav highlight is synced with whichever grid item currently holds
        // focus.
        View focus = mRecyclerView.findFocus();
        if(focus!=null) {
            leftIndicatorStatus(focus);
        }
    }

    @Override
    public void dispatchFocusEvent(View oldFocus, View newFocus) {
        LogUtils.d(TAG, "dispatchFocusEvent: oldFocus = " + oldFocus + "  newFocus = " + newFocus);
        if (homeLeftNavContainer != null && homeLeftNavContainer.llNavContainer != null) {
            // The value is -1 when newFocus is not a nav entry, and scrollContent then skips
            // scrolling.
            final int newIndex = homeLeftNavContainer.llNavContainer.indexOfChild(newFocus);
            homeLeftNavContainer.dispatchChildFocusChange(oldFocus, newFocus);
            // The order matters: the nav updates its own state first, then the grid scrolls to the
            // section, then the grid handles the focus change, and finally the highlight is
            // recomputed.
            scrollContent(newIndex,bIsImmediately);

            // Reset at once, so that only the single focus change caused by
            // leftNavRequestFocus(int) scrolls instantly.
            bIsImmediately=false;
            mRecyclerView.dispatchFocusEvent(oldFocus, newFocus);
            leftIndicatorStatus(newFocus);
        } else {
            LogUtils.d(TAG, "homeLeftNavContainer is null");
        }
    }

    /**
     * If the view belongs to the grid, its section's nav entry is highlighted; a section of -1
     * leaves the highlight unchanged. Any view outside the grid, including a nav entry, clears the
     * nav state.
     */
    private void leftIndicatorStatus(View newFocus){
        if(newFocus!=null) {
            int focusIndexInRv = mRecyclerView.getSpecifiedViewPosition(newFocus);
            if (focusIndexInRv != -1) {
                int focusSection = mRecyclerView.getSectionWithView(newFocus);
                if (-1 != focusSection) {
                    homeLeftNavContainer.showIndex(focusSection);
                }
            } else {
                homeLeftNavContainer.clearState();
            }
        }
    }

    /**
     * Copies the grid's current section and the matching nav title into static LauncherNew fields,
     * which outlive this fragment.
     */
    public void resetTitleSelection() {
        if (mRecyclerView != null && homeLeftNavContainer != null) {
            LauncherNew.HOME_SAVE_VER_TITLE = homeLeftNavContainer.getTitleInSection(mRecyclerView.getCurrentSelectedSection());
            LauncherNew.HOME_SAVE_VER_SELECTION = mRecyclerView.getCurrentSelectedSection();
            LogUtils.d(TAG, "HOME_SAVE_VER_TITLE:" + LauncherNew.HOME_SAVE_VER_TITLE);
            LogUtils.d(TAG, "HOME_SAVE_VER_TITLE:" + mRecyclerView.getCurrentSelectedSection());
        }
    }

    /**
     * Returns -1 when the view has not been created.
     */
    public int getRecyCurSelectedSection() {
        int curSelectedSection;
        if (mRecyclerView == null) {
            curSelectedSection = -1;
        } else {
            curSelectedSection = mRecyclerView.getCurrentSelectedSection();
            LogUtils.d(TAG, "getRecyCurSelectedSection: " + curSelectedSection);
        }
        return curSelectedSection;
    }


    public int getRecyChildFocusdViewIndex() {
        int childFocusdViewIndex;
        if (mRecyclerView == null) {
            childFocusdViewIndex = -1;
        } else {
            childFocusdViewIndex = mRecyclerView.getFocusdChildViewIndex();
            LogUtils.d(TAG, "getRecyFocusdChildViewIndex: " + childFocusdViewIndex);
        }
        return childFocusdViewIndex;

    }

    /**
     * lastFocusViewPos is an adapter position; subtracting the first visible position turns it
     * into a child index. For example, with the first visible item at 8 and lastFocusViewPos 11,
     * child 3 takes focus if the target section has at least 3 items. Otherwise focus falls back
     * to child 0, or to child 1 when child 0 is not VISIBLE. Only the first branch can return
     * true, even though the fallbacks also move focus.
     */
    public boolean requestRecyChildFocus(int targetSection,int lastFocusViewPos) {
        boolean isRequestSuccess = false;
        if (mRecyclerView != null) {
            int requestPos = lastFocusViewPos - mRecyclerView.getFirstVisibleItemPosition();
            View requestView = mRecyclerView.getChildAt(requestPos);
            boolean isFirstViewVisible = true;
            // isFirstViewVisible turns false only when the request lands on child 0 and that child
            // is not VISIBLE.
            if(requestPos == 0 && requestView != null){
                if (requestView.getVisibility() == View.VISIBLE) {
                    isFirstViewVisible = true;
                } else {
                    isFirstViewVisible = false;
                }
            }
            LogUtils.e(TAG,"requestRecyChildFocus lastFocusViewPos = "+lastFocusViewPos+" requestPos = "+requestPos+" requestView = "+requestView);
            if (requestPos > 0 && requestView!=null && requestPos <= getRowViewCount(targetSection)) {
                isRequestSuccess = requestView.requestFocus();
            } else if(isFirstViewVisible){
                if(mRecyclerView.getChildAt(0)!=null){
                    mRecyclerView.getChildAt(0).requestFocus();
                }
            } else{
                if(mRecyclerView.getChildAt(1)!=null){
                    mRecyclerView.getChildAt(1).requestFocus();
                }
            }
        }
        return isRequestSuccess;
    }

    /**
     * Returns 0 when the view has not been created.
     */
    public int getRowViewCount(int targetSection) {
        int curCount;
        if (mRecyclerView == null) {
            curCount = 0;
        } else {
           curCount =  mRecyclerView.getItemCountBySection(targetSection);
            LogUtils.d(TAG,"getItemCountBySection : "+curCount);
        }
        return curCount;
    }

    public int getLeftNavChildCount() {
        int count;
        if (homeLeftNavContainer != null && homeLeftNavContainer.llNavContainer!=null) {
            count  = homeLeftNavContainer.llNavContainer.getChildCount();
            LogUtils.d(TAG,"getLeftNavChildCount : "+count);
        }  else {
            count = 0;
        }
        return count;
    }

    public boolean isLeftNavHasFocus() {
        // Needs the view to exist, because homeLeftNavContainer is bound in findViews.
        return homeLeftNavContainer.hasFocus();
    }

    /**
     * An out-of-range section is ignored. The work is posted, so it runs after the pending layout
     * pass. For an index above 5, focus first goes to entry 5 and the container is told of a
     * 5-to-target change before the target itself takes focus.
     */
    public void leftNavRequestFocus(final int targetSection) {
        LogUtils.d(TAG, "leftNavRequestFocus target section:"+targetSection);
        if (targetSection >= 0 && targetSection < getLeftNavChildCount()) {
            homeLeftNavContainer.post(new Runnable() {
                @Override
                public void run() {
                    bIsImmediately=true;
                    if(targetSection>5) {
                        homeLeftNavContainer.llNavContainer.getChildAt(5).requestFocus();
                        leftNavRequestFocus(homeLeftNavContainer.llNavContainer.getChildAt(5),homeLeftNavContainer.llNavContainer.getChildAt(targetSection));
                    }
                    homeLeftNavContainer.llNavContainer.getChildAt(targetSection).requestFocus();
                }
            });

        }
    }

    /**
     * Only notifies the container of the change, posted to its queue; it does not move focus
     * itself.
     */
    public void leftNavRequestFocus(final View oldFocus,final View newFocus){
        homeLeftNavContainer.post(new Runnable() {
            @Override
            public void run() {
                homeLeftNavContainer.dispatchChildFocusChange(oldFocus, newFocus);
            }
        });
    }

    /**
     * Focuses the first grid child; when no child has been laid out yet, the list itself is asked
     * to take focus.
     */
    @Override
    public boolean requestDefaultFocus() {
        boolean isRequestSuccess = false;
        if (mRecyclerView != null) {
            if(mRecyclerView.getChildAt(0)!=null) {
                isRequestSuccess = mRecyclerView.getChildAt(0).requestFocus();
            }else{
                isRequestSuccess = mRecyclerView.requestFocus();
            }
            LogUtils.d(TAG, "requestDefaultFocus isRequestSuccess = " + isRequestSuccess);
        }
        return isRequestSuccess;
    }

    @Override
    public void recycleViewHasFocus(boolean hasFocus) {
        mRecyclerView.onHasFocusChange(hasFocus);
    }

    /**
     * Scrolls by the difference between the target y of the nav index and the current y. For
     * example, a target of 1200 and a current position of 300 scroll down by 900 pixels. An index
     * of -1, or a call before any mapping exists, does nothing.
     */
    public void scrollContent(int newIndex,boolean isImmediately) {

        LogUtils.d(TAG, "scrollContent "+ newIndex);
        if (mNavRowMapping != null && newIndex >= 0) {
            int yTargePosition = mRecyclerView.getyTargetPosition(newIndex);
            int yCurrentPosition = mRecyclerView.getCurrentYPosition();

            int yOffset = yTargePosition - yCurrentPosition;
            LogUtils.d(TAG, "yTargetPosition = " + yTargePosition + "  yCurrentPosition = " + yCurrentPosition + " yOffset = " + yOffset);
            if(isImmediately){
                mRecyclerView.scrollBy(0, yOffset);
            }else {
                mRecyclerView.smoothScrollBy(0, yOffset);
            }
            // Only for section 1 on the recommend subtype of the grid: if a cover-flow pager is
            // inside it, its point indicator is hidden.
            if(newIndex==1 && mRecyclerView instanceof HomeRecommendRecylerView){
                VelocityViewPager viewPager = (VelocityViewPager) mRecyclerView.findViewById(R.id.view_pager_cover_flow);
                if(viewPager!=null){
                    viewPager.setPointVisibility(false);
                }
            }
        }
    }

    /**
     * Leaving the grid at its top hands focus to the activity, which focuses the current page
     * title.
     */
    @Override
    public void OnDirectionUpOutOfRecyclerView() {
        Log.d(TAG, "OnDirectionUpOutOfRecyclerView() called, this = [" + this + "]");
        ((LauncherNew) getActivity()).requestCurrentPageTitle();
    }

    /**
     * targetSection must be a valid nav index; getChildAt returns null otherwise, and requestFocus
     * would then throw.
     */
    @Override
    public void OnDirectionLeftOutOfRecyclerView(int targetSection) {
        LogUtils.d(TAG, "OnDirectionLeftOutOfRecyclerView target section:"+targetSection);
        homeLeftNavContainer.llNavContainer.playSoundEffect(SoundEffectConstants.CLICK);
        homeLeftNavContainer.llNavContainer.getChildAt(targetSection).requestFocus();
    }

    private class LocalAppObserver extends ContentObserver {

        public LocalAppObserver() {
            // The Handler is created on the thread that builds the observer, so onChange is
            // delivered there.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.d(TAG, "onChange");
            // The stale mark is recorded even if a load is already running, so onFragmentVisible
            // can still schedule the reload.
            bRefreshedLocalAppInfo = true;
            startAppLoader();
        }
    }

    /**
     * The null check keeps repeated onCreateView calls from registering twice; unregister in
     * onDestroy removes it, so it spans view recreation.
     */
    private void register() {
        if (mLocalAppObserver == null) {
            mLocalAppObserver = new LocalAppObserver();
            getContext().getContentResolver().registerContentObserver(Constants.CONTENT_URI_LOCAL_APP, true, mLocalAppObserver);
        }
    }

    private void unregister() {
        if (mLocalAppObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mLocalAppObserver);
            mLocalAppObserver = null;
        }
    }


    @Override
    public void onFragmentInvisible() {
        LogUtils.d(TAG, "onFragmentInvisible, title = [" + mTitle + "], this = [" + this + "]");
        if(homeLeftNavContainer!=null)
            homeLeftNavContainer.clearFocus();
        if(mTitle!=null && mTitle.equals(TvApplication.getContext().getString(R.string.title_app_home))){
            if (mHandler.hasMessages(MSG_RELOADED_LOCAL_APP)) {
                bRefreshedLocalAppInfo = true;
            }
            mHandler.removeMessages(MSG_RELOADED_LOCAL_APP);
        }
    }

    @Override
    public void onFragmentVisible() {
        LogUtils.d(TAG, "onFragmentVisible, title = [" + mTitle + "], this = [" + this + "]");
        super.onFragmentVisible();
        HomeBackTopToastUtil.attachTarget();
        if(mTitle!=null && mTitle.equals(TvApplication.getContext().getString(R.string.title_app_home))){
            if (!mRecyclerView.hasFocus() && !homeLeftNavContainer.hasFocus() && bRefreshedLocalAppInfo) {
                mHandler.sendEmptyMessageDelayed(MSG_RELOADED_LOCAL_APP, 400);
                bRefreshedLocalAppInfo = false;
            }
        }

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() called, title = [" + mTitle + "], this = [" + this + "]");
        // The observer is removed here, not in onDestroyView, matching a registration that lasts
        // across view recreation.
        unregister();


        super.onDestroy();
    }

    @Override
    public void scrollContentView(int offset) {
        mRecyclerView.smoothScrollBy(0, offset);
    }

    /**
     * The thread only posts MSG_LOADED_LOCAL_APP after 1000 ms. Further content changes during
     * that window find the busy flag set and start no new thread, so they merge into the one load.
     */
    private void startAppLoader() {
        if (!isLoadingLocalApp) {
            Log.d(TAG, "startAppLoader before");
            isLoadingLocalApp = true;
            Thread loader = new Thread("app_loader") {
                @Override
                public void run() {
                    Log.d(TAG, "startAppLoader now");
                    mHandler.sendEmptyMessageDelayed(MSG_LOADED_LOCAL_APP, 1000);
                }
            };
            loader.start();
        }
    }

    /**
     * Jumps to position 0 without animation; it does nothing before a layout manager is set.
     */
    @Override
    public void scrollRvTop() {
        if(mRecyclerView!=null && mRecyclerView.getLayoutManager()!=null){
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * Removes messages whose codes come from the model-level Constants; the 604 and 605 codes are
     * not touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mHandler != null){
            mHandler.removeMessages(com.ixraren.launcher.model.home.Constants.MSG_HANDLE_START_VST_LOADING);
            mHandler.removeMessages(com.ixraren.launcher.model.home.Constants.MSG_HANDLE_START_VST);
        }
    }

    /**
     * Must run before the first updateAdapter, because the handler is handed over only when the
     * adapter is constructed.
     */
    public void setHandler(Handler vstHandler) {
        this.vstHandler = vstHandler;
    }

    /**
     * Turns the first view of the section into a child index by subtracting the adapter position
     * of the first attached child. For example, if the first child is at 8 and the section starts
     * at 12, child 4 takes focus. A section starting above the screen clamps to 0 and focuses the
     * first attached child.
     */
    @Override
    public void onRightDirectionOfNavContainer(int currentSection) {
        View view = mRecyclerView.getChildAt(0);
        int firstViewIndex = mRecyclerView.getSpecifiedViewPosition(view);

        int targetViewIndex = mRecyclerView.getFirstViewInSection(currentSection);
        LogUtils.d(TAG,"current section:"+currentSection+"firstViewIndex:"+firstViewIndex+"--targetViewIndex:"+targetViewIndex);
        int offset = targetViewIndex - firstViewIndex;
        offset = offset < 0? 0 : offset;

        View childAt = mRecyclerView.getChildAt(offset);
        if(childAt != null){
            childAt.requestFocus();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs the arguments set by newInstance; getArguments() would otherwise be null.
        mTitle = getArguments().getString("key_title");
        Log.d(TAG, "onAttach() called with: context = [" + context + "], title = [" + mTitle + "], this = [" + this + "]");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach() called, title = [" + mTitle + "], this = [" + this + "]");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged() called with: hidden = [" + hidden + "], title = [" + mTitle + "], this = [" + this + "]");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "], title = [" + mTitle + "], this = [" + this + "]");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart() called, title = [" + mTitle + "], this = [" + this + "]");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop() called, title = [" + mTitle + "], this = [" + this + "]");
    }

    /**
     * Clears the refresh flags and drops the view-bound adapter and layout manager, so the next
     * onCreateView builds fresh ones. The presenter and the observer are kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //reset refresh state
        bRefreshedWithNewData = false;
        bRefreshedApp = false;
        bRefreshedLocalAppInfo = false;

        mRootView = null;
        mRecyclerViewAdapter = null;
        mGridLayoutManager = null;


        Log.d(TAG, "onDestroyView() called, title = [" + mTitle + "], this = [" + this + "]");
    }

    @Override
    public void load() {
        if (isPrepared) {
            LogUtils.d(TAG, "load() bRefreshedWithNewData start  " + bRefreshedWithNewData + "  title = "+getArguments().getString("key_title")+" has focus "+mRecyclerView.hasFocus()+" bRefreshedApp :"+bRefreshedApp);
            if(bRefreshedWithNewData){
                // isNewData mirrors whether this load carries new page data, which makes
                // updateAdapter replace everything.
                isNewData = true;
            }else{
                isNewData = false;
            }
            if (bRefreshedWithNewData || bRefreshedApp) {
                String title = getArguments().getString("key_title");
                for (HomePageDataCms data : LauncherNew.mHomeData.getData().getHomePageDataCmses()) {
                    if (data.getPage_name().equals(title)) {
                        mPageData = data;
                        break;
                    }
                }
                LogUtils.d(TAG, "frequentedAppData: load title    " + title);
                mCommonPresenter.assembleData(mPageData);
                bRefreshedWithNewData = false;
                bRefreshedApp = false;
            }
            LogUtils.d(TAG, "load() bRefreshedWithNewData end   " + bRefreshedWithNewData);
        }
    }


    private void refresh() {
        if (homeLeftNavContainer == null) {
            bRefreshedWithNewData = false;
        }else{
            String title = getArguments().getString("key_title");
            LogUtils.d(TAG, "frequentedAppData: refresh");
            mCommonPresenter.assembleData(mPageData);
            bRefreshedWithNewData = true;
        }
    }

    @Override
    public void resetLeftNavContainer() {
        if (homeLeftNavContainer != null) {
            homeLeftNavContainer.resetScrollView();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isIntercept = false;
        if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){//if keycode is down key direction
            View focus = homeLeftNavContainer.findFocus();
            if(focus instanceof HomeLeftNav && homeLeftNavContainer.llNavContainer.getChildCount()!=0){
                //if last item is focused,intercept down event
                int section = homeLeftNavContainer.llNavContainer.indexOfChild(focus);
                if(section == homeLeftNavContainer.llNavContainer.getChildCount()-1){
                    isIntercept = true;
                }
            }
        }
        return isIntercept;
    }

    /**
     * After 2 s it scrolls to nav section 1; after 4 s it focuses adapter position 11 if that item
     * is attached, and otherwise the first child. For example, with the first child at position 5,
     * child 6 is focused.
     */
    public void factoryTest() {
        homeLeftNavContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    scrollContent(1,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);

        homeLeftNavContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                View v = mRecyclerView.getChildAt(0);
                int position = mRecyclerView.getSpecifiedViewPosition(v);
                int offset = 11 - position;
                if (mRecyclerView.getChildAt(offset + 0) != null) {
                    boolean result = mRecyclerView.getChildAt(offset + 0).requestFocus();
                    LogUtils.d(TAG,"result:"+result);

                } else {
                    mRecyclerView.getChildAt(0).requestFocus();
                }
            }
        }, 4000);
    }
}
