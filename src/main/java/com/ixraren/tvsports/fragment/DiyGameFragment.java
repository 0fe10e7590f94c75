/*
 * Shows a paged, three-column grid of DIY game videos with a focus cursor and a VIP purchase
 * button at the top, for remote-control (D-pad) navigation. onCreateView builds the views and
 * requests page 0. Each successful response increments pageIndex and goes through appendData,
 * which removes paid items when payment is disabled and inserts the rest into the adapter. When
 * scrolling stops near the end of the list, the scroll listener asks loadMore3 for the next page.
 * FocusGridLayoutManager moves D-pad focus by grid position, and dispatchKeyEvent uses
 * lastFocusedView to send focus back to the VIP button.
 */
package com.ixraren.tvsports.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.VIPBuyActivity;
import com.ixraren.tvsports.adapter.GeneralSportsAdapter;
import com.ixraren.tvsports.common.FixedGridLayoutManager;
import com.ixraren.tvsports.common.utils.PlayTool;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.DiyGameInfo;
import com.ixraren.tvsports.model.GeneralSportsBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.MetroCursorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives focus and click callbacks from GeneralSportsAdapter for every grid item.
 */
public class DiyGameFragment extends BaseFragment implements GeneralSportsAdapter.OnItemListener {

    /**
     * Next page number to request; it only goes up after a non-null response has been handled.
     */
    private int pageIndex = 0;
    /**
     * Last page index, taken from the first response's total count; while it is 0, appendData
     * recomputes it on each response.
     */
    private int maxPageIndex;
    private static final int PAGESIZE = 30;
    /**
     * True while a request is in flight; it blocks scroll-triggered loads, and responses that
     * arrive while it is false are dropped.
     */
    private boolean isLoading;

    /**
     * Backing list shared with the adapter; items are only ever appended, so
     * notifyItemRangeInserted offsets stay valid.
     */
    private ArrayList<GeneralSportsBean> dataList = new ArrayList<>();

    private RecyclerView dataRecyclerView;
    private GeneralSportsAdapter adapter;
    private MetroCursorView cursorView;
    private FocusGridLayoutManager layoutManager;

    private View loadingLayout;
    private View noDataLayout;
    private View netErrorLayout;
    private TextView noDataTipsView;
    private View vipButton;

    /**
     * 上一次获得焦点的view,用于处理方向键的焦点中转
     */
    private View lastFocusedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diygame, container, false);
        // Scales the inflated tree to the screen before any child view is looked up.
        SizeUtil.getInstance(getActivity().getApplicationContext()).scaleView(view);

        dataRecyclerView = (RecyclerView) view.findViewById(R.id.data_rv);
        loadingLayout = view.findViewById(R.id.lay_data_loading);
        noDataLayout = view.findViewById(R.id.lay_no_data);
        netErrorLayout = view.findViewById(R.id.lay_net_error);
        noDataTipsView = (TextView) view.findViewById(R.id.no_data_tips);
        cursorView = (MetroCursorView) view.findViewById(R.id.metrocursor);

        initViews(view);

        // Starts page 0 straight away; initViews must run first because the callbacks use the
        // adapter and the layout views.
        loadData(PAGESIZE, getParam());

        return view;
    }

    private void initViews(View view) {
        cursorView.setBorderDuration(200);
        cursorView.setBorderDrawableRes(R.drawable.home_focused_bg);
        // Sets the border animation time and drawable that the cursor draws around the focused
        // item.
        cursorView.addCursors("borderCursor|elasticCursor", null, 0);
        cursorView.setCursorPaddings(SizeUtil.getInstance(getContext()).scale(3), SizeUtil.getInstance(getContext()).scale(8), SizeUtil.getInstance(getContext()).scale(3), SizeUtil.getInstance(getContext()).scale(-10));
        // Three columns; the span count is also the step for up and down in getDirectionOffset.
        layoutManager = new FocusGridLayoutManager(getActivity(), 3);
        int itemWidth = SizeUtil.getInstance(getContext()).scale(350);
        int itemHeight = SizeUtil.getInstance(getContext()).scale(200);
        // The top scroll margin gets the value scaled from 350 and the bottom margin the value
        // scaled from 200; requestChildRectangleOnScreen uses both.
        layoutManager.setTopPadding(itemWidth);
        layoutManager.setBottomPadding(itemHeight);
        dataRecyclerView.setLayoutManager(layoutManager);
        adapter = new GeneralSportsAdapter(dataList, this);
        dataRecyclerView.setAdapter(adapter);
        dataRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // With 30 items loaded, a last visible position of 24 or higher (30 - 6)
                        // starts the next page, unless a request is already running.
                        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                        TLog.d("lastVisiblePos = " + lastVisiblePos + "; mDataEntityList.size() = " + dataList.size());
                        if (!isLoading && lastVisiblePos >= dataList.size() - 6) { // 接近列表底部时加载更多
                            loadMore3();
                        }
                        // onItemFocusChange ignores focus gained during scrolling, so the cursor
                        // is attached here once scrolling stops, to the focused child's
                        // general_layout.
                        if (dataRecyclerView.getFocusedChild() != null) {
                            View focusedView = dataRecyclerView.getFocusedChild().findViewById(R.id.general_layout);
                            cursorView.setFocusView(focusedView);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // The cursor is cleared while the list settles so it does not stay drawn
                        // at a stale position.
                        resetCursor();
                        break;
                }
            }

        });
        dataRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a scaled gap of 30 under every item; other sides stay at the default from
                // super.
                outRect.bottom = SizeUtil.getInstance(getActivity().getApplicationContext()).scale(30);
            }
        });

        vipButton = view.findViewById(R.id.diy_game_top_vip_button);
        // Hidden with INVISIBLE rather than GONE, so the button keeps its space in the layout; the
        // click listener is still set.
        if (DeviceUtil.isPayDisabled(getActivity())) {
            vipButton.setVisibility(View.INVISIBLE);
        }

        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VIPBuyActivity.start(getContext());
            }
        });
        vipButton.setBackgroundResource(TVSportsUtils.getDefaultTopVipButtonBgResId());
        vipButton.setOnFocusChangeListener(TVSportsUtils.getTopVipButtonFocusChangeListener());
        // The VIP button starts out as the focus anchor that dispatchKeyEvent checks.
        lastFocusedView = vipButton;
    }

    /**
     * A null data list changes nothing, not even the empty-state layout.
     */
    protected void appendData(DiyGameInfo response) {
        List<DiyGameInfo.DataEntity> data = response.getData();
        if (data != null) {
            // Paid items are removed from the response list itself before it is counted or
            // appended.
            if (DeviceUtil.isPayDisabled(getActivity())) {
                Iterator<DiyGameInfo.DataEntity> it = data.iterator();
                while (it.hasNext()) {
                    DiyGameInfo.DataEntity item = it.next();
                    if (item.isPay()) {
                        it.remove();
                    }
                }
            }
            if (maxPageIndex == 0) {
                // Example: a count of 95 gives ceil(95 / 30.0) - 1 = 4 - 1 = 3, so pages 0 to 3
                // are requested; a count of 30 or less gives 0.
                maxPageIndex = (int) Math.ceil(response.getCount() / ((double) PAGESIZE)) - 1;
            }

            int curDataSize = dataList.size();
            dataList.addAll(data);
            // The empty view shows only when nothing has been loaded at all, for example when
            // every item of the first page was filtered out.
            if (dataList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                // Only the new range is announced, starting at the old size and using the count
                // left after filtering.
                adapter.notifyItemRangeInserted(curDataSize, data.size());
            }
        }
    }

    /**
     * The request always sends PAGESIZE, the current pageIndex and getParam(); the pageSize
     * argument is only logged.
     */
    private void loadData(int pageSize, String keyword) {
        TLog.d("getDatas() num = " + pageSize);
        isLoading = true;
        showLoading(true);
        RequestSender.getInstance().sendGetDiyList(new ResponseCallback() {

            @Override
            public void onSuccess(Object response) {
                onDiyListReceived((DiyGameInfo) response);
            }

            public void onDiyListReceived(DiyGameInfo response) {
                // Responses that arrive after the fragment is detached are ignored, so its views
                // are not touched.
                if (getActivity() != null) {
                    if (response != null) {
                        TLog.d("");
                        // Returning here leaves the loading view and the flag unchanged.
                        if (!isLoading) {
                            return;
                        }

                        // pageIndex is incremented before appending, so the next request asks for
                        // the following page; a null response leaves it unchanged, and the same
                        // page is requested again.
                        pageIndex++;
                        appendData(response);
                    }
                    isLoading = false;
                    showLoading(false);
                    netErrorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (getActivity() != null) {
                    TLog.d("httpFailHandler____ params = " + getParam());
                    // Failure clears the loading flag without changing pageIndex, so a later
                    // scroll retries the same page.
                    isLoading = false;
                    showLoading(false);
                    netErrorLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        }, ApiConstants.getAppChannel(), ApiConstants.appPlatform, pageIndex, PAGESIZE, getParam());
    }

    public void loadMore3() {
        TLog.d("loadMore() mLoadPageIndex = " + pageIndex);
        // Example with maxPageIndex 3: after page 3 arrives pageIndex is 4, so no further request
        // is made.
        if (pageIndex <= maxPageIndex) {
            loadData(PAGESIZE, getParam());
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemFocusChange(View itemView, boolean isFocused) {
        // Focus gained while the list is moving is not shown; the SCROLL_STATE_IDLE handler
        // attaches the cursor later.
        if (isFocused && dataRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            cursorView.setFocusView(itemView);
            lastFocusedView = itemView;
        } else if (!isFocused) {
            // Losing focus clears lastFocusedView; the next up or down key then sets it to the VIP
            // button in dispatchKeyEvent.
            cursorView.setFocusView(null);
            lastFocusedView = null;
        }
    }

    @Override
    public void onItemClick(int pos) {
        // pos must be a valid index in dataList; the item's general play id is started as
        // on-demand playback.
        GeneralSportsBean sportsBean = dataList.get(pos);
        PlayTool.with(getContext()).playId(sportsBean.getGeneralPlayId()).playVod();
    }

    public void resetCursor() {
        if (cursorView != null) {
            cursorView.clearFocusView();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Only when the VIP button was the last focused view is focus explicitly put back
                // on it; the event is still passed to super.
                if (lastFocusedView == vipButton) {
                    vipButton.requestFocus();
                }
            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && lastFocusedView == null) {
                // 上下键时若没有view获得焦点,则记为VIP按钮
                lastFocusedView = vipButton;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Grid layout manager that chooses the next focus target by adapter position arithmetic when
     * the default focus search fails.
     */
    private static class FocusGridLayoutManager extends FixedGridLayoutManager {

        private int topPadding = 0;
        private int bottomPadding = 0;

        public FocusGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        protected int getExtraLayoutSpace(RecyclerView.State state) {
            // Lays out 200 extra pixels beyond the viewport, so rows near the edge exist as views
            // when focus moves to them.
            return 200;
        }

        @Override
        public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
            View nextFocus = focused;
            // For FOCUS_DOWN the focused view is returned, so focus stays where it is instead of
            // leaving the grid.
            if (direction != View.FOCUS_DOWN) {
                nextFocus = super.onFocusSearchFailed(focused, direction, recycler, state);
                if (nextFocus != null) {
                    // When super finds a candidate, it is replaced by the view at the computed
                    // grid position; this is null if that position is not laid out.
                    nextFocus = findViewByPosition(getTargetPosition(getPosition(focused), direction));
                }
            }
            return nextFocus;
        }

        /**
         * Example with 3 columns: position 4 with FOCUS_UP gives delta -3 and target 1; position 3
         * with FOCUS_LEFT would be column -1, so it stays at 3.
         */
        protected int getTargetPosition(int focusedPos, int direction) {
            int delta = getDirectionOffset(direction);
            if (isOutOfBounds(focusedPos, delta)) {
                return focusedPos;
            }
            return focusedPos + delta;
        }

        /**
         * In a vertical grid, left and right step by 1 and up and down by one row of
         * getSpanCount(); a horizontal grid swaps these. Unknown directions give 0.
         */
        protected int getDirectionOffset(int direction) {
            int delta = 0;
            if (getOrientation() == VERTICAL) {
                switch (direction) {
                    case View.FOCUS_LEFT:
                        delta = -1;
                        break;
                    case View.FOCUS_UP:
                        delta = -getSpanCount();
                        break;
                    case View.FOCUS_RIGHT:
                        delta = 1;
                        break;
                    case View.FOCUS_DOWN:
                        delta = getSpanCount();
                        break;
                }
            } else if (getOrientation() == HORIZONTAL) {
                switch (direction) {
                    case View.FOCUS_LEFT:
                        delta = -getSpanCount();
                        break;
                    case View.FOCUS_UP:
                        delta = -1;
                        break;
                    case View.FOCUS_RIGHT:
                        delta = getSpanCount();
                        break;
                    case View.FOCUS_DOWN:
                        delta = 1;
                        break;
                }
            }
            return delta;
        }

        private boolean isOutOfBounds(int focusedPos, int delta) {
            boolean isOutOfBounds = false;
            int spanCount = getSpanCount();
            // A step of 1 must stay within the current row's columns, so focus does not wrap to
            // the row before or after.
            if (Math.abs(delta) == 1) {
                int focusedCol = focusedPos % spanCount;
                int desCol = focusedCol + delta;
                isOutOfBounds = desCol < 0 || desCol >= spanCount;
            } else {
                // A row step is out of bounds if it goes before 0 or past the adapter's item
                // count.
                int desPos = focusedPos + delta;
                isOutOfBounds = desPos < 0 || desPos >= getItemCount();
            }
            return isOutOfBounds;
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            // Grows the requested rectangle so scrolling keeps topPadding above and bottomPadding
            // below the focused child on screen.
            rect.top -= topPadding;
            rect.bottom += bottomPadding;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
        }

        public void setTopPadding(int padding) {
            topPadding = padding;
        }

        public void setBottomPadding(int padding) {
            bottomPadding = padding;
        }
    }
}
