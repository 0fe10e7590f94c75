/*
 * Shows the watch history as a four-column grid grouped under date header rows, with a filter that
 * hides finished items and a delete mode. Rows always come from WatchHistoryDB into the shared
 * channelList, are optionally filtered by removeFinishedItems, get headers from addDateHeaders and
 * are then pushed to HistoryAdapter; reloadFromDb is the main path that does all of these. Single
 * deletes arrive as Priority2 events and trigger a delayed reload, while delete-all clears through
 * HistorySyncManager. Focusability of the filter checkbox and delete-all button is switched off
 * around refreshes and turned back on by resetFocusDelayed.
 */
package com.zalnera.atv.usercenter.page.history.history;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.FocusFinder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.event.Priority2;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.LoadingDialog;
import com.zalnera.atv.common.widget.base.BaseGridLayoutManager;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.page.history.HistoryActivity;
import com.zalnera.atv.usercenter.store.HistoryFilterStore;
import com.zalnera.atv.usercenter.sync.HistorySyncManager;
import com.zalnera.atv.usercenter.sync.RightListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends CommonBaseFragment {

    @BindView(R.id.tv_deleteAll)
    TextView tv_deleteAll;

    @BindView(R.id.tv_deletePrompt)
    TextView tv_deletePrompt;

    @BindView(R.id.cb_filterEnd)
    CheckBox cb_filterEnd;

    HistoryAdapter adapter;
    /**
     * Passed to the adapter at construction and read by the span lookup; holds history rows plus
     * inserted header rows of type -2222.
     */
    List<HistoryChannelBean> channelList = new ArrayList<>();

    @BindView(R.id.rv_contentHistory)
    BaseRecyclerView rv_contentHistory;

    @BindView(R.id.v_empty)
    View v_empty;

    private CommonDialog commonDialog;
    private LoadingDialog loadingDialog;

    /**
     * Decides whether the next resetFocusDelayed call restores focus at once or after 500 ms;
     * onFilterEndChanged clears it, so the first refresh after a filter toggle restores
     * immediately.
     */
    boolean resetFocus = false;

    BaseGridLayoutManager layoutManager;
    HistoryActivity historyActivity = null;
    private Handler handler = new Handler();

    /**
     * Keyframes for the checkbox focus animation: grow to 1.15, then settle at 1.1.
     */
    private float[] scaleValues = new float[]{1, 1.15f, 1.1f};
    /**
     * Starts at -1; set from the adapter's selection callback or from the position in a delete
     * event.
     */
    int selectedPosition = -1;
    /**
     * Grid row to refocus after focus could not move left within the grid; set by handleFocusLeft,
     * consumed by requestPendingFocus and cleared on each refreshAdapter.
     */
    View pendingFocusView;

    @Override
    protected int getLayoutId() {
        return LayoutRes2.usercenter_fragment_history;
    }

    @Override
    protected void initViews() {
        String str = "按【菜单键】删除观看记录";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        // Indices 1 to 6 cover the bracketed key name in the prompt, so only that part gets the
        // accent colour.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.common_text_29E7FF)), 1, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_deletePrompt.setText(spannableString);

        adapter = new HistoryAdapter(getContext(), channelList);
        adapter.setOnPositionSelectedListener(new HistoryAdapter.OnPositionSelectedListener() {
            @Override
            public void onPositionSelected(int position) {
                selectedPosition = position;
            }
        });

        layoutManager = new BaseGridLayoutManager(context, 4);
        // Header rows carry spanSize 4 to fill a whole row of the 4-column grid; a position
        // outside channelList also falls back to a full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i < channelList.size() && i >= 0) {
                    return channelList.get(i).spanSize;
                }
                return 4;
            }
        });
        rv_contentHistory.setLayoutManager(layoutManager);
        rv_contentHistory.setAdapter(adapter);
    }

    /** 判断过滤器的状态 */
    @Override
    protected void initData() {
        // With the stored filter on, the unfiltered rows are added and setChecked(true) fires
        // onFilterEndChanged, which filters, adds headers and refreshes; that listener only runs
        // if the box was unchecked beforehand.
        if (HistoryFilterStore.isFilterEnd()) {
            // filter was left checked
            ArrayList<HistoryChannelBean> temp = WatchHistoryDB.getInstance(BaseApplication.sContext).getAllHistory();
            if (temp == null || temp.size() <= 0) {
                showEmptyView();
            } else {
                // Visibility is set before the rows are added because the adapter refresh comes
                // from the checked-change listener, not from this branch.
                updateListVisibility();
                channelList.addAll(temp);

                cb_filterEnd.setChecked(true);
            }

        } else {
            reloadFromDb();
        }
    }

    /**
     * Leaves delete mode: hides delete-all, shows the filter, rebinds all rows so the adapter
     * drops its delete state, and lets resetFocusDelayed make the two buttons focusable again
     * after they are made unfocusable here. Does nothing when not in delete mode.
     */
    public void exitDeleteMode() {
        if (!isDeleteMode()) {
            return;
        }
        cb_filterEnd.setFocusable(false);
        tv_deleteAll.setFocusable(false);
        cb_filterEnd.setVisibility(View.VISIBLE);
        tv_deleteAll.setVisibility(View.INVISIBLE);
        adapter.setDeleteMode(false);
        int sizeChannel = channelList.size();
        // An empty list gets a full notify instead of a zero-length range change.
        if (sizeChannel == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeChanged(0, sizeChannel);
        }
        resetFocusDelayed();
    }

    public boolean isDeleteMode() {
        // False until initViews has created the adapter.
        return adapter != null && adapter.isDeleteMode();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroy; Priority2 events are only received between the
        // two.
        EventBus.getDefault().register(this);
        // The cast requires the host to be HistoryActivity; it is used to refocus the host and
        // switch tab focusability.
        historyActivity = (HistoryActivity) getActivity();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Grows the checkbox when it gains focus and animates it back to scale 1 on loss; each gain
     * starts a new 300 ms animator set.
     */
    @OnFocusChange(2131427403)
    public void onCheckBoxFocus(View v, boolean hasFocus) {
        Log.e("HistoryFragment", "onCheckBoxFocus:hasFocus= " + hasFocus);
        if (hasFocus) {
            AnimatorSet animatorSet = new AnimatorSet();//动画集合
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", scaleValues);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", scaleValues);
            scaleX.setDuration(300);
            scaleY.setDuration(300);
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.start();
        } else {
            cb_filterEnd.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .start();
        }
    }


    /**
     * Switches to the empty state and also stores the filter as off, so the next initData takes
     * the unfiltered path; the host is asked to refocus because the grid and both buttons are
     * removed from view.
     */
    private void showEmptyView() {
        HistoryFilterStore.setFilterEnd(false);
        v_empty.setVisibility(View.VISIBLE);
        tv_deleteAll.setVisibility(View.GONE);
        tv_deletePrompt.setVisibility(View.GONE);
        cb_filterEnd.setVisibility(View.GONE);
        rv_contentHistory.setVisibility(View.GONE);
        adapter.setDeleteMode(false);
        if (historyActivity != null) {
            historyActivity.refocus();
        }
    }

    /**
     * Asks for confirmation before clearing all history. The dialog and loading dialog are created
     * once and reused, with their buttons reassigned on every call; the positive button only
     * dismisses, the negative button performs the clear.
     */
    @OnClick(2131427827)
    public void onDeleteAll() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(context);
        }
        commonDialog.setDialogTitle("确认删除全部记录？");
        commonDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.setNegativeButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                }
                loadingDialog.show();
                // Both clearAll callbacks post to the fragment's handler so the dialog and view
                // changes run on the thread that created it.
                HistorySyncManager.getInstance(context).clearAll(new RightListener() {
                    @Override
                    public void onComplete() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                adapter.setDeleteMode(false);
                                showEmptyView();

                                // This post also reaches this fragment's own onDeleteHistoryEvent,
                                // which schedules another reload.
                                EventBus.getDefault().post(new Priority2());
                                // On that channel a broadcast announcing the clear is sent,
                                // carrying this app's package name.
                                if (ChannelUtils2.isChannel150119()) {
                                    Intent intent = new Intent("com.tv.playrecord.clear.to.selnolix.videorecords");
                                    intent.putExtra("packageName", "com.zalnera.atv");
                                    BaseApplication.sContext.sendBroadcast(intent);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
        commonDialog.setNoBackground(true);
        commonDialog.useDefaultLayout();
        commonDialog.show();
    }

    /**
     * Handles a single-item delete, posted with its position by DeleteEventCallback, on the main
     * thread. The reload is debounced: each event cancels the pending refresh and reposts it 200
     * ms later, so a burst of deletes causes one reload. Delete-all is made unfocusable; the
     * refresh's resetFocusDelayed turns it back on when rows remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteHistoryEvent(Priority2 priority) {
        selectedPosition = priority.priority;
        tv_deleteAll.setFocusable(false);

        if (ChannelUtils2.isChannel150119()) {
            // The item is looked up in channelList before the delayed reload replaces the list,
            // and its id is sent along in the broadcast.
            HistoryChannelBean channel = channelList.get(selectedPosition);
            if (channel != null) {
                Intent intent = new Intent("com.tv.playrecord.delete.to.selnolix.videorecords");
                intent.putExtra("packageName", "com.zalnera.atv");
                intent.putExtra("videoId", channel.channelid + "");
                BaseApplication.sContext.sendBroadcast(intent);
            }
        }
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 200);
    }

    /**
     * Kept in one field so removeCallbacks can cancel the earlier pending reload.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            reloadFromDb();
        }
    };

    @Override
    public void onDestroy() {
        // Drops pending reloads and focus restores so none of them runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Stores the filter state first. Checking filters the current list in place and refreshes;
     * unchecking reloads all rows unless delete mode is active, where enterDeleteMode performs the
     * reload itself. Clearing resetFocus makes the next resetFocusDelayed call restore focus at
     * once.
     */
    @OnCheckedChanged(2131427403)
    public void onFilterEndChanged(CompoundButton buttonView, boolean isChecked) {
        resetFocus = false;
        HistoryFilterStore.setFilterEnd(isChecked);
        if (isChecked) {
            removeFinishedItems();
            addDateHeaders();
            refreshAdapter();
        } else if (!isDeleteMode()) {
            reloadHistory();
        }
    }


    /**
     * Unfiltered rebuild; unlike reloadFromDb it does not handle an empty result, update
     * visibility or touch focusability.
     */
    private void reloadHistory() {
        //reset the list
        channelList.clear();
        ArrayList<HistoryChannelBean> temp = WatchHistoryDB.getInstance(BaseApplication.sContext).getAllHistory();
        channelList.addAll(temp);
        addDateHeaders();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the grid and prompt and exactly one of delete-all or the filter checkbox, chosen by
     * delete mode.
     */
    private void updateListVisibility() {
        v_empty.setVisibility(View.GONE);
        if (isDeleteMode()) {
            tv_deleteAll.setVisibility(View.VISIBLE);
            cb_filterEnd.setVisibility(View.GONE);
        } else {
            tv_deleteAll.setVisibility(View.GONE);
            cb_filterEnd.setVisibility(View.VISIBLE);
        }
        tv_deletePrompt.setVisibility(View.VISIBLE);
        rv_contentHistory.setVisibility(View.VISIBLE);
    }

    /** 删除已经看完的内容 */
    private void removeFinishedItems() {
        List<HistoryChannelBean> temp = new ArrayList<>();
        for (HistoryChannelBean history : channelList) {
            // Keeps only rows under 93 percent progress and drops existing header rows, so
            // addDateHeaders can run again afterwards without duplicating headers.
            if (AtvUtils.progressPercent(history.playposition, history.duration) < 93 && history.type != -2222) {
                temp.add(history);
            }
        }
        channelList.clear();
        if (temp.size() > 0) {
            channelList.addAll(temp);
        }
    }

    /**
     * Inserts one header before the first row from today, the first row whose day difference is 1
     * to 6, and the first with a difference of 7 or more. It loops over a snapshot so inserted
     * rows do not shift the loop, and groups are only contiguous when the list is ordered newest
     * first, since the today header always goes to index 0.
     */
    private void addDateHeaders() {
        List<HistoryChannelBean> backup = new ArrayList<>(channelList);
        String currentDate;
        String result;
        long ctime, now = System.currentTimeMillis();
        int sizeBackup = backup.size();
        int indexDay = -1, indexWeek = -1, indexMore = -1;
        for (int i = 0; i < sizeBackup; i++) {
            HistoryChannelBean history = backup.get(i);
            ctime = history.ctime;
            currentDate = DateUtils2.formatMillis(ctime, "yyyyMMdd");
            String nowString = DateUtils2.formatMillis(now, "yyyyMMdd");
            long timeCurrent = DateUtils2.parseTimeMillis(currentDate, "yyyyMMdd");
            long timeNow = DateUtils2.parseTimeMillis(nowString, "yyyyMMdd");
            int diff = DateUtils2.daysDiffMillis(timeNow, timeCurrent);
            // Both times are reduced to whole days, so any time today matches; a row from another
            // day with a difference of 0 or below gets no header.
            if (currentDate.equals(nowString)) {
                if (indexDay == -1) {
                    HistoryChannelBean dateItem = new HistoryChannelBean();
                    dateItem.type = -2222;
                    dateItem.title = "今天";
                    dateItem.spanSize = 4;
                    channelList.add(0, dateItem);

                    indexDay = 0;
                }

            } else if (diff < 7 && diff > 0) {
                if (indexWeek == -1) {
                    HistoryChannelBean dateItem = new HistoryChannelBean();
                    dateItem.type = -2222;
                    dateItem.title = "一周内";
                    dateItem.spanSize = 4;
                    // offset counts the headers already inserted and turns a snapshot index into a
                    // live index. With [A today, B today, C diff 3, D diff 10]: today header at 0,
                    // week header at 1 + 2 = 3, older header at 2 + 3 = 5, giving [today, A, B,
                    // week, C, older, D].
                    int offset = channelList.size() - sizeBackup;
                    channelList.add(offset + i, dateItem);
                    indexWeek = i;
                }
            } else if (diff >= 7) {
                if (indexMore == -1) {
                    HistoryChannelBean dateItem = new HistoryChannelBean();
                    dateItem.type = -2222;
                    dateItem.title = "更早";
                    dateItem.spanSize = 4;

                    int offset = channelList.size() - sizeBackup;
                    channelList.add(offset + i, dateItem);
                    indexMore = i;
                }
            }
        }
    }

    /**
     * Enters delete mode only when the database has history. The mode flag is set before
     * unchecking the filter so that the onFilterEndChanged this triggers skips its own reload; the
     * full list then replaces the filtered one, delete-all takes focus and the host tabs become
     * unfocusable. If the checkbox only had focus, focus moves to delete-all; otherwise both
     * buttons go unfocusable while all rows rebind for delete mode.
     */
    public void enterDeleteMode() {
        ArrayList<HistoryChannelBean> temp = WatchHistoryDB.getInstance(BaseApplication.sContext).getAllHistory();

        if (adapter == null || temp == null || temp.size() == 0) {
            return;
        }
        adapter.setDeleteMode(true);
        boolean isChecked = cb_filterEnd.isChecked();
        boolean focus = cb_filterEnd.hasFocus();

        Log.e("HistoryFragment", "entryDeleteModel: checked=" + isChecked + " hasFocus=" + focus);
        int sizeChannel = channelList.size();
        if (isChecked) {
            cb_filterEnd.setChecked(false);
            cb_filterEnd.setVisibility(View.INVISIBLE);
            tv_deleteAll.setVisibility(View.VISIBLE);
            tv_deleteAll.requestFocus();
            historyActivity.setTabsFocusableAll(false);
            adapter.setSelectedPosition(-1);
            // An empty channelList is rebuilt from the rows already read; otherwise reloadFromDb
            // reads the database again and refreshes.
            if (sizeChannel == 0) {
                channelList.clear();
                channelList.addAll(temp);
                addDateHeaders();
                adapter.notifyDataSetChanged();
            } else {
                reloadFromDb();
            }
        } else if (focus) {
            cb_filterEnd.setVisibility(View.INVISIBLE);
            tv_deleteAll.setVisibility(View.VISIBLE);
            tv_deleteAll.requestFocus();

            adapter.setSelectedPosition(-1);
            adapter.notifyItemRangeChanged(0, sizeChannel);
        } else {
            cb_filterEnd.setFocusable(false);
            tv_deleteAll.setFocusable(false);
            adapter.notifyItemRangeChanged(0, sizeChannel);
        }
        resetFocusDelayed();
    }

    public View getPendingFocusView() {
        return pendingFocusView;
    }

    /**
     * Two-step focus restore: when resetFocus is false it sets it and makes both buttons focusable
     * at once; otherwise it waits 500 ms, reapplies the button visibility for the current mode and
     * then makes them focusable.
     */
    private void resetFocusDelayed() {
        Log.e("HistoryFragment", "run: mResetFocus=" + resetFocus);
        if (!resetFocus) {
            resetFocus = true;
            tv_deleteAll.setFocusable(true);
            cb_filterEnd.setFocusable(true);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDeleteMode()) {
                    tv_deleteAll.setVisibility(View.VISIBLE);
                    cb_filterEnd.setVisibility(View.GONE);
                } else {
                    cb_filterEnd.setVisibility(View.VISIBLE);
                    tv_deleteAll.setVisibility(View.GONE);
                }
                tv_deleteAll.setFocusable(true);
                cb_filterEnd.setFocusable(true);
            }
        }, 500);
    }

    /**
     * Clears the list before reading, filters by the checkbox, adds headers and refreshes; a null
     * or empty result shows the empty view instead and leaves the list empty.
     */
    private void reloadFromDb() {
        channelList.clear();
        final ArrayList<HistoryChannelBean> temp = WatchHistoryDB.getInstance(BaseApplication.sContext).getAllHistory();
        if (temp == null || temp.size() <= 0) {
            showEmptyView();
        } else {
            channelList.addAll(temp);
            boolean isChecked = cb_filterEnd.isChecked();
            updateListVisibility();
            if (isChecked) {
                removeFinishedItems();
            }
            addDateHeaders();
            refreshAdapter();
        }
    }

    /**
     * When resetFocus is set, both buttons stay unfocusable through the full rebind until the
     * delayed restore; the remembered grid row is forgotten because its view may have been
     * rebound.
     */
    private void refreshAdapter() {
        if (resetFocus) {
            tv_deleteAll.setFocusable(false);
            cb_filterEnd.setFocusable(false);
        }
        adapter.notifyDataSetChanged();
        pendingFocusView = null;
        resetFocusDelayed();

    }

    /**
     * Header rows are counted too.
     */
    public boolean hasData() {
        return channelList != null && channelList.size() != 0;
    }

    /**
     * Returns true when no focusable view lies left of the focused grid item; it then clears the
     * adapter selection and remembers the containing row so requestPendingFocus can return to it.
     * Returns false when nothing in the grid has focus or a left target exists.
     */
    public boolean handleFocusLeft() {
        if (rv_contentHistory == null) return false;
        View currentFocus = rv_contentHistory.findFocus();
        boolean handled = false;
        if (currentFocus != null) {
            View nextFocus = FocusFinder.getInstance()
                    .findNextFocus(rv_contentHistory, currentFocus, View.FOCUS_LEFT);
            Log.e("HistoryFragment", "handleFocus: nextFocus=" + nextFocus);
            if (nextFocus == null) {
                handled = true;
                adapter.setSelectedPosition(-1);
                pendingFocusView = rv_contentHistory.findContainingItemView(currentFocus);
            }
        }
        return handled;
    }

    /**
     * Moves focus out of the grid only from its top: no focus target above within the grid and
     * position 0 fully visible. Focus goes to the checkbox when it is visible, otherwise to
     * delete-all, and the result is whether that request succeeded.
     */
    public boolean handleFocusUp() {
        if (rv_contentHistory == null) return false;
        View currentFocus = rv_contentHistory.findFocus();
        boolean handled = false;
        if (currentFocus != null) {
            View nextFocus = FocusFinder.getInstance()
                    .findNextFocus(rv_contentHistory, currentFocus, View.FOCUS_UP);
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            Log.i("HistoryFragment", "position" + firstCompletelyVisibleItemPosition + " handleFocus: nextFocus=" + nextFocus);
            if (nextFocus == null && firstCompletelyVisibleItemPosition == 0) {
                adapter.onViewAttached(null);
                adapter.setSelectedPosition(-1);
                if (cb_filterEnd.getVisibility() == View.VISIBLE) {
                    handled = cb_filterEnd.requestFocus();
                } else {
                    handled = tv_deleteAll.requestFocus();
                }
            }
        }
        return handled;
    }

    /**
     * The remembered row is used once and cleared whether or not its focus request succeeds.
     */
    public boolean requestPendingFocus() {
        boolean result = false;
        if (pendingFocusView != null) {
            result = pendingFocusView.requestFocus();
            pendingFocusView = null;
        }
        return result;
    }
}
