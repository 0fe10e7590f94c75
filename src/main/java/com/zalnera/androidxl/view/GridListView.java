/*
 * Shows the videos of a BaiKeInfo people result in a grid, split by type into five lists that a
 * GridMasterLayout switches between. callbackSucess turns the response into ChannelBean lists,
 * opens the first non-empty list through changeView, and passes all lists to the layout's
 * updateUI. callbackFailed clears the result and reports nulls. setMasterLayout must run before
 * either callback, and before changeView with a stored result, because they call the layout
 * without a null check. The item-selected listener keeps mSelected current for the right-arrow
 * handling in onKeyDown.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.ixraren.launcher.base.BaseListItemView;
import com.zalnera.androidxl.model.baike.GridMasterLayout;
import com.zalnera.androidxl.tmvp.module.baike.data.BaiKeInfo;
import com.ixraren.common.data.epg.actors.ChannelBean;

import java.util.ArrayList;
import java.util.List;

public class GridListView extends BaseGridView {

    private static final String TAG = "GridListView";
    private GridMasterLayout mGridMasterLayout;
    /**
     * Last position reported by the item-selected listener; onKeyDown treats it as the current
     * selection.
     */
    private int mSelected = 0;
    /**
     * 1 to 5 for the list changeView shows, 6 otherwise.
     */
    private int mCurrentChannel;
    /**
     * Item count of the shown list, which onKeyDown uses as the grid size.
     */
    private int mCurrentChannelSize = 0;
    @SuppressWarnings("unused")
    private String mPeopleID;
    private GridAdapter mGridAdapter;
    private BaiKeInfo mBaiKeInfo;
    /**
     * Per-type lists filled by callbackSucess: type "1" goes to movie, "2" to TV, "4" to show, "3"
     * to cartoon and "75099" to VIP.
     */
    private ArrayList<ChannelBean> mMovieDatas = new ArrayList<>();
    private ArrayList<ChannelBean> mTVDatas = new ArrayList<>();
    private ArrayList<ChannelBean> mShowDatas = new ArrayList<>();
    private ArrayList<ChannelBean> mCartoonDatas = new ArrayList<>();
    private ArrayList<ChannelBean> mVIPDatas = new ArrayList<>();
    /**
     * Backing list of the current adapter. loadDatas copies the chosen list into it, so the
     * adapter never holds a per-type list directly.
     */
    private ArrayList<ChannelBean> mArrayList = new ArrayList<>();

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Re-arms the first-visible flag after every focus change. Unless record mode is on, every
        // gain after the first focus change selects the first visible item.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        setIsSelectFirstVisible(true);
    }

    protected void loadDatas(ArrayList<ChannelBean> array) {
        mArrayList.clear();
        mArrayList.addAll(array);
        mGridAdapter = new GridAdapter(getContext(), mArrayList);
        setAdapter(mGridAdapter);
    }

    public GridListView(Context context) {
        this(context, null);
    }

    public GridListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d(TAG, "GridListView ");
        Context = context;
        setOnScrollListener(onScrollListener);
        setOnItemSelectedListener(mOnItemSelectedListener);
    }

    public void createView(int id, String name) {
        mPeopleID = Integer.toString(id);
        Log.d(TAG, "createView id =" + id);
    }

    public void changeView(int requestId) {
        // Set to 6 before the null check, so a call without a stored result still marks no list
        // but leaves the grid unchanged.
        mCurrentChannel = 6;
        if (mBaiKeInfo == null) {
            return;
        }
        // Each branch loads its list, then gives the layout the focused button, the current type
        // and the current list.
        if (requestId == 1) {
            loadDatas(mMovieDatas);
            mCurrentChannel = 1;
            mGridMasterLayout.setButtonFocus(1);
            mCurrentChannelSize = mMovieDatas.size();

            mGridMasterLayout.setCurrentType(requestId);
            mGridMasterLayout.setCurrentWorkList(mMovieDatas);

        } else if (requestId == 2) {
            loadDatas(mTVDatas);
            mCurrentChannel = 2;
            mGridMasterLayout.setButtonFocus(2);
            mCurrentChannelSize = mTVDatas.size();

            mGridMasterLayout.setCurrentType(requestId);
            mGridMasterLayout.setCurrentWorkList(mTVDatas);

        } else if (requestId == 3) {
            loadDatas(mShowDatas);
            mCurrentChannel = 3;
            mGridMasterLayout.setButtonFocus(3);
            mCurrentChannelSize = mShowDatas.size();

            mGridMasterLayout.setCurrentType(requestId);
            mGridMasterLayout.setCurrentWorkList(mShowDatas);

        } else if (requestId == 4) {
            loadDatas(mCartoonDatas);
            mCurrentChannel = 4;
            mGridMasterLayout.setButtonFocus(4);
            mCurrentChannelSize = mCartoonDatas.size();

            mGridMasterLayout.setCurrentType(requestId);
            mGridMasterLayout.setCurrentWorkList(mCartoonDatas);

        } else if (requestId == 5) {
            loadDatas(mVIPDatas);
            mCurrentChannel = 5;
            mGridMasterLayout.setButtonFocus(5);
            mCurrentChannelSize = mVIPDatas.size();

            mGridMasterLayout.setCurrentType(requestId);
            mGridMasterLayout.setCurrentWorkList(mVIPDatas);

        } else {
            // Any other id, 6 included, empties the grid but leaves mCurrentChannelSize and the
            // layout unchanged; callbackSucess zeroes the size itself.
            loadDatas(new ArrayList<ChannelBean>());
        }
    }

    private OnItemSelectedListener mOnItemSelectedListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, "---mOnItemSelectedListener onItemSelected view=" + view + " position=" + position + " id=" + id);
            mSelected = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            Log.v(TAG, "---mOnItemSelectedListener onNothingSelected view=");
        }
    };

    private Context Context;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // When the selection sits in a row's last column, it moves to the next item or
                // stays on the last one. The base handler still runs afterwards. With 4 columns,
                // 10 items and mSelected 3, the selection is set to 4.
                boolean isLast = isAnyLineLast(mCurrentChannelSize, getNumColumns(), mSelected);
                if (isLast) {
                    Log.d(TAG, "size = " + mCurrentChannelSize + "   mSelected = " + mSelected);
                    if (mSelected < mCurrentChannelSize - 1) {
                        setSelection(mSelected + 1);
                    } else {
                        setSelection(mSelected);
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScroll(AbsListView listView, int f, int v, int t) {
            Log.v(TAG, "--onScrollChanged f=" + f + " visibleItemCount=" + v + " totalItemCount=" + t);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Log.i(TAG, "--onScrollChanged scrollState=" + scrollState);
        }

    };


    public static boolean isAnyLineLast(int size, int columnNum, int index) {
        // Tests whether index equals columnNum * i - 1 for i from 1 to size / columnNum + 1. With
        // size 10 and 4 columns, the candidates are 3, 7 and 11, so index 3 or 7 returns true.
        // columnNum 0 throws ArithmeticException.
        int rawNum = size / columnNum + 1;
        for (int i = 1; i <= rawNum; i++) {
            if (index == columnNum * i - 1) {
                return true;
            }
        }
        return false;
    }


    public void destroy() {
        // Only attached children are visited. Each BaseListItemView among them is destroyed, and
        // other views are skipped.
        int n = this.getChildCount();
        for (int i = 0; i < n; i++) {
            View view = this.getChildAt(i);

            if (view instanceof BaseListItemView) {
                BaseListItemView listItem = (BaseListItemView) view;
                listItem.destroy();
            }
        }
    }

    public void setMasterLayout(GridMasterLayout gridMasterLayout) {
        mGridMasterLayout = gridMasterLayout;
    }

    public void callbackSucess(BaiKeInfo baiKeInfo) {
        // The result, people result, people and scoped video list must all be non-null, since this
        // log reads through them first.
        Log.d(TAG, "OK---> name = " + baiKeInfo.getResult().getPeopleResult().getPeople().getTitle()
                + " id = " + baiKeInfo.getResult().getPeopleResult().getPeople().getId()
                + " videoList = " + baiKeInfo.getResult().getPeopleResult().getScopedVideosList().size());

        // An id of -1 drops the stored result. The per-type lists keep their previous contents and
        // still go to updateUI.
        if (baiKeInfo.getResult().getPeopleResult().getPeople().getId() == -1) {
            mBaiKeInfo = null;
        } else {
            mBaiKeInfo = baiKeInfo;

            // Cleared first so that a second result replaces the first instead of adding to it.
            mMovieDatas.clear();
            mTVDatas.clear();
            mShowDatas.clear();
            mCartoonDatas.clear();
            mVIPDatas.clear();

            // Flattens every group's videos into ChannelBeans. The vip boolean becomes "1" or "0",
            // and type and score become strings, matching what GridAdapter and the routing below
            // compare.
            for (int i = 0; i < baiKeInfo.getResult().getPeopleResult().getScopedVideosList().size(); i++) {
                List<BaiKeInfo.ResultBean.PeopleResultBean.ScopedVideosListBean.VideosBean> scopedList =
                        baiKeInfo.getResult()
                                .getPeopleResult().getScopedVideosList().get(i).getVideos();
                for (int j = 0; j < scopedList.size(); j++) {
                    BaiKeInfo.ResultBean.PeopleResultBean.ScopedVideosListBean.VideosBean videoBean =
                            scopedList.get(j);

                    ChannelBean cb = new ChannelBean();
                    cb.setId(Integer.toString(videoBean.getId()));
                    cb.setTitle(videoBean.getTitle());
                    cb.setCoverPic(videoBean.getCoverPic());
                    cb.setScore(Double.toString(videoBean.getScore()));

                    cb.setVip(videoBean.isVip() ? "1" : "0");
                    cb.setType(Integer.toString(videoBean.getType()));

                    cb.setVipPrice(videoBean.getVipPrice());
                    cb.setPay(videoBean.getPay());

                    // A type outside these five codes is built but added to no list.
                    if ("1".equals(cb.getType())) {
                        mMovieDatas.add(cb);
                    } else if ("2".equals(cb.getType())) {
                        mTVDatas.add(cb);
                    } else if ("4".equals(cb.getType())) {
                        mShowDatas.add(cb);
                    } else if ("3".equals(cb.getType())) {
                        mCartoonDatas.add(cb);
                    } else if ("75099".equals(cb.getType())) {
                        mVIPDatas.add(cb);
                    }
                }
            }
            Log.d(TAG, "movieList = " + mMovieDatas.size() + " tvList = " + mTVDatas.size()
                    + " showList = " + mShowDatas.size() + " cartoonList = " + mCartoonDatas.size()
                    + " vipList = " + mVIPDatas.size());

            // Opens the first non-empty list in tab order. If all are empty, the grid is emptied
            // and its size reset.
            if (mMovieDatas.size() > 0) {
                changeView(1);
            } else if (mTVDatas.size() > 0) {
                changeView(2);
            } else if (mShowDatas.size() > 0) {
                changeView(3);
            } else if (mCartoonDatas.size() > 0) {
                changeView(4);
            } else if (mVIPDatas.size() > 0) {
                changeView(5);
            } else {
                changeView(6);
                mCurrentChannelSize = 0;
            }
        }
        // Runs on both paths; for id -1 the layout gets a null result with the previous lists.
        mGridMasterLayout.updateUI(mBaiKeInfo, mMovieDatas, mTVDatas, mShowDatas, mCartoonDatas, mVIPDatas);
    }

    public void callbackFailed() {
        // A null result also makes later changeView calls return early.
        mBaiKeInfo = null;
        mGridMasterLayout.updateUI(mBaiKeInfo, null, null, null, null, null);
    }
}
