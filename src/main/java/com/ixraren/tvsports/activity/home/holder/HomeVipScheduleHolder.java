/*
 * Shows a home-page block of VIP match schedules: a horizontal date strip above a horizontal list
 * of games, or an empty or dialog panel in their place, depending on the wrapper's data type. When
 * content is shown, onBindData feeds the wrapper's data to both adapters, then hides the empty
 * panel after a short delay. The holder is the schedule adapter's item listener. Clicks open a
 * game's detail page. Focus changes in the game list select and scroll to the matching date, and
 * are forwarded to the outer listener with the holder's own position.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.activity.home.HomeLayoutManager;
import com.ixraren.tvsports.adapter.VipScheduleAdapter;
import com.ixraren.tvsports.adapter.VipDateAdapter;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.widget.ShimmerView;

import java.util.List;

/**
 * 主页VIP赛程的容器
 */

public class HomeVipScheduleHolder extends HomeBipBaseHolder<HomeScheduleDataWrapper> implements BaseRecyclerAdapter.ItemEventListener {

    @BindView(R.id.lay_main)
    RelativeLayout layMain;

    @BindView(R.id.rv_date)
    RecyclerView rvDate;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_content)
    LinearLayout layContent;
    @BindView(R.id.lay_empty)
    FrameLayout layEmpty;
    @BindView(R.id.shimmer_view)
    ShimmerView shimmerView;
    @BindView(R.id.dialog_view)
    LinearLayout dialogView;

    private Context context;
    private VipDateAdapter dateAdapter;
    private VipScheduleAdapter scheduleAdapter;

    private LinearLayoutManager dateLayoutManager;       //日期列表的布局管理器
    private LinearLayoutManager listLayoutManager;
    private List<GameItem> games;
    private List<VipDateAdapter.DateItem> dateList;
    /**
     * Pending task that hides the empty panel. It is kept so the next bind can cancel it before it
     * runs.
     */
    private Runnable hideEmptyRunnable;

    public HomeVipScheduleHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // mFocusBorder is the base holder's field. It gets the VIP focus drawable at the end of
        // this constructor and is returned by getFocusBorder.
        this.mFocusBorder = itemView.findViewById(R.id.focus_border);
        dialogView.setVisibility(View.GONE);

        SizeUtil sizeUtil = SizeUtil.getInstance(context);

        // The date strip never takes focus. Its selection is set from game focus in
        // onItemFocusChange.
        rvDate.setFocusable(false);

        dateAdapter = new VipDateAdapter(context);

        dateLayoutManager = new LinearLayoutManager(context);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDate.setLayoutManager(dateLayoutManager);
        rvDate.setAdapter(dateAdapter);

        scheduleAdapter = new VipScheduleAdapter(context, this);

        listLayoutManager = new HomeLayoutManager(context, sizeUtil.scale(75));
        listLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvList.setLayoutManager(listLayoutManager);
        // Gives each game card a right gap of sizeUtil.scale(46) and no margin on the other sides.
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 0;
                outRect.right = sizeUtil.scale(46);
                outRect.bottom = 0;
                outRect.left = 0;
            }
        });

        rvList.setAdapter(scheduleAdapter);
        // The game list itself is not focusable, so focus is left to the item views the schedule
        // adapter creates.
        rvList.setFocusable(false);
        rvList.setFocusableInTouchMode(false);
        mFocusBorder.setBackgroundResource(R.drawable.item_focus_vip);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void onBindData(HomeScheduleDataWrapper dataWrapper, int position) {

        // Cancels a hide left pending by an earlier bind, so it cannot hide the panel after this
        // bind has shown it.
        layEmpty.removeCallbacks(hideEmptyRunnable);
        if (dataWrapper == null) {
            showEmpty();
            return;
        }
        int type = dataWrapper.getDataType();
        // Type 1 shows the empty panel and type 2 shows content. Other positive types change
        // nothing, and zero or below shows the dialog panel.
        if (type > 0) {
            if (type == 1) {
                showEmpty();
            } else if (type == 2) {
                layContent.setVisibility(View.VISIBLE);
                this.games = dataWrapper.getScheduleGames();
                this.dateList = dataWrapper.getDateList();
                // The schedule adapter is told whether the block container holds focus at this
                // moment, before its items are set.
                this.scheduleAdapter.setInitRequestFocus(this.layMain.isFocused());
                this.dateAdapter.setItems(this.dateList);
                // curl and upi are set on the wrapper before it is handed to the schedule adapter.
                dataWrapper.setCurl(getPageCurl());
                dataWrapper.setUpi(getUpi("654"));
                this.scheduleAdapter.setWraperData(dataWrapper);
                this.scheduleAdapter.setItems(this.games);
                this.scheduleAdapter.refreshCompetitionList();

                // The empty panel stays up for 300 ms after content is set. The task then makes
                // the container non-focusable and hides the panel.
                hideEmptyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        layMain.setFocusable(false);
                        layMain.setFocusableInTouchMode(false);
                        layEmpty.setVisibility(View.GONE);
                    }
                };
                layEmpty.postDelayed(hideEmptyRunnable, 300);
            }
        } else {
            layContent.setVisibility(View.GONE);
            showDialog();
        }
    }

    private void showEmpty() {
        tvEmpty.setBackgroundResource(getDefaultBg());

        // Both the empty and the dialog state make the container focusable, so the block can still
        // be focused when it has no game cards.
        layMain.setFocusable(true);
        layMain.setFocusableInTouchMode(true);
        layContent.setVisibility(View.GONE);
        dialogView.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
        layEmpty.setVisibility(View.VISIBLE);
    }

    private void showDialog() {
        layMain.setFocusable(true);
        layMain.setFocusableInTouchMode(true);
        layContent.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        dialogView.setVisibility(View.VISIBLE);
        layEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // With no network and an activity context, the net dialog is shown, and its retry calls
        // this method again with the same view and position. With no network and any other context
        // type, the code falls through to the play branch.
        if (!NetworkUtil2.isNetworkAvailable(context) && context instanceof BaseActivity) {
            ((BaseActivity) context).showNetDialog(new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    onItemClick(view, position);
                }
            }, null);
        } else if (games != null && games.size() > 0) {
            GameItem item = games.get(position);
            PlayVideoUtil.playOnDetailPage(context, item, BipDetailKeyLog.FROME_TYPE.HOME, System.currentTimeMillis());
        }
    }

    @Override
    public void onItemFocusChange(View v, View hasFoucsView, boolean hasFocus, int position, boolean isScrollBtn) {
        // The outer listener receives this holder's adapter position and isScrollBtn as false, not
        // the inner game position.
        if (mListenerReference != null && mListenerReference.get() != null) {
            mListenerReference.get().onItemFocusChange(v, hasFoucsView, hasFocus, getAdapterPosition(), false);
        }

        if (hasFocus) {
            if (games != null && position >= 0 && position < games.size()) {
                GameItem game = this.games.get(position);
                String date = game.getFormatDate();
                // selectByDate marks the game's formatted date and returns the index that the date
                // strip scrolls to.
                rvDate.scrollToPosition(dateAdapter.selectByDate(date));
            }
        } else {
            // On focus loss, the date adapter is called with an empty date.
            dateAdapter.selectByDate("");
        }
    }

    @Override
    public View getFocusBorder() {
        return mFocusBorder;
    }

    @Override
    public ShimmerView getShimmerView() {
        return shimmerView;
    }
}
