/*
 * Shows a home-screen row of scheduled games as a horizontal strip of dates above a horizontal
 * list of game cards, or a placeholder when there is nothing to show. bindItem picks the state
 * from the wrapper's data type. For content, it fills both adapters and then posts a delayed task
 * that hides the placeholder and stops the main layout from taking focus. Focus moving through the
 * game list drives the date strip: the focused game's date is selected and scrolled into view. A
 * click plays the chosen game, but first shows a network dialog when offline, and confirming that
 * dialog retries the click.
 */
package com.zalnera.atv.sports.activity.home.holder;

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

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.home.HomeLayoutManager;
import com.zalnera.atv.sports.adapter.HomeScheduleAdapter;
import com.zalnera.atv.sports.adapter.VipDateAdapter;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.List;

public class HomeVipScheduleHolder extends HomeBaseHolder<HomeScheduleDataWrapper>
        implements BaseRecyclerAdapter.OnItemEventListener {

    @BindView(ViewIdConstants.lay_main)
    RelativeLayout layMain;

    @BindView(ViewIdConstants.rv_date)
    RecyclerView rvDate;

    @BindView(ViewIdConstants.rv_list)
    RecyclerView rvList;

    @BindView(ViewIdConstants.lay_content)
    LinearLayout layContent;

    @BindView(ViewIdConstants.dialog_view)
    LinearLayout dialogView;

    @BindView(ViewIdConstants.lay_empty)
    FrameLayout layEmpty;
    @BindView(ViewIdConstants.tv_empty)
    TextView tvEmpty;

    /**
     * Both adapters are built once in the constructor and refilled on each bind rather than
     * replaced.
     */
    private VipDateAdapter dateAdapter;
    private HomeScheduleAdapter gameAdapter;

    private Context context;
    private LinearLayoutManager listLayoutManager;
    private LinearLayoutManager dateLayoutManager;

    private List<VipDateAdapter.DateItem> dateList;
    private List<GameItem> gameList;
    /**
     * The task is kept so the next bindItem can cancel a hide that is still pending before it
     * changes the placeholder state.
     */
    private Runnable hideEmptyRunnable;

    public HomeVipScheduleHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
        // The dialog starts hidden, so only showDialogState makes it visible.
        dialogView.setVisibility(View.GONE);
        final SizeUtil sizeUtil = SizeUtil.getInstance(context);

        // The date strip never takes focus itself; its selection changes only through
        // onItemFocusChange on the game list.
        rvDate.setFocusable(false);
        dateAdapter = new VipDateAdapter(context);
        dateLayoutManager = new LinearLayoutManager(context);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDate.setLayoutManager(dateLayoutManager);
        rvDate.setAdapter(dateAdapter);

        gameAdapter = new HomeScheduleAdapter(context, this);
        listLayoutManager = new HomeLayoutManager(context, sizeUtil.scaleWidthPx(75));
        listLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(listLayoutManager);
        // Each game card gets a right gap of 46 scaled pixels, and the other offsets are forced to
        // zero, so spacing comes only between and after cards.
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 0;
                outRect.right = sizeUtil.scaleWidthPx(46);
                outRect.bottom = 0;
                outRect.left = 0;
            }
        });
        rvList.setAdapter(gameAdapter);
        // The list view itself does not take focus, which leaves focus to its item views.
        rvList.setFocusable(false);
        rvList.setFocusableInTouchMode(false);

        focusView.setBackgroundResource(SportsDrawables.item_focus_vip);
    }

    @Override
    public void onRecycled() {

    }


    /**
     * Hides the content and the dialog and shows the empty text on the default background. The
     * main layout becomes focusable so the row can still hold focus with no cards on screen.
     */
    private void showEmptyState() {
        tvEmpty.setBackgroundDrawable(getDefaultBackground());
        layMain.setFocusable(true);
        layMain.setFocusableInTouchMode(true);
        layContent.setVisibility(View.GONE);
        dialogView.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
        layEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Same focus handling as the empty state, but the dialog view is shown in place of the empty
     * text.
     */
    private void showDialogState() {
        layMain.setFocusable(true);
        layMain.setFocusableInTouchMode(true);
        layContent.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        dialogView.setVisibility(View.VISIBLE);
        layEmpty.setVisibility(View.VISIBLE);

    }

    @Override
    public void bindItem(HomeScheduleDataWrapper module, int pos) {
        // Cancels any pending hide from an earlier bind. Otherwise a late hide could remove the
        // placeholder this bind is about to show.
        layEmpty.removeCallbacks(hideEmptyRunnable);
        if (null == module) {
            showEmptyState();
            return;
        }
        int dataType = module.getDataType();
        // A data type of zero or below goes to the dialog state. A positive type other than 1 or 2
        // leaves every view as it was.
        if (dataType > 0) {

            if (dataType == 1) {// no schedule data

                showEmptyState();
            } else if (dataType == 2) {
                layContent.setVisibility(View.VISIBLE);

                gameList = module.getScheduleGames();
                dateList = module.getDateList();

                // Auto-focus is enabled only when the placeholder layout holds focus at bind time,
                // so focus can pass into the newly shown cards.
                gameAdapter.setAutoFocusEnabled(layMain.isFocused());
                dateAdapter.setItems(dateList);
                // The page title and the mapped link are stored on the module before it reaches
                // the game adapter, which receives it through setScheduleData.
                module.setCurl(getPageTitle());
                module.setUpi(mapLink("654"));
                gameAdapter.setScheduleData(module);
                gameAdapter.setItems(gameList);
                gameAdapter.refreshSchedule();

                // The placeholder stays visible on top of the content for 300 ms. Then it is
                // hidden and the main layout stops taking focus, so focus no longer rests on the
                // placeholder.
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
            showDialogState();
        }


    }


    @Override
    public void onItemClick(View view, int position) {
        // The dialog is shown only when the network is down and the context is a BaseActivity.
        // With no network and any other context, the else branch still tries to launch.
        if (!NetworkUtil2.isNetworkAvailable(context) && context instanceof BaseActivity) {
            ((BaseActivity) context).showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    HomeVipScheduleHolder.this.onItemClick(view,position);
                }
            }, null);
        } else {
            // Launching needs a non-empty list. The game at the clicked position is played with
            // the HOME origin and the current time.
            if (null != gameList && gameList.size() > 0) {
                GameItem item = gameList.get(position);
                VideoLaunchUtil.playGameItem(context, item, BipDetailKeyLog.FROME_TYPE.HOME, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onItemFocusChange(View oldFocus, View newFocus, boolean hasFocus, int position, boolean isEmptyItem) {
        // The outer listener is told about the row as a whole: it gets this holder's adapter
        // position and isEmptyItem false, not the card's position.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onItemFocusChange(oldFocus, newFocus, hasFocus, getAdapterPosition(), false);
        }

        if (hasFocus) {
            // Positions outside the game list return only after the outer listener has already
            // been notified.
            if (gameList == null || position < 0 || position >= gameList.size())
                return;
            GameItem gameItem = gameList.get(position);
            String dateStr = gameItem.getFormatDate();
            // selectByDate returns the index of the matching date, and the strip scrolls to it.
            int pos = dateAdapter.selectByDate(dateStr);
            rvDate.scrollToPosition(pos);
        } else {
            // When focus leaves a card, the selection is reset and the strip is not scrolled.
            dateAdapter.selectByDate("");
        }
    }

    /**
     * Returns the border view found in the constructor, which carries the VIP focus drawable.
     */
    @Override
    public View getFocusView() {
        return focusView;
    }
}
