/*
 * Runs a schedule screen made of a list of dates, driven by ScheduleListDateAdapter, and a
 * ScheduleFragment shown in the content container. On a fresh start onCreate builds the date data,
 * views, adapter and a new fragment. After recreation onRestoreInstanceState rebuilds the same
 * pieces but reuses the fragment the FragmentManager restored. Either way the fragment gets the
 * adapter as its listener and sees every key event before normal dispatch. A handler message
 * re-posts itself every ten minutes to reload the fragment and refresh the dates, until onDestroy
 * clears it.
 */
package com.ixraren.tvsports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.ScheduleListDateAdapter;
import com.ixraren.tvsports.bip.BipPageKeyLog;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.fragment.ScheduleFragment;
import com.ixraren.tvsports.model.schedule.DateInfo;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScheduleActivity extends BaseActivity {
    private AsyncImageView logoView;
    private TextView titleView;
    private FrameLayout contentContainer;
    private RecyclerView scheduleList;
    private ScheduleListDateAdapter adapter;
    private ScheduleFragment scheduleFragment;
    protected ArrayList<DateInfo> dateInfoList;
    /**
     * Index of the selected date in dateInfoList, taken from the "position" intent extra (default
     * 7); it sets the first scroll of the list and is handed to the adapter.
     */
    private int position = 0;
    /**
     * ScheduleHandler holds this activity only through a WeakReference, so a pending ten-minute
     * message does not keep a destroyed activity reachable.
     */
    private Handler handler = new ScheduleHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_schedule_tab, null));
        // Setup runs here only on a fresh start. With saved state the FragmentManager re-adds the
        // old fragment itself, so building a new one here would put a second fragment in the
        // container; onRestoreInstanceState does that setup instead.
        if (savedInstanceState == null) {
            // Order matters: initViews reads position set by initData, initAdapter needs
            // scheduleList and contentContainer from initViews, and setListener needs both the
            // fragment and the adapter.
            initData();
            initViews();
            initAdapter();
            initFragment();
            scheduleFragment.setListener(adapter);
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // With no intent action, the "TRANSMIT_MODE" extra is used instead, so either
                // source can mark this as the game-schedule entry for the page log.
                if (TextUtils.isEmpty(action)) {
                    action = intent.getStringExtra("TRANSMIT_MODE");
                }
                if ("android.intent.action.PPTV_GAME_SCHEDULE".equals(action)) {
                    //进入赛程页面log
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE);
                }
            }
            // Arms the first refresh; each handled message arms the next.
            startRefreshTimer();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart for a recreated activity. onCreate skipped setup in that case, so the
        // views, adapter and fragment fields stay null until this point.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            initData();
            initViews();
            initAdapter();
            // Found by the container id R.id.base_item_content, where initFragment added it before
            // the activity was recreated.
            scheduleFragment = (ScheduleFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.base_item_content);
            scheduleFragment.setListener(adapter);
            startRefreshTimer();
        }
    }

    @Override
    protected void checkSourceCallPathWhenBackPressed() {
        // Only launches marked "where_from_outer" pick a back target here: normal back when an
        // activity lies beneath, HomeActivity.launchWithExitTip when home was already created,
        // otherwise a plain start of HomeActivity.
        if ("where_from_outer".equals(getIntent().getStringExtra("where_from"))) {
            if (DeviceUtil.hasPreviousActivity(this)) {
                super.onBackPressed();
            } else if (DeviceUtil.isHomeActivityCreated(this)) {
                HomeActivity.launchWithExitTip(this, true);
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending refresh message so the timer chain stops with the activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Relies on scheduleFragment already being set by onCreate or onRestoreInstanceState.
        scheduleFragment.reload();
    }

    private void startRefreshTimer() {
        // 10 * 60 * 1000 = 600000 ms, ten minutes; the message carries no data, since
        // handleMessage treats any message as a refresh.
        handler.sendMessageDelayed(Message.obtain(), 10 * 60 * 1000);
    }

    private void initViews() {
        logoView = findViewById(R.id.base_item_logo);
        titleView = findViewById(R.id.base_item_title);
        contentContainer = findViewById(R.id.base_item_content);
        scheduleList = (RecyclerView) findViewById(R.id.base_item_list);
        scheduleList.setLayoutManager(new MyLinearLayoutManager(this));
        scheduleList.addItemDecoration(new SpaceItemDecoration(0));
        // Scrolls to the selected date before the adapter is attached.
        scheduleList.scrollToPosition(position);
        titleView.setText(getResources().getString(R.string.sport_schedule_table_title));
        // No URL is passed; only the local icon_schedule drawable is given.
        logoView.setImageUrl(null, R.drawable.icon_schedule);
    }

    private void initData() {
        dateInfoList = DateInfo.createDateInfoList();
        Intent intent = getIntent();
        // Without a "position" extra the selection defaults to index 7.
        position = intent.getIntExtra("position", 7);
    }

    private void initAdapter() {
        adapter = new ScheduleListDateAdapter(getActivityContext(), position, dateInfoList, scheduleList,
                contentContainer);
        scheduleList.setAdapter(adapter);
    }

    private void initFragment() {
        scheduleFragment = new ScheduleFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The container id used here is the one onRestoreInstanceState later uses to find the
        // fragment.
        transaction.add(R.id.base_item_content, scheduleFragment);
        transaction.commit();
    }

    // 刷新
    public void refreshFragment() {
        // Guarded because this can be called before onCreate or onRestoreInstanceState has set the
        // fragment.
        if (scheduleFragment != null) {
            scheduleFragment.refreshSchedule();
        }
    }

    public void setFragmentVisible(boolean visible) {
        if (scheduleFragment != null) {
            scheduleFragment.reloadSchedule(visible);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (scheduleFragment != null) {
            // The fragment's return value is ignored: it sees every key event first, and normal
            // dispatch always runs afterwards.
            scheduleFragment.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Restyles only the rows currently attached to the RecyclerView. The row whose tag equals date
     * is made focusable, shown with its arrow in white and recorded as the adapter's focused date.
     * Every other attached row is made unfocusable, loses its arrow and turns white_ffffff_40.
     */
    public void highlightDate(String date) {
        // Returns early when the date is already the focused one, so repeated calls cost nothing.
        if (adapter != null && TextUtils.equals(date, adapter.getCurFocusedDate())) {
            return;
        }
        if (scheduleList == null) {
            return;
        }

        int count = scheduleList.getChildCount();
        View menu;
        View arrow;
        TextView txt;
        for (int i = 0; i < count; i++) {
            menu = scheduleList.getChildAt(i);
            if (menu == null) {
                continue;
            }
            arrow = menu.findViewById(R.id.base_item_arrow);
            txt = menu.findViewById(R.id.base_item_txt);
            if (menu.getTag() != null && menu.getTag().equals(date)) {
                // When the match is the last attached child, the scroll goes one past it so the
                // next row comes into view; for example, a match at adapter position 9 in the last
                // slot scrolls to 10.
                scheduleList.scrollToPosition(scheduleList.getChildAdapterPosition(menu) + (i == count - 1 ? 1 : 0));
                scheduleList.getChildAt(i).setFocusable(true);
                arrow.setVisibility(View.VISIBLE);
                txt.setTextColor(txt.getResources().getColor(R.color.white));
                adapter.setCurFocusedDate(date);
            } else {
                scheduleList.getChildAt(i).setFocusable(false);
                arrow.setVisibility(View.INVISIBLE);
                txt.setTextColor(txt.getResources().getColor(R.color.white_ffffff_40));
            }
        }
    }

    private static class ScheduleHandler extends Handler {
        private final WeakReference<ScheduleActivity> activityRef;

        ScheduleHandler(ScheduleActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScheduleActivity activity = activityRef.get();
            if (activityRef.get() != null) {
                // Each message reloads the fragment, refreshes the date list and arms the next
                // ten-minute message.
                activity.scheduleFragment.reload();
                activity.adapter.refreshScheduleListDate();
                activity.startRefreshTimer();
            }
        }
    }

}
