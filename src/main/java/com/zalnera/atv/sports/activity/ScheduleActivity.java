/*
 * Shows a schedule page made of a date list in a RecyclerView, driven by DateAdapter, beside a
 * ScheduleFragment in the content frame, and the fragment reads its dates from that adapter as its
 * date provider. On a fresh launch onCreate builds the data, views, adapter and fragment. After
 * recreation onRestoreInstanceState does the same setup but reuses the fragment the fragment
 * manager has already restored. A weakly bound Handler reloads the fragment and the adapter's
 * dates every 600000 ms and reschedules itself until onDestroy clears its queue. Key events go to
 * the fragment before normal dispatch.
 */
package com.zalnera.atv.sports.activity;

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

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.DateAdapter;
import com.zalnera.atv.sports.bip.BipPageKeyLog;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.fragment.ScheduleFragment;
import com.zalnera.atv.sports.model.schedule.DateInfo;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 赛程页
 */
public class ScheduleActivity extends BaseActivity {
    private AsyncImageView logoImage;
    private TextView titleText;
    private FrameLayout contentFrame;
    private RecyclerView recyclerView;


    private ScheduleFragment scheduleFragment;
    private DateAdapter adapter;
    /**
     * Index of the date row scrolled to at start, read in initData from the "position" extra with
     * 7 as the default.
     */
    private int position = 0;
    protected ArrayList<DateInfo> dateInfoList;
    /**
     * Drives the periodic refresh, and holds the activity only through a WeakReference.
     */
    private Handler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, LayoutRes2.activity_schedule_tab, null);
        setContentView(contentView);

        // Setup runs only when there is no saved state, because on recreation
        // onRestoreInstanceState looks up the restored fragment instead of adding a second one.
        if (savedInstanceState == null) {
            // Order matters: initViews scrolls to the position set in initData, and initAdapter
            // needs dateInfoList, recyclerView and contentFrame to be set.
            initData();

            initViews();
            initAdapter();

            initFragment();
            // The adapter becomes the fragment's date provider, so this must come after
            // initAdapter or the fragment would receive null.
            scheduleFragment.setDateProvider(adapter);
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // When the intent has no action, the TRANSMIT_MODE extra is used instead, which
                // ScheduleAllActivity.startWithParams sets to the same schedule action string.
                if (TextUtils.isEmpty(action)) {
                    action = intent.getStringExtra("TRANSMIT_MODE");
                }
                if ("android.intent.action.PPTV_GAME_SCHEDULE".equals(action)) {
                    BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SCHEDULE);
                }
            }

            // Queues the first refresh tick, and every later tick is queued from ActivityHandler.
            scheduleRefresh();
        }
    }


    private void scheduleRefresh() {
        // 60 * 10000 = 600000 ms, which is ten minutes; the message is empty because handleMessage
        // never reads it.
        handler.sendMessageDelayed(Message.obtain(), 60 * 10000);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        scheduleFragment.reloadData();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued refresh so that no tick fires after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Declared static with a weak reference so that a message delayed by ten minutes does not keep
     * a destroyed activity reachable.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<ScheduleActivity> activityRef;

        ActivityHandler(ScheduleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScheduleActivity activity = activityRef.get();
            if (activityRef.get() == null) {
                return;
            }

            // Each tick reloads the fragment and then the adapter's dates, and queues the next
            // tick, so the cycle continues until the messages are removed.
            activity.scheduleFragment.reloadData();
            activity.adapter.reloadDateInfos();
            activity.scheduleRefresh();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            initData();
            initViews();
            initAdapter();
            // The fragment manager has already re-created the fragment in the content container,
            // so it is looked up by that id rather than added again.
            scheduleFragment = (ScheduleFragment) getSupportFragmentManager().findFragmentById(ViewIdConstants.base_item_content);
            scheduleFragment.setDateProvider(adapter);
            scheduleRefresh();
        }
    }

    @Override
    protected void handleWhereFrom() {
        // Acts only when the activity was launched with where_from set to "where_from_outer", and
        // then chooses among three exits depending on the platform check.
        if ("where_from_outer".equals(getIntent().getStringExtra("where_from"))) {
            if (SportIds.isSecondPlatform(this)) {
                super.onBackPressed();
            } else if (SportIds.isFirstPlatform(this)) {
                HomeActivity.startWithExitTip(this, true);
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
        }
    }

    public void onVisibilityChanged(boolean show) {
        if (scheduleFragment != null) {
            scheduleFragment.refreshSchedule(show);
        }

    }

    public void refreshSchedule() {
        if (scheduleFragment != null) {
            scheduleFragment.applyGames();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (scheduleFragment != null) {
            scheduleFragment.handleKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns early when the date is already selected. Otherwise it walks only the rows that are
     * currently attached and highlights the one whose tag equals dateString while dimming the
     * rest. If no attached row matches, every row is dimmed and the adapter's selection is left as
     * it was.
     */
    public void scrollToMatch(String dateString) {
        if (adapter != null && TextUtils.equals(dateString, adapter.getSelectedDateString())) {
            return;
        }

        if (recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = recyclerView.getChildAt(i);
                if (childView != null) {
                    View focusView = childView.findViewById(ViewIdConstants.base_item_arrow);
                    TextView textView = (TextView) childView.findViewById(ViewIdConstants.base_item_txt);
                    // For example, with five attached rows and the match at i = 4 with adapter
                    // position p, the list scrolls to p + 1; with the match at i = 2 it scrolls to
                    // p.
                    if (childView.getTag() != null && childView.getTag().equals(dateString)) {
                        // 最后一个可见项滚动到其下一项的位置
                        recyclerView.scrollToPosition(recyclerView.getChildAdapterPosition(childView) + (i == childCount - 1 ? 1 : 0));
                        recyclerView.getChildAt(i).setFocusable(true);
                        focusView.setVisibility(View.VISIBLE);
                        textView.setTextColor(textView.getResources().getColor(ColorRes.white));
                        // The adapter's selection is updated only for the matching row, and the
                        // early return at the top of this method relies on that value.
                        adapter.setSelectedDateString(dateString);
                    } else {
                        recyclerView.getChildAt(i).setFocusable(false);
                        focusView.setVisibility(View.INVISIBLE);
                        textView.setTextColor(textView.getResources().getColor(ColorRes.white_ffffff_40));
                    }
                }
            }
        }
    }

    private void initAdapter() {
        // The adapter receives the start position together with the date list, the list view and
        // the content frame.
        adapter = new DateAdapter(getActivityContext(), position, dateInfoList, recyclerView, contentFrame);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        logoImage = (AsyncImageView) findViewById(ViewIdConstants.base_item_logo);
        titleText = (TextView) findViewById(ViewIdConstants.base_item_title);
        contentFrame = (FrameLayout) findViewById(ViewIdConstants.base_item_content);
        recyclerView = (RecyclerView) findViewById(ViewIdConstants.base_item_list);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0));
        // Relies on position having been set by initData first.
        recyclerView.scrollToPosition(position);

        titleText.setText(getResources().getString(TextResourceIds.sport_schedule_table_title));

        // With a null URL the schedule icon placeholder is what appears.
        logoImage.setImageUrlWithPlaceholder(null, SportsDrawables.icon_schedule);

    }

    private void initFragment() {
        // commit() runs asynchronously, so the fragment may not be attached yet when
        // setDateProvider is called right after this.
        scheduleFragment = new ScheduleFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(ViewIdConstants.base_item_content, scheduleFragment);
        transaction.commit();
    }

    private void initData() {
        dateInfoList = DateInfo.createDateInfoList();
        position = getIntent().getIntExtra("position", 7);

    }

}
