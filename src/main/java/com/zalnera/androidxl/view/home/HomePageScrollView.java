/*
 * Lays out one home page as a horizontal scroller: createView builds a HomeMetroView child once
 * and fills it with HomeItemData made from HomeCellItemInfo, and later calls either rebuild it or
 * copy new values into the existing items. mHomeItemDataList mirrors the items of mMetroView in
 * order, which is what lets notifyView update item i from info i. After filling, a focus request
 * is posted when this page is the selected one. dispatchKeyEvent slows held left/right keys near
 * either edge with a three-state status and a delayed runnable on the shared Handler, and destroy
 * clears that Handler.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.home.HomeItemData;
import com.zalnera.androidxl.model.home.HomeMainFactory;
import com.zalnera.androidxl.tmvp.module.other.HomeActivity;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.MetroItemView;
import com.zalnera.androidxl.view.TvHorizontalScrollView;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;

import java.util.ArrayList;

/**
 * 页面级别的scrollview,包含View的新建、缓存、notify
 */
public class HomePageScrollView extends TvHorizontalScrollView {
    /**
     * Created on the first createView call and added as this scroll view's content; it stays null
     * until then, so notifyView, destroy and the key handling all check it before use.
     */
    public HomeMetroView mMetroView;//布局模块
    /**
     * One entry per item added to mMetroView, kept in the same order, so notifyView can pair entry
     * i with incoming info i.
     */
    public ArrayList<HomeItemData> mHomeItemDataList;//子模块的data
    /**
     * Set true at the end of every createView call and never reset here.
     */
    private boolean mIsCreated = false;//标识View是否已新建

    //滑动速率
    private static final int REFER_SLEEP = 80;
    /**
     * Length in milliseconds of each pause while a direction key is held near an edge.
     */
    private static final int MAX_SLEEP = 150; //越大，按左键越难配。。。
    /**
     * Throttle states: PREPARE waits for the next held key near an edge, GOING means a pause is
     * running and repeats are swallowed, and DONE means the pause ended so the next repeat passes
     * through.
     */
    private static final int SLEEP_STATUS_PREPARE = 1;
    private static final int SLEEP_STATUS_GOING = 2;
    private static final int SLEEP_STATUS_DONE = 3;
    private int mSleepStatus = SLEEP_STATUS_PREPARE;
    /**
     * Built by the thread that constructs the view, normally the main thread, so posted runnables
     * run there and may touch the views.
     */
    private Handler mHandler = new Handler();
    private Runnable mSleepRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends a pause; it is posted with the MAX_SLEEP delay only from dispatchKeyEvent.
            mSleepStatus = SLEEP_STATUS_DONE;
        }
    };

    public String mSelfTitle;//页面标题

    public HomePageScrollView(Context context) {
        this(context, null);
    }

    public HomePageScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //这句话大概意思是只绘制背景，而和背景无关的绘制都不执行,是否无关还没探究
        setWillNotDraw(true);
        //平滑滚动
        setSmoothScrollingEnabled(true);
        //绘制缓存的配置
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);

        // Created here so that notifyView and initMetroView can rely on a non-null list.
        mHomeItemDataList = new ArrayList<>();
    }

    /**
     * 新建view并初始化，已有view时刷新数据
     *
     * @param title                 页面标题
     * @param latestItemDataList    页面的子模块数据
     * @param currentPageItemNumber 页面索引
     */
    public void createView(String title, ArrayList<HomeCellItemInfo> latestItemDataList, int currentPageItemNumber) {
        // latestItemDataList must not be null, because its size is read here before any branch
        // runs.
        Log.d("HomePageScrollView", "        !!!!!createView           title=" + title + currentPageItemNumber + "infos=" + latestItemDataList.size() + "mMetroView" + mMetroView);
        mSelfTitle = title;
        // First call builds and fills the metro view. Later calls rebuild from scratch for the
        // page whose index equals HomeMasterLayout.mTvIndex, and update items in place for any
        // other page.
        if (mMetroView == null) {
            mMetroView = new HomeMetroView(getContext());
            addView(mMetroView);
            initMetroView(latestItemDataList, currentPageItemNumber);
        } else {
            if (currentPageItemNumber == HomeMasterLayout.mTvIndex) {
                // Both the views and the data list are emptied before refilling. Otherwise
                // initMetroView would append the new items after the old ones, and the list would
                // no longer line up with the children.
                mMetroView.clear();
                mMetroView.removeAllViews();
                mHomeItemDataList.clear();
                initMetroView(latestItemDataList, currentPageItemNumber);
            } else {//数据刷新
                notifyView(latestItemDataList, currentPageItemNumber);
            }
        }
        mIsCreated = true;
    }

    /**
     * 需要刷新的时候用这个，数据条数和布局类型都不变时逐项刷新，否则删除json缓存
     *
     * @param infos                 最新刷新的数据
     * @param currentPageItemNumber 页面索引
     */
    public void notifyView(ArrayList<HomeCellItemInfo> infos, int currentPageItemNumber) {
        Log.d("HomePageScrollView", "        notifyView       index    " + currentPageItemNumber);
        // Nothing is updated if createView has not yet built the metro view.
        if (mMetroView == null) {
            Log.e("HomePageScrollView", "       error: mMetroView is null ");
        } else {
            int len = mHomeItemDataList.size();
            // In-place update needs the same item count. For example, 8 held items and 9 incoming
            // ones skip the update entirely, delete the JSON cache and log each incoming title.
            if (infos.size() == len) {
                for (int i = 0; i < len; i++) {
                    HomeItemData homeItemData = mHomeItemDataList.get(i);
                    HomeCellItemInfo info = infos.get(i);
                    // A layout_type change cannot be applied in place, so the cache is deleted and
                    // the loop stops. Items before i keep their new values and later items keep
                    // the old ones; a mismatch at i = 3 leaves items 0 to 2 updated.
                    if (homeItemData.pageItem.layout_type != info.layout_type) {
                        Log.e("HomePageScrollView", "   error: layout_type is not same, can't  notifyView .   title is :" + info.title);
                        TvUtils.deleteJsonCache();
                        break;
                    } else {
                        // Fields are copied onto the existing HomeItemData rather than replacing
                        // it, so entry i in mHomeItemDataList stays the same object.
                        homeItemData.id = info.id;
                        homeItemData.pageItem.content_id = info.content_id;
                        homeItemData.pageItem.content_type = info.content_type;
                        homeItemData.pageItem.item_type = info.item_type;
                        homeItemData.pageItem.cover_img = info.cover_img;
                        homeItemData.pageItem.title = info.title;
                        homeItemData.pageItem.catalog_name = info.catalog_name;
                        homeItemData.pageItem.nav_id = info.nav_id;
                        homeItemData.pageItem.nav_name = info.nav_name;
                        homeItemData.pageItem.catalog_id = info.catalog_id;
                        homeItemData.pageItem.catalog_param = info.catalog_param;
                        homeItemData.pageItem.download_url = info.download_url;
                        homeItemData.pageItem.start_time = info.start_time;
                        homeItemData.pageItem.end_time = info.end_time;
                        homeItemData.pageItem.vsTitle = info.vsTitle;
                        homeItemData.pageItem.mark = info.mark;

                        homeItemData.pageItem.live_id = info.live_id;
                        homeItemData.pageItem.vod_id = info.vod_id;
                        homeItemData.pageItem.prevue_id = info.prevue_id;
                        homeItemData.pageItem.local_id = info.local_id;
                        homeItemData.pageItem.pay = info.pay;
                        homeItemData.pageItem.vip = info.vip;
                        homeItemData.pageItem.vipPrice = info.vipPrice;
                        homeItemData.pageItem.sportAction = info.sportAction;
                        homeItemData.pageItem.sportParmas = info.sportParmas;

                        // Runs only after every field is copied, so the derived data is built from
                        // the new values.
                        homeItemData.initSpecialData();
                        homeItemData.initSubClassData(info);
                        homeItemData.notifyViews();//主动刷新各个view
                    }
                }
            } else {
                Log.e("HomePageScrollView", "      error when notifyView     mSelfTitle:" + mSelfTitle + "      infos.size() == " + infos.size() + "mHomeItemDataList.size()=" + mHomeItemDataList.size());
                TvUtils.deleteJsonCache();
                for (int i = 0; i < infos.size(); i++) {
                    Log.e("HomePageScrollView", "       infos.title        " + infos.get(i).title);
                }
            }
        }
    }

    /**
     * Builds one HomeItemData per info through HomeMainFactory and adds it to mMetroView and to
     * mHomeItemDataList in the same order. It then asks for focus if this page is selected. The
     * first and last pages get fixed baseViewId values on their edge items.
     */
    public void initMetroView(ArrayList<HomeCellItemInfo> latestItemDataList, int currentPageItemNumber) {
        HomeItemData homeItemData;
        int size = latestItemDataList.size();
        for (int i = 0, len = size; i < len; i++) {//需要添加的子模块数
            homeItemData = HomeMainFactory.createHomeData(latestItemDataList.get(i));
            //特殊处理最上方数据的边距
            if (currentPageItemNumber == 0) {
                if (i == 0) {
                    homeItemData.baseViewId = 1991;
                }
                if (i == 1) {
                    if (latestItemDataList.get(0).layout_type != 1 && latestItemDataList.get(0).layout_type != 3) {
                        homeItemData.baseViewId = 1992;
                    }
                }
                if (i == 3) {
                    if (latestItemDataList.get(i).layout_type == 1 || latestItemDataList.get(i).layout_type == 3) {
                        homeItemData.baseViewId = 1996;
                    }
                }
            }
            //特殊处理最下方数据的边距
            if (currentPageItemNumber == TvApplication.homePageTitles.size() - 1) {
                if (i == size - 1) {
                    homeItemData.baseViewId = 1994;
                }
                if (i == size - 2) {
                    if (latestItemDataList.get(size - 1).layout_type != 1 && latestItemDataList.get(size - 1).layout_type != 3) {
                        homeItemData.baseViewId = 1993;
                    }
                }
            }
            //最后一项传true
            mMetroView.addMetroItem(homeItemData, i == len - 1);
            mHomeItemDataList.add(homeItemData);
        }
        requestChildFocus(currentPageItemNumber);
    }

    /**
     * Acts only when this page is the selected one. If it is the page saved in HomeActivity, the
     * child at the saved focus index gets focus; otherwise the first page focuses its first child.
     * Posting with no delay runs the request on a later loop pass, after the items just added, and
     * an index with no child is skipped.
     */
    private void requestChildFocus(final int index) {
        if (TvApplication.curSelectedPageIndex == index) {
            if (HomeActivity.HOME_SAVE_PAGE_INDEX == index) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        View view = mMetroView.getChildAt(HomeActivity.HOME_SAVE_FOCUS_INDEX);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                }, 0);
            } else if (index ==  HomeActivity.HOME_FIRST_PAGE_INDEX) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        View view = mMetroView.getChildAt(0);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                }, 0);
            }
        }
    }

    /**
     * Pending runnables are removed only when a metro view exists. Every post from createView and
     * from the key throttle happens after mMetroView is set.
     */
    public void destroy() {
        if (mMetroView != null) {
            mMetroView.destroy();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * The complicated work of smooth scrolling
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Held left/right presses (ACTION_DOWN with a repeat count above 0) go through the
        // throttle. Every other event resets the throttle to PREPARE and the repeat type to 0.
        boolean result = true;
        int scrollRange = getHorizontalScrollRange();
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() > 0) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Records the held direction in a static field of MetroItemView: 2 for right and 1
                // for left.
                MetroItemView.KEYEVENT_REPEAT_TYPE = 2;
                View focusChild = null;
                if (mMetroView != null) {
                    focusChild = mMetroView.getFocusedChild();
                }
                if (focusChild == null)
                    return super.dispatchKeyEvent(event);
                // This is near the right end, within one child width of the scroll range. For
                // example, range 1920, right 1700 and width 300 give 220 < 300. The first repeat
                // there starts a pause and is consumed, repeats during the pause are consumed, and
                // the first one after it resets to PREPARE and falls through to scroll.
                if (scrollRange - focusChild.getRight() < focusChild.getWidth()) {
                    if (mSleepStatus == SLEEP_STATUS_PREPARE) {
                        mSleepStatus = SLEEP_STATUS_GOING;
                        mHandler.postDelayed(mSleepRunnable, MAX_SLEEP);
                        return result;
                    } else if (mSleepStatus == SLEEP_STATUS_GOING) {
                        return result;
                    } else
                        mSleepStatus = SLEEP_STATUS_PREPARE;
                }
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                MetroItemView.KEYEVENT_REPEAT_TYPE = 1;
                View focusChild = null;
                if (mMetroView != null) {
                    focusChild = mMetroView.getFocusedChild();
                }
                if (focusChild == null)
                    return super.dispatchKeyEvent(event);
                // The same cycle applies at the left end, where the focused child starts less than
                // one child width from the content's left edge.
                if (focusChild.getLeft() < focusChild.getWidth()) {
                    if (mSleepStatus == SLEEP_STATUS_PREPARE) {
                        mSleepStatus = SLEEP_STATUS_GOING;
                        mHandler.postDelayed(mSleepRunnable, MAX_SLEEP);
                        return result;
                    } else if (mSleepStatus == SLEEP_STATUS_GOING) {
                        return result;
                    } else
                        mSleepStatus = SLEEP_STATUS_PREPARE;
                }
            }

            // Reached for repeats away from the edges, and for the single repeat let through after
            // each pause.
            result = super.dispatchKeyEvent(event);
        } else {
            if (mSleepStatus != SLEEP_STATUS_PREPARE)
                mSleepStatus = SLEEP_STATUS_PREPARE;
            //每次按键将状态值重置
            MetroItemView.KEYEVENT_REPEAT_TYPE = 0;
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    /**
     * Focuses this scroll view's own first child rather than an item inside mMetroView.
     */
    public void requestFirstChildFocus() {
        View child = getChildAt(0);
        if (child != null){
            child.requestFocus();
        }
    }

    /**
     * Exposes the protected computeHorizontalScrollRange so that dispatchKeyEvent can compare it
     * with the focused item's right side.
     */
    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public boolean isCreated() {
        return mIsCreated;
    }
}
