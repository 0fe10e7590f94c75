/*
 * Shows a paged grid of DIY game videos, three columns wide, for remote-control navigation, with a
 * VIP purchase button above it. onCreateView inflates and scales the layout, sets up the cursor,
 * grid and VIP button in initViews, then requests the first page through loadData. Each successful
 * response passes through addData, which filters and appends the items and advances pageIndex.
 * When scrolling stops near the end of the list, the next page is requested. The shared loading
 * flag blocks overlapping requests. currentFocusView tracks the VIP button or the focused card,
 * and handleKeyEvent uses it to route D-pad presses.
 */
package com.zalnera.atv.sports.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.VIPBuyActivity;
import com.zalnera.atv.sports.adapter.DiyGameAdapter;
import com.zalnera.atv.sports.common.FixedGridLayoutManager;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.PlayParamsBuilder;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.DiyGameInfo;
import com.zalnera.atv.sports.model.GeneralSportsBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.MetroCursorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiyGameFragment extends BaseFragment implements DiyGameAdapter.OnItemActionListener {

    private DiyGridLayoutManager layoutManager;

    private int pageIndex = 0;
    /**
     * Last page index that may be requested, derived once from the server's total count in
     * addData; it stays 0 until then.
     */
    private int maxPageIndex;



    public void resetCursor() {
        if (cursorView != null) {
            cursorView.clearFocusView();
        }
    }

    /**
     * Requests the next page only while pageIndex has not passed maxPageIndex. Before the first
     * response, maxPageIndex is 0, so only page 0 qualifies.
     */
    public void loadMore3() {
        LogUtils2.logDebug("loadMore() mLoadPageIndex = " + pageIndex);
        if (pageIndex <= maxPageIndex) {
            loadData(30, getTimePad());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutRes2.fragment_diygame, container, false);
        // Scales the whole inflated tree to the screen before any view is looked up or measured.
        SizeUtil.getInstance(getActivity().getApplicationContext()).scaleViewTree(view);
        recyclerView = (RecyclerView) view.findViewById(ViewIdConstants.data_rv);
        dataLoadingView = view.findViewById(ViewIdConstants.lay_data_loading);
        noDataView =  view.findViewById(ViewIdConstants.lay_no_data);
        netErrorView = view.findViewById(ViewIdConstants.lay_net_error);
        TextView noDataTips = (TextView)view.findViewById(ViewIdConstants.no_data_tips);
        cursorView = (MetroCursorView)view.findViewById(ViewIdConstants.metrocursor);
        // initViews needs cursorView and recyclerView, which are assigned just above, so it must
        // run after these lookups.
        initViews(view);
        loadData(30, getTimePad());
        return view;
    }

    private void setLoadingVisible(boolean loading) {
        if (loading) {
            dataLoadingView.setVisibility(View.VISIBLE);
        } else {
            dataLoadingView.setVisibility(View.GONE);
        }
    }


    private boolean loading = false;

    private ArrayList<GeneralSportsBean> dataList = new ArrayList<>();
    private DiyGameAdapter adapter;
    private RecyclerView recyclerView;
    private View dataLoadingView;
    private View noDataView;
    private View netErrorView;
    private MetroCursorView cursorView;
    private View vipButton;
    private View currentFocusView;

    /**
     * Sets up the focus cursor, the grid layout manager with scroll margins, the adapter bound to
     * dataList, paging on scroll, row spacing and the VIP button.
     */
    private void initViews(View view) {
        cursorView.setBorderDuration(200);
        cursorView.setBorderDrawableRes(SportsDrawables.home_focused_bg);
        cursorView.addCursors("borderCursor|elasticCursor", null, 0);
        // The padding values are scaled for the screen; the last one is negative, so the cursor
        // extends below the focused item.
        cursorView.setCursorPadding(SizeUtil.getInstance(getContext()).scaleWidthPx(3), SizeUtil.getInstance(getContext()).scaleWidthPx(8),
                SizeUtil.getInstance(getContext()).scaleWidthPx(3), SizeUtil.getInstance(getContext()).scaleWidthPx(-10));

        layoutManager = new DiyGridLayoutManager(getActivity(), 3);
        // Extra space kept above and below a focused row when the grid scrolls to it;
        // DiyGridLayoutManager.requestChildRectangleOnScreen applies these values.
        int spaceTop = SizeUtil.getInstance(getContext()).scaleWidthPx(350);
        int spaceBottom = SizeUtil.getInstance(getContext()).scaleWidthPx(200);
        layoutManager.setTopOffset(spaceTop);
        layoutManager.setBottomOffset(spaceBottom);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiyGameAdapter(dataList, this);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Prefetch rule: with 30 items loaded, a last visible position of 24 or
                        // more (30 - 6) triggers loadMore3, unless a request is already in flight.
                        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                        LogUtils2.logDebug("lastVisiblePos = " + lastVisiblePos + "; mDataEntityList.size() = " + dataList.size());
                        if (!loading && (lastVisiblePos >= dataList.size() - 6)) {
                            loadMore3();
                        }
                        // onItemFocusChange does not move the cursor while the list is scrolling,
                        // so the cursor is placed on the focused card's general_layout here, once
                        // scrolling has stopped.
                        if (DiyGameFragment.this.recyclerView.getFocusedChild() != null) {
                            View child = DiyGameFragment.this.recyclerView.getFocusedChild().findViewById(ViewIdConstants.general_layout);
                            DiyGameFragment.this.cursorView.setFocusView(child);
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: // 滚动,抬起手指后
                        // Hides the cursor while the list is still moving so it does not sit on a
                        // stale position.
                        resetCursor();
                        break;
                }
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a scaled 30-unit gap under every item, which separates the grid rows.
                outRect.bottom = SizeUtil.getInstance(getActivity().getApplicationContext()).scaleWidthPx(30);
            }
        });

        vipButton = view.findViewById(ViewIdConstants.diy_game_top_vip_button);
        // On the second platform the button is hidden but keeps its listeners. addData also drops
        // paid items on this platform.
        if(SportIds.isSecondPlatform(getActivity())){
            vipButton.setVisibility(View.INVISIBLE);
        }
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VIPBuyActivity.start(getContext());
            }
        });
        vipButton.setBackgroundResource(SportsUtils.getDefaultVipBgRes());
        vipButton.setOnFocusChangeListener(SportsUtils.getVipBgFocusChangeListener());
        // Focus starts on the VIP button, so the first D-pad RIGHT in handleKeyEvent goes to it.
        currentFocusView = vipButton;
    }

    /**
     * Sends a request for page pageIndex with 30 items per page and sets loading, so the scroll
     * listener will not start a second request.
     */
    private void loadData(int page, String timePad) {
        LogUtils2.logDebug("getDatas() num = " + page);
        loading = true;
        setLoadingVisible(true);

        SenderProvider.getSender().sendGetDiyList(new DefaultCallback<DiyGameInfo>() {
            @Override
            public void onSuccess(DiyGameInfo diyGameInfo) {

                // The response may arrive after the fragment has left its activity; views and
                // getActivity() would then be unusable.
                if (getActivity() == null) {
                    return;
                }

                if (diyGameInfo != null) {
                    LogUtils2.logDebug("");
                    // A response that arrives while loading is already false is dropped, and this
                    // path leaves the loading view as it is.
                    if (!loading) {
                        return;
                    }
                    // pageIndex only advances on success. A failed page is therefore asked for
                    // again on the next loadMore3.
                    pageIndex++;
                    addData(diyGameInfo);

                }
                loading = false;
                setLoadingVisible(false);
                netErrorView.setVisibility(View.GONE);


            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (getActivity() == null) {
                    return;
                }
                LogUtils2.logDebug("httpFailHandler____ params = " + getTimePad());
                loading = false;
                setLoadingVisible(false);
                // The error layout replaces the empty layout; items already loaded stay in the
                // grid.
                netErrorView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);

            }
        },AppKeys.getSignPassword(), AppKeys.appId,pageIndex,30, getTimePad());
    }


    /**
     * Appends one page to dataList and notifies only the newly inserted range, so focus and scroll
     * position survive the update.
     */
    protected void addData(DiyGameInfo diyGameInfo) {
        List<DiyGameInfo.DataEntity> items = diyGameInfo.getData();
        if (items == null) {
            return;
        }

        // Paid items are removed before anything is counted or inserted, so the adapter never sees
        // them on this platform.
        if(SportIds.isSecondPlatform(getActivity())){
            final Iterator<DiyGameInfo.DataEntity> iterator = items.iterator();
            while (iterator.hasNext()) {
                if(iterator.next().isPay()){
                    iterator.remove();
                }
            }
        }

        if (maxPageIndex == 0) {
            // Example: a count of 75 gives ceil(75 / 30.0) = 3 pages, so maxPageIndex = 2. Because
            // the value is computed only while it is 0, a count of 30 or less leaves it at 0 and
            // the calculation runs again on later responses.
            maxPageIndex = (int) Math.ceil(diyGameInfo.getCount() / 30.) - 1;
        }
        // dataList.size() before the append is where the new items start in the adapter.
        int startIndex = dataList.size();
        dataList.addAll(items);
        // The empty layout is shown only when nothing has been loaded in total, not just when this
        // page is empty.
        if (dataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            adapter.notifyItemRangeInserted(startIndex, items.size());
        }
    }

    @Override
    public void onItemFocusChange(View convertView, boolean hasFocus) {
        // A card that gains focus during a scroll is not tracked here; the SCROLL_STATE_IDLE
        // handler moves the cursor onto it later.
        if (hasFocus && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            cursorView.setFocusView(convertView);
            currentFocusView = convertView;
        } else if(!hasFocus){
            cursorView.setFocusView(null);
            currentFocusView = null;
        }
    }

    @Override
    public void onItemClick(int position) {

        // position is an adapter index into dataList. Playback uses the item's general play id.
        GeneralSportsBean generalSportsBean = dataList.get(position);
        PlayParamsBuilder pb = PlayParamsBuilder.create(getContext());
        pb.setVideoId(generalSportsBean.getGeneralPlayId());
        pb.play();
    }



    /**
     * Grid layout manager that stops focus at the grid edges instead of letting it escape, and
     * keeps margins around the focused row when scrolling.
     */
    private static class DiyGridLayoutManager extends FixedGridLayoutManager {
        private int topOffset = 0;
        private int bottomOffset = 0;

        public DiyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }


        /**
         * Checks whether a move would leave the grid. An offset of ±1 is tested against the column
         * within the row; any other offset is tested against the item range. Example with 3
         * columns: moving right from position 5 gives 5 % 3 + 1 = 3, which is out of range, so
         * this counts as an edge move.
         */
        private boolean isEdgeMove(int pos, int direction) {
            int spanCount = getSpanCount();
            int dir = Math.abs(direction);

            if (dir == 1) {
                //边缘
                int changedPos = (pos % spanCount) + direction;
                if (changedPos < 0 || changedPos >= spanCount) {
                    return true;
                }
            } else {
                int changedPos = pos + direction;
                if (changedPos < 0 || changedPos >= getItemCount()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 计算焦点移动后的目标位置，越过边缘时保持原位置
         */
        protected int getTargetPosition(int pos, int direction) {
            // An unrecognised direction gives an offset of 0, which leaves pos unchanged.
            int offset = getDirectionOffset(direction);

            if (isEdgeMove(pos, offset)) {
                return pos;
            }

            // 没有超过边缘范围，按正常的焦点移动
            return pos + offset;
        }

        public void setTopOffset(int topOffset) {
            this.topOffset = topOffset;
        }

        public void setBottomOffset(int bottomOffset) {
            this.bottomOffset = bottomOffset;
        }

        @Override
        public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {

            // Returning the focused view for DOWN keeps focus on the bottom row instead of letting
            // it leave the grid.
            if (direction == View.FOCUS_DOWN) {
                return focused;
            }
            // The call to super is kept for its side effects on layout. When it finds nothing, the
            // search gives up.
            if (super.onFocusSearchFailed(focused, direction, recycler, state) == null) {
                return null;
            }

            int pos = getPosition(focused);
            int newPos = getTargetPosition(pos, direction);
            // findViewByPosition returns null if the target row is not laid out yet, so focus then
            // stays where it is.
            final View child = findViewByPosition(newPos);
            return child;
        }



        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child,
                                                     Rect rect, boolean immediate) {
            // Enlarges the rectangle that must be visible, so the scroll leaves topOffset above
            // and bottomOffset below the focused child.
            rect.top -= topOffset;
            rect.bottom += bottomOffset;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
        }



        @Override
        protected int getExtraLayoutSpace(RecyclerView.State state) {
            // Lays out 200 extra pixels beyond the viewport, so neighbouring rows exist when focus
            // searches for them.
            return 200;
        }



        /**
         * Converts a focus direction into an adapter-position step. In a vertical grid, a row is
         * spanCount positions, so UP is -spanCount; a horizontal grid swaps the axes. Any other
         * direction maps to 0.
         */
        protected int getDirectionOffset(int direction) {
            int offset = 0;

            int spanCount = getSpanCount();
            int orientation = getOrientation();

            if (orientation == RecyclerView.VERTICAL) {
                if (direction == View.FOCUS_LEFT) {
                    offset = -1;
                } else if (direction == View.FOCUS_UP) {
                    offset = -spanCount;
                } else if (direction == View.FOCUS_RIGHT) {
                    offset = 1;
                } else if (direction == View.FOCUS_DOWN) {
                    offset = spanCount;
                }
            } else if (orientation == RecyclerView.HORIZONTAL) {
                if (direction == View.FOCUS_LEFT) {
                    offset = -spanCount;
                } else if (direction == View.FOCUS_UP) {
                    offset = -1;
                } else if (direction == View.FOCUS_RIGHT) {
                    offset = spanCount;
                } else if (direction == View.FOCUS_DOWN) {
                    offset = 1;
                }
            }

            return offset;
        }
    }




    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if(action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // RIGHT only forces focus onto the VIP button when it is already the tracked focus
                // target.
                if (currentFocusView == vipButton) {
                    vipButton.requestFocus();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // When no card is tracked (focus was lost), UP or DOWN makes the VIP button the
                // fallback target again.
                if(currentFocusView == null){
                    currentFocusView = vipButton;
                }
            }
        }
        return super.handleKeyEvent(event);
    }
}
