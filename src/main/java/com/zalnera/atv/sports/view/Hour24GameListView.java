/*
 * Shows a titled, horizontally scrolling row of upcoming games and handles its D-pad focus.
 * setData fills a GameListAdapter with GameItems and rebuilds the layout manager. dispatchKeyEvent
 * moves focus left or right between the row's items, and at either end of the row it shakes the
 * last focused item. Item focus changes are stored in focusedView and passed to the enclosing
 * TVRecyclerView, and a click launches playback of the chosen game and reports a click event.
 * setGameInfo must run before the first setData, because the adapter receives the game info only
 * when it is created.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.detail.AllScheduleGameView;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.zalnera.atv.sports.widget.tvrecycleview.BaseLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事预告列表
 */
public class Hour24GameListView extends LinearLayout implements BaseRecyclerAdapter.OnItemEventListener {
    public Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    private GameDetailBean.GameInfo gameInfo;
    private View focusedView;
    private GameListAdapter adapter;
    /**
     * Holds the size of the last list passed to setData; the last-item checks compare the focused
     * child's adapter position with itemCount - 1.
     */
    private int itemCount;

    public Hour24GameListView(Context context) {
        this(context, null);
    }

    public Hour24GameListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hour24GameListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setFocusable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's views directly to this
        // LinearLayout, so the recycler and the title can be looked up on the returned view.
        View itemView = inflater.inflate(LayoutRes2.layout_detail_list_highlight, this);
        recyclerView = itemView.findViewById(ViewIdConstants.highlight_recycler_view);
        titleView = itemView.findViewById(ViewIdConstants.highlight_title_view);
        titleView.setText("赛事预告");
    }

    /**
     * Asks the RecyclerView for the adapter position of the child that currently holds focus; the
     * result is true only when that position is 0.
     */
    public boolean isFirstItemFocused(KeyEvent event) {
        return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == 0;
    }

    public boolean isLastItemFocused(KeyEvent event) {
        Log.i("zhangsan----", recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) + " === " + itemCount);
        // With 5 items the last position is 4, so this returns true when the focused child sits at
        // adapter position 4.
        return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 1;
    }

    public boolean isLastItemFocusedView(View focusedView) {
        return recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild()) == itemCount - 1;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // A key-up for left or right is consumed here and never reaches super. Other key-ups go to
        // super, and only a key-down breaks out to the navigation switch below.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                break;

            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        View leftChild = FocusFinder.getInstance().findNextFocus(recyclerView, findFocus(), View.FOCUS_LEFT);
                        if (leftChild != null) {
                        } else {
                            isFirstItemFocused(event);
                        }
                        // Returning true consumes the left key-up, so neither super nor the
                        // parents handle it.
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        View rightChild = FocusFinder.getInstance().findNextFocus(recyclerView, findFocus(), View.FOCUS_RIGHT);
                        if (rightChild != null) {

                        } else {
                            isLastItemFocused(event);
                        }
                        return true;
                    default:
                        break;
                }
            // Any other key-up, and any action other than up or down, goes to the normal dispatch.
            default:
                return super.dispatchKeyEvent(event);

        }

        // This point is reached only for key-down events.
        final int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {

                // FocusFinder searches inside the RecyclerView, starting from the focused
                // descendant, for the nearest focusable view to the left, and returns null when
                // there is none.
                View leftChild = FocusFinder.getInstance().findNextFocus(recyclerView, findFocus(), View.FOCUS_LEFT);
                if (leftChild != null) {
                    // Focus moves only when a neighbour exists and the focused item is not the
                    // first one; in every other case the key is still consumed, so focus cannot
                    // leave the row sideways.
                    if(!isFirstItemFocused(event)){
                        leftChild.requestFocus();
                    }
                } else {
                    // At the left end of the row the last focused item, recorded in
                    // onItemFocusChange, shakes; BounceAnimHelper receives 4 here and 2 at the
                    // right edge.
                    if (isFirstItemFocused(event)) {
                        BounceAnimHelper.getInstance().playShake(focusedView, 4);
                    }
                }
                // Every left key-down returns true, which keeps the parent from running its own
                // focus search.
                return true;
            }

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                View rightChild = FocusFinder.getInstance().findNextFocus(recyclerView, findFocus(), View.FOCUS_RIGHT);
                if (rightChild != null) {
                    // Mirrors the left case and uses itemCount to detect the last item.
                    if(!isLastItemFocused(event)){
                        rightChild.requestFocus();
                    }
                } else {
                    if (isLastItemFocused(event)) {
                        BounceAnimHelper.getInstance().playShake(focusedView, 2);
                    }
                }
                return true;
            }
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemFocusChange(View view, View borderView, boolean hasFocus, int position, boolean isSelected) {
        // Acts only while the view is attached, and casts the parent to TVRecyclerView, so this
        // view must sit directly inside one. Storing focusedView here gives the edge shake its
        // target.
        if (getParent() != null) {
            ((TVRecyclerView) getParent()).setLastBorderView(borderView);
            ((TVRecyclerView) getParent()).setFocusedView(view);
            focusedView = view;
        }
    }

    public void setData(List<GameItem> items) {
        // Whether focus is inside this row is read before the data changes, so that focus can be
        // put back on the first item afterwards.
        boolean hasFocus = getFocusedChild() != null;
        itemCount = items.size();

        // Each call replaces the layout manager with a new horizontal one, so every call starts
        // with fresh layout and scroll settings.
        BaseLinearLayoutManager linearLayoutManager = new BaseLinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        // The scroll parameters are 4 and half of the width that SizeUtil scales from 192, and the
        // same values are applied on every call.
        linearLayoutManager.setScrollParams(4, SizeUtil.getInstance(getContext()).scaleWidthPx(192) / 2);
        linearLayoutManager.setScrollMode(1);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is built only once and later calls just swap its items. gameInfo is handed
        // over only here, so later setGameInfo calls do not reach the adapter.
        if (adapter == null) {
            adapter = new GameListAdapter(context, this);
            adapter.setGameInfo2(gameInfo);
            adapter.setItems3(items);
            // When the row had focus, auto-focus on position 0 lets the rebuilt list give focus to
            // its first item.
            if (hasFocus) {
                adapter.setAutoFocusEnabled(true);
                adapter.setFocusPosition(0);
            }
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems3(items);
            if (hasFocus) {
                adapter.setAutoFocusEnabled(true);
                adapter.setFocusPosition(0);
            }
        }
    }


    public void setGameInfo(GameDetailBean.GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setExtMap(Map<String, String> extMap) {
    }

    /**
     * Binds GameItems to the all-schedule item holders and turns a click on an item into playback
     * plus a statistics report.
     */
    private static class GameListAdapter extends BaseRecyclerAdapter {

        public GameListAdapter(Context context, OnItemEventListener onItemEventListener) {
            super(context, onItemEventListener);
        }

        private List<GameItem> gameItems;
        private Map<String, String> extMap;
        private GameDetailBean.GameInfo gameInfo;

        public void setGameInfo2(GameDetailBean.GameInfo gameInfo) {
            this.gameInfo = gameInfo;
        }

        /**
         * Keeps its own reference to the list so onItemClick can look items up by position, and
         * also passes the list to the base adapter for binding.
         */
        public void setItems3(List<GameItem> items) {
            gameItems = items;
            setItems(items);
        }

        @Override
        public void onBindItem(ItemViewHolder holder, int position) {
            super.onBindItem(holder, position);
            // After the base adapter binds a holder, each holder receives the same extMap.
            holder.setExtras(extMap);
        }

        @NonNull
        @Override
        public AllScheduleGameView.AllScheduleListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item view is inflated without being attached to the parent, because the
            // RecyclerView adds it itself.
            return new AllScheduleGameView.AllScheduleListItemHolder(
                    inflater.inflate(LayoutRes2.item_detail_all_schedule_game_list, parent, false)
            );
        }

        @Override
        protected void onItemClick(View view, int i) {
            // The position comes from the base adapter and indexes the list last passed to
            // setItems3.
            GameItem gameItem = gameItems.get(i);
            VideoLaunchUtil.playGameItem(context, gameItem, BipDetailKeyLog.FROME_TYPE.DETAIL, DateUtils2.currentTimeMillis());

            HashMap<String, String> map = new HashMap<>();
            map.put("pgtp", "直播详情页");
            map.put("pgnm", "直播详情-通用");
            // Each match field is null when no game info was set, so the report is still sent,
            // just without match details.
            map.put("matchid", gameInfo == null ? null : gameInfo.sdspMatchId);
            map.put("sectionid", gameInfo == null ? null : gameInfo.id);
            map.put("matchstatus", gameInfo == null ? null : MatchStatusUtil.getMatchStatus(gameInfo.lives));
            // The map describes the detail page and the current match; the last argument is the
            // event code for this click.
            StatisticsTracker.reportClick(view.getContext(), map, "52000013");
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one view type, so any holder can be reused for any position.
            return 1;
        }
    }

}
