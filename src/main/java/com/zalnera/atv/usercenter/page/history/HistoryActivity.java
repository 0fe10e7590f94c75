/*
 * Shows the user center's tab column (eight text tabs) and, beside it, the content of the focused
 * tab: a grid fed by HistoryAdapter, or a history or purchases fragment in fl_contentList.
 * HistoryPresenter loads all lists first, and applyIntentFocus then focuses the tab chosen by the
 * launching intent. A tab gaining focus records itself in focusedView and posts its sort code to
 * handler, which rebuilds the layout and refills the shared items list through notifyData.
 * dispatchKeyEvent and the sub-tab focus handlers toggle focusability so D-pad moves stay inside
 * the intended area. Page analytics are reported through SAUserRightAction one second after focus
 * settles, and again on pause and resume.
 */
package com.zalnera.atv.usercenter.page.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.base.FragmentSwitcher;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.TicketListBean;
import com.zalnera.atv.common.analytics.action.SAUserRightAction;
import com.zalnera.atv.common.event.ConfigHolder;
import com.zalnera.atv.common.event.Priority2;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.page.buyed.view.BuyedFragment;
import com.zalnera.atv.usercenter.page.history.history.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through the router path and through start/startWithType; the presenter is handed this
 * activity as its HistoryView.
 */
@Route(path = "/usercenter/history_activity")
public class HistoryActivity extends CommonBaseActivity implements HistoryView {
    /**
     * Shown by notifyData when the list being displayed is empty, and hidden when it has items.
     */
    @BindView(R.id.v_empty)
    View v_empty;
    /**
     * Marker views under the sub-tabs (movie, sport, usable, used, expired); the set*ViewVisible
     * methods toggle them between VISIBLE and INVISIBLE.
     */
    @BindView(R.id.v_movie)
    View v_movie;
    @BindView(R.id.v_out)
    View v_out;
    @BindView(R.id.v_soprt)
    View v_soprt;
    @BindView(R.id.v_useable)
    View v_useable;
    @BindView(R.id.v_used)
    View v_used;
    /**
     * Grid for every list-based tab; handler and the set*ViewVisible methods switch it between 5
     * and 2 columns.
     */
    @BindView(R.id.rv_content)
    VerticalGridView rv_content;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_out)
    LinearLayout ll_out;
    @BindView(R.id.ll_sport)
    LinearLayout ll_sport;
    @BindView(R.id.ll_prompt)
    LinearLayout ll_prompt;
    /**
     * Row holding the movie and sport sub-tabs; handler case 1 shows it only when
     * ChannelUtils2.isOutsideGroupOne() is true.
     */
    @BindView(R.id.ll_subscribe)
    LinearLayout ll_subscribe;
    /**
     * Row holding the usable, used and expired sub-tabs, shown by handler cases 2 and 7.
     */
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.ll_useable)
    LinearLayout ll_useable;
    @BindView(R.id.ll_used)
    LinearLayout ll_used;
    /**
     * Main and secondary prompt texts, both rewritten by every notifyData call.
     */
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.tv_sub_prompt)
    TextView tv_sub_prompt;
    @BindView(R.id.tv_subscribe)
    TextView tv_subscribe;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_sport)
    TextView tv_sport;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_useable)
    TextView tv_useable;
    @BindView(R.id.tv_used)
    TextView tv_used;
    @BindView(R.id.tv_prize)
    TextView tv_prize;
    /**
     * The eight top-level tabs; focusedView always refers to one of them once any tab has gained
     * focus.
     */
    @BindView(R.id.tv_svip)
    TextView tv_svip;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_ticket)
    TextView tv_ticket;
    @BindView(R.id.tv_buyed)
    TextView tv_buyed;
    @BindView(R.id.tv_out)
    TextView tv_out;

    /**
     * Container that FragmentSwitcher fills with historyFragment (case 5) or buyedFragment (case
     * 3).
     */
    @BindView(R.id.fl_contentList)
    FrameLayout fl_contentList;

    /**
     * Backing list of the adapter. It is only cleared and refilled, never reassigned, because the
     * adapter is built over this instance. DPAD_RIGHT also reads it to decide whether there is
     * content to move into.
     */
    List<Object> items = new ArrayList<>();
    HistoryAdapter adapter;
    HistoryPresenter presenter;
    /**
     * Created in initList and reused, while buyedFragment is created on first use in handler case
     * 3.
     */
    HistoryFragment historyFragment;
    BuyedFragment buyedFragment;

    /**
     * Last tab that gained focus, compared by identity throughout; it stays null until the first
     * tab focus, and losing focus does not clear it.
     */
    private View focusedView;

    /**
     * Selected sub-tab of the discount tab (ll_useable, ll_used or ll_out).
     */
    private View useableTab;
    /**
     * Selected sub-tab of the prize tab (ll_used or ll_out); DPAD_DOWN and DPAD_UP read these
     * three fields to decide which sub-tabs may take focus.
     */
    private View usedTab;
    /**
     * Selected subscribe sub-tab (ll_movie or ll_sport); it stays null when the intent type is
     * neither 0 nor 1 until a sub-tab gains focus.
     */
    private View subscribeTab;
    /**
     * Analytics page name of the tab last reported through sendRightAction; onPause closes it and
     * onResume reopens it.
     */
    private String rightType;

    private boolean needRefresh = false;
    /**
     * Created in onCreate before any fragment message can be handled.
     */
    FragmentSwitcher fragmentSwitcher;

    public HistoryActivity() {
        System.currentTimeMillis();
    }

    /**
     * Runs as the loadData callback, whether or not loading succeeded. It reads the "sort" and
     * "type" extras written by startWithType, and getExtras() returns null if the intent carries
     * no extras.
     */
    private void applyIntentFocus() {
        LogUtil.debug("time9:" + System.currentTimeMillis());

        Bundle bundle = getIntent().getExtras();
        int sort = bundle.getInt("sort");
        int type = bundle.getInt("type", 0);
        Log.d("HistoryActivity", "sort:" + sort);
        Log.d("HistoryActivity", "type:" + type);
        // type 0 preselects the movie sub-tab and 1 the sport sub-tab; any other value leaves
        // subscribeTab unchanged.
        if (type == 0) {
            subscribeTab = ll_movie;
        } else if (type == 1) {
            subscribeTab = ll_sport;
        }
        useableTab = ll_useable;
        usedTab = ll_used;
        // Each sort value matches a handler message code, e.g. sort 6 focuses tv_ticket and
        // handler case 6 fills the grid with tickets. An unknown sort focuses nothing.
        switch (sort) {
            case 0:
                tv_svip.requestFocus();
                break;
            case 1:
                tv_subscribe.requestFocus();
                break;
            case 2:
                tv_discount.requestFocus();
                break;
            case 3:
                tv_buyed.requestFocus();
                break;
            case 4:
                tv_collect.requestFocus();
                break;
            case 5:
                tv_history.requestFocus();
                break;
            case 6:
                tv_ticket.requestFocus();
                break;
            case 7:
                tv_prize.requestFocus();
                break;
        }

        // onTabFocusChanged posts a message only when focus moves to a different tab. If tv_svip
        // already held focus before the data arrived, its list would stay empty, so message 0 is
        // posted here.
        if (focusedView == tv_svip) {
            handler.sendEmptyMessage(0);
        }
        // Ends the loading state begun in initPresenter, which until now made dispatchKeyEvent
        // swallow every key except BACK.
        hideLoading();
    }

    private void initPresenter() {
        // Keys are blocked until applyIntentFocus calls hideLoading.
        showLoading(false);
        LogUtil.debug("time:" + System.currentTimeMillis());
        presenter = new HistoryPresenter(disposables, this);
        presenter.loadData(success -> applyIntentFocus());


    }


    /**
     * Runs on the thread that created the activity. msg.what is a tab sort code (0 to 7). Each
     * message first resets the shared layout: 5 columns, sub-tab rows and fragment container
     * hidden, grid and prompt shown. The matching case then adjusts that layout and fills the
     * content.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            int what = msg.what;
            Log.d("HistoryActivity", "what=" + what);
            rv_content.setNumColumns(5);
            ll_subscribe.setVisibility(View.GONE);
            ll_type.setVisibility(View.GONE);
            fl_contentList.setVisibility(View.GONE);
            rv_content.setVisibility(View.VISIBLE);
            v_empty.setVisibility(View.VISIBLE);
            ll_prompt.setVisibility(View.VISIBLE);
            switch (what) {
                case 0:
                    showData(presenter.getVipItemList(), tv_svip.getText().toString());
                    break;
                // History uses the fragment instead of the grid. items is still refilled so that
                // DPAD_RIGHT's isEmpty check lets focus move right; a null channel list leaves the
                // previous tab's items in place.
                case 5:
                    rv_content.setVisibility(View.GONE);
                    v_empty.setVisibility(View.GONE);
                    ll_prompt.setVisibility(View.GONE);
                    fl_contentList.setVisibility(View.VISIBLE);
                    List<HistoryChannelBean> listHistoryChannels = presenter.getHistoryChannelList();
                    if (listHistoryChannels != null) {
                        items.clear();
                        items.addAll(listHistoryChannels);
                    }
                    fragmentSwitcher.switchFragment(historyFragment, UserCenterIds.fl_contentList);
                    break;
                case 4:
                    showData(presenter.getStoreChannelList(), tv_collect.getText().toString());
                    break;
                // Outside that group, both sub-tabs are offered and the selected one decides the
                // list. Otherwise, the sub-tab row stays hidden and only the movie subscriptions
                // are shown.
                case 1:
                    boolean outsideGroupOne = ChannelUtils2.isOutsideGroupOne();
                    if (outsideGroupOne) {
                        ll_subscribe.setVisibility(View.VISIBLE);
                        if (subscribeTab == ll_movie) {
                            showData(presenter.getSubscribeTeams(), tv_subscribe.getText().toString());
                            setMovieViewVisible(true);
                            setSportViewVisible(false);
                        }
                        if (subscribeTab == ll_sport) {
                            // Games use 2 columns. setMovieViewVisible(false) leaves the column
                            // count alone, so the grid stays at 2.
                            rv_content.setNumColumns(2);
                            showData(presenter.getGameItemList(), tv_subscribe.getText().toString());

                            setMovieViewVisible(false);
                            setSportViewVisible(true);
                        }
                    } else {
                        ll_subscribe.setVisibility(View.GONE);
                        showData(presenter.getSubscribeTeams(), tv_subscribe.getText().toString());
                        setMovieViewVisible(true);
                        setSportViewVisible(false);
                    }
                    break;
                case 2:
                    // Entering the discount tab always starts on the usable sub-tab, and tv_used
                    // is relabelled because the prize tab changes its text.
                    useableTab = ll_useable;
                    adapter.setItemType(SAUserRightAction.ItemType.DISCOUNT_USEABLE);
                    tv_used.setText("已使用");
                    ll_type.setVisibility(View.VISIBLE);
                    setUseableViewVisible(true);
                    setUsedViewVisible(false);
                    setOutViewVisible(false);
                    showData(presenter.getCouponList(), tv_discount.getText().toString());
                    break;
                case 6:
                    showData(presenter.getTickets(), tv_ticket.getText().toString());
                    break;
                case 7:
                    // Entering the prize tab always starts on the used sub-tab. A fixed subtitle
                    // is passed, so the secondary prompt is shown for this list.
                    usedTab = ll_used;
                    adapter.setItemType(SAUserRightAction.ItemType.PRIZE_USED);
                    ll_type.setVisibility(View.VISIBLE);
                    setUseableViewVisible(false);
                    setUsedViewVisible(true);
                    setOutViewVisible(false);
                    notifyData(presenter.getPrizeItemList(), tv_prize.getText().toString(), "请在苏宁易购上使用");
                    break;
                case 3:
                    rv_content.setVisibility(View.GONE);
                    v_empty.setVisibility(View.GONE);
                    ll_prompt.setVisibility(View.GONE);
                    fl_contentList.setVisibility(View.VISIBLE);
                    // The purchases fragment is created once and reused on later visits.
                    if (buyedFragment == null) buyedFragment = new BuyedFragment();
                    fragmentSwitcher.switchFragment(buyedFragment, UserCenterIds.fl_contentList);
                    break;
            }
            return true;
        }
    });

    private void initList() {
        // Must run before initPresenter, because the focus set after loading posts messages that
        // use the adapter and historyFragment.
        historyFragment = new HistoryFragment();
        adapter = new HistoryAdapter(this, items);
        rv_content.setNumColumns(5);
        rv_content.setAdapter(adapter);
        adapter.setListener(new HistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                focusedView.requestFocus();
                presenter.loadSubscribes();
                presenter.loadGames();
                handler.sendEmptyMessage(1);
            }
        });
        rv_content.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (focusedView == tv_ticket) {

                        // load the next page of tickets when the last few items are reached
                        int reviewPosition = rv_content.getSelectedPosition();
                        // k counts the items after the selected position. For example, 20 items at
                        // position 16 give k = 3, so the next page loads; position 14 gives k = 5,
                        // so it does not.
                        int k = adapter.getItemCount() - 1 - reviewPosition;
                        if (k >= 0 && k <= 4) {
                            // Blocks keys until showTickets calls hideLoading for the returned
                            // page.
                            showLoading(true);
                            presenter.loadTickets(true, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing while loading. Otherwise, it first reports the previous page with sendPage,
     * then maps the focused tab to a page name and reports it with login. For example, moving from
     * history to collect sends page "history", then login "store". If no tab matches, the old name
     * is sent again.
     */
    private void sendRightAction() {
        if (isLoading()) {
            return;
        }
        if (!TextUtils.isEmpty(rightType)) {
            SAUserRightAction.sendPage(this, rightType);
        }
        if (focusedView == tv_svip) {
            rightType = "svipfilm";
        }
        if (focusedView == tv_history) {
            rightType = "history";
        }
        if (focusedView == tv_collect) {
            rightType = "store";
        }
        if (focusedView == tv_subscribe) {
            rightType = "appointment";
        }
        if (focusedView == tv_buyed) {
            rightType = "goodsbought";
        }
        if (focusedView == tv_discount) {
            rightType = "discount";
        }
        if (focusedView == tv_prize) {
            rightType = "prize";
        }
        if (focusedView == tv_ticket) {
            rightType = "voucher";
        }
        SAUserRightAction.login(this, rightType);
    }

    // reports the page of the focused tab once the focus has settled
    private Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            sendRightAction();
        }
    };

    /**
     * Makes all three discount/prize sub-tabs focusable again after DPAD_DOWN disabled the
     * unselected ones, so left and right can move between them.
     */
    private void setTabsFocusable() {
        ll_useable.setFocusable(true);
        ll_used.setFocusable(true);
        ll_out.setFocusable(true);
    }

    /**
     * Dims every tab except focusedView to translucent white; onTabFocusChanged colours the tab it
     * handles itself.
     */
    private void resetTextColors() {
        int normalColor = Color.parseColor("#99FFFFFF");
        if (focusedView != tv_svip) tv_svip.setTextColor(normalColor);
        if (focusedView != tv_history) tv_history.setTextColor(normalColor);
        if (focusedView != tv_collect) tv_collect.setTextColor(normalColor);
        if (focusedView != tv_subscribe) tv_subscribe.setTextColor(normalColor);
        if (focusedView != tv_discount) tv_discount.setTextColor(normalColor);
        if (focusedView != tv_prize) tv_prize.setTextColor(normalColor);
        if (focusedView != tv_ticket) tv_ticket.setTextColor(normalColor);
        if (focusedView != tv_buyed) tv_buyed.setTextColor(normalColor);
    }

    /**
     * Hiding uses INVISIBLE, so the layout keeps its space, and does not touch the column count.
     * Callers therefore show the wanted marker last or first as needed. For example,
     * setMovieViewVisible(true) then setSportViewVisible(false) leaves 5 columns, and the reverse
     * pair leaves 2.
     */
    private void setMovieViewVisible(boolean b) {
        if (b) {
            rv_content.setNumColumns(5);
        }
        v_movie.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    private void setOutViewVisible(boolean b) {
        if (b) {
            rv_content.setNumColumns(2);
        }
        v_out.setVisibility(b ? View.VISIBLE : View.INVISIBLE);

    }

    private void setSportViewVisible(boolean b) {
        if (b) {
            rv_content.setNumColumns(2);
        }
        v_soprt.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    private void setUseableViewVisible(boolean b) {
        if (b) {
            rv_content.setNumColumns(2);
        }
        v_useable.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    private void setUsedViewVisible(boolean b) {
        if (b) {
            rv_content.setNumColumns(2);
        }
        v_used.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only ends the loading state; the grid and prompts are left as they are.
     */
    @Override
    public void showEmpty() {
        hideLoading();
    }

    /**
     * Makes the current tab focusable again (DPAD_RIGHT on history turns it off), moves focus back
     * to it, and re-enables the other tabs. It does nothing before any tab has been focused.
     */
    public void refocus() {
        if (focusedView != null) {
            focusedView.setFocusable(true);
            focusedView.requestFocus();
            setTabsFocusableAll(true);
        }
    }

    /**
     * Returns the result of requestFocus, or false with an error log when no tab has been focused
     * yet.
     */
    public boolean restoreFocus() {
        if (focusedView != null) {
            return focusedView.requestFocus();
        }
        LogUtil.e("HistoryActivity", "恢复焦点失败");
        return false;
    }

    /**
     * hijacked records that a fragment consumed the key; the event is then reported as handled
     * without super dispatch, so the framework's own focus search does not also move focus.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // While loading, every key except BACK is swallowed.
        if (isLoading()) {
            if (KeyEvent.KEYCODE_BACK != keyCode) {
                return true;
            }
        }
        // On the purchases tab, the fragment gets the first chance at every key.
        if (focusedView == tv_buyed && buyedFragment != null && buyedFragment.handleKeyEvent(event)) {
            return true;
        }
        boolean hijacked = false;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // If the history fragment handles LEFT, focus is taken back to tv_history, which
                // may have been made unfocusable by DPAD_RIGHT.
                if (event.getAction() == KeyEvent.ACTION_DOWN && focusedView == tv_history) {
                    hijacked = historyFragment.handleFocusLeft();
                    if (hijacked) {
                        focusedView.setFocusable(true);
                        focusedView.requestFocus();
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // With nothing listed there is nothing to move into, so RIGHT falls back to
                // default handling.
                if (items.isEmpty()) {
                    break;
                }

                // Other tabs are disabled so the framework's focus search cannot jump sideways
                // onto another tab.
                setTabsFocusableAll(false);

                // Focus enters the history fragment on key UP. tv_history is made unfocusable so
                // focus cannot fall back onto it until refocus or LEFT restores it.
                if (event.getAction() == KeyEvent.ACTION_UP && focusedView == tv_history) {
                    if (historyFragment.hasData()) {
                        hijacked = historyFragment.requestPendingFocus();
                        focusedView.setFocusable(false);
                    }
                    break;
                }

                // A DOWN event is consumed when the fragment has a pending focus target, so
                // default navigation does not move focus before the UP hands it over.
                if (event.getAction() == KeyEvent.ACTION_DOWN && focusedView == tv_history) {
                    if (historyFragment.hasData() && historyFragment.getPendingFocusView() != null) {
                        return true;
                    }
                }

                break;
            }
            // Re-enables whichever selected sub-tabs are visible, so moving up from the grid can
            // land on them.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (useableTab.getVisibility() == View.VISIBLE && !useableTab.isFocusable()) {
                    useableTab.setFocusable(true);
                }
                if (usedTab.getVisibility() == View.VISIBLE && !usedTab.isFocusable()) {
                    usedTab.setFocusable(true);
                }
                if (subscribeTab.getVisibility() == View.VISIBLE && !subscribeTab.isFocusable()) {
                    subscribeTab.setFocusable(true);
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN && focusedView == tv_history) {
                    hijacked = historyFragment.handleFocusUp();
                }
                break;
            // Makes every unselected sub-tab unfocusable, so the next UP can land only on the
            // selected one. For example, with subscribeTab == ll_sport, ll_movie is disabled.
            // ll_used and ll_out stay enabled if either the discount or the prize group selects
            // them.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (subscribeTab != ll_sport) ll_sport.setFocusable(false);
                if (subscribeTab != ll_movie) ll_movie.setFocusable(false);
                if (useableTab != ll_useable) ll_useable.setFocusable(false);
                if (useableTab != ll_used && usedTab != ll_used) ll_used.setFocusable(false);
                if (useableTab != ll_out && usedTab != ll_out) ll_out.setFocusable(false);
                break;
            case KeyEvent.KEYCODE_BACK: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // On the history tab, BACK first leaves delete mode and consumes the key;
                    // outside delete mode it finishes the activity.
                    if (focusedView == tv_history) {
                        if (historyFragment.isDeleteMode()) {
                            historyFragment.exitDeleteMode();
                            return true;
                        }

                        finish();
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_MENU: {
                // MENU on the history tab switches the fragment into delete mode on key UP.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (focusedView == tv_history) {
                        historyFragment.enterDeleteMode();
                        return true;
                    }
                }
                break;
            }
        }

        if (!hijacked) {
            if (super.dispatchKeyEvent(event)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * Empty or null messages are ignored; others are shown as a toast.
     */
    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastManager.getInstance().show3(error);
        }
    }

    /**
     * Appends a page to the grid instead of replacing it, which matches the paging started by the
     * scroll listener. The page is added only while the tickets tab is still current. tv_ticket is
     * made unfocusable for 500 ms, so focus searches during the refresh cannot land on it.
     */
    @Override
    public void showTickets(@NonNull List<TicketListBean.TicketBean> items) {
        hideLoading();

        if (tv_ticket == focusedView) {
            tv_ticket.setFocusable(false);

            this.items.addAll(items);

            adapter.notifyDataSetChanged();
            handler.postDelayed(() -> {
                tv_ticket.setFocusable(true);
            }, 500);
        }

    }

    /**
     * Runs on both gain and loss of focus, setting the item type and needRefresh either way. Sort
     * 3 selects the purchases fragment in handler.
     */
    @OnFocusChange(2131427817)
    void onBuyedFocusChange(View view, boolean hasFocus) {
        adapter.setItemType(SAUserRightAction.ItemType.BUYED);
        needRefresh = true;
        onTabFocusChanged(view, hasFocus, 3);
    }

    /**
     * Order matters: ButterKnife must bind the views before initList uses them, and
     * fragmentSwitcher must exist before handler can receive fragment messages.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes2.usercenter_activity_history);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager());
        initList();
        initPresenter();
    }

    /**
     * Drops pending content messages and delayed runnables (focusTask, focusability restores) so
     * none runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-shows ll_useable, which the prize tab hides, and picks the item type from the remembered
     * discount sub-tab. Handler case 2 then resets the selection to usable anyway.
     */
    @OnFocusChange(2131427839)
    void onDiscountFocusChange(View view, boolean hasFocus) {

        ll_useable.setVisibility(View.VISIBLE);
        if (useableTab == ll_useable) adapter.setItemType(SAUserRightAction.ItemType.DISCOUNT_USEABLE);
        if (useableTab == ll_used) adapter.setItemType(SAUserRightAction.ItemType.DISCOUNT_USED);
        if (useableTab == ll_out) adapter.setItemType(SAUserRightAction.ItemType.DISCOUNT_TIMEOUT);
        needRefresh = true;
        onTabFocusChanged(view, hasFocus, 2);
    }

    /**
     * EventBus delivers this on a background thread; it reloads the collected channels.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFavoriteChangeEvent(ConfigHolder configHolder) {
        presenter.loadStoreChannels();
    }

    @OnFocusChange(2131427822)
    void onFavoriteFocusChange(View view, boolean hasFocus) {
        adapter.setItemType(SAUserRightAction.ItemType.COLLECT);
        needRefresh = true;
        onTabFocusChanged(view, hasFocus, 4);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHistoryChangeEvent(Priority2 priority2) {
        presenter.loadHistoryChannels();
    }

    @OnFocusChange(2131427853)
    void onHistoryFocusChange(View view, boolean hasFocus) {
        adapter.setItemType(SAUserRightAction.ItemType.HISTORY);
        needRefresh = true;
        onTabFocusChanged(view, hasFocus, 5);
    }

    /**
     * Acts only on gain. It re-enables ll_sport, which DPAD_DOWN may have disabled, so the user
     * can move sideways, and redraws the movie subscriptions at 5 columns.
     */
    @OnFocusChange(2131427609)
    void onMovieFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            adapter.setItemType(SAUserRightAction.ItemType.SUBSCRIBE_VIDEO);
            subscribeTab = view;
            ll_sport.setFocusable(true);
            showData(presenter.getSubscribeTeams(), tv_subscribe.getText().toString());
            setMovieViewVisible(true);
            setSportViewVisible(false);
        }
    }

    /**
     * ll_out is shared by the prize and discount tabs, and focusedView decides which group it
     * serves. The prize path keeps the current secondary prompt text, while the discount path
     * clears it.
     */
    @OnFocusChange(2131427611)
    void onOutFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (focusedView == tv_prize) {
                adapter.setItemType(SAUserRightAction.ItemType.PRIZE_TIMEOUT);
                usedTab = view;
                setTabsFocusable();
                notifyData(presenter.getExpirePrizeList(), tv_prize.getText().toString(), tv_sub_prompt.getText().toString());
                setOutViewVisible(true);
                setUsedViewVisible(false);
                setUseableViewVisible(false);
            } else {
                adapter.setItemType(SAUserRightAction.ItemType.DISCOUNT_TIMEOUT);
                useableTab = view;
                setTabsFocusable();
                showData(presenter.getExpiredCouponList(), tv_discount.getText().toString());
                setOutViewVisible(true);
                setUsedViewVisible(false);
                setUseableViewVisible(false);
            }
        }
    }

    /**
     * Closes the current page report; onResume reopens it with login.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SAUserRightAction.sendPage(this, rightType);
    }

    /**
     * Prize offers only used and expired lists, so ll_useable is hidden. The tv_used label is
     * chosen after onTabFocusChanged has run, so on gain focusedView already refers to this tab.
     */
    @OnFocusChange(2131427884)
    void onPrizeFocusChange(View view, boolean hasFocus) {
        ll_useable.setVisibility(View.GONE);
        if (usedTab == ll_used) adapter.setItemType(SAUserRightAction.ItemType.PRIZE_USED);
        if (usedTab == ll_out) adapter.setItemType(SAUserRightAction.ItemType.PRIZE_TIMEOUT);
        needRefresh = true;
        onTabFocusChanged(view, hasFocus, 7);
        tv_used.setText(focusedView == tv_prize ? "红包" : "已使用");
    }

    /**
     * Reopens the analytics page and reloads subscriptions and games. It then posts the current
     * tab's message code, so the visible list is redrawn; before the first tab focus, no message
     * is posted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(rightType)) {
            SAUserRightAction.login(this, rightType);
        }
        if (focusedView != tv_history) {

            presenter.loadGames();
            presenter.loadSubscribes();

            // Cleared before queuing redraws, so these reloads keep the selected position.
            needRefresh = false;
            if (focusedView == tv_svip) {
                handler.sendEmptyMessage(0);
            }
            if (focusedView == tv_history) {
                handler.sendEmptyMessage(5);
            }
            if (focusedView == tv_collect) {
                handler.sendEmptyMessage(4);
            }
            if (focusedView == tv_subscribe) {
                handler.sendEmptyMessage(1);
            }
            if (focusedView == tv_discount) {
                handler.sendEmptyMessage(2);
            }
            if (focusedView == tv_prize) {
                handler.sendEmptyMessage(7);
            }
            if (focusedView == tv_ticket) {
                handler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * Sort 0 shows the SVIP list in the grid.
     */
    @OnFocusChange(2131427909)
    void onSVIPFocusChange(View view, boolean hasFocus) {
        adapter.setItemType(SAUserRightAction.ItemType.SVIP);
        needRefresh = true;
        onTabFocusChanged(view, hasFocus, 0);
    }

    /**
     * Mirror of onMovieFocusChange. It re-enables ll_movie and shows games, ending at 2 columns
     * because the sport marker is shown last.
     */
    @OnFocusChange(2131427615)
    void onSportFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            adapter.setItemType(SAUserRightAction.ItemType.SUBSCRIBE_SPORT);
            subscribeTab = view;
            ll_movie.setFocusable(true);
            showData(presenter.getGameItemList(), tv_subscribe.getText().toString());
            setMovieViewVisible(false);
            setSportViewVisible(true);
        }
    }

    /**
     * The item type follows the remembered subscribe sub-tab; sort 1 lets handler choose the list.
     */
    @OnFocusChange(2131427907)
    void onSubscribeFocusChange(View view, boolean hasFocus) {
        if (subscribeTab == ll_sport)
            adapter.setItemType(SAUserRightAction.ItemType.SUBSCRIBE_SPORT);
        if (subscribeTab == ll_movie)
            adapter.setItemType(SAUserRightAction.ItemType.SUBSCRIBE_VIDEO);
        needRefresh = true;
        onTabFocusChanged(view, hasFocus, 1);
    }

    /**
     * Sort 6 redraws the grid from presenter.getTickets(), which replaces any pages appended in
     * place by showTickets.
     */
    @OnFocusChange(2131427917)
    void onTicketFocusChange(View view, boolean hasFocus) {
        adapter.setItemType(SAUserRightAction.ItemType.TICKET);
        needRefresh = true;
        onTabFocusChanged(view, hasFocus, 6);
    }

    /**
     * Acts only on gain: it records the usable sub-tab, re-enables its siblings and shows the
     * usable coupons at 2 columns.
     */
    @OnFocusChange(2131427622)
    void onUseableFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            adapter.setItemType(SAUserRightAction.ItemType.DISCOUNT_USEABLE);
            useableTab = view;
            setTabsFocusable();
            showData(presenter.getCouponList(), tv_discount.getText().toString());
            setUseableViewVisible(true);
            setUsedViewVisible(false);
            setOutViewVisible(false);
        }
    }

    /**
     * ll_used is shared like ll_out: on the prize tab it updates usedTab and keeps the secondary
     * prompt, and otherwise it updates useableTab for discounts.
     */
    @OnFocusChange(2131427623)
    void onUsedFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (focusedView == tv_prize) {
                adapter.setItemType(SAUserRightAction.ItemType.PRIZE_USED);
                usedTab = view;
                setTabsFocusable();
                notifyData(presenter.getPrizeItemList(), tv_prize.getText().toString(), tv_sub_prompt.getText().toString());
                setUsedViewVisible(true);
                setUseableViewVisible(false);
                setOutViewVisible(false);
            } else {
                adapter.setItemType(SAUserRightAction.ItemType.DISCOUNT_USED);
                useableTab = view;
                setTabsFocusable();
                showData(presenter.getUsedCouponList(), tv_discount.getText().toString());
                setUsedViewVisible(true);
                setUseableViewVisible(false);
                setOutViewVisible(false);
            }
        }
    }

    /**
     * The current tab is always skipped, so it keeps whatever focusability it has. false confines
     * focus to the content, and true lets the user move between tabs again.
     */
    public void setTabsFocusableAll(boolean b) {
        if (focusedView != tv_svip) tv_svip.setFocusable(b);
        if (focusedView != tv_history) tv_history.setFocusable(b);
        if (focusedView != tv_collect) tv_collect.setFocusable(b);
        if (focusedView != tv_subscribe) tv_subscribe.setFocusable(b);
        if (focusedView != tv_discount) tv_discount.setFocusable(b);
        if (focusedView != tv_prize) tv_prize.setFocusable(b);
        if (focusedView != tv_ticket) tv_ticket.setFocusable(b);
        if (focusedView != tv_buyed) tv_buyed.setFocusable(b);
    }

    /**
     * Passes no subtitle, so notifyData hides the secondary prompt.
     */
    private void showData(List data, String title) {
        notifyData(data, title, null);
    }

    /**
     * Opens with subscribe type 0, which is the movie sub-tab.
     */
    public static void start(Context context, int sort) {
        startWithType(context, sort, 0);
    }

    /**
     * sort selects the tab as in applyIntentFocus (0 to 7), and type selects the subscribe sub-tab
     * (0 movie, 1 sport).
     */
    public static void startWithType(Context context, int sort, int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putInt("type", type);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * data must be non-null because its size is read first. An empty list hides the grid and shows
     * v_empty, with the items still cleared.
     */
    private void notifyData(List data, String mainTitle, String subTitle) {
        Log.i("HistoryActivity", "notifyData:........... " + data.size());
        // needRefresh is set by every tab focus handler and cleared only in onResume. Redraws
        // after a tab switch therefore reset the selected position to 0, while the redraws queued from
        // onResume keep it.
        if (needRefresh) {
            rv_content.setSelectedPosition(0);
        }
        tv_prompt.setText(mainTitle);
        tv_sub_prompt.setText(subTitle);
        if (!TextUtils.isEmpty(subTitle)) {
            tv_sub_prompt.setVisibility(View.VISIBLE);
        } else {
            tv_sub_prompt.setVisibility(View.GONE);
        }
        items.clear();
        if (data.size() > 0) {
            items.addAll(data);
            v_empty.setVisibility(View.INVISIBLE);
            rv_content.setVisibility(View.VISIBLE);
        } else {
            rv_content.setVisibility(View.INVISIBLE);
            v_empty.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
        // After 100 ms, if focus has left the current tab (for example, into the grid), the other
        // tabs are disabled so focus stays in the content.
        handler.postDelayed(() -> {
            if (!focusedView.isFocused()) {
                setTabsFocusableAll(false);
            }
        }, 100);

    }

    /**
     * Losing focus while still the current tab gives the tab the accent colour that marks it as
     * selected; other events set it to white. Regaining focus on the same tab only re-enables the
     * others. For a new tab, all pending handler work is cancelled before its sort code is posted.
     * For example, moving from history to collect posts 4, and handler case 4 shows the stored
     * channels.
     */
    private void onTabFocusChanged(View view, boolean hasFocus, int sort) {
        if (!hasFocus && focusedView == view) {
            ((TextView) view).setTextColor(Color.parseColor("#25CFE8"));
        } else {
            ((TextView) view).setTextColor(Color.parseColor("#FFFFFF"));
        }

        if (!hasFocus) {
            return;
        }

        if (focusedView == view) {
            setTabsFocusableAll(true);
        } else {
            focusedView = view;
            resetTextColors();
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(sort);
            // Re-posting the report one second later means quickly scrolling through tabs reports
            // only the tab where focus stops.
            handler.removeCallbacks(focusTask);
            handler.postDelayed(focusTask, 1000);
        }
    }
}
